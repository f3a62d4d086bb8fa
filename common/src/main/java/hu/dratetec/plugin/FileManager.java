/*
 * Owns the plugin's single config.yml. A static instance and the static file and config fields are
 * shared by every caller of getFileManager. setup must run first: it creates the data folder and
 * file, writes defaults on the first run, then loads the file. Later code reads and edits the
 * in-memory config, with saveConfig writing it back and reloadConfig replacing it from disk.
 */
package hu.dratetec.plugin;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.libs.jline.internal.Log;
import org.bukkit.plugin.Plugin;

public class FileManager {

	static File file;
	static FileConfiguration config;
	static FileManager fm = new FileManager();
	
	
	public static FileManager getFileManager() {
		return fm;
	}
	public void setup(Plugin pl) {
		
		if (!pl.getDataFolder().exists()) {
			pl.getDataFolder().mkdir();
		}
		
		file = new File(pl.getDataFolder(), "config.yml");
		
		
		// A new empty file gets defaults. It is loaded first so that firstSetup has a config
		// object to write into.
		if (!file.exists()) {
			try {
				file.createNewFile();
				Log.info("The plugin creating the configuration file...");
				config = YamlConfiguration.loadConfiguration(file);
				firstSetup();
			}catch(IOException e) {
				Log.info("The plugin couldn't create the configuration file!");
				e.printStackTrace();
			}
		
		}
		// Loads again in every case, picking up any defaults just saved.
		config = YamlConfiguration.loadConfiguration(file);
		
		
		
	}
	
	public FileConfiguration getConfig() {
		return config;
	}
	
	
	public void saveConfig() {
		try {
			config.save(file);
			Log.info("Configuration saved.");
		}catch(IOException e) {
			Log.info("The configuration couldn't saved.");
			e.printStackTrace();
		}
	}
	
	
	public void reloadConfig() {
		// Replaces the in-memory config with the file contents, dropping unsaved edits.
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	
	/**
	 * Overwrites these keys with their defaults in the current config and saves it; keys not
	 * listed here are left as they are.
	 */
	public void firstSetup() {
		getConfig().set("common.prefix", "§5Reaction Event §f» ");
		// Minutes between rounds; Main turns this into ticks.
		getConfig().set("common.timeIntervall", 5);
		getConfig().set("common.firstIntervall", 1000);
		getConfig().set("common.secondIntervall", 1000);
		getConfig().set("common.prizeIntervall", 1000);
		getConfig().set("common.command", "eco give %player% %amount%");
		getConfig().set("common.debug", false);
		getConfig().set("common.checkUpdates", true);
		getConfig().set("common.vault", false);
		
		getConfig().set("common.multiplier.active", false);
		getConfig().set("common.multiplier.minPlayersToActivate", 15);
		getConfig().set("common.multiplier.amount", 3);
		
		getConfig().set("messages.en.game", "§7How much is §a%number1% + %number2%§7? The prize, you can won is: §e%prize%§7$.");
		getConfig().set("messages.en.oneMinute", "§7You have on minute!");
		getConfig().set("messages.en.winner", "§7The winner is: §a%player%");
		getConfig().set("messages.en.transaction", "§aYou have got your prize!");
		getConfig().set("messages.en.end", "§cUnfortunately, the time is expired.");
		
		
		Log.info("The plugin constructed the default configuration!");
		
		saveConfig();
	}
	


}
