/*
 * Wraps two Context calls. In receiver registration, a non-exported request with no permission is
 * turned into a registration guarded by an app-specific permission; startForegroundService is a
 * direct forward. registerReceiver returns what the platform call returns.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.annotation.Nullable;

public abstract class ReceiverCompat {

    public static Intent registerReceiver(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            @Nullable String broadcastPermission,
            @Nullable Handler scheduler,
            int flags
    ) {
        // A non-exported receiver without its own permission is guarded by the app's
        // dynamic receiver permission, which must be granted.
        if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0
                && broadcastPermission == null) {
            // The permission name is the package name plus a fixed suffix; for example, package
            // org.example.app requires org.example.app.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION.
            String requiredPermission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            int permissionResult = com.bumptech.glide.c_2.f(context, requiredPermission);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException(
                        "Permission "
                                + requiredPermission
                                + " is required by your application to receive broadcasts, please add it to your manifest");
            } else {
                // This overload takes no flags, so the not-exported bit is not passed on, and the
                // permission alone limits which senders are delivered.
                return context.registerReceiver(
                        receiver, filter, requiredPermission, scheduler);
            }
        } else {
            // Only the RECEIVER_VISIBLE_TO_INSTANT_APPS bit is passed through; for example,
            // RECEIVER_EXPORTED combined with it becomes just the instant-apps bit.
            return context.registerReceiver(
                    receiver, filter, broadcastPermission, scheduler, flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
        }
    }

    public static ComponentName startForegroundService(Context context, Intent jobIntent) {
        return context.startForegroundService(jobIntent);
    }
}
