// Stand-in for Bukkit's org.bukkit.entity.HumanEntity: no part of the plug-in.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface HumanEntity extends CommandSender {
}
