/*
 * Shows a list of healing prayers and opens the selected one in a bottom sheet, with an
 * interstitial ad that can interrupt the back key. onCreate inflates the layout and creates empty
 * synchronized title and content lists in initViews. loadPrayers then fills them through
 * addPrayer, and setupListView binds the titles to the ListView; index i of prayerTitles always
 * matches index i of prayerContents. Item clicks, delayed startup work and ad loading go to
 * listener and runnable objects built with this activity, which reach its public fields and
 * helpers. Back presses take the ad path at most once per 30 seconds, and the static bridge
 * methods run the default back navigation for those helpers.
 */
package com.dalravik.practise;

import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdLoadRequest;
import bridge.AdRequestBuilder;
import app.bridge.BaseActivity;
import interstitial.InterstitialAd2;
import app.listeners.ClickDispatcher;
import app.listeners.CommonPrayersAdsRunnable;
import app.listeners.InterstitialLoadCallback;
import app.listeners.ItemClickListener;
import sheet.PrayerSheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonCatholicPrayers extends BaseActivity {

    public ListView prayersListView;
    /**
     * Wraps prayerTitles directly, so the ListView shows whatever that list holds once
     * notifyDataSetChanged runs; set to null in onDestroy.
     */
    public ArrayAdapter<String> prayerAdapter;
    /**
     * Parallel to prayerContents: addPrayer appends to both or to neither. Both lists are null
     * before initViews and again after onDestroy.
     */
    public List<String> prayerTitles;
    public List<String> prayerContents;
    
    /**
     * While null, onBackPressed skips the ad and goes back immediately; onDestroy sets it to null.
     */
    public InterstitialAd2 interstitialAd;
    /**
     * Starts at 0, so the first press with an ad available passes the 30000 ms gap; it is updated
     * each time the ad branch is taken.
     */
    public long lastAdShownTime = 0;
    /**
     * Blocks overlapping requests in loadInterstitialAd; this class clears it only when the ad
     * unit ID is empty or the request throws.
     */
    public boolean isAdLoading = false;
    public int retryCount = 0;
    /**
     * Both handlers post to the main thread; onDestroy drops every pending message on both, so
     * delayed work posted earlier does not run after teardown.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    /**
     * Set first in onDestroy; loadInterstitialAd and onBackPressed check it to stay off the ad
     * path during and after teardown.
     */
    public boolean destroyed = false;
    /**
     * Tracks onPause and onResume; while it is true, the ad branch of onBackPressed does not call
     * show.
     */
    public boolean isPaused = false;

    // Static accessors that let other classes run the default back navigation
    public static void callSuperOnBackPressed(CommonCatholicPrayers prayers) {
        prayers.superOnBackPressed();
    }

    public static void invokeSuperOnBackPressed(CommonCatholicPrayers prayers) {
        prayers.superOnBackPressed();
    }

    /**
     * super.onBackPressed can only be called on this instance, so this private wrapper is exposed
     * to other classes through the two static methods above.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
            setContentView(R.layout.activity_night_prayers);

            // Initialize views with error handling
            if (!initViews()) {
                // If essential views couldn't be initialized, show an error
                try {
                    // The toast appears and a runnable built with 1 is posted to run 2000 ms
                    // later; finish here is the fallback only when the toast or the post throws.
                    Toast.makeText(this, "Failed to initialize. Please restart the app.", Toast.LENGTH_LONG).show();
                    mainHandler.postDelayed(new CommonPrayersAdsRunnable(this, 1), 2000);
                } catch (Exception e) {
                    Log.e("CommonCatholicPrayers", "Error handling initialization error", e);
                    finish();
                }
                // Returning early means no prayer data or list setup runs against a missing
                // ListView.
                return;
            }
            
            // Set up data with error handling
            mainHandler.postDelayed(new CommonPrayersAdsRunnable(this, 0), 1000);
            // The runnable posted just above runs on the main looper 1000 ms later, after onCreate
            // has loaded the prayers and set up the list.
            loadPrayers();
            // Must come after loadPrayers so the adapter starts with all entries, although later
            // changes would still appear after notifyDataSetChanged.
            setupListView();

            // Set up the action bar with title and back indicator
            try {
                if (getSupportActionBar() != null) {
                    // The action bar changes only when the theme provides one; an exception here
                    // is logged and the rest of onCreate keeps its effect.
                    getSupportActionBar().setTitle("Healing Prayers");
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                }
            } catch (Exception e) {
                Log.e("CommonCatholicPrayers", "Error setting up action bar", e);
            }
            
        } catch (Exception e) {
            Log.e("CommonCatholicPrayers", "Error in onCreate", e);
            Log.e("CommonCatholicPrayers", "Failed to initialize application", e);
            
            try {
                // On any failure in onCreate the activity shows a toast and finishes; System.exit
                // is used only if that handling throws as well.
                Toast.makeText(this, "Failed to initialize application", Toast.LENGTH_LONG).show();
                finish();
            } catch (Exception ex) {
                Log.e("CommonCatholicPrayers", "Error handling fatal error", ex);
                System.exit(1);
            }
        }
    }
    
    /**
     * Returns false only when the ListView is missing or the lookup throws. The lists are created
     * only after the view is found, so on false they stay null, and the null checks in
     * loadPrayers, addPrayer and setupListView make those methods do nothing.
     */
    public final boolean initViews() {
        try {
            prayersListView = findViewById(R.id.prayersListView);

            if (prayersListView == null) {
                Log.e("CommonCatholicPrayers", "prayersListView not found in layout");
                return false;
            }
            
            // Initialize lists
            prayerTitles = Collections.synchronizedList(new ArrayList<>());
            // The synchronized wrappers lock each single add and clear; iterating over the lists
            // still needs a manual lock on the list.
            prayerContents = Collections.synchronizedList(new ArrayList<>());
            return true;
        } catch (Exception e) {
            Log.e("CommonCatholicPrayers", "Error initializing components", e);
            return false;
        }
    }
    
    /**
     * Clears both lists first, so calling it again rebuilds the same ten entries instead of
     * appending duplicates.
     */
    public final void loadPrayers() {
        try {
            // Clear existing data if any
            if (prayerTitles != null) prayerTitles.clear();
            if (prayerContents != null) prayerContents.clear();
            
            // Add healing prayer content
            addPrayer("Prayer for Physical Healing", 
                    "Heavenly Father, we come before You in faith, seeking Your divine healing power. " +
                    "Lord, You are the Great Physician, the healer of all diseases and the restorer of health. " +
                    "We believe in Your ability to bring wholeness and restoration to every sick body, mind, and spirit. " +
                    "We ask that You lay Your loving hands upon those suffering from illness, pain, or weakness. " +
                    "Strengthen their bodies, renew their energy, and bring peace to their minds. " +
                    "Comfort their families and loved ones during this difficult time. " +
                    "Help them to trust in Your divine plan and to remain patient in their healing process. " +
                    "Fill them with hope and confidence that You are working behind the scenes. " +
                    "We declare healing in Jesus' name, trusting that Your mercy and grace are sufficient for all our needs. " +
                    "May Your presence bring comfort and reassurance. Thank You, Lord, for Your love and power to heal. " +
                    "In Jesus' name, we pray. Amen.");
            
            addPrayer("Prayer for Emotional Healing", 
                    "Lord Jesus Christ, we come to You with heavy hearts, seeking emotional healing and restoration. " +
                    "We ask that You mend the wounds caused by hurt, betrayal, grief, or disappointment. " +
                    "Heal the broken places within our hearts and fill the emptiness with Your peace and love. " +
                    "Help us to forgive those who have wronged us and to release bitterness or anger that weighs us down. " +
                    "Comfort those who are overwhelmed with sadness or anxiety. " +
                    "Strengthen our spirits, renew our hope, and restore our joy. " +
                    "Fill us with Your Spirit so that we may walk in emotional wholeness and peace. " +
                    "Help us to trust in Your goodness and to lean on Your promises. " +
                    "Remind us that You are close to the brokenhearted and that nothing is too difficult for You. " +
                    "May Your love heal our wounded spirits and bring us renewed strength. " +
                    "We declare peace over every troubled soul today, trusting in Your power to restore. " +
                    "In Jesus' name, we pray. Amen.");
            
            addPrayer("Prayer for Spiritual Healing", 
                    "Heavenly Father, we seek Your divine healing for our spirits and souls. " +
                    "Cleanse us from the guilt, shame, and burdens that weigh us down. " +
                    "Renew our hearts and minds with Your Holy Spirit, filling us with peace, joy, and righteousness. " +
                    "Help us to turn away from anything that separates us from You—idols, distractions, or unconfessed sins. " +
                    "Restore our relationship with You, Lord, and strengthen our faith. " +
                    "Open our eyes to see Your truths and guide us in Your ways. " +
                    "Transform us from the inside out, making us more like Christ each day. " +
                    "Break every chain of bondage and deliver us from spiritual dryness or apathy. " +
                    "Fill us with Your love so that we may love others as You love us. " +
                    "Refresh our souls with Your living water and give us a hunger for Your Word. " +
                    "Help us to walk in holiness and to grow in grace. " +
                    "May our lives be a testimony of Your healing power. " +
                    "We trust in You, Lord, for spiritual renewal and revival. " +
                    "In Jesus' name, we pray. Amen.");
            
            addPrayer("Prayer for a Loved One's Healing", 
                    "Gracious God, we lift up our dear loved one before You today. " +
                    "You know every detail of their life, their struggles, and their pain. " +
                    "We ask that You extend Your healing hands upon them—whether they are battling illness, injury, or emotional distress. " +
                    "Lord, we believe that nothing is impossible for You. " +
                    "Send Your Spirit to bring wholeness and restoration. " +
                    "Give strength and patience during this difficult time. " +
                    "Bring comfort to their family and friends who are supporting them. " +
                    "May Your peace that surpasses all understanding guard their hearts and minds. " +
                    "Lord, we trust in Your divine plan and Your perfect timing. " +
                    "We ask for a miracle, if it be Your will, but above all, we pray that Your will be done in their life. " +
                    "Fill their room and their heart with Your presence, and remind them that You are the Lord who heals. " +
                    "We thank You for Your mercy and love that never fails. " +
                    "In Jesus' name, we pray. Amen.");
            
            addPrayer("Prayer for Chronic Illness", 
                    "Lord, we bring before You the ongoing struggles of those who battle daily with chronic illness or persistent difficulties. " +
                    "We ask for Your healing touch, knowing that You are the God of miracles. " +
                    "Strengthen their body, renew their spirit, and give them patience to endure each day. " +
                    "Provide comfort and peace in the midst of pain or frustration. " +
                    "Help them to lean on You when they feel weak or overwhelmed. " +
                    "Remind them that Your grace is sufficient and Your power is made perfect in weakness. " +
                    "Surround them with loving support and community. " +
                    "Fill their minds with hope and confidence that You are working even when we cannot see it. " +
                    "Give them faith to trust Your plan, even in times of uncertainty. " +
                    "We declare healing and victory in Jesus' name, trusting that You are the healer of all things, " +
                    "including the deepest struggles of our hearts. " +
                    "May Your peace be their strength today and always. Amen.");
            
            addPrayer("Prayer for Personal Healing", 
                    "God, You know me so well, every thought, every pain, and every need. " +
                    "Today, I come before You asking for personal healing—spiritually, emotionally, and physically. " +
                    "Heal the wounds of my past, forgive my sins, and restore my joy. " +
                    "Renew my mind and help me to walk in Your truth. " +
                    "Strengthen my faith and help me to trust You completely. " +
                    "Remove any bitterness, guilt, or shame that holds me back. " +
                    "Fill me with Your peace and love, and help me to forgive others who have hurt me. " +
                    "Guide my steps and renew my strength each day. " +
                    "May I experience Your healing power in every area of my life. " +
                    "Help me to live in freedom and victory through Jesus Christ. " +
                    "Thank You for Your unending mercy and grace. " +
                    "I receive Your healing today with faith and gratitude. " +
                    "In Jesus' name, I pray. Amen.");
            
            addPrayer("Prayer for Family and Friends", 
                    "Heavenly Father, we lift up our loved ones who are sick and in need of Your healing touch. " +
                    "You are the Lord who heals all diseases, and we trust in Your mercy and compassion. " +
                    "We ask that You send Your Spirit to bring wholeness to their bodies, minds, and spirits. " +
                    "Comfort those who are suffering physically, giving them strength and patience during their recovery. " +
                    "Fill their hearts with peace, knowing You are near and that Your love never fails. " +
                    "Strengthen the caregivers and family members supporting them, granting them wisdom, patience, and perseverance. " +
                    "We pray for a swift recovery, according to Your divine will, and for Your presence to bring hope and reassurance. " +
                    "Help us to trust in Your perfect timing and to remain steadfast in prayer. " +
                    "May Your healing power flow through every cell, tissue, and organ, restoring health and vitality. " +
                    "Thank You for Your unfailing love and mercy. " +
                    "We believe that nothing is impossible for You. In Jesus' name, we pray. Amen.");
            
            addPrayer("Scripture Prayer for Healing", 
                    "Heavenly Father, I stand on Your promises in Your Word. " +
                    "Your Word says in Isaiah 53:5, 'By His stripes, we are healed.' " +
                    "I declare that I am healed by the wounds of Jesus Christ. " +
                    "Your Word also promises in James 5:15 that the prayer of faith will save the sick, " +
                    "and the Lord will raise them up. " +
                    "I believe and receive Your healing power flowing through every part of my body now. " +
                    "I speak life, health, and restoration over every organ, cell, and tissue. " +
                    "I declare that sickness has no place in my body because I am covered by the blood of Jesus. " +
                    "I command any pain, disease, or weakness to leave in Jesus' name. " +
                    "I thank You, Lord, for Your healing virtue, for Your grace that sustains me, " +
                    "and for Your promise to never leave nor forsake me. " +
                    "I give You all the glory, honor, and praise. I believe I receive my healing today. " +
                    "In Jesus' name, I pray. Amen.");
            
            addPrayer("Prayer for Breakthrough", 
                    "Father, I come before You today in need of a breakthrough in my life. " +
                    "I believe that You are the God of new beginnings and open doors. " +
                    "I ask for Your divine intervention to break every chain of limitation, doubt, and fear that holds me back. " +
                    "Show me Your plan and give me the courage to step into what You have prepared for me. " +
                    "Remove obstacles, clear the way, and let Your favor surround me like a shield. " +
                    "Fill me with faith and patience as I wait for Your timing. " +
                    "Help me to trust in Your promises and to stand firm in prayer and declaration. " +
                    "I know that with You, all things are possible. " +
                    "Give me a fresh vision, a renewed hope, and a victorious spirit. " +
                    "I thank You in advance for the breakthroughs coming my way, knowing that You are working behind the scenes. " +
                    "I rejoice because I believe You will do exceedingly abundantly above all I ask or think. " +
                    "In Jesus' name, I pray. Amen.");
            
            addPrayer("Time Brings Healing", 
                    "Dear God, if I'm honest, there are times I feel deep pain and overwhelming sadness. " +
                    "I know that healing is a process, and sometimes it takes patience and trust. " +
                    "I ask for Your comfort during these times. " +
                    "Help me to remember that You are near to the brokenhearted and that You heal the wounds of our souls. " +
                    "Give me strength to endure and patience to wait on Your perfect timing. " +
                    "Remind me that healing often comes gradually and that I need to trust You through every step. " +
                    "Let Your peace guard my heart and mind as I wait for Your healing power to manifest. " +
                    "Help me to let go of bitterness, regret, or despair, and to focus on Your promises of hope and restoration. " +
                    "Thank You, Lord, that You are the God who mends every broken piece and makes all things new in Your time. " +
                    "I trust in Your goodness and love. " +
                    "In Jesus' name, I pray. Amen.");
                    
        } catch (Exception e) {
            // Any exception replaces the partial lists with one fallback entry, keeping titles and
            // contents the same length for the adapter.
            Log.e("CommonCatholicPrayers", "Error initializing prayer data", e);
            // If data initialization fails, show an error
            try {
                Toast.makeText(this, "Error loading prayers. Please try again.", Toast.LENGTH_SHORT).show();
                if (prayerTitles != null && prayerContents != null) {
                    prayerTitles.clear();
                    prayerContents.clear();
                    prayerTitles.add("Simple Prayer");
                    prayerContents.add("Lord, we ask for Your blessing and healing. In Jesus' name, Amen.");
                }
            } catch (Exception ex) {
                Log.e("CommonCatholicPrayers", "Error handling data initialization error", ex);
            }
        }
    }
    
    /**
     * An entry with a null or empty title or content is dropped with a warning, so neither list
     * gets an entry without its partner.
     */
    public final void addPrayer(String title, String content) {
        try {
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                Log.w("CommonCatholicPrayers", "Skipping empty prayer title or content");
                return;
            }
            
            // Limit length to prevent memory issues
            if (title.length() > 200) title = title.substring(0, 200) + "...";
            // Caps: a 250-character title becomes its first 200 characters plus "...", 203 in all;
            // content is cut the same way past 50000 characters. None of the prayers in
            // loadPrayers reach either limit.
            if (content.length() > 50000) content = content.substring(0, 50000) + "...";
            
            // Before initViews or after onDestroy the lists are null, and the entry is skipped
            // without a log.
            if (prayerTitles != null && prayerContents != null) {
                prayerTitles.add(title);
                prayerContents.add(content);
            }
        } catch (Exception e) {
            Log.e("CommonCatholicPrayers", "Error adding prayer: " + title, e);
        }
    }

    public final void setupListView() {
        try {
            // If initViews failed, the method returns without setting an adapter, and the list
            // stays empty.
            if (prayersListView == null || prayerTitles == null) {
                Log.e("CommonCatholicPrayers", "Cannot setup ListView - components are null");
                return;
            }
            
            // Each row inflates simple_list_item_1 and puts the title's toString into the TextView
            // with id level inside it.
            prayerAdapter = new ArrayAdapter<>(this,
                    R.layout.simple_list_item_1,
                    R.id.level,
                    prayerTitles
            );
           
            prayersListView.setAdapter(prayerAdapter);

            // Handled by ItemClickListener, built with this activity and 0.
            prayersListView.setOnItemClickListener(new ItemClickListener(this, 0));
            
        } catch (Exception e) {
            Log.e("CommonCatholicPrayers", "Error setting up ListView", e);
        }
    }
    
    @Override
    public final void onBackPressed() {
        try {
            // Show interstitial ad when back button is pressed if available
            // Only show ad if sufficient time has passed since last ad
            long currentTime = System.currentTimeMillis();
            // Example: ad available, last shown at 100000, press at 120000; 20000 < 30000, so the
            // default back runs. A press at 131000 passes and takes the ad branch instead.
            if (interstitialAd != null && currentTime - lastAdShownTime >= 30000 && !destroyed) {
                try {
                    if (interstitialAd != null && !destroyed && !isPaused) {
                        interstitialAd.show(this);
                    }
                } catch (Exception e) {
                    Log.e("CommonCatholicPrayers", "Error showing interstitial ad", e);
                }
                // Recording the time here starts the next 30-second window.
                lastAdShownTime = currentTime;
            } else {
                // If ad not available or shown too recently, just go back
                super.onBackPressed();
            }
        } catch (Exception e) {
            Log.e("CommonCatholicPrayers", "Error in onBackPressed", e);
            // If the check itself throws, the press falls back to the default back navigation.
            super.onBackPressed();
        }
    }
    
    /** Finish the back press an ad interrupted: after the ad is dismissed, or when it fails to show. */
    public static void bridgeBackPressOne(CommonCatholicPrayers activity) {
        activity.superBackPressed();
    }

    /**
     * Has the same effect as bridgeBackPressOne.
     */
    public static void bridgeBackPressTwo(CommonCatholicPrayers activity) {
        activity.superBackPressed();
    }

    /**
     * Runs Activity's default back handling directly, bypassing the ad logic in this class's
     * onBackPressed override.
     */
    public final void superBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        try {
            destroyed = true;
            
            // Clean up handlers
            if (mainHandler != null) {
                // A null token removes every pending runnable and message, including the delayed
                // CommonPrayersAdsRunnable from onCreate if it has not run yet.
                mainHandler.removeCallbacksAndMessages(null);
            }
            if (delayHandler != null) {
                delayHandler.removeCallbacksAndMessages(null);
            }
            
            // Clean up resources
            interstitialAd = null;
            prayerAdapter = null;
            
            // Clearing before nulling also empties the list for the adapter, which still holds the
            // same reference.
            if (prayerTitles != null) {
                prayerTitles.clear();
                prayerTitles = null;
            }
            
            if (prayerContents != null) {
                prayerContents.clear();
                prayerContents = null;
            }
        } catch (Exception e) {
            Log.e("CommonCatholicPrayers", "Error in onDestroy", e);
        } finally {
            // Placed in finally so the framework's onDestroy always runs, even when cleanup
            // throws.
            super.onDestroy();
        }
    }
    
    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        try {
            // Request garbage collection
            System.gc();
            
            // Log the memory warning
            Log.w("CommonCatholicPrayers", "Low memory warning - cleared non-essential resources");
        } catch (Exception e) {
            Log.e("CommonCatholicPrayers", "Error handling low memory", e);
        }
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        // Set after super.onPause, so the flag turns true only once the framework pause has
        // completed.
        isPaused = true;
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        isPaused = false;
    }
    
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Refresh the list after a configuration change
            if (prayerAdapter != null) {
                // The data is unchanged; this only makes the ListView rebind its rows. The
                // callback runs only when the activity handles the configuration change itself
                // instead of being recreated.
                prayerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("CommonCatholicPrayers", "Error handling configuration change", e);
        }
    }
    
    public final void loadInterstitialAd() {
        // Don't load if activity is destroyed or if already loading
        if (destroyed || isAdLoading) {
            // Skipped after destruction or while a request is in flight, so loads do not overlap;
            // unlike the other activity, this one has no attempt cap.
            return;
        }

        try {
            isAdLoading = true;

            String adUnitId = getResources().getString(R.string.admob_interstitial_id);

            // Verify the ad unit ID is not empty
            if (TextUtils.isEmpty(adUnitId)) {
                // An empty resource string ends the attempt before any request is made, and
                // clearing the flag lets a later call try again.
                Log.w("CommonCatholicPrayers", "Ad unit ID is empty");
                isAdLoading = false;
                return;
            }

            AdRequestBuilder builder = new AdRequestBuilder(26);
            AdLoadRequest adRequest = new AdLoadRequest(builder);

            // A new builder, request and callback are created on every attempt.
            InterstitialAd2.load(this, adUnitId, adRequest,
                    new InterstitialLoadCallback(this, 3));
        } catch (Exception e) {
            Log.e("CommonCatholicPrayers", "Error loading interstitial ad", e);
            // Clearing the flag on failure lets a later call retry.
            isAdLoading = false;
        }
    }
    

    
    /**
     * Bottom sheet for one prayer; its layout comes from bottom_sheet_prayer and its text from the
     * fragment's arguments.
     */
    public static class PrayerDetailFragment extends PrayerSheet {

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the dialog attaches the returned view itself.
            return inflater.inflate(R.layout.bottom_sheet_prayer, container, false);
        }

        @Override
        public final void onStart() {
            super.onStart();
            try {
                // If the dialog is not a BottomSheetDialog, the cast throws and the catch below logs
                // the error.
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                if (dialog != null) {
                    View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);

                        // With the peek height equal to the full display height, even the
                        // collapsed state can show the sheet at full screen height.
                        behavior.setPeekHeight(requireActivity().getResources().getDisplayMetrics().heightPixels);

                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                    }
                }
            } catch (Exception e) {
                Log.e("CommonCatholicPrayers", "Error in onStart", e);
            }
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            try {
                View closeButton = view.findViewById(R.id.close_button);
                TextView prayerTitle = view.findViewById(R.id.prayer_title);
                View shareButton = view.findViewById(R.id.share_button);
                TextView prayerContent = view.findViewById(R.id.prayer_content);

                // Without arguments the layout keeps its own text and the share button gets no
                // listener; the close button is wired either way.
                BaseBundle args = getArguments();
                if (args != null) {
                    // The getString overload with a default returns that default both when the key
                    // is missing and when it maps to null.
                    String title = args.getString("title", "Prayer");
                    String content = args.getString("content", "Content not available");
    
                    prayerTitle.setText(title);
                    prayerContent.setText(content);

                    shareButton.setOnClickListener(new ShareClickListener(this, prayerTitle, prayerContent));
                }

                closeButton.setOnClickListener(new ClickDispatcher(1, this));
                
                // Repeats the expansion from onStart and also sets skipCollapsed, so dragging the
                // sheet down hides it instead of stopping at the collapsed state.
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                if (dialog != null) {
                    View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);

                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        behavior.setSkipCollapsed(true);
   
                    }
                }

 
            } catch (Exception e) {
                // A missing view causes a NullPointerException when it is first used, and the rest
                // of the setup is skipped after logging.
                Log.e("CommonCatholicPrayers", "Error in onViewCreated", e);
            }
        }
    }
}
