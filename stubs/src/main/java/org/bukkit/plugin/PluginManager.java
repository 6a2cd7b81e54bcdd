// Stand-in for the Bukkit API, not the real one: only the members this project calls (see README.md).
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;

public class PluginManager
{
    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(final Listener listener, final Plugin plugin) {
        listeners.add(listener);
    }

    /** Hands the event to every @EventHandler method of the registered listeners that takes it. */
    public void callEvent(final PlayerEvent event) {
        for (final Listener listener : listeners) {
            for (final Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    }
                    catch (InvocationTargetException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                    catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
