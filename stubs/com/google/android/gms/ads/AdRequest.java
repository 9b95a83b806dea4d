// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest; not the real SDK.
package com.google.android.gms.ads;

import adrequest.RequestSettings;
import app.bridge.DispatchHolder;

/**
 * An ad request: the settings its builder collected. The app builds it from a real-style Builder or
 * from its own kind-26 DispatchHolder, whose target is the RequestSettings.
 */
public class AdRequest {
    public final RequestSettings settings;

    public AdRequest(Builder builder) {
        this.settings = builder.settings;
    }

    public AdRequest(DispatchHolder builder) {
        this.settings = (RequestSettings) builder.target;
    }

    public static class Builder {
        public final RequestSettings settings;

        public Builder() {
            this(new RequestSettings());
        }

        protected Builder(RequestSettings settings) {
            this.settings = settings;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
