// Stand-in for Bukkit's org.bukkit.command.CommandExecutor: no part of the plug-in.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
