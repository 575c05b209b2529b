// Stand-in for Bukkit's org.bukkit.command.CommandSender: no part of the plug-in.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String name);
}
