package com.dalretix.waypoint;

import java.util.UUID;

/**
 * One saved waypoint - either a death point or one the player named
 * themselves. All fields are plain data so Gson can turn this straight into
 * JSON for the save file.
 */
public class PersonalWaypoint {
    /**
     * Set by UUID.randomUUID() in the full constructor. Waypoints read by Gson keep the id from
     * the file.
     */
    public UUID id;           // unique id
    public String name;       // player-editable name
    public int x, y, z;       // block coordinates where the waypoint is
    public String dimension;  // dimension the waypoint is in, e.g. "minecraft:overworld"
    /**
     * Epoch milliseconds from System.currentTimeMillis().
     */
    public long createdAtMillis; // time it was created
    public boolean death;     // true for death waypoints
    /**
     * ARGB; the palette colours all use alpha 0xFF.
     */
    public int color;         // display colour, 0 = default colour
    public Boolean enabled;   // true = shown, false = hidden. Null (e.g. a field missing from an older save file) counts as enabled; use isEnabled() for the real check.

    /**
     * Whether this waypoint is switched on.
     * Null = un-set, which counts as enabled.
     */
    public boolean isEnabled() {
        // Only a non-null value is unboxed. Both null and TRUE count as enabled.
        return enabled == null || enabled;
    }

    // Gson needs a no-argument constructor to build objects it reads back in.
    public PersonalWaypoint() {}

    /**
     * Builds a new waypoint with a fresh random id, the current time as its
     * creation time, and "enabled" on.
     * @param death true if this is a death waypoint
     */
    public PersonalWaypoint(String name, int x, int y, int z, String dimension, boolean death) {
        this.id = UUID.randomUUID();
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.dimension = dimension;
        this.createdAtMillis = System.currentTimeMillis();
        this.death = death;
        // Set explicitly, so new waypoints are saved with a real value instead of null.
        this.enabled = true;
    }
}
