package com.dalravik.practise;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import com.dalravik.practise.home.LandingActivity;
import com.google.android.material.navigation.NavigationBarView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/** Test routes from the home screen to the screen a control starts, and waits. */
public final class HomeRoutes {

    /** Another app on the device handles {@code intent}. */
    public static void canHandle(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    public static LandingActivity home() {
        return Robolectric.buildActivity(LandingActivity.class).setup().get();
    }

    /** A row of home's drawer. */
    public static <T extends Activity> T drawer(int itemId, Class<T> screen) {
        LandingActivity home = home();
        home.navigationView.getMenu().performIdentifierAction(itemId, 0);
        return started(home, screen);
    }

    /** A button of home. */
    public static <T extends Activity> T button(int viewId, Class<T> screen) {
        LandingActivity home = home();
        home.findViewById(viewId).performClick();
        return started(home, screen);
    }

    /** A bottom-bar item of home that opens a sheet of rows (R.id.bible: prayers, R.id.goodNews: Bible), then a row. */
    public static <T extends Activity> T sheet(int barItem, int row, Class<T> screen) {
        LandingActivity home = home();
        ((NavigationBarView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(barItem);
        idle();
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialogListView);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        return started(home, screen);
    }

    /** The screen {@code from} started last, checked to be {@code screen} and brought up with its intent. */
    public static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return activity;
    }

    /** Installs the system chooser and an app that takes shared plain text, so share buttons find a target. */
    public static void installSharer() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        for (IntentFilter filter : new IntentFilter[] {send, new IntentFilter(Intent.ACTION_CHOOSER)}) {
            ComponentName app = new ComponentName("org.example", "org.example.A" + filter.getAction(0));
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addActivityIfNotPresent(app);
            pm.addIntentFilterForActivity(app, filter);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work and lets background threads finish until {@code done}, for at most 5 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
