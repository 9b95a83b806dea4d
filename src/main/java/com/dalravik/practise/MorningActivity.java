/*
 * Shows a fixed list of morning prayers and handles one interstitial ad around leaving the screen.
 * onCreate fills two parallel lists of titles and texts, binds the titles to a PrayerListAdapter
 * with an ItemClickListener, and starts MobileAds initialization with an AdsInitListener.
 * loadInterstitialAd makes at most one request while its guard holds, and posts a five-second
 * AdTimeoutRunnable on a main-thread handler. Back and up both go through navigateBack, which
 * shows the stored ad when its conditions hold and otherwise finishes. onDestroy removes the
 * timeout and releases the ad.
 */
package com.dalravik.practise;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import app.bridge.DispatchHolder;
import app.bridge.s_2;
import app.listeners.AdsInitListener;
import app.listeners.InterstitialLoadCallback;
import app.listeners.ItemClickListener;
import app.listeners.PrayerListAdapter;
import app.back.AdTimeoutRunnable;

import com.google.android.gms.ads.MobileAds;

import o5.f_2;

import y5.a_2;

import java.util.ArrayList;

public class MorningActivity extends s_2 {

    public ListView prayersListView;
    /**
     * Titles sit at the same indexes as their texts in prayerTexts. addPrayer appends to both
     * lists, so they always have the same length.
     */
    public ArrayList<String> prayerTitles;
    public ArrayList<String> prayerTexts;
    /**
     * Null until assigned. navigateBack shows it when present, and onDestroy clears it.
     */
    public a_2 interstitialAd;
    /**
     * Set when a load starts. While it is true, loadInterstitialAd sends no further request.
     */
    public boolean adRequested = false;
    /**
     * Passed to PrayerListAdapter as its last argument.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * While true, navigateBack returns at once. onPause resets it to false.
     */
    public boolean isNavigating = false;
    /**
     * Kept so onDestroy can remove exactly this posted task.
     */
    public AdTimeoutRunnable adTimeoutTask;
    /**
     * Bound to the main looper, so tasks posted here, including the ad timeout, run on the UI
     * thread.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The code below needs this layout to contain prayersListView, and the null check stops
        // creation if it does not.
        setContentView(R.layout.activity_night_prayers);

        handler = new Handler(Looper.getMainLooper());
        prayersListView = findViewById(R.id.prayersListView);

        if (prayersListView == null) {
            // Creation stops here because the adapter and click listener set below both depend on
            // this view.
            throw new NullPointerException("prayersListView is not initialized. Check your layout.");
        }

        prayerTitles = new ArrayList<>();
        prayerTexts = new ArrayList<>();

        // The order of these calls sets the list order. "Being Thankful" is at position 0, "Prayer
        // of Daily Service" is at position 8, and each text shares its title's index.
        addPrayer("Being Thankful", "Dear Lord, thank you so much for another day of life on Earth. Thank you for the beautiful sunrise that greeted me this morning, painting the sky with vibrant colors. Thank you for the comforting sounds of nature that surround me, from the gentle breeze brushing through the trees to the cheerful melodies sung by the birds. Your creation is full of wonders and beauty, reminding me of Your grace and mercy. I praise You for allowing me the gift of another day to spend with family and friends, to laugh and create memories. Each moment is precious, and I cherish the time I have with those I love. Help me to remember the many blessings You have bestowed upon me and instill in my heart a spirit of gratitude. Teach me to express my thankfulness not just in words, but in actions that reflect Your love. I love You, Father! Amen.");
        addPrayer("Strength", "Dear Lord, I pray that You would grant me strength to stand firm for You in a world that often feels overwhelming. You know the struggles and challenges that I will face today, and I ask for Your presence to go before me. Carry me, Lord, if I find myself too weak to move or when the weight of my burdens feels unbearable. If I stumble amidst my troubles, please forgive me and lift me up. And when I succeed, may I always remember to give You the glory because You are worthy of all praise and honor. Let Your strength be my anchor, grounding me when life feels tumultuous. I trust that through my weaknesses, Your power is made perfect. Help me to reflect Your strength to those around me, to encourage others to trust in You. Amen.");
        addPrayer("Family", "Dear Gracious Father, I thank You for my family. I praise You for my spouse, for their love and support. Even in times of struggle, I love them unconditionally and appreciate every moment we share. Thank You for my children; every pitter-patter of their feet across the house fills my heart with joy. They are a constant reminder of Your blessings in my life. As we go about our different activities today, I ask that You be with each member of my family. Guide them in their paths, protect them from harm, and bring us all back home safely to one another. Help us to be mindful of each other's feelings and needs, communicating with love and kindness. Strengthen our family bonds, and let our home be filled with peace and joy. I pray that we continue to grow together in Your love. Amen.");
        addPrayer("Career", "Dear God, I thank You for my job and the opportunity it provides. You have blessed me with a steady income, and I do not take this for granted. I recognize that work is a means to fulfill my responsibilities towards my family and community. As I enter this workday, I pray for Your guidance. Keep me focused and productive; help me to work with integrity and dedication. I pray for a safe environment for everyone around me and that there will be no accidents or disruptions. Let my actions today reflect Your love and values, providing a positive impact on my coworkers. I also thank You for the provisions You have given me\u2014a roof over my head, food on my table, and clothing. May my heart be filled with gratitude as I remember those who are less fortunate. Help me to create a spirit of generosity, giving back to those in need. Amen.");
        addPrayer("Contentment", "Dear Glorious Father, as I navigate through life, I pray that I will remain focused on You today. Remind me to find contentment in all circumstances, whether they are good or challenging. Help me to appreciate the blessings I have and not to dwell on what I lack. Fill me up with Your joy so that I may be a beacon of light to others. When stress tries to creep into my thoughts and overwhelm me, help me to turn to You for my peace. I desire that through my contentment, You will be glorified. Lord, teach me to celebrate every moment of my life, making each day a testament of Your grace and love. In all that I do, may I bring honor to Your Holy Name! Amen.");
        addPrayer("Opportunities", "Dear Lord, today I yield my spirit completely to You. Guide my steps and use me as You please. I pray that throughout the day, You will open doors of opportunity for me to serve others and demonstrate Your love. Help me to be aware of the needs around me and to respond with kindness and generosity. May my actions reflect the hope and compassion that comes from knowing You. I long to be a light in the lives of those who feel lost or broken. Allow me to share the joy that You have filled my heart with, and let my interactions inspire others to seek You. Help me to be bold in faith and ready to step into every opportunity for growth and service that You place before me. Amen.");
        addPrayer("A Daily Morning Prayer", "Dear Heavenly Father, I thank You for this day that You have made. I am grateful for the chance to wake up, see, and hear another morning. Your mercies are new every day, and I cherish the opportunity to start fresh. Guide my thoughts, words, and actions today. Help me to reflect Your character in everything I do. May my heart be filled with kindness, and may I approach my encounters with a spirit of love. Remind me that today is a gift; help me to use it wisely. I pray that I can be a source of encouragement to those around me. Let my life be a testament to Your goodness and grace, and may I navigate through all situations with patience and understanding. Amen.");
        addPrayer("A Morning Prayer", "In the name of the Father, and of the Son, and of the Holy Spirit. Amen. Come, Holy Spirit, fill the hearts of Thy faithful, and kindle in them the fire of Thy love. Lord, I invite Your presence into my day and seek Your guidance in every endeavor. Let Your spirit inspire me and lead me towards fulfilling my purpose. Help me to remember that I am not alone; You walk with me and empower me to carry out Your will. I ask that You bless my thoughts and bring clarity to my mind. May I see others through Your eyes and be filled with compassion for those I meet. Strengthen me to face any challenges that may arise. Amen.");
        addPrayer("Prayer of Daily Service", "Make us worthy, Lord, to serve our fellow men throughout the world who live and die in poverty and hunger. Give us the strength to fight against injustice and work for the rights of the oppressed. May we be instruments of Your peace. Help us to act with integrity and humility, recognizing that every person we encounter is a reflection of Your image. Guide our actions today as we seek to help those in need, whether through small acts of kindness or larger efforts for social change. Remind us that by serving others, we serve You, and in doing so, we find our true purpose. May our lives exemplify the principles of Your Kingdom, filled with love, mercy, and justice. Amen.");

        // Only the titles go to the adapter. The texts stay in prayerTexts at the matching
        // indexes.
        PrayerListAdapter adapter = new PrayerListAdapter(this, prayerTitles, DEFAULT_FLAG);
        prayersListView.setAdapter(adapter);
        prayersListView.setOnItemClickListener(new ItemClickListener(this, 1));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Morning Prayers");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true)
            ;
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
        }

        // MobileAds.initialize starts SDK setup asynchronously and reports completion to the
        // listener.
        MobileAds.initialize(MorningActivity.this, new AdsInitListener(this, 1));

    }

    private void addPrayer(String title, String text) {
        // Both lists are appended in the same call, so a title and its text always share an index.
        prayerTitles.add(title);
        prayerTexts.add(text);
    }

    public static void loadInterstitialAd(MorningActivity activity) {
        // Loads only when no request has started and no ad is held. Otherwise the call does
        // nothing.
        if (!activity.adRequested && activity.interstitialAd == null) {
            // Set before the load starts, so a repeated call during the request is ignored.
            activity.adRequested = true;
            Log.d("MorningActivity", "Loading interstitial ad...");
            f_2 adRequest = new f_2(new DispatchHolder(26));
            // Give up on the ad after five seconds
            activity.adTimeoutTask = new AdTimeoutRunnable(17, activity);
            // The timeout is posted on the main-thread handler and stored, so onDestroy can cancel
            // it.
            activity.handler.postDelayed(activity.adTimeoutTask, 5000);

            // The result of the load is passed to the InterstitialLoadCallback built with this
            // activity.
            a_2.load(activity, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialLoadCallback(activity, 5));
        }
    }

    public void navigateBack() {
        if (isNavigating) {
            return;
        }

        // An ad is shown only when one is held and adRequested is false. While adRequested is
        // true, as loadInterstitialAd leaves it, the activity finishes directly.
        if (interstitialAd != null && !adRequested) {
            Log.d("MorningActivity", "Showing interstitial ad before navigation");
            try {
                // Showing the ad does not finish the activity here. Only a thrown exception leads
                // to finishSafely.
                interstitialAd.show(this);
            } catch (Exception e) {
                Log.e("MorningActivity", "Error showing interstitial ad", e);
                finishSafely();
            }
        } else {
            Log.d("MorningActivity", "No ad to show, finishing activity directly");
            finishSafely();
        }
    }

    public void finishSafely() {
        try {
            finish();
        } catch (Exception e) {
            Log.e("MorningActivity", "Error finishing activity", e);
        }
    }

    @Override
    public void onBackPressed() {
        // Routed through navigateBack, so the back button and the up button follow the same
        // ad-then-finish path. super.onBackPressed is not called.
        navigateBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation takes the same path as back and returns true to mark the event handled.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause, so a later back or up press is not blocked by a stale flag.
        isNavigating = false;
    }

    @Override
    public void onDestroy() {
        // Removes the pending timeout, so it cannot run on a destroyed activity.
        if (adTimeoutTask != null && handler != null) {
            handler.removeCallbacks(adTimeoutTask);
        }
        if (interstitialAd != null) {
            // The ad's callback is detached and its reference dropped before super.onDestroy, so
            // this instance holds neither the ad nor a pending timeout afterward.
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd = null;
        }
        super.onDestroy();
    }
}
