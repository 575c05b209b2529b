// Stand-in for Bukkit's org.bukkit.entity.Player: no part of the plug-in.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;

public class Player implements HumanEntity {

	private final String name;
	private final UUID uniqueId;
	private Inventory openInventory;

	public Player(String name) {
		this.name = name;
		// as an offline-mode server does, so that a name keeps its UUID from one start to the next
		this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return Bukkit.getServer().isOp(name);
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	public void closeInventory() {
		openInventory = null;
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}
}
