/*
 * Tracker contract with start, optionally with a listener given old and new locations and their
 * times, and stop. Fresh and possibly stale locations each have their own check and getter.
 */
package com.ralrelio.newconn.location;

import android.location.Location;

/**
 * Tracks information about the user's location.
 */
public interface LocationTracker {
    public interface LocationUpdateListener {
        public void onUpdate(Location oldLoc, long oldTime,
                             Location newLoc, long newTime);
    }

    public void start();

    public void start(LocationUpdateListener update);

    public void stop();

    public boolean hasLocation();

    boolean hasPossiblyStaleLocation();

    public Location getLocation();

    public Location getPossiblyStaleLocation();
}
