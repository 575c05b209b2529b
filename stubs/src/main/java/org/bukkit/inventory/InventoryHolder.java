// Stand-in for Bukkit's org.bukkit.inventory.InventoryHolder: no part of the plug-in.
package org.bukkit.inventory;

/**
 * Declares no getInventory(), unlike Bukkit's.
 */
public interface InventoryHolder {
}
