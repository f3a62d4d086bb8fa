// Stand-in for the Bukkit API's PluginManager: the enabled plug-ins, their listeners, and the server's command /plugins.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final SimpleCommandMap commandMap;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	public PluginManager(SimpleCommandMap commandMap) {
		this.commandMap = commandMap;
		Command list = new Command();
		list.setExecutor((sender, command, label, args) -> {
			sender.sendMessage("Plugins (" + plugins.size() + "): " + String.join(", ", plugins.keySet()));
			return true;
		});
		commandMap.register("plugins", list);
	}

	public void enablePlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
		plugin.onEnable();
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// The plugin argument is ignored, unlike in Bukkit.
		listeners.add(listener);
	}

	/**
	 * Bukkit orders handlers by priority; this stub ignores priority and walks listeners in
	 * registration order.
	 */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}
}
