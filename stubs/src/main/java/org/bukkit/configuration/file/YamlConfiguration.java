// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** YAML through snakeyaml; a Location is written as its tagged map and read back as a Location. */
public class YamlConfiguration extends FileConfiguration
{
    /** A missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(final File file) {
        final YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader in = Files.newBufferedReader(file.toPath())) {
                final Map<?, ?> map = new Yaml().load(in);
                if (map != null) {
                    map.forEach((key, value) -> config.set(String.valueOf(key), isLocation(value) ? Location.deserialize((Map<?, ?>) value) : value));
                }
            }
            catch (IOException e) {
                System.err.println("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    private static boolean isLocation(final Object value) {
        return value instanceof Map && Location.class.getName().equals(((Map<?, ?>) value).get("=="));
    }

    @Override
    protected String saveToString(final Map<String, Object> values) {
        final Map<String, Object> out = new LinkedHashMap<>();
        values.forEach((key, value) -> out.put(key, value instanceof Location ? ((Location) value).serialize() : value));
        final DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(out);
    }
}
