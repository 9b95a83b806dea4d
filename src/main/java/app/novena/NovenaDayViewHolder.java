/*
 * Looks up the five views of a day row once, when the holder is built, so each bind can reuse
 * them.
 */
package app.novena;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class NovenaDayViewHolder extends h1_2 {
    public CardView cardView;
    public TextView dayNumberView;
    public TextView themeView;
    public TextView titleView;
    public TextView statusView;

    public NovenaDayViewHolder(View itemView) {
        super(itemView);
        try {
            // findViewById returns null for an id that is absent from the inflated layout; the
            // field then stays null, and the adapter checks each one before using it.
            cardView = itemView.findViewById(R.id.cardView);
            dayNumberView = itemView.findViewById(R.id.tvDayNumber);
            themeView = itemView.findViewById(R.id.tvTheme);
            titleView = itemView.findViewById(R.id.tvTitle);
            statusView = itemView.findViewById(R.id.tvStatus);

            // Check for null views
            if (cardView == null) {
                Log.w("NovenaAdapter", "CardView not found in layout");
            }
            if (dayNumberView == null) {
                Log.w("NovenaAdapter", "tvDayNumber not found in layout");
            }
            if (themeView == null) {
                Log.w("NovenaAdapter", "tvTheme not found in layout");
            }
            if (titleView == null) {
                Log.w("NovenaAdapter", "tvTitle not found in layout");
            }
            if (statusView == null) {
                Log.w("NovenaAdapter", "tvStatus not found in layout");
            }

        } catch (Exception e) {
            Log.e("NovenaAdapter", "Error initializing view holder views", e);
        }
    }
}
