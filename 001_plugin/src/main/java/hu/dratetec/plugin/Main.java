/*
 * Plugin entry point. On enable it tries to hook a Vault economy, loads the config through the
 * shared FileManager, registers itself as a listener and starts ChatGame on a repeating timer.
 * Each chat message is checked against the active round's answer; a correct one ends the round and
 * pays the prize through Vault or a configured console command. The same listener handles the
 * reload, reset and author chat commands, and operators get a version notice when they join.
 */
package hu.dratetec.plugin;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.libs.jline.internal.Log;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	private Economy econ;
	public FileManager fm = FileManager.getFileManager();
	private static Main instance;

	public Main() {
		// Set when the server constructs the plugin, so getInstance works inside ChatGame's
		// timeout callback.
		instance = this;
	}

	public static Main getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		if (!setupEconomy()) {
			Log.info("The plugin couldn't hook with Vault!");
			Log.info("The plugin working with commands...");

		}
		fm.setup(this);
		Bukkit.getPluginManager().registerEvents(this, this);

		// Minutes are converted to ticks: the default timeIntervall of 5 gives 60*5*20 = 6000
		// ticks, used as both the first delay and the period.
		new ChatGame().runTaskTimer(this, 60 * fm.getConfig().getLong("common.timeIntervall") * 20,
				60 * fm.getConfig().getLong("common.timeIntervall") * 20);

		Log.info("The plugin has been enabled!");

	}

	/**
	 * Returns true only when Vault is installed and an Economy provider is registered, and caches
	 * that provider in econ.
	 */
	private boolean setupEconomy() {
		if (Bukkit.getPluginManager().getPlugin("Vault") == null)
			return false;
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null)
			return false;
		econ = rsp.getProvider();
		return (econ != null);

	}

	public void debug(String msg) {
		if (fm.getConfig().getBoolean("common.debug")) {
			System.out.println("[ChatGame Debug]: " + msg);
		}
	}

	public void sendMessage(Player p, String message) {
		p.sendMessage(fm.getConfig().getString("common.prefix") + message);
	}

	@EventHandler
	public void onChat(PlayerChatEvent e) {
		Player p = e.getPlayer();
		String message = e.getMessage();
		if (ChatGame.isGame) {
			if (isStringInt(message)) {
				// Only an exact integer match wins; non-numeric chat is filtered out first, so
				// parseInt cannot throw here.
				if (Integer.parseInt(message) == ChatGame.number) {
					e.setCancelled(true);
					ChatGame.isGame = false;
					// Clearing the flag and cancelling the timeout stop a second winner and stop
					// the "time expired" broadcast.
					Bukkit.getScheduler().cancelTask(ChatGame.taskId);
					for (Player ps : Bukkit.getOnlinePlayers()) {
						sendMessage(ps, Messages.WINNER.replaceAll("%player%", p.getName()));
					}
					sendMessage(p, Messages.TRANSACTION);
					if (fm.getConfig().getBoolean("common.vault") && setupEconomy()) {
						econ.depositPlayer(p, ChatGame.prize);
					} else if (fm.getConfig().getBoolean("common.vault") && !setupEconomy()) {
						debug("Error in the configuration! The Vault function was enabled, while the resource didn't work!");
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								fm.getConfig().getString("common.command")
										.replaceAll("%amount%", String.valueOf(ChatGame.prize))
										.replaceAll("%player%", p.getName()));
						fm.getConfig().set("common.vault", false);
						debug("The Vault function has been disabled.");
						fm.saveConfig();
					} else {
						debug("The plugin paid via commands.");
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								fm.getConfig().getString("common.command")
										.replaceAll("%amount%", String.valueOf(ChatGame.prize))
										.replaceAll("%player%", p.getName()));
					}

				}
			}
		}
		// Checked whatever the game state is; without the permission the message passes to chat
		// unchanged.
		if (message.equalsIgnoreCase("!creload")) {
			if (p.hasPermission("chatgame.reload")) {
				e.setCancelled(true);
				fm.reloadConfig();
				sendMessage(p, "§aThe configuration file has been reloaded!");
			}
		} else if (message.equalsIgnoreCase("!creset")) {
			if (p.hasPermission("chatgame.reset")) {
				e.setCancelled(true);
				// Defaults are written and saved, then reread from disk.
				fm.firstSetup();
				sendMessage(p, "§aThe configuration has been restored to the default configuration!");
				fm.reloadConfig();
			}
		} else if (message.equalsIgnoreCase("!DevName")) {
			e.setCancelled(true);
			sendMessage(p, "§eThis plugin made by DevName aka Alex!");
			sendMessage(p, "§eThis is a public resource!");
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if (e.getPlayer().isOp()) {
			e.getPlayer().sendMessage("ChatGame v" + getDescription().getVersion());
			if (fm.getConfig().getBoolean("common.checkUpdates")) {
				// The version file is fetched off the main thread. Any difference from the
				// plugin's version, including an empty reply, triggers the notice.
				Bukkit.getScheduler().runTaskLaterAsynchronously(this, () -> {
					if (!new WebClient("http://updates.example/pluginok/ChatJatek/version.txt").getHTMLContent().equals(getDescription().getVersion())) {
						e.getPlayer().sendMessage("ChatGame: A new update is available!\nDownload link: https://www.spigotmc.org/resources/chatjatek.54429/");
					}
				}, 0L);
			}
		}
	}

	/**
	 * Returns true for anything Integer.parseInt accepts, such as "-5". Whitespace, decimals and
	 * values beyond int range give false.
	 */
	public boolean isStringInt(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

}
