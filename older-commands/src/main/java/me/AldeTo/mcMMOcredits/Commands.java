/*
 * Handles the mcmmocredits command. With no arguments or more than three, it prints a help block;
 * otherwise it dispatches on the first argument to balance, reload, spend, add, take or set.
 * Credit balances live in the plugin's config under playerdata.<player UUID>.mcMMOcredits. The
 * add, take and set subcommands write there and save the file at once, while balance and spend
 * only read it. Spend opens the plugin's shared shop inventory and records the requested amount in
 * the static credits map keyed by player name, so the amount outlives the command call. A first
 * argument not recognized for its argument count sends nothing back.
 */
package me.AldeTo.mcMMOcredits;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
	
	mcMMOcredits plugin;
	
	/**
	 * Static, so it is shared by every Commands instance. It maps a player name to the amount last
	 * passed to spend, and a later spend by the same name replaces the earlier value.
	 */
	static HashMap<String, Integer> credits = new HashMap<String, Integer>();
	
	public Commands(mcMMOcredits plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Returns true only when Integer.parseInt accepts the whole string: an optional sign followed
	 * by decimal digits within int range. Values such as "2147483648" or "1.5" throw
	 * NumberFormatException and yield false, so callers can parse again afterwards without
	 * catching.
	 */
	public static boolean isInt(String s){
	    try{
	        Integer.parseInt(s);
	        return true;
	    }catch(NumberFormatException nfe){}
	    return false;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String prefix = ChatColor.translateAlternateColorCodes('&', "&8[&amcMMOcredits&8] ");
		
		// cmd.getName() is the registered command name, so any alias the player types still
		// matches here.
		if (cmd.getName().equals("mcmmocredits")) {
			if (args.length == 0) {
				sender.sendMessage(ChatColor.GRAY + "-----------------" + ChatColor.GREEN + " mcMMOcredits Help " + ChatColor.GRAY + "-----------------");
				sender.sendMessage(ChatColor.GREEN + "/mc balance " + ChatColor.DARK_GRAY + ": " + ChatColor.GRAY + "Check your mcMMOcredits balance!");
				sender.sendMessage(ChatColor.GREEN + "/mc reload " + ChatColor.DARK_GRAY + ": " + ChatColor.GRAY + "Reload the mcMMOcredits config!");
				sender.sendMessage(ChatColor.GREEN + "/mc spend <amnt> " + ChatColor.DARK_GRAY + ": " + ChatColor.GRAY + "Spend your mcMMOcredits!");
				sender.sendMessage(ChatColor.GREEN + "/mc add <player> <amnt> " + ChatColor.DARK_GRAY + ": " + ChatColor.GRAY + "Give a player mcMMOcredits!");
				sender.sendMessage(ChatColor.GREEN + "/mc take <player> <amnt> " + ChatColor.DARK_GRAY + ": " + ChatColor.GRAY + "Take a player's mcMMOcredits!");
				sender.sendMessage(ChatColor.GREEN + "/mc set <player> <amnt> " + ChatColor.DARK_GRAY + ": " + ChatColor.GRAY + "Set a player's mcMMOcredits balance!");
				sender.sendMessage(ChatColor.GRAY + "-----------------" + ChatColor.GREEN + " mcMMOcredits Help " + ChatColor.GRAY + "-----------------");
			}
			else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("balance")) {
					if (sender instanceof Player) {
						Player p = (Player) sender;
						
						// getInt returns 0 when the path is absent, so a player with no stored
						// entry is told they have 0.
						p.sendMessage(prefix + ChatColor.GREEN + "You have " + ChatColor.GREEN + plugin.getConfig().getInt("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits") + " mcMMOcredits!");
					}
					else {
						sender.sendMessage(prefix + ChatColor.RED + "Console cannot use that command!");
					}
				}
				else if (args[0].equalsIgnoreCase("reload")) {
					// Reload re-reads the config file from disk, replacing the balances held in
					// memory. Every write below calls saveConfig right away, so the file and
					// memory normally agree.
					if (sender.hasPermission("mcMMOcredits.reload")) {
						plugin.reloadConfig();
						sender.sendMessage(prefix + ChatColor.GREEN + "You have successfully reloaded the config!");
					}
					else {
						sender.sendMessage(prefix + ChatColor.RED + "You do not have permission to use that command!");
					}
				}
			}
			else if (args.length == 2) {
				if (args[0].equalsIgnoreCase("spend")) {
					if (sender instanceof Player) {
						Player p = (Player) sender;
						
						if (!isInt(args[1])) {
							p.sendMessage(prefix + ChatColor.RED + args[1] + " is not an integer value!");
						}
						else {
							// The checks run in this order: integer format, then bal < amount,
							// then amount <= 0. For example, bal 0 with amount 0 passes the
							// balance test, since 0 < 0 is false, and is then rejected as below 1.
							// Bal 5 with amount 7 is rejected as too many.
							int bal = plugin.getConfig().getInt("playerdata." + p.getUniqueId().toString() + ".mcMMOcredits");
							if (bal < Integer.parseInt(args[1])) {
								p.sendMessage(prefix + ChatColor.RED + "You do not have that many mcMMOcredits!");
							}
							else {
								if (Integer.parseInt(args[1]) <= 0) {
									p.sendMessage(prefix + ChatColor.RED + "You cannot spend less than 1 mcMMOcredit!");
								}
								else {
									// The stored balance is not changed at this point. Only the
									// validated amount goes into credits, after the shop inventory
									// is opened.
									int val = Integer.parseInt(args[1]);
									p.sendMessage(prefix + ChatColor.GREEN + "You have opened the mcMMOcredits shop!");
									p.openInventory(plugin.inv);
									credits.put(p.getName(), val);
								}
							}
						}
					}
					else {
						sender.sendMessage(prefix + ChatColor.RED + "Console cannot use that command!");
					}
				}
			}
			else if (args.length == 3) {
				if (args[0].equalsIgnoreCase("add")) {
					if (sender.hasPermission("mcMMOcredits.add")) {
						// Bukkit.getPlayer searches only online players and returns null when none
						// matches, so offline players cannot be targeted by add, take or set.
						Player target = Bukkit.getPlayer(args[1]);
						
						if (target == null) {
							sender.sendMessage(prefix + ChatColor.RED + args[1] + " is not currently online!");
						}
						else {
							if (!isInt(args[2])) {
								sender.sendMessage(prefix + ChatColor.RED + args[2] + " is not an integer value!");
							}
							else {
								// A missing entry reads as 0, so the first add for a player
								// creates the path holding just amnt. For example, adding 5 with
								// no entry stores 0 + 5 = 5.
								int bal = plugin.getConfig().getInt("playerdata." + target.getUniqueId() + ".mcMMOcredits");
								int amnt = Integer.parseInt(args[2]);
								if (amnt <= 0) {
									sender.sendMessage(prefix + ChatColor.RED + "You cannot give a player less than 0 mcMMOcredits!");
								}
								else {
									plugin.getConfig().set("playerdata." + target.getUniqueId() + ".mcMMOcredits", bal + amnt);
									plugin.saveConfig();
									// Only the message wording differs between these branches:
									// singular for exactly 1, plural otherwise.
									if (amnt == 1) {
										target.sendMessage(prefix + ChatColor.GREEN + "You have been given " + amnt + " mcMMOcredit!");
										sender.sendMessage(prefix + ChatColor.GREEN + "You have given " + target.getName() + " " + amnt + " mcMMOcredit!");
									}
									else {
										target.sendMessage(prefix + ChatColor.GREEN + "You have been given " + amnt + " mcMMOcredits!");
										sender.sendMessage(prefix + ChatColor.GREEN + "You have given " + target.getName() + " " + amnt + " mcMMOcredits!");
									}
								}
							}
						}
					}
					else {
						sender.sendMessage(prefix + ChatColor.RED + "You do not have permission to use that command!");
					}
				}
				else if (args[0].equalsIgnoreCase("take")) {
					if (sender.hasPermission("mcMMOcredits.take")) {
						Player target = Bukkit.getPlayer(args[1]);
						
						if (target == null) {
							sender.sendMessage(prefix + ChatColor.RED + args[1] + " is not currently online!");
						}
						else {
							if (!isInt(args[2])) {
								sender.sendMessage(prefix + ChatColor.RED + args[2] + " is not an integer value!");
							}
							else {
								int bal = plugin.getConfig().getInt("playerdata." + target.getUniqueId() + ".mcMMOcredits");
								int amnt = Integer.parseInt(args[2]);
								// newamnt is computed before either check. For example, with bal
								// 10, taking 4 stores 6, while taking 12 gives -2 and is refused,
								// leaving the stored value as it was. Taking the whole balance (10
								// from 10) is allowed and stores 0.
								int newamnt = bal - amnt;
								if (amnt <= 0) {
									sender.sendMessage(prefix + ChatColor.RED + "You cannot take less than 0 mcMMOcredits!");
								}
								else if (newamnt < 0) {
									sender.sendMessage(prefix + ChatColor.RED + "A player cannot have less than 0 mcMMOcredits!");
								}
								else {
									plugin.getConfig().set("playerdata." + target.getUniqueId() + ".mcMMOcredits", newamnt);
									plugin.saveConfig();
									if (amnt == 1) {
										target.sendMessage(prefix + ChatColor.GREEN + "You have lost " + amnt + " mcMMOcredit!");
										sender.sendMessage(prefix + ChatColor.GREEN + "You have taken " + amnt + " mcMMOcredit from " + target.getName() + "!");
									}
									else {
										target.sendMessage(prefix + ChatColor.GREEN + "You have lost " + amnt + " mcMMOcredits!");
										sender.sendMessage(prefix + ChatColor.GREEN + "You have taken " + amnt + " mcMMOcredits from " + target.getName() + "!");
									}
								}
							}
						}
					}
					else {
						sender.sendMessage(prefix + ChatColor.RED + "You do not have permission to use that command!");
					}
				}
				else if (args[0].equalsIgnoreCase("set")) {
					if (sender.hasPermission("mcMMOcredits.set")) {
						Player target = Bukkit.getPlayer(args[1]);
						
						if (target == null) {
							sender.sendMessage(prefix + ChatColor.RED + args[1] + " is not currently online!");
						}
						else {
							if (!isInt(args[2])) {
								sender.sendMessage(prefix + ChatColor.RED + args[2] + " is not an integer value!");
							}
							else {
								int amnt = Integer.parseInt(args[2]);
								// Zero is accepted here, and the old balance is never read, so any
								// value from 0 up simply overwrites it.
								if (amnt < 0) {
									sender.sendMessage(prefix + ChatColor.RED + "A player cannot have less than 0 mcMMOcredits!");
								}
								else {
									plugin.getConfig().set("playerdata." + target.getUniqueId() + ".mcMMOcredits", amnt);
									plugin.saveConfig();
									target.sendMessage(prefix + ChatColor.GREEN + "Your mcMMOcredits balance was set to " + amnt + "!");
									// A name ending in a lowercase 's' gets only an apostrophe in
									// the possessive ("...s' mcMMOcredits balance"). endsWith is
									// case-sensitive, so a trailing 'S' takes the "'s" form.
									if (target.getName().endsWith("s")) {
										sender.sendMessage(prefix + ChatColor.GREEN + "You have set " + target.getName() + "' mcMMOcredits balance to " + amnt + "!");
									}
									else {
										sender.sendMessage(prefix + ChatColor.GREEN + "You have set " + target.getName() + "'s mcMMOcredits balance to " + amnt + "!");
									}
								}
							}
						}
					}
					else {
						sender.sendMessage(prefix + ChatColor.RED + "You do not have permission to use that command!");
					}
				}
			}
			else {
				// Any argument count of four or more repeats the help block shown for no
				// arguments.
				sender.sendMessage(ChatColor.GRAY + "-----------------" + ChatColor.GREEN + " mcMMOcredits Help " + ChatColor.GRAY + "-----------------");
				sender.sendMessage(ChatColor.GREEN + "/mc balance " + ChatColor.DARK_GRAY + ": " + ChatColor.GRAY + "Check your mcMMOcredits balance!");
				sender.sendMessage(ChatColor.GREEN + "/mc reload " + ChatColor.DARK_GRAY + ": " + ChatColor.GRAY + "Reload the mcMMOcredits config!");
				sender.sendMessage(ChatColor.GREEN + "/mc spend <amnt> " + ChatColor.DARK_GRAY + ": " + ChatColor.GRAY + "Spend your mcMMOcredits!");
				sender.sendMessage(ChatColor.GREEN + "/mc add <player> <amnt> " + ChatColor.DARK_GRAY + ": " + ChatColor.GRAY + "Give a player mcMMOcredits!");
				sender.sendMessage(ChatColor.GREEN + "/mc take <player> <amnt> " + ChatColor.DARK_GRAY + ": " + ChatColor.GRAY + "Take a player's mcMMOcredits!");
				sender.sendMessage(ChatColor.GREEN + "/mc set <player> <amnt> " + ChatColor.DARK_GRAY + ": " + ChatColor.GRAY + "Set a player's mcMMOcredits balance!");
				sender.sendMessage(ChatColor.GRAY + "-----------------" + ChatColor.GREEN + " mcMMOcredits Help " + ChatColor.GRAY + "-----------------");
			}
		}
		return false;
	}

	public void getValue(Player p, Integer val) {
		credits.get(p.getName());
	}
}
