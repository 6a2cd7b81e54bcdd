// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit.plugin;

import java.io.File;

public interface Plugin
{
    File getDataFolder();
}
