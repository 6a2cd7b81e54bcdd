// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public abstract class PlayerEvent
{
    private final Player player;

    protected PlayerEvent(final Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
