/*
 * Bootstraps the plugin: the constructor stores the single instance for static access, and
 * onEnable writes start-up messages to the console and binds the aldas command to a new
 * BlessingCommand executor.
 */
package hu.dratetec.plugin;

import hu.dratetec.plugin.commands.BlessingCommand;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
    /**
     * Filled in by the constructor, and Blessing uses it as the owning plugin for its scheduled
     * tasks.
     */
    private static Main instance;

    /**
     * Uses § colour codes and is put in front of the console messages and command replies.
     */
    public static String PREFIX = "§f[§6ÁldásAPI§f] ";
    public static String LAST_UPDATE = "2018. 04. 22. 5:21";

    public Main() { instance = this; }
    public static Main getInstance() { return instance; }

    @Override
    public void onEnable()
    {
        Bukkit.getConsoleSender().sendMessage(PREFIX + "§aA betöltés megkezdődött...");
        Bukkit.getConsoleSender().sendMessage(PREFIX + "§bA plugint készítette: §6ExampleDev");
        Bukkit.getConsoleSender().sendMessage(PREFIX + "§aUtolsó frissítés: §e" + LAST_UPDATE);
        getCommand("aldas").setExecutor(new BlessingCommand());
        Bukkit.getConsoleSender().sendMessage(PREFIX + "§aA betöltés befejeződött! A plugin aktív!");
    }
}
