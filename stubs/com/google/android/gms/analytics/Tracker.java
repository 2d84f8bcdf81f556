// Stand-in for Google Analytics' Tracker (see GoogleAnalytics): sends nothing, but keeps the screen
// name of each hit it is given.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {

    private String screenName;
    private final List<String> sentScreenNames = new ArrayList<>();

    Tracker() {
    }

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> hit) {
        sentScreenNames.add(screenName);
    }

    /** The screen name that was set at each send, in order. */
    public synchronized List<String> getSentScreenNames() {
        return new ArrayList<>(sentScreenNames);
    }
}
