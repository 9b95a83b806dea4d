/*
 * Handles the entries of a menu on the verse screen. Action 0 opens a color picker for the
 * background; 1, 3 and 4 open the bookmarks, notes and highlights screens; 2 opens the app's store
 * listing; any other value opens a sheet for font size, line height and font family. Every branch
 * first calls dismiss on the dialog field. The picker and the font sheet read their current values
 * from the "Setting" preferences and mark the saved choice. Their controls pass on clicks to
 * ThemeActionListener and SettingsSeekListener, which receive the shared grid, dialog or selection
 * holder.
 */
package app.bible.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.dalravik.practise.R;
import com.dalravik.practise.bible_rsv.RevisedStandardBookmarksActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardHighlightMainActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;
import com.dalravik.practise.note.NoteMainActivity;

import app.scroll.ScrollViewUtils;

public final class VerseMenuClickListener implements View.OnClickListener {

    public final int action;
    public final RevisedStandardVerseActivity activity;
    public final i7.g_2 dialog;

    public VerseMenuClickListener(RevisedStandardVerseActivity activity,
                                  i7.g_2 dialog,
                                  int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                dialog.dismiss();
                // A new Dialog is built on each click, so the swatch grid is rebuilt every time
                // the picker opens.
                Dialog colorDialog = new Dialog(activity);
                colorDialog.setContentView(R.layout.dialog_color_picker);
                colorDialog.setTitle(activity.getResources().getString(R.string.color_to_change));
                colorDialog.setCanceledOnTouchOutside(true);
                colorDialog.setCancelable(true);
                // A transparent window background lets the layout's own background show through.
                colorDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
                WindowManager.LayoutParams params = colorDialog.getWindow().getAttributes();
                params.dimAmount = 0.3f; // Reduce background dim by increasing transparency:
                // dimAmount takes effect only together with the FLAG_DIM_BEHIND added on the next
                // line.
                colorDialog.getWindow().setAttributes(params);
                colorDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // Apply the window background dim
                HorizontalScrollView scrollView = colorDialog.findViewById(R.id.colorPickerScrollView);
                ScrollViewUtils.resetScroll(scrollView);
                GridLayout gridLayout = colorDialog.findViewById(R.id.colorPickerGrid);
                SharedPreferences prefs = activity.getSharedPreferences("Setting", 0);
                // When nothing is saved the default is "#ffffff", so on first use the white swatch
                // carries the checkmark.
                String themeColor = prefs.getString("backgroundColor", "#ffffff");
                // Five swatches fill exactly one row of the five-column grid; each string must be
                // accepted by Color.parseColor, or the loop throws.
                String[] themes = {"#363636", "#333333", "#454545", "#020100", "#ffffff"};

                // The grid is cleared first, so its contents come only from the array below.
                gridLayout.removeAllViews(); // Clear existing views
                gridLayout.setColumnCount(5); // Set number of columns
                for (String themeColor1 : themes) {
                    Button colorButton = new Button(activity);

                    //For Rounded Colors
                    android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
                    shape.setShape(android.graphics.drawable.GradientDrawable.OVAL); // Set button shape to oval
                    shape.setColor(Color.parseColor(themeColor1));
                    shape.setSize(180,180);
                    colorButton.setBackground(shape);

                    //Set Check Mark in to the Colors
                    if (themeColor1.equals(themeColor)) {
                        colorButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_checkmark);
                    } else {
                        colorButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    colorButton.setMinimumHeight(120);
                    colorButton.setMinimumWidth(120);

                    // Set layout params for margin and size
                    GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                    // These sizes and margins are raw pixels, not dp, so the swatches look smaller
                    // on denser screens.
                    params1.width = 170; // Set fixed width
                    params1.height = 170; // Set fixed height
                    params1.setMargins(16, 16, 16, 16);
                    colorButton.setLayoutParams(params1);

                    // Each swatch's listener gets its own color string together with the shared
                    // grid and dialog, and code 0.
                    colorButton.setOnClickListener(new ThemeActionListener(
                            activity, themeColor1, gridLayout, colorDialog, 0));
                    gridLayout.addView(colorButton);
                }

                // Show the dialog
                colorDialog.show();
                break;
            }

            case 1:
                dialog.dismiss();
                activity.startActivity(new Intent(
                        activity.getApplicationContext(),
                        RevisedStandardBookmarksActivity.class
                ));
                break;
            case 2:
                dialog.dismiss();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK is set on the view intent before it is started.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The market scheme is tried first; if no activity resolves it, a toast is
                    // shown and the data is swapped for the web store address before starting.
                    intent.setData(Uri.parse("market://details?id=" +
                            activity.getApplicationContext().getPackageName()));
                    if (intent.resolveActivity(activity.getPackageManager()) == null) {
                        Toast.makeText(activity, "No application found to handle this action.", Toast.LENGTH_SHORT).show();
                        // If the market link is not available, open the browser with the Play Store link
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +
                                activity.getApplicationContext().getPackageName()));
                    }
                    activity.startActivity(intent);
                } catch (SecurityException e) {
                    // Only a SecurityException is caught here; it is logged and reported with a
                    // toast.
                    e.printStackTrace();
                    Toast.makeText(activity, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                break;

            case 3:
                dialog.dismiss();
                activity.startActivity(new Intent(
                        activity,
                        NoteMainActivity.class
                ));
                break;
            case 4:
                dialog.dismiss();
                activity.startActivity(new Intent(
                        activity.getApplicationContext(),
                        RevisedStandardHighlightMainActivity.class
                ));
                break;
            default: {
                dialog.dismiss();
                i7.g_2 fontSheet = new i7.g_2(
                        activity,
                        R.style.BottomSheetDialog_Rounds
                );
                LayoutInflater inflater = LayoutInflater.from(activity);
                View sheetView = inflater.inflate(R.layout.bottom_sheet_font_options, null);
                fontSheet.setContentView(sheetView);
                fontSheet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                SeekBar fontSeekBar = sheetView.findViewById(R.id.font_size_seekbar);
                SeekBar lineHeightSeekBar = sheetView.findViewById(R.id.line_height_seekbar);
                LinearLayout fontFamilyContainer = sheetView.findViewById(R.id.font_family_container);
                HorizontalScrollView scrollView = sheetView.findViewById(R.id.fontScrollView);
                ScrollViewUtils.resetScroll(scrollView);
                SharedPreferences sharedPreferences =
                        activity.getSharedPreferences("Setting", 0);
                // The defaults are 18, 25 and "avrile"; the seek bars take the saved values
                // directly as their progress.
                int savedFontSize =
                        sharedPreferences.getInt("fontSize", 18);
                int savedLineHeight =
                        sharedPreferences.getInt("lineHeight", 25);
                String savedFontName =
                        sharedPreferences.getString("fontFamily", "avrile");
                fontSeekBar.setProgress(savedFontSize);
                lineHeightSeekBar.setProgress(savedLineHeight);
                // Each name serves both as the button label and as the family passed to
                // Typeface.create.
                String[] fonts = {"avrile", "times", "opensans", "merryweather", "georgia"};
                // A one-element array lets every font button's listener read and replace the
                // current selection. It stays null if the saved font is not in the list.
                final Button[] lastSelectedButton = {null};
                for (String font : fonts) {
                    Button fontButton = new Button(activity);
                    fontButton.setText(font);
                    fontButton.setTypeface(Typeface.create(font, Typeface.NORMAL));
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(5, 5, 5, 5);
                    // This replaces the 5-pixel margins just set with 10 dp in pixels, for example
                    // 20 px at density 2.0.
                    int marginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            10, activity.getResources().getDisplayMetrics());
                    params.setMargins(marginInPx, marginInPx, marginInPx, marginInPx);
                    // 80 dp becomes 160 px at density 2.0.
                    int minWidthInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            80, activity.getResources().getDisplayMetrics());
                    fontButton.setMinWidth(minWidthInPx);
                    fontButton.setBackgroundResource(R.drawable.my_button);
                    fontButton.setPadding(8, 8, 8, 8);
                    fontButton.setTextColor(Color.WHITE);
                    // The single-argument setTextSize uses scaled pixels (sp).
                    fontButton.setTextSize(12);
                    // Only the saved font is drawn in the highlight color, and it is recorded as
                    // the initial selection.
                    if (font.equals(savedFontName)) {
                        fontButton.setTextColor(Color.parseColor("#00A0FF")); // Selected color
                        lastSelectedButton[0] = fontButton; // Initialize lastSelectedButton
                    }

                    // Set click listener to handle selection
                    fontButton.setOnClickListener(new ThemeActionListener(activity, lastSelectedButton,fontButton,font));

                    fontFamilyContainer.addView(fontButton);
                }

                // Set SeekBar Change Listeners
                fontSeekBar.setOnSeekBarChangeListener(new SettingsSeekListener(
                        activity, 0));
                lineHeightSeekBar.setOnSeekBarChangeListener(new SettingsSeekListener(
                        activity, 1));
                // Show BottomSheetDialog
                fontSheet.show();   // call it in last
                break;
            }
        }
    }

}
