// Stand-in for Bukkit's org.bukkit.plugin.PluginManager: no part of the plug-in.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private record Handler(Plugin plugin, Listener listener, Method method) {
	}

	private final Set<String> enabled = new HashSet<>();
	private final List<Handler> handlers = new ArrayList<>();

	public boolean isPluginEnabled(String name) {
		return enabled.contains(name);
	}

	/** Counts a plug-in as enabled without loading it, as the stand-in server does for mcMMO. */
	public void enablePlugin(String name) {
		enabled.add(name);
	}

	public void enablePlugin(Plugin plugin) {
		enabled.add(plugin.getName());
		plugin.onEnable();
	}

	public void disablePlugin(Plugin plugin) {
		if (enabled.remove(plugin.getName())) {
			plugin.onDisable();
		}
	}

	/** Each public @EventHandler method of the listener gets the events of its one parameter's type. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** Hands the event to each handler of an enabled plug-in that takes it. */
	public void callEvent(Object event) {
		for (Handler handler : handlers) {
			if (isPluginEnabled(handler.plugin.getName()) && handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
