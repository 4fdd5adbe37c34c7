// Stand-in for the Bukkit API, not the real thing.
package org.bukkit;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

/**
 * Static calls forward to one shared server; getPluginManager returns that server, unlike Bukkit,
 * which returns a PluginManager.
 */
public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static Server getPluginManager() { return server; }
    public static Command getPluginCommand(String name) { return server.commands.get(name); }
    public static Player getPlayerExact(String name) { return server.getPlayerExact(name); }
    public static World getWorld(String name) {
        if (name == null) throw new IllegalArgumentException("no world name given");
        return name.equals(server.world.getName()) ? server.world : null;
    }
}
