/*
 * Handles /bcommands for senders with blockedcommands.admin and dispatches on the argument count.
 * A single reload argument rereads the config and reapplies the block list. Two arguments add a
 * name to or remove it from common.blockedCommands, then save, reload and call Main.reloadCommands
 * so the command map follows the file. Any other shape prints a help list.
 */
package hu.dratetec.plugin.commands;

import hu.dratetec.plugin.FileManager;
import hu.dratetec.plugin.Main;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class DefaultCommand implements CommandExecutor {

    /**
     * Config holder used to read, write, save and reload the block list.
     */
    FileManager fm;

    public DefaultCommand() {

        fm = FileManager.getFileManager();

    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if(sender.hasPermission("blockedcommands.admin")) {

            // Zero or more than two arguments show help, and this list leaves out the remove line
            // that the other help branches print.
            if(args.length == 0 || args.length > 2) {

                sender.sendMessage("§f[§cBlockedCommands§f] §aPlugin created by §6SampleAuthor§a.");
                sender.sendMessage("§f[§cBlockedCommands§f] §aAvailable commands:");
                sender.sendMessage("§f[§cBlockedCommands§f] §7/bcommands add <command> §f- §eAdd a command for remove.");
                sender.sendMessage("§f[§cBlockedCommands§f] §7/bcommands reload §f- §eReloads the config.");

            }
            else if(args.length == 1) {

                if(args[0].equalsIgnoreCase("reload")) {

                    // reloadConfig runs first because reloadCommands reads the list from
                    // fm.getConfig().
                    fm.reloadConfig();

                    Main.reloadCommands();

                    sender.sendMessage("§f[§cBlockedCommands§f] §aConfiguration successfully reloaded!");

                }
                else {

                    sender.sendMessage("§f[§cBlockedCommands§f] §aPlugin created by §6SampleAuthor§a.");
                    sender.sendMessage("§f[§cBlockedCommands§f] §aAvailable commands:");
                    sender.sendMessage("§f[§cBlockedCommands§f] §7/bcommands add <command> §f- §eAdd a command for remove.");
                    sender.sendMessage("§f[§cBlockedCommands§f] §7/bcommands remove <command> §f- §eRemove a command from blocking.");
                    sender.sendMessage("§f[§cBlockedCommands§f] §7/bcommands reload §f- §eReloads the config.");

                }
            }
            else if(args.length == 2) {

                if(args[0].equalsIgnoreCase("add")) {

                    List<String> blocked = fm.getConfig().getStringList("common.blockedCommands");

                    // The name is appended as typed, with no duplicate check, so adding pl twice
                    // stores it twice. Main matches map keys against this exact string.
                    blocked.add(args[1]);

                    fm.getConfig().set("common.blockedCommands", blocked);

                    // The steps go save, then reload, then reapply, so the saved file is what
                    // reloadConfig and reloadCommands see next.
                    fm.saveConfig();

                    fm.reloadConfig();

                    Main.reloadCommands();

                    sender.sendMessage("§f[§cBlockedCommands§f] §aYou successfully added the following command: " + args[1] + "!");

                }
                else if(args[0].equalsIgnoreCase("remove")) {

                    List<String> blocked = fm.getConfig().getStringList("common.blockedCommands");

                    // Names not in the list are rejected here, so nothing is saved or reloaded.
                    if(blocked.contains(args[1])) {

                        // List.remove(Object) drops only the first equal entry, so a name added
                        // twice stays listed once and stays blocked.
                        blocked.remove(args[1]);

                        // getStringList returns a copy, so the updated list has to be written back
                        fm.getConfig().set("common.blockedCommands", blocked);

                        fm.saveConfig();

                        fm.reloadConfig();

                        Main.reloadCommands();

                        sender.sendMessage("§f[§cBlockedCommands§f] §aYou successfully removed the following command: " + args[1] + "!");
                    }
                    else {

                        sender.sendMessage("§f[§cBlockedCommands§f] §cThat command is not blocked!");

                    }

                }
                else {

                    sender.sendMessage("§f[§cBlockedCommands§f] §aPlugin created by §6SampleAuthor§a.");
                    sender.sendMessage("§f[§cBlockedCommands§f] §aAvailable commands:");
                    sender.sendMessage("§f[§cBlockedCommands§f] §7/bcommands add <command> §f- §eAdd a command for remove.");
                    sender.sendMessage("§f[§cBlockedCommands§f] §7/bcommands remove <command> §f- §eRemove a command from blocking.");
                    sender.sendMessage("§f[§cBlockedCommands§f] §7/bcommands reload §f- §eReloads the config.");

                }

            }

        }
        else {

            sender.sendMessage("§cYou don't have permission to perform this command!");

        }

        // false is returned on every path, including success. Bukkit then also shows the usage
        // text set for the command, if there is one.
        return false;
    }
}
