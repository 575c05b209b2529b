// Stand-in for mcMMO's com.gmail.nossr50.api.ExperienceAPI: no part of the plug-in. Levels are kept in memory only.
package com.gmail.nossr50.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public final class ExperienceAPI {

	private static final Map<UUID, Map<String, Integer>> levels = new HashMap<>();

	/** The player's level in that skill, 0 until levels are added. */
	public static int getLevel(Player player, String skillType) {
		return levels.getOrDefault(player.getUniqueId(), Map.of()).getOrDefault(skillType, 0);
	}

	/** One cap, 1000, for every skill. */
	public static int getLevelCap(String skillType) {
		return 1000;
	}

	public static void addLevel(Player player, String skillType, int levels) {
		ExperienceAPI.levels.computeIfAbsent(player.getUniqueId(), id -> new HashMap<>()).merge(skillType, levels, Integer::sum);
	}
}
