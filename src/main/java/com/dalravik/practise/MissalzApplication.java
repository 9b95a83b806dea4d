/*
 * Application class that initializes the Audience Network ads SDK when the process starts,
 * skipping the call when the SDK already reports itself initialized.
 */
package com.dalravik.practise;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class MissalzApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize the Audience Network SDK
        if(!AudienceNetworkAds.isInitialized(this)){
            AudienceNetworkAds.initialize(this);
        }

    }
}
