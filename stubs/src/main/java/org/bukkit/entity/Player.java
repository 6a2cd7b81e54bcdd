// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender
{
    Location getLocation();

    boolean teleport(Location location);
}
