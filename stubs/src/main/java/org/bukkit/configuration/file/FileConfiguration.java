// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Top-level keys only, which is all this project uses. */
public abstract class FileConfiguration
{
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void createSection(final String path) {
        values.put(path, new LinkedHashMap<String, Object>());
    }

    /** A null value removes the key. */
    public void set(final String path, final Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public Object get(final String path) {
        return values.get(path);
    }

    /** False when the key is absent or not a boolean. */
    public boolean getBoolean(final String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    public Set<String> getKeys(final boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    /** Creates missing parent folders. */
    public void save(final File file) throws IOException {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Files.writeString(file.toPath(), saveToString(values));
    }

    protected abstract String saveToString(Map<String, Object> values);
}
