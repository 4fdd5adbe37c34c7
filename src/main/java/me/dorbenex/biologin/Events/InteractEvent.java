/*
 * Keeps players who are still authenticating out of chat and commands, while letting /login and
 * /register through.
 */
package me.dorbenex.biologin.Events;

import me.dorbenex.biologin.Files.Messages;
import me.dorbenex.biologin.Manager.Authenticator;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class InteractEvent implements Listener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        // isAuthing yields a Boolean that can be null for players with no auth entry, so it is
        // null-checked before unboxing.
        if(Authenticator.isAuthing(player) != null) {
            if (Authenticator.isAuthing(player)) {
                e.setCancelled(true);
                player.sendMessage(Messages.getMessage("cant-chat"));
            }
        }
        // Authenticating players are also dropped from every message's recipients, so they see no
        // one else's chat.
        for (Player Authenticating : Authenticator.Authenticating) {
            e.getRecipients().remove(Authenticating);
        }
    }
    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        Player player = e.getPlayer();
        // Only the first word is compared, case-insensitively: /LOGIN secret becomes /LOGIN and is
        // allowed.
        String command = e.getMessage().split(" ", 2)[0];
        if (!command.equalsIgnoreCase("/login")) {
            if (!command.equalsIgnoreCase("/register")) {
                if(Authenticator.isAuthing(player) != null) {
                    if (Authenticator.isAuthing(player)) {
                        e.setCancelled(true);
                        player.sendMessage(Messages.getMessage("cant-command"));
                    }
                }
            }
        }
    }
}
