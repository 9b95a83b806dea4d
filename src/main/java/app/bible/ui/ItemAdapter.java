/*
 * Feeds a list in one of two modes, chosen by which constructor runs: mode 0 shows BookInfo books
 * and mode 1 shows Novena prayers. The untyped fields change meaning with the mode. In mode 0,
 * context holds the BookSelectionListener, adLoader the BookmarkStore and worker a single-thread
 * executor; in mode 1, context holds an Android Context and worker a Random. The overrides a, g
 * and h each switch on mode, so the count, the binding cast and the holder type match that mode's
 * list.
 */
package app.bible.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g0_2;
import androidx.recyclerview.widget.h1_2;

import app.bible.adapter.BookmarkStore;
import app.bible.adapter.ChapterClickListener;
import app.bible.adapter.ClickDispatcher;
import app.bridge.DispatchHolder;
import app.novena.NovenaViewHolder;
import app.novena.Novena;
import callbacks.BookSelectionListener;
import app.task.ProgressLoader;
import app.ui.AdLoadCallback;

import com.dalravik.practise.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ItemAdapter extends g0_2 {
    public Object adLoader;
    public final Object context;
    public List<?> items;
    /**
     * 0 for books, 1 for prayers, fixed at construction; any value other than 0 takes the prayer
     * branch.
     */
    public final int mode;
    public final Object worker;

    /**
     * Book-mode constructor with no checks: a null list gives a count of 0, and a null store only
     * skips progress loading.
     */
    public ItemAdapter(ArrayList items, BookSelectionListener listener, BookmarkStore store) {
        this.mode = 0;
        this.worker = Executors.newSingleThreadExecutor();
        this.items = items;
        this.context = listener;
        this.adLoader = store;
    }

    /**
     * Rejects an empty list and a null context with IllegalArgumentException. It starts the ad
     * load last because loadInterstitial reads the context field assigned just before.
     */
    public ItemAdapter(Context context, ArrayList prayerList) {
        this.mode = 1;
        this.worker = new Random();
        if (prayerList.isEmpty()) {
            throw new IllegalArgumentException("prayerList cannot be null or empty");
        }
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        this.items = prayerList;
        this.context = context;
        loadInterstitial();
    }

    @Override
    public final int a() {
        // Mode 0 reports 0 for a null list, while mode 1 calls size directly on the list the
        // constructor accepted.
        switch (this.mode) {
            case 0:
                ArrayList list = (ArrayList) this.items;
                return list != null ? list.size() : 0;
            default:
                return this.items.size();
        }
    }

    @Override
    public final void g(h1_2 holder, int position) {
        switch (this.mode) {
            case 0:
                BookViewHolder bookViewHolder = (BookViewHolder) holder;
                ArrayList list = (ArrayList) this.items;
                // A null list or an out-of-range position binds nothing, so a recycled row keeps
                // what it last showed.
                if (list != null && position >= 0 && position < list.size()) {
                    BookInfo bookInfo = (BookInfo) ((ArrayList) this.items).get(position);
                    TextView progressText = bookViewHolder.progressText;
                    TextView subtitleText = bookViewHolder.bookSubtitle;
                    TextView titleText = bookViewHolder.bookTitle;
                    // A null entry gets placeholder text but no new click listener, so it keeps
                    // any listener from the holder's previous binding.
                    if (bookInfo == null) {
                        titleText.setText("Unknown Book");
                        subtitleText.setText("Unknown");
                        progressText.setText("0%");
                    } else {
                        String name = bookInfo.name;
                        titleText.setText(name);
                        subtitleText.setText(bookInfo.chapterCount + " Chapters");
                        titleText.setSelected(true);
                        titleText.setTextColor(Color.parseColor("#ffffff"));
                        // Progress is reset to 0% on every bind before the background task is
                        // queued, so a recycled row never shows another book's figure while it
                        // waits.
                        progressText.setText("0%");
                        BookmarkStore bookmarkStore = (BookmarkStore) this.adLoader;
                        // Queued only when there is a store and a non-blank name; whitespace-only
                        // names stay at 0%.
                        if (bookmarkStore != null && name != null && !name.trim().isEmpty()) {
                            ((ExecutorService) this.worker).submit(new ProgressLoader(this, name, bookViewHolder, 6));
                        }
                        // Rebuilt on every bind so that the captured position matches the row's
                        // current place in the list.
                        ChapterClickListener chapterClickListener = new ChapterClickListener(this, position, 3);
                        View view = bookViewHolder.a;
                        view.setOnClickListener(chapterClickListener);
                    }
                }
                break;
            default:
                NovenaViewHolder novenaViewHolder = (NovenaViewHolder) holder;
                if (position >= 0 && position < this.items.size()) {
                    Novena novenaItem = (Novena) this.items.get(position);
                    TextView titleView = novenaViewHolder.titleText;
                    String title = "Unknown Prayer";
                    // The assignment inside the condition copies the item's title, so a null item
                    // or a null title both show "Unknown Prayer".
                    if (novenaItem != null && (title = novenaItem.title) == null) {
                        title = "Unknown Prayer";
                    }
                    titleView.setText(title);
                    Color.parseColor("#242424");
                    Color.parseColor("#292929");
                    Random random = (Random) this.worker;
                    Color.rgb(random.nextInt(3) == 0 ? 36 : 41, random.nextInt(3) == 0 ? 36 : 41, random.nextInt(3) == 0 ? 36 : 41);
                    ClickDispatcher clickDispatcher = new ClickDispatcher(this, 15, novenaItem);
                    novenaViewHolder.a.setOnClickListener(clickDispatcher);
                    break;
                }
                break;
        }
    }

    @Override
    public final h1_2 h(RecyclerView recyclerView, int viewType) {
        switch (this.mode) {
            case 0:
                return new BookViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_book_rsv, recyclerView, false));
            default:
                return new NovenaViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_novena, recyclerView, false));
        }
    }

    // Loads the interstitial ad; the callback receives this adapter
    public final void loadInterstitial() {
        // The cast succeeds in mode 1. In mode 0 the field holds the listener, so this call throws
        // ClassCastException unless that listener is also a Context.
        Context context = (Context) this.context;
        String adUnitId = context.getResources().getString(R.string.admob_interstitial_id);
        DispatchHolder requestBuilder = new DispatchHolder(26);
        y5.a_2.load(context, adUnitId, new o5.f_2(requestBuilder), new AdLoadCallback(11, this));
    }
}
