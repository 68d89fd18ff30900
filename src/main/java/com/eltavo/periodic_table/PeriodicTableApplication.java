/*
 * Application subclass whose onCreate adds nothing to the platform's setup.
 */
package com.eltavo.periodic_table;

import android.app.Application;

/**
 * Custom Application class
 */
public class PeriodicTableApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
