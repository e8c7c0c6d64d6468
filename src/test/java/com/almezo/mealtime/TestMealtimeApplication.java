/*
 * Subclasses the real application, so tests still get the singleton, Fresco and the request
 * manager from the parent's onCreate.
 */
package com.almezo.mealtime;

import com.facebook.soloader.SoLoader;

/**
 * The application under Robolectric: SoLoader reads a native library dir that the host leaves unset, so it is
 * put in test mode before the app's own Fresco.initialize runs.
 */
public class TestMealtimeApplication extends MealtimeApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
