// Stand-in for the Bukkit API's BukkitScheduler: time moves only when told, tick by tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final Map<Integer, BukkitTask> tasks = new TreeMap<>();
	private int lastId;
	private long now;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, 0).getTaskId();
	}

	/**
	 * Runs during tick on the calling thread, unlike Bukkit, which runs it asynchronously.
	 */
	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, 0);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		BukkitTask scheduled = new BukkitTask(++lastId, task, now + Math.max(delay, 1), period);
		tasks.put(scheduled.id, scheduled);
		return scheduled;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			now++;
			for (BukkitTask task : new ArrayList<>(tasks.values())) {
				if (task.due == now && tasks.containsKey(task.id)) {
					if (task.period > 0) {
						task.due += task.period;
					} else {
						tasks.remove(task.id);
					}
					task.task.run();
				}
			}
		}
	}
}
