// Stand-in for Bukkit's org.bukkit.inventory.meta.ItemMeta: no part of the plug-in.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {

	private String displayName;
	private List<String> lore;

	public void setDisplayName(String name) {
		displayName = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean hasDisplayName() {
		return displayName != null;
	}

	/**
	 * Lore has no getter here, unlike Bukkit.
	 */
	public void setLore(List<String> lore) {
		this.lore = lore;
	}
}
