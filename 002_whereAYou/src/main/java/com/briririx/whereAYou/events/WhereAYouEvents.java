package com.briririx.whereAYou.events;

import com.briririx.whereAYou.data.PlayerData;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class WhereAYouEvents implements Listener {

	//Player joins: create files if needed and save login position
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		PlayerData.create(player);
		PlayerData.saveData(player, getPosition(player), true);
	}
	
	//Player quits: save logout position
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		PlayerData.saveData(player, getPosition(player), false);
	}
	
	//Block position as "X:10 Y:64 Z:-5"
	private String getPosition(Player player) {
		Location l = player.getLocation();
		return "X:" + l.getBlockX() + " Y:" + l.getBlockY() + " Z:" + l.getBlockZ();
	}

}
