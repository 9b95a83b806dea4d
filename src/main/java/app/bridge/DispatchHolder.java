/*
 * Routes asynchronous results and UI events to one of several activities. The integer type code
 * chosen at construction selects the behaviour, and the stored target is cast to the activity that
 * code implies. Loaded prayer lists flow from onSuccess into handleList, which fills
 * AddPrayerActivity fields, replaces JournalActivity's list and reapplies its filters, or binds a
 * matching prayer in PrayerDetailActivity; failures show a toast and may close the activity. Type
 * 26 instead holds ad request settings that setEmulatorFlag updates, and a static helper decodes
 * base64 image data URLs. A type that does not match the target makes the casts throw
 * ClassCastException.
 */
package app.bridge;

import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.dalravik.practise.bible_njb.BookmarksActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardBookmarksActivity;
import com.dalravik.practise.journal.AddPrayerActivity;
import com.dalravik.practise.journal.JournalActivity;
import com.dalravik.practise.journal.PrayerDetailActivity;
import com.dalravik.practise.stats.DailySpiritualActivity;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import adrequest.RequestSettings;
import compat.OptionalCompat;
import prayer.FilterPredicate;
import app.prayer3.Prayer;
import app.prayer3.ResultCallback;
import app.prayer.SaintCallback;
import app.prayer.SaintInfo;
import app.handlers.ActivityTask;
import app.practise.callbacks.UiUpdateTask;

/**
 * Shared callback holder; {@code type} selects which behaviour each method has
 * and {@code target} is the object the callbacks act on.
 */
public final class DispatchHolder implements ResultCallback, SaintCallback {

    /**
     * Selects the branch in every switch; any code not matched explicitly falls to the default
     * branch, so an unexpected value still casts the target as that branch's activity.
     */
    public final int type;
    /**
     * Either an activity passed to the two-argument constructor, or a RequestSettings or
     * ArrayDeque created by the one-argument constructor.
     */
    public final Object target;

    /**
     * Type 26 holds ad request settings, and type 25 starts with an empty deque sized 0. Every
     * other type gets a default empty deque.
     */
    public DispatchHolder(int type) {
        this.type = type;
        switch (type) {
            case 26: {
                // Ad request settings with the emulator registered as a test device
                RequestSettings settings = new RequestSettings();
                this.target = settings;
                settings.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
                break;
            }

            case 25:
                this.target = new ArrayDeque<>(0);
                break;

            default:
                this.target = new ArrayDeque<>();
                break;
        }
    }

    /**
     * Worked example: "data:image/png;base64,AAAA" passes the prefix check, splits at the first
     * comma into metadata "data:image/png;base64" and payload "AAAA", and only the payload is
     * decoded. A null argument throws NullPointerException at the first check.
     */
    public static ByteArrayInputStream dataUrlToStream(String dataUrl) {
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }

        int commaIdx = dataUrl.indexOf(',');
        if (commaIdx == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }

        String metadata = dataUrl.substring(0, commaIdx);
        // Checking the metadata rather than the whole string means a ";base64" that appears only
        // in the payload is not accepted.
        if (!metadata.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }

        String base64Data = dataUrl.substring(commaIdx + 1);
        // Android's Base64.decode throws IllegalArgumentException on malformed input, so callers
        // see that same exception type for every rejected URL.
        byte[] decodedBytes = Base64.decode(base64Data, Base64.DEFAULT);
        return new ByteArrayInputStream(decodedBytes);
    }

    @Override
    public void onFailure(String s) {
        switch (type) {
            case 14: // AddPrayerActivity – loading the prayer failed
                {
                    AddPrayerActivity self = (AddPrayerActivity) target;
                    // A null message is replaced with "Unknown error"; the type 16 branch below
                    // concatenates it directly, so there a null shows as "null".
                    String valueToPass = s != null ? s : "Unknown error";
                    self.showToast("Error loading prayer: " + valueToPass);
                    self.finish();
                    break;
                }

            case 15: // JournalActivity – fetching prayer list failed
                {
                    JournalActivity self = (JournalActivity) target;
                    String errorMessage = s != null ? s : "Unknown error";
                    self.showToast("Error loading prayers: " + errorMessage);
                    break;
                }

            case 16: // PrayerDetailActivity – loading the prayer failed
                {
                    PrayerDetailActivity self = (PrayerDetailActivity) target;
                    Toast.makeText(self, "Error loading prayer: " + s, Toast.LENGTH_SHORT).show();
                    self.finish();
                    break;
                }

            // Reached for any type other than 14, 15 or 16; the work is posted to the UI thread
            // because failure callbacks may arrive on another thread.
            default: // DailySpiritualActivity – saint lookup failed
                {
                    DailySpiritualActivity self = (DailySpiritualActivity) target;
                    self.runOnUiThread(new ActivityTask(2, this));
                    break;
                }
        }
    }

    @Override // SaintCallback
    public void onSuccess(SaintInfo saintInfo) {
        // Ignores type and always casts the target to DailySpiritualActivity, so only holders
        // built around that activity may receive this callback.
        DailySpiritualActivity attached = (DailySpiritualActivity) target;
        attached.runOnUiThread(new UiUpdateTask(this, 12, saintInfo));
    }

    @Override
    public void onSuccess(Object loadedObject) {
        // All three branches make the same call; the per-type handling happens inside handleList,
        // which switches on type again.
        switch (type) {
            case 14: // AddPrayerActivity – list received
                handleList((List) loadedObject);
                break;

            case 15: // JournalActivity – list received
                handleList((List) loadedObject);
                break;

            default: // PrayerDetailActivity – list received
                handleList((List) loadedObject);
                break;
        }
    }

    /**
     * Stores the AdMob network extras; with live emulator ads the emulator
     * is no longer treated as a test device.
     */
    public void setEmulatorFlag(Bundle bundle) {
        // Valid only for holders built with type 26, whose target is a RequestSettings.
        RequestSettings b = (RequestSettings) target;
        b.extras.putBundle(AdMobAdapter.class.getName(), bundle);
        // The test device registered in the constructor is removed only when the bundle's
        // "_emulatorLiveAds" flag is true; the extras are stored regardless.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            b.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    public void showDeletionCancelled() {
        // Type 12 targets BookmarksActivity; every other type is treated as
        // RevisedStandardBookmarksActivity.
        switch (type) {
            case 12: {
                BookmarksActivity attached = (BookmarksActivity) target;
                Toast.makeText(attached, "Deletion cancelled", Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                RevisedStandardBookmarksActivity attached = (RevisedStandardBookmarksActivity) target;
                Toast.makeText(attached, "Deletion cancelled", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    public void refreshList() {
        // Same type split as showDeletionCancelled, but each activity refreshes its own store
        // field.
        switch (type) {
            case 12: {
                BookmarksActivity attached = (BookmarksActivity) target;
                attached.bookmarkDb.refresh();
                break;
            }
            default: {
                RevisedStandardBookmarksActivity attached = (RevisedStandardBookmarksActivity) target;
                attached.bookmarkStore.refresh();
                break;
            }
        }
    }

    /**
     * Delivers a loaded prayer list to the attached activity.
     */
    public void handleList(List list) {
        switch (type) {
            case 14: // AddPrayerActivity – list received
                {
                    AddPrayerActivity self = (AddPrayerActivity) target;

                    // A null list is reported and closes the activity, since there is nothing to
                    // edit.
                    if (list == null) {
                        self.showToast("Received null prayer list");
                        self.finish();
                    } else {
                        // The stream search runs only on API level N and above; below that,
                        // self.prayer keeps whatever value it already had before the null check
                        // that follows.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Optional findResult = list.stream()
                                    .filter(new FilterPredicate(1, this))
                                    .findFirst();
                            // The first list element accepted by a FilterPredicate built with this
                            // holder becomes the prayer, unwrapped through OptionalCompat.orNull.
                            self.prayer = (Prayer) OptionalCompat.orNull(findResult);
                        }

                        // Null prayer fields are written as empty strings so the inputs never show
                        // "null"; each input is skipped if it was never bound.
                        if (self.prayer != null) {
                            // Load prayer data into UI fields
                            if (self.titleInput != null) self.titleInput.setText(self.prayer.title != null ? self.prayer.title : "");
                            if (self.contentInput != null) self.contentInput.setText(self.prayer.content != null ? self.prayer.content : "");
                            if (self.nameInput != null) self.nameInput.setText(self.prayer.name != null ? self.prayer.name : "");
                            if (self.countryInput != null) self.countryInput.setText(self.prayer.country != null ? self.prayer.country : "");

                            // Set category spinner based on loaded prayer
                            if (self.prayer.category != null) {
                                int categoryIndex = Arrays.asList(AddPrayerActivity.CATEGORIES)
                                        .indexOf(self.prayer.category);
                                // indexOf returns -1 for an unknown category, and the spinner may
                                // hold fewer entries than CATEGORIES; for example, index 5 with 4
                                // spinner items is skipped and the current selection stays.
                                if (categoryIndex >= 0 && categoryIndex < self.categorySpinner.getCount()) {
                                    self.categorySpinner.setSelection(categoryIndex);
                                }
                            }
                        } else {
                            self.showToast("Prayer not found");
                            self.finish();
                        }
                    }
                    break;
                }

            case 15: // JournalActivity – list received
                {
                    JournalActivity self = (JournalActivity) target;

                    if (list == null) {
                        self.showToast("Received null prayer list");
                    } else {
                        // The list is replaced rather than appended to, so a repeated delivery
                        // does not duplicate entries before the filters are reapplied.
                        self.allPrayers.clear();
                        self.allPrayers.addAll(list);
                        self.applyFilters();
                    }
                    break;
                }

            default: // PrayerDetailActivity – list received
                {
                    PrayerDetailActivity self = (PrayerDetailActivity) target;

                    // A null list shows a toast and closes the screen, and the break skips the
                    // search below.
                    if (list == null) {
                        Toast.makeText(self, "Received null prayer list", Toast.LENGTH_SHORT).show();
                        self.finish();
                        break;
                    }

                    // Find the prayer by ID
                    Prayer foundPrayer = null;
                    // Linear search in list order; if several entries share the id, the first one
                    // wins. Every element is cast to Prayer, so a foreign element throws
                    // ClassCastException.
                    for (Object entry : list) {
                        Prayer prayer = (Prayer) entry;
                        if (prayer.id == self.prayerId) {
                            foundPrayer = prayer;
                            break;
                        }
                    }

                    if (foundPrayer != null) {
                        self.prayer = foundPrayer;
                        // The static bind runs only after the prayer field is set, because it
                        // reads the prayer from the activity.
                        PrayerDetailActivity.bindPrayer(self);
                    } else {
                        Toast.makeText(self, "Prayer not found", Toast.LENGTH_SHORT).show();
                        self.finish();
                    }
                    break;
                }
        }
    }

    /**
     * Used for the activity-bound types; the target must match the class the chosen type's
     * branches cast it to.
     */
    public DispatchHolder(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
