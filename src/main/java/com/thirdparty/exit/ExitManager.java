package com.thirdparty.exit;

import android.app.Activity;
import android.util.Log;

/**
 * Closes the game once the channel has confirmed the exit.
 */
public class ExitManager {
    private static final String TAG = ExitManager.class.getSimpleName();

    /**
     * This finishes only the given activity; the process itself keeps running.
     */
    public static void exit(Activity activity) {
        Log.d(TAG, "exit");
        activity.finish();
    }
}
