// Stand-in for Google Play services (helper of the stand-in, no counterpart in the real library):
// gives the Maps, Firebase and location stand-ins the application Context they need without the
// app passing one. SupportMapFragment sets it when it is attached; until then it is looked up
// through android.app.ActivityThread.currentApplication() by reflection (a hidden platform method
// that answers on Android and under Robolectric).
package com.google.android.gms.common;

import android.content.Context;

public final class StandInContext {

    private static Context context;

    private StandInContext() {
    }

    public static synchronized void set(Context c) {
        if (c != null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    public static synchronized Context get() {
        if (context == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Object app = activityThread.getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (Exception e) {
                // no application reachable: callers report it
            }
        }
        return context;
    }
}
