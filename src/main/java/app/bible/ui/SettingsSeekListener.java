/*
 * Saves a seek bar's value into the "Setting" preferences and passes it to the activity's verse
 * adapter, which then redraws. The mode set at construction picks the setting: 0 handles font size
 * and any other value handles line height. Only progress changes do anything; touch start and stop
 * are ignored.
 */
package app.bible.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;

public final class SettingsSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final int mode;
    public final RevisedStandardVerseActivity activity;

    public SettingsSeekListener(RevisedStandardVerseActivity act, int mode) {
        this.mode = mode;
        this.activity = act;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: { // Font size
                SharedPreferences prefs1 = activity.getSharedPreferences(
                        "Setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs1.edit();
                editor.putInt("fontSize", progress);
                editor.apply();

                VerseAdapter adapter1 = activity.verseAdapter;
                // validateFontSize returns its input only for 8..72 and otherwise returns 18, so a
                // mismatch means the value was out of range. For example, progress 5 gives 18 and
                // throws. The preference was already written above, so this check only stops the
                // adapter from taking the value.
                int validSize = VerseAdapter.validateFontSize(progress);
                if (validSize != progress) {
                    throw new IllegalArgumentException("Font size must be between 8 and 72. Provided: " + progress);
                }
                adapter1.fontSize = validSize;
                adapter1.notifyDataChanged();
                break;
            }
            default: { // Line height
                SharedPreferences prefs2 = activity.getSharedPreferences(
                        "Setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putInt("lineHeight", progress);
                editor2.apply();

                VerseAdapter adapter2 = activity.verseAdapter;
                // Same check for line height: validateLineHeight keeps 0..100, so progress 120
                // gives 25 and throws.
                int validHeight = VerseAdapter.validateLineHeight(progress);
                if (validHeight != progress) {
                    throw new IllegalArgumentException("Line height must be between 0 and 100. Provided: " + progress);
                }
                adapter2.lineHeight = validHeight;
                adapter2.notifyDataChanged();
                break;
            }
        }
    }

    @Override public final void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public final void onStopTrackingTouch(SeekBar seekBar) {}
}
