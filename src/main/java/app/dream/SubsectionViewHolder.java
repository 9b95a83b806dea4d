/*
 * Looks up the subsection layout's title and content TextViews once per holder; a field stays null
 * when its id is missing, and binding then skips it, setting the title without content or nothing
 * at all.
 */
package app.dream;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class SubsectionViewHolder extends h1_2 {
    public TextView subsectionContentView;
    public TextView subsectionTitleView;

    public SubsectionViewHolder(View view) {
        super((View)view);
        try {
            this.subsectionTitleView = (TextView)view.findViewById(R.id.subsectionTitle);
            this.subsectionContentView = (TextView)view.findViewById(R.id.subsectionContent);
        }
        catch (Exception exception) {
            Log.e((String)"DreamContentAdapter", (String)"Error initializing SubsectionViewHolder", (Throwable)exception);
        }
    }
}
