/*
 * An Android activity that builds one TallaVexWrapper in onCreate and then hands every later
 * lifecycle callback and activity result to it. Each override calls the superclass first and the
 * wrapper second. The lifecycle methods use mWrapper without a null check, which relies on Android
 * calling onCreate before any of them.
 */
package com.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tallavex.TallaVexWrapper;

/**
 * The game's activity: it starts the channel's wrapper and hands its lifecycle on to it.
 */
public class GameActivityBase extends Activity {
    /**
     * Holds the most recently created activity, and is null until the first onCreate.
     */
    private static GameActivityBase mInstance = null;

    private TallaVexWrapper mWrapper;

    public static GameActivityBase getInstance() {
        return mInstance;
    }

    public TallaVexWrapper getWrapper() {
        return mWrapper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before the wrapper is built and started, so getInstance already returns this
        // activity while the wrapper's onCreate runs.
        mInstance = this;
        mWrapper = new TallaVexWrapper();
        mWrapper.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWrapper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWrapper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mWrapper.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mWrapper.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWrapper.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWrapper.onActivityResult(requestCode, resultCode, data);
    }
}
