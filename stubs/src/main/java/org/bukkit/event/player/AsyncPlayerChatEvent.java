// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.event.player;

import java.util.Set;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class AsyncPlayerChatEvent extends Event {
    private final Set<Player> recipients;

    public AsyncPlayerChatEvent(Player player, String message, Set<Player> recipients) { super(player, message); this.recipients = recipients; }
    public Set<Player> getRecipients() { return recipients; }
}
