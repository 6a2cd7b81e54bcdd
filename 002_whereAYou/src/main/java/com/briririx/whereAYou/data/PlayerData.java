/*
 * Keeps each player's last login and logout details in a YAML file named after the player under
 * the plugin's PlayerData folder, and can also append events to a separate log text file. create
 * prepares the files, saveData writes one login or one logout, and getStringData and getLocation
 * read the stored values back for the commands. Every method looks up the running plugin to find
 * the data folder, and log writing depends on the shared static WhereAYou.saveLogs flag.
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

public class PlayerData extends JavaPlugin{

	//Method for creating or editing player in data file
	public static void create(Player player)
	{			
		String playerName = player.getName();		
		// Fetches the running plugin only to reach its data folder, so every path built here lands
		// in the same PlayerData folder.
		Plugin plugin = WhereAYou.getPlugin(WhereAYou.class);				
		//Plugin folder 
		File userdata = new File(plugin.getDataFolder(), File.separator + "PlayerData");		
		//Player file
		File f = new File(userdata, File.separator + playerName + ".yml");			
		// Loading a file that does not exist yet gives an empty configuration, so the defaults
		// below are filled in only for a new player.
		FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);	
		
		//create values in new file
		if(!f.exists()) {
			// The text "null" is stored as a placeholder, so getStringData finds LoginPosition set
			// and prints these words until a real login is saved.
			try {
				playerData.createSection("LoginPosition");
				playerData.set("LoginPosition", "null");
				
				playerData.createSection("LoginPositionDate");
				playerData.set("LoginPositionDate","null");
				
				playerData.createSection("LogoutPosition");
				playerData.set("LogoutPosition", "null");
				
				playerData.createSection("LocationPosition");
				playerData.set("LocationPosition", null);
				
				playerData.createSection("LogoutPositionDate");
				playerData.set("LogoutPositionDate","null");
				
				// Only new files are written here, so positions saved at earlier visits survive
				// each later call.
				playerData.save(f);
			
			} catch (IOException e) {e.printStackTrace();}
		}		
		// The header line is written only when the log file is created, so it appears once at the
		// top.
		if(WhereAYou.saveLogs) {
			 File flogs = new File(userdata,File.separator+playerName+"logs.yml");
			 if(!flogs.exists()) {
				 try(PrintStream out = new PrintStream(new FileOutputStream(flogs, true))){
						out.printf("#THE FIRST LOG IS THE OLDEST#\n");
					} catch (FileNotFoundException e1) {e1.printStackTrace();}
			 }
			
		}
		
	}
	
	//Method for saving data into the player files
	public static void saveData(Player player,String position,boolean login) {
		//Get plugin
		Plugin plugin = WhereAYou.getPlugin(WhereAYou.class);
		//Plugin folder
		File userdata = new File(plugin.getDataFolder(), File.separator + "PlayerData");
		//Player file
		File f = new File(userdata,player.getName()+ ".yml");
		//Player log file
		File flogs = new File(userdata,player.getName()+"logs.yml");
		
		if(f == null ) return;
		if(flogs == null) return;		
		
		// Uses a zero-padded 24-hour clock, so 5:07:09 pm is written as 17:07:09.
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
		
		LocalDateTime now = LocalDateTime.now();		
				
		
		//Set data in the player files
		if(login) {
			// The file is reloaded on each call, so logout keys saved earlier are kept when this
			// login is saved.
			FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);
			
			try {
				playerData.set("LoginPosition", position);
				playerData.set("LoginPositionDate", dtf.format(now));
				playerData.save(f);
			
			} catch (IOException e) {e.printStackTrace();}
			
			if(WhereAYou.saveLogs) {
				
				// The stream opens in append mode, so each event adds one line below the older
				// ones.
				try(PrintStream out = new PrintStream(new FileOutputStream(flogs, true))){
					out.printf("%s\r\n", "LOGIN: " + dtf.format(now) + " " + position+" "+player.getLocation().getWorld().getName());
				} catch (FileNotFoundException e1) {e1.printStackTrace();}
			}
						
		} else {
			FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);
			
			try {
				playerData.set("LogoutPosition",position);	
				// Stores the Location object itself, which getLocation later reads back and casts
				// for teleporting.
				playerData.set("LocationPosition", player.getLocation());
				playerData.set("LogoutPositionDate", dtf.format(now));
				playerData.save(f);
			
			} catch (IOException e) {e.printStackTrace();}
			
			if(WhereAYou.saveLogs) {
				
				try(PrintStream out = new PrintStream(new FileOutputStream(flogs, true))){
					out.printf("%s\r\n", "LOGOUT: " + dtf.format(now) + " " + position+" "+player.getLocation().getWorld().getName());
				} catch (FileNotFoundException e1) {e1.printStackTrace();}
			}		
		}		
	}
	
	//Method used for command execution
	public static String[] getStringData(String player) {
		//Get plugin
		Plugin plugin = WhereAYou.getPlugin(WhereAYou.class);		 
		//Plugin folder
		File userdata = new File(plugin.getDataFolder(),File.separator+"PlayerData");
		//Player file
		File f = new File(userdata,player+".yml");
				
		// Names that resolve outside PlayerData, such as "../config", get the same message as a
		// player who does not exist.
		if(f == null || !isInFolder(userdata, f)) {
			return new String[] {Language.Word.get("Player")+" "+player+" "+Language.Word.get("Notexist"),""};
		}else {				
			//Read values from file
			FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);						
			
			// A missing file also loads as empty, so a player who has never joined fails this
			// check too.
			if(playerData == null || playerData.get("LoginPosition") == null) {
				return new String[] {Language.Word.get("Player")+" "+player+" "+Language.Word.get("Notexist"),""};
			}else {
				// The two parts are the login line and the logout line, which starts with a
				// newline; callers join them into one message.
				String[] out = { ChatColor.GREEN+Language.Word.get("Loginposition") + ": "+ChatColor.RESET+ playerData.get("LoginPosition").toString() + " " + playerData.get("LoginPositionDate")
					    ,"\n"+ChatColor.RED+Language.Word.get("Logoutposition") + ": "+ChatColor.RESET+ playerData.get("LogoutPosition") + " " + playerData.get("LogoutPositionDate") };
				
				return out;
			}						
		}			
	}
	
	/**
	 * Returns null until the player's first logout has saved LocationPosition, and for names that
	 * resolve outside PlayerData.
	 */
	public static Location getLocation(String player) {
		//Get plugin
		Plugin plugin = WhereAYou.getPlugin(WhereAYou.class);
		//Plugin folder
		File userdata = new File(plugin.getDataFolder(),File.separator+"PlayerData");
		//Player file
		File f = new File(userdata,player+".yml");
		
		if(f == null || !isInFolder(userdata, f)) {
			return null;
		}else {
			
			FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);
			
			if(playerData == null || playerData.get("LocationPosition") == null) {
				return null;
			}else {				
				return ((Location)playerData.get("LocationPosition"));
			}
		}
	}
	
	//Checks that the file lies within the given folder
	private static boolean isInFolder(File folder, File file) {
		try {
			// The trailing separator stops a sibling folder such as PlayerDataX from matching the
			// prefix.
			String folderPath = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(folderPath);
		} catch (IOException e) {
			// A path that cannot be resolved is counted as outside the folder.
			return false;
		}
	}
	
	
	
}
