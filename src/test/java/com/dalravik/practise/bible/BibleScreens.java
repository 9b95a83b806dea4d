package com.dalravik.practise.bible;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.HomeRoutes;
import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;
import com.google.android.material.navigation.NavigationBarView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Test steps shared by the Bible screens: reach a screen, let its loads finish, read and tap rows. */
public final class BibleScreens {

    /** The book list that row {@code row} of home's Bible sheet starts, with its controller. */
    public static <T extends Activity> ActivityController<T> fromHome(int row, Class<T> screen) throws InterruptedException {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        ((NavigationBarView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.goodNews);
        HomeRoutes.idle();
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialogListView);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        ActivityController<T> books = Robolectric.buildActivity(screen, started(home, screen)).setup();
        HomeRoutes.waitFor(() -> count(books.get(), R.id.bookRecyclerView) > 0); // loaded off the main thread
        return books;
    }

    public static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen {@code from} started last, brought up and laid out once its background loads are done. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        return open(screen, started(from, screen));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        return settle(Robolectric.buildActivity(screen, intent).setup().get());
    }

    /** Runs posted and background work for a while, then lays the window out at phone size. */
    public static <T extends Activity> T settle(T activity) throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(25);
            HomeRoutes.idle();
        }
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        HomeRoutes.idle();
        return activity;
    }

    /** Row {@code position} of the list, scrolled into view. */
    public static View row(Activity activity, int listId, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        settle(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Types into the book list's filter box. */
    public static void filter(Activity books, String query) throws InterruptedException {
        ((EditText) books.findViewById(R.id.bibleBookNames)).setText(query);
        settle(books);
    }
}
