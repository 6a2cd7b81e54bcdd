// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

public class Location
{
    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(final World world, final double x, final double y, final double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    /** The YAML form: a map tagged "==: org.bukkit.Location". */
    public Map<String, Object> serialize() {
        final Map<String, Object> map = new LinkedHashMap<>();
        // Bukkit's serialize adds no "==" tag, leaving that to its serializer, and also writes yaw
        // and pitch; this stub tags the map itself and writes no angles.
        map.put("==", Location.class.getName());
        map.put("world", world.getName());
        map.put("x", x);
        map.put("y", y);
        map.put("z", z);
        return map;
    }

    public static Location deserialize(final Map<?, ?> map) {
        final String name = (String) map.get("world");
        return new Location(() -> name, number(map.get("x")), number(map.get("y")), number(map.get("z")));
    }

    private static double number(final Object value) {
        return ((Number) value).doubleValue();
    }

    @Override
    public String toString() {
        return world.getName() + " " + x + " " + y + " " + z;
    }
}
