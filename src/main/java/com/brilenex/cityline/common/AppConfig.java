/*
 * Static settings read across the app; the screen values are taken once from the system display
 * metrics, when the class loads.
 */
package com.brilenex.cityline.common;

import android.content.res.Resources;

/**
 * App-wide settings: candidate storage roots, screen metrics and the status service address.
 */
public class AppConfig {
    /**
     * Storage roots tried in order when external storage is mounted.
     */
    public static final String[] STORAGE_PATHS = {"/storage/sdcard0", "/storage/sdcard1", "/mnt/sdcard", "/storage"};

    /**
     * The status service that NetworkClient asks; it points at this machine, where the stand-in in
     * stubs/statusservice listens.
     */
    public static final String STATUS_URL = "http://localhost:18090/status";

    /**
     * These are read once at class load from Resources.getSystem and do not follow later rotation;
     * they are not final, so other code can overwrite them.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    /**
     * True once Miko has told her name.
     */
    public static boolean isUserKnown() {
        // The default is false, so a key that was never written means Miko has not appeared.
        return AppPreferences.get("has_miko_appeared", false);
    }
}
