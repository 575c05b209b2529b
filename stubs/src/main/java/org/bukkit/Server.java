// Stand-in for a Bukkit server, and Bukkit's org.bukkit.Server: no part of the plug-in, and no Minecraft server (no world, no network).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plug-in whose plugin.yml is on the classpath and takes typed lines:
 * join NAME, op NAME, as NAME COMMAND..., click NAME SLOT, stop, or a console command.
 */
public class Server {

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print(message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};
	private JavaPlugin plugin;

	/** A server whose working folder is folder (the plug-in's data goes to plugins/NAME/ in it) and which prints to out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.start(!Arrays.asList(args).contains("--no-mcmmo"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.type(line);
		}
		server.stop();
	}

	/** Reads plugin.yml, constructs the main class, registers its commands and enables it; mcMMO counts as enabled when asked. */
	@SuppressWarnings("unchecked")
	public void start(boolean mcMMO) throws Exception {
		Bukkit.setServer(this);
		if (mcMMO) {
			pluginManager.enablePlugin("mcMMO");
		}
		Map<String, Object> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(folder, "plugins/" + name));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey(), plugin);
			commands.put(entry.getKey().toLowerCase(), command);
			for (Object alias : (List<?>) entry.getValue().getOrDefault("aliases", List.of())) {
				commands.put(alias.toString().toLowerCase(), command);
			}
		}
		pluginManager.enablePlugin(plugin);
	}

	public void stop() {
		pluginManager.disablePlugin(plugin);
	}

	/** Carries out one typed line. */
	public void type(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].equals("join") && words.length == 2) {
				Player player = new Player(words[1]);
				players.put(words[1].toLowerCase(), player);
				print(player.getName() + " joined the game");
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("op") && words.length == 2) {
				ops.add(words[1].toLowerCase());
				print("Made " + words[1] + " a server operator");
			} else if (words[0].equals("as") && words.length > 2) {
				Player player = online(words[1]);
				if (player != null) {
					dispatch(player, Arrays.copyOfRange(words, 2, words.length));
				}
			} else if (words[0].equals("click") && words.length == 3) {
				Player player = online(words[1]);
				if (player != null) {
					click(player, Integer.parseInt(words[2]));
				}
			} else if (!words[0].isEmpty()) {
				dispatch(console, words);
			}
		} catch (RuntimeException e) {
			print("Error: " + e);
		}
	}

	/** A click on a slot of the inventory the player has open; an item that it leaves uncancelled comes out of its slot, as it would on the player's cursor. */
	private void click(Player player, int slot) {
		Inventory inventory = player.getOpenInventory();
		if (inventory == null) {
			print(player.getName() + " has no inventory open");
			return;
		}
		InventoryClickEvent event = new InventoryClickEvent(player, inventory, inventory.getItem(slot));
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			inventory.setItem(slot, null);
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
		PluginCommand command = getPluginCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command: " + label);
		} else if (!pluginManager.isPluginEnabled(command.getPlugin().getName())) {
			sender.sendMessage("Cannot execute command '" + label + "': " + command.getPlugin().getName() + " is disabled");
		} else {
			command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private Player online(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			print(name + " is not online");
		}
		return player;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public boolean isOp(String name) {
		return ops.contains(name.toLowerCase());
	}

	/** Prints a line as a server console does, without the colour codes. */
	public void print(String line) {
		out.println(line.replaceAll(ChatColor.COLOR_CHAR + ".", ""));
	}
}
