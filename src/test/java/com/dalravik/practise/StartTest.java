/*
 * Robolectric test of the launch screen. It shows a launch count and a loading status, starts the
 * landing screen after two seconds and finishes itself, and the count goes up with each new
 * launch.
 */
package com.dalravik.practise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalravik.practise.home.LandingActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashCountsLaunchesThenOpensHomeAfterTwoSeconds() {
        ScreenLauncher splash = Robolectric.buildActivity(ScreenLauncher.class).setup().get();
        assertEquals("Launch #1", ((TextView) splash.findViewById(R.id.launchCountText)).getText().toString());
        assertEquals("Loading...", ((TextView) splash.findViewById(R.id.statusText)).getText().toString());

        // 1.9 s is still short of the two-second delay, so nothing starts. Another 0.2 s, 2.1 s in
        // all, passes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The count is kept between activity instances, so a second build shows launch 2.
        ScreenLauncher second = Robolectric.buildActivity(ScreenLauncher.class).setup().get();
        assertEquals("Launch #2", ((TextView) second.findViewById(R.id.launchCountText)).getText().toString());
    }
}
