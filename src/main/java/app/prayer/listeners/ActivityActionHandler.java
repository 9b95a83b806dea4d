/*
 * Routes callbacks from Volley, a navigation drawer, a search box, pull-to-refresh and list taps
 * to one of several activities, chosen by the int kind given at construction and the Object host
 * cast to the activity that kind expects. Network replies are acted on only while the
 * PrayerRequestActivity is not destroyed and its requestCounter equals the kind. Accepted replies
 * are handed to TaskRunnable work on that activity's executorService and mainHandler. Drawer
 * selections start another activity, call the host's share and rating helpers, or build share
 * intents inline, then close the drawer. Row taps open a story, possibly after an interstitial ad,
 * or a prayer's bottom sheet.
 */
package app.prayer.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.task.TaskRunnable;

import com.dalravik.practise.R;
import com.dalravik.practise.Terms;
import com.dalravik.practise.bible_njb.BookActivity;
import com.dalravik.practise.bible_nrsvce.QuaraRenActivity;
import com.dalravik.practise.bible_nrsvce.completed.StoryActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardBookActivity;
import com.dalravik.practise.note.NoteMainActivity;
import com.dalravik.practise.prayer_request.PrayerRequestActivity;
import com.dalravik.practise.saints_prayers.StAnthonyPrayerActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.concurrent.Future;

import org.json.JSONObject;

import prayer.BookActionCallback;

/**
 * One class serves every listener role, so each callback branches on kind, and the host must match
 * that branch or the cast throws ClassCastException; onClose and onRefresh ignore kind and cast
 * host directly.
 */
public final class ActivityActionHandler implements Response.Listener,
                                                  Response.ErrorListener,
                                                  NavigationView.OnNavigationItemSelectedListener,
                                                  SearchView.OnCloseListener,
                                                  SwipeRefreshLayout.OnRefreshListener,
                                                  callbacks.BookSelectionListener {

    /**
     * Held as Object and cast inside each callback, so one handler can only serve the activity
     * type its kind expects.
     */
    public final Object host;
    /**
     * Chooses the branch in each switch; in onResponse and onErrorResponse the same value is also
     * compared with the activity's requestCounter.
     */
    public final int kind;

    public ActivityActionHandler(int kind, Object host) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onResponse(Object arg0) {
        // Here kind doubles as the request number: a handler built with kind 7 only processes a
        // reply while requestCounter holds 7, and a newer request that bumps the counter makes its
        // replies stale.
        int type = kind;
        switch (type) {
            default:
                // There is no case label, so every kind lands here; host must be a
                // PrayerRequestActivity and arg0 a JSONObject.
                final PrayerRequestActivity activity = (PrayerRequestActivity) host;
                JSONObject fullApiResponse = (JSONObject) arg0;

                // Check if activity is still valid and this response is not outdated
                if (!activity.isDestroyed.get() && activity.requestCounter.get() == type) {
                    // Process on background thread using ExecutorService
                    String parseTaskKey = "parse_" + type;

                    // Parsing leaves the callback thread: a TaskRunnable of kind 3 carrying the
                    // whole response and the request number runs on the activity's
                    // executorService.
                    Future<?> task = activity.executorService.submit(new TaskRunnable(
                            activity, fullApiResponse, type, 3));

                    // The future is kept under a key built from the request number, for example
                    // parse_7, so a second reply for the same number replaces the earlier entry.
                    activity.pendingFutures.put(parseTaskKey, task);

                    // A TaskRunnable of kind 4 carrying the same key is posted to mainHandler to
                    // run 5000 ms later, whether or not the parse has finished by then.
                    activity.mainHandler.postDelayed(new TaskRunnable(
                            activity, parseTaskKey, type, 4), 5000);

                } else {
                    // Stale or post-destroy replies start no work and leave pendingFutures
                    // untouched.
                    Log.d("PrayerRequestActivity", "Ignoring outdated success response");
                }
                break;
        }
    }

    /**
     * This mirrors onResponse(). Errors that arrive after destroy or belong to a superseded request are
     * only logged. Current ones are posted to mainHandler.
     */
    @Override
    public void onErrorResponse(VolleyError requestError) {
        int type = kind;
        switch (type) {
            default:
                // Unlike a success, an error starts no background task and adds no pendingFutures
                // entry; the VolleyError goes straight to a TaskRunnable of kind 5 on the main
                // handler.
                final PrayerRequestActivity activity = (PrayerRequestActivity) host;
                // Check if activity is still valid and this error is not outdated
                if (!activity.isDestroyed.get() && activity.requestCounter.get() == type) {
                    // Handle error on main thread
                    activity.mainHandler.post(new TaskRunnable(
                            activity, type, requestError, 5));
                } else {
                    Log.d("PrayerRequestActivity", "Ignoring outdated error response");
                }
                break;

        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Stays false when item is null, so the kind 4 and kind 3 branches report a null item as
        // not handled.
        boolean tapped = false;
        int type = kind;
        switch (type) {
            // Kind 4: the host is a QuaraRenActivity, and its own helpers do the sharing and
            // rating while showError reports failures.
            case 4:
                final QuaraRenActivity dialog3 = (QuaraRenActivity) host;
                if (item != null) {

                    try {
                        int id = item.getItemId();
                        // Both testament entries start a new QuaraRenActivity, the same class as
                        // the host, with identical intents.
                        if (id == R.id.nav_new_testament) {
                            try {
                                Intent intent = new Intent(dialog3.getApplicationContext(), QuaraRenActivity.class);
                                dialog3.startActivity(intent);
                            } catch (Exception e) {
                                // A failed launch is reported but still counts as handled, so the
                                // drawer closes and true is returned.
                                dialog3.showError("Error starting QuaraRenActivity", e);
                            }
                        } else if (id == R.id.nav_old_testament) {
                            // old testament action
                            try {
                               Intent intent = new Intent(dialog3.getApplicationContext(), QuaraRenActivity.class);
                                dialog3.startActivity(intent);
                            } catch (Exception e) {
                                dialog3.showError("Error starting QuaraRenActivity", e);
                            }
                        } else if (id == R.id.nav_notes) {
                            try {
                                Intent intent = new Intent(dialog3.getApplicationContext(), NoteMainActivity.class);
                                dialog3.startActivity(intent);
                            } catch (Exception e) {
                                dialog3.showError("Error starting NoteMainActivity", e);
                            }
                        } else if (id == R.id.nav_rate_us || id == R.id.nav_more_apps) {
                            // Rate and more-apps share one action.
                            dialog3.rateAppInPlayStore();
                        } else if (id == R.id.nav_share_app) {
                            dialog3.shareApp();
                        } else if (id == R.id.twitter) {
                            dialog3.shareToTwitter();
                        } else if (id == R.id.faceBook) {
                            dialog3.shareToFacebook();
                        } else if (id == R.id.instagram) {
                            dialog3.shareToInstagram();
                        } else if (id == R.id.whatsApp) {
                            dialog3.shareToWhatsApp();
                        } else if (id == R.id.policy) {
                            try {
                                Intent intent = new Intent(dialog3.getApplicationContext(), Terms.class);
                                dialog3.startActivity(intent);
                            } catch (Exception e) {
                                dialog3.showError("Error starting Terms activity", e);
                            }
                        } else {
                            // An unknown id returns before the drawer-closing step, so the drawer
                            // stays open and NavigationView does not show the item as selected.
                            return false;
                        }

                        tapped = true;

                        if (dialog3.drawerLayout != null) {
                            dialog3.drawerLayout.closeDrawer(GravityCompat.START);
                        }

                        return tapped;
                    } catch (Exception e) {
                        // Reached when something outside the per-launch try blocks throws, such as
                        // the share helpers; the drawer is still closed, but false is returned.
                        dialog3.showError("Error in navigation item selection", e);
                        if (dialog3.drawerLayout != null) {
                            dialog3.drawerLayout.closeDrawer(GravityCompat.START);
                        }
                        return false;
                    }
                }
                return tapped;

            // Kind 3 follows the kind 4 flow step for step, with a BookActivity host and
            // handleError for reporting.
            case 3:
                final BookActivity dialogX = (BookActivity) host;
                if (item != null) {

                    try {
                        int id = item.getItemId();
                        if (id == R.id.nav_new_testament) {
                            try {
                                Intent intent = new Intent(dialogX.getApplicationContext(), BookActivity.class);
                                dialogX.startActivity(intent);
                            } catch (Exception e) {
                                dialogX.handleError("Error starting BookActivity", e);
                            }
                        } else if (id == R.id.nav_old_testament) {
                            // old testament action
                            try {
                                Intent intent = new Intent(dialogX.getApplicationContext(), BookActivity.class);
                                dialogX.startActivity(intent);
                            } catch (Exception e) {
                                dialogX.handleError("Error starting BookActivity", e);
                            }
                        } else if (id == R.id.nav_notes) {
                            try {
                                Intent intent = new Intent(dialogX.getApplicationContext(), NoteMainActivity.class);
                                dialogX.startActivity(intent);
                            } catch (Exception e) {
                                dialogX.handleError("Error starting NoteMainActivity", e);
                            }
                        } else if (id == R.id.nav_rate_us || id == R.id.nav_more_apps) {
                            dialogX.rateAppInPlayStore();
                        } else if (id == R.id.nav_share_app) {
                            dialogX.shareApp();
                        } else if (id == R.id.twitter) {
                            dialogX.shareToTwitter();
                        } else if (id == R.id.faceBook) {
                            dialogX.shareToFacebook();
                        } else if (id == R.id.instagram) {
                            dialogX.shareToInstagram();
                        } else if (id == R.id.whatsApp) {
                            dialogX.shareToWhatsApp();
                        } else if (id == R.id.policy) {
                            try {
                                Intent intent = new Intent(dialogX.getApplicationContext(), Terms.class);
                                dialogX.startActivity(intent);
                            } catch (Exception e) {
                                dialogX.handleError("Error starting Terms activity", e);
                            }
                        } else {
                            return false;
                        }

                        tapped = true;

                        if (dialogX.drawerLayout != null) {
                            dialogX.drawerLayout.closeDrawer(GravityCompat.START);
                        }

                        return tapped;
                    } catch (Exception e) {
                        dialogX.handleError("Error in navigation item selection", e);
                        if (dialogX.drawerLayout != null) {
                            dialogX.drawerLayout.closeDrawer(GravityCompat.START);
                        }
                        return false;
                    }
                }
                return tapped;

            // Every other kind: the host is a RevisedStandardBookActivity, the share intents are
            // built here rather than by host helpers, and true is returned for every id, matched
            // or not, after the drawer closes.
            default:
                final RevisedStandardBookActivity dialog = (RevisedStandardBookActivity) host;
                // No null check on item here, unlike the two cases above.
                int id = item.getItemId();
                if (id == R.id.nav_new_testament) {
                    Intent intent = new Intent(dialog.getApplicationContext(), RevisedStandardBookActivity.class);
                    dialog.startActivity(intent);
                } else if (id == R.id.nav_old_testament) {
                    // old testament action
                    Intent intent = new Intent(dialog.getApplicationContext(), RevisedStandardBookActivity.class);
                    dialog.startActivity(intent);
                }else if (id == R.id.nav_notes) {
                    Intent intent = new Intent(dialog.getApplicationContext(), NoteMainActivity.class);
                    dialog.startActivity(intent);
                } else if (id == R.id.nav_rate_us|| id == R.id.nav_more_apps) {
                  dialog.openRatingPage();
                } else if (id == R.id.nav_share_app) {
                    // The store address ends with this app's own package name, taken at run time
                    // from getPackageName().
                    String shareBody = "Check out this amazing app: https://play.google.com/store/apps/details?id=" + dialog.getPackageName();
                    // Passing the plain-text ACTION_SEND through createChooser lets the user pick
                    // any app that accepts text.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    try {
                        dialog.startActivity(Intent.createChooser(sharingIntent, "Share this app with"));
                    } catch (ActivityNotFoundException e) {
                        // ActivityNotFoundException must be caught before Exception because it is
                        // a subclass; it gets its own message.
                        Toast.makeText(dialog, "No application found to share the app.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(dialog, "An error occurred while sharing: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else if (id == R.id.twitter) {
                    Intent tweetIntent = new Intent();
                    tweetIntent.setAction(Intent.ACTION_SEND);
                    tweetIntent.putExtra(Intent.EXTRA_TEXT, "Check out this amazing app: https://play.google.com/store/apps/details?id=com.example.app");
                    tweetIntent.setType("text/plain");
                    // setPackage limits delivery to one app, so when that app is missing
                    // startActivity throws ActivityNotFoundException and the not-installed toast
                    // is shown.
                    tweetIntent.setPackage("com.twitter.android");

                    try {
                        dialog.startActivity(tweetIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(dialog, "Twitter app not installed.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(dialog, "Unable to share on Twitter.", Toast.LENGTH_SHORT).show();
                    }
                }

                else if (id == R.id.faceBook) {
                    Intent facebookIntent = new Intent();
                    facebookIntent.setAction(Intent.ACTION_SEND);
                    facebookIntent.putExtra(Intent.EXTRA_TEXT, "Check out this amazing app: https://play.google.com/store/apps/details?id=com.example.app");
                    facebookIntent.setType("text/plain");
                    // Same single-app pattern as the branch above, aimed at another package.
                    facebookIntent.setPackage("com.facebook.katana");

                    try {
                        dialog.startActivity(facebookIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(dialog, "Facebook app not installed.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(dialog, "Unable to share on Facebook.", Toast.LENGTH_SHORT).show();
                    }
                }

                else if (id == R.id.instagram) {

                    // The image address comes from the share_insta string resource and is attached
                    // as EXTRA_STREAM with an image type, alongside the text.
                    String imageUrl = dialog.getResources().getString(R.string.share_insta);

                    Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                    instagramIntent.setType("image/*");
                    instagramIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
                    instagramIntent.putExtra(Intent.EXTRA_TEXT, "Check out this amazing app: https://play.google.com/store/apps/details?id=com.example.app");

                    instagramIntent.setPackage("com.instagram.android");

                    try {
                        dialog.startActivity(instagramIntent);
                    } catch (ActivityNotFoundException e) {
                        // In this branch both failure messages come from string resources rather
                        // than literals.
                        Toast.makeText(dialog, dialog.getResources().getString(R.string.insta_erro), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(dialog, dialog.getResources().getString(R.string.share_error_data), Toast.LENGTH_SHORT).show();                    }

                } else if (id == R.id.whatsApp) {
                    Intent whatsappIntent = new Intent();
                    whatsappIntent.setAction(Intent.ACTION_SEND);
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Check out this amazing app: https://play.google.com/store/apps/details?id=com.example.app");
                    whatsappIntent.setType("text/plain");
                    // Same single-app text share as the branches above, aimed at another package.
                    whatsappIntent.setPackage("com.whatsapp");

                    try {
                        dialog.startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(dialog, "WhatsApp not installed.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(dialog, "Unable to share on WhatsApp.", Toast.LENGTH_SHORT).show();
                    }
                }else if (id == R.id.policy) {
                    Intent intent = new Intent(dialog.getApplicationContext(), Terms.class);
                    dialog.startActivity(intent);
                }
                // Runs for every id, including ones no branch matched, and assumes drawerLayout is
                // set.
                dialog.drawerLayout.closeDrawer(GravityCompat.START);
                return true;
        }
    }

    /**
     * Kind 5: a story row tapped (ItemClickListener2 kind 6 hands the position to the list's
     * BookSelectionListener).
     */
    @Override
    public void onItemSelected(int position) {
        // Delegates so onActionSelected can also be called directly with a position.
        onActionSelected(position);
    }

    /**
     * Kind 5 handles a story row; every other kind treats the host as a StAnthonyPrayerActivity.
     */
    public void onActionSelected(int position) {
        int type = kind;
        switch (type) {
            case 5:
                StoryActivity dialog = (StoryActivity) host;
                // With an ad loaded, a BookActionCallback holding the position is registered
                // before show() so it receives that showing's full-screen events; with no ad, the
                // book at that position in filteredBooks opens at once.
                if (dialog.interstitialAd != null) {
                    dialog.interstitialAd.setFullScreenContentCallback(new BookActionCallback(dialog,position));
                    dialog.interstitialAd.show(dialog);
                } else {
                    // If interstitial ad is not loaded, just open the book
                    dialog.openBook(dialog.filteredBooks.get(position));
                }
                break;
            default:
                final StAnthonyPrayerActivity dialogIndex = (StAnthonyPrayerActivity) host;
                try {
                    // Out-of-range positions are ignored without a message: with 3 prayers,
                    // positions -1 and 3 do nothing, while 0 to 2 open a sheet.
                    if (position >= 0 && position< dialogIndex.prayers.size()) {
                        dialogIndex.showBottomSheet(dialogIndex.prayers.get(position));
                    }
                } catch (Exception e) {
                    // Only failures inside showBottomSheet or the list lookup reach here; the user
                    // gets a short notice.
                    Log.e("StAnthonyPrayerActivity", "Error handling prayer item click", e);
                    dialogIndex.showMessage("Unable to open prayer");
                }
                break;
        }
    }

    /**
     * Kind 7: the journal's search box was closed, so the list shows every prayer again.
     */
    @Override
    public boolean onClose() {
        // kind is not checked; whatever kind this handler has, host must be a JournalActivity.
        com.dalravik.practise.journal.JournalActivity journal = (com.dalravik.practise.journal.JournalActivity) host;
        journal.searchQuery = "";
        journal.applyFilters();
        // Returning false lets the SearchView also perform its default close, clearing the text
        // and collapsing.
        return false;
    }

    /**
     * Kind 10: pull-to-refresh on the prayer request list.
     */
    @Override
    public void onRefresh() {
        ((PrayerRequestActivity) host).refreshPrayers();
    }
}
