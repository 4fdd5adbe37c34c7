/*
 * Holds per-player login state in a static map and list, and StopAuthing restores the inventory,
 * level and experience JoinEvent saved before removing the player from the timer map, the auth map
 * and the list.
 */
package me.dorbenex.biologin.Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dorbenex.biologin.Events.JoinEvent;

import org.bukkit.entity.Player;

public class Authenticator {

    private static final HashMap<Player, Boolean> Authentication = new HashMap<>();

    public static List<Player> Authenticating = new ArrayList<>();


    /**
     * Yields null, not false, for a player with no entry in the map.
     */
    public static Boolean isAuthing(Player player) {
        return Authentication.get(player);
    }

    /**
     * Hands out the live map itself, so callers' changes alter shared state.
     */
    public static HashMap<Player, Boolean> getAuth(){
        return Authentication;
    }

    // Gives back what JoinEvent put away and ends the hold, which stops JoinEvent's timers
    public static void StopAuthing(Player player) {
        player.getInventory().setContents(JoinEvent.PlayerInventory.get(player));
        player.setLevel(JoinEvent.XpLevel.get(player));
        player.setExp(JoinEvent.Xp.get(player));
        JoinEvent.TimeLeft.remove(player);
        Authenticator.getAuth().remove(player);
        Authenticator.Authenticating.remove(player);
    }

}
