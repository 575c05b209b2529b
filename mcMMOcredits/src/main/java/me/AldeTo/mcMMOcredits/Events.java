/*
 * Runs a shop that trades stored credits for skill levels, through two event handlers that share
 * one plugin config. When a player joins, onJoin creates a record under playerdata.<uuid> holding
 * the join date, the player name and a starting credit balance, and saves the config only when
 * that record is new. When a player clicks in the inventory titled as the shop, onClick reads that
 * balance and a per-player purchase amount from Commands.credits, then matches the clicked item's
 * green display name against thirteen skill names. It then either refuses the click, when credits
 * are short or the skill cap would be passed, or deducts the amount, saves the config and adds
 * that many levels through ExperienceAPI.
 */
package me.AldeTo.mcMMOcredits;

import com.gmail.nossr50.api.ExperienceAPI;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Listener whose handlers act on the plugin config under the playerdata section, one subsection
 * per player UUID, and on mcMMO skill levels via ExperienceAPI.
 */
public class Events implements Listener {
   /**
    * Plugin instance, set once by the constructor, used by both handlers for getConfig and
    * saveConfig so they read and write the same configuration.
    */
   mcMMOcredits plugin;

   public Events(mcMMOcredits plugin) {
      this.plugin = plugin;
   }

   /**
    * Seeds a player's record the first time their UUID is seen, and leaves an existing record
    * untouched on later joins.
    */
   @EventHandler
   public void onJoin(PlayerJoinEvent e) {
      Player p = e.getPlayer();
      // Read on every join but only written when the record is new; under Bukkit's getInt this
      // yields 0 if the path is missing and no config default supplies a value.
      int def = this.plugin.getConfig().getInt("settings.StartingAmount");
      Date join = new Date();
      // Month-day-year pattern with two-digit month and day, four-digit year, applied to the
      // moment of this join.
      SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
      // Keys by UUID rather than name, so a returning player keeps the same balance. Because the
      // whole section is tested, a player whose section exists keeps their original join date,
      // stored name and balance, and a later name change is not written here.
      if (!this.plugin.getConfig().contains("playerdata." + p.getUniqueId().toString())) {
         this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".JoinDate", format.format(join));
         this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".name", p.getName());
         this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits", def);
         // Writes the three new values to disk straight away, so the starting balance survives a
         // restart even if the player buys nothing.
         this.plugin.saveConfig();
      }
   }

   /**
    * Handles every inventory click on the server but acts only inside the shop. Each matched skill
    * button runs the same two-way choice, a refusal when the cap would be passed or a purchase
    * that deducts credits and adds levels, and the choice is always decided against the current
    * mcMMO level and cap at click time.
    */
   @EventHandler
   public void onClick(InventoryClickEvent e) {
      // Built per click. translateAlternateColorCodes turns each ampersand code into a
      // section-sign colour code, so the tag is written with ampersands here yet shows as coloured
      // chat text.
      String prefix = ChatColor.translateAlternateColorCodes('&', "&8[&amcMMOcredits&8] ");
      // getWhoClicked returns a HumanEntity; only Player instances go on, since the code below
      // needs a UUID, messages, closeInventory and ExperienceAPI calls on a Player.
      if (e.getWhoClicked() instanceof Player) {
         Player p = (Player)e.getWhoClicked();
         // The && chain relies on short-circuit order: the null test must come before hasItemMeta,
         // hasItemMeta before getItemMeta, and hasDisplayName before getDisplayName. Without this
         // order, clicking an empty slot or a plain item would throw. The title comparison is
         // case-insensitive against the colour-translated shop title.
         if (e.getInventory().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', "&0mcMMOcredits Shop")) && e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta() && e.getCurrentItem().getItemMeta().hasDisplayName()) {
            // Current stored balance for this UUID, as seeded by onJoin; read once per click and
            // reused as the base for the deduction below.
            int creds = this.plugin.getConfig().getInt("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits");
            // Levels bought per click, looked up by player name rather than UUID, with 0 when
            // there is no entry. The same number is both the credit cost and the level gain. With
            // no entry, a skill click passes the credit check for any non-negative balance,
            // deducts 0 and adds 0 levels.
            int val = Commands.credits.getOrDefault(p.getName(), 0);
            // Refuses before any skill branch is chosen, and only for the thirteen skill buttons.
            // For example, a balance of 3 with an amount of 5 fails here. The shop header and
            // unnamed-skill items skip this check and fall through to the chain below.
            if (creds < val && this.isShopSkill(e.getCurrentItem().getItemMeta().getDisplayName())) {
               // Cancelling keeps the clicked button from being taken out of the shop inventory;
               // closing the view and returning ends the click with no config write.
               e.setCancelled(true);
               p.closeInventory();
               p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You do not have enough mcMMOcredits!");
               return;
            }

            // The header button whose name matches the shop's own label only has its click
            // cancelled: no credits move and the inventory stays open.
            if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "mcMMOcredits Shop")) {
               e.setCancelled(true);
            } else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "Mining")) {
               // Rejects when the new level would exceed the cap; reaching the cap exactly is
               // allowed. For example, with a cap of 1000 and level 995, an amount of 5 gives 1000
               // and passes, while 10 gives 1005 and is refused with no credits taken.
               if (ExperienceAPI.getLevel(p, "Mining") + val > ExperienceAPI.getLevelCap("Mining")) {
                  e.setCancelled(true);
                  p.closeInventory();
                  // The amount decides singular or plural wording; the second line reports the cap
                  // read from ExperienceAPI at message time.
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " level to Mining!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Mining skill is capped to " + ExperienceAPI.getLevelCap("Mining") + " levels!");
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " levels to Mining!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Mining skill is capped to " + ExperienceAPI.getLevelCap("Mining") + " levels!");
                  }
               } else {
                  // Purchase path. The click is cancelled and the view closed first, then the
                  // balance is written as creds minus val and saved, then levels are added. For
                  // example, a balance of 50 and an amount of 10 stores 40 and adds 10 Mining
                  // levels.
                  e.setCancelled(true);
                  p.closeInventory();
                  this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits", creds - val);
                  // Saving here puts the reduced balance on disk before ExperienceAPI.addLevel
                  // runs, in the same order every skill branch uses.
                  this.plugin.saveConfig();
                  ExperienceAPI.addLevel(p, "Mining", val);
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " level to Mining!");
                     // Read after addLevel, so the message shows the level including the levels
                     // just bought.
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Mining level is now: " + ExperienceAPI.getLevel(p, "Mining"));
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " levels to Mining!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Mining level is now: " + ExperienceAPI.getLevel(p, "Mining"));
                  }
               }
            } else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "Woodcutting")) {
               // Woodcutting runs the same cap-or-purchase sequence as Mining. The button name and
               // the skill string given to ExperienceAPI are the same word, so both must change
               // together.
               if (ExperienceAPI.getLevel(p, "Woodcutting") + val > ExperienceAPI.getLevelCap("Woodcutting")) {
                  e.setCancelled(true);
                  p.closeInventory();
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " level to Woodcutting!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Woodcutting skill is capped to " + ExperienceAPI.getLevelCap("Woodcutting") + " levels!");
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " levels to Woodcutting!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Woodcutting skill is capped to " + ExperienceAPI.getLevelCap("Woodcutting") + " levels!");
                  }
               } else {
                  e.setCancelled(true);
                  p.closeInventory();
                  this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits", creds - val);
                  this.plugin.saveConfig();
                  ExperienceAPI.addLevel(p, "Woodcutting", val);
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " level to Woodcutting!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Woodcutting level is now: " + ExperienceAPI.getLevel(p, "Woodcutting"));
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " levels to Woodcutting!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Woodcutting level is now: " + ExperienceAPI.getLevel(p, "Woodcutting"));
                  }
               }
            } else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "Herbalism")) {
               // Herbalism button: the cap check uses the current Herbalism level plus the amount;
               // the purchase deducts, saves, then adds levels, in the same order as above.
               if (ExperienceAPI.getLevel(p, "Herbalism") + val > ExperienceAPI.getLevelCap("Herbalism")) {
                  e.setCancelled(true);
                  p.closeInventory();
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " level to Herbalism!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Herbalism skill is capped to " + ExperienceAPI.getLevelCap("Herbalism") + " levels!");
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " levels to Herbalism!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Herbalism skill is capped to " + ExperienceAPI.getLevelCap("Herbalism") + " levels!");
                  }
               } else {
                  e.setCancelled(true);
                  p.closeInventory();
                  this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits", creds - val);
                  this.plugin.saveConfig();
                  ExperienceAPI.addLevel(p, "Herbalism", val);
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " level to Herbalism!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Herbalism level is now: " + ExperienceAPI.getLevel(p, "Herbalism"));
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " levels to Herbalism!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Herbalism level is now: " + ExperienceAPI.getLevel(p, "Herbalism"));
                  }
               }
            } else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "Fishing")) {
               // Fishing button, same rule: refuse when the current level plus the amount passes
               // the Fishing cap, otherwise charge the amount in credits and add the same number
               // of levels.
               if (ExperienceAPI.getLevel(p, "Fishing") + val > ExperienceAPI.getLevelCap("Fishing")) {
                  e.setCancelled(true);
                  p.closeInventory();
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " level to Fishing!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Fishing skill is capped to " + ExperienceAPI.getLevelCap("Fishing") + " levels!");
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " levels to Fishing!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Fishing skill is capped to " + ExperienceAPI.getLevelCap("Fishing") + " levels!");
                  }
               } else {
                  e.setCancelled(true);
                  p.closeInventory();
                  this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits", creds - val);
                  this.plugin.saveConfig();
                  ExperienceAPI.addLevel(p, "Fishing", val);
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " level to Fishing!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Fishing level is now: " + ExperienceAPI.getLevel(p, "Fishing"));
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " levels to Fishing!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Fishing level is now: " + ExperienceAPI.getLevel(p, "Fishing"));
                  }
               }
            } else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "Taming")) {
               // Taming button, handled with the identical refuse-or-purchase steps; the credit
               // field written is the same playerdata.<uuid>.mcMMOcredits path for every skill.
               if (ExperienceAPI.getLevel(p, "Taming") + val > ExperienceAPI.getLevelCap("Taming")) {
                  e.setCancelled(true);
                  p.closeInventory();
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " level to Taming!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Taming skill is capped to " + ExperienceAPI.getLevelCap("Taming") + " levels!");
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " levels to Taming!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Taming skill is capped to " + ExperienceAPI.getLevelCap("Taming") + " levels!");
                  }
               } else {
                  e.setCancelled(true);
                  p.closeInventory();
                  this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits", creds - val);
                  this.plugin.saveConfig();
                  ExperienceAPI.addLevel(p, "Taming", val);
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " level to Taming!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Taming level is now: " + ExperienceAPI.getLevel(p, "Taming"));
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " levels to Taming!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Taming level is now: " + ExperienceAPI.getLevel(p, "Taming"));
                  }
               }
            } else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "Archery")) {
               // Archery button, same sequence. Each branch cancels the click on both outcomes, so
               // the button is never moved out of the shop inventory.
               if (ExperienceAPI.getLevel(p, "Archery") + val > ExperienceAPI.getLevelCap("Archery")) {
                  e.setCancelled(true);
                  p.closeInventory();
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " level to Archery!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Archery skill is capped to " + ExperienceAPI.getLevelCap("Archery") + " levels!");
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " levels to Archery!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Archery skill is capped to " + ExperienceAPI.getLevelCap("Archery") + " levels!");
                  }
               } else {
                  e.setCancelled(true);
                  p.closeInventory();
                  this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits", creds - val);
                  this.plugin.saveConfig();
                  ExperienceAPI.addLevel(p, "Archery", val);
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " level to Archery!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Archery level is now: " + ExperienceAPI.getLevel(p, "Archery"));
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " levels to Archery!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Archery level is now: " + ExperienceAPI.getLevel(p, "Archery"));
                  }
               }
            } else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "Acrobatics")) {
               // Acrobatics button, same sequence; the reported new level is read back from
               // ExperienceAPI after addLevel, not computed from the old level plus the amount.
               if (ExperienceAPI.getLevel(p, "Acrobatics") + val > ExperienceAPI.getLevelCap("Acrobatics")) {
                  e.setCancelled(true);
                  p.closeInventory();
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " level to Acrobatics!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Acrobatics skill is capped to " + ExperienceAPI.getLevelCap("Acrobatics") + " levels!");
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " levels to Acrobatics!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Acrobatics skill is capped to " + ExperienceAPI.getLevelCap("Acrobatics") + " levels!");
                  }
               } else {
                  e.setCancelled(true);
                  p.closeInventory();
                  this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits", creds - val);
                  this.plugin.saveConfig();
                  ExperienceAPI.addLevel(p, "Acrobatics", val);
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " level to Acrobatics!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Acrobatics level is now: " + ExperienceAPI.getLevel(p, "Acrobatics"));
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " levels to Acrobatics!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Acrobatics level is now: " + ExperienceAPI.getLevel(p, "Acrobatics"));
                  }
               }
            } else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "Alchemy")) {
               // Alchemy button, same cap comparison with a strict greater-than, so buying up to
               // exactly the cap is allowed.
               if (ExperienceAPI.getLevel(p, "Alchemy") + val > ExperienceAPI.getLevelCap("Alchemy")) {
                  e.setCancelled(true);
                  p.closeInventory();
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " level to Alchemy!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Alchemy skill is capped to " + ExperienceAPI.getLevelCap("Alchemy") + " levels!");
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " levels to Alchemy!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Alchemy skill is capped to " + ExperienceAPI.getLevelCap("Alchemy") + " levels!");
                  }
               } else {
                  e.setCancelled(true);
                  p.closeInventory();
                  this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits", creds - val);
                  this.plugin.saveConfig();
                  ExperienceAPI.addLevel(p, "Alchemy", val);
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " level to Alchemy!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Alchemy level is now: " + ExperienceAPI.getLevel(p, "Alchemy"));
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " levels to Alchemy!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Alchemy level is now: " + ExperienceAPI.getLevel(p, "Alchemy"));
                  }
               }
            } else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "Excavation")) {
               // Excavation button, same refuse-or-purchase steps, with the same singular wording
               // when the amount is 1.
               if (ExperienceAPI.getLevel(p, "Excavation") + val > ExperienceAPI.getLevelCap("Excavation")) {
                  e.setCancelled(true);
                  p.closeInventory();
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " level to Excavation!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Excavation skill is capped to " + ExperienceAPI.getLevelCap("Excavation") + " levels!");
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " levels to Excavation!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Excavation skill is capped to " + ExperienceAPI.getLevelCap("Excavation") + " levels!");
                  }
               } else {
                  e.setCancelled(true);
                  p.closeInventory();
                  this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits", creds - val);
                  this.plugin.saveConfig();
                  ExperienceAPI.addLevel(p, "Excavation", val);
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " level to Excavation!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Excavation level is now: " + ExperienceAPI.getLevel(p, "Excavation"));
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " levels to Excavation!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Excavation level is now: " + ExperienceAPI.getLevel(p, "Excavation"));
                  }
               }
            } else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "Unarmed")) {
               // Unarmed button, same sequence; the balance used is the one read at the top of
               // this click, and the new balance is that value minus the amount.
               if (ExperienceAPI.getLevel(p, "Unarmed") + val > ExperienceAPI.getLevelCap("Unarmed")) {
                  e.setCancelled(true);
                  p.closeInventory();
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " level to Unarmed!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Unarmed skill is capped to " + ExperienceAPI.getLevelCap("Unarmed") + " levels!");
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " levels to Unarmed!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Unarmed skill is capped to " + ExperienceAPI.getLevelCap("Unarmed") + " levels!");
                  }
               } else {
                  e.setCancelled(true);
                  p.closeInventory();
                  this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits", creds - val);
                  this.plugin.saveConfig();
                  ExperienceAPI.addLevel(p, "Unarmed", val);
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " level to Unarmed!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Unarmed level is now: " + ExperienceAPI.getLevel(p, "Unarmed"));
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " levels to Unarmed!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Unarmed level is now: " + ExperienceAPI.getLevel(p, "Unarmed"));
                  }
               }
            } else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "Swords")) {
               // Swords button, same check against the Swords cap and the same deduct, save, then
               // add order.
               if (ExperienceAPI.getLevel(p, "Swords") + val > ExperienceAPI.getLevelCap("Swords")) {
                  e.setCancelled(true);
                  p.closeInventory();
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " level to Swords!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Swords skill is capped to " + ExperienceAPI.getLevelCap("Swords") + " levels!");
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " levels to Swords!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Swords skill is capped to " + ExperienceAPI.getLevelCap("Swords") + " levels!");
                  }
               } else {
                  e.setCancelled(true);
                  p.closeInventory();
                  this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits", creds - val);
                  this.plugin.saveConfig();
                  ExperienceAPI.addLevel(p, "Swords", val);
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " level to Swords!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Swords level is now: " + ExperienceAPI.getLevel(p, "Swords"));
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " levels to Swords!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Swords level is now: " + ExperienceAPI.getLevel(p, "Swords"));
                  }
               }
            } else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "Axes")) {
               // Axes button, same sequence as the other skills.
               if (ExperienceAPI.getLevel(p, "Axes") + val > ExperienceAPI.getLevelCap("Axes")) {
                  e.setCancelled(true);
                  p.closeInventory();
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " level to Axes!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Axes skill is capped to " + ExperienceAPI.getLevelCap("Axes") + " levels!");
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " levels to Axes!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Axes skill is capped to " + ExperienceAPI.getLevelCap("Axes") + " levels!");
                  }
               } else {
                  e.setCancelled(true);
                  p.closeInventory();
                  this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits", creds - val);
                  this.plugin.saveConfig();
                  ExperienceAPI.addLevel(p, "Axes", val);
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " level to Axes!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Axes level is now: " + ExperienceAPI.getLevel(p, "Axes"));
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " levels to Axes!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Axes level is now: " + ExperienceAPI.getLevel(p, "Axes"));
                  }
               }
            } else {
               // Reached by any named item in the shop that matched none of the earlier names. If
               // it is not the Repair button, the method returns here without cancelling the click
               // or sending a message.
               if (!e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "Repair")) {
                  return;
               }

               // Repair, the last of the thirteen skills, uses the same cap check and purchase
               // steps as the other branches.
               if (ExperienceAPI.getLevel(p, "Repair") + val > ExperienceAPI.getLevelCap("Repair")) {
                  e.setCancelled(true);
                  p.closeInventory();
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " level to Repair!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Repair skill is capped to " + ExperienceAPI.getLevelCap("Repair") + " levels!");
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "You cannot add " + val + " levels to Repair!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.RED) + "The Repair skill is capped to " + ExperienceAPI.getLevelCap("Repair") + " levels!");
                  }
               } else {
                  e.setCancelled(true);
                  p.closeInventory();
                  // As in every branch, the stored balance is lowered by exactly the amount that
                  // addLevel then grants.
                  this.plugin.getConfig().set("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits", creds - val);
                  this.plugin.saveConfig();
                  ExperienceAPI.addLevel(p, "Repair", val);
                  if (val == 1) {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " level to Repair!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Repair level is now: " + ExperienceAPI.getLevel(p, "Repair"));
                  } else {
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "You have added " + val + " levels to Repair!");
                     p.sendMessage(prefix + String.valueOf(ChatColor.GREEN) + "Your Repair level is now: " + ExperienceAPI.getLevel(p, "Repair"));
                  }
               }
            }
         }
      }
   }

   /**
    * Tells whether a display name is one of the skill buttons, using the same green-prefix,
    * case-insensitive match as the branches in onClick. Its array must list the same thirteen
    * names as those branches, or the credit check will not line up with the buttons that grant
    * levels.
    */
   private boolean isShopSkill(String displayName) {
      String[] skills = {"Mining", "Woodcutting", "Herbalism", "Fishing", "Taming", "Archery", "Acrobatics", "Alchemy", "Excavation", "Unarmed", "Swords", "Axes", "Repair"};
      for (String skill : skills) {
         // Prefixes each skill with the green colour code before comparing, since shop button
         // names carry that code. An uncoloured name such as plain Mining therefore returns false.
         if (displayName.equalsIgnoreCase(ChatColor.GREEN + skill)) {
            return true;
         }
      }
      // Reached when no entry matches, including for the shop header name; onClick then skips the
      // credit check for that item.
      return false;
   }
}
