package app.util;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.PrayerItem;
import app.quararen.RsvChapterEntry;

import java.util.ArrayList;

/**
 * Small text and list helpers shared by many screens (they stood under several package names).
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    // ---- text ----

    public static String concat(String first, Object second) {
        return first + second;
    }

    public static String concat(String first, Object second, String third) {
        return first + second + third;
    }

    public static String format(String prefix, Object value) {
        return prefix + value;
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    /** Linear interpolation: from + fraction * (to - from), written as (to - base) * fraction + from. */
    public static float lerp(float to, float base, float fraction, float from) {
        return (to - base) * fraction + from;
    }

    // ---- toolbar titles: "<book> Chapter <n>" (the caller has appended "<book> Chapter ") ----

    public static void setToolbarTitle(StringBuilder title, int chapter, Toolbar toolbar) {
        toolbar.setTitle(title.append(chapter).toString());
    }

    public static void applyChapterTitle(StringBuilder title, int chapter, Toolbar toolbar) {
        setToolbarTitle(title, chapter, toolbar);
    }

    // ---- list layout: a LinearLayoutManager with the given orientation (1 = vertical) ----

    public static void setupRecyclerView(int orientation, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }

    public static void setUpRecyclerView(int orientation, RecyclerView recyclerView) {
        setupRecyclerView(orientation, recyclerView);
    }

    public static void setUpList(int orientation, RecyclerView recyclerView) {
        setupRecyclerView(orientation, recyclerView);
    }

    public static void setupLayout(int orientation, RecyclerView recyclerView) {
        setupRecyclerView(orientation, recyclerView);
    }

    public static void applyLayout(int orientation, RecyclerView recyclerView) {
        setupRecyclerView(orientation, recyclerView);
    }

    public static void configureLayout(int orientation, RecyclerView recyclerView) {
        setupRecyclerView(orientation, recyclerView);
    }

    public static void configureLayoutManager(int orientation, RecyclerView recyclerView) {
        setupRecyclerView(orientation, recyclerView);
    }

    public static void configureList(int orientation, RecyclerView recyclerView) {
        setupRecyclerView(orientation, recyclerView);
    }

    public static void setGridLayout(int orientation, RecyclerView recyclerView) {
        setupRecyclerView(orientation, recyclerView);
    }

    // ---- list filling ----

    /** Adds one streamed prayer (title and audio URL) to the list. */
    public static void addItem(String title, String url, ArrayList list) {
        list.add(new PrayerItem(title, url));
    }

    /**
     * Adds the chapter entry (book key, chapter) to the list and returns the next chapter
     * (current + step), which drives the caller's loop.
     */
    public static int appendItemEntries(int key, int chapter, ArrayList list, int current, int step) {
        list.add(new RsvChapterEntry(key, chapter));
        return current + step;
    }

    public static int appendItemVariant2Entries(int key, int chapter, ArrayList list, int current, int step) {
        list.add(new RsvChapterEntry(key, chapter));
        return current + step;
    }

    public static int appendVerseEntries(int key, int chapter, ArrayList list, int current, int step) {
        list.add(new RsvChapterEntry(key, chapter));
        return current + step;
    }
}
