// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit;

public final class Bukkit
{
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(final Server server) {
        Bukkit.server = server;
    }
}
