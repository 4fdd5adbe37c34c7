package me.dorbenex.biologin.Manager;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundPlayer {

    /**
     * fallbackSound is played by raw name when sound is not a constant of this
     * server's Sound enum.
     */
    public static void PlaySound(String fallbackSound, String sound, Player player, float volume, float pitch){

        try {
            player.playSound(player.getLocation(), Sound.valueOf(sound), volume, pitch);
        }catch (IllegalArgumentException error){
            player.playSound(player.getLocation(), fallbackSound, volume, pitch);
        }
    }
}
