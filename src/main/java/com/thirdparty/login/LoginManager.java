package com.thirdparty.login;

/**
 * Tells the game when the channel's SDK signed the player out.
 */
public class LoginManager {
    /**
     * Only one listener is kept. Setting another replaces it, and null stops the reports.
     */
    private static ILogoutListener mLogoutListener = null;

    public static void setLogoutListener(ILogoutListener listener) {
        LoginManager.mLogoutListener = listener;
    }

    /**
     * This does nothing until a listener is set.
     */
    public static void logoutFromSDK() {
        if (mLogoutListener != null) {
            mLogoutListener.onLogoutFinished(true, "");
        }
    }
}
