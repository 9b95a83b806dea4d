/*
 * Shows a Stations of the Cross devotion as an expandable list of sixteen text-and-image entries
 * under one group, with play, rewind and forward buttons, duration and remaining-time labels, and
 * an interstitial ad offered on back navigation. onCreate inflates the layout, builds the group
 * title list and the title-to-items map, hands both to the list adapter, expands every group, and
 * attaches click listeners that each receive this activity and an integer code. The player, the
 * playing flag and the progress timer are shared public state that stopIfPlaying and stopPlayback
 * tear down together. Back navigation and onDestroy both stop playback first; back navigation then
 * shows an ad only if one is present and thirty seconds have passed since the last one.
 */
package com.dalravik.practise.cross;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import actionbar.ActionBarHelper;
import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import app.listeners.AdInitListener;
import app.listeners.InterstitialLoadCallback;
import app.prayer2.AudioActionTask;
import app.prayer2.AudioControlListener;
import app.prayer2.StationItem;
import app.prayer2.StationListAdapter;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import ads.AdLoadRequest;

import app.scroll.ScrollViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import interstitial.InterstitialAd2;

/**
 * Activity displaying audio stations with playback controls.
 *
 * <p>This activity:
 * <ul>
 *   <li>Displays a list of audio stations</li>
 *   <li>Provides playback controls</li>
 *   <li>Shows the duration and remaining time</li>
 *   <li>Displays an interstitial ad on back navigation at most every 30 seconds</li>
 * </ul>
 */
public class AudioStationsActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Null whenever no player is held. stopPlayback releases it and sets it back to null on both
     * its success and failure paths, so every method here checks for null before touching it. It
     * is public, so code outside this class can assign or replace it.
     */
    public MediaPlayer mediaPlayer;
    public ImageButton audioControlButton, rewindButton, forwardButton;
    public TextView statusText, durationText, remainingTimeText;
    /**
     * Cleared by stopPlayback on both of its paths, so after any stop this flag reads false even
     * if stop() threw.
     */
    public boolean playing = false;
    /**
     * Cancelled and nulled together with the player in stopPlayback, so no countdown outlives the
     * playback it tracks.
     */
    public CountDownTimer progressTimer;
    public ExpandableListView stationList;
    public StationListAdapter stationAdapter;
    /**
     * Display order of the groups; the adapter receives this list together with the map below.
     */
    public ArrayList<String> groupTitles;
    /**
     * Keyed by the exact group title strings held in groupTitles; each value is that group's items
     * in display order.
     */
    public HashMap<String, List<StationItem>> stationsByGroup;
    /**
     * Only read in onBackPressed, where a null value means back navigation proceeds normally.
     */
    public InterstitialAd2 interstitialAd;
    /**
     * Starts at zero, so the first back press with a loaded ad always passes the thirty-second
     * check, because the current time minus zero is far above 30000.
     */
    public long lastAdShownMillis = 0;

        /**
        * Load an interstitial ad.
        */
        public final void loadInterstitialAd() {
                // A new request object is built on every call, so repeated loads never share
                // request state.
                AdLoadRequest adRequest = new AdLoadRequest(new DispatchHolder(26));
                // The ad unit id is read from a string resource. The load result goes to a
                // callback constructed with this activity and a fixed integer code.
                InterstitialAd2.load(this, getResources().getString(R.string.admob_interstitial_id),
                    adRequest, new InterstitialLoadCallback(this,17));
        }

    /**
     * Formats time in milliseconds to a minutes:seconds string.
     *
     * @param timeInMilliSec Time in milliseconds to format
     * @return Formatted time string (MM:SS format)
     */
    public static String formatTime(long timeInMilliSec) {
        // Whole seconds within the current minute. Example: 125000 ms gives 125000 / 1000 = 125,
        // and 125 % 60 = 5.
        long sec = timeInMilliSec / 1000 % 60;
        // Whole minutes wrapped at 60, so hours are dropped. Example: 125000 / 60000 = 2, giving
        // "02:05"; 3725000 ms also gives 62 % 60 = 2 minutes and 5 seconds, so it prints "02:05"
        // as well.
        long min = timeInMilliSec / (1000 * 60) % 60;
        // %02d pads each part to at least two digits, so 5 seconds prints as "05". Values are
        // never above 59 for non-negative input.
        return String.format("%02d:%02d", min, sec);
    }

    /**
     * Stops audio playback if currently playing.
     * Safely handles exceptions during playback state transitions.
     */
    public final synchronized void stopIfPlaying() {
        // With no player there is nothing to stop, and the else branch only posts a UI task.
        if (mediaPlayer != null) {
            try {
                // stop() is called here only when the player reports it is playing. stopPlayback
                // below calls stop() again either way, before it releases the player.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // Both methods synchronize on this activity. Java monitors are reentrant, so this
                // nested call takes the lock it already holds and cannot deadlock.
                stopPlayback();
            } catch (IllegalStateException e) {
                // The stack trace goes to standard error; the exception is swallowed, so callers
                // such as onBackPressed and onDestroy continue normally.
                e.printStackTrace();
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise, so this method may be called from any thread.
                runOnUiThread(new AudioActionTask(this, 0));
            }
        } else {
            // The null-player case still posts a UI task, with a code different from the error
            // path above.
            runOnUiThread(new AudioActionTask(this, 1));
        }
    }

    /**
     * Stops audio playback and releases resources.
     * Safely handles exceptions during playback state transitions.
     */
    public final synchronized void stopPlayback() {
        // This guard makes repeated calls harmless: after the first call nulls the field, later
        // calls do nothing.
        if (mediaPlayer != null) {
            try {
                // If stop() throws, the catch below still releases the player, clears the field,
                // resets playing and cancels the timer.
                mediaPlayer.stop();
                // release() frees the native player. The field is nulled right after so no code
                // can use the released instance.
                mediaPlayer.release();
                mediaPlayer = null;
                playing = false;
                // UI work is posted only after the field and flag are reset, so the task sees the
                // stopped state.
                runOnUiThread(new AudioActionTask(this, 2));
                // The timer is cancelled so its ticks stop updating the time labels. Nulling it
                // means a second stop skips this block.
                if (progressTimer != null) {
                    progressTimer.cancel();
                    progressTimer = null;
                }
            } catch (IllegalStateException e) {
                // This path runs when stop() rejects the player's current state. Teardown still
                // has to happen here because the try block stopped before its release step.
                e.printStackTrace();
                // release() is valid in any player state, so it is the one call that can still
                // free resources after stop() has failed.
                mediaPlayer.release();
                mediaPlayer = null;
                // The flag is reset before the timer is cancelled and before the UI task is
                // posted, matching the state the success path leaves.
                playing = false;
                if (progressTimer != null) {
                    progressTimer.cancel();
                    progressTimer = null;
                }
                // Unlike the success path, the UI task is posted after the timer is cancelled,
                // with its own code.
                runOnUiThread(new AudioActionTask(this, 3));
            }
        }
    }

    /**
     * Initializes the activity.
     * Sets up UI components, data structures, and event listeners.
     *
     * @param savedInstanceState Saved instance state from previous creation
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass must run first, because the base activity and the framework must finish
        // setup before views are inflated.
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_audio_stations);

        // Initialize UI components
        audioControlButton = findViewById(R.id.btn_audio_control);
        rewindButton = findViewById(R.id.btn_rewind);
        forwardButton = findViewById(R.id.btn_forward);
        statusText = findViewById(R.id.tv_audio_status);
        // Both the list view and its adapter are kept in fields so other classes given this
        // activity can reach them.
        stationList = findViewById(R.id.expandableListView);
        // Applied to the list before its adapter is set.
        ScrollViewUtils.configure(stationList);

        // Held in a local variable only, because nothing after onCreate needs it.
        TextView stationTypesList = findViewById(R.id.typeOfStations);
        // A TextView configured with marquee ellipsizing only scrolls while selected, so selecting
        // it here starts the scroll as soon as the screen appears.
        stationTypesList.setSelected(true);
        durationText = findViewById(R.id.tv_duration);
        remainingTimeText = findViewById(R.id.tv_remaining_time);
        // Sets the activity's window title through the framework, as a fixed literal string.
        setTitle("Audio Stations Of The Cross");
        // Initialize data structures
        groupTitles = new ArrayList<>();
        // Filled with a single entry below, after the item list is complete.
        stationsByGroup = new HashMap<>();
        // Items are shown in the order they are added: index 0 is the preparatory prayers, indexes
        // 1 to 14 are the stations whose number equals their index, and index 15 is the closing
        // prayer.
        List<StationItem> marianList = new ArrayList<>();

        // Add group titles
        groupTitles.add("Stations of the Cross");
        // This text block's closing quotes sit on their own line, so the text ends with a newline.
        // Its first line is blank, so the text also begins with a newline. Common indentation is
        // stripped from every line.
        marianList.add(new StationItem("Preparatory Prayers", R.drawable.station9, """
        
        Most merciful Lord, * with a contrite heart and penitent spirit * I bow down before Thy divine Majesty. * I adore Thee as my supreme Lord and Master. * I believe in Thee, * I hope in Thee, * I love Thee above all things. * I am heartily sorry for having offended Thee, * my only and supreme God. * I firmly resolve to amend my life; * and although I am unworthy to obtain mercy, * yet looking upon Thy holy Cross * I am filled with peace and consolation. * I will, therefore, meditate on Thy sufferings, * and visit the Stations * in company with Thy sorrowful Mother * and my holy Guardian Angel, * to promote Thy honor and to save my soul. *

        I desire to gain all indulgences granted to this holy exercise * for myself and for the souls in Purgatory. *

        O Loving Jesus, * inflame my cold heart with Thy love, * that I may perform this devotion as perfectly as possible, * and that I may live and die in union with Thee. Amen.
        """));
        // Each station's text ends right at the closing quotes, so it has no trailing newline. The
        // versicle and response lines keep their font tags as literal characters in the string.
        marianList.add(new StationItem("First Station – Jesus Is Condemned to Death", R.drawable.one, """
        We adore Thee, O Christ, and we praise Thee.
        Because by Thy holy Cross, Thou hast redeemed the world.
        
        Jesus, the most innocent of beings, is condemned to death. In order to remain a friend of Caesar, Pilate delivers Jesus into the hands of His enemies. O fearful crime, to condemn Innocence to death and to displease God in order to please men.

        O innocent Jesus, * I have sinned and I am guilty of eternal death; * but that I may Live, * Thou dost gladly accept the unjust sentence of death. * For whom then shall I henceforth live * if not for Thee, my Lord? * If I desire to please men, * I can not be Thy servant. * Let me, therefore, rather displease the whole world * than not please Thee, O Jesus!

        Our Father, Hail Mary, Glory be.
        <font color="#8B0000">V. Lord Jesus, crucified.</font>
        <font color="#8B0000">R. Have mercy on us.</font>"""));
    
            // The station entries share one layout: the opening acclamation, a meditation, a
            // prayer with asterisk breaks, the closing prayers, and the two tagged lines.
            marianList.add(new StationItem("Second Station – Jesus Carries His Cross", R.drawable.two, """
        We adore Thee, O Christ, and we praise Thee.
        Because by Thy holy Cross, Thou hast redeemed the world.
        
        When our divine Redeemer beheld the Cross, He most willingly reached out to it with His bleeding arms. He embraced it lovingly, kissed it tenderly, took it on His bruised shoulders, and, exhausted as He was, He carried it joyfully.

        O my Jesus, * I can not be Thy friend and follower * if I refuse to carry my cross. * O beloved cross, * I embrace Thee, * I kiss Thee, * I joyfully accept Thee from the hand of my God. * Far be it from me to glory in anything * save in the Cross of my Lord and Redeemer. * By it the world shall be crucified to me, * and I to the world, * that I may be Thine forever.

        Our Father, Hail Mary, Glory be.
        <font color="#8B0000">V. Lord Jesus, crucified.</font>
        <font color="#8B0000">R. Have mercy on us.</font>"""));
    
            marianList.add(new StationItem("Third Station – Jesus Falls the First Time", R.drawable.station3, """
        We adore Thee, O Christ, and we praise Thee.
        Because by Thy holy Cross, Thou hast redeemed the world.
        
        Carrying the Cross, our dear Savior was so weakened with its heavy weight that He fell exhausted to the ground. The Cross was light and sweet to Him, but our sins made it so heavy and hard to carry.

        Beloved Jesus, * Thou didst carry the burden and the heavy weight of my sins. * Should I then not bear in union with Thee * my light burden of suffering, * and accept the sweet yoke of Thy commandments? * Thy yoke is sweet and Thy burden is light. * I willingly accept it. * I will take up my cross and follow Thee.

        Our Father, Hail Mary, Glory be.
        <font color="#8B0000">V. Lord Jesus, crucified.</font>
        <font color="#8B0000">R. Have mercy on us.</font>"""));
    
            marianList.add(new StationItem("Fourth Station – Jesus Meets His Blessed Mother", R.drawable.station4, """
        We adore Thee, O Christ, and we praise Thee.
        Because by Thy holy Cross, Thou hast redeemed the world.
        
        How sad and how painful must it have been for Mary to behold her beloved Son laden with the Cross, covered with wounds and blood, and driven through the streets by savage executioners! What unspeakable pangs her most tender heart must have experienced! How earnestly did she desire to die instead of Jesus, or at least with Him!

        O Jesus, * O Mary, * I am the cause of the pains that pierced your hearts. * Would that my heart might experience some of your sufferings. * O Mother, * let me share in thy sufferings and those of thy Son, * that I may obtain the grace of a happy death.

        Our Father, Hail Mary, Glory be.
        <font color="#8B0000">V. Lord Jesus, crucified.</font>
        <font color="#8B0000">R. Have mercy on us.</font>"""));
    
            marianList.add(new StationItem("Fifth Station – Simon of Cyrene Helps Jesus Carry His Cross", R.drawable.station5, """
        We adore Thee, O Christ, and we praise Thee.
        Because by Thy holy Cross, Thou hast redeemed the world.
        
        Simon of Cyrene was forced to help our exhausted Savior carry His Cross. How pleased would Jesus have been, had Simon offered his services of his own accord. However, Simon was not invited by Christ as you are. He says: “Take up your cross and follow Me.” Nevertheless you recoil, and carry it grudgingly.

        O Jesus, * whosoever does not take up his cross and follow Thee, * is not worthy of Thee. * Behold, I cheerfully join Thee on the way of the cross. * I desire to carry it with all patience until death, * that I may prove worthy of Thee.

        Our Father, Hail Mary, Glory be.
        <font color="#8B0000">V. Lord Jesus, crucified.</font>
        <font color="#8B0000">R. Have mercy on us.</font>"""));
    
            marianList.add(new StationItem("Sixth Station – Veronica Wipes the Face of Jesus", R.drawable.station6, """
        We adore Thee, O Christ, and we praise Thee.
        Because by Thy holy Cross, Thou hast redeemed the world.
        
        Moved by compassion, Veronica presents her veil to Jesus, to wipe His disfigured face. He imprints on it His holy countenance, and returns it to her as a recompense. Shall Christ reward you in like manner? Then you too must do Him a service. But you do a service to Christ every time you perform a work of mercy towards your neighbor: for He says: “What you have done to the least of My brethren, you have done to Me.”

        Dearest Jesus, * what return shall I make Thee for all Thy benefits? * Behold, I consecrate myself entirely to Thy service. * My whole heart I give to Thee; * stamp on it Thy holy image, * that I may never forget Thee.

        Our Father, Hail Mary, Glory be.
        <font color="#8B0000">V. Lord Jesus, crucified.</font>
        <font color="#8B0000">R. Have mercy on us.</font>"""));
    
            marianList.add(new StationItem("Seventh Station – Jesus Falls the Second Time", R.drawable.station7, """
        We adore Thee, O Christ, and we praise Thee.
        Because by Thy holy Cross, Thou hast redeemed the world.
        
        Overwhelmed by the weight of the Cross, Jesus falls again to the ground. But the cruel executioners do not permit Him to rest a moment. With thrusts and blows they urge Him onward. With what cruelty Jesus is treated and trampled under foot! Remember, compassionate soul, that your sins caused Jesus this painful fall.

        Have mercy on me, O Jesus, * and help me never to fall into my former sins. * From this moment I will strive sincerely * never to sin again. * But Thou, O Jesus, strengthen me with Thy grace, * that I may faithfully carry out my resolution.

        Our Father, Hail Mary, Glory be.
        <font color="#8B0000">V. Lord Jesus, crucified.</font>
        <font color="#8B0000">R. Have mercy on us.</font>"""));
    
            marianList.add(new StationItem("Eighth Station – Jesus Speaks to the Women of Jerusalem", R.drawable.station8, """
        We adore Thee, O Christ, and we praise Thee.
        Because by Thy holy Cross, Thou hast redeemed the world.
        
        Moved by compassion, these devoted women weep over our suffering Savior. But He turns to them and says: “Weep not for Me, but weep for yourselves and your children. Weep for your sins and those of your children; for they are the cause of My suffering. You also must weep over your sins, for there is nothing more pleasing to our Lord and more useful to yourself than the tears you shed out of contrition for your sins.

        O Jesus, * who shall give my eyes a torrent of tears, * that I may day and night weep over my sins? * I beseech Thee by Thy bitter and bloody tears * to move my heart, * so that tears may flow in abundance from my eyes, * and that I may weep over Thy sufferings * and over my sins until death.

        Our Father, Hail Mary, Glory be.
        <font color="#8B0000">V. Lord Jesus, crucified.</font>
        <font color="#8B0000">R. Have mercy on us.</font>"""));
    
            // The same drawable, station9, is used here and for the preparatory and concluding
            // entries.
            marianList.add(new StationItem("Ninth Station – Jesus Falls the Third Time", R.drawable.station9, """
        We adore Thee, O Christ, and we praise Thee.
        Because by Thy holy Cross, Thou hast redeemed the world.
        
        Exhausted at the foot of Calvary, Jesus falls for the third time to the ground. How painfully must have been reopened all the wounds of His tender body by these repeated falls. And how enormous must my sins be, to cause Jesus to fall so painfully. Had not Jesus taken my sins upon Himself, they would have plunged me into the abyss of Hell.

        Most merciful Jesus, * I return Thee a thousand thanks * for not permitting me to die in my sins * and fall into the abyss of Hell, * as I have deserved so often. * Enkindle in me a sincere desire to amend my life. * Let me never again fall into sin, * but grant me the grace of final perseverance.

        Our Father, Hail Mary, Glory be.
        <font color="#8B0000">V. Lord Jesus, crucified.</font>
        <font color="#8B0000">R. Have mercy on us.</font>"""));
    
            marianList.add(new StationItem("Tenth Station – Jesus Is Stripped of His Garments", R.drawable.station10, """
        We adore Thee, O Christ, and we praise Thee.
        Because by Thy holy Cross, Thou hast redeemed the world.
        
        Arriving on Calvary, Jesus was cruelly deprived of His garments. How painful the stripping must have been, because the garments adhered to His mangled body, so that in removing them parts of the flesh were torn away. Jesus is deprived of His garments that He may die possessed of nothing. How happy shall not I die after laying aside my evil habits and tendencies!

        Help me, O Jesus, to amend my life. * Let it be renewed according to Thy will and desire. * However painful the correction may be to me, * I will not spare myself. * With the assistance of Thy grace, * I will refrain from all sinful pleasure and vain amusement, * that I may die happy and live forever.

        Our Father, Hail Mary, Glory be.
        <font color="#8B0000">V. Lord Jesus, crucified.</font>
        <font color="#8B0000">R. Have mercy on us.</font>"""));
    
            marianList.add(new StationItem("Eleventh Station – Jesus Is Nailed to the Cross", R.drawable.station11, """
        We adore Thee, O Christ, and we praise Thee.
        Because by Thy holy Cross, Thou hast redeemed the world.
        
        Stripped of His garments, Jesus is violently thrown down on the Cross. His hands and His feet are nailed to it in the most cruel way. Jesus remains silent, because it so pleases His heavenly Father. He suffers patiently, because He suffers for you. How do you act in sufferings and trials? How fretful and impatient, how full of complaints are you?

        O Jesus, * meek and patient Lamb, * I renounce forever my impatience. * Crucify, O Lord, my flesh, * with its evil desires and vices. * Punish and afflict me in this life, * but spare me in the next. * I resign myself altogether to Thy holy will. * May it be done in all things.

        Our Father, Hail Mary, Glory be.
        <font color="#8B0000">V. Lord Jesus, crucified.</font>
        <font color="#8B0000">R. Have mercy on us.</font>"""));
    
            marianList.add(new StationItem("Twelfth Station – Jesus Dies on the Cross", R.drawable.station12, """
        We adore Thee, O Christ, and we praise Thee.
        Because by Thy holy Cross, Thou hast redeemed the world.
        
        Behold Jesus crucified! Behold His wounds received for love of you! His whole appearance betokens love. His head is bent to kiss you. His arms are extended to embrace you. His heart is open to receive you. Oh what love! Jesus dies on the Cross, to preserve you from eternal death.

        Most lovable Jesus, * who will grant that I may die for love of Thee? * I will endeavor to die to the world and its vanities * when I behold Thee on the Cross * covered with wounds and crowned with thorns. * Merciful Jesus, * take me into Thy wounded heart, * that I may despise all perishable things, * to live and die for Thee alone.

        Our Father, Hail Mary, Glory be.
        <font color="#8B0000">V. Lord Jesus, crucified.</font>
        <font color="#8B0000">R. Have mercy on us.</font>"""));
    
            marianList.add(new StationItem("Thirteenth Station – Jesus Is Taken Down From the Cross", R.drawable.station13, """
        We adore Thee, O Christ, and we praise Thee.
        Because by Thy holy Cross, Thou hast redeemed the world.
        
        Jesus did not descend from the Cross, but remained on it till His death. When taken down, He rested on the bosom of His beloved Mother as He had so often done in life. Persevere in your good resolutions, and do not flee from the cross. For he who perseveres till the end shall be saved. Consider, moreover, how pure the heart should be that receives the body and blood of Jesus Christ in the adorable Sacrament of the Altar.

        O Lord Jesus crucified! * I most earnestly entreat Thee: * Help me do what is right * and let me not be separated from Thy Cross, * for on it I desire to live and to die. * Create in me, O Lord, a clean heart, * that I may worthily receive Thee in Holy Communion, and that Thou mayest remain in me, * and I in Thee, * for all eternity.

        Our Father, Hail Mary, Glory be.
        <font color="#8B0000">V. Lord Jesus, crucified.</font>
        <font color="#8B0000">R. Have mercy on us.</font>"""));
    
            marianList.add(new StationItem("Fourteenth Station – Jesus Is Laid in the Tomb", R.drawable.station14, """
        We adore Thee, O Christ, and we praise Thee.
        Because by Thy holy Cross, Thou hast redeemed the world.
        
        The body of Jesus is laid in a stranger’s tomb. He Who in this world had not whereon to rest His head, would have no grave of His own after death. You whose heart is still attached to this world, despise it that you may not perish with it.

        O Jesus, * Thou hast singled me out from the world, * what then shall I seek in it? * Thou hast created me for Heaven, * what then shall I desire upon earth? * Depart from me, deceitful world, with thy vanities! Henceforth I will walk the way of the Cross * traced out for me by my Redeemer, * and journey onward to my heavenly home, * where my rest and my joy shall be forever.

        Our Father, Hail Mary, Glory be.
        <font color="#8B0000">V. Lord Jesus, crucified.</font>
        <font color="#8B0000">R. Have mercy on us.</font>"""));

  // The last item added, so it shows at the bottom of the single group.
  marianList.add(new StationItem("Concluding Prayer", R.drawable.station9, """
        Almighty and eternal God, merciful Father, who hast given to the human race Thy beloved Son as an example of humility, obedience, and patience, to precede us on the way of life, bearing the cross: Graciously grant us that we, inflamed by His infinite love, may take up the sweet yoke of His Gospel together with the mortification of the cross, following Him as His true disciples, so that we shall one day gloriously rise with Him and joyfully hear the final sentence: “Come, ye blessed of My Father, and possess the kingdom which was prepared for you from the beginning,” where Thou reignest with the Son and the Holy Ghost, and where we hope to reign with Thee, world without end. Amen.
        
        -Saint Francis of Assisi"""));
        // Reading the key back through get(0) instead of repeating the literal keeps the list
        // entry and the map key identical.
        stationsByGroup.put(groupTitles.get(0), marianList);

        // Set up adapter and expand all groups
        stationAdapter = new StationListAdapter(this, groupTitles, stationsByGroup);
        // The adapter is created only after the list and map are fully filled, so it sees all
        // sixteen items from the start.
        stationList.setAdapter(stationAdapter);
        // Expanding every group means the stations are visible without the user tapping a header;
        // with one group this loop runs once.
        for (int i = 0; i < stationAdapter.getGroupCount(); i++) {
            stationList.expandGroup(i);
        }

        // Set up button listeners
        audioControlButton.setOnClickListener(new AudioControlListener(this, 0));
        // Each listener gets this activity plus a distinct code; the control button uses 0, rewind
        // 1 and forward 2.
        rewindButton.setOnClickListener(new AudioControlListener(this, 1));
        forwardButton.setOnClickListener(new AudioControlListener(this, 2));
        // Ads SDK initialization reports completion to the given listener, which also holds this
        // activity.
        MobileAds.initialize(this, new AdInitListener(this,11));
    }

    /**
     * Handle back navigation with potential ad display.
     */
    @Override
    public final void onBackPressed() {
        // Stop audio playback if playing
        stopIfPlaying();

        // Show an ad at most once every 30 seconds
        long currentTime = System.currentTimeMillis();
        // Example: if an ad was shown at time 100000 and back is pressed at 120000, the difference
        // of 20000 is under 30000, so back proceeds normally. At 130000 or later, an ad shows
        // again if one is present.
        if (interstitialAd != null && currentTime - lastAdShownMillis >= 30000L) {
            // Show ad and update tracking
            interstitialAd.show(this);
            // The time is recorded only when an ad is actually shown. On that press
            // super.onBackPressed is not called, so this press does not finish the activity.
            lastAdShownMillis = currentTime;

        } else {
            // No ad to show or conditions not met, proceed with normal back navigation
            super.onBackPressed();
        }
    }

    /**
     * Called before the activity is destroyed.
     * Releases media player resources.
     */
    @Override
    public final void onDestroy() {
        // Playback is stopped and the player released before the superclass tears down the
        // activity, so no player or timer outlives it.
        stopIfPlaying();
        // Called last, after this class's own cleanup, following the usual order for teardown
        // callbacks.
        super.onDestroy();
    }
}
