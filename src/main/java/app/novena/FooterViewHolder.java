/*
 * Holds the footer row's Amen button, looked up once from the inflated layout.
 */
package app.novena;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.h1_2;

import app.util.LogHelper;
import com.dalravik.practise.R;

public final class FooterViewHolder extends h1_2 {
    public Button amenButton;

    public FooterViewHolder(View view) {
        super(view);
        try {
            this.amenButton = (Button) view.findViewById(R.id.amenButton);
            // A missing button leaves the field null; ThreadAdapter checks it before setting a
            // listener or text, so the footer still binds.
            if (this.amenButton == null) {
                Log.w("ThreadAdapter", "amenButton not found in footer layout");
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error initializing FooterViewHolder: "), "ThreadAdapter");
        }
    }
}
