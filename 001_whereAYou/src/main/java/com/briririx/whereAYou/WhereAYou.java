/*
 * Plugin entry point: on enable it registers the event listener, binds the whereayou and wtpto
 * commands to one shared executor, and prepares the data folder and config. It then caches the
 * Logs setting in a static flag that the player data code reads whenever it decides whether to
 * write log files.
 */
package com.briririx.whereAYou;

import com.briririx.whereAYou.commands.WhereAYouCommands;
import com.briririx.whereAYou.events.WhereAYouEvents;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class WhereAYou extends JavaPlugin
{
    /**
     * Set once in onEnable from the Logs config key and false until then as a static default.
     */
    public static boolean saveLogs;

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new WhereAYouEvents(), this);
        WhereAYouCommands commandsE = new WhereAYouCommands();
        getCommand("whereayou").setExecutor(commandsE);
        getCommand("wtpto").setExecutor(commandsE);
        // Runs before the Logs value is read, so a default config file exists first.
        this.createConfig();
        saveLogs = this.getConfigLogs();
        this.getServer().getConsoleSender().sendMessage("[WhereAYou] Plugin is enabled");
    }
    
    @Override
    public void onDisable() {
        this.getServer().getConsoleSender().sendMessage("[WhereAYou] Plugin is disabled");
    }
    private void createConfig() {
        try {
            if (!this.getDataFolder().exists()) {
                this.getDataFolder().mkdirs();
            }
            final File f = new File(this.getDataFolder(), "config.yml");
            if (!f.exists()) {
                this.saveDefaultConfig();
                this.getConfig().set("Logs", true);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Returns true when the loaded config has no top-level keys, as with an empty config.yml;
	 * otherwise it returns what getBoolean yields for Logs.
	 */
	public boolean getConfigLogs() {
        if(this.getConfig().getKeys(false).size() == 0)
        {
            this.getConfig().set("Logs", true);
            return true;
        }
        if(!this.getConfig().getBoolean("Logs") && this.getConfig().getBoolean("Logs"))
            return false;
        else 
            return this.getConfig().getBoolean("Logs");
    }
}
