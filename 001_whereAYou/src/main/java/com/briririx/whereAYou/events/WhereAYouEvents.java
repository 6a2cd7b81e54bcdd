/*
 * Turns each join and quit into a PlayerData write carrying the player's block position as text. A
 * join calls create and then saveData with true, while a quit only calls saveData with false.
 */
package com.briririx.whereAYou.events;

import com.briririx.whereAYou.data.PlayerData;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Records each login and logout through PlayerData, with the player's block position.
 */
public class WhereAYouEvents implements Listener
{
    @EventHandler
    public void onJoin(final PlayerJoinEvent event) {
        final Player player = event.getPlayer();
        PlayerData.create(player);
        PlayerData.saveData(player, position(player), true);
    }

    @EventHandler
    public void onQuit(final PlayerQuitEvent event) {
        final Player player = event.getPlayer();
        PlayerData.saveData(player, position(player), false);
    }

    // Written as "X:10 Y:64 Z:-5".
    private static String position(final Player player) {
        final Location location = player.getLocation();
        // Block coordinates are floored, so a player at z -5.2 is written as Z:-6, not Z:-5.
        return "X:" + location.getBlockX() + " Y:" + location.getBlockY() + " Z:" + location.getBlockZ();
    }
}
