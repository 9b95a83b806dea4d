/*
 * Shows a scrollable list of night prayers and controls when an interstitial ad appears. onCreate
 * loads the layout and fills two index-aligned lists, one of titles and one of texts. It passes
 * the titles to a PrayerListAdapter, attaches an ItemClickListener that receives this activity,
 * sets up the action bar and starts MobileAds initialization. onBackPressed reads interstitialAd
 * and lastAdShownTime to choose between showing the ad and leaving the screen. onDestroy drops the
 * ad reference, and the home item finishes the activity.
 */
package com.dalravik.practise;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import bridge.AdRequestBuilder;
import app.bridge.BaseActivity;
import app.listeners.AdInitListener;
import app.listeners.InterstitialLoadCallback;
import app.listeners.ItemClickListener;
import app.listeners.PrayerListAdapter;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdRequest;

import interstitial.InterstitialAd2;

import java.util.ArrayList;

public class NightActivity extends BaseActivity {

    public ListView prayersListView;
    /**
     * Raw list of title strings kept in step with prayerTexts, so the title at index i belongs to
     * the text at index i; adding to one list without the other shifts every later pairing.
     */
    public ArrayList prayerTitles;
    public ArrayList prayerTexts;
    /**
     * onBackPressed treats null as no ad available; nothing in this class assigns a loaded ad
     * here, and onDestroy resets the field to null.
     */
    public InterstitialAd2 interstitialAd;
    /**
     * Epoch milliseconds of the last back press that showed the ad. Starting at 0 means the first
     * back press with an ad present always passes the 30 second gap check.
     */
    public long lastAdShownTime = 0;

    /**
     * Starts an asynchronous interstitial load using the unit id from the admob_interstitial_id
     * string resource. The callback is given this activity, so the outcome of the load is handled
     * there and not in this method.
     */
    public final void loadInterstitialAd() {
        String adId = getResources().getString(R.string.admob_interstitial_id);
        AdRequest adRequest = new AdRequest(new AdRequestBuilder(26));
        InterstitialAd2.load(this, adId, adRequest, new InterstitialLoadCallback(this, 6));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_night_prayers);
        // A missing view id makes findViewById return null, and the check below stops creation
        // with a clear message instead of failing later at setAdapter.
        this.prayersListView = (ListView)this.findViewById(R.id.prayersListView);
        if (this.prayersListView == null) {
            throw new NullPointerException("prayersListView is not initialized. Check your layout.");
        } else {
            // Fresh lists are built on each creation and filled in matching order, nine titles and
            // nine texts; for example, index 0 pairs "Prayer for Protection" with the first text.
            this.prayerTitles = new ArrayList();
            this.prayerTexts = new ArrayList();
            this.prayerTitles.add("Prayer for Protection");
            this.prayerTexts.add("Dear Lord, as night approaches, I seek Your protection over my family and myself. Please surround us with Your heavenly angels, guiding us through the shadows and keeping us safe from all harm. I pray for comfort and strength, knowing that You watch over us day and night. Remind us that no matter the troubles we face, Your love is a fortress that shields us from fear and anxiety. Help us to sleep soundly, free from worry, as we entrust our worries to You. May Your loving presence soothe our hearts and calm our minds. Amen.");
            this.prayerTitles.add("Prayer of Gratitude");
            this.prayerTexts.add("Heavenly Father, I come before You tonight with a heart full of gratitude. Thank You for the countless blessings You have bestowed upon me this day. Thank You for the moments of joy, the lessons learned from challenges, and the love shared with family and friends. As I lay down to rest, I reflect on the beauty of life and the subtle miracles that surround me. Help me to remember that each breath is a gift and every moment is an opportunity to learn and grow. May I carry this gratitude into tomorrow, finding joy in the simple things and expressing my thanks in my thoughts and actions. Teach me to appreciate not just the grand events, but also the quiet moments of peace and clarity that come from knowing You are with me. Amen.");
            this.prayerTitles.add("Evening Prayer");
            this.prayerTexts.add("O Lord, I come to You in prayer as this day draws to a close. In the stillness of the night, I seek refuge in Your embrace. Help me to reflect on the day and find peace in Your presence, letting go of any burdens I carry. May my heart be light, and my spirit be renewed as I rest. Grant me clarity in my thoughts, and help me process the events of this day with wisdom. Let me cast aside my worries and focus only on Your love and guidance. I thank You for Your unwavering support and ask that as I close my eyes, Your spirit will fill the room. May I awaken refreshed for the new opportunities tomorrow will bring, filled with hope, strength, and a renewed commitment to follow Your path. Amen.");
            this.prayerTitles.add("Prayer for Forgiveness");
            this.prayerTexts.add("Gracious God, as I prepare to rest tonight, I humbly seek Your forgiveness for my shortcomings. Reflecting on my actions today, I recognize the times I may have strayed from Your will, acted out of anger, or failed to love as You have taught me. Please forgive me for these transgressions and grant me the grace to forgive others as well. Release any bitterness I may hold in my heart, for I desire to live in harmony with myself and with those around me. Remind me that forgiveness is not just for the ones who wronged me, but a gift I give to myself so I might heal and move forward. May I wake up tomorrow renewed and ready to embrace a fresh start, filled with Your love and compassion. Amen.");
            this.prayerTitles.add("Prayer for Night Rest");
            this.prayerTexts.add("Dear Lord, as I prepare to sleep tonight, I ask for Your peace to envelop me. I long for a restful night, free from the anxieties and stresses of the day. I know that the world can feel heavy, but I trust in Your promise that You will carry my burdens if I place them in Your hands. As I lay down, may Your love wash over me like a calm sea, soothing my mind and body. Help me to surrender all thoughts that linger, allowing me to fully enter into a state of rest. I pray for sweet dreams and a mind cleared of chaos, that when morning comes, I may awaken revitalized and filled with hope and joy. Remind me that You are always with me, guiding my sleep and granting tranquility to my spirit. Amen.");
            this.prayerTitles.add("Prayer for Strength and Courage");
            this.prayerTexts.add("Heavenly Father, in times of uncertainty and challenge, I call upon You for strength and courage. As the night falls, I reflect on the trials I face, both big and small. I recognize that life can sometimes be daunting, filled with fears and doubts that threaten my peace of mind. Please grant me the strength to carry on, to face each day with renewed determination. Help me to lean on You when my heart feels heavy. Your Word reminds me that in my weakness, Your strength is made perfect. As I sleep, inspire me with courage so that I may rise each morning invigorated and ready to tackle the challenges ahead. Teach me to trust in Your guidance and to remember that I am never alone in this journey. I place my fears in Your capable hands and look forward to the blessings that await. Amen.");
            this.prayerTitles.add("Prayer for Peace in Turbulent Times");
            this.prayerTexts.add("Dear God, in these turbulent times, I earnestly pray for peace. The world often feels chaotic, filled with uncertainty and unrest. As I sit in the quiet of the night, I seek Your calming presence to blanket not just my heart, but also the hearts of those around me. I pray for those who are struggling, for those who are weary from the weight of their burdens. May they find solace in Your embrace, knowing that You are a refuge in every storm. Help me to be a vessel of peace, offering comfort and understanding to others. Let Your love flow through me, spreading compassion and hope in a world that desperately needs it. As I sleep, grant me restful peace, and may I wake tomorrow ready to be a beacon of Your light in the lives of others. Amen.");
            this.prayerTitles.add("Prayer for Hope and Faith");
            this.prayerTexts.add("Lord, tonight I seek Your presence with a humble heart, yearning for hope and faith in the face of challenges. The trials of life can seem overwhelming at times, leaving me feeling lost or uncertain. I pray that You kindle a fire of hope within me, reminding me that every dark night is followed by a new dawn. Help me to keep my faith rooted in Your promises and the knowledge that You are always with me. Even in moments of doubt, let me remember the times You have been faithful in my life. As I lay down to sleep, may the peace of knowing that You hold my future calm my thoughts. Strengthen my spirit so that I may wake tomorrow with renewed hope and a steadfast heart ready to embrace whatever comes my way. Amen.");
            this.prayerTitles.add("Prayer for Love and Unity");
            this.prayerTexts.add("Heavenly Father, as I rest tonight, I think of the relationships in my life—families, friends, and even acquaintances. I pray for love and unity to prevail among us. In a world that sometimes breeds division, help me to be a source of harmony and understanding. Guide my interactions with others, teaching me to respond with kindness and patience. Help me to listen without judgment and to speak with love. I desire to foster connections that reflect Your divine love. May my actions serve as a reminder of the power of unity and compassion. As I close my eyes, I ask for Your spirit to work within me, breaking down the walls of separation and creating bonds of love and friendship. Let me wake with a heart open to love and a spirit ready to bridge divides. Amen.");
            // Only the titles go to the adapter, so each row shows a title. The texts are not
            // passed here; the click listener below receives just this activity.
            PrayerListAdapter adapter = new PrayerListAdapter(this, this.prayerTitles, 0);
            this.prayersListView.setAdapter(adapter);
            this.prayersListView.setOnItemClickListener(new ItemClickListener(this, 2));

            // The action bar setup is wrapped so that any failure is only logged and does not
            // prevent the MobileAds initialization that follows.
            try {
                this.setTitle("Night Prayers");
                // A null helper skips all three settings, leaving the title as the only change.
                if (this.getActionBarHelper() != null) {
                    this.getActionBarHelper().setDisplayHomeAsUpEnabled(true);
                    this.getActionBarHelper().enableHomeButton();
                    this.getActionBarHelper().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                }
            } catch (Exception e) {
                Log.e("TAG", "Error setting up action bar", e);
            }

            // Ad SDK initialization runs last, after the list is usable. Its completion is handled
            // by an AdInitListener that receives this activity.
            MobileAds.initialize(this, new AdInitListener(this, 3));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the home item is handled here. finish closes this screen and true marks the event
        // as consumed, while every other item goes to the base class.
        if (itemId == android.R.id.home) {
            try {
                this.finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onBackPressed() {
        // Worked example: with lastAdShownTime at 10000 and now at 35000, the gap is 25000, which
        // is under 30000, so back leaves normally. At 40000 the gap is 30000, so the ad shows
        // instead and this press does not leave the screen.
        long currentTime = System.currentTimeMillis();
        InterstitialAd2 ad = this.interstitialAd;
        // Back shows the interstitial instead of leaving, at most once every 30 seconds
        if (ad != null && currentTime - this.lastAdShownTime >= 30000L) {
            ad.show(this);
            // The time is stamped when show is called, not when the ad closes, so the next 30
            // second window starts from this press.
            this.lastAdShownTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing the reference before super.onDestroy means this activity no longer holds the ad
        // object after destruction.
        this.interstitialAd = null;
        super.onDestroy();
    }
}
