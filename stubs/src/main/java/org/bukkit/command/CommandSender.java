// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit.command;

public interface CommandSender
{
    String getName();

    boolean hasPermission(String permission);

    void sendMessage(String message);
}
