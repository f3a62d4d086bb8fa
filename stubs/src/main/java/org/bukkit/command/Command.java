// Stand-in for the Bukkit API's Command: a command named in plugin.yml, or one of the server's own.
package org.bukkit.command;

/**
 * Abstract in Bukkit; setExecutor belongs to PluginCommand there.
 */
public class Command {

	CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
