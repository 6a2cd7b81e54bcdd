/*
 * Handles the whereayou and wtpto commands, plus the label whereis, by reading stored per-player
 * records through PlayerData. With no argument, a player targets their own name and the console
 * targets the literal name Null. For whereayou, admins may look up anyone, while plain users may
 * look up only themselves. For wtpto, only admins teleport to the stored location, and the console
 * is shown the text record instead. The method returns false only for any other label.
 */
package com.briririx.whereAYou.commands;

import com.briririx.whereAYou.data.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WhereAYouCommands implements CommandExecutor
{
    @Override
    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, String[] arg) {
        // Compares the label the sender typed rather than the command's name, so any other label
        // falls through to return false.
        if (label.equalsIgnoreCase("whereayou") || label.equalsIgnoreCase("whereis")) {
            if (sender instanceof Player) {
                if(arg.length == 0)
                    {
                        // Replacing the empty array guarantees that arg[0] exists below, so a
                        // player with no argument looks up their own record.
                        arg = new String[1];
                        arg[0] = sender.getName();
                    }
                final Player player = (Player)sender;
                if (sender.hasPermission("whereayou.admin.use")) {
                    // The admin check comes first, so admins skip the self-only rule below; out[0]
                    // + out[1] joins the login line with the newline-led logout line, or gives the
                    // bare not-found message.
                    String[] out = PlayerData.getStringData(arg[0]);
                    player.sendMessage(out[0] + out[1]);
                    return true;
                }
                // A non-admin passes only when the target exactly matches their own name,
                // including case.
                if (sender.hasPermission("whereayou.use") && arg[0].equals(sender.getName())) {
                    String[] out = PlayerData.getStringData(arg[0]);
                    player.sendMessage(out[0] + out[1]);
                    return true;
                }
                player.sendMessage(ChatColor.DARK_RED + "You don`t have permission to do that!");
            } else {
                if(arg.length == 0)
                    {
                        arg = new String[1];
                        // Without an argument the console queries the name Null, which prints the
                        // not-found text unless a Null.yml record exists.
                        arg[0] = "Null";
                    }
                final String[] out = PlayerData.getStringData(arg[0]);
                Bukkit.getServer().getConsoleSender().sendMessage(out[0] + out[1]);
            }
            return true;
        }
        if (label.equalsIgnoreCase("wtpto")) {
            if (sender instanceof Player) {
                if(arg.length == 0)
                {
                    arg = new String[1];
                    arg[0] = sender.getName();
                }
                final Player player = (Player)sender;
                if (sender.hasPermission("whereayou.admin.tp")) {
                    // Null covers names resolving outside the data folder, unknown players, and
                    // records with no saved logout Location, all reported as not existing.
                    Location location = PlayerData.getLocation(arg[0]);
                    if(location != null)
                        player.teleport(location);
                    else
                        player.sendMessage("Player " + arg[0] + " does not exist");
                } else
                    player.sendMessage(ChatColor.DARK_RED + "You don`t have permission to do that!");
            } else {
                if(arg.length == 0)
                    {
                        arg = new String[1];
                        arg[0] = "Null";
                    }
                // The console cannot teleport, so it gets the same text record as whereayou.
                String[] out = PlayerData.getStringData(arg[0]);
                Bukkit.getServer().getConsoleSender().sendMessage(out[0] + out[1]);
            }
            return true;
        }
        return false;
    }
}
