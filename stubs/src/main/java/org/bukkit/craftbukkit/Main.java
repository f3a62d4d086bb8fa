// Stand-in for the CraftBukkit server's start: loads and enables the plug-ins given, then takes console lines:
// "join <player> [op]", "<player> <text or /command>", "tick <n>".
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;

import net.milkbowl.vault.Vault;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;

public class Main {

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, "UTF-8"));
		Server server = new Server();
		Bukkit.setServer(server);
		new File("plugins").mkdir();
		PluginManager plugins = server.getPluginManager();
		for (String arg : args) {
			// CraftBukkit's Main reads server options and loads plug-ins from a folder; here each
			// argument is one plug-in path or --vault.
			plugins.enablePlugin(arg.equals("--vault") ? new Vault() : new JavaPluginLoader().loadPlugin(new File(arg)));
		}
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		// Unlike CraftBukkit, this returns when console input ends.
		for (String line; (line = console.readLine()) != null;) {
			String[] words = line.trim().split(" ", 3);
			if (words[0].equals("tick")) {
				server.getScheduler().tick(Long.parseLong(words[1]));
			} else if (words[0].equals("join")) {
				Player player = new Player(words[1], words.length > 2 && words[2].equals("op"));
				server.getOnlinePlayers().add(player);
				plugins.callEvent(new PlayerJoinEvent(player));
			} else if (words.length > 1) {
				String text = line.trim().substring(words[0].length() + 1);
				Player player = server.getOnlinePlayers().stream().filter(p -> p.getName().equals(words[0])).findFirst().orElse(null);
				if (player == null) {
					System.out.println("No player named " + words[0] + " is online.");
				} else if (text.startsWith("/")) {
					server.dispatchCommand(player, text.substring(1));
				} else {
					PlayerChatEvent event = new PlayerChatEvent(player, text);
					plugins.callEvent(event);
					if (!event.isCancelled()) {
						server.broadcastMessage("<" + player.getName() + "> " + text);
					}
				}
			}
		}
	}
}
