// Stand-in for the Vault plug-in with an economy behind it: it keeps each player's balance.
package net.milkbowl.vault;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Vault implements Plugin, Economy {

	private final Map<String, Double> balances = new HashMap<>();

	@Override
	public String getName() {
		return "Vault";
	}

	@Override
	public File getDataFolder() {
		return new File("plugins", getName());
	}

	@Override
	public void onEnable() {
		Bukkit.getServer().getServicesManager().register(Economy.class, this);
	}

	@Override
	public void depositPlayer(Player player, double amount) {
		// Vault itself passes deposits to an economy plug-in; this stub keeps and prints balances.
		double balance = balances.merge(player.getName(), amount, Double::sum);
		System.out.println("[Vault] " + player.getName() + "'s balance: " + balance);
	}
}
