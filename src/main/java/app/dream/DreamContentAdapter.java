/*
 * Turns a copied list of DreamContentItem records into row views. c reports each row's stored
 * viewType, h inflates a layout for that type and wraps it in one of six holder classes, and g
 * fills that holder from the item at a position. Types 4, 5 and 8 share one list layout and
 * holder, and unknown types fall back to the paragraph layout used for type 3. The adapter owns
 * the item list and the inflater. The list, paragraph and table holders keep a reference back to
 * it so they can call createItemView and setTextSafely. Most failures are caught and logged under
 * one tag and end in empty text, a placeholder view or a paragraph holder; a null context or
 * parent throws instead.
 */
package app.dream;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g0_2;
import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class DreamContentAdapter extends g0_2 {
    private static final String TAG = "DreamContentAdapter";
    /**
     * The application context rather than the one passed in; holders use it to create TextViews
     * and read resources.
     */
    public final Context context;
    /**
     * Never null after construction, so a() and the bounds checks can rely on it.
     */
    public final ArrayList<DreamContentItem> items;
    public final LayoutInflater inflater;

    public DreamContentAdapter(Context context, ArrayList<DreamContentItem> list) {
        new ConcurrentHashMap<>();
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        this.context = context.getApplicationContext();
        // The copy means later changes to the caller's list do not reach the adapter; a null list
        // gives an empty one.
        this.items = list != null ? new ArrayList<>(list) : new ArrayList<>();

        // Initialize handler for main thread operations
        new Handler(Looper.getMainLooper());

        // Safe layout inflater creation with fallback
        LayoutInflater tempInflater;
        // LayoutInflater.from is tried first. If it throws, the context's inflater service is
        // asked directly, and only a null from that ends construction with a RuntimeException.
        try {
            tempInflater = LayoutInflater.from(this.context);
        } catch (Exception e) {
            Log.e(TAG, "Failed to create LayoutInflater", e);
            tempInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (tempInflater == null) {
                throw new RuntimeException("Unable to create LayoutInflater");
            }
        }
        this.inflater = tempInflater;
    }


    @Override
    public int a() {
        // Because items is always set, this is simply the list size; a null list passed to the
        // constructor gives 0.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public int c(int position) {
        try {
            // Out-of-range positions, null entries and any thrown exception all report type 3, so
            // h is always asked for a type it can build.
            if (position < 0 || position >= a()) {
                Log.w(TAG, "Invalid position in getItemViewType: " + position);
                return 3; // Default to paragraph type
            }
            DreamContentItem dreamContentItem = this.items.get(position);
            if (dreamContentItem == null) {
                Log.w(TAG, "Null item at position: " + position);
                return 3;
            }
            // The stored type is returned unchecked and may lie outside 1..8; h and g handle that
            // through their default branches.
            return dreamContentItem.viewType;
        } catch (Exception e) {
            Log.e(TAG, "Error in getItemViewType at position " + position, e);
            return 3;
        }
    }

    /**
     * Maps a view type to a layout and holder: 1 section header, 2 subsection, 3 paragraph, 4, 5
     * and 8 list, 6 prayer box, 7 table. A null parent throws before any inflation.
     */
    @Override
    public h1_2 h(RecyclerView recyclerView, int viewType) {
        if (recyclerView == null) {
            throw new IllegalArgumentException("Parent ViewGroup cannot be null");
        }

        try {
            switch (viewType) {
                case 1: {
                    View view = createItemView(recyclerView, R.layout.item_section_header);
                    return new SectionHeaderViewHolder(view);
                }
                case 2: {
                    View view = createItemView(recyclerView, R.layout.item_subsection);
                    return new SubsectionViewHolder(view);
                }
                case 3: {
                    View view = createItemView(recyclerView, R.layout.item_paragraph);
                    return new ParagraphViewHolder(this, view);
                }
                // The three list types share one layout; DreamListViewHolder later picks each
                // row's prefix from the item's own viewType.
                case 4:
                case 5:
                case 8: {
                    View view = createItemView(recyclerView, R.layout.item_list);
                    return new DreamListViewHolder(this, view);
                }
                case 6: {
                    View view = createItemView(recyclerView, R.layout.item_prayer_box);
                    return new PrayerBoxViewHolder(view);
                }
                case 7: {
                    View view = createItemView(recyclerView, R.layout.item_dream_table);
                    return new DreamTableViewHolder(this, view);
                }
                default: {
                    Log.w(TAG, "Unknown view type: " + viewType + ", using default");
                    View view = createItemView(recyclerView, R.layout.item_paragraph);
                    return new ParagraphViewHolder(this, view);
                }
            }
        } catch (Exception e) {
            // If building a holder throws, a paragraph holder is built instead. createItemView
            // catches inflation failures itself, so this path still gets a view.
            Log.e(TAG, "Error creating ViewHolder for type " + viewType, e);
            // Return a simple fallback ViewHolder
            View fallbackView = createItemView(recyclerView, R.layout.item_paragraph);
            return new ParagraphViewHolder(this, fallbackView);
        }
    }

    /**
     * Binds the item at a position into a holder. Invalid positions and null items are logged and
     * return early, so the holder keeps whatever text it showed before.
     */
    @Override
    public void g(h1_2 viewHolder, int position) {
        try {
            if (position < 0 || position >= a()) {
                Log.w(TAG, "Invalid position in onBindViewHolder: " + position);
                return;
            }
            DreamContentItem dreamContentItem = this.items.get(position);
            if (dreamContentItem == null) {
                Log.w(TAG, "Null item at position: " + position);
                return;
            }
            String title = dreamContentItem.title;
            String content = dreamContentItem.content;
            // Dispatches on the type the holder reports, not the item's. Each case checks the
            // holder's class before casting, so a mismatched holder is skipped.
            switch (viewHolder.getItemViewType()) {
                case 1: {
                    if (!(viewHolder instanceof SectionHeaderViewHolder)) break;
                    SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder)viewHolder;
                    try {
                        if (sectionHeaderViewHolder.sectionTitleView != null) {
                            sectionHeaderViewHolder.sectionTitleView.setText(title != null ? title : "");
                        }
                        // With no content view the title has still been set; break then leaves the
                        // whole switch.
                        if (sectionHeaderViewHolder.sectionContentView == null) break;
                        // Blank or whitespace-only content hides the view (8 is View.GONE) so it
                        // takes no space; otherwise it is shown (0 is View.VISIBLE) and filled.
                        // For example, content "  " trims to empty and is hidden.
                        if (content != null && !content.trim().isEmpty()) {
                            sectionHeaderViewHolder.sectionContentView.setVisibility(0);
                            sectionHeaderViewHolder.sectionContentView.setText(content);
                        } else {
                            sectionHeaderViewHolder.sectionContentView.setVisibility(8);
                        }
                    }
                    catch (Exception exception) {
                        Log.e((String)TAG, (String)"Error binding SectionHeaderViewHolder", (Throwable)exception);
                    }
                    break;
                }
                case 2: {
                    if (!(viewHolder instanceof SubsectionViewHolder)) break;
                    SubsectionViewHolder subsectionViewHolder = (SubsectionViewHolder)viewHolder;
                    try {
                        if (subsectionViewHolder.subsectionTitleView != null) {
                            subsectionViewHolder.subsectionTitleView.setText(title != null ? title : "");
                        }
                        if (subsectionViewHolder.subsectionContentView == null) break;
                        if (content != null && !content.trim().isEmpty()) {
                            subsectionViewHolder.subsectionContentView.setVisibility(0);
                            subsectionViewHolder.subsectionContentView.setText(content);
                        } else {
                            subsectionViewHolder.subsectionContentView.setVisibility(8);
                        }
                    }
                    catch (Exception exception) {
                        Log.e((String)TAG, (String)"Error binding SubsectionViewHolder", (Throwable)exception);
                    }
                    break;
                }
                case 3: {
                    if (!(viewHolder instanceof ParagraphViewHolder)) break;
                    ParagraphViewHolder paragraphViewHolder = (ParagraphViewHolder)viewHolder;
                    if (paragraphViewHolder.paragraphView == null) break;
                    try {
                        // Going through setTextSafely turns null content into empty text and
                        // truncates anything over 10000 characters.
                        paragraphViewHolder.adapter.setTextSafely(paragraphViewHolder.paragraphView, content);
                    }
                    catch (Exception exception) {
                        Log.e((String)TAG, (String)"Error binding ParagraphViewHolder", (Throwable)exception);
                        // On failure the paragraph shows a fixed placeholder instead of stale
                        // text.
                        paragraphViewHolder.adapter.setTextSafely(paragraphViewHolder.paragraphView, "Error loading content");
                    }
                    break;
                }
                case 6: {
                    if (!(viewHolder instanceof PrayerBoxViewHolder)) break;
                    PrayerBoxViewHolder prayerBoxViewHolder = (PrayerBoxViewHolder)viewHolder;
                    try {
                        if (prayerBoxViewHolder.prayerTitleView != null) {
                            prayerBoxViewHolder.prayerTitleView.setText(title != null ? title : "");
                        }
                        if (prayerBoxViewHolder.prayerContentView != null) {
                            // Unlike headers and subsections, the prayer box never hides its
                            // content view; null content just shows empty.
                            prayerBoxViewHolder.prayerContentView.setText(content != null ? content : "");
                        }
                    }
                    catch (Exception exception) {
                        Log.e((String)TAG, (String)"Error binding PrayerBoxViewHolder", (Throwable)exception);
                    }
                    break;
                }
                case 4: 
                case 5: 
                case 8: {
                    if (!(viewHolder instanceof DreamListViewHolder)) break;
                    DreamListViewHolder dreamListViewHolder = (DreamListViewHolder)viewHolder;
                    // List rendering is delegated, and the holder rebuilds its rows on every bind.
                    dreamListViewHolder.bind(dreamContentItem);
                    break;
                }
                case 7: {
                    if (!(viewHolder instanceof DreamTableViewHolder)) break;
                    DreamTableViewHolder dreamTableViewHolder = (DreamTableViewHolder)viewHolder;
                    dreamTableViewHolder.bind(dreamContentItem);
                    break;
                }
                // Reached only for holder types outside the listed cases; a paragraph holder still
                // gets the item's content.
                default: {
                    Log.w((String)TAG, (String)("Unknown view type in binding: " + viewHolder.getItemViewType()));
                    if (viewHolder instanceof ParagraphViewHolder) {
                        setTextSafely(((ParagraphViewHolder)viewHolder).paragraphView, content);
                    }
                }
            }
        }
        catch (Exception exception) {
            Log.e((String)TAG, (String)("Error binding ViewHolder at position " + position), (Throwable)exception);
        }
    }


    /**
     * Inflates without attaching to the parent (attachToRoot is false). On failure it returns a
     * padded TextView reading "Content unavailable", so callers never receive null. That fallback
     * has none of the layout's child ids, so holder lookups on it find nothing and their view
     * fields stay null.
     */
    public View createItemView(ViewGroup viewGroup, int layoutId) {
        try {
            return this.inflater.inflate(layoutId, viewGroup, false);
        } catch (Exception e) {
            Log.e(TAG, "Failed to inflate layout " + layoutId, e);
            // Create a simple text view as fallback
            TextView fallback = new TextView(this.context);
            fallback.setText("Content unavailable");
            fallback.setPadding(16, 16, 16, 16);
            return fallback;
        }
    }

    /**
     * A null view only logs. Null text clears the view rather than leaving old text in a recycled
     * row.
     */
    public void setTextSafely(TextView textView, String text) {
        if (textView == null) {
            Log.w((String)TAG, (String)"TextView is null in safeSetText");
            return;
        }
        try {
            if (text == null) {
                textView.setText("");
                return;
            }
            // Text over 10000 characters keeps its first 10000 and gains "...". For example, 12000
            // characters become 10003 on screen.
            if (text.length() > 10000) {
                Log.w((String)TAG, (String)("Text too long, truncating: " + text.length() + " chars"));
                text = text.substring(0, 10000) + "...";
            }
            textView.setText(text);
        }
        catch (Exception exception) {
            Log.e((String)TAG, (String)"Error setting text", (Throwable)exception);
            // If setText itself throws, the view falls back to a fixed message.
            textView.setText("Error loading content");
        }
    }
}
