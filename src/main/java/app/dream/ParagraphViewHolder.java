/*
 * Holds the paragraph layout's TextView and the owning adapter so binding can route text through
 * setTextSafely; paragraphView stays null when the view lacks R.id.paragraphContent, and binding
 * then skips it.
 */
package app.dream;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class ParagraphViewHolder extends h1_2 {
    public final DreamContentAdapter adapter;
    public TextView paragraphView;

    public ParagraphViewHolder(DreamContentAdapter adapter, View view) {
        super((View)view);
        this.adapter = adapter;
        try {
            this.paragraphView = (TextView)view.findViewById(R.id.paragraphContent);
        }
        catch (Exception exception) {
            Log.e((String)"DreamContentAdapter", (String)"Error initializing ParagraphViewHolder", (Throwable)exception);
        }
    }
}
