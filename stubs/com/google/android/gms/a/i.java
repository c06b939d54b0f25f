// Stand-in for the analytics SDK's tracker, under the name the app calls it by: it remembers the
// screen name and writes each hit to the log under the tag "Analytics"; nothing is sent.
package com.google.android.gms.a;

import android.util.Log;

import java.util.Map;

public class i {

    private String screenName;

    // Advertising id collection: there is nothing to collect here.
    public void c(boolean enabled) {
    }

    // Sets the screen name that later hits belong to.
    public void a(String screenName) {
        this.screenName = screenName;
    }

    // Sends a hit built by f.c.
    public void a(Map<String, String> hit) {
        Log.i("Analytics", screenName + " " + hit);
    }
}
