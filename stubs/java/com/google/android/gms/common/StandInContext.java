// Stand-in for Google Play services (helper of the stand-in, no counterpart in the real library):
// gives the Maps and Firebase stand-ins the application Context they need without the app passing
// one, through android.app.ActivityThread.currentApplication() by reflection (a hidden platform
// method that answers on Android and under Robolectric). It is looked up on each call, so it is
// always the application that runs now.
package com.google.android.gms.common;

import android.content.Context;

public final class StandInContext {

    private StandInContext() {
    }

    public static Context get() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (Exception e) {
            // no application reachable: callers report it
        }
        return null;
    }
}
