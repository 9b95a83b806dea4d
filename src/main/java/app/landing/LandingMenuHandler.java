/*
 * Handles menu selections and the results of the in-app review requests for the landing screen;
 * the action number chosen at construction decides which role an instance plays. Drawer items map
 * one-to-one onto screens opened through the activity's openActivity helper, and the drawer is
 * then closed. Bottom navigation items either open a screen or open a selection sheet, handing
 * showHymnsSheet a new handler of this class with its own action number. j() receives the result
 * of a review request and either stores the review info on the activity or records the outcome of
 * the review flow.
 */
package app.landing;

import android.util.Log;
import android.view.MenuItem;

import b7.d_2;
import b7.o_2;

import com.dalravik.practise.CatholicPrayersActivity;
import com.dalravik.practise.CommonCatholicPrayers;
import com.dalravik.practise.DonateActivity;
import com.dalravik.practise.MiddayPrayerActivity;
import com.dalravik.practise.MoreActivity;
import com.dalravik.practise.MorningActivity;
import com.dalravik.practise.NightActivity;
import com.dalravik.practise.R;
import com.dalravik.practise.bible_rsv.RevisedStandardBookActivity;
import com.dalravik.practise.divine.DivineMercyAudioActivity;
import com.dalravik.practise.dreams.DreamActivities;
import com.dalravik.practise.fiftyquestions.GameActivity;
import com.dalravik.practise.home.LandingActivity;
import com.dalravik.practise.latin.LatinPrayersActivity;
import com.dalravik.practise.valledex.ValledexMainActivity;
import com.dalravik.practise.novena.NovenaMainActivity;
import com.dalravik.practise.prayers.PrayerActivity;
import com.dalravik.practise.psalm.PsalmActivity;
import com.dalravik.practise.quiz.QuizActivity;
import com.dalravik.practise.readings.DailyReadingsMainActivity;
import com.dalravik.practise.readings.SundayReadingsActivity;
import com.dalravik.practise.rosary.GloriousActivityInVideo2;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;

/**
 * In onNavigationItemSelected(), action 1 handles the drawer and every other action handles the bottom navigation; the
 * sheet handlers created with 5, 7 and 8 also take that branch. In j(), action 0 handles the
 * review-info request and any other action handles the review flow.
 */
public final class LandingMenuHandler implements d_2, NavigationView.OnNavigationItemSelectedListener, NavigationBarView.OnItemSelectedListener, LandingMenuBase {
    /**
     * Fixed for the life of the handler. Value 1 is singled out in onNavigationItemSelected and 0
     * in j(); every other value takes the default branch in both methods.
     */
    public final int action;
    public final LandingActivity activity;
    public LandingMenuHandler(LandingActivity activity, int action) {this.action = action;
        this.activity = activity;
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Action 1 handles the drawer menu; other actions handle the bottom navigation
        switch (this.action) {
        case 1: {
            int id = item.getItemId();
            // Stays null when the item id is not one of the listed entries. The drawer still
            // closes and the selection is still consumed.
            Class<?> target = null;

            if (id == R.id.nav_bibles) {
                target = RevisedStandardBookActivity.class;
            } else if (id == R.id.nav_daily_reading) {
                target = DailyReadingsMainActivity.class;
            } else if (id == R.id.nav_sunday_reading) {
                target = SundayReadingsActivity.class;
            } else if (id == R.id.nav_powerful_psalms) {
                target = PsalmActivity.class;
            } else if (id == R.id.nav_catholic_prayers) {
                target = CatholicPrayersActivity.class;
            } else if (id == R.id.nav_novena) {
                target = NovenaMainActivity.class;
            } else if (id == R.id.nav_valledex_prayers) {
                target = ValledexMainActivity.class;
            } else if (id == R.id.nav_latin_prayers) {
                target = LatinPrayersActivity.class;
            } else if (id == R.id.nav_morning_prayers) {
                target = MorningActivity.class;
            } else if (id == R.id.nav_midday_prayers) {
                target = MiddayPrayerActivity.class;
            } else if (id == R.id.nav_night_prayers) {
                target = NightActivity.class;
            } else if (id == R.id.nav_divine_mercy) {
                target = DivineMercyAudioActivity.class;
            } else if (id == R.id.nav_rosary) {
                target = GloriousActivityInVideo2.class;
            } else if (id == R.id.nav_daily_prayers) {
                target = PrayerActivity.class;
            } else if (id == R.id.nav_healing_prayers) {
                target = CommonCatholicPrayers.class;
            } else if (id == R.id.nav_dreams_warfare) {
                target = DreamActivities.class;
            } else if (id == R.id.nav_bible_quiz) {
                target = QuizActivity.class;
            } else if (id == R.id.nav_bible_puzzle) {
                target = GameActivity.class;
            } else if (id == R.id.nav_donate) {
                target = DonateActivity.class;
            }

            if (target != null) {
                this.activity.openActivity(target);
            }

            this.activity.drawerLayout.closeDrawers();
            // Returning true consumes the selection, whether or not a screen was opened.
            return true;
        }

        default:
            int id = item.getItemId();

            if (id == R.id.goodNews) {
                this.activity.showHymnsSheet("Select Bible Version", R.array.popup_menu_bible_items, new LandingMenuHandler(this.activity, 7));
            } else if (id == R.id.bible) {
                // The bible item opens the prayer-type sheet and rosaryNavigation opens the daily
                // readings screen; the ids decide the target, not their names.
                this.activity.showHymnsSheet("Select Prayer Type", R.array.popup_menu_prayers_items, new LandingMenuHandler(this.activity, 5));
            } else if (id == R.id.rosaryNavigation) {
                this.activity.openActivity(DailyReadingsMainActivity.class);
            } else if (id == R.id.mass) {
                this.activity.showHymnsSheet("Select Mass Prayer Type", R.array.popup_menu_mass_items, new LandingMenuHandler(this.activity, 8));
            } else if (id == R.id.more) {
                this.activity.openActivity(MoreActivity.class);
            }
            // True is returned for every item, including ids not listed above, which do nothing
            // else.
            return true;
        }
    }

    @Override
    public void j(o_2 task) {
        switch (this.action) {
            case 0:
                // The result of task.c() is the ReviewInfo, kept on the activity.
                if (task.e()) {
                    // Success: Store the reviewInfo object for later.
                    activity.reviewInfo = (reviewcore.ReviewInfo) task.c();
                    Log.d("LandingActivity", "Review info request successful");
                } else {
                    // Log.e takes b()'s value as a Throwable, so its stack trace is written along
                    // with the message.
                    Log.e("LandingActivity", "Review info request failed", task.b());
                    // Cleared on the failure path so that a ReviewInfo from an earlier successful
                    // request is not kept after a later request fails.
                    activity.reviewInfo = null;
                }
                break;
            default:
                if (task.e()) {
                    Log.d("LandingActivity", "In-app review flow completed successfully");
                    // The branch taken when e() returns true records the review as rated. The
                    // other branch logs b() and falls back to showRatingDialog instead.
                    activity.markReviewRated();
                } else {
                    Log.e("LandingActivity", "In-app review flow failed", task.b());
                    activity.showRatingDialog();
                }
        }
    }
}
