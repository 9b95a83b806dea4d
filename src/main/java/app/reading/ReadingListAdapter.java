/*
 * Backs a list of daily readings, each row showing one ReadingEntry with share, font, theme, audio
 * and navigation controls. getView inflates or reuses a row through a ReadingViewHolder2 and fills
 * its text views. It then installs click listeners that carry an action code and a reference back
 * to this adapter. The font size is held in memory, while dark mode is read from "themePrefs" on
 * every bind, so changes to either show when rows are redrawn. The adapter also creates a
 * TextToSpeech engine and serves as its init listener, which picks a male US English voice at a
 * slower rate.
 */
package app.reading;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalravik.practise.R;
import com.dalravik.practise.readings.ReadingMainActivity;
import com.google.android.gms.internal.ads.gn1;

import app.listeners.ClickDispatcher2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public final class ReadingListAdapter extends BaseAdapter implements TextToSpeech.OnInitListener {
    /**
     * getView casts this to ReadingMainActivity to reach the activity's checkNow view, on both
     * theme paths.
     */
    public final Context context;
    /**
     * Rows are ReadingEntry objects. The caller's list is held by reference, so later changes to
     * it are what getCount and getView see.
     */
    public final List chapters;
    public final TextToSpeech tts;
    public static final int DEFAULT_VIEW_TYPE = 0;
    /**
     * Text size in sp applied to every row. It is 18 until the constructor reads the saved value.
     */
    public Float fontSize = 18f;

    public ReadingListAdapter(Context context, ArrayList chapters) {
        super();
        Executors.newSingleThreadExecutor();
        // Both arguments are rejected up front if null, so the other methods use them without null
        // tests.
        if (context == null) throw new IllegalArgumentException("Context cannot be null");
        if (chapters == null) throw new IllegalArgumentException("DataChapter cannot be null");
        this.context = context;
        this.chapters = chapters;
        // Mode 0 is Context.MODE_PRIVATE; when no size has been saved, the 18f default is used.
        SharedPreferences sharedPreferences = context.getSharedPreferences("fontSizePrefs", 0);
        fontSize = sharedPreferences.getFloat("fontSize", 18f);
        // Requests the Google TTS engine by package name; the engine calls onInit on this adapter
        // once it is ready.
        tts = new TextToSpeech(context, this, "com.google.android.tts");
    }


    /**
     * Updates the in-memory size at once and writes it in the background with apply(); rows pick
     * it up the next time getView runs.
     */
    public final void setFontSize(float size) {
        fontSize = size;
        SharedPreferences sharedPreferences = context.getSharedPreferences("fontSizePrefs", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat("fontSize", fontSize);
        editor.apply();
    }

    /**
     * Sends the view's text plus a store link for this app's package through a chooser. Bad input
     * and launch failures are only logged.
     */
    public static void shareText(Context context, TextView textView) {
        if (context == null || textView == null || textView.getText() == null) {
            Log.e("Share", "Invalid parameters for share.");
            return;
        }

        String text = textView.getText().toString();
        String message = context.getString(R.string.app_name);

        // An empty app_name stops the share, since it is used as the subject.
        if (text == null || message == null || message.isEmpty()) {
            Log.e("Share", "Invalid parameters for share.");
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, message);

        StringBuilder shareMessage = new StringBuilder();
        shareMessage.append(text).append("\n\n");
        shareMessage.append("https://play.google.com/store/apps/details?id=").append(context.getPackageName());

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage.toString());
        // NEW_TASK allows launching from a non-Activity context. CLEAR_TASK, which only acts
        // together with NEW_TASK, empties any existing task for the chooser. EXCLUDE_FROM_RECENTS
        // keeps it out of the recents list.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        shareIntent.setType("text/plain");

        // Each launch failure is logged and swallowed, so no exception from starting the chooser
        // reaches the caller.
        try {
            context.startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (ActivityNotFoundException e) {
            Log.e("Share", "No app available to share", e);
        } catch (SecurityException e) {
            Log.e("Share", "Failed to start share intent due to security restrictions", e);
        } catch (Exception e) {
            Log.e("Share", "An unexpected error occurred while trying to share", e);
        }
    }

    /**
     * Lets getView wire a listener without failing when a findViewById lookup returned null.
     */
    public static void setClickListenerSafely(View.OnClickListener listener, View view) {
        if (view != null) {
            view.setOnClickListener(listener);
        } else {
            Log.w("ReadingListViewAdapter", "Attempted to set click listener on a null view.");
        }
    }

    /**
     * Shows "N/A" for null text; the TextView itself must not be null.
     */
    public static void setTextOrNotAvailable(TextView textView, String text) {
        textView.setText(text != null ? text : "N/A");
    }

    @Override
    public final int getCount() {
        // The constructor already rejects null, so in practice this returns chapters.size().
        if (chapters == null) {
            Log.e(ReadingListAdapter.class.getSimpleName(), "dataChapter is null");
            return 0;
        }
        if (!(chapters instanceof List)) {
            Log.e(ReadingListAdapter.class.getSimpleName(), "dataChapter is not a valid List");
            return 0;
        }
        int size = chapters.size();
        if (size >= 0) {
            return size;
        }
        Log.e(ReadingListAdapter.class.getSimpleName(), "dataChapter size is negative: " + size);
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        // An out-of-range position returns null with a warning instead of throwing.
        if (position < 0 || position >= this.chapters.size()) {
            Log.w(ReadingListAdapter.class.getSimpleName(), "Position out of bounds");
            return null;
        }
        return this.chapters == null
                ? (Log.e(ReadingListAdapter.class.getSimpleName(), "dataChapter is null") != 0 ? null : null)
                : this.chapters.get(position);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are the positions themselves; -1 marks an out-of-range index.
        if (i < 0 || i >= chapters.size()) {
            Log.w(ReadingListAdapter.class.getSimpleName(), "Position out of bounds");
            return -1L;
        }
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ReadingViewHolder2 holder;
        // The first use of a row inflates the seasons layout and caches each child view in a
        // holder stored as the view's tag. Recycled rows reuse that holder and skip the lookups.
        if (convertView == null) {
            // attachToRoot is false because the list adds the row to its parent itself.
            View inflated = LayoutInflater.from(this.context).inflate(R.layout.seasons, parent, false);
            ReadingViewHolder2 newHolder = new ReadingViewHolder2();
            newHolder.day = ((TextView) inflated.findViewById(R.id.day));
            newHolder.season = ((TextView) inflated.findViewById(R.id.season));
            newHolder.lectionaryNumber = ((TextView) inflated.findViewById(R.id.lectionaryNumber));
            newHolder.firstReading = ((TextView) inflated.findViewById(R.id.firstReading));
            newHolder.responsorialPsalm = ((TextView) inflated.findViewById(R.id.responsorialPsalm));
            newHolder.secondReading = ((TextView) inflated.findViewById(R.id.secondReading));
            newHolder.alleluia = ((TextView) inflated.findViewById(R.id.alleluia));
            newHolder.gospel = ((TextView) inflated.findViewById(R.id.gospel));
            newHolder.readers = ((ImageView) inflated.findViewById(R.id.readers));
            newHolder.secondReadingText = ((TextView) inflated.findViewById(R.id.secondReadingText));
            newHolder.secondReadingTextCard = ((LinearLayout) inflated.findViewById(R.id.secondReadingTextCard));
            newHolder.reflections = ((TextView) inflated.findViewById(R.id.reflections));
            newHolder.shareReadings = ((ImageView) inflated.findViewById(R.id.shareReadings));
            newHolder.shareGospel = ((ImageView) inflated.findViewById(R.id.shareGospel));
            newHolder.shareReflections = ((ImageView) inflated.findViewById(R.id.shareReflections));
            newHolder.mysteries = ((TextView) inflated.findViewById(R.id.mysteries));
            newHolder.orderOfTheMassEnglish = ((TextView) inflated.findViewById(R.id.orderOfTheMassEnglish));
            newHolder.orderOfTheMassLatin = ((TextView) inflated.findViewById(R.id.orderOfTheMassLatin));
            newHolder.catholicPrayers = ((TextView) inflated.findViewById(R.id.catholicPrayers));
            newHolder.rateAppNow = ((Button) inflated.findViewById(R.id.rateAppNow));
            newHolder.increaseFont = ((ImageView) inflated.findViewById(R.id.increaseFont));
            newHolder.decreaseFont = ((ImageView) inflated.findViewById(R.id.decreaseFont));
            newHolder.changeTheme = ((ImageView) inflated.findViewById(R.id.changeTheme));
            newHolder.togglePlayPause = ((ImageView) inflated.findViewById(R.id.togglePlayPause));
            newHolder.finishActivity = ((ImageView) inflated.findViewById(R.id.finishActivity));
            newHolder.prayerDay = ((TextView) inflated.findViewById(R.id.prayerDay));
            newHolder.parent = ((LinearLayout) inflated.findViewById(R.id.parent));

            inflated.setTag(newHolder);
            convertView = inflated;
            holder = newHolder;
        } else {
            holder = (ReadingViewHolder2) convertView.getTag();
        }

        // An invalid position or a null item returns the row unchanged, so a recycled row keeps
        // the content of its previous binding.
        if (position < 0 || position >= this.chapters.size()) {
            Log.e("ReadingListViewAdapter", "Invalid position: " + position);
            return convertView;
        }

        Object item = this.chapters.get(position);

        if (item == null) {
            Log.w("ReadingListViewAdapter", "Model is null for position: " + position);
            return convertView;
        }

        // Every item must be a ReadingEntry, or this cast throws ClassCastException.
        ReadingEntry entry = (ReadingEntry) item;
        setTextOrNotAvailable(holder.day, entry.day);
        setTextOrNotAvailable(holder.season, entry.season);
        // A missing mysteries value is passed as null, so it appears as "N/A" rather than "Today
        // Mysteries: null".
        setTextOrNotAvailable(holder.mysteries, entry.mysteries != null ? String.format("Today Mysteries: %s", entry.mysteries) : null);
        setTextOrNotAvailable(holder.lectionaryNumber, entry.lectionaryNumber);
        setTextOrNotAvailable(holder.firstReading, entry.firstReading);
        setTextOrNotAvailable(holder.responsorialPsalm, entry.responsorialPsalm);
        setTextOrNotAvailable(holder.secondReading, entry.secondReading);
        setTextOrNotAvailable(holder.reflections, entry.reflections);
        setTextOrNotAvailable(holder.gospel, entry.gospel);
        setTextOrNotAvailable(holder.alleluia, entry.alleluia);

        // The check compares the displayed text. The header and card hide only when the entry
        // holds exactly "No Reading"; a null second reading shows "N/A" and keeps them visible.
        if ("No Reading".equals(holder.secondReading.getText().toString())) {
            // 8 is View.GONE and 0 is View.VISIBLE, so the hidden parts take no layout space.
            holder.secondReadingText.setVisibility(8);
            holder.secondReadingTextCard.setVisibility(8);
        } else {
            holder.secondReadingText.setVisibility(0);
            holder.secondReadingTextCard.setVisibility(0);
        }

        Button btn = holder.rateAppNow;
        // Listeners are recreated on every bind and replace those left on a recycled row; each
        // MainMenuClickListener gets this adapter and its own code from 0 to 7.
        setClickListenerSafely(new MainMenuClickListener(this, 0), btn);

        setClickListenerSafely(new MainMenuClickListener(this, 1), holder.increaseFont);
        setClickListenerSafely(new MainMenuClickListener(this, 2), holder.decreaseFont);
        setClickListenerSafely(new MainMenuClickListener(this, 3), holder.changeTheme);

        ImageView finishActivity = holder.finishActivity;

        // Code 0 goes to the play/pause button; codes 1 to 3 go to the three share buttons further
        // down.
        ReadingActionClickListener playPauseListener = new ReadingActionClickListener(this, holder, 0);
        setClickListenerSafely(playPauseListener, holder.togglePlayPause);

        TextView prayerDateTextView = holder.prayerDay;
        // Calendar.getInstance uses the device's default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        if (calendar == null) {
            android.util.Log.e("Calendar", "Failed to get instance of Calendar");
        } else {
            String day;
            // 7 is Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday.
            // Subtracting one gives the index into gn1.d, so Monday, which is 2, reads gn1.d[1].
            int dayOfWeek = calendar.get(7);
            if (dayOfWeek >= 1 && dayOfWeek <= 7) {
                String dayName = gn1.d[dayOfWeek - 1];
                day = dayName != null ? dayName : "N/A";
            } else {
                android.util.Log.w("setPrayers", "Unrecognized day of week: " + dayOfWeek);
                day = "N/A";
            }
            prayerDateTextView.setText(day);
        }

        // ClickDispatcher2 also receives the row's entry, with code 5, while the other listeners
        // get only the adapter or the holder.
        holder.readers.setOnClickListener(new ClickDispatcher2(this, entry, holder, 5));
        setClickListenerSafely(new MainMenuClickListener(this, 4), finishActivity);
        holder.shareReadings.setOnClickListener(new ReadingActionClickListener(this, holder, 1));
        holder.shareGospel.setOnClickListener(new ReadingActionClickListener(this, holder, 2));
        holder.shareReflections.setOnClickListener(new ReadingActionClickListener(this, holder, 3));

        // The three menu links are wired only when the context is an Activity; otherwise they get
        // no listener and a warning is logged.
        if (this.context instanceof Activity) {
            holder.orderOfTheMassEnglish.setOnClickListener(new MainMenuClickListener(this, 5));
            holder.orderOfTheMassLatin.setOnClickListener(new MainMenuClickListener(this, 6));
            holder.catholicPrayers.setOnClickListener(new MainMenuClickListener(this, 7));
        } else {
            Log.w("ReadingRecyclerView", "mContext is not an instance of Activity!");
        }

        // Applied on every bind so recycled rows pick up a changed size.
        float fontSize = this.fontSize;
        holder.day.setTextSize(fontSize);
        holder.season.setTextSize(fontSize);
        holder.mysteries.setTextSize(fontSize);
        holder.lectionaryNumber.setTextSize(fontSize);
        holder.firstReading.setTextSize(fontSize);
        holder.responsorialPsalm.setTextSize(fontSize);
        holder.secondReading.setTextSize(fontSize);
        holder.reflections.setTextSize(fontSize);
        holder.gospel.setTextSize(fontSize);
        holder.alleluia.setTextSize(fontSize);
        holder.prayerDay.setTextSize(fontSize);

        // Read on each bind, so switching the preference takes effect when rows are redrawn.
        boolean darkMode = this.context.getSharedPreferences("themePrefs", 0).getBoolean("dark_mode", false);

        if (darkMode) {
            // checkNow is looked up in the activity, not the row, so every bind also recolors that
            // activity view.
            RelativeLayout checkNow = ((ReadingMainActivity) this.context).findViewById(R.id.checkNow);
            if (checkNow != null) {
                checkNow.setBackgroundColor(Color.parseColor("#292929"));
            }
            // Color ints are ARGB, so -1 is 0xFFFFFFFF, opaque white.
            holder.firstReading.setTextColor(-1);
            holder.day.setTextColor(-1);
            holder.season.setTextColor(-1);
            holder.mysteries.setTextColor(-1);
            holder.lectionaryNumber.setTextColor(-1);
            holder.responsorialPsalm.setTextColor(-1);
            holder.secondReading.setTextColor(-1);
            holder.reflections.setTextColor(-1);
            holder.gospel.setTextColor(-1);
            holder.alleluia.setTextColor(-1);
            holder.orderOfTheMassLatin.setTextColor(-1);
            holder.orderOfTheMassEnglish.setTextColor(-1);
            holder.catholicPrayers.setTextColor(-1);
            holder.prayerDay.setTextColor(-1);
            RelativeLayout rl = ((ReadingMainActivity) this.context).findViewById(R.id.checkNow);
            if (rl != null) {
                rl.setBackgroundColor(Color.parseColor("#292929"));
            }
            holder.parent.setBackgroundColor(Color.parseColor("#292929"));
        } else {
            RelativeLayout checkNowLight = ((ReadingMainActivity) this.context).findViewById(R.id.checkNow);
            if (checkNowLight != null) {
                checkNowLight.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // -16777216 is 0xFF000000, opaque black; prayerDay instead takes the #292929 dark
            // grey.
            holder.firstReading.setTextColor(-16777216);
            holder.day.setTextColor(-16777216);
            holder.season.setTextColor(-16777216);
            holder.mysteries.setTextColor(-16777216);
            holder.lectionaryNumber.setTextColor(-16777216);
            holder.responsorialPsalm.setTextColor(-16777216);
            holder.secondReading.setTextColor(-16777216);
            holder.reflections.setTextColor(-16777216);
            holder.gospel.setTextColor(-16777216);
            holder.alleluia.setTextColor(-16777216);
            holder.orderOfTheMassLatin.setTextColor(-16777216);
            holder.orderOfTheMassEnglish.setTextColor(-16777216);
            holder.catholicPrayers.setTextColor(-16777216);
            holder.prayerDay.setTextColor(Color.parseColor("#292929"));

            RelativeLayout checkNowAgain = ((ReadingMainActivity) this.context).findViewById(R.id.checkNow);
            if (checkNowAgain != null) {
                checkNowAgain.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            holder.parent.setBackgroundColor(Color.parseColor("#ffffff"));
            // Only the light theme tints the five control icons, passing R.color.white through
            // c_2.p. In dark mode they keep whatever tint they already had, including one left on
            // a recycled row.
            holder.increaseFont.setColorFilter(com.bumptech.glide.c_2.p(this.context, R.color.white), PorterDuff.Mode.SRC_IN);
            holder.decreaseFont.setColorFilter(com.bumptech.glide.c_2.p(this.context, R.color.white), PorterDuff.Mode.SRC_IN);
            holder.changeTheme.setColorFilter(com.bumptech.glide.c_2.p(this.context, R.color.white), PorterDuff.Mode.SRC_IN);
            holder.togglePlayPause.setColorFilter(com.bumptech.glide.c_2.p(this.context, R.color.white), PorterDuff.Mode.SRC_IN);
            holder.finishActivity.setColorFilter(com.bumptech.glide.c_2.p(this.context, R.color.white), PorterDuff.Mode.SRC_IN);
        }

        return convertView;
    }

    @Override
    public final void onInit(int status) {
        // 0 is TextToSpeech.SUCCESS; on any other status the voice and rate are left unconfigured.
        if (status == 0) {
            HashSet<String> voiceFeatures = new HashSet<>();
            voiceFeatures.add("male");

            // The voice is requested by name. 400 and 200 are Voice.QUALITY_HIGH and
            // Voice.LATENCY_LOW, and true sets requiresNetworkConnection.
            Voice voice = new Voice(
                    "en-us-x-sfg#male_2-local",
                    new Locale("en", "US"),
                    400,
                    200,
                    true,
                    voiceFeatures
            );

            this.tts.setVoice(voice);
            // A rate of 1.0 is normal speed, so 0.8 speaks at 80 percent of it.
            this.tts.setSpeechRate(0.8F);
        } else {
            android.util.Log.e("TTS", "Initialization Failed!");
        }
    }
}
