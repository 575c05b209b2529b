// Stand-in for Bukkit's org.bukkit.event.Listener: no part of the plug-in.
package org.bukkit.event;

public interface Listener {
}
