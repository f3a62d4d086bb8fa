// Stand-in for the Bukkit API's CommandSender; as itself it is the console, which holds every permission.
package org.bukkit.command;

/**
 * An interface in Bukkit, a class here.
 */
public class CommandSender {

	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return true;
	}
}
