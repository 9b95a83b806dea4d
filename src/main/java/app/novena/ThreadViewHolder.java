/*
 * Caches the title, progress bar and state icon of one thread row so that
 * ThreadAdapter.bindThreadView can style them without repeated lookups.
 */
package app.novena;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import app.util.LogHelper;
import com.dalravik.practise.R;

public final class ThreadViewHolder extends h1_2 {
    public ProgressBar progressBar;
    public ImageView stateIndicator;
    public TextView titleView;

    public ThreadViewHolder(View view) {
        super(view);
        try {
            this.titleView = (TextView) view.findViewById(R.id.threadTitle);
            this.progressBar = (ProgressBar) view.findViewById(R.id.threadProgress);
            this.stateIndicator = (ImageView) view.findViewById(R.id.playStateIndicator);
            // A view missing from the layout stays null and is only logged; bindThreadView checks
            // each of the three for null before use, so a row with a partial layout still binds.
            if (this.titleView == null) {
                Log.w("ThreadAdapter", "titleTextView not found in layout");
            }
            if (this.progressBar == null) {
                Log.w("ThreadAdapter", "progressBar not found in layout");
            }
            if (this.stateIndicator == null) {
                Log.w("ThreadAdapter", "playStateIndicator not found in layout");
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error initializing ThreadViewHolder: "), "ThreadAdapter");
        }
    }
}
