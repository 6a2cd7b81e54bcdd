// Stand-in for a Minecraft server, not a real one: a console host that loads one Bukkit plug-in (a jar
// or a classes folder) by its plugin.yml, enables it, and lets a person join, move and quit players and
// type commands, one line at a time (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server
{
    private final PrintStream out;
    private final File pluginFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final Map<String, OnlinePlayer> players = new HashMap<>();
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(final String permission) {
            return true;
        }

        @Override
        public void sendMessage(final String message) {
            out.println(message);
        }
    };

    /** Loads the plug-in in pluginFile, with folder as the server's folder, and enables it. */
    @SuppressWarnings("unchecked")
    public ConsoleServer(final File folder, final File pluginFile, final PrintStream out) throws Exception {
        this.out = out;
        final URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
        final Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        pluginFolder = new File(folder, "plugins" + File.separator + description.get("name"));
        ((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of())).forEach((name, command) ->
                commands.put(name, new PluginCommand(name, (String) command.get("usage"), (List<String>) command.getOrDefault("aliases", List.of()))));
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of())).forEach((name, permission) -> {
            // Only a boolean true default makes a permission everyone's in this stub; Bukkit also
            // reads other defaults, such as op.
            if (Boolean.TRUE.equals(permission.get("default"))) {
                defaultPermissions.add(name);
            }
        });
        Bukkit.setServer(this);
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public static void main(final String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("Usage: java -jar standin-server.jar <plug-in jar>");
            return;
        }
        final ConsoleServer server = new ConsoleServer(new File("."), new File(args[0]), System.out);
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            if (!server.line(line)) {
                return;
            }
        }
        server.line("stop");
    }

    /** Carries out one console line; false once the line was stop. */
    public boolean line(final String line) {
        final String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equals("stop")) {
                plugin.onDisable();
                return false;
            }
            if (words[0].equals("join")) {
                final OnlinePlayer player = new OnlinePlayer(words[1], location(words));
                players.put(player.name, player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
            } else if (words[0].matches("move|quit|op|perm|as")) {
                final OnlinePlayer player = players.get(words[1]);
                if (player == null) {
                    out.println(words[1] + " is not online");
                } else if (words[0].equals("move")) {
                    player.location = location(words);
                } else if (words[0].equals("op")) {
                    player.op = true;
                } else if (words[0].equals("perm")) {
                    player.permissions.add(words[2]);
                } else if (words[0].equals("as")) {
                    dispatch(player, Arrays.copyOfRange(words, 2, words.length));
                } else {
                    pluginManager.callEvent(new PlayerQuitEvent(player));
                    players.remove(player.name);
                }
            } else if (!words[0].isEmpty()) {
                dispatch(console, words);
            }
        }
        catch (RuntimeException e) {
            out.println("Error: " + e);
        }
        return true;
    }

    /** words: LABEL [ARGS...], typed by sender. */
    private void dispatch(final CommandSender sender, final String[] words) {
        for (final PluginCommand command : commands.values()) {
            if (command.getName().equalsIgnoreCase(words[0]) || command.getAliases().stream().anyMatch(words[0]::equalsIgnoreCase)) {
                if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                    sender.sendMessage(command.getUsage().replace("<command>", words[0]));
                }
                return;
            }
        }
        out.println("Unknown command");
    }

    /** words: VERB NAME WORLD X Y Z. */
    private static Location location(final String[] words) {
        final String world = words[2];
        return new Location(() -> world, Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginCommand getPluginCommand(final String name) {
        return commands.get(name);
    }

    @Override
    public File getPluginFolder() {
        return pluginFolder;
    }

    private class OnlinePlayer implements Player
    {
        private final String name;
        private Location location;
        private boolean op;
        private final Set<String> permissions = new HashSet<>();

        OnlinePlayer(final String name, final Location location) {
            this.name = name;
            this.location = location;
        }

        @Override
        public String getName() {
            return name;
        }

        /** Operators have every permission; others those that plugin.yml gives by default or perm gave. */
        @Override
        public boolean hasPermission(final String permission) {
            // Unlike Bukkit, where an operator lacks a permission that plugin.yml defaults to
            // false, an operator here has every permission.
            return op || defaultPermissions.contains(permission) || permissions.contains(permission);
        }

        @Override
        public void sendMessage(final String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public boolean teleport(final Location location) {
            // Bukkit fires a PlayerTeleportEvent that can cancel the move and make this return
            // false; this stub fires no event, always moves the player and returns true.
            this.location = location;
            out.println(name + " now stands at " + location);
            return true;
        }
    }
}
