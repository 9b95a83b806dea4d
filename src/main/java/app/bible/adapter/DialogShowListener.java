package app.bible.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import app.bridge.BaseActivity;

import com.dalravik.practise.bible.VerseActivity;
import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;

/**
 * Places the verse action dialog under the tapped row. Type 1 is NJB, 2 NRSVCE, 0 KJV, and any
 * other value RSV. activity must be of the matching class, or the cast throws ClassCastException.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final int type;
    public final AlertDialog alertDialog;
    public final int dialogIndex;
    public final BaseActivity activity;

    public DialogShowListener(BaseActivity baseActivity, AlertDialog alertDialog, int dialogIndex, int origin) {
        this.type = origin;
        this.alertDialog = alertDialog;
        this.dialogIndex = dialogIndex;
        this.activity = baseActivity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch (type) {
            case 1://NJB
                com.dalravik.practise.bible_njb.VerseActivity njbVerseActivity = (com.dalravik.practise.bible_njb.VerseActivity) activity;
                njbVerseActivity.getClass();
                Window window1 = alertDialog.getWindow();
                if (window1 != null) {

                    WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
                    // A dimAmount of 0 leaves the screen behind the dialog undimmed.
                    layoutParams.dimAmount = 0.0f;
                    alertDialog.getWindow().setAttributes(layoutParams);
                    alertDialog.getWindow().addFlags(2);
                    // Set a transparent background
                    window1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Get screen dimensions
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    njbVerseActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;

                    // Calculate desired width (95% of screen width)
                    int desiredWidth = (int) (screenWidth * 0.95);

                    // Apply custom width and height via WindowManager.LayoutParams
                    WindowManager.LayoutParams params = window1.getAttributes();
                    // The width is truncated: a 1080 px wide screen gives 1026, and so does a 1081
                    // px one.
                    params.width = desiredWidth;
                    // Fixed at 250 px, not scaled by density. The KJV branch wraps its content
                    // instead.
                    params.height = 250;
                    params.gravity = Gravity.TOP; // Position dialog at the top of the screen

                    // Get the position of the clicked item
                    RecyclerView.ViewHolder viewHolder = njbVerseActivity.recyclerView.findViewHolderForAdapterPosition(dialogIndex);
                    // Only when viewHolder is non-null does setAttributes run after width, height,
                    // gravity and position are changed.
                    if (viewHolder != null) {
                        int[] location = new int[2];
                        viewHolder.itemView.getLocationOnScreen(location);
                        int x = location[0]; // X-coordinate of the clicked item
                        // With TOP gravity, y counts down from the top. A row at screen y 400 that
                        // is 120 px tall puts the dialog at y 525.
                        int y = location[1] + viewHolder.itemView.getHeight() + 5; // Below the clicked item

                        // Set dialog position to appear directly beneath the clicked item
                        params.x = x;
                        params.y = y;

                        // Apply updated layout parameters
                        window1.setAttributes(params);
                    }
                }
                break;
            case 2://NRSVCE
                // Same layout as the NJB branch, but positioned from verseList.
                RevisedVerseActivity rsvActivity = (RevisedVerseActivity) activity;
                rsvActivity.getClass();
                Window window2 = alertDialog.getWindow();
                if (window2 != null) {

                    WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
                    layoutParams.dimAmount = 0.0f;
                    alertDialog.getWindow().setAttributes(layoutParams);
                    alertDialog.getWindow().addFlags(2);
                    // Set a transparent background
                    window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Get screen dimensions
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    rsvActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;

                    // Calculate desired width (95% of screen width)
                    int desiredWidth = (int) (screenWidth * 0.95);

                    // Apply custom width and height via WindowManager.LayoutParams
                    WindowManager.LayoutParams params = window2.getAttributes();
                    params.width = desiredWidth;
                    params.height = 250;;
                    params.gravity = Gravity.TOP; // Position dialog at the top of the screen

                    // Get the position of the clicked item
                    RecyclerView.ViewHolder viewHolder = rsvActivity.verseList.findViewHolderForAdapterPosition(dialogIndex);
                    if (viewHolder != null) {
                        int[] location = new int[2];
                        viewHolder.itemView.getLocationOnScreen(location);
                        int x = location[0]; // X-coordinate of the clicked item
                        int y = location[1] + viewHolder.itemView.getHeight() + 5; // Below the clicked item

                        // Set dialog position to appear directly beneath the clicked item
                        params.x = x;
                        params.y = y;

                        // Apply updated layout parameters
                        window2.setAttributes(params);
                    }
                }
                break;
            default://RSV
                // Reached for every type other than 0, 1 and 2.
                RevisedStandardVerseActivity rstActivity = (RevisedStandardVerseActivity) activity;
                rstActivity.getClass();
                Window window3 = alertDialog.getWindow();
                if (window3 != null) {

                    WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
                    layoutParams.dimAmount = 0.0f;
                    alertDialog.getWindow().setAttributes(layoutParams);
                    alertDialog.getWindow().addFlags(2);
                    // Set a transparent background
                    window3.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Get screen width
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    rstActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;

                    // Calculate desired width (95% of screen width)
                    int desiredWidth = (int) (screenWidth * 0.95);

                    // Apply custom width and height via WindowManager.LayoutParams
                    WindowManager.LayoutParams params = window3.getAttributes();
                    params.width = desiredWidth;
                    params.height = 250;
                    params.gravity = Gravity.TOP; // Position dialog at the top of the screen

                    // Position dialog directly beneath the clicked item
                    RecyclerView.ViewHolder viewHolder = rstActivity.verseRecyclerView.findViewHolderForAdapterPosition(dialogIndex);
                    if (viewHolder != null) {
                        int[] location = new int[2];
                        viewHolder.itemView.getLocationOnScreen(location);
                        int x = location[0]; // X-coordinate of the clicked item
                        int y = location[1] + viewHolder.itemView.getHeight() + 5; // Below the clicked item

                        // Set dialog position
                        params.x = x;
                        params.y = y;

                        // Apply layout parameters
                        window3.setAttributes(params);
                    }
                }
                break;
            case 0://KJV
                VerseActivity kjvActivity = (VerseActivity) activity;
                kjvActivity.getClass();
                Window window = alertDialog.getWindow();
                if (window != null) {

                    WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
                    layoutParams.dimAmount = 0.0f;
                    alertDialog.getWindow().setAttributes(layoutParams);
                    alertDialog.getWindow().addFlags(2);
                    // Set a transparent background
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Get screen width
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    kjvActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;
                    int desiredWidth = (int) (screenWidth * 0.95);

                    // Apply custom width and height via WindowManager.LayoutParams
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = desiredWidth; // Use calculated width
                    // Unlike the other branches, the height wraps the content instead of a fixed
                    // 250 px.
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.TOP; // Position dialog at the top of the screen

                    RecyclerView.ViewHolder viewHolder = kjvActivity.versesList.findViewHolderForAdapterPosition(dialogIndex);
                    if (viewHolder != null) {
                        int[] location = new int[2];
                        viewHolder.itemView.getLocationOnScreen(location);
                        int x = location[0]; // X-coordinate of the clicked item
                        int y = location[1] + viewHolder.itemView.getHeight() + 5; // Below the clicked item

                        // Set dialog position to appear directly beneath the clicked item
                        params.x = x;
                        params.y = y;
                        window.setAttributes(params);
                    }
                }
                break;
        }
    }
}
