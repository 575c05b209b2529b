// Stand-in for Bukkit's org.bukkit.Material: no part of the plug-in.
package org.bukkit;

public enum Material {
	STAINED_GLASS_PANE, DIAMOND_PICKAXE, WOOD_AXE, GOLD_HOE, FISHING_ROD, BONE, BOW, FEATHER, PACKED_ICE, DIAMOND_SWORD, DIAMOND_AXE, FURNACE, ANVIL, IRON_SPADE, POTION
}
