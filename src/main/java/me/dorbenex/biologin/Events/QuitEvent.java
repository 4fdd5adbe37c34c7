/*
 * On quit, a player still authenticating is handed to Authenticator.StopAuthing and their quit
 * broadcast is suppressed by setting the message to null; the null check avoids unboxing a missing
 * entry.
 */
package me.dorbenex.biologin.Events;

import me.dorbenex.biologin.Manager.Authenticator;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitEvent implements Listener {

    @EventHandler
    public void onLeave(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        if(Authenticator.isAuthing(player) != null) {
            if (Authenticator.isAuthing(player)) {
                Authenticator.StopAuthing(player);
                e.setQuitMessage(null);
            }
        }
    }
}
