// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier) {}
