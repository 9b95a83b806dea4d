/*
 * Dispatches clicks on the more screen by a mode fixed at construction. Modes 0-7 and 11-13 open
 * other activities through activity.launchActivity, 8 shares a store link, 9 shows a version
 * dialog, 10 builds a help dialog, and 14 opens email. Any mode outside 0-14, such as 15 or a
 * negative value, takes the WhatsApp path. The help dialog creates two more instances of this
 * class, in modes 14 and 15, for its buttons, so those clicks re-enter this same switch. Intents
 * that leave the app are checked with resolveActivity first, and failures are logged and reported
 * with a toast rather than thrown.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalravik.practise.AboutActivity;
import com.dalravik.practise.MiddayPrayerActivity;
import com.dalravik.practise.MoreActivity;
import com.dalravik.practise.MorningActivity;
import com.dalravik.practise.NightActivity;
import com.dalravik.practise.PlanActivity;
import com.dalravik.practise.R;
import com.dalravik.practise.bible_rsv.RevisedStandardBookmarksActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardHighlightMainActivity;
import com.dalravik.practise.note.NoteMainActivity;
import com.dalravik.practise.quiz.ProgressActivity;
import com.dalravik.practise.quiz.QuizActivity;

/**
 * Click listener for MoreActivity
 */
public final class MoreActivityClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Owning activity. Its isDestroyed flag guards every mode from 8 upward; modes 0-7 launch
     * without that check.
     */
    public final MoreActivity activity;
    
    public MoreActivityClickListener(MoreActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Modes 0-7 call launchActivity directly; modes 5 and 6 open the same bookmarks
                // screen.
                activity.launchActivity(ProgressActivity.class);
                break;
                
            case 1:
                activity.launchActivity(AboutActivity.class);
                break;
                
            case 2:
                activity.launchActivity(PlanActivity.class);
                break;
                
            case 3:
                activity.launchActivity(QuizActivity.class);
                break;
                
            case 4:
                activity.launchActivity(NoteMainActivity.class);
                break;
                
            case 5:
                activity.launchActivity(RevisedStandardBookmarksActivity.class);
                break;
                
            case 6:
                activity.launchActivity(RevisedStandardBookmarksActivity.class);
                break;
                
            case 7:
                activity.launchActivity(RevisedStandardHighlightMainActivity.class);
                break;
                
            case 8:
                // Share does nothing once the activity is destroyed. A null or blank package name
                // stops early with a toast; otherwise the store-link text is built and sent
                // through a chooser.
                if (!activity.isDestroyed) {
                    try {
                        String packageName = activity.getPackageName();
                        if (packageName == null || packageName.trim().isEmpty()) {
                            Log.w("MoreActivity", "Package name is null or empty");
                            activity.showToast("Unable to share app");
                            return;
                        }
                        
                        String shareMessage = "Check out this amazing app: https://play.google.com/store/apps/details?id=" + packageName;
                        // Caps the text at 500 characters by cutting off the tail and logging a
                        // warning.
                        if (shareMessage.length() > 500) {
                            shareMessage = shareMessage.substring(0, 500);
                            Log.w("MoreActivity", "Share message truncated due to length");
                        }
                        
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        
                        // Check if there's an app that can handle the intent
                        PackageManager packageManager = activity.getPackageManager();
                        // The chooser starts only if some app accepts a plain-text send; with
                        // none, or with a null PackageManager, the user gets a toast instead.
                        if (packageManager != null && shareIntent.resolveActivity(packageManager) != null) {
                            activity.startActivity(Intent.createChooser(shareIntent, "Share this app with"));
                        } else {
                            activity.showToast("No apps available to share");
                        }
                    } catch (ActivityNotFoundException e) {
                        // Java requires these subclasses to be caught before Exception, which lets
                        // a missing app and a security failure each show their own message ahead
                        // of the generic fallback.
                        Log.w("MoreActivity", "No application found to share", e);
                        activity.showToast("No apps available to share");
                    } catch (SecurityException e) {
                        Log.e("MoreActivity", "Security exception during sharing", e);
                        activity.showToast("Permission denied for sharing");
                    } catch (Exception e) {
                        Log.e("MoreActivity", "Unexpected error during sharing", e);
                        activity.showToast("Unable to share app");
                    }
                }
                break;
                
            case 9:
                // The version and help dialogs also skip while the activity is finishing, not only
                // once it is destroyed.
                if (!activity.isDestroyed && !activity.isFinishing()) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alertDialog);
                        // The message is always the fixed text "Current Version: Unknown Version";
                        // no version lookup happens here.
                        String versionMessage = "Current Version: " + "Unknown Version";

                        // The OK button uses MoreDialogClickListener in mode 3, which falls to its
                        // default branch and only dismisses. The built dialog is shown through the
                        // activity's showDialogFromBuilder.
                        builder.setTitle("App Version")
                            .setMessage(versionMessage)
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setPositiveButton("OK", new MoreDialogClickListener(activity, 3))
                            .setCancelable(true);
                        
                        activity.showDialogFromBuilder(builder);
                    } catch (Exception e) {
                        Log.e("MoreActivity", "Error showing version dialog", e);
                        activity.showToast("Unable to show version information");
                    }
                }
                break;
                
            case 10:
                if (!activity.isDestroyed && !activity.isFinishing()) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alertDialog);
                        LayoutInflater inflater = activity.getLayoutInflater();
                        // With a null parent the root's layout params are not applied, so the
                        // width is set on the dialog window further down instead.
                        View view = inflater.inflate(R.layout.dialog_help, null);
                        
                        if (view == null) {
                            Log.e("MoreActivity", "Failed to inflate help dialog layout");
                            activity.showToast("Unable to show help dialog");
                            return;
                        }
                        
                        builder.setView(view);

                        TextView helpMessage = view.findViewById(R.id.help_message);
                        Button emailButton = view.findViewById(R.id.button_email);
                        Button whatsappButton = view.findViewById(R.id.button_whatsapp);

                        // Each button is wired only if its id is found in the layout; a missing
                        // button is skipped rather than failing. Both handlers are new instances
                        // of this class.
                        if (emailButton != null) {
                            emailButton.setOnClickListener(new MoreActivityClickListener(activity, 14)); // email click
                        }
                        if (whatsappButton != null) {
                            whatsappButton.setOnClickListener(new MoreActivityClickListener(activity, 15)); // whatsapp click
                        }

                        AlertDialog dialog = builder.create();
                        // Sizes the window after create to 95% of the screen width with wrapped
                        // height; on a 1080-pixel-wide screen that is (int)(1080 * 0.95f) = 1026
                        // pixels.
                        if (dialog != null && dialog.getWindow() != null) {
                            try {
                                float widthRatio = 0.95f;
                                int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * widthRatio);
                                dialog.getWindow().setLayout(width, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
                            } catch (Exception e) {
                                Log.w("MoreActivity", "Error setting dialog layout", e);
                                // Continue without setting layout - not critical
                            }
                        }
                        
                        // Shown after sizing. An error while setting the size is only logged, and
                        // the dialog still shows.
                        activity.showDialogSafely(dialog);
                    } catch (Exception e) {
                        Log.e("MoreActivity", "Error showing help dialog", e);
                        activity.showToast("Unable to show help information");
                    }
                }
                break;
                
            case 11:
                if (!activity.isDestroyed) {
                    // Modes 11-13 launch their screens only while the activity is not destroyed.
                    activity.launchActivity(MorningActivity.class);
                }
                break;
                
            case 12:
                if (!activity.isDestroyed) {
                    activity.launchActivity(MiddayPrayerActivity.class);
                }
                break;
                
            case 13:
                if (!activity.isDestroyed) {
                    activity.launchActivity(NightActivity.class);
                }
                break;
                
            case 14: // email click
                if (!activity.isDestroyed) {
                    try {
                        String recipient = "help@support.example";
                        String subject = "Help Request";
                        String message = "Hello, I need assistance with...";
                        
                        // ACTION_SENDTO with a mailto: URI limits matching to email apps; the
                        // subject and body travel as extras.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.setData(Uri.parse("mailto:" + recipient));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                        
                        PackageManager packageManager = activity.getPackageManager();
                        // Starts the email app only if one resolves; otherwise, or with a null
                        // PackageManager, a toast is shown.
                        if (packageManager != null && emailIntent.resolveActivity(packageManager) != null) {
                            activity.startActivity(emailIntent);
                        } else {
                            activity.showToast("No email app found");
                        }
                    } catch (SecurityException e) {
                        Log.e("MoreActivity", "Security exception opening email", e);
                        activity.showToast("Permission denied for email");
                    } catch (IllegalArgumentException e) {
                        Log.e("MoreActivity", "Invalid email configuration", e);
                        activity.showToast("Email configuration error");
                    } catch (Exception e) {
                        Log.e("MoreActivity", "Error opening email", e);
                        activity.showToast("Unable to open email");
                    }
                }
                break;
                
            default: // whatsapp click
                if (!activity.isDestroyed) {
                    try {
                        String recipient = "+15555550100";
                        String message = "Hello, I need assistance with...";
                        
                        // The message is percent-encoded with Uri.encode, so spaces become %20,
                        // while the phone value is appended unchanged.
                        String url = "https://api.whatsapp.com/send?phone=" + recipient + "&text=" + Uri.encode(message);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        
                        PackageManager packageManager = activity.getPackageManager();
                        // With no app to open the link, or with a null PackageManager, a toast is
                        // shown instead of starting the intent.
                        if (packageManager != null && intent.resolveActivity(packageManager) != null) {
                            activity.startActivity(intent);
                        } else {
                            activity.showToast("WhatsApp not installed");
                        }
                    } catch (SecurityException e) {
                        Log.e("MoreActivity", "Security exception opening WhatsApp", e);
                        activity.showToast("Permission denied for WhatsApp");
                    } catch (IllegalArgumentException e) {
                        Log.e("MoreActivity", "Invalid WhatsApp configuration", e);
                        activity.showToast("WhatsApp configuration error");
                    } catch (Exception e) {
                        Log.e("MoreActivity", "Error opening WhatsApp", e);
                        activity.showToast("Unable to open WhatsApp");
                    }
                }
                break;
        }
    }
}
