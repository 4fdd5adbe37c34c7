// Stand-in for the Bukkit API, not the real thing: it runs on the stand-in server's ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private boolean cancelled;

    public void cancel() { cancelled = true; }
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        long[] wait = {Math.max(1, delay)};
        plugin.getServer().tasks.add(() -> {
            if (!cancelled && --wait[0] == 0) { wait[0] = Math.max(1, period); run(); }
            return cancelled;
        });
    }
}
