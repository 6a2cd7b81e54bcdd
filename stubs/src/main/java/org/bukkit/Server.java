// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit;

import java.io.File;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public interface Server
{
    PluginManager getPluginManager();

    CommandSender getConsoleSender();

    /** The command that plugin.yml declares under this name, or null. */
    PluginCommand getPluginCommand(String name);

    /** Stand-in only: plugins/&lt;name in plugin.yml&gt; under the server's folder. */
    File getPluginFolder();
}
