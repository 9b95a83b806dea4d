/*
 * Binds one kind of RecyclerView row per adapter instance, and the mode fixed by the constructor
 * picks that kind. Modes 0–3 show BookmarkEntry verses, 4 Prayer journal items, 5 notes, 6 prayer
 * requests and testimonies, and 7 favourite readings; mode 8 or any other value shows reflections.
 * onCreateViewHolder inflates the layout and builds the holder class for the mode, and
 * onBindViewHolder casts back to that same holder and element type, so the two switches must stay
 * in step. Row clicks go to ClickDispatcher or FavoriteRemoveClickListener, which get this adapter
 * and the bound item.
 */
package app.bible.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import adapter.ActivityContext;
import app.bible.ui.RsvActivityContext;
import app.bible.verse.BookmarkEntry;
import app.bible.verse.NjbActivityContext;
import app.quararen.RevisedActivityContext;
import notes.NoteEntry;
import notes.NoteHost;
import notes.NoteViewHolder;
import app.prayer3.Prayer;
import app.prayer3.PrayerViewHolder;
import app.prayer.listeners.PrayerRequest;
import prayerrequests.PrayerRequestViewHolder;
import readings.FavoriteListener;
import app.reading.FavoriteRemoveClickListener;
import app.reading.FavoriteViewHolder;
import app.reading.ReadingEntry;
import app.reading.ReflectionEntry;
import app.reading.ReflectionListener;
import app.reading.ReflectionViewHolder;
import app.util.ColorMatrices;

public final class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Selects which item layout and binding this adapter uses
    public final int mode;
    public final Context context;
    /**
     * Element type must match the mode, because binding casts each element without checking:
     * BookmarkEntry for 0–3, Prayer for 4, NoteEntry for 5, PrayerRequest for 6, ReadingEntry for
     * 7, and ReflectionEntry otherwise.
     */
    public final List items;
    /**
     * Declared as Object because each constructor stores a different kind of value here. Modes
     * 0–3, 5, 7 and 8 hold the listener argument, mode 6 from the int constructor holds a
     * SimpleDateFormat, and other int-constructor modes leave it null. The reflection holder casts
     * it to ReflectionListener.
     */
    public Object listener;

    /**
     * Mode 0 keeps the list as given, even when it is null. The mode 1–3 constructors replace null
     * with an empty list, but getItemCount calls size() on it here, so the list must not be null.
     */
    public ContentAdapter(Context context, ArrayList items, ActivityContext bookmarkListener) {
        this.mode = 0;
        this.context = context;
        this.items = items;
        this.listener = bookmarkListener;
    }

    /**
     * Every mode returns the list size. Modes 0–7 call size() directly, and only the default
     * branch (mode 8 or any unlisted value) maps a null list to 0.
     */
    @Override
    public final int getItemCount() {
        int mode = this.mode;
        List items = this.items;
        switch (mode) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            case 2:
                return items.size();
            case 3:
                return items.size();
            case 4:
                return items.size();
            case 5:
                return items.size();
            case 6:
                return items.size();
            case 7:
                return items.size();
            default:
                return items != null ? items.size() : 0;
        }
    }

    /**
     * Fills the holder at the given position according to the mode. Modes 0–3 and the reflection
     * branch check the position against the list and accept null elements. Modes 4–7 fetch the
     * element directly, so there the position must be in range and the element non-null.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int mode = this.mode;
        int colorRes = android.R.color.holo_blue_dark;
        String noTimestamp = "No Timestamp";
        String noVerseText = "No Verse Text";
        String unknownBook = "Unknown Book";
        List items = this.items;
        switch (mode) {
            case 0:
                {
                    ChapterViewHolder holder = (ChapterViewHolder) viewHolder;
                    // An out-of-range position binds nothing and returns, so the holder keeps
                    // whatever it showed before.
                    if (position >= 0 && position < items.size()) {
                        BookmarkEntry bookmark = (BookmarkEntry) items.get(position);
                        TextView timestampText = holder.datebookMarkedView;
                        TextView verseText = holder.verseTextView;
                        TextView verseNumberText = holder.verseView;
                        TextView chapterText = holder.chapzView;
                        TextView bookText = holder.chapterNameView;
                        if (bookmark != null) {
                            String book = bookmark.bookName;
                            bookText.setText(book != null ? book : unknownBook);
                            // Chapter and verse go into separate views; for example, chapterNumber
                            // 3 and versePosition 16 show as "3 : " and "16 ".
                            chapterText.setText(bookmark.chapterNumber + " : ");
                            verseNumberText.setText(String.valueOf(bookmark.versePosition + " "));
                            String text = bookmark.verseText;
                            // Mode 0 shows the stored verse text unchanged. Modes 1 and 2 pass it
                            // through normalizeText, and mode 3 through cleanText.
                            verseText.setText(text != null ? text : noVerseText);
                            String timestamp = bookmark.timestamp;
                            timestampText.setText(timestamp != null ? timestamp : noTimestamp);
                            // Each mode passes its own code to ClickDispatcher along with the
                            // bound item (0, 2, 4, 7, 11 and 13 across the modes).
                            ClickDispatcher clickListener = new ClickDispatcher(this, 0, bookmark);
                            holder.itemView.setOnClickListener(clickListener);
                        } else {
                            bookText.setText("");
                            chapterText.setText("");
                            verseNumberText.setText("");
                            verseText.setText("");
                            timestampText.setText("");
                        }
                    }
                    return;
                }
            case 1:
                {
                    // Same BookmarkEntry binding as mode 0, through
                    // app.bible.verse.ChapterViewHolder, whose view fields have other names.
                    app.bible.verse.ChapterViewHolder holder = (app.bible.verse.ChapterViewHolder) viewHolder;
                    if (position >= 0 && position < items.size()) {
                        BookmarkEntry savedVerse = (BookmarkEntry) items.get(position);
                        TextView timestampText = holder.dateMarked;
                        TextView verseText = holder.verseText;
                        TextView verseNumberText = holder.verseNumber;
                        TextView chapterText = holder.chapterNumber;
                        TextView bookText = holder.chapterName;
                        if (savedVerse != null) {
                            String book = savedVerse.bookName;
                            bookText.setText(book != null ? book : unknownBook);
                            chapterText.setText(savedVerse.chapterNumber + " : ");
                            verseNumberText.setText(String.valueOf(savedVerse.versePosition + " "));
                            String text = savedVerse.verseText;
                            // The placeholder appears only when normalizeText returns null, not
                            // directly when verseText is null. normalizeText runs twice on the
                            // same input.
                            verseText.setText(ColorMatrices.normalizeText(text) != null
                                    ? ColorMatrices.normalizeText(text) : noVerseText);
                            String timestamp = savedVerse.timestamp;
                            timestampText.setText(timestamp != null ? timestamp : noTimestamp);
                            ClickDispatcher clickListener = new ClickDispatcher(this, 2, savedVerse);
                            holder.itemView.setOnClickListener(clickListener);
                        } else {
                            bookText.setText("");
                            chapterText.setText("");
                            verseNumberText.setText("");
                            verseText.setText("");
                            timestampText.setText("");
                        }
                    }
                    return;
                }
            case 2:
                {
                    // NRSV-CE bookmarks use the same BookmarkEntry model, bound through quararen's holder.
                    app.quararen.ChapterViewHolder holder = (app.quararen.ChapterViewHolder) viewHolder;
                    if (position >= 0 && position < items.size()) {
                        BookmarkEntry savedVerse = (BookmarkEntry) items.get(position);
                        TextView timestampText = holder.dateView;
                        TextView verseText = holder.verseTextView;
                        TextView verseNumberText = holder.verseView;
                        TextView chapterText = holder.chapterNumberView;
                        TextView bookText = holder.chapterNameView;
                        if (savedVerse != null) {
                            String book = savedVerse.bookName;
                            bookText.setText(book != null ? book : unknownBook);
                            chapterText.setText(savedVerse.chapterNumber + " : ");
                            verseNumberText.setText(String.valueOf(savedVerse.versePosition + " "));
                            String text = savedVerse.verseText;
                            verseText.setText(ColorMatrices.normalizeText(text) != null
                                    ? ColorMatrices.normalizeText(text) : noVerseText);
                            String timestamp = savedVerse.timestamp;
                            timestampText.setText(timestamp != null ? timestamp : noTimestamp);
                            ClickDispatcher clickListener = new ClickDispatcher(this, 4, savedVerse);
                            holder.itemView.setOnClickListener(clickListener);
                        } else {
                            bookText.setText("");
                            chapterText.setText("");
                            verseNumberText.setText("");
                            verseText.setText("");
                            timestampText.setText("");
                        }
                    }
                    return;
                }
            case 3:
                {
                    // Mode 3 fills the same five fields as modes 0–2, but reads the number, text
                    // and date views straight from the holder.
                    app.bible.ui.VerseViewHolder holder = (app.bible.ui.VerseViewHolder) viewHolder;
                    if (position >= 0 && position < items.size()) {
                        BookmarkEntry markedVerse = (BookmarkEntry) items.get(position);
                        TextView chapterText = holder.chapterNumber;
                        TextView bookText = holder.chapterName;
                        if (markedVerse != null) {
                            String book = markedVerse.bookName;
                            bookText.setText(book != null ? book : unknownBook);
                            chapterText.setText(markedVerse.chapterNumber + " : ");
                            String verseNumber = String.valueOf(markedVerse.versePosition + " ");
                            holder.verseNumber.setText(verseNumber);
                            String text = markedVerse.verseText;
                            // RSV bookmarks go through cleanText instead of normalizeText. A null
                            // result shows the placeholder.
                            String cleanedText = ColorMatrices.cleanText(text) != null
                                    ? ColorMatrices.cleanText(text) : noVerseText;
                            holder.verseText.setText(cleanedText);
                            String timestamp = markedVerse.timestamp;
                            String timestampLabel = timestamp != null ? timestamp : noTimestamp;
                            holder.markedDate.setText(timestampLabel);
                            ClickDispatcher clickListener = new ClickDispatcher(this, 7, markedVerse);
                            holder.itemView.setOnClickListener(clickListener);
                        } else {
                            bookText.setText("");
                            chapterText.setText("");
                            holder.verseNumber.setText("");
                            holder.verseText.setText("");
                            holder.markedDate.setText("");
                        }
                    }
                    return;
                }
            case 4:
                {
                    PrayerViewHolder holder = (PrayerViewHolder) viewHolder;
                    // No range or null guard here: the position must be in range and the Prayer
                    // non-null before its fields are read.
                    Prayer prayer = (Prayer) items.get(position);
                    String title = prayer.title;
                    holder.titleView.setText(title);
                    String description = prayer.content;
                    holder.contentView.setText(description);
                    String category = prayer.category;
                    holder.categoryView.setText(category);
                    String date = prayer.dateCreated;
                    holder.dateView.setText(date);
                    // getStatus() must return non-null, because toUpperCase here and equals below
                    // are called on it.
                    String statusLabel = prayer.getStatus().toUpperCase();
                    TextView statusText = holder.statusView;
                    statusText.setText(statusLabel);
                    String author = prayer.name;
                    // A null, empty or whitespace-only name shows "Anonymous", since "  " trims to
                    // empty. The country field is handled the same way and falls back to
                    // "Unknown".
                    String authorLabel = author != null && !author.trim().isEmpty() ? prayer.name : "Anonymous";
                    holder.nameView.setText(authorLabel);
                    String recipient = prayer.country;
                    String recipientLabel = recipient != null && !recipient.trim().isEmpty()
                            ? prayer.country : "Unknown";
                    holder.countryView.setText(recipientLabel);
                    // The display uses the upper-cased status, but these checks compare the
                    // original value exactly. "ongoing" gives orange and ic_access_time, and
                    // "answered" gives green and ic_checkmark_vc. Anything else, "Ongoing"
                    // included, gives blue and ic_schedule.
                    String status = prayer.getStatus();
                    boolean ongoing = status.equals("ongoing");
                    // Colours are resolved through the holder's own adapter reference, which
                    // onCreateViewHolder sets to this adapter in mode 4.
                    ContentAdapter adapter = holder.adapter;
                    int iconRes;
                    if (!ongoing) {
                        if (!status.equals("answered")) {
                            statusText.setTextColor(adapter.context.getResources()
                                    .getColor(android.R.color.holo_blue_dark));
                            iconRes = R.drawable.ic_schedule;
                        } else {
                            statusText.setTextColor(adapter.context.getResources()
                                    .getColor(android.R.color.holo_green_dark));
                            iconRes = R.drawable.ic_checkmark_vc;
                        }
                    } else {
                        statusText.setTextColor(adapter.context.getResources()
                                .getColor(android.R.color.holo_orange_dark));
                        iconRes = R.drawable.ic_access_time;
                    }
                    // Each of the three branches assigns iconRes, so a rebind always replaces the
                    // previous icon.
                    holder.statusIcon.setImageResource(iconRes);
                    return;
                }
            case 5:
                {
                    // Notes bind date, title and content with no guard, so the element must be a
                    // non-null NoteEntry.
                    NoteViewHolder holder = (NoteViewHolder) viewHolder;
                    NoteEntry noteEntry = (NoteEntry) items.get(position);
                    String date = noteEntry.date;
                    holder.date.setText(date);
                    holder.title.setText(noteEntry.title);
                    holder.content.setText(noteEntry.content);
                    ClickDispatcher clickListener = new ClickDispatcher(this, 11, noteEntry);
                    holder.itemView.setOnClickListener(clickListener);
                    return;
                }
            case 6:
                {
                    PrayerRequestViewHolder holder = (PrayerRequestViewHolder) viewHolder;
                    PrayerRequest request = (PrayerRequest) items.get(position);
                    // userName goes into titleText and country into nameText.
                    String title = request.userName;
                    holder.titleText.setText(title);
                    String name = request.country;
                    holder.nameText.setText(name);
                    String content = request.request;
                    // request must be non-null. Text over 100 characters keeps its first 100 and
                    // gets "..." added: a 150-character request shows 103 characters, while one of
                    // exactly 100 is shown whole.
                    String preview = content.length() > 100 ? content.substring(0, 100) + "..." : content;
                    holder.contentText.setText(preview);
                    String date = request.timestamp;
                    // dateText shows the date when a non-empty one is present. Otherwise it is
                    // cleared.
                    if (date != null && !date.isEmpty()) {
                        String requestDate = request.timestamp;
                        holder.dateText.setText(requestDate);
                    } else {
                        holder.dateText.setText("");
                    }
                    // Calling equalsIgnoreCase on the literal accepts a null requestType, which
                    // falls to the prayer-request label. "Testimony" and "TESTIMONY" both count as
                    // testimonies.
                    boolean isTestimony = "testimony".equalsIgnoreCase(request.requestType);
                    Context context = this.context;
                    TextView typeText = holder.typeText;
                    Resources resources;
                    if (isTestimony) {
                        typeText.setText("\u2728 Testimony");
                        resources = context.getResources();
                        colorRes = android.R.color.holo_green_dark;
                    } else {
                        typeText.setText("\ud83d\ude4f Prayer Request");
                        resources = context.getResources();
                    }
                    // colorRes keeps the holo_blue_dark it got at the top of the method unless the
                    // testimony branch set holo_green_dark.
                    typeText.setTextColor(resources.getColor(colorRes));
                    ClickDispatcher clickListener = new ClickDispatcher(this, 13, request);
                    holder.itemView.setOnClickListener(clickListener);
                    return;
                }
            case 7:
                {
                    FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) viewHolder;
                    ReadingEntry readingEntry = (ReadingEntry) items.get(position);
                    String title = readingEntry.getTitle();
                    favoriteViewHolder.title.setText(title);
                    // Both listeners share this adapter and the entry and differ only by code: 0
                    // is set on the whole row and 1 on the remove button.
                    FavoriteRemoveClickListener openListener = new FavoriteRemoveClickListener(this, readingEntry, 0);
                    favoriteViewHolder.itemView.setOnClickListener(openListener);
                    FavoriteRemoveClickListener removeListener = new FavoriteRemoveClickListener(this, readingEntry, 1);
                    favoriteViewHolder.removeButton.setOnClickListener(removeListener);
                    return;
                }
            default:
                {
                    // Mode 8 and any mode outside 0–7 bind reflections. There are three outcomes:
                    // a valid entry is bound by the holder, a bad position or null entry resets
                    // the holder, and an exception shows an error state.
                    ReflectionViewHolder holder = (ReflectionViewHolder) viewHolder;
                    Log.d("ReflectionAdapter", "onBindViewHolder called for position: " + position);
                    try {
                        StringBuilder builder;
                        // On a bad position or a null entry, the method builds a warning message,
                        // logs it and then resets the holder.
                        if (position >= 0 && position < items.size()) {
                            ReflectionEntry reflectionEntry = (ReflectionEntry) items.get(position);
                            if (reflectionEntry != null) {
                                Log.d("ReflectionAdapter", "Binding reflection ID: " + reflectionEntry.id
                                        + " at position: " + position);
                                holder.bind(reflectionEntry);
                                return;
                            }
                            builder = new StringBuilder("Null Reflection object at position: ");
                            builder.append(position);
                        } else {
                            builder = new StringBuilder("Invalid position (");
                            builder.append(position);
                            builder.append(") during onBindViewHolder. List size: ");
                            builder.append(items.size());
                        }
                        Log.w("ReflectionAdapter", builder.toString());
                        // Reset the holder so a recycled view shows nothing stale
                        Log.d("ReflectionAdapter", "clearViews called on ViewHolder at position: " + holder.d());
                        TextView reflectionText = holder.reflectionText;
                        reflectionText.setText("");
                        holder.dateText.setText("");
                        // Clearing both button listeners stops a blanked row from acting on the
                        // entry it showed before.
                        holder.updateButton.setOnClickListener(null);
                        holder.deleteButton.setOnClickListener(null);
                        // Setting expanded to false together with four max lines puts the row back
                        // in its collapsed form. A background colour of 0 is transparent, which
                        // removes any earlier tint.
                        holder.expanded = false;
                        reflectionText.setMaxLines(4);
                        reflectionText.setBackgroundColor(0);
                    } catch (Exception exception) {
                        Log.e("ReflectionAdapter", "Error binding view holder at position " + position, exception);
                        Log.d("ReflectionAdapter", "showErrorState called on ViewHolder at position: " + holder.d());
                        TextView reflectionText = holder.reflectionText;
                        reflectionText.setText("Error loading reflection.");
                        holder.dateText.setText("");
                        holder.updateButton.setOnClickListener(null);
                        holder.deleteButton.setOnClickListener(null);
                        holder.expanded = false;
                        reflectionText.setMaxLines(4);
                        reflectionText.setBackgroundColor(-65536);
                    }
                    return;
                }
        }
    }

    /**
     * viewType is ignored because one instance shows only one row kind. For each mode, the holder
     * class built here is exactly the one onBindViewHolder casts to.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 0:
                {
                    // Modes 0–3 share the bookmark_item layout and differ only in the holder class
                    // that wraps it.
                    View view = LayoutInflater.from(context).inflate(R.layout.bookmark_item, parent, false);
                    return new ChapterViewHolder(view);
                }
            case 1:
                {
                    View view = LayoutInflater.from(context).inflate(R.layout.bookmark_item, parent, false);
                    return new app.bible.verse.ChapterViewHolder(view);
                }
            case 2:
                {
                    View view = LayoutInflater.from(context).inflate(R.layout.bookmark_item, parent, false);
                    return new app.quararen.ChapterViewHolder(view);
                }
            case 3:
                {
                    View view = LayoutInflater.from(context).inflate(R.layout.bookmark_item, parent, false);
                    return new app.bible.ui.VerseViewHolder(view);
                }
            case 4:
                {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_prayer_journal, parent, false);
                    // The prayer holder keeps a reference to this adapter; mode 4 binding uses it
                    // to reach the context for colours.
                    return new PrayerViewHolder(this, view);
                }
            case 5:
                {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_note, parent, false);
                    return new NoteViewHolder(view);
                }
            case 6:
                {
                    // Mode 6 and the reflection branch inflate from the parent's context rather
                    // than the stored one.
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_prayer_request, parent, false);
                    return new PrayerRequestViewHolder(view);
                }
            case 7:
                {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_favorite_reading, parent, false);
                    return new FavoriteViewHolder(view);
                }
            default:
                {
                    Log.d("ReflectionAdapter", "onCreateViewHolder called for viewType: " + viewType);
                    try {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_reflection, parent, false);
                        // requireNonNull turns a null inflation result into an exception, which
                        // the catch below wraps again.
                        Objects.requireNonNull(view, "View inflation failed for item_reflection");
                        Log.d("ReflectionAdapter", "View holder layout inflated successfully");
                        // The listener is cast to ReflectionListener. With the mode 8 constructor
                        // it is the non-null listener checked there.
                        return new ReflectionViewHolder(view, (ReflectionListener) listener);
                    } catch (Exception exception) {
                        Log.e("ReflectionAdapter", "Error inflating view holder layout", exception);
                        throw new RuntimeException("Failed to inflate view holder layout: " + exception.getMessage(),
                                exception);
                    }
                }
        }
    }

    /**
     * A null list becomes an empty ArrayList, as in the mode 2 and 3 constructors, so counting and
     * the position checks always have a list to read.
     */
    public ContentAdapter(Context context, ArrayList list, NjbActivityContext savedVerseListener) {
        this.mode = 1;
        this.context = context;
        this.items = list == null ? new ArrayList<>() : list;
        this.listener = savedVerseListener;
    }

    public ContentAdapter(Context context, ArrayList list, RevisedActivityContext verseMarkListener) {
        this.mode = 2;
        this.context = context;
        this.items = list == null ? new ArrayList<>() : list;
        this.listener = verseMarkListener;
    }

    /**
     * Mode 7 keeps the list as given; getItemCount and binding use it without null checks.
     */
    public ContentAdapter(Context context, ArrayList items, FavoriteListener favoriteListener) {
        this.mode = 7;
        this.context = context;
        this.items = items;
        this.listener = favoriteListener;
    }

    /**
     * The mode 8 constructor throws NullPointerException on a null context or a null listener. The
     * closing log calls items.size(), so items must be non-null too.
     */
    public ContentAdapter(Context context, ArrayList items, ReflectionListener reflectionListener) {
        this.mode = 8;
        Log.d("ReflectionAdapter", "ReflectionAdapter constructor called");
        Objects.requireNonNull(context, "Context cannot be null");
        this.context = context;
        this.items = items;
        Objects.requireNonNull(reflectionListener, "OnReflectionListener cannot be null");
        this.listener = reflectionListener;
        Log.d("ReflectionAdapter", "Adapter initialized with " + items.size() + " reflections.");
    }

    public ContentAdapter(Context context, ArrayList list, RsvActivityContext markedVerseListener) {
        this.mode = 3;
        this.context = context;
        this.items = list == null ? new ArrayList<>() : list;
        this.listener = markedVerseListener;
    }

    /**
     * The mode is taken as given, so this is the only constructor that builds modes 4 and 6.
     * Values above 7 or below 0 fall to the reflection branch. Mode 6 gets a default-locale
     * SimpleDateFormat with pattern "MMM dd, yyyy 'at' hh:mm a"; other modes leave the listener
     * null.
     */
    public ContentAdapter(Context context, List items, int mode) {
        this.mode = mode;
        this.context = context;
        this.items = items;
        if (mode == 6) {
            this.listener = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a", Locale.getDefault());
        }
    }

    /**
     * Mode 5 takes the list before the context, the reverse of the other constructors.
     */
    public ContentAdapter(ArrayList items, Context context, NoteHost noteHost) {
        this.mode = 5;
        this.items = items;
        this.context = context;
        this.listener = noteHost;
    }
}
