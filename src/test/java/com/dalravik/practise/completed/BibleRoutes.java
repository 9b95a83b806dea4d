package com.dalravik.practise.completed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.HomeRoutes;
import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;
import com.google.android.material.navigation.NavigationBarView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The Bible screens as a user reaches them from home (the Bible sheet's rows), and their lists. */
public final class BibleRoutes {
    public static final int RSV = 0, KREDS = 1, NJB = 2, NRSVCE = 3, STORIES = 4;

    /** Home's Bible button, then the sheet's row: the screen that row starts. */
    public static Activity fromHome(int row) throws Exception {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        ((NavigationBarView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.goodNews);
        settle();
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialogListView);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        return next(home);
    }

    /** The translation's book list filtered by {@code book}, its grid, then chapter {@code chapter}. */
    public static Activity reader(int translation, String book, int chapter) throws Exception {
        Activity books = fromHome(translation);
        RecyclerView bookRows = books.findViewById(R.id.bookRecyclerView);
        HomeRoutes.waitFor(() -> bookRows.getChildCount() > 1);
        type(books, R.id.bibleBookNames, book);
        bookRows.getChildAt(0).performClick();
        Activity grid = next(books);
        RecyclerView cells = grid.findViewById(R.id.chapterRecyclerView);
        HomeRoutes.waitFor(() -> cells.getChildCount() >= chapter);
        cells.getChildAt(chapter - 1).performClick();
        return next(grid);
    }

    /** The screen {@code from} starts, brought up with its intent and settled. */
    public static Activity next(Activity from) throws Exception {
        HomeRoutes.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    public static void type(Activity activity, int field, String text) throws Exception {
        ((EditText) activity.findViewById(field)).setText(text);
        settle();
    }

    /** Runs posted work, frames and background loads for a while. */
    public static void settle() throws Exception {
        for (int i = 0; i < 8; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The texts of a view and its children, each in brackets: "[Jonah][25%]". */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? "[" + ((TextView) view).getText() + "]" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Index of the first row of a list whose texts start with {@code start}. */
    public static int row(ViewGroup list, String start) throws Exception {
        HomeRoutes.waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < count(list); i++) {
            if (texts(rowView(list, i)).startsWith(start)) return i;
        }
        throw new AssertionError(start + " not in " + texts(list));
    }

    public static int count(ViewGroup list) {
        return list instanceof ListView ? ((ListView) list).getCount() : ((RecyclerView) list).getAdapter().getItemCount();
    }

    public static View rowView(ViewGroup list, int i) {
        if (list instanceof ListView) return ((ListView) list).getAdapter().getView(i, null, list);
        ((RecyclerView) list).scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((RecyclerView) list).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps row {@code i} as a finger would. */
    public static void tap(ViewGroup list, int i) throws Exception {
        if (list instanceof ListView) ((ListView) list).performItemClick(rowView(list, i), i, i);
        else rowView(list, i).performClick();
        settle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
