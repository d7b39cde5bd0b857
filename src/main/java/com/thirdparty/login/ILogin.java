package com.thirdparty.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * The game's login interface, with the lifecycle calls that the game hands on to its channel.
 */
public interface ILogin {
    /**
     * The outcome comes through the listener. The return value can be true even when sign-in
     * fails.
     */
    boolean login(ILoginListener listener);

    void logout(ILogoutListener listener);

    void changeAccount();

    void configDeveloperInfo(String developerInfo);

    void onCreate(Activity activity);

    void onCreate(Application app);

    void onResume(Activity activity);

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onTerminate();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
