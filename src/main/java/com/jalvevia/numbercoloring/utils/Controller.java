/*
 * Application subclass that keeps a lazily filled map of i instances, one per TrackerName.
 */
package com.jalvevia.numbercoloring.utils;

import android.app.Application;

import com.google.android.gms.a.i;

import java.util.HashMap;

/**
 * The application, named in the manifest. Hands out one analytics tracker per name.
 */
public class Controller extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, i> trackers = new HashMap<>();

    /**
     * Synchronized so that two first calls for one name cannot both create an i; later calls
     * return the stored one.
     */
    public synchronized i getTracker(TrackerName trackerName) {
        if (!trackers.containsKey(trackerName)) {
            trackers.put(trackerName, new i());
        }
        return trackers.get(trackerName);
    }
}
