// Stand-in for Bukkit's org.bukkit.command.PluginCommand: no part of the plug-in.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * Holds a command's plug-in and executor; the executor stays null until set, unlike Bukkit, where
 * it defaults to the owning plug-in.
 */
public class PluginCommand extends Command {

	private final Plugin owningPlugin;
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owningPlugin = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public Plugin getPlugin() {
		return owningPlugin;
	}
}
