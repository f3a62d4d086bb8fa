// Stand-in for the Bukkit API's JavaPluginLoader: loads a plug-in from its jar or classes folder by its own plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public class JavaPluginLoader {

	public JavaPlugin loadPlugin(File file) throws Exception {
		URL[] urls = { file.toURI().toURL() };
		Map<String, Object> yaml;
		try (URLClassLoader own = new URLClassLoader(urls, null); InputStream in = own.getResourceAsStream("plugin.yml")) {
			yaml = new Yaml().load(in);
		}
		ClassLoader parent = getClass().getClassLoader();
		// Only the last dependency's loader becomes the parent, unlike Bukkit, where a plug-in
		// sees every dependency's classes.
		for (Object depend : (List<?>) yaml.getOrDefault("depend", Collections.emptyList())) {
			parent = Bukkit.getPluginManager().getPlugin(depend.toString()).getClass().getClassLoader();
		}
		JavaPlugin plugin = (JavaPlugin) new URLClassLoader(urls, parent).loadClass(yaml.get("main").toString()).newInstance();
		plugin.name = yaml.get("name").toString();
		plugin.description = new PluginDescriptionFile(yaml);
		for (Object name : ((Map<?, ?>) yaml.getOrDefault("commands", Collections.emptyMap())).keySet()) {
			Command command = new Command();
			plugin.commands.put(name.toString(), command);
			Bukkit.getServer().getCommandMap().register(name.toString(), command);
		}
		return plugin;
	}
}
