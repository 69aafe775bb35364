/*
 * Stores itself in a static field during onCreate so code that has no Context, such as
 * WallpaperHelper, can reach it. getInstance returns null until then.
 */
package com.mivorio.dev230101.app316720;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;
    private static boolean euCountry;

    public static MivorioApplication getInstance() {
        return instance;
    }

    public static void setEuCountry(final boolean euCountry) {
        MivorioApplication.euCountry = euCountry;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
