// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.inventory;

public record ItemStack(String type, int amount) {}
