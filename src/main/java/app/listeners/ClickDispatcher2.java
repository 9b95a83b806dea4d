/*
 * Runs one of several click actions, chosen by the integer given at construction, and casts its
 * three generic slots to the types that action expects. Case 0 checks that a donation link is an
 * https link on a paypal.com host and hands it to the donate screen, with a one-second click
 * throttle. Cases 1 to 3 save a chosen background color and apply it to a verse list. Case 4
 * toggles a panel and scrolls, case 5 opens a reading-choice dialog, and any other value stops
 * speech and swaps two images. The caller must pass objects of the matching types in the matching
 * order, or the casts in onClick throw ClassCastException.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalravik.practise.DonateActivity;
import com.dalravik.practise.R;
import com.dalravik.practise.bible.VerseActivity;
import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;
import com.dalravik.practise.divine.DivineMercyAudioActivity;
import com.dalravik.practise.saints_prayers.StAnthonyPrayerActivity;
import app.font.FontLoader;
import app.prayer3.DialogOptionListener;
import app.reading.ReadingEntry;
import app.reading.ReadingListAdapter;
import app.reading.ReadingViewHolder2;
import app.quararen.VerseAdapter;
import app.scroll.ScrollToBottomListener;
import app.dispatch.DispatchRunnable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 5 have their own case, and every other value,
     * negative ones included, falls to the default branch.
     */
    public final int which;
    /**
     * The three slots carry the branch's arguments in order; only the casts in onClick fix their
     * types, so a mismatch shows up on the first click rather than at construction.
     */
    public final Object s1;
    public final Object s2;
    public final Object s3;

    /**
     * Arguments are stored as given, with no null or type checks; note that the selector comes
     * last while the field order puts it first.
     */
    public ClickDispatcher2(Object obj, Object obj2, Object obj3, int i) {
        this.which = i;
        this.s1 = obj;
        this.s2 = obj2;
        this.s3 = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                DonateActivity donateActivity = (DonateActivity) this.s1;
                String donationName = (String) this.s2;
                String donationLink = (String) this.s3;
                int donateDefault = DonateActivity.DEFAULT_VALUE;
                donateActivity.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                boolean rateLimited;
                // Ignore clicks that come within a second of the last accepted one
                if (currentTimeMillis - donateActivity.launchStartTime < 1000) {
                    rateLimited = true;
                } else {
                    // launchStartTime moves only when a click is accepted, so clicks are measured
                    // against the last accepted one: accepted at 5000 ms, a click at 5900 is
                    // dropped and one at 6000 passes.
                    donateActivity.launchStartTime = currentTimeMillis;
                    rateLimited = false;
                }
                if (rateLimited) {
                    Log.d("DonateActivity", "Click rate limited for " + donationName + " donation");
                    return;
                }
                AtomicBoolean destroyed = donateActivity.destroyed;
                // A destroyed or paused activity gets neither a toast nor an intent; the click is
                // only logged.
                if (destroyed.get() || donateActivity.paused.get()) {
                    Log.w("DonateActivity", "Activity not in valid state for donation");
                    return;
                }
                String errorMessage;
                // An empty or null link ends in the shared error toast below instead of an intent.
                if (TextUtils.isEmpty(donationLink)) {
                    Log.e("DonateActivity", "Invalid PayPal link provided for " + donationName + " donation");
                    errorMessage = "Invalid donation link";
                } else {
                    boolean validLink = true;
                    try {
                        Uri parse = Uri.parse(donationLink);
                        String scheme = parse.getScheme();
                        String host = parse.getHost();
                        // The host test is a substring match, so any host containing that text
                        // passes, while an http scheme or a link with no host fails.
                        if (!"https".equals(scheme) || host == null || !host.contains("paypal.com")) {
                            validLink = false;
                        }
                    } catch (Exception e) {
                        Log.e("DonateActivity", "Error validating PayPal URL", e);
                        validLink = false;
                    }
                    if (!validLink) {
                        Log.e("DonateActivity", "Invalid PayPal URL format: " + donationLink);
                        errorMessage = "Invalid donation URL format";
                    } else {
                        // destroyed is checked a second time just before the intent is built; the
                        // paused state is not rechecked here.
                        if (destroyed.get()) {
                            Log.w("DonateActivity", "Activity destroyed, cannot process donation");
                            return;
                        }
                        try {
                            Log.d("DonateActivity", "Attempting to open donation link for " + donationName);
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(donationLink));
                            // These are Intent.FLAG_ACTIVITY_NEW_TASK and
                            // Intent.FLAG_ACTIVITY_CLEAR_TOP.
                            intent.addFlags(268435456);
                            intent.addFlags(67108864);
                            String failureMessage;
                            // resolveActivity returns null when no installed app can handle a VIEW
                            // intent for this URI; both outcomes of this test show their own toast
                            // and return without reaching the shared toast.
                            if (intent.resolveActivity(donateActivity.getPackageManager()) != null) {
                                // A true result ends the click silently; false is reported to the
                                // user as a timeout.
                                if (donateActivity.startDonationIntent(intent, donationName)) {
                                    return;
                                }
                                failureMessage = "Timeout opening donation link";
                            } else {
                                Log.w("DonateActivity", "No application available to handle donation intent");
                                failureMessage = "No browser app available to open donation link";
                            }
                            donateActivity.showToast(failureMessage);
                            return;
                        } catch (ActivityNotFoundException e) {
                            Log.e("DonateActivity", "No activity found to handle donation intent", e);
                            errorMessage = "No application available to open donation link";
                        } catch (SecurityException e) {
                            Log.e("DonateActivity", "Security exception opening donation link", e);
                            errorMessage = "Security error opening donation link";
                        } catch (Exception e) {
                            Log.e("DonateActivity", "Unexpected error opening donation link", e);
                            errorMessage = "An error occurred while opening the donation link";
                        }
                    }
                }
                // Reached by every failure path that set errorMessage; the paths that return
                // earlier show their own toast or none.
                donateActivity.showToast(errorMessage);
                return;
            case 1:
                VerseActivity verseactivity = (VerseActivity) this.s1;
                String selectedColor = (String) this.s2;
                Dialog dialog = (Dialog) this.s3;
                int verseIndex = VerseActivity.DEFAULT_INDEX;
                // Mode 0 is Context.MODE_PRIVATE; apply writes asynchronously, and the adapter
                // theme changes right away without waiting for the write.
                SharedPreferences.Editor editor = verseactivity.getSharedPreferences("Setting", 0).edit();
                editor.putString("backgroundColor", selectedColor);
                editor.apply();
                verseactivity.verseAdapter.setTheme(selectedColor);
                dialog.dismiss();
                return;
            case 2:
                // Same flow as case 1, for another verse activity and its adapter field.
                com.dalravik.practise.bible_njb.VerseActivity njbVerseActivity = (com.dalravik.practise.bible_njb.VerseActivity) this.s1;
                String njbColor = (String) this.s2;
                Dialog njbDialog = (Dialog) this.s3;
                int njbIndex = com.dalravik.practise.bible_njb.VerseActivity.DEFAULT_INDEX;
                SharedPreferences.Editor njbEditor = njbVerseActivity.getSharedPreferences("Setting", 0).edit();
                njbEditor.putString("backgroundColor", njbColor);
                njbEditor.apply();
                njbVerseActivity.adapter.setTheme(njbColor);
                njbDialog.dismiss();
                return;
            case 3:
                RevisedVerseActivity revisedverseactivity = (RevisedVerseActivity) this.s1;
                String revisedColor = (String) this.s2;
                Dialog revisedDialog = (Dialog) this.s3;
                int revisedIndex = RevisedVerseActivity.DEFAULT_INDEX;
                SharedPreferences.Editor revisedEditor = revisedverseactivity.getSharedPreferences("Setting", 0).edit();
                revisedEditor.putString("backgroundColor", revisedColor);
                revisedEditor.apply();
                // Here the adapter gets the color through its field plus a refresh call instead of
                // setTheme.
                VerseAdapter verseAdapter = revisedverseactivity.verseAdapter;
                verseAdapter.backgroundColor = revisedColor;
                verseAdapter.refresh();
                revisedDialog.dismiss();
                return;
            case 4:
                DivineMercyAudioActivity divinemercyaudioactivity = (DivineMercyAudioActivity) this.s1;
                View view2 = (View) this.s2;
                ScrollView scrollView = (ScrollView) this.s3;
                int zeroValue = DivineMercyAudioActivity.ZERO_VALUE;
                divinemercyaudioactivity.getClass();
                // 0 is View.VISIBLE and 8 is View.GONE. A shown panel is hidden and scrolling
                // waits for the next global layout pass; a hidden panel is shown and a runnable is
                // posted to the scroll view's message queue.
                if (view2.getVisibility() == 0) {
                    view2.setVisibility(8);
                    scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToBottomListener(scrollView));
                    return;
                }
                view2.setVisibility(0);
                scrollView.post(new DispatchRunnable(4, scrollView));
                return;
            case 5:
                ReadingListAdapter readinglistadapter = (ReadingListAdapter) this.s1;
                ReadingEntry readingEntry = (ReadingEntry) this.s2;
                ReadingViewHolder2 readingViewHolder2 = (ReadingViewHolder2) this.s3;
                int defaultViewType = ReadingListAdapter.DEFAULT_VIEW_TYPE;
                readinglistadapter.getClass();
                // The position of each label is the index the choice listener receives, so
                // reordering these rows changes which action each one triggers.
                CharSequence[] readingOptions = {"Read Out Gospel", "Read First Reading", "Read Psalm", "Read Everything", "Stop Reading", "Read Reflections"};
                Context context = readinglistadapter.context;
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.rate_brand);
                TextView textView = new TextView(context);
                // -1 is opaque white, drawn on a grey title bar.
                textView.setTextColor(-1);
                textView.setBackgroundColor(Color.parseColor("#666666"));
                textView.setText("LISTEN TO READINGS:");
                textView.setTextSize(18.0f);
                textView.setPadding(20, 20, 20, 20);
                textView.setTypeface(FontLoader.getFont(context, R.font.roboto));
                builder.setCustomTitle(textView);
                builder.setCancelable(true);
                // -1 means no row starts checked; the listener gets the adapter, entry and holder
                // plus its own selector 1.
                builder.setSingleChoiceItems(readingOptions, -1, new DialogOptionListener(readinglistadapter, readingEntry, readingViewHolder2, 1));
                // Cancel has its own listener, and setCancelable also lets the back key or an
                // outside touch close the dialog.
                builder.setNeutralButton("Cancel", new ActionClickListener(6));
                builder.create().show();
                return;
            default:
                // Any selector outside 0 to 5 lands here: speech stops first, then the first image
                // is hidden and the second shown.
                StAnthonyPrayerActivity stantonyprayeractivity = (StAnthonyPrayerActivity) this.s1;
                ImageView imageView = (ImageView) this.s2;
                ImageView imageView2 = (ImageView) this.s3;
                int initialPosition = StAnthonyPrayerActivity.INITIAL_POSITION;
                stantonyprayeractivity.stopSpeech();
                imageView.setVisibility(8);
                imageView2.setVisibility(0);
                return;
        }
    }
}
