/*
 * Tests the ÁldásAPI plug-in's /aldas command and the static Blessing registry with two test
 * blessings, Eso and Szel, that log to System.out. The registry is static, so REGISTERED's first
 * run registers them once for every test, and stopAll halts any still running before each test.
 * Later runs feed joins, commands and ticks and check the printed lines.
 */
package hu.dratetec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hu.dratetec.plugin.api.Blessing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.libs.jline.internal.Log;
import org.junit.Before;
import org.junit.Test;

public class BlessingTest
{
    // A blessing as a plug-in using the API writes one; it tells when it starts and stops.
    private static class TestBlessing extends Blessing
    {
        private final String name;
        private String starter;
        private boolean running;

        TestBlessing(String name) { this.name = name; }

        @Override public void stop() { running = false; Log.info(name + " stopped"); }
        @Override protected void start(String executor) { starter = executor; running = true; Log.info(name + " started by " + executor); }
        @Override public boolean isRunning() { return running; }
        @Override public String getName() { return name; }
        @Override public String getStarter() { return starter; }
        @Override public String getText() { return name; }
    }

    /**
     * This runs at class load and keeps the log that registering prints, which
     * registeringLogsAndAldasLists checks.
     */
    private static final String REGISTERED = run("");

    // Runs the stand-in server with ÁldásAPI on the given console lines; the first run registers two blessings.
    private static String run(String lines)
    {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8)));
        try
        {
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            org.bukkit.craftbukkit.Main.main(new String[] { "target/classes" });
            // The empty check keeps later runs from registering the same blessings again.
            // Registering happens after Main returns, while output is still captured.
            if (Blessing.getRegisteredBlessings().isEmpty())
            {
                Blessing.registerBlessing(new TestBlessing("Eso"));
                Blessing.registerBlessing(new TestBlessing("Szel"));
            }
            return printed.toString("UTF-8");
        }
        catch (Exception e) { throw new AssertionError(e); }
        finally { System.setOut(console); }
    }

    /**
     * Unlike ChatGameTest's count, part is a regex here, so callers escape [ and ].
     */
    private static int count(String text, String part) { return text.split(part, -1).length - 1; }

    @Before
    public void stopAll() { Blessing.stopRegisteredBlessings(); }

    @Test
    public void registeringLogsAndAldasLists()
    {
        assertTrue(REGISTERED.contains("[INFO] Regisztralva a(z) Eso aldas!"));
        String out = run("join Steve\nSteve /aldas\nSteve /aldas Eso Szel\n");
        // Both the bare /aldas and the one with two names list the blessings, so each line appears
        // twice.
        assertEquals(2, count(out, "\\[Steve\\] §f\\[§6ÁldásAPI§f\\] §eJelenleg elérhető áldások:"));
        assertEquals(2, count(out, "\\[Steve\\] Eso\n"));
        assertEquals(2, count(out, "\\[Steve\\] Szel\n"));
    }

    @Test
    public void startedBlessingEndsByItself()
    {
        // eSO finds Eso regardless of case, and the blessing stops only on tick 72000, after the
        // chat at 71999.
        String out = run("join Steve\nSteve /aldas eSO\ntick 71999\nSteve almost\ntick 1\n");
        assertTrue(out.contains("[Steve] §7Az istenek egy §eEso §7áldással ajándékoztak meg benneteket!"));
        assertTrue(out.contains("Eso started by Steve"));
        assertTrue(out.indexOf("Eso stopped") > out.indexOf("<Steve> almost"));
    }

    @Test
    public void stoppingBlessingCancelsItsEnd()
    {
        // Szel starts at tick 100 and the run ends at 72099, one short of Szel's 72000-tick end,
        // so Szel never stops while Eso stops once.
        String out = run("join Steve\nSteve /aldas Eso\ntick 100\nSteve /aldas Szel\nSteve /aldas Eso\ntick 71999\n");
        assertEquals(1, count(out, "Eso stopped"));
        assertTrue(out.contains("Szel started by Steve"));
        assertFalse(out.contains("Szel stopped"));
    }

    @Test
    public void unknownBlessingIsNotFound()
    {
        assertTrue(run("join Steve\nSteve /aldas Ko\n").contains("[Steve] §f[§6ÁldásAPI§f] §cNem található ilyen áldás!"));
    }
}
