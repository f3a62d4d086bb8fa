/*
 * Drives ChatGame from target/classes through the stub server's Main, feeding scripted joins, chat
 * and ticks on System.in and checking System.out, the saved config.yml and ChatGame's static
 * fields. The file and those statics outlive each run in this JVM, so freshStart clears both. Most
 * tests call config first, which lets the plug-in write its defaults and then overrides a few
 * keys.
 */
package hu.dratetec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ChatGameTest {

	private static final File CONFIG = new File("plugins/ChatGame/config.yml");
	private static final String PREFIX = "§5Reaction Event §f» ";
	/**
	 * Steve joins, the question comes at tick 6000, and his 0 wins under config's fixed sum.
	 */
	private static final String WIN = "join Steve\ntick 6000\nSteve 0\n";

	// Runs the stand-in server with ChatGame, after the given arguments, on the given console lines.
	private static String run(String lines, String... before) throws Exception {
		// This is a mutable copy, since Arrays.asList is fixed-size. The plug-in goes last because
		// Main enables arguments in order, so --vault registers its Economy service first.
		List<String> args = new ArrayList<>(Arrays.asList(before));
		args.add("target/classes");
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8)));
		// Main reads this input to its end and wraps System.out again, and the wrapped stream
		// still writes into this buffer.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			org.bukkit.craftbukkit.Main.main(args.toArray(new String[0]));
		} finally {
			System.setOut(console);
		}
		return printed.toString("UTF-8");
	}

	// Writes the default config, then a game whose answer is 0 and the given values.
	private static void config(Object... pairs) throws Exception {
		CONFIG.delete();
		run("");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(CONFIG);
		config.set("common.firstIntervall", 1);
		config.set("common.secondIntervall", 1);
		config.set("common.prizeIntervall", Integer.MAX_VALUE);
		config.set("common.checkUpdates", false);
		// Pairs alternate path and value and are set last, so they can override the keys above.
		for (int i = 0; i < pairs.length; i += 2) {
			config.set((String) pairs[i], pairs[i + 1]);
		}
		config.save(CONFIG);
	}

	private static int count(String text, String part) {
		// Limit -1 keeps trailing empty parts: count("aXbX", "X") splits into a, b and an empty
		// part, giving 3 - 1 = 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Before
	public void freshStart() {
		CONFIG.delete();
		ChatGame.isGame = false;
	}

	@Test
	public void firstStartWritesDefaultsAndAsksEveryInterval() throws Exception {
		// The default timeIntervall of 5 means a question per 6000 ticks. So 5999 ticks give none,
		// and the second run, reusing the saved file, gives 12000 / 6000 = 2.
		assertEquals(0, count(run("tick 5999\n"), "How much is"));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(CONFIG);
		assertEquals(5, config.getInt("common.timeIntervall"));
		assertEquals("§7You have on minute!", config.getString("messages.en.oneMinute"));
		assertEquals(2, count(run("tick 12000\n"), "How much is"));
	}

	@Test
	public void rightSumEndsTheGame() throws Exception {
		config();
		// Steve's wrong 5 shows to Alex, his right 0 is cancelled and wins, and Alex's late 0 is
		// plain chat.
		String out = run("join Steve\njoin Alex\ntick 6000\nSteve 5\nSteve 0\nAlex 0\ntick 1200\n");
		assertTrue(out.contains("[Alex] " + PREFIX + "§7How much is §a0 + 0§7?"));
		assertTrue(out.contains("[Alex] " + PREFIX + "§7You have on minute!"));
		assertTrue(out.contains("[Alex] <Steve> 5") && out.contains("[Steve] <Alex> 0") && !out.contains("<Steve> 0"));
		assertTrue(out.contains("[Alex] " + PREFIX + "§7The winner is: §aSteve"));
		assertEquals(2, count(out, "The winner is"));
		assertEquals(1, count(out, "[Steve] " + PREFIX + "§aYou have got your prize!"));
		assertFalse(out.contains("expired"));
	}

	@Test
	public void prizeIsPaidByCommandOrVault() throws Exception {
		config();
		// Without Vault the prize goes by an eco give command, which the stub command map does not
		// know.
		assertTrue(run(WIN).contains("Unknown command: /eco give Steve " + ChatGame.prize));

		config("common.vault", true);
		String out = run(WIN, "--vault");
		assertTrue(out.contains("[Vault] Steve's balance: " + (double) ChatGame.prize));
		assertFalse(out.contains("eco give"));

		// common.vault is still true but Vault is absent, so payment falls back to the command and
		// the saved file ends with it false.
		assertTrue(run(WIN).contains("Unknown command: /eco give Steve " + ChatGame.prize));
		assertFalse(YamlConfiguration.loadConfiguration(CONFIG).getBoolean("common.vault"));
	}

	@Test
	public void multiplierNeedsAtLeastMinPlayers() throws Exception {
		// Amount 0 makes the prize 0 when the multiplier applies: three players meet the minimum
		// of 2, and WIN's one player does not.
		config("common.multiplier.active", true, "common.multiplier.minPlayersToActivate", 2, "common.multiplier.amount", 0);
		String three = "join Steve\njoin Alex\njoin Bob\ntick 6000\n";
		run(three);
		assertEquals(0, ChatGame.prize);
		run(WIN);
		assertNotEquals(0, ChatGame.prize);

		config("common.multiplier.minPlayersToActivate", 2, "common.multiplier.amount", 0);
		run(three);
		assertNotEquals(0, ChatGame.prize);
	}

	@Test
	public void gameEndsWithoutWinnerAfterOneMinute() throws Exception {
		config();
		// 7200 = 6000 to the question + 1200, after which the game has expired and Steve's 0 is
		// just chat.
		String out = run("join Steve\ntick 7200\nSteve 0\n");
		assertTrue(out.contains("[Steve] " + PREFIX + "§cUnfortunately, the time is expired."));
		assertTrue(out.contains("[Steve] <Steve> 0") && !out.contains("winner"));
	}

	@Test
	public void chatWordsNeedTheirPermission() throws Exception {
		config("common.timeIntervall", 7);
		// Alex is no op, so his words go out as chat. Steve's are cancelled and answered, while
		// !DevName works for Alex.
		String out = run("join Steve op\njoin Alex\nAlex !creload\nAlex !creset\nSteve !creload\nSteve !creset\nAlex !DevName\n");
		assertTrue(out.contains("[Steve] <Alex> !creload") && out.contains("[Steve] <Alex> !creset") && !out.contains("<Steve>"));
		assertTrue(out.contains("[Steve] " + PREFIX + "§aThe configuration file has been reloaded!"));
		assertTrue(out.contains("[Steve] " + PREFIX + "§aThe configuration has been restored to the default configuration!"));
		assertEquals(5, YamlConfiguration.loadConfiguration(CONFIG).getInt("common.timeIntervall"));
		assertTrue(out.contains("[Alex] " + PREFIX + "§eThis plugin made by DevName aka Alex!") && !out.contains("<Alex> !DevName"));
	}

	@Test
	public void opIsToldVersionAndUpdate() throws Exception {
		String[] version = { "2.0" };
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.createContext("/pluginok/ChatJatek/version.txt", exchange -> {
			byte[] body = version[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		site.start();
		// Java's HTTP client routes plain http requests through these proxy properties, so the
		// version request reaches this server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
		try {
			config("common.checkUpdates", true);
			// Only the op hears of the version, and the update notice follows his chat line.
			String out = run("join Steve op\nSteve hi\njoin Alex\ntick 1\n");
			assertTrue(out.contains("[Steve] ChatGame v1.0"));
			assertTrue(out.indexOf("[Steve] ChatGame: A new update is available!") > out.indexOf("<Steve> hi"));
			assertFalse(out.contains("[Alex]"));

			version[0] = "1.0";
			out = run("join Steve op\ntick 1\n");
			assertTrue(out.contains("[Steve] ChatGame v1.0"));
			assertFalse(out.contains("update"));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			site.stop(0);
		}
	}

	@Test
	public void debugLinesOnlyWhenDebugIsOn() throws Exception {
		config("common.debug", true);
		// WIN plus 7200 ticks lets a later game expire too.
		String out = run(WIN + "tick 7200\n");
		assertTrue(out.contains("[ChatGame Debug]: The plugin paid via commands."));
		assertTrue(out.contains("[ChatGame Debug]: The game wich has the 3 ID has ended without a winner."));

		config("common.debug", false);
		assertFalse(run(WIN + "tick 7200\n").contains("[ChatGame Debug]"));
	}
}
