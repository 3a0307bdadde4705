/*
 * Stores the application context in a static field during onCreate, so static helpers can reach
 * it; the field stays null until this onCreate has run.
 */
package com.ixrora.wireless;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: the host creates it from the manifest and it keeps the application
 * context for the helpers that are called without one, such as ToastUtil.
 */
public class WirelessApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
