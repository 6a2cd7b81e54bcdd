// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit;

public enum ChatColor
{
    GREEN('a'), RED('c'), DARK_RED('4'), RESET('r');

    private final char code;

    ChatColor(final char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
