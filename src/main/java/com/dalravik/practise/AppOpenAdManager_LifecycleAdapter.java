package com.dalravik.practise;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import app.listeners.BaseLifecycleCallbacks;


public class AppOpenAdManager_LifecycleAdapter {
    public AppOpenAdManager_LifecycleAdapter(BaseLifecycleCallbacks baseLifecycleCallbacks) {
    }

    /**
     * Returns at once when hasLogger is true, and does nothing for events other than ON_START.
     */
    public static void invokeOnLifecycleEvent(Lifecycle.Event event, boolean hasLogger, MethodCallsLogger logger) {
        boolean loggerPresent = logger != null;
        if (hasLogger) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (loggerPresent) {
                // The logger records the call type; every call after the first finds it set.
                boolean alreadyCalled = !logger.approveCall("onStart", 1);
                // Only the first ON_START call goes on
                if (alreadyCalled) {
                    return;
                }
            }
            throw null;
        }
    }
}
