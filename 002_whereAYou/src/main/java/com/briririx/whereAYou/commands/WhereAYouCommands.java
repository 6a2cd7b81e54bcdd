package com.briririx.whereAYou.commands;

import com.briririx.whereAYou.data.Language;
import com.briririx.whereAYou.data.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * One executor serves both commands and branches on the label typed, so every alias must be listed
 * in the checks below.
 */
public class WhereAYouCommands implements CommandExecutor {

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] arg) {
		// The label is the alias the sender typed, so "whereis" is handled here only if plugin.yml
		// declares it as an alias.
		if(label.equalsIgnoreCase("whereayou") || label.equalsIgnoreCase("whereis")) {
			//Check if player use the command
			if(sender instanceof Player) {	
				//Check if arg is null
				if(arg.length == 0) {
					// With no argument, a player looks up their own record, which the
					// whereayou.use branch below allows.
					arg = new String[1];
					arg[0] = sender.getName();					
				}
				//Create player
				Player player = (Player) sender;
				//If is player and has permission to use commands
				if (sender.hasPermission("whereayou.admin.use")) {
					//Get data
					String[] out = PlayerData.getStringData(arg[0]);
					//Send information (GREEN = LOGIN/RED = LOGOUT)
					player.sendMessage(out[0] + out[1]);								
				}				
				else if(sender.hasPermission("whereayou.use") && arg[0].equals(sender.getName())) {
					//Get data
					String[] out = PlayerData.getStringData(arg[0]);
					//Send information (GREEN = LOGIN/RED = LOGOUT)
					player.sendMessage(out[0] + out[1]);
				}
				//If player don`t have permission to use the command
				else{
					player.sendMessage(ChatColor.DARK_RED+Language.Word.get("Notpermission"));
				}								
			}
			else {
				//If the command was executed from console
				if(arg.length == 0) {
					arg = new String[1];
					// From the console with no argument the lookup uses the name "Null", which
					// normally gives the "does not exist" text.
					arg[0] = "Null";
				}
				//Get data
				String[] out = PlayerData.getStringData(arg[0]);
				//Send data to console
				Bukkit.getServer().getConsoleSender().sendMessage(out[0] + out[1]);
			}
			
			return true;		
		}		
		//Check if player use command 'wtpto'
		else if(label.equalsIgnoreCase("wtpto")) {
			// Only players can be teleported; the console branch below prints the same position
			// text as whereayou.
			if(sender instanceof Player) {
				//Check if arg is null
				if(arg.length == 0) {
					arg = new String[1];
					arg[0] = sender.getName();					
				}
				//Create player
				Player player = (Player) sender;
				//If is player and has permission to use commands				
				if(sender.hasPermission("whereayou.admin.tp")){
					//Get location
					Location location = PlayerData.getLocation(arg[0]);
					//Teleport if location found
					if(location != null){
						// A null location means no readable record or no stored logout location
						// yet.
						player.teleport(location);
					}else {
						player.sendMessage("Player " + arg[0] + " does not exist");
					}
				}
				//If player don`t have permission to use the command
				else{
					player.sendMessage(ChatColor.DARK_RED+"You don`t have permission to do that!");
				}
							
			}else {
				//If the command was executed from console
				if(arg.length == 0) {
					arg = new String[1];
					arg[0] = "Null";
				}
				//Get data
				String[] out = PlayerData.getStringData(arg[0]);
				//Send data to console
				Bukkit.getServer().getConsoleSender().sendMessage(out[0]+out[1]);
			}
			
			return true;
		}
		
		// Returning false makes Bukkit print the command's usage text.
		return false;
	}

}
