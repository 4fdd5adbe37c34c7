// Stand-in for the Bukkit API, not the real thing.
package org.bukkit;

public enum Sound { ENTITY_PLAYER_LEVELUP, ENTITY_CHICKEN_EGG }
