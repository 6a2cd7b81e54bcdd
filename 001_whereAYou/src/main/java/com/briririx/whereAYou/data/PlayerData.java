/*
 * Stores and reads one YAML record per player at PlayerData/<name>.yml under the plugin's data
 * folder, plus an append-only text log <name>logs.yml while WhereAYou.saveLogs is set. create
 * writes a record with placeholder values the first time a name is seen. saveData overwrites the
 * login or logout fields and appends a log line, and getStringData and getLocation read the record
 * back for the commands. Every method is static and looks up the plugin instance through
 * JavaPlugin.getPlugin on each call. Both read methods refuse names that resolve outside the
 * PlayerData folder.
 */
package com.briririx.whereAYou.data;

import com.briririx.whereAYou.WhereAYou;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerData extends JavaPlugin
{
    public static void create(final Player player) {
        
        String playerName = player.getName();
        final Plugin plugin = JavaPlugin.getPlugin(WhereAYou.class);
        final File userdata = new File(plugin.getDataFolder(), File.separator + "PlayerData");
        final File f = new File(userdata, File.separator + playerName +".yml");
        // Loading a missing file yields an empty configuration, so loading before the exists check
        // does no harm.
        final FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);
        if (!f.exists()) {
            try {
                playerData.createSection("LoginPosition");
                playerData.set("LoginPosition", "null");
                playerData.createSection("LoginPositionDate");
                playerData.set("LoginPositionDate", "null");
                playerData.createSection("LogoutPosition");
                playerData.set("LogoutPosition", "null");
                playerData.createSection("LocationPosition");
                // A real null removes the key, unlike the other four placeholders that hold the
                // string "null", so getLocation returns null until a logout save writes a
                // Location.
                playerData.set("LocationPosition", null);
                playerData.createSection("LogoutPositionDate");
                playerData.set("LogoutPositionDate", "null");

                // Saving the record creates the PlayerData folder if needed, which the log stream
                // below relies on because FileOutputStream does not create directories.
                playerData.save(f);
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }
        if (WhereAYou.saveLogs) {
            final File flogs = new File(userdata, File.separator + playerName + "logs.yml");
            if (!flogs.exists()) {
                // The header is written only when the log file is first made; append mode keeps
                // any later lines after it.
                try (PrintStream out = new PrintStream(new FileOutputStream(flogs, true))) {
                    out.printf("#THE FIRST LOG IS THE OLDEST#\n");
                }
                catch(FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * When login is true, the method replaces LoginPosition and its date; otherwise it replaces
     * LogoutPosition, the full Location and its date. Each branch loads, edits and saves the whole
     * file, so the other kind's fields survive.
     */
    public static void saveData(final Player player, final String position, final boolean login) {
        final Plugin plugin = JavaPlugin.getPlugin(WhereAYou.class);
        final File userdata = new File(plugin.getDataFolder(), File.separator + "PlayerData");
        final File f = new File(userdata, player.getName() + ".yml");
        final File flogs= new File(userdata, player.getName() + "logs.yml");
        if (f == null) {
            return;
        }
        if (flogs == null) {
            return;
        }
        // Times are server local time, formatted as year/month/day then 24-hour
        // hour:minute:second.
        final DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
        final LocalDateTime now = LocalDateTime.now();
        if (login) {
            final FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);
            
            try {
                playerData.set("LoginPosition", position);
                playerData.set("LoginPositionDate", dtf.format(now));
                playerData.save(f);   
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            if(WhereAYou.saveLogs)
            {
                try (PrintStream out = new PrintStream(new FileOutputStream(flogs, true))) {
                    // Each log line holds the event kind, time, the given position string and the
                    // current world name, ended with CRLF; append mode creates the file if it is
                    // absent.
                    out.printf("%s\r\n", "LOGIN: " + dtf.format(now) + " " + position + " " + player.getLocation().getWorld().getName());
                }
                catch(FileNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        }
        else {
            final FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);
            try {
                playerData.set("LogoutPosition", position);
                // Bukkit serializes the Location into the YAML, which lets getLocation cast it
                // back.
                playerData.set("LocationPosition", player.getLocation());
                playerData.set("LogoutPositionDate", dtf.format(now));
                playerData.save(f);
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            if(WhereAYou.saveLogs)
            {
                try (PrintStream out = new PrintStream(new FileOutputStream(flogs, true))) {
                    out.printf("%s\r\n", "LOGOUT: " + dtf.format(now) + " " + position + " " + player.getLocation().getWorld().getName());
                }
                catch(FileNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Returns two parts meant to be concatenated, a green login line and a newline-led red logout
     * line. An unknown name yields a not-found message with an empty second part, while a record
     * still holding create's placeholders prints the word null for each value.
     */
    public static String[] getStringData(final String player) {
        final Plugin plugin = JavaPlugin.getPlugin(WhereAYou.class);
        final File userdata = new File(plugin.getDataFolder(), File.separator + "PlayerData");
        final File f = new File(userdata, player + ".yml");
        // The check rejects names such as ../x whose file would resolve outside PlayerData.
        if (f == null || !isInside(userdata, f)) {
            String[] out = {"Player " + player + " does not exist", ""};
            return out;
        }
        final FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);
        // A missing file loads as an empty config, so the absent LoginPosition key is what detects
        // an unknown player.
        if (playerData == null || playerData.get("LoginPosition") == null) {
            String[] out = {"Player " + player + " does not exist", ""};
            return out;
        }
        String[] out = {ChatColor.GREEN + "Login position: " + ChatColor.RESET + playerData.get("LoginPosition").toString() + " " + playerData.get("LoginPositionDate"), "\n" + ChatColor.RED + "Logout position: " + ChatColor.RESET + playerData.get("LogoutPosition") + " " + playerData.get("LogoutPositionDate")};
        return out;
    }
    
    public static Location getLocation(String player) {
        final Plugin plugin = JavaPlugin.getPlugin(WhereAYou.class);
        final File userdata = new File(plugin.getDataFolder(), File.separator + "PlayerData");
        final File f = new File(userdata, player + ".yml");
        if (f == null || !isInside(userdata, f)) {
            return null;
        }
        final FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);
        if (playerData == null || playerData.get("LocationPosition") == null) {
            return null;
        }
        else {
            // The value is one saveData stored as a Location, so the cast holds for records
            // written there.
            return (Location)playerData.get("LocationPosition");
        }
        
    }
    
    /**
     * Canonical paths resolve .. segments and symbolic links, and Path.startsWith compares whole
     * name components, so PlayerDataX does not count as inside PlayerData; any IOException counts
     * as outside.
     */
    private static boolean isInside(final File base, final File f) {
        try {
            return f.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath());
        }
        catch(IOException e) {
            return false;
        }
    }
    
}
