// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit.command;

import java.util.List;

public class Command
{
    private final String name;
    private final String usage;
    private final List<String> aliases;

    protected Command(final String name, final String usage, final List<String> aliases) {
        this.name = name;
        this.usage = usage;
        this.aliases = aliases;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public List<String> getAliases() {
        return aliases;
    }
}
