// Stand-in for the Bukkit API's SimpleCommandMap: the server's commands by name.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SimpleCommandMap {

	private final Map<String, Command> knownCommands = new HashMap<>();

	public void register(String name, Command command) {
		knownCommands.put(name, command);
	}

	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = knownCommands.get(words[0].toLowerCase());
		if (command == null) {
			// Bukkit's dispatch sends nothing here; this stub prints the unknown-command line.
			sender.sendMessage("Unknown command: /" + commandLine);
			return false;
		}
		return command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
