/*
 * Checks the BlockedCommands plug-in by running the stub server's Main on scripted console lines
 * and reading what it prints and what it saves under common.blockedCommands. Before each test the
 * config is deleted, and an empty run lets the plug-in write a fresh one, which block then edits
 * for the next run. The reload test instead works on the server that this empty run leaves in
 * Bukkit's static field.
 */
package hu.dratetec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

public class BlockedCommandsTest {

    private static final File CONFIG = new File("plugins/BlockedCommands/config.yml");

    /**
     * Unlike Runnable, this lets capture take lambdas that throw checked exceptions, such as
     * Main.main.
     */
    private interface Action {

        void run() throws Exception;

    }

    private static String capture(Action action) throws Exception {

        PrintStream console = System.out;

        ByteArrayOutputStream printed = new ByteArrayOutputStream();

        System.setOut(new PrintStream(printed, true, "UTF-8"));

        try {
            action.run();
        } finally {
            // This is restored in finally so that a failing action cannot leave later output
            // captured.
            System.setOut(console);
        }

        return printed.toString("UTF-8");
    }

    // Runs the stand-in server with BlockedCommands on the given console lines.
    private static String run(String lines) throws Exception {

        System.setIn(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8)));

        return capture(() -> org.bukkit.craftbukkit.Main.main(new String[] { "target/classes" }));
    }

    private static void block(String... commands) throws Exception {

        YamlConfiguration config = YamlConfiguration.loadConfiguration(CONFIG);

        config.set("common.blockedCommands", Arrays.asList(commands));

        config.save(CONFIG);
    }

    /**
     * An absent key reads as an empty list.
     */
    private static List<String> blocked() {

        return YamlConfiguration.loadConfiguration(CONFIG).getStringList("common.blockedCommands");
    }

    @Before
    public void freshStart() throws Exception {

        CONFIG.delete();

        run("");
    }

    @Test
    public void enableRemovesListedCommands() throws Exception {

        block("plugins");

        // The list is applied on enable, so /plugins is unknown to Steve from the start.
        String out = run("join Steve\nSteve /plugins\n");

        assertTrue(out.contains("§f[§cBlockedCommands§f] §aRemoved plugins command."));
        assertTrue(out.contains("[Steve] Unknown command: /plugins"));
    }

    @Test
    public void addBlocksAtOnceAndSaves() throws Exception {

        // The add works at once in the same run and is saved.
        String out = run("join Steve op\nSteve /bcommands add plugins\nSteve /plugins\n");

        assertTrue(out.contains("[Steve] §f[§cBlockedCommands§f] §aYou successfully added the following command: plugins!"));
        assertTrue(out.contains("[Steve] Unknown command: /plugins"));
        assertEquals(Collections.singletonList("plugins"), blocked());
    }

    @Test
    public void removeUnlistsOnlyBlockedCommands() throws Exception {

        block("plugins", "me");

        // The second remove finds plugins unlisted, and a fresh run then shows the removal was
        // saved too.
        String out = run("join Steve op\nSteve /bcommands remove plugins\nSteve /plugins\nSteve /bcommands remove plugins\n");

        assertTrue(out.contains("[Steve] §f[§cBlockedCommands§f] §aYou successfully removed the following command: plugins!"));
        assertTrue(out.contains("[Steve] §f[§cBlockedCommands§f] §cThat command is not blocked!"));
        assertTrue(out.contains("[Steve] Plugins (1): BlockedCommands"));
        assertEquals(Collections.singletonList("me"), blocked());
        assertTrue(run("join Steve\nSteve /plugins\n").contains("[Steve] Plugins (1): BlockedCommands"));
    }

    @Test
    public void reloadReadsTheConfigAgain() throws Exception {

        block("plugins");

        // No Main run happens here: commands go through the server left in Bukkit by freshStart,
        // with the console holding every permission.
        String out = capture(() -> {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "bcommands reload");
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "plugins");
        });

        assertTrue(out.contains("§f[§cBlockedCommands§f] §aConfiguration successfully reloaded!"));
        assertTrue(out.contains("Unknown command: /plugins"));
    }

    @Test
    public void helpAndPermission() throws Exception {

        // "Available commands:" appears three times for Steve's three /bcommands lines. Alex, no
        // op, is refused, /plugins still lists the plug-in, and nothing is saved.
        String out = run("join Steve op\njoin Alex\nSteve /bcommands\nSteve /bcommands list\nSteve /bcommands add a b\nAlex /bcommands add plugins\nAlex /plugins\n");

        assertEquals(3, out.split("Available commands:", -1).length - 1);
        assertTrue(out.contains("[Alex] §cYou don't have permission to perform this command!"));
        assertTrue(out.contains("[Alex] Plugins (1): BlockedCommands"));
        assertEquals(Collections.emptyList(), blocked());
    }
}
