// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
    private static final Map<Class<?>, JavaPlugin> PLUGINS = new HashMap<>();
    private FileConfiguration config;

    protected JavaPlugin() {
        PLUGINS.put(getClass(), this);
    }

    public static <T extends JavaPlugin> T getPlugin(final Class<T> type) {
        return type.cast(PLUGINS.get(type));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public File getDataFolder() {
        return getServer().getPluginFolder();
    }

    public PluginCommand getCommand(final String name) {
        return getServer().getPluginCommand(name);
    }

    /** Loaded from the data folder's config.yml on the first call, then kept. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        }
        return config;
    }

    /** Copies the jar's own config.yml into the data folder when the file is absent. */
    public void saveDefaultConfig() {
        final File file = new File(getDataFolder(), "config.yml");
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
