// Stand-in for the logger that CraftBukkit bundles from jline.
package org.bukkit.craftbukkit.libs.jline.internal;

public final class Log {

	/**
	 * Prints to System.out; jline's Log writes to System.err.
	 */
	public static void info(Object... messages) {
		StringBuilder line = new StringBuilder("[INFO]");
		for (Object message : messages) {
			line.append(' ').append(message);
		}
		System.out.println(line);
	}
}
