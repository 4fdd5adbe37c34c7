// Stand-in for the Bukkit API, not the real thing: what the player is shown is printed as "[Name] text".
package org.bukkit.entity;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final Inventory inventory = new Inventory();
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private boolean op;
    private int level;
    private float exp, walkSpeed = 0.2f;
    private Location location;

    public Player(Server server, String name) { this.server = server; this.name = name; location = new Location(server.world, 0, 64, 0, 0, 0); }
    public String getName() { return name; }
    /**
     * This hashes the bare name, unlike Bukkit's offline-mode UUID, which hashes "OfflinePlayer:"
     * plus the name.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)); }
    public boolean isOp() { return op; }
    public void setOp(boolean value) { op = value; }
    public void sendMessage(String message) { server.sendMessage("[" + name + "] " + message); }
    public Inventory getInventory() { return inventory; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public float getExp() { return exp; }
    public void setExp(float exp) { this.exp = exp; }
    public float getWalkSpeed() { return walkSpeed; }
    public void setWalkSpeed(float speed) { walkSpeed = speed; }
    public Collection<PotionEffect> getActivePotionEffects() { return effects.values(); }
    public void addPotionEffect(PotionEffect effect) { effects.put(effect.type(), effect); }
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    public Location getLocation() { return location; }
    public void teleport(Location to) {
        if (to.getWorld() == null) throw new IllegalArgumentException("location has no world");
        location = to;
        sendMessage("(teleported) " + to);
    }
    public void sendTitle(String title, String subtitle) { sendMessage("(title) " + title + " | " + subtitle); }
    public void playSound(Location at, Sound sound, float volume, float pitch) { sendMessage("(sound) " + sound); }
    public void playSound(Location at, String sound, float volume, float pitch) { sendMessage("(sound) " + sound); }
    /**
     * No PlayerKickEvent fires, unlike Bukkit, where a kick fires one before the quit.
     */
    public void kickPlayer(String message) { sendMessage("(kicked) " + message); server.quit(this); }
    public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
        if (!server.channels.contains(channel)) throw new IllegalArgumentException("channel not registered: " + channel);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
        String text = "(plugin message " + channel + ")";
        try { while (in.available() > 0) text += " " + in.readUTF(); } catch (IOException e) { throw new UncheckedIOException(e); }
        sendMessage(text);
    }

    public static class Inventory {
        private ItemStack[] contents = new ItemStack[36];

        public ItemStack[] getContents() { return contents.clone(); }
        public void setContents(ItemStack[] items) { contents = items.clone(); }
        public void clear() { contents = new ItemStack[36]; }
        /**
         * Each item takes the first empty slot and is silently lost when none is free. Bukkit
         * merges into matching stacks and returns leftovers.
         */
        public void addItem(ItemStack item) { int slot = Arrays.asList(contents).indexOf(null); if (slot >= 0) contents[slot] = item; }
    }
}
