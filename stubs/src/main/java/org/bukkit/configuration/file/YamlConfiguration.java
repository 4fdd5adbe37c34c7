// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        // Read errors throw here, whereas Bukkit logs them and returns an empty configuration.
        if (file.exists()) try (Reader in = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> map = new Yaml().load(in);
            if (map != null) config.root = map;
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return config;
    }
}
