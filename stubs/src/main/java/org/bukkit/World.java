// Stand-in for the Bukkit API, not the real thing: the server has one world, "world".
package org.bukkit;

public class World {
    public String getName() { return "world"; }
}
