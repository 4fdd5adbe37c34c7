/*
 * Saves an operator's current position and facing as the lobby spawn in the locations file, and
 * teleports players to that stored point. SetSpawn writes six Lobby keys and saves; TeleportSpawn
 * reads the same keys back into a Location, so their names must match.
 */
package me.dorbenex.biologin.Manager.SpawnManager;

import me.dorbenex.biologin.Files.LocationsFile;
import me.dorbenex.biologin.Files.Messages;
import me.dorbenex.biologin.Manager.SoundPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Spawn {

    public void SetSpawn(Player player) {
        if(player.isOp()){
            LocationsFile.get().set("Lobby.x", player.getLocation().getX());
            LocationsFile.get().set("Lobby.y", player.getLocation().getY());
            LocationsFile.get().set("Lobby.z", player.getLocation().getZ());
            LocationsFile.get().set("Lobby.yaw", player.getLocation().getYaw());
            LocationsFile.get().set("Lobby.pitch", player.getLocation().getPitch());
            // Only the world name is stored; TeleportSpawn looks the world up by this name.
            LocationsFile.get().set("Lobby.world", player.getLocation().getWorld().getName());
            LocationsFile.save();

            player.sendMessage("§a✦ §7Successfully Set Spawn Point!");

            // Tries the enum sound constant first and falls back to the raw sound name when the
            // enum lacks it.
            SoundPlayer.PlaySound("random.pop", "ENTITY_CHICKEN_EGG", player, 1, 1);
        }else{
            player.sendMessage(Messages.getMessage("no-permission"));
        }
    }

    public void TeleportSpawn(Player player){
        // Missing keys read as 0.0, so before any SetSpawn the coordinates are all zero.
        double x = LocationsFile.get().getDouble("Lobby.x");
        double y = LocationsFile.get().getDouble("Lobby.y");
        double z = LocationsFile.get().getDouble("Lobby.z");
        // Yaw and pitch are stored as doubles and narrowed to float for Location.
        float yaw = (float)LocationsFile.get().getDouble("Lobby.yaw");
        float pitch = (float)LocationsFile.get().getDouble("Lobby.pitch");
        String world = LocationsFile.get().getString("Lobby.world");

        Location spawn = new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
        player.teleport(spawn);
    }

}
