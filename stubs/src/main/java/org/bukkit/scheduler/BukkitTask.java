// Stand-in for the Bukkit API's BukkitTask: a task waiting for its tick.
package org.bukkit.scheduler;

/**
 * Has no cancel(), unlike Bukkit's BukkitTask.
 */
public class BukkitTask {

	final int id;
	final Runnable task;
	final long period;
	long due;

	BukkitTask(int id, Runnable task, long due, long period) {
		this.id = id;
		this.task = task;
		this.due = due;
		this.period = period;
	}

	public int getTaskId() {
		return id;
	}
}
