// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command
{
    private CommandExecutor executor;

    public PluginCommand(final String name, final String usage, final List<String> aliases) {
        super(name, usage, aliases);
    }

    public void setExecutor(final CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
