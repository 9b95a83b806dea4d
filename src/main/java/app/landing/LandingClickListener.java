/*
 * Routes taps on the landing screen's views. One click listener class serves many views, and the
 * action number given at construction picks the case in onClick. Most cases start another screen,
 * either directly with an Intent or through the activity's openActivity helper. Others open
 * selection sheets handled by LandingMenuHandler, build and show a dialog, or clear the stored
 * prayer progress. Any action without its own case falls back to the clicked view's id, so the
 * same listener can be attached to several cards and still tell them apart.
 */
package app.landing;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalravik.practise.CatchismActivity;
import com.dalravik.practise.CatenaActivity;
import com.dalravik.practise.R;
import com.dalravik.practise.galnonia.GalnoniaLatinEnglish;
import com.dalravik.practise.calendar.LiturgicalCalendarActivity;
import com.dalravik.practise.commons.CommonPrayerStreamActivity;
import com.dalravik.practise.cross.StationListActivity;
import com.dalravik.practise.divine.DivineMercyAudioActivity;
import com.dalravik.practise.dreams.DreamActivities;
import com.dalravik.practise.holyweek.HolyWeekMainActivity;
import com.dalravik.practise.home.LandingActivity;
import com.dalravik.practise.journal.JournalActivity;
import com.dalravik.practise.novena_streams.NovenaMainActivity;
import com.dalravik.practise.prayer_request.AddPrayerActivity;
import com.dalravik.practise.prayer_request.PrayerRequestActivity;
import com.dalravik.practise.prayers.PrayerActivity;
import com.dalravik.practise.quiz.QuizActivity;
import com.dalravik.practise.readings.DailyReadingsMainActivity;
import com.dalravik.practise.readings.SundayReadingsActivity;
import com.dalravik.practise.rosary.GloriousActivityInVideo2;
import com.dalravik.practise.saint.TodaySaintActivity;
import com.dalravik.practise.stats.DailySpiritualActivity;
import com.dalravik.practise.stats.PrayerRemindersActivity;

import callbacks.ActionClickListener;
import app.bridge.MultiRoleHolder;
import i7.g_2;

public final class LandingClickListener implements View.OnClickListener {
    /**
     * Fixed per instance. Values 0 to 23 have their own cases; any other value uses the view-id
     * lookup in the default branch.
     */
    public final int action;
    public final LandingActivity activity;
    public LandingClickListener(LandingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0:
                activity.startActivity(new Intent(activity, PrayerRemindersActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, DailySpiritualActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, LiturgicalCalendarActivity.class));
                break;

            case 3:
                activity.startActivity(new Intent(activity, TodaySaintActivity.class));
                break;
            case 4:
                // The Intent's context only supplies the package name for the component, so the
                // application context here resolves the same screen as passing the activity would.
                activity.startActivity(new Intent(activity.getApplicationContext(), NovenaMainActivity.class));
                break;
            case 5:
                // The scale animation starts by itself on the next frame, and the screen launch
                // below does not wait for it, so the 100 ms press effect and the new screen start
                // together.
                v.animate()
                        .scaleX(0.95f)
                        .scaleY(0.95f)
                        .setDuration(100)
                        .withEndAction(new ActionClickListener(v, 1));


                activity.startActivity(new Intent(activity.getApplicationContext(), AddPrayerActivity.class));

                break;


            case 6:
                activity.openActivity(PrayerActivity.class);
                break;


            case 7:
                activity.openActivity(CatenaActivity.class);
                break;
            case 8:
                // A fresh view is inflated on every tap, so each dialog gets its own holder and
                // its own click wiring.
                View bottomSheetView1 = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_contents, null);

                MultiRoleHolder multiRoleHolder = new MultiRoleHolder(activity, bottomSheetView1);
                // Clicks are wired on the view before it is handed to the dialog, so the handlers
                // are in place when the dialog first shows.
                multiRoleHolder.setupMysteryClicks();

                g_2 bottomSheetDialog1 = new g_2(activity, R.style.BottomSheetDialog_Rounded);


                bottomSheetDialog1.setContentView(bottomSheetView1);

                bottomSheetDialog1.show();

                break;

            case 9:
                // Each tap passes a new LandingMenuHandler, here with action 6, which
                // showHymnsSheet receives together with the title and the menu items from
                // R.array.popup_menu_novena.
                activity.showHymnsSheet("Select Novena Type", R.array.popup_menu_novena, new LandingMenuHandler(activity, 6));
                break;

            case 10:
                // Opens the same screen as action 6.
                activity.openActivity(PrayerActivity.class);
                break;
            case 11:
                activity.openPlayStore();
                break;
            case 12:
                activity.openPlayStore();
                break;
            case 13:
                activity.openActivity(DreamActivities.class);
                break;
            case 14:
                activity.openActivity(StationListActivity.class);
                break;

            case 15:
                activity.openActivity(HolyWeekMainActivity.class);
                break;

            case 16:
                activity.openActivity(SundayReadingsActivity.class);
                break;

            case 17:
                activity.openActivity(DailyReadingsMainActivity.class);
                break;
            case 18:
                activity.showHymnsSheet("Select Hymns Type", R.array.popup_menu_hymns, new LandingMenuHandler(activity, 3));
                break;
            case 19:
                // Marks the in-progress prayer as completed and resets its index and position to
                // 0. apply() updates the in-memory values at once and writes to disk in the
                // background, so the card can be hidden right after without waiting.
                activity.preferences.edit()
                        .putBoolean("PrayerCompletedKey", true)
                        .putInt("PrayerIndexKey", 0)
                        .putInt("PrayerPositionKey", 0)
                        .apply();

                activity.hidePrayerCard();
                break;
            case 20:
                activity.startActivity(new Intent(activity.getApplicationContext(), CatchismActivity.class));
                break;
            case 21:
                activity.startActivity(new Intent(activity.getApplicationContext(), CommonPrayerStreamActivity.class));
                break;
            case 22:
                activity.startActivity(new Intent(activity.getApplicationContext(), PrayerRequestActivity.class));
                break;
            case 23:
                activity.startActivity(new Intent(activity.getApplicationContext(), JournalActivity.class));
                break;

            default:
                // Stays null when the view id matches none of the four cards below, and in that
                // case the tap does nothing.
                Class<?> target = null;

                int id = v.getId();

                if (id == R.id.galnonia_card) {
                    target = GalnoniaLatinEnglish.class;
                } else if (id == R.id.divine_mercy_card) {
                    target = DivineMercyAudioActivity.class;
                } else if (id == R.id.rosary_card) {
                    target = GloriousActivityInVideo2.class;
                } else if (id == R.id.quiz_card) {
                    target = QuizActivity.class;
                }

                if (target != null) {
                    activity.openActivity(target);
                    break;
                }
        }
    }
}
