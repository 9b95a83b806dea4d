package com.dalravik.practise.galnonia;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import app.galnonia.GalnoniaPageChangeListener;
import app.galnonia.GalnoniaPageFragment;
import app.galnonia.GalnoniaPagerAdapter;
import app.galnonia.GalnoniaTask;
import app.listeners.AdsInitListener;
import app.listeners.InterstitialLoadCallback;
import o5.f_2;
import y5.a_2;

/**
 * Three tabs (English, Latin, Regina) of asset pages through GalnoniaPagerAdapter, each page
 * with a play/pause button for its raw clip; the pages share the adapter's player. While the
 * screen is in front a tick (GalnoniaTask 1) shows the clip's elapsed and remaining time on the
 * page in view and, once the clip has ended or was stopped, puts the pages' buttons back to play.
 * An interstitial ad is loaded after the ads SDK starts and shown once on leaving.
 */
public class GalnoniaLatinEnglish extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public ViewPager viewPager;
    public GalnoniaPagerAdapter adapter;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public a_2 interstitialAd;
    public boolean adDismissed = false;
    public boolean adsInitialized = false;
    public int retryCount = 0;
    public boolean playing = false;
    public boolean ticking = false;

    public static void setAdsInitialized(GalnoniaLatinEnglish activity, boolean initialized) {
        activity.adsInitialized = initialized;
    }

    /**
     * Switching pages (or any call with false) stops the shared clip and puts every page's button
     * back to play.
     */
    public static void setPlaying(GalnoniaLatinEnglish activity, boolean playing) {
        activity.playing = playing;
        if (!playing) {
            MediaPlayer player = activity.adapter != null ? activity.adapter.player : null;
            if (player != null) {
                try {
                    player.stop();
                } catch (IllegalStateException ignored) {
                }
                player.release();
                activity.adapter.player = null;
            }
            activity.resetPageControls();
            activity.handler.post(new GalnoniaTask(activity, 3));
        }
    }

    /**
     * One progress update, then the next one 500 ms later while the screen is in front.
     */
    public static void onTick(GalnoniaLatinEnglish activity) {
        onDelayedUpdate(activity);
        if (activity.ticking && !activity.isFinishing()) {
            activity.handler.postDelayed(new GalnoniaTask(activity, 1), 500);
        }
    }

    /**
     * Shows the shared clip's elapsed and remaining time on the page in view. Once no clip is
     * loaded any more (it ended or was stopped) the pages' buttons go back to play.
     */
    public static void onDelayedUpdate(GalnoniaLatinEnglish activity) {
        MediaPlayer player = activity.adapter != null ? activity.adapter.player : null;
        if (player == null) {
            if (activity.playing) {
                activity.playing = false;
            }
            activity.resetPageControls();
            return;
        }
        activity.playing = true;
        View page = activity.currentPageView();
        if (page == null) {
            return;
        }
        try {
            int duration = player.getDuration();
            int position = player.getCurrentPosition();
            SeekBar seekBar = page.findViewById(R.id.seek_bar);
            TextView elapsed = page.findViewById(R.id.duration_textview);
            TextView remaining = page.findViewById(R.id.remaining_time_textview);
            if (seekBar != null) {
                seekBar.setMax(Math.max(duration, 0));
                seekBar.setProgress(position);
            }
            if (elapsed != null) {
                elapsed.setText(formatTime(position));
            }
            if (remaining != null) {
                remaining.setText(formatTime(duration - position));
            }
        } catch (IllegalStateException e) {
            Log.w("GalnoniaLatinEnglish", "Player not ready", e);
        }
    }

    public static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public final View currentPageView() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GalnoniaPageFragment && fragment.getView() != null
                    && fragment.getArguments() != null && viewPager != null
                    && pageUrl(viewPager.getCurrentItem()).equals(fragment.getArguments().getString("param1"))) {
                return fragment.getView();
            }
        }
        return null;
    }

    public static String pageUrl(int position) {
        switch (position) {
            case 0:
                return "file:///android_asset/galnonia.html";
            case 1:
                return "file:///android_asset/galnonia_latin.html";
            default:
                return "file:///android_asset/ceali.html";
        }
    }

    /**
     * Clears each page's playing flag and shows the play icon.
     */
    public final void resetPageControls() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GalnoniaPageFragment) {
                GalnoniaPageFragment page = (GalnoniaPageFragment) fragment;
                if (page.loaded) {
                    page.loaded = false;
                    ImageView button = page.playPauseButton;
                    if (button != null) {
                        button.setImageDrawable(null);
                        button.setBackgroundResource(R.drawable.play_now);
                    }
                }
            }
        }
    }

    /**
     * Runs after an ad load failure (posted by InterstitialLoadCallback): loads the ad again and
     * brings the page controls up to date.
     */
    public final void refreshControls() {
        if (interstitialAd == null && adsInitialized) {
            loadInterstitialAd();
        }
        onDelayedUpdate(this);
    }

    public final void loadInterstitialAd() {
        try {
            f_2 adRequest = new f_2(new DispatchHolder(26));
            a_2.load(this, getResources().getString(R.string.admob_interstitial_id), adRequest,
                    new InterstitialLoadCallback(this, 9));
        } catch (Exception e) {
            Log.e("GalnoniaLatinEnglish", "Error loading interstitial ad", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galnonia_latin_english);
        setTitle("Galnonia");
        getActionBarHelper().setDisplayHomeAsUpEnabled(true);
        getActionBarHelper().setHomeAsUpIndicator(R.drawable.ic_chevron_left);

        viewPager = findViewById(R.id.viewPager);
        adapter = new GalnoniaPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new GalnoniaPageChangeListener(this));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        MobileAds.initialize(this, new AdsInitListener(this, 3));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!ticking) {
            ticking = true;
            handler.post(new GalnoniaTask(this, 1));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ticking = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd != null && !adDismissed) {
            interstitialAd.show(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (adapter != null && adapter.player != null) {
            adapter.player.release();
            adapter.player = null;
        }
        super.onDestroy();
    }
}
