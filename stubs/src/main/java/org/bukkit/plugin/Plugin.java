// Stand-in for Bukkit's org.bukkit.plugin.Plugin: no part of the plug-in.
package org.bukkit.plugin;

public interface Plugin {

	String getName();

	void onEnable();

	void onDisable();
}
