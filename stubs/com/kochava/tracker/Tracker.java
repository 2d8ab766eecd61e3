// A plain stand-in for Kochava's tracker, which no registry here serves: start only logs the app GUID.
package com.kochava.tracker;

import android.content.Context;
import android.util.Log;

public class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void startWithAppGuid(Context context, String appGuid) {
        Log.i("Kochava", "start " + appGuid);
    }
}
