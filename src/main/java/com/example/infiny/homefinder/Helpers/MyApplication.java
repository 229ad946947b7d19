package com.example.infiny.homefinder.Helpers;

import android.app.Application;

/**
 * Holds the app's context for helpers that are called without one, such as ConnectivityReceiver.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
