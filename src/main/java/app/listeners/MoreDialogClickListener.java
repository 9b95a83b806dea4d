/*
 * Handles button presses on the more screen's dialogs by mode. Mode 0 opens the store page for
 * this package, modes 0 and 2 call activity.markRated(), and every mode ends by passing the dialog
 * to MoreActivity.dismissDialog. Mode 1, mode 3 (used by the version dialog's OK button) and any
 * other unlisted value only dismiss.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.dalravik.practise.MoreActivity;

/**
 * Click listener for dialogs in MoreActivity
 */
public final class MoreDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MoreActivity activity;
    
    public MoreDialogClickListener(MoreActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                if (!activity.isDestroyed) {
                    try {
                        String packageName = activity.getPackageName();
                        if (packageName == null || packageName.trim().isEmpty()) {
                            activity.showToast("Unable to open rating page");
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, 
                                Uri.parse("market://details?id=" + packageName));
                            
                            // Check if the intent can be handled
                            PackageManager pm = activity.getPackageManager();
                            // Tries the market: scheme first and falls back to the https store
                            // page when nothing resolves it. If neither resolves, a toast is
                            // shown.
                            if (pm == null || intent.resolveActivity(pm) == null) {
                                // Try web URL as fallback
                                intent = new Intent(Intent.ACTION_VIEW, 
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                                if (intent.resolveActivity(pm) == null) {
                                    activity.showToast("Unable to open rating page");
                                } else {
                                    activity.startActivity(intent);
                                }
                            } else {
                                activity.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("MoreActivity", "Error opening rating page", e);
                        activity.showToast("Unable to open rating page");
                    }
                }
                // markRated and the dismiss run whatever happened above, including when the
                // activity is destroyed or the store page failed to open.
                activity.markRated();
                MoreActivity.dismissDialog(dialog);
                break;
                
            case 1:
                MoreActivity.dismissDialog(dialog);
                break;
                
            case 2:
                // Mode 2 calls markRated without trying to open any page, then dismisses.
                activity.markRated();
                MoreActivity.dismissDialog(dialog);
                break;
                
            default:
                // Version dialog OK button
                MoreActivity.dismissDialog(dialog);
                break;
        }
    }
}
