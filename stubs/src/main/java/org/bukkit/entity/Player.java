// Stand-in for the Bukkit API's Player: an op holds every permission, others none.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final boolean op;

	public Player(String name, boolean op) {
		super(name);
		this.op = op;
	}

	public boolean isOp() {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		super.sendMessage("[" + getName() + "] " + message);
	}

	/**
	 * Node ignored; Bukkit applies permission defaults.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}
}
