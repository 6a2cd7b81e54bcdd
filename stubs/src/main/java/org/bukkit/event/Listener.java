// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit.event;

public interface Listener
{
}
