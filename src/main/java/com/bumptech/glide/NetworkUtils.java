/*
 * Reports whether the active network declares internet capability, returning false when the
 * connectivity service or the capabilities are unavailable.
 */
package com.bumptech.glide;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Network availability. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when the active network can reach the internet. */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // Only the declared capability is checked, not whether the connection was validated as
        // working.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
