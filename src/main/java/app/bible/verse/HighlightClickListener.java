/*
 * Handles a tap on a verse's highlight button for one of three verse screens, chosen by mode. If
 * the verse at position already has a highlight value, it queues a HighlightTask on that screen's
 * executor to clear it. Otherwise it builds a dialog of thirteen round color buttons, each wired
 * to a ColorPickListener that saves the chosen color. Either way, onClick then flips the button
 * label at once. It also stores a normalized copy of the verse text on the verse object and writes
 * a bookmark stamped with the current time.
 */
package app.bible.verse;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;

import com.dalravik.practise.R;
import com.dalravik.practise.bible_njb.VerseActivity;
import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;

import app.bridge.BaseActivity;
import app.bible.ui.BibleVerse;
import app.quararen.VerseItem;
import actionbar.ActionBarHelper;
import app.util.ColorMatrices;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One instance is bound to one verse row. position indexes the activity's verses list, verseNumber
 * is the key passed to the repository calls, and button is the button whose label this listener
 * rewrites.
 */
public final class HighlightClickListener implements View.OnClickListener {

    // 0 = VerseActivity, 1 = RevisedVerseActivity, otherwise RevisedStandardVerseActivity
    public final int mode;
    /**
     * Typed as BaseActivity, but each branch casts it to the screen class that mode names; a
     * mismatch throws ClassCastException on the first cast.
     */
    public final BaseActivity activity;
    public final int position;
    public final int verseNumber;
    public final Button button;

    public HighlightClickListener(BaseActivity activity, int position, int verseNumber, Button button, int mode) {
        this.activity = activity;
        this.position = position;
        this.verseNumber = verseNumber;
        this.button = button;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The branches repeat the same steps because the verse list, executor, highlight field and
        // bookmark arguments have different names and types on each screen class.
        switch (mode) {
            
            case 0: {
                // A verse counts as highlighted only when label is non-null and non-empty. An
                // empty string therefore opens the color picker, just as null does.
                boolean isHighlighted = ((VerseActivity) activity).verses.get(position).label != null &&
                        !((VerseActivity) activity).verses.get(position).label.isEmpty();

                // Clearing is queued on backgroundExecutor rather than run inline. HighlightTask
                // nulls the label, writes null through updateHighlight and posts its list refresh
                // with runOnUiThread.
                if (isHighlighted) {
                    ((VerseActivity) activity).backgroundExecutor.execute(
                            new HighlightTask((VerseActivity) activity, position, verseNumber, 0));
                } else {
                    Dialog colorpicker = new Dialog((VerseActivity) activity);
                    // Cancelling the dialog by back press, or by a touch outside as allowed below,
                    // puts the label back to "Highlight" and undoes the "Unhighlight" text set
                    // further down.
                    colorpicker.setOnCancelListener(dialog -> button.setText("Highlight"));
                    colorpicker.setContentView(R.layout.dialog_color_picker);
                    colorpicker.setTitle("Select a Color");

                    colorpicker.setCanceledOnTouchOutside(true);
                    colorpicker.setCancelable(true);
                    // The transparent window background means only the layout's own content is
                    // drawn, not the dialog window's default background.
                    colorpicker.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    WindowManager.LayoutParams params = colorpicker.getWindow().getAttributes();
                    // With dimAmount 0 and FLAG_DIM_BEHIND both set, the dim is switched on but
                    // has no strength, so the verse list behind stays undimmed.
                    params.dimAmount = 0;
                    colorpicker.getWindow().setAttributes(params);
                    colorpicker.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                    HorizontalScrollView scrollView = colorpicker.findViewById(R.id.colorPickerScrollView);
                    GridLayout grid = colorpicker.findViewById(R.id.colorPickerGrid);

                    // Both views must exist in dialog_color_picker. If either is missing, an error
                    // is logged and no dialog is shown, but the label and bookmark steps after
                    // this if/else still run.
                    if (grid != null && scrollView != null) {
                        String[] colors = {
                                "#FFB6C1", "#FF6347", "#FFD700", "#ADFF2F", "#7FFFD4", "#20B2AA",
                                "#FF4500", "#FF69B4", "#FF85C0", "#8A2BE2", "#FF1493", "#90EE90", "#FFA07A"
                        };

                        // Removes any children the inflated grid already holds, so only the
                        // thirteen buttons added below remain.
                        grid.removeAllViews();
                        // Thirteen columns match the thirteen colors, so all buttons sit in one
                        // row that the HorizontalScrollView scrolls. Each cell takes 170 + 16 + 16
                        // = 202 px across, which makes the row 13 × 202 = 2626 px wide.
                        grid.setColumnCount(13);

                        for (String colorHex : colors) {
                            Button colorButton = new Button((VerseActivity) activity);

                            // An oval GradientDrawable filled with the parsed hex color turns each
                            // button into a colored circle. setSize gives it an intrinsic size of
                            // 180 px, while the layout params below fix the button at 170 px.
                            GradientDrawable shape = new GradientDrawable();
                            shape.setShape(GradientDrawable.OVAL);
                            shape.setColor(Color.parseColor(colorHex));
                            shape.setSize(180, 180);

                            colorButton.setBackground(shape);
                            colorButton.setMinimumHeight(100);
                            colorButton.setMinimumWidth(100);

                            // These widths, heights and margins are raw pixels, not dp, so the
                            // circles' physical size changes with screen density.
                            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                            layoutParams.width = 170;
                            layoutParams.height = 170;
                            layoutParams.setMargins(16, 16, 16, 16);
                            colorButton.setLayoutParams(layoutParams);

                            // Each button gets its own hex string plus this dialog, so its
                            // listener can queue the save with that color and then dismiss the
                            // picker; mode 0 routes the save to VerseActivity.
                            colorButton.setOnClickListener(new ColorPickListener(
                                    (VerseActivity) activity, position, verseNumber, colorHex, colorpicker, 0));

                            grid.addView(colorButton);
                        }

                        colorpicker.show();
                    } else {
                        Log.e("ColorPickerDialog", "HorizontalScrollView or GridLayout not found");
                    }

                }
                
                // The label flips before either path finishes: a verse that was highlighted now
                // offers "Highlight", and one that wasn't now offers "Unhighlight".
                button.setText(isHighlighted ? "Highlight" : "Unhighlight");
                // Runs on every tap, whichever path was taken. language is overwritten with the
                // normalized verse text. Then updateBookmark is called on the current thread with
                // verseNumber, selectedHighlight, the raw text, a timestamp, bookName and
                // versePosition as a string. The timestamp is formatted in the default locale as
                // full month name, two-digit day, year, and 12-hour time with an AM/PM marker.
                String text = ((VerseActivity) activity).verses.get(position).text;
                ((VerseActivity) activity).verses.get(position).language = ActionBarHelper.normalizeText(text);

                ((VerseActivity) activity).repository.updateBookmark(
                        verseNumber,
                        ((VerseActivity) activity).selectedHighlight,
                        text,
                        new SimpleDateFormat("MMMM dd, yyyy hh:mm a", Locale.getDefault()).format(new Date()),
                        ((VerseActivity) activity).bookName,
                        String.valueOf(((VerseActivity) activity).versePosition)
                );

                break;
            }
            
            // Same flow as mode 0, but the highlight state lives in VerseItem.color and work goes
            // to the worker executor.
            case 1: {
                // Each list entry is cast to VerseItem, so the verses list of RevisedVerseActivity
                // must hold a VerseItem at position.
                boolean isHighlighted = ((VerseItem) ((RevisedVerseActivity) activity).verses.get(position)).color != null &&
                        !((VerseItem) ((RevisedVerseActivity) activity).verses.get(position)).color.isEmpty();

                if (isHighlighted) {
                    ((RevisedVerseActivity) activity).worker.execute(
                            new HighlightTask((RevisedVerseActivity) activity, position, verseNumber, 1));
                } else {
                    Dialog colorpicker = new Dialog((RevisedVerseActivity) activity);
                    // Restores "Highlight" on cancel, for the same reason as in mode 0; picking a
                    // color dismisses instead, which keeps "Unhighlight".
                    colorpicker.setOnCancelListener(dialog -> button.setText("Highlight"));
                    colorpicker.setContentView(R.layout.dialog_color_picker);
                    colorpicker.setTitle("Select a Color");

                    colorpicker.setCanceledOnTouchOutside(true);
                    colorpicker.setCancelable(true);
                    colorpicker.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    WindowManager.LayoutParams params = colorpicker.getWindow().getAttributes();
                    params.dimAmount = 0;
                    colorpicker.getWindow().setAttributes(params);
                    colorpicker.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                    HorizontalScrollView scrollView = colorpicker.findViewById(R.id.colorPickerScrollView);
                    GridLayout grid = colorpicker.findViewById(R.id.colorPickerGrid);

                    if (grid != null && scrollView != null) {
                        String[] colors = {
                                "#FFB6C1", "#FF6347", "#FFD700", "#ADFF2F", "#7FFFD4", "#20B2AA",
                                "#FF4500", "#FF69B4", "#FF85C0", "#8A2BE2", "#FF1493", "#90EE90", "#FFA07A"
                        };

                        grid.removeAllViews();
                        grid.setColumnCount(13);

                        for (String colorHex : colors) {
                            Button colorButton = new Button((RevisedVerseActivity) activity);

                            GradientDrawable shape = new GradientDrawable();
                            shape.setShape(GradientDrawable.OVAL);
                            shape.setColor(Color.parseColor(colorHex));
                            shape.setSize(180, 180);

                            colorButton.setBackground(shape);
                            colorButton.setMinimumHeight(100);
                            colorButton.setMinimumWidth(100);

                            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                            layoutParams.width = 170;
                            layoutParams.height = 170;
                            layoutParams.setMargins(16, 16, 16, 16);
                            colorButton.setLayoutParams(layoutParams);

                            // Mode 1 makes ColorPickListener cast to RevisedVerseActivity and
                            // submit the save to its worker executor.
                            colorButton.setOnClickListener(new ColorPickListener(
                                    (RevisedVerseActivity) activity, position, verseNumber, colorHex, colorpicker, 1));

                            grid.addView(colorButton);
                        }

                        colorpicker.show();
                    } else {
                        Log.e("ColorPickerDialog", "HorizontalScrollView or GridLayout not found");
                    }

                }

                // As in mode 0, the label shows the action the next tap will take, not the current
                // state.
                button.setText(isHighlighted ? "Highlight" : "Unhighlight");
                // Here the normalized text goes into footnote, and the bookmark call passes
                // verseRepository's selectedHighlight and currentChapter.
                String text = ((VerseItem) ((RevisedVerseActivity) activity).verses.get(position)).text;
                ((VerseItem) ((RevisedVerseActivity) activity).verses.get(position)).footnote = ActionBarHelper.normalizeText(text);

                ((RevisedVerseActivity) activity).verseRepository.updateBookmark(
                        verseNumber,
                        ((RevisedVerseActivity) activity).selectedHighlight,
                        text,
                        new SimpleDateFormat("MMMM dd, yyyy hh:mm a", Locale.getDefault()).format(new Date()),
                        ((RevisedVerseActivity) activity).bookName,
                        String.valueOf(((RevisedVerseActivity) activity).currentChapter)
                );

                break;
            }
            
            // Covers every mode other than 0 and 1, and passes mode 2 on to HighlightTask and
            // ColorPickListener. The state lives in BibleVerse.translation, and the labels come
            // from string resources rather than literals.
            default: {
                // The list entry is cast to BibleVerse; as in the other branches, empty and null
                // translation are both treated as not highlighted.
                boolean isHighlighted = ((BibleVerse) ((RevisedStandardVerseActivity) activity).verses.get(position)).translation != null &&
                        !((BibleVerse) ((RevisedStandardVerseActivity) activity).verses.get(position)).translation.isEmpty();

                if (isHighlighted) {
                    ((RevisedStandardVerseActivity) activity).executor.execute(
                            new HighlightTask((RevisedStandardVerseActivity) activity, position, verseNumber, 2));
                } else {
                    Dialog colorpicker = new Dialog((RevisedStandardVerseActivity) activity);
                    // The cancel label reads R.string.highlight_verse, the same resource used for
                    // the label set after the dialog opens.
                    colorpicker.setOnCancelListener(dialog -> button.setText(
                            activity.getResources().getString(R.string.highlight_verse)));
                    colorpicker.setContentView(R.layout.dialog_color_picker);
                    // The title comes from R.string.select_colors, where the other two branches
                    // pass a literal.
                    colorpicker.setTitle(R.string.select_colors);

                    colorpicker.setCanceledOnTouchOutside(true);
                    colorpicker.setCancelable(true);
                    colorpicker.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    WindowManager.LayoutParams params = colorpicker.getWindow().getAttributes();
                    params.dimAmount = 0;
                    colorpicker.getWindow().setAttributes(params);
                    colorpicker.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                    HorizontalScrollView scrollView = colorpicker.findViewById(R.id.colorPickerScrollView);
                    GridLayout grid = colorpicker.findViewById(R.id.colorPickerGrid);

                    if (grid != null && scrollView != null) {
                        String[] colors = {
                                "#FFB6C1", "#FF6347", "#FFD700", "#ADFF2F", "#7FFFD4", "#20B2AA",
                                "#FF4500", "#FF69B4", "#FF85C0", "#8A2BE2", "#FF1493", "#90EE90", "#FFA07A"
                        };

                        grid.removeAllViews();
                        grid.setColumnCount(13);

                        for (String colorHex : colors) {
                            Button colorButton = new Button((RevisedStandardVerseActivity) activity);

                            GradientDrawable shape = new GradientDrawable();
                            shape.setShape(GradientDrawable.OVAL);
                            shape.setColor(Color.parseColor(colorHex));
                            shape.setSize(180, 180);

                            colorButton.setBackground(shape);
                            colorButton.setMinimumHeight(100);
                            colorButton.setMinimumWidth(100);

                            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                            layoutParams.width = 170;
                            layoutParams.height = 170;
                            layoutParams.setMargins(16, 16, 16, 16);
                            colorButton.setLayoutParams(layoutParams);

                            // Mode 2 falls into ColorPickListener's default branch, which submits
                            // to RevisedStandardVerseActivity's executor.
                            colorButton.setOnClickListener(new ColorPickListener(
                                    (RevisedStandardVerseActivity) activity, position, verseNumber, colorHex, colorpicker, 2));

                            grid.addView(colorButton);
                        }

                        colorpicker.show();
                    } else {
                        Log.e("ColorPickerDialog", "HorizontalScrollView or GridLayout not found");
                    }

                }

                // highlight_verse is shown when the tap cleared a highlight, and unhighlight_verse
                // when it opened the picker.
                button.setText(
                        isHighlighted ?
                                activity.getResources().getString(R.string.highlight_verse) :
                                activity.getResources().getString(R.string.unhighlight_verse)
                );

                // This branch normalizes with ColorMatrices.normalizeText and stores the result in
                // heading. The bookmark receives selectedVerseNumber and verseIndex.
                String text = ((BibleVerse) ((RevisedStandardVerseActivity) activity).verses.get(position)).text;
                ((BibleVerse) ((RevisedStandardVerseActivity) activity).verses.get(position)).heading = ColorMatrices.normalizeText(text);

                ((RevisedStandardVerseActivity) activity).verseRepository.updateBookmark(
                        verseNumber,
                        ((RevisedStandardVerseActivity) activity).selectedVerseNumber,
                        text,
                        new SimpleDateFormat("MMMM dd, yyyy hh:mm a", Locale.getDefault()).format(new Date()),
                        ((RevisedStandardVerseActivity) activity).bookName,
                        String.valueOf(((RevisedStandardVerseActivity) activity).verseIndex)
                );

                break;
            }
        }
    }
}
