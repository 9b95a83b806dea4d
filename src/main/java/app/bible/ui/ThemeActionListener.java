/*
 * A click handler whose behaviour is fixed by a mode chosen at construction, with three loosely
 * typed slots (value, viewArg, extraArg) that each mode casts back. Mode 0 saves a chosen
 * background colour, ticks the matching swatch in a grid, updates the verse adapter, retints the
 * activity's navigation buttons and dismisses the dialog. Mode 1 saves a font family, moves the
 * highlight to the clicked button and updates the adapter. Any other mode reads a prayer text
 * through the activity's text-to-speech and swaps the play button for the close button when
 * speaking starts.
 */
package app.bible.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravik.practise.R;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;
import com.dalravik.practise.saints_prayers.StAnthonyPrayerActivity;

import app.bridge.BaseActivity;
import app.lifecycle.Cancellable;

public final class ThemeActionListener implements View.OnClickListener {

    public final int mode;
    public final BaseActivity activity;
    /**
     * The slots must hold the types the chosen mode casts to, or onClick throws
     * ClassCastException.
     */
    public final Object viewArg;
    public final KeyEvent.Callback extraArg;
    public final Object value;

    // Font family selection
    public ThemeActionListener(RevisedStandardVerseActivity activity,
                               Button[] fontButtons,
                               Button selectedButton,
                               String fontFamily) {
        // fontButtons works as a one-element cell holding the highlighted button; onClick reads
        // index 0 and then replaces it.
        this.mode = 1;
        this.activity = activity;
        this.viewArg = fontButtons;
        this.extraArg = selectedButton;
        this.value = fontFamily;
    }

    /**
     * The caller picks the mode here, and the argument types must match what that mode casts in
     * onClick. For example, mode 0 needs a String value, a GridLayout view and a Dialog extra.
     */
    public ThemeActionListener(BaseActivity activity, Object value, View view, KeyEvent.Callback extra, int m) {
        this.mode = m;
        this.activity = activity;
        this.value = value;
        this.viewArg = view;
        this.extraArg = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                RevisedStandardVerseActivity act = (RevisedStandardVerseActivity) activity;
                String backgroundColor = (String) value;
                GridLayout themeGrid = (GridLayout) viewArg;
                Dialog dialog = (Dialog) extraArg;

                // The preference is saved before any view work, so it stays stored even if the
                // later view updates throw.
                SharedPreferences.Editor editor = act.getSharedPreferences(
                        "Setting", Context.MODE_PRIVATE).edit();
                editor.putString("backgroundColor", backgroundColor);
                editor.apply();

                // Only Button children that have a background are touched; other children keep
                // whatever compound drawable they had.
                for (int i = 0; i < themeGrid.getChildCount(); i++) {
                    View c = themeGrid.getChildAt(i);
                    if (c instanceof Button) {
                        Button btn = (Button) c;
                        if (btn.getBackground() != null) {
                            String btnColor = null;
                            try {
                                Drawable d = btn.getBackground();
                                if (d != null) {
                                    if (d instanceof GradientDrawable) {
                                        GradientDrawable gd = (GradientDrawable) d;
                                        // GradientDrawable.getColor needs API 24; below that
                                        // btnColor stays null and the swatch is left unticked.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            ColorStateList csl = gd.getColor();
                                            if (csl != null) {
                                                // Both branches drop alpha and format "#RRGGBB" in
                                                // uppercase, e.g. 0xFF1C1C1C gives "#1C1C1C". A
                                                // swatch is marked if backgroundColor matches it,
                                                // ignoring case.
                                                btnColor = String.format("#%06X", (0xFFFFFF & csl.getDefaultColor())).toUpperCase();
                                            }
                                        }
                                    } else if (d instanceof ColorDrawable) {
                                        ColorDrawable cd = (ColorDrawable) d;
                                        btnColor = String.format("#%06X", (0xFFFFFF & cd.getColor())).toUpperCase();
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("ColorExtraction", "Error extracting background color", e);
                            }

                            // A null colour, from an unknown drawable type or a failed extraction,
                            // always clears the tick.
                            if (btnColor != null && btnColor.equalsIgnoreCase(backgroundColor)) {
                                btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkmark, 0);
                            } else {
                                btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                        }
                    }
                }

                VerseAdapter adapter = act.verseAdapter;
                // validateBackgroundColor falls back to "#FFFFFF" for strings it cannot parse, so
                // the adapter may hold a different value than the one saved.
                if (backgroundColor != null) {
                    adapter.backgroundColor = VerseAdapter.validateBackgroundColor(backgroundColor);
                }
                adapter.notifyDataChanged();

                // The accent starts as white. It changes to "#00ffff" only for the three listed
                // strings, which are compared case-sensitively. "#ffffff" and every other colour
                // leave it white.
                String accentColorStr = "#ffffff";
                if (backgroundColor.equals("#242424") || backgroundColor.equals("#282828") ||
                        backgroundColor.equals("#1c1c1c")) {
                    accentColorStr = "#00ffff";
                } else if (backgroundColor.equals("#ffffff")) {
                    accentColorStr = "#ffffff";
                }

                int accentColorInt = Color.parseColor(accentColorStr);
                // These four activity views must already exist; a null one throws here, before the
                // dialog is dismissed.
                act.completionButton.setImageTintList(ColorStateList.valueOf(accentColorInt));
                act.previousChapterButton.setImageTintList(ColorStateList.valueOf(accentColorInt));
                act.nextChapterButton.setImageTintList(ColorStateList.valueOf(accentColorInt));
                act.markAsCompletedButton.setTextColor(accentColorInt);
                dialog.dismiss();
                break;
            }
            case 1: {
                RevisedStandardVerseActivity act = (RevisedStandardVerseActivity) activity;
                Button[] fontButtons = (Button[]) viewArg;
                Button current = (Button) extraArg;
                String fontFamily = (String) value;

                // Clear old selection
                if (fontButtons[0] != null) {
                    TextView t = fontButtons[0];
                    if (t != null) t.setTextColor(Color.WHITE);
                }

                fontButtons[0] = current;

                TextView current1 = current;
                current1.setTextColor(Color.parseColor("#00A0FF"));

                SharedPreferences.Editor editor = act.getSharedPreferences(
                        "Setting", Context.MODE_PRIVATE).edit();
                editor.putString("fontFamily", fontFamily);
                editor.apply();

                VerseAdapter adapter = act.verseAdapter;
                // validateFontFamily trims the name, matches it ignoring case and returns
                // lowercase, or "avrile" if nothing matches. Comparing its result with the
                // trimmed, lowercased input detects an unknown name: " Times " passes as "times",
                // while "arial" throws. A null family skips the check and becomes "avrile".
                String validFamily = VerseAdapter.validateFontFamily(fontFamily);
                if (fontFamily != null && !validFamily.equals(fontFamily.toLowerCase().trim())) {
                    throw new IllegalArgumentException("Invalid font family: " + fontFamily);
                }
                adapter.fontFamily = validFamily;
                adapter.notifyDataChanged();
                break;
            }
            default: {
                StAnthonyPrayerActivity act = (StAnthonyPrayerActivity) activity;
                Cancellable item = (Cancellable) value;
                ImageView playButton = (ImageView) viewArg;
                ImageView closeButton = (ImageView) extraArg;

                // item.content is the text to read; null or blank text never reaches the engine.
                String text = item.content;
                boolean speechStarted = false;
                boolean speakCalled = false;

                try {
                    if (act.textToSpeech != null && act.ttsReady && text != null && !text.trim().isEmpty()) {
                        // QUEUE_FLUSH drops anything already queued or playing, so a second click
                        // restarts from this item.
                        int result = act.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                        // Any result other than SUCCESS leaves the buttons unchanged.
                        speechStarted = (result == TextToSpeech.SUCCESS);
                        speakCalled = true;
                    }
                } catch (Exception e) {
                    Log.e("StAnthonyPrayerActivity", "Error speaking text", e);
                }

                // The message appears only when the engine is not ready. Blank text with a ready
                // engine, or a speak call that fails, shows nothing.
                if (!speakCalled && !act.ttsReady) {
                    act.showMessage("Text-to-speech not available");
                }

                if (speechStarted) {
                    playButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
