/*
 * Keeps a static registry of blessing implementations and toggles them by name, with a one-hour
 * timer that ends them. manageBlessing looks a blessing up by name. If it is running, it stops it
 * and cancels its cached timer; otherwise it announces it, schedules an asynchronous end task and
 * starts it. The end task stops every running blessing, and subclasses supply start, stop and the
 * name and status accessors.
 */
package hu.dratetec.plugin.api;

import hu.dratetec.plugin.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.libs.jline.internal.Log;

public abstract class Blessing
{
    private static ArrayList<Blessing> blessings = new ArrayList<>();
    /**
     * Maps each started blessing to the Bukkit task id of its scheduled end, so that a manual stop
     * can cancel that timer.
     */
    private static HashMap<Blessing, Integer> taskCache = new HashMap<>();

    // Abstract methods
    public abstract void stop();
    protected abstract void start(String executor);
    public abstract boolean isRunning();
    public abstract String getName();
    public abstract String getStarter();
    public abstract String getText();

    public static void stopRegisteredBlessings()
    {
        for (Blessing b : blessings) { if (b.isRunning()) { b.stop(); } }
    }
    public static void manageBlessing(String name, String executor)
    {
        Blessing b = getBlessingByName(name);

        if (b != null)
        {
            // If a running blessing is asked for again, the call turns it off. Otherwise the
            // requested blessing starts, even if a different one is already running.
            if (anyBlessingsAreRunning())
            {
                if (b.isRunning())
                {
                    b.stop();
                    Bukkit.getScheduler().cancelTask(taskCache.get(b)); taskCache.remove(b);
                }
                else
                {
                    Bukkit.broadcastMessage("§7Az istenek egy §e" + b.getName() + " §7áldással ajándékoztak meg benneteket!");
                    // 72000 ticks is one hour at the nominal 20 ticks per second. The task id is
                    // stored before start is called.
                    taskCache.put(b, Bukkit.getScheduler().runTaskLaterAsynchronously(Main.getInstance(), getBlessingEnd(b), 72000L).getTaskId());
                    b.start(executor);
                }
            }
            else
            {
                Bukkit.broadcastMessage("§7Az istenek egy §e" + b.getName() + " §7áldással ajándékoztak meg benneteket!");
                taskCache.put(b, Bukkit.getScheduler().runTaskLaterAsynchronously(Main.getInstance(), getBlessingEnd(b), 72000L).getTaskId());
                b.start(executor);
            }
        }
        else
        {
            // An unknown name ends in an Error rather than a return value. BlessingCommand checks
            // the name against the registry before calling this.
            throw new Error("Sikertelen muvelet (ismeretlen aldas: " + name + ")!");
        }
    }
    private static Runnable getBlessingEnd(Blessing b)
    {
        return new Runnable() { @Override public void run() { stopRegisteredBlessings(); if (taskCache.containsKey(this)) { taskCache.remove(this); } } };
    }

    // Getters
    public static ArrayList<Blessing> getRegisteredBlessings() { return blessings; }
    public static boolean anyBlessingsAreRunning()
    {
        for (Blessing b : blessings) { if (b.isRunning()) { return true; } }
        return false;
    }
    public static Blessing getBlessingByName(String name)
    {
        for (Blessing b : blessings) { if (b.getName().equalsIgnoreCase(name)) { return b; } }
        return null;
    }

    public static void registerBlessing(Blessing b)
    {
        blessings.add(b);
        Log.info("Regisztralva a(z) " + b.getName() + " aldas!");
    }
}
