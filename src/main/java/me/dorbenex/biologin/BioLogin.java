/*
 * Starts and stops the login plugin. onEnable publishes the instance for getInstance, prepares
 * config.yml and the locations, messages and data files, binds /biologin, /login and /register to
 * CommandManager, opens the BungeeCord outgoing channel and registers the join, quit, block and
 * chat listeners. If the Bungeecord option is on but spigot.yml does not enable bungeecord, the
 * option is switched off and saved. onDisable kicks every player still waiting to authenticate.
 */
package me.dorbenex.biologin;

import java.io.File;

import me.dorbenex.biologin.Commands.CommandManager;
import me.dorbenex.biologin.Events.BreakPlaceEvent;
import me.dorbenex.biologin.Events.InteractEvent;
import me.dorbenex.biologin.Events.JoinEvent;
import me.dorbenex.biologin.Events.QuitEvent;
import me.dorbenex.biologin.Files.DataFile;
import me.dorbenex.biologin.Files.LocationsFile;
import me.dorbenex.biologin.Files.Messages;
import me.dorbenex.biologin.Files.MessagesFile;
import me.dorbenex.biologin.Manager.Authenticator;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BioLogin extends JavaPlugin {

    private static final String AES = "AES";
    private static BioLogin plugin;

    @Override
    public void onEnable() {
        // Assigned first so that any getInstance call made during the rest of startup returns this
        // plugin; until this runs, getInstance returns null.
        plugin = this;
        saveDefaultConfig();
        LocationsFile.setup();
        LocationsFile.save();
        MessagesFile.setup();
        MessagesFile.save();
        DataFile.setup();
        DataFile.save();
        Bukkit.getPluginCommand("biologin").setExecutor(new CommandManager());
        Bukkit.getPluginCommand("login").setExecutor(new CommandManager());
        Bukkit.getPluginCommand("register").setExecutor(new CommandManager());
        getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        Bukkit.getPluginManager().registerEvents(new JoinEvent(), this);
        Bukkit.getPluginManager().registerEvents(new QuitEvent(), this);
        Bukkit.getPluginManager().registerEvents(new BreakPlaceEvent(), this);
        Bukkit.getPluginManager().registerEvents(new InteractEvent(), this);
        if(getConfig().getBoolean("Bungeecord.enabled")) {
            // Walks two folders up from the data folder, e.g. plugins/BioLogin to plugins to the
            // server root, where spigot.yml sits.
            File file = new File(Bukkit.getServer().getPluginManager().getPlugin("BioLogin").getDataFolder().getParentFile().getParentFile(), "spigot.yml");
            FileConfiguration spigotConfig = YamlConfiguration.loadConfiguration(file);
            if(!spigotConfig.getBoolean("settings.bungeecord")) {
                getServer().getConsoleSender().sendMessage("§e[WARNING] SERVER IS NOT ON BUNGEECORD MODE, YOU CAN'T USE THE BUNGEECORD FEATURE");
                getConfig().set("Bungeecord.enabled", false);
                saveConfig();
                // Saving then reloading leaves the in-memory config holding false, so later reads
                // of Bungeecord.enabled see the feature as off.
                reloadConfig();
            }
        }
        getServer().getConsoleSender().sendMessage("[BioLogin] Successfully Started Plugin!");
    }

    @Override
    public void onDisable() {
        for (Player Authenticating : Authenticator.Authenticating) {
            Authenticating.kickPlayer(Messages.getMessage("reload-kick"));
        }
        getServer().getConsoleSender().sendMessage("[BioLogin] Successfully Disabled Plugin!");
    }


    public static BioLogin getInstance() {
        return plugin;
    }

}
