/*
 * Feeds a RecyclerView grid of chapter numbers from a caller-supplied list, in one of four row
 * styles fixed by the viewType passed to the constructor. onCreateViewHolder and onBindViewHolder
 * both switch on that same field, so the holder built for a row is always the class the bind step
 * casts it to. Every row shows its chapter number as text and gets a ChapterClickListener carrying
 * its position, which passes that position to the BookSelectionListener given at construction.
 */
package app.bible.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.ui.ChapterSelection;
import app.bible.ui.ChapterViewHolder;
import app.bible.verse.ChapterTitleViewHolder;
import app.quararen.RsvChapterEntry;
import com.dalravik.practise.R;
import callbacks.BookSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter grid adapter. The viewType fixed at construction picks the holder, the element class and
 * the click mode for every row: 0 RsvChapterEntry, 1 ItemVariant2, 2 RsvChapterEntry, other
 * ChapterSelection.
 */
public final class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Element class depends on viewType: view types 0, 1 and 2 cast elements to RsvChapterEntry
     * and any other casts them to ChapterSelection, so a mismatched element throws
     * ClassCastException at bind time. The caller's list is kept by reference, not copied.
     */
    public final List<?> chapters;
    public final BookSelectionListener listener;
    public final Context context;
    public final int viewType;

    public ChapterAdapter(Context context1, ArrayList<?> chapterList, BookSelectionListener listen, int viewType1) {
        // viewType is stored before the null checks; a null context, list or listener throws
        // IllegalArgumentException, so chapters and listener are never null afterwards.
        viewType = viewType1;
        if (context1 == null) throw new IllegalArgumentException("Context cannot be null");
        if (chapterList == null) throw new IllegalArgumentException("Chapter list cannot be null");
        if (listen == null) throw new IllegalArgumentException("Listener cannot be null");
        this.context = context1;
        this.chapters = chapterList;
        this.listener = listen;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The viewType parameter is shadowed, and this switch reads the field, so all rows share
        // one holder class. Every branch inflates the same item_chapter layout and differs only in
        // the holder it builds.
        switch (this.viewType){
            case 0:{
                final View view2 = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
                return new ChapterViewHolder2(view2);
            }
            case 1: {
                final View view1 = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
                return new ChapterTitleViewHolder(view1);
            }
            case 2: {
                final View view3 = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
                return new app.quararen.ChapterTitleViewHolder(view3);
            }
            default: {
                final View view = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
                return new ChapterViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // These holder casts rely on onCreateViewHolder having switched on the same field. View
        // type 0 passes click mode 0, 1 passes 1, 2 passes 2 and any other passes 4, and
        // ChapterClickListener treats all four alike.
        switch (viewType){
            case 0:
                bindChapter0((ChapterViewHolder2) holder, position);
                break;
            case 1:
                bindChapter1((ChapterTitleViewHolder) holder, position);
                break;
            case 2:
                bindChapterTitle2((app.quararen.ChapterTitleViewHolder) holder, position);
                break;
            default:
                bindChapter((ChapterViewHolder) holder, position);
                break;
        }
    }
    private void bindChapter(ChapterViewHolder viewHolder, int position) {
        // An out-of-range position returns without touching the holder, so a recycled holder keeps
        // its previous text and click listener.
        if (chapters == null || position < 0 || position >= chapters.size()) return;

        final ChapterSelection chapter = (ChapterSelection) chapters.get(position);
        String chapterValue = String.valueOf(chapter.chapter);

        viewHolder.chapterText.setText(chapterValue);

        // Both branches set colour and text again, so a recycled holder does not keep another
        // row's tick. For chapter 5, selected shows "5\t ✓" in #ddb892 and unselected shows "5" in
        // #66ff99.
        if (chapter.selected) {
            viewHolder.chapterText.setTextColor(Color.parseColor("#ddb892"));
            viewHolder.chapterText.setText(viewHolder.chapterText.getText() + "\t \u2713");
        } else {
            viewHolder.chapterText.setTextColor(Color.parseColor("#66ff99"));
            viewHolder.chapterText.setText(String.valueOf(chapter.chapter));
        }

        // The position is fixed in the listener when the row is bound, so a later list change
        // reaches clicks only once the row is bound again.
        viewHolder.itemView.setOnClickListener(new ChapterClickListener(this, position, 4));
    }

    private void bindChapterTitle2(app.quararen.ChapterTitleViewHolder viewHolder, int position) {
        if (chapters == null || position < 0 || position >= chapters.size()) return;

        final RsvChapterEntry entry = (RsvChapterEntry) chapters.get(position);
        // A null element shows the unknown_chapters string instead of a number; the click listener
        // is still set for that position.
        if (entry != null) {
            viewHolder.chapterTextView.setText(String.valueOf(entry.chapterNumber));
        } else {
            viewHolder.chapterTextView.setText(R.string.unknown_chapters);
        }


        viewHolder.itemView.setOnClickListener(new ChapterClickListener(this, position, 2));
    }

    private void bindChapter1(ChapterTitleViewHolder viewHolder, int position) {
        if (chapters == null || position < 0 || position >= chapters.size()) return;

        final RsvChapterEntry entry = (RsvChapterEntry) chapters.get(position);
        if (entry != null) {
            viewHolder.chapterTitle.setText(String.valueOf(entry.chapterNumber));
        } else {
            viewHolder.chapterTitle.setText(R.string.unknown_chapters);
        }

        viewHolder.itemView.setOnClickListener(new ChapterClickListener(this, position, 1));
    }
    private void bindChapter0(ChapterViewHolder2 viewHolder, int position) {
        if (chapters == null || position < 0 || position >= chapters.size()) return;

        final RsvChapterEntry entry = (RsvChapterEntry) chapters.get(position);
        if (entry != null) {
            viewHolder.chapterText.setText(String.valueOf(entry.chapterNumber));
        } else {
            viewHolder.chapterText.setText(R.string.unknown_chapters);
        }

        viewHolder.itemView.setOnClickListener(new ChapterClickListener(this, position, 0));
    }

    @Override
    public int getItemCount() {
        // Every view type returns the list size.
        switch (viewType){
            case 0:
            case 1:
            case 2:
            default:
                return (chapters != null) ? chapters.size() : 0;
        }
    }
}
