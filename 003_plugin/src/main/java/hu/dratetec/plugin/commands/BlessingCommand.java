/*
 * Handles the aldas command. With exactly one argument it toggles the registered blessing of that
 * name through Blessing.manageBlessing; otherwise it lists the registered names.
 */
package hu.dratetec.plugin.commands;

import hu.dratetec.plugin.Main;
import hu.dratetec.plugin.api.Blessing;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BlessingCommand implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        // Any argument count other than one falls through to the listing. An empty registry prints
        // only the header.
        if (args.length == 0 || args.length > 1)
        {
            sender.sendMessage(Main.PREFIX + "§eJelenleg elérhető áldások:");
            for (Blessing b : Blessing.getRegisteredBlessings())
            {
                if (b != null) { sender.sendMessage(b.getName()); } else { sender.sendMessage("§cNincsenek."); }
            }
            return false;
        }
        else if (args.length == 1)
        {
            boolean found = false;
            for (Blessing b : Blessing.getRegisteredBlessings())
            {
                if (args[0].equalsIgnoreCase(b.getName()))
                {
                    found = true;
                    // The sender's name becomes the executor passed on to the blessing's start
                    // method.
                    Blessing.manageBlessing(args[0], sender.getName());
                }
            }
            if (!found)
            {
                sender.sendMessage(Main.PREFIX + "§cNem található ilyen áldás!");
            }
            // Returning false makes Bukkit also send the command's usage message.
            return false;
        }
        return false;
    }
}
