/*
 * On enable, hands two blessings to the static Blessing registry. Each keeps who started it and a
 * running flag that start sets and stop clears, and reports its fixed name and text.
 */
package hu.dratetec.example;

import hu.dratetec.plugin.api.Blessing;

import org.bukkit.plugin.java.JavaPlugin;

// The ÁldásAPI's example: a plug-in that registers two blessings.
public class ExamplePlugin extends JavaPlugin
{
    @Override
    public void onEnable()
    {
        Blessing.registerBlessing(new ExampleBlessing("Eső", "Megáldott az eső."));
        Blessing.registerBlessing(new ExampleBlessing("Napfény", "Megáldott a napfény."));
    }

    private static class ExampleBlessing extends Blessing
    {
        private final String name;
        private final String text;
        private String starter;
        private boolean running;

        ExampleBlessing(String name, String text) { this.name = name; this.text = text; }

        /**
         * stop leaves starter as it was, so getStarter still names the last executor.
         */
        @Override public void stop() { running = false; }
        @Override protected void start(String executor) { starter = executor; running = true; }
        @Override public boolean isRunning() { return running; }
        @Override public String getName() { return name; }
        @Override public String getStarter() { return starter; }
        @Override public String getText() { return text; }
    }
}
