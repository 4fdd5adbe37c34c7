/*
 * Puts each joining player into a locked waiting state until they authenticate. onJoin teleports
 * to the spawn, stashes inventory and XP in the static maps, clears the inventory, marks the
 * player as authenticating, freezes movement and starts two repeating tasks. One is a
 * once-per-second countdown that shows the remaining seconds as the XP level and kicks at zero;
 * the other repeats the register or login prompt.
 */
package me.dorbenex.biologin.Events;

import java.util.HashMap;

import me.dorbenex.biologin.BioLogin;
import me.dorbenex.biologin.Files.DataFile;
import me.dorbenex.biologin.Files.Messages;
import me.dorbenex.biologin.Manager.Authenticator;
import me.dorbenex.biologin.Manager.SoundPlayer;
import me.dorbenex.biologin.Manager.SpawnManager.Spawn;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class JoinEvent implements Listener {

    private final Spawn spawn = new Spawn();

    /**
     * Public static per-player stashes, filled on join before the inventory is cleared and the XP
     * bar zeroed.
     */
    public static HashMap<Player, ItemStack[]> PlayerInventory = new HashMap<>();

    public static HashMap<Player, Integer> XpLevel = new HashMap<>();

    public static HashMap<Player, Float> Xp = new HashMap<>();

     public static HashMap<Player, Integer> TimeLeft = new HashMap<>();


    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        try {

            spawn.TeleportSpawn(player);
        } catch (IllegalArgumentException error) {
            if(player.isOp()) {
                player.sendMessage("§cYou should set the spawn location using: §7/biologin setspawn");
            }
        }
        // Stored before clear() and setExp below, otherwise the saved contents would already be
        // empty.
        PlayerInventory.put(player, player.getInventory().getContents());
        XpLevel.put(player, player.getLevel());
        Xp.put(player, player.getExp());
        player.getInventory().clear();
        Authenticator.getAuth().put(player, true);
        String title = Messages.getMessage("join-title").replace("%player%", player.getName());
        String subtitle = Messages.getMessage("join-subtitle").replace("%player%", player.getName());
        player.sendTitle(title, subtitle);
        SoundPlayer.PlaySound("random.levelup", "ENTITY_PLAYER_LEVELUP", player, 1, 1);
        player.setWalkSpeed(0.0f);
        // Negative jump amplifier keeps the player from jumping while unauthenticated
        player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 3000000, -10));
        TimeLeft.put(player, BioLogin.getInstance().getConfig().getInt("Time-left-to-kick"));
        player.setExp(0.0f);
        Authenticator.Authenticating.add(player);
        CountDown(player);
        // The period is the configured seconds times 20 ticks, e.g. 10 becomes 200 ticks; the task
        // cancels itself only when isAuthing yields null, and sends nothing while it yields false.
        new BukkitRunnable() {
            public void run() {
                if(Authenticator.isAuthing(player) != null) {
                    if (Authenticator.isAuthing(player)) {
                        // No entry under the player's UUID in the data file means no password yet,
                        // so the register prompt is sent instead of the login prompt.
                        if (DataFile.get().getString(player.getUniqueId().toString()) == null) {
                            player.sendMessage(Messages.getMessage("register-message").replace("%player%", player.getName()));

                        } else {
                            player.sendMessage(Messages.getMessage("login-message").replace("%player%", player.getName()));

                        }
                    }
                } else {
                    cancel();
                }
            }
        }.runTaskTimer(BioLogin.getInstance(), 0L, BioLogin.getInstance().getConfig().getInt("Time-to-resend-login-message") * 20L);
    }



    // Shows the remaining seconds as the XP level and kicks the player when it reaches zero
    public void CountDown(final Player player) {
        new BukkitRunnable() {


            public void run() {
                if(Authenticator.isAuthing(player) == null || !Authenticator.isAuthing(player)) {
                    cancel();
                }
                try {
                    // True whenever an auth entry exists; with none, unboxing null throws
                    // NullPointerException, which the catch below swallows.
                    if (Authenticator.isAuthing(player) != null || Authenticator.isAuthing(player)) {
                        player.setLevel(TimeLeft.get(player));
                        // Example with Time-left-to-kick 60: the first run shows level 60 and
                        // stores 59, and the sixtieth run, about 59 seconds after join, stores 0
                        // and kicks.
                        TimeLeft.put(player, TimeLeft.get(player) - 1);
                        if (TimeLeft.get(player) == 0) {
                            player.kickPlayer(Messages.getMessage("kick-message"));
                        }
                    }
                } catch(NullPointerException ignored){}
            }
        }.runTaskTimer(BioLogin.getInstance(), 0L, 20L);
    }
}
