/*
 * Keeps the application in a static field set in onCreate, so getInstance returns null until that
 * call has run.
 */
package com.telvilor.myapplication;

import android.app.Application;

/**
 * The application. Keeps itself reachable for code that has no context of its own, such as Shop.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }
}
