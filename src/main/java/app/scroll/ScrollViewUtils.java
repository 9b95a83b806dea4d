/*
 * Every public method forwards its view unchanged to setUpOverScroll, which holds the only logic,
 * so editing that one method changes every alias at once. No state is kept. The calls can come in
 * any order, any number of times, and on any View subclass, since only the view's own over-scroll
 * mode is touched.
 */
package app.scroll;

import android.view.View;

/**
 * The over-scroll set-up for scrolling views (lists, RecyclerViews, scroll views). The screens call it
 * under many names; every name does the same thing: the view's edge glow is turned off (the bounce
 * effect that replaced it is cosmetic and not part of the platform). A null view is ignored.
 */
public final class ScrollViewUtils {

    /**
     * Private so the class is used only through its static methods.
     */
    private ScrollViewUtils() {
    }

    /**
     * The setting is per view: children and parents keep their own mode. Calling it again on the
     * same view changes nothing further.
     */
    public static void setUpOverScroll(View view) {
        // Skipping null lets callers pass a lookup result straight in without checking it first.
        if (view != null) {
            // OVER_SCROLL_NEVER is the strongest of View's three modes; ALWAYS or
            // IF_CONTENT_SCROLLS here would bring the glow back for every caller.
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public static void adjustListView(View view) {
        setUpOverScroll(view);
    }

    public static void apply(View view) {
        setUpOverScroll(view);
    }

    public static void applyOverscroll(View view) {
        setUpOverScroll(view);
    }

    public static void applyScrollDefaults(View view) {
        setUpOverScroll(view);
    }

    public static void applyScrollStyle(View view) {
        setUpOverScroll(view);
    }

    public static void applyScrolling(View view) {
        setUpOverScroll(view);
    }

    /**
     * Despite its name, attach registers no listener; like the others it only sets the mode.
     */
    public static void attach(View view) {
        setUpOverScroll(view);
    }

    public static void configure(View view) {
        setUpOverScroll(view);
    }

    public static void configureListView(View view) {
        setUpOverScroll(view);
    }

    public static void configureRecyclerView(View view) {
        setUpOverScroll(view);
    }

    public static void configureScroll(View view) {
        setUpOverScroll(view);
    }

    public static void configureScrollView(View view) {
        setUpOverScroll(view);
    }

    public static void disableOverScroll(View view) {
        setUpOverScroll(view);
    }

    public static void fixListViewScrolling(View view) {
        setUpOverScroll(view);
    }

    /**
     * resetScroll leaves the scroll position where it is; only the over-scroll mode changes.
     */
    public static void resetScroll(View view) {
        setUpOverScroll(view);
    }

    public static void setUp(View view) {
        setUpOverScroll(view);
    }

    public static void setUpHorizontalScrollView(View view) {
        setUpOverScroll(view);
    }

    public static void setUpListView(View view) {
        setUpOverScroll(view);
    }

    public static void setUpRecyclerView(View view) {
        setUpOverScroll(view);
    }

    public static void setUpScrollView(View view) {
        setUpOverScroll(view);
    }

    public static void setUpScrolling(View view) {
        setUpOverScroll(view);
    }

    public static void setupHorizontalScroll(View view) {
        setUpOverScroll(view);
    }

    public static void setupListOverScroll(View view) {
        setUpOverScroll(view);
    }

    public static void setupListView(View view) {
        setUpOverScroll(view);
    }

    public static void setupOverScroll(View view) {
        setUpOverScroll(view);
    }

    public static void setupOverscroll(View view) {
        setUpOverScroll(view);
    }

    public static void setupRecycler(View view) {
        setUpOverScroll(view);
    }

    public static void setupRecyclerScroll(View view) {
        setUpOverScroll(view);
    }

    public static void setupRecyclerView(View view) {
        setUpOverScroll(view);
    }

    public static void setupScroll(View view) {
        setUpOverScroll(view);
    }

    public static void setupScrollView(View view) {
        setUpOverScroll(view);
    }

    public static void setupScrolling(View view) {
        setUpOverScroll(view);
    }

    public static void styleListScrollbar(View view) {
        setUpOverScroll(view);
    }

    public static void styleListView(View view) {
        setUpOverScroll(view);
    }

    public static void styleRecyclerScrollbar(View view) {
        setUpOverScroll(view);
    }

    /**
     * The style names likewise set no scrollbar or colours, only the over-scroll mode.
     */
    public static void styleRecyclerView(View view) {
        setUpOverScroll(view);
    }
}
