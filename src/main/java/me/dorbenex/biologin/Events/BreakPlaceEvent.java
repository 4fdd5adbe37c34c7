/*
 * Cancels block breaking and placing while Authenticator reports the player as still
 * authenticating. Both handlers run the same two-step check, and a null state lets the event go
 * ahead.
 */
package me.dorbenex.biologin.Events;

import me.dorbenex.biologin.Manager.Authenticator;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BreakPlaceEvent implements Listener {

    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        Player player = e.getPlayer();
        // isAuthing returns a Boolean that may be null, so null is tested first. Unboxing a null
        // inside the inner if would throw NullPointerException.
        if(Authenticator.isAuthing(player) != null) {
            if (Authenticator.isAuthing(player)) {
                e.setCancelled(true);
            }
        }
    }
    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        Player player = e.getPlayer();
        if(Authenticator.isAuthing(player) != null) {
            if (Authenticator.isAuthing(player)) {
                e.setCancelled(true);
            }
        }
    }
}
