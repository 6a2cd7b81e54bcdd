// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent
{
    public PlayerQuitEvent(final Player player) {
        super(player);
    }
}
