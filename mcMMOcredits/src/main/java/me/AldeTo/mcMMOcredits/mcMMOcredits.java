/*
 * Builds a 27-slot shop menu once, when the plugin object is constructed, and keeps it in the
 * public inv field so other classes can open that same instance for players. Each skill icon is an
 * ItemStack whose meta gets a green display name and a one-line gray lore. Every slot not holding
 * an icon is filled with one shared pane item. On enable, the plugin requires the mcMMO plugin to
 * be active. It then wires up the command executor and two listeners and writes the default config
 * to disk.
 */
package me.AldeTo.mcMMOcredits;

import java.util.ArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registered as its own event listener in onEnable, alongside a separate Events listener that
 * receives this plugin.
 */
public class mcMMOcredits extends JavaPlugin implements Listener {
	
	/**
	 * The single shared shop menu. It is built in the constructor and opened by Commands for the
	 * spend subcommand, so every player who opens it sees this one Inventory object.
	 */
	public Inventory inv;
	
	/**
	 * Runs when the server instantiates the plugin, before onEnable, so inv is ready even if
	 * onEnable later disables the plugin. Each icon follows the same steps: create the stack,
	 * fetch its meta, set name and lore, then write the meta back with setItemMeta. Edits to the
	 * fetched meta do not reach the stack until that call.
	 */
	public mcMMOcredits() {
		// One filler stack is reused for all fourteen empty slots. It is titled with the shop name
		// instead of a skill.
		ItemStack blank = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
		ItemMeta blankMeta = blank.getItemMeta();
		blankMeta.setDisplayName(ChatColor.GREEN + "mcMMOcredits Shop");
		blank.setItemMeta(blankMeta);
		
		ItemStack mining = new ItemStack(Material.DIAMOND_PICKAXE);
		ItemMeta miningMeta = mining.getItemMeta();
		miningMeta.setDisplayName(ChatColor.GREEN + "Mining");
		ArrayList<String> miningLore = new ArrayList<>();
		miningLore.add(ChatColor.GRAY + "Click to add levels to " + ChatColor.GREEN + "Mining!");
		miningMeta.setLore(miningLore);
		mining.setItemMeta(miningMeta);
		
		ItemStack woodcutting = new ItemStack(Material.WOOD_AXE);
		ItemMeta woodcuttingMeta = woodcutting.getItemMeta();
		woodcuttingMeta.setDisplayName(ChatColor.GREEN + "Woodcutting");
		ArrayList<String> woodcuttingLore = new ArrayList<>();
		woodcuttingLore.add(ChatColor.GRAY + "Click to add levels to " + ChatColor.GREEN + "Woodcutting!");
		woodcuttingMeta.setLore(woodcuttingLore);
		woodcutting.setItemMeta(woodcuttingMeta);
		
		ItemStack herb = new ItemStack(Material.GOLD_HOE);
		ItemMeta herbMeta = herb.getItemMeta();
		herbMeta.setDisplayName(ChatColor.GREEN + "Herbalism");
		ArrayList<String> herbLore = new ArrayList<>();
		herbLore.add(ChatColor.GRAY + "Click to add levels to " + ChatColor.GREEN + "Herbalism!");
		herbMeta.setLore(herbLore);
		herb.setItemMeta(herbMeta);
		
		ItemStack fishing = new ItemStack(Material.FISHING_ROD);
		ItemMeta fishingMeta = fishing.getItemMeta();
		fishingMeta.setDisplayName(ChatColor.GREEN + "Fishing");
		ArrayList<String> fishingLore = new ArrayList<>();
		fishingLore.add(ChatColor.GRAY + "Click to add levels to " + ChatColor.GREEN + "Fishing!");
		fishingMeta.setLore(fishingLore);
		fishing.setItemMeta(fishingMeta);
		
		ItemStack taming = new ItemStack(Material.BONE);
		ItemMeta tamingMeta = taming.getItemMeta();
		tamingMeta.setDisplayName(ChatColor.GREEN + "Taming");
		ArrayList<String> tamingLore = new ArrayList<>();
		tamingLore.add(ChatColor.GRAY + "Click to add levels to " + ChatColor.GREEN + "Taming!");
		tamingMeta.setLore(tamingLore);
		taming.setItemMeta(tamingMeta);
		
		ItemStack archery = new ItemStack(Material.BOW);
		ItemMeta archeryMeta = archery.getItemMeta();
		archeryMeta.setDisplayName(ChatColor.GREEN + "Archery");
		ArrayList<String> archeryLore = new ArrayList<>();
		archeryLore.add(ChatColor.GRAY + "Click to add levels to " + ChatColor.GREEN + "Archery!");
		archeryMeta.setLore(archeryLore);
		archery.setItemMeta(archeryMeta);
		
		ItemStack acrobatics = new ItemStack(Material.FEATHER);
		ItemMeta acrobaticsMeta = acrobatics.getItemMeta();
		acrobaticsMeta.setDisplayName(ChatColor.GREEN + "Acrobatics");
		ArrayList<String> acrobaticsLore = new ArrayList<>();
		acrobaticsLore.add(ChatColor.GRAY + "Click to add levels to " + ChatColor.GREEN + "Acrobatics!");
		acrobaticsMeta.setLore(acrobaticsLore);
		acrobatics.setItemMeta(acrobaticsMeta);
		
		ItemStack unarmed = new ItemStack(Material.PACKED_ICE);
		ItemMeta unarmedMeta = unarmed.getItemMeta();
		unarmedMeta.setDisplayName(ChatColor.GREEN + "Unarmed");
		ArrayList<String> unarmedLore = new ArrayList<>();
		unarmedLore.add(ChatColor.GRAY + "Click to add levels to " + ChatColor.GREEN + "Unarmed!");
		unarmedMeta.setLore(unarmedLore);
		unarmed.setItemMeta(unarmedMeta);
		
		ItemStack swords = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta swordsMeta = swords.getItemMeta();
		swordsMeta.setDisplayName(ChatColor.GREEN + "Swords");
		ArrayList<String> swordsLore = new ArrayList<>();
		swordsLore.add(ChatColor.GRAY + "Click to add levels to " + ChatColor.GREEN + "Swords!");
		swordsMeta.setLore(swordsLore);
		swords.setItemMeta(swordsMeta);
		
		ItemStack axes = new ItemStack(Material.DIAMOND_AXE);
		ItemMeta axesMeta = axes.getItemMeta();
		axesMeta.setDisplayName(ChatColor.GREEN + "Axes");
		ArrayList<String> axesLore = new ArrayList<>();
		axesLore.add(ChatColor.GRAY + "Click to add levels to " + ChatColor.GREEN + "Axes!");
		axesMeta.setLore(axesLore);
		axes.setItemMeta(axesMeta);
		
		ItemStack smelt = new ItemStack(Material.FURNACE);
		ItemMeta smeltMeta = smelt.getItemMeta();
		smeltMeta.setDisplayName(ChatColor.GREEN + "Smelting");
		ArrayList<String> smeltLore = new ArrayList<>();
		smeltLore.add(ChatColor.GRAY + "Click to add levels to " + ChatColor.GREEN + "Smelting!");
		smeltMeta.setLore(smeltLore);
		smelt.setItemMeta(smeltMeta);
		
		ItemStack repair = new ItemStack(Material.ANVIL);
		ItemMeta repairMeta = repair.getItemMeta();
		repairMeta.setDisplayName(ChatColor.GREEN + "Repair");
		ArrayList<String> repairLore = new ArrayList<>();
		repairLore.add(ChatColor.GRAY + "Click to add levels to " + ChatColor.GREEN + "Repair!");
		repairMeta.setLore(repairLore);
		repair.setItemMeta(repairMeta);
		
		ItemStack excavation = new ItemStack(Material.IRON_SPADE);
		ItemMeta excavationMeta = excavation.getItemMeta();
		excavationMeta.setDisplayName(ChatColor.GREEN + "Excavation");
		ArrayList<String> excavationLore = new ArrayList<>();
		excavationLore.add(ChatColor.GRAY + "Click to add levels to " + ChatColor.GREEN + "Excavation!");
		excavationMeta.setLore(excavationLore);
		excavation.setItemMeta(excavationMeta);
		
		ItemStack alch = new ItemStack(Material.POTION);
		ItemMeta alchMeta = alch.getItemMeta();
		alchMeta.setDisplayName(ChatColor.GREEN + "Alchemy");
		ArrayList<String> alchLore = new ArrayList<>();
		alchLore.add(ChatColor.GRAY + "Click to add levels to " + ChatColor.GREEN + "Alchemy!");
		alchMeta.setLore(alchLore);
		alch.setItemMeta(alchMeta);
		
		// A null holder gives an inventory not tied to any block or entity. The 27 slots form
		// three rows of nine, and translateAlternateColorCodes converts the title's '&' color
		// codes into the form the client renders.
		inv = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', "&0mcMMOcredits Shop"));
		
		// The layout follows slot = row * 9 + column. Row 0 holds five icons in slots 2-6, row 1
		// holds three in 12-14, and row 2 holds five in 20-24, so each row is centered. For
		// example, acrobatics at slot 12 is row 1, column 3.
		inv.setItem(2, mining);
		inv.setItem(3, woodcutting);
		inv.setItem(4, excavation);
		inv.setItem(5, fishing);
		inv.setItem(6, taming);
		inv.setItem(12, acrobatics);
		inv.setItem(13, herb);
		inv.setItem(14, alch);
		inv.setItem(20, unarmed);
		inv.setItem(21, archery);
		inv.setItem(22, swords);
		inv.setItem(23, axes);
		inv.setItem(24, repair);
		// The 14 remaining slots get the filler: 0, 1, 7, 8, 9, 10, 11, 15, 16, 17, 18, 19, 25 and
		// 26. Together with the 13 icons, all 27 slots are occupied.
		inv.setItem(0, blank);
		inv.setItem(1, blank);
		inv.setItem(7, blank);
		inv.setItem(8, blank);
		inv.setItem(9, blank);
		inv.setItem(10, blank);
		inv.setItem(11, blank);
		inv.setItem(15, blank);
		inv.setItem(16, blank);
		inv.setItem(17, blank);
		inv.setItem(18, blank);
		inv.setItem(19, blank);
		inv.setItem(25, blank);
		inv.setItem(26, blank);
	}
	
	public void onEnable() {
		// If mcMMO is not enabled, the plugin disables itself and returns early. In that case no
		// command executor, listener or config write is set up.
		if (!Bukkit.getServer().getPluginManager().isPluginEnabled("mcMMO")) {
			getLogger().log(Level.SEVERE, "mcMMO is not installed! Disabling mcMMOcredits!");
			Bukkit.getServer().getPluginManager().disablePlugin(this);
			return;
		}
		
		getLogger().info("mcMMOcredits - Version 1.0 - has been enabled!");
		
		// The executor receives this plugin so it can read and write the config and open inv.
		getCommand("mcmmocredits").setExecutor(new Commands(this));
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// Both listeners are registered against this plugin, so Bukkit drops them when the plugin
		// is disabled.
		Bukkit.getServer().getPluginManager().registerEvents(new Events(this), this);
		// copyDefaults(true) merges the default values into the loaded config. saveConfig then
		// writes the merged result to the plugin's data folder, so the file exists before any
		// command reads or writes balances.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public void onDisable() {
		getLogger().info("mcMMOcredits - Version 1.0 - has been disabled!");
	}
}
