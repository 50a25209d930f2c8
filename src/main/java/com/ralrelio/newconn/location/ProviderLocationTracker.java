/*
 * Tracks location from one LocationManager provider: start registers for updates, each fix is
 * stored with its arrival time, and stop unregisters. getLocation returns only a recent fix, while
 * getPossiblyStaleLocation falls back to the system's last known location.
 */
package com.ralrelio.newconn.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * LocationTracker over one LocationManager provider (GPS or network).
 */
@SuppressLint("MissingPermission")
public class ProviderLocationTracker implements LocationListener, LocationTracker {
    // the minimum distance (m) and time (ms) between updates
    private static final long MIN_UPDATE_DISTANCE = 10;
    /**
     * 60,000 ms, one minute; getLocation treats a fix older than five of these, 300,000 ms, as
     * absent.
     */
    private static final long MIN_UPDATE_TIME = 1000 * 60;

    public enum ProviderType {
        GPS, NETWORK
    }

    private final LocationManager lm;
    private final String provider;
    private Location lastLocation;
    private long lastTime;
    private boolean isRunning;
    private LocationUpdateListener listener;

    public ProviderLocationTracker(Context context, ProviderType type) {
        lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Any type other than NETWORK, GPS included, selects the GPS provider.
        provider = type == ProviderType.NETWORK ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
    }

    @Override
    public void start() {
        // A second start does nothing; a real start clears the previous fix, so getLocation is
        // null until a new one arrives.
        if (isRunning) {
            return;
        }
        isRunning = true;
        lastLocation = null;
        lastTime = 0;
        lm.requestLocationUpdates(provider, MIN_UPDATE_TIME, MIN_UPDATE_DISTANCE, this);
    }

    @Override
    public void start(LocationUpdateListener update) {
        start();
        // The listener is set after start, so if the tracker was already running this only swaps
        // the listener.
        listener = update;
    }

    @Override
    public void stop() {
        // Stopping keeps lastLocation, so the stored fix is still returned after stop until it
        // ages out.
        if (isRunning) {
            lm.removeUpdates(this);
            isRunning = false;
            listener = null;
        }
    }

    @Override
    public boolean hasLocation() {
        return getLocation() != null;
    }

    @Override
    public boolean hasPossiblyStaleLocation() {
        return getPossiblyStaleLocation() != null;
    }

    // the last fix, unless older than 5 update intervals
    @Override
    public Location getLocation() {
        if (lastLocation == null || System.currentTimeMillis() - lastTime > 5 * MIN_UPDATE_TIME) {
            return null;
        }
        return lastLocation;
    }

    @Override
    public Location getPossiblyStaleLocation() {
        return lastLocation != null ? lastLocation : lm.getLastKnownLocation(provider);
    }

    @Override
    public void onLocationChanged(Location newLoc) {
        long now = System.currentTimeMillis();
        if (listener != null) {
            // The listener sees the previous fix and time, null and 0 on the first update after
            // start, alongside the new ones.
            listener.onUpdate(lastLocation, lastTime, newLoc, now);
        }
        lastLocation = newLoc;
        lastTime = now;
    }
}
