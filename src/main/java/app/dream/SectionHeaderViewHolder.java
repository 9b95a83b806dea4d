/*
 * Looks up the section header's title and content TextViews once per holder; a field stays null
 * when its id is missing, and binding then skips it, setting the title without content or nothing
 * at all.
 */
package app.dream;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class SectionHeaderViewHolder extends h1_2 {
    public TextView sectionContentView;
    public TextView sectionTitleView;

    public SectionHeaderViewHolder(View view) {
        super((View)view);
        try {
            this.sectionTitleView = (TextView)view.findViewById(R.id.sectionTitle);
            this.sectionContentView = (TextView)view.findViewById(R.id.sectionContent);
        }
        catch (Exception exception) {
            Log.e((String)"DreamContentAdapter", (String)"Error initializing SectionHeaderViewHolder", (Throwable)exception);
        }
    }
}
