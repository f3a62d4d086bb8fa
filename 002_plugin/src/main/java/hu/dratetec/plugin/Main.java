/*
 * Removes the command names listed under common.blockedCommands in the plugin config from the
 * server's command map, at startup and again on demand. Both static methods reach the live map by
 * reflection, through the plugin manager's commandMap field and SimpleCommandMap's knownCommands
 * field, and then delete entries in place. The Command objects they take out are kept in the
 * shared removedCommands map. reloadCommands can therefore put them back before it applies the
 * current list.
 */
package hu.dratetec.plugin;

import hu.dratetec.plugin.commands.DefaultCommand;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    static FileManager fm = FileManager.getFileManager();

    /**
     * Name-to-Command entries taken out of the live map. A name is stored only if it was present
     * when removed, so restoring never puts back a null.
     */
    static Map<String, Command> removedCommands = new HashMap<>();

    public void onEnable() {

        Bukkit.getConsoleSender().sendMessage("§f[§cBlockedCommands§f] §aBlockedCommands successfully loaded.");

        // Must run before init, because init reads its blocked list from fm.getConfig().
        fm.setup(this);

        Bukkit.getConsoleSender().sendMessage("§f[§cBlockedCommands§f] §aPlugin created by §6SampleAuthor§a.");

        Bukkit.getConsoleSender().sendMessage("§f[§cBlockedCommands§f] §aRegistering commands...");

        getCommand("bcommands").setExecutor(new DefaultCommand());

        Bukkit.getConsoleSender().sendMessage("§f[§cBlockedCommands§f] §aRemoving blocked commands from the Bukkit CommandMap...");

        init();

        Bukkit.getConsoleSender().sendMessage("§f[§cBlockedCommands§f] §aBlockedCommands successfully enabled.");

    }

    public static void init() {

        try {

            // The field is looked up on the runtime class of the plugin manager, so a manager
            // without a declared commandMap field throws NoSuchFieldException.
            Field commandMapField = Bukkit.getPluginManager().getClass().getDeclaredField("commandMap");

            commandMapField.setAccessible(true);

            SimpleCommandMap commandMap = (SimpleCommandMap) commandMapField.get(Bukkit.getPluginManager());

            Field knownCommandsField = SimpleCommandMap.class.getDeclaredField("knownCommands");

            knownCommandsField.setAccessible(true);

            List<String> blocked = fm.getConfig().getStringList("common.blockedCommands");

            // This is the server's own map object, so removals change the registered commands
            // directly.
            Map<String, Command> commands = (Map<String, Command>) knownCommandsField.get(commandMap);

            for (String s : blocked) {
                if (commands.containsKey(s)) {
                    removedCommands.put(s, commands.get(s));
                }

                // Removing an absent name does nothing, yet the log line below is still printed.
                // For example, with [pl, foo] and only pl registered, pl is stored and removed and
                // both names are logged.
                commands.remove(s);

                Bukkit.getConsoleSender().sendMessage("§f[§cBlockedCommands§f] §aRemoved " + s + " command.");
            }

        } catch (Exception e) {
            // Any reflection or cast failure is rethrown unchecked as an Error.
            throw new Error(e);
        }

    }


    public static void reloadCommands() {

        try {

            Field commandMapField = Bukkit.getPluginManager().getClass().getDeclaredField("commandMap");

            commandMapField.setAccessible(true);

            SimpleCommandMap commandMap = (SimpleCommandMap) commandMapField.get(Bukkit.getPluginManager());

            Field knownCommandsField = SimpleCommandMap.class.getDeclaredField("knownCommands");

            knownCommandsField.setAccessible(true);

            List<String> blocked = fm.getConfig().getStringList("common.blockedCommands");

            Map<String, Command> commands = (Map<String, Command>) knownCommandsField.get(commandMap);

            // commands that are no longer listed come back, the listed ones are taken out again
            commands.putAll(removedCommands);

            // Cleared after restoring so that only names blocked in this pass stay stored. For
            // example, stored {plugins} with a new list [help] restores plugins, then stores and
            // removes help.
            removedCommands.clear();

            for (String s : blocked) {
                if (commands.containsKey(s)) {
                    removedCommands.put(s, commands.get(s));
                }

                commands.remove(s);
            }

            Bukkit.getConsoleSender().sendMessage("§f[§cBlockedCommands§f] §aConfiguration reloaded!");

        } catch (Exception e) {
            throw new Error(e);
        }
    }
}
