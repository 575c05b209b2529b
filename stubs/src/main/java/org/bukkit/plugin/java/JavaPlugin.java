// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: no part of the plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private File configFile;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the server once it has constructed the plug-in: its name and its data folder. */
	public final void init(String name, File dataFolder) {
		this.name = name;
		this.configFile = new File(dataFolder, "config.yml");
		this.logger = new Logger(name, null) {
			@Override
			public void log(LogRecord record) {
				Bukkit.getServer().print("[" + name + "] " + record.getMessage());
			}
		};
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	public Logger getLogger() {
		return logger;
	}

	/** The command that plugin.yml declares under that name or alias, null for one it doesn't. */
	public PluginCommand getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml from the data folder again, with the plug-in jar's config.yml as its defaults. */
	public void reloadConfig() {
		config = new FileConfiguration();
		config.load(configFile, getClass().getResourceAsStream("/config.yml"));
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}
}
