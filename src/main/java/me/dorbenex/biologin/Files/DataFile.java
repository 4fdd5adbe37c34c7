/*
 * Loads data.yml from the plugin's data folder into one static configuration that callers share
 * through get and write back with save; PasswordManager keeps passwords there under each player's
 * UUID string.
 */
package me.dorbenex.biologin.Files;

import java.io.File;
import java.io.IOException;

import me.dorbenex.biologin.BioLogin;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataFile {

    private static File file;
    private static FileConfiguration customFile;

    /**
     * Must run before get or save, because both fields start null. Unlike the locations and
     * messages classes, there is no reload, so edits made on disk are only seen after setup runs
     * again.
     */
    public static void setup() {
        file = new File(BioLogin.getInstance().getDataFolder(), "data.yml");
        customFile = YamlConfiguration.loadConfiguration(file);
    }

    public static FileConfiguration get() {
        return customFile;
    }

    public static void save() {
        try {
            customFile.save(file);
        } catch (IOException e) {
            // A failed write is only printed, so the values stay in memory unsaved.
            e.printStackTrace();
        }
    }
}
