// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event {
    private final Player player;
    protected String message;
    /**
     * Every event is cancellable here; in Bukkit only Cancellable events are.
     */
    private boolean cancelled;

    public Event(Player player, String message) { this.player = player; this.message = message; }
    public Player getPlayer() { return player; }
    public String getMessage() { return message; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
