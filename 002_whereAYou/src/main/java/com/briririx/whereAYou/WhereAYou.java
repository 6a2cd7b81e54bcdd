package com.briririx.whereAYou;

import com.briririx.whereAYou.commands.WhereAYouCommands;
import com.briririx.whereAYou.data.Language;
import com.briririx.whereAYou.events.WhereAYouEvents;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point; saveLogs is a static flag that PlayerData reads on every write, so it must
 * be set before any player event is handled.
 */
public class WhereAYou extends JavaPlugin {
	
	public static boolean saveLogs;
	
	//This method will be called when server starts
	@Override
	public void onEnable() {		
		//Registration listeners
		getServer().getPluginManager().registerEvents(new WhereAYouEvents(), this);
				
		//Registration commands
		WhereAYouCommands commandsE = new WhereAYouCommands();
		// Both names must be declared in plugin.yml, otherwise getCommand returns null and
		// enabling fails here.
		getCommand("whereayou").setExecutor(commandsE);
		getCommand("wtpto").setExecutor(commandsE);
		
		//Create config
		createConfig();
		// Read only once at enable, so later edits to "Logs" take effect only after the plugin is
		// enabled again.
		saveLogs = getConfigLogs();
		
		//Create LangFile
		Language lang = new Language();
		lang.createLangFile(getDataFolder());
		
		//Information
		this.getServer().getConsoleSender().sendMessage("[WhereAYou] Plugin is enabled");
        
	}
	
	//This method will be called when server is turning off
	@Override
	public void onDisable() {		
		//Information
		this.getServer().getConsoleSender().sendMessage("[WhereAYou] Plugin is disabled");		
	}
	
	//Create plugin config file
	private void createConfig() {
		try {
			if(!getDataFolder().exists()) {
				getDataFolder().mkdirs();
			}
			File f = new File(getDataFolder(),"config.yml");
			if(!f.exists()) {
				
				saveDefaultConfig();	
				// This value is only held in memory; nothing here writes it back to config.yml.
				getConfig().set("Logs",true);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	//Reads config and set data
	public boolean getConfigLogs() {
		// Set exists only for first run or config clear	
		
		//If config don't have keys
		if(getConfig().getKeys(false).size() == 0) {
			// An empty config turns logging on, in memory only.
			getConfig().set("Logs",true);
			return true;
		}else {
			//Set FALSE
			if(!getConfig().getBoolean("Logs") && getConfig().getBoolean("Logs")) return false;
			//Set TRUE
			else {
				// getBoolean gives false when "Logs" is absent and no default supplies it.
				return getConfig().getBoolean("Logs");
			}			
		}		
	}

}
