// Stand-in for Fabric API's Event: listeners kept in the order they register, run by the stand-in game.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    /** Every event, so that a new start of the game drops the listeners of the one before. */
    public static final List<Event<?>> ALL = new ArrayList<>();

    public final List<T> listeners = new ArrayList<>();

    public Event() { ALL.add(this); }

    public void register(T listener) { listeners.add(listener); }
}
