/*
 * Runs one chat quiz each time the scheduler fires it. It draws two random addends and a prize,
 * broadcasts the question and schedules a timeout that closes the round. The answer, prize, active
 * flag and timeout id sit in static fields that Main's chat listener reads and clears.
 */
package hu.dratetec.plugin;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class ChatGame extends BukkitRunnable{
	FileManager fm;
	public ChatGame() {
		fm = FileManager.getFileManager();
	}
	
	public static boolean isGame = false;
	public static int number;
	public static int prize;
	
	public static int taskId;
	
	@Override
	public void run() {
		isGame = true;
		// The bound is exclusive, so with the default 1000 each addend is 0 to 999 and the answer
		// is 0 to 1998.
		int number1 = new Random().nextInt(fm.getConfig().getInt("common.firstIntervall"));
		int number2 = new Random().nextInt(fm.getConfig().getInt("common.secondIntervall"));
		
		number = number1 + number2;
		
		prize = new Random().nextInt(fm.getConfig().getInt("common.prizeIntervall"));
		if(fm.getConfig().getBoolean("common.multiplier.active")) {
			if(Bukkit.getOnlinePlayers().size() >= fm.getConfig().getInt("common.multiplier.minPlayersToActivate")) {
				// For example, a prize of 400 with multiplier 3 and enough players online becomes
				// 1200.
				prize *= fm.getConfig().getInt("common.multiplier.amount");
			}
		}
		
		Bukkit.broadcastMessage(fm.getConfig().getString("common.prefix") + Messages.GAME.replaceAll("%number1%", String.valueOf(number1)).replaceAll("%number2%", String.valueOf(number2)).replaceAll("%prize%", String.valueOf(prize)));
		Bukkit.broadcastMessage(fm.getConfig().getString("common.prefix") + Messages.ONEMINUTE);
		// 1200 ticks is one minute at 20 ticks per second, and the stored id lets a winner cancel
		// this timeout.
		taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
			
				Main.getInstance().debug("The game wich has the " + taskId + " ID has ended without a winner.");
				ChatGame.isGame = false;
				Bukkit.broadcastMessage(fm.getConfig().getString("common.prefix") + Messages.END);
			}
			
		}, 1200);
		
		
		
		
	}

}
