package com.dalravik.practise;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import app.listeners.BaseLifecycleCallbacks;

import java.util.HashMap;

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
                HashMap hashMap = logger.a;
                Integer num = (Integer) hashMap.get("onStart");
                // A missing entry counts as 0; bit 1 is stored before the test, so every later
                // call finds it set.
                int calls = num != null ? num : 0;
                boolean alreadyCalled = (calls & 1) != 0;
                hashMap.put("onStart", calls | 1);
                // Only the first ON_START call goes on
                if (alreadyCalled) {
                    return;
                }
            }
            throw null;
        }
    }
}
