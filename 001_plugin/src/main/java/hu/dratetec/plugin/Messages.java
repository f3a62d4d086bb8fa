/*
 * Holds the English message templates, read from the config once when the class is first used;
 * later config reloads do not change these values.
 */
package hu.dratetec.plugin;

public class Messages {

	public static FileManager fm = FileManager.getFileManager();

	public static String ONEMINUTE = fm.getConfig().getString("messages.en.oneMinute");
	public static String GAME = fm.getConfig().getString("messages.en.game");
	public static String WINNER = fm.getConfig().getString("messages.en.winner");
	public static String TRANSACTION = fm.getConfig().getString("messages.en.transaction");
	public static String END = fm.getConfig().getString("messages.en.end");

}
