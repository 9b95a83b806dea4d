/*
 * Builds a fixed, ordered list of content items (headed paragraphs, string lists and a two-column
 * symbol table), hands it to a DreamContentAdapter on a RecyclerView, and starts the Mobile Ads
 * SDK once the screen is set up. Back presses and the toolbar's up button both go through
 * showAdAndExit. It either shows the held interstitial, with a five-second fallback posted on a
 * main-thread Handler, or finishes at once through finishSafely. The exiting flag, timeoutRunnable
 * and handler are shared by those paths, onDestroy and onPause. The static loadInterstitialAd uses
 * adLoading so that only one load request runs at a time.
 */
package com.dalravik.practise.dreams;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.back.AdTimeoutRunnable;
import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import app.dream.DreamContentAdapter;
import app.dream.DreamContentItem;
import app.dream.DreamSymbol;
import app.util.StringFormatter;
import app.listeners.AdsInitListener;
import app.listeners.InterstitialLoadCallback;
import app.scroll.ScrollViewUtils;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import o5.f_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import y5.a_2;

/**
 * Activity to display content about conquering evil dreams
 */
public class DreamActivities extends BaseActivity {

    /**
     * Ad shown on exit; showAdAndExit shows it only when this is non-null, and onDestroy sets it
     * back to null.
     */
    public a_2 interstitialAd;
    /**
     * Set to true by loadInterstitialAd before it issues a request. While it is true, further
     * calls to that method log and return without requesting.
     */
    public boolean adLoading = false;
    /**
     * Guard for showAdAndExit, set on its first run so repeated back or up presses do nothing
     * until onPause clears it.
     */
    public boolean exiting = false;
    /**
     * Created in onCreate on the main looper, so it is null before then; every user checks for
     * null before removing callbacks.
     */
    public Handler handler;
    /**
     * Fallback posted when an ad is shown. It is removed in finishSafely, in onDestroy and when
     * showing the ad throws, so it cannot run after one of those paths has ended the exit.
     */
    public AdTimeoutRunnable timeoutRunnable;
    /**
     * Found in onCreate after setContentView; its adapter and scroll setup are applied at the end
     * of onCreate.
     */
    public RecyclerView recyclerView;
    /**
     * Built over items, so it shows rows in the same order the items were added.
     */
    public DreamContentAdapter adapter;
    /**
     * Content in display order; it is filled completely in onCreate before the adapter is created.
     */
    public ArrayList<DreamContentItem> items;

    /**
     * Steps run in a fixed order: the layout is inflated, the toolbar is configured, the content
     * list is built, the adapter is attached, and Mobile Ads is initialised last. Each toolbar
     * step has its own catch, so a failure there only logs and the rest of the screen still loads.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base class must run its onCreate before the layout is set and any views are looked
        // up.
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call below; without it the toolbar and RecyclerView
        // lookups would return null.
        setContentView(R.layout.activity_dream);

        // Set up toolbar with defensive programming
        toolbarSetup:
        try {
            // Returns null when the inflated layout has no view with this id, which the next
            // branch handles by logging and skipping all toolbar work.
            Toolbar toolbar = findViewById(R.id.toolbar);
            // A missing toolbar skips the whole block, so the activity runs with no action bar and
            // no up button.
            if (toolbar == null) {
                // Only logs; execution continues to the content setup below.
                Log.e("DreamActivities", "Toolbar not found with ID: R.id.toolbar");
            } else {
                // Set toolbar colors safely
                try {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse. That case falls back to Color.DKGRAY, and any other exception leaves
                    // the toolbar's existing background in place.
                    toolbar.setBackgroundColor(Color.parseColor("#252525"));
                } catch (IllegalArgumentException e) {
                    // Logged with the exception so the parse failure is visible before the
                    // fallback colour is applied.
                    Log.e("DreamActivities", "Invalid color format: #252525", e);
                    // Fallback colour for the parse-failure case only; the generic catch below
                    // does not set a colour.
                    toolbar.setBackgroundColor(Color.DKGRAY);
                } catch (Exception e) {
                    // Any other failure leaves the background as it was and setup continues with
                    // the action bar.
                    Log.e("DreamActivities", "Failed to set toolbar background color", e);
                }
                
                // Set the action bar
                try {
                    // AppCompat throws IllegalStateException here if the window already has a
                    // decor action bar from the theme. The catch then leaves the labelled block,
                    // so the up button and title are never set.
                    setSupportActionBar(toolbar);
                } catch (Exception e) {
                    // Logged before the labelled break jumps past the rest of the toolbar block,
                    // including the completion log.
                    Log.e("DreamActivities", "Failed to set support action bar", e);
                    // Skip the rest of the toolbar setup
                    break toolbarSetup;
                }
                
                // Customize action bar with null checks
                androidx.appcompat.app.ActionBar actionBarHelper = getSupportActionBar();
                // getSupportActionBar can still return null, so the up button and title are
                // applied only when an action bar exists.
                if (actionBarHelper != null) {
                    // Each setting has its own try, so a failure in one does not stop the other.
                    try {
                        // Shows the navigation icon; its clicks reach onOptionsItemSelected with
                        // android.R.id.home, which runs the same exit path as the back button.
                        actionBarHelper.setDisplayHomeAsUpEnabled(true);
                        // Debug log confirming the up button was enabled.
                        Log.d("DreamActivities", "Home button enabled successfully");
                    } catch (Exception e) {
                        // Without the up button, the back button is the only way to trigger
                        // showAdAndExit.
                        Log.e("DreamActivities", "Failed to enable home button", e);
                    }
                    
                    // Title setting is guarded separately so a failure here leaves the up button
                    // already enabled.
                    try {
                        // Overrides any title the toolbar would otherwise take from the activity
                        // label.
                        actionBarHelper.setTitle("Conquering Evil Dreams");
                        // Debug log confirming the title was set.
                        Log.d("DreamActivities", "Toolbar title set successfully: Conquering Evil Dreams");
                    } catch (Exception e) {
                        // The toolbar stays on screen without this title.
                        Log.e("DreamActivities", "Failed to set toolbar title", e);
                        // Toolbar still visible without title - graceful degradation
                    }
                } else {
                    // Reached when setSupportActionBar succeeded but no action bar came back;
                    // neither the up button nor the title is applied.
                    Log.e("DreamActivities", "ActionBar is null after setting toolbar");
                }
                
                // Reached only when setSupportActionBar did not throw; the labelled break skips
                // this line.
                Log.d("DreamActivities", "Toolbar setup completed");
            }
        } catch (Exception e) {
            // Catches anything thrown outside the inner handlers, such as in findViewById, so
            // toolbar problems never stop onCreate.
            Log.e("DreamActivities", "Unexpected error during toolbar setup", e);
            // Activity continues without toolbar
        }

        // Initialize RecyclerView with adapter
        recyclerView = findViewById(R.id.recyclerView);
        // Bound to the main looper, so the exit timeout posted later runs on the UI thread, where
        // finishing the activity is allowed.
        handler = new Handler(Looper.getMainLooper());
        
        // Initialize content items
        items = new ArrayList<>();
        
        // Introduction
        items.add(new DreamContentItem(
                "Introduction",
                1,
                "The thief cometh not, but for to steal, and to kill, and to destroy: I am come that they might have life, and that they might have it more abundantly. ~John 10:10\n\n" +
                "This guide is designed to equip you with the knowledge and tools to understand and combat the influence of evil dreams in your life. It covers various aspects from identifying dream criminals to effective prayer points."
        ));
        
        // Dream criminals
        items.add(new DreamContentItem(
                "Dream Criminals: Who Are These Dream Intruders?",
                1,
                "These are spiritual entities that manifest in your dreams with malicious intent."
        ));
        
        // Arrays.asList returns a fixed-size list backed by the array. Code that later receives it
        // as listItems cannot add or remove entries; trying throws UnsupportedOperationException.
        List<String> dreamCriminals = Arrays.asList(
                "Spiritual thieves, stealing from you in the dream.",
                "Dream Robbers, forcefully taking what belongs to you.",
                "Dream assassins pushing people down from a great height, killing people in the dream.",
                "Spiritual butchers amputating people in the dream.",
                "Deadly Gun Shooters shooting people in the dreams making their bullets to cause killer diseases.",
                "Arrow Shooters in the dream.",
                "Satanic Surgeons operating on people in the dream replacing peoples internal organs with demonic parts.",
                "Evil Pharmacist dispensing affliction drugs forcing them down peoples throats in the dream.",
                "Evil Nurses injecting one with poison in the dream introducing diseases.",
                "Demonic barbers removing ones hairs for evil operations. They remove people's glory by so doing.",
                "Destiny quenchers scattering in the dream what you are gathering on the physical.",
                "Evil Priests conducting demonic marriages and burials.",
                "Demonic dark police preventing one from climbing to the Zenith of fulfillment in the dream.",
                "Dark Arresters arresting people in the dream.",
                "Evil Jailers/Prison Keepers/Janitors caging one in an Evil Prison and watching over.",
                "Dark Judges pronouncing evil judgment on one in the dream world.",
                "Daylight and Nocturnal Caterers feeding one with demonic food and drink in the dream.",
                "Dark powers tying one down, open the mouth and forcefully vomiting into the mouth causing untold hardship on the physical.",
                "Ones cursing one in the dream and prophesying evil.",
                "EVIL GATHERERS summoning one for demonic Initiation in the dream world.",
                "DEATH AGENTS, showing one Grave years, impersonating dead relatives/friends, conducting funerals and causing death related dreams.",
                "MASQUERADES chasing people in the dream, sometimes wanting to have sex with their victims.",
                "Vagabond Evil drivers/Pilots/Guards taking one around in the dream without ever getting to the destination.",
                "Manipulative Spirits appearing in form of hermaphrodite, evil replica, familiar person that you cant resist coming to do evil in the dreams.",
                "Dark agents changing forms (turning to animals, birds etc) in order to wound one's destiny in the dream.",
                "EVIL ANNOUNCERS breeding evil news in the dream world.",
                "Ones disguising as your spouse, family member, your workers to cause an injury extensively without being challenged.",
                "Marine, Leviathan, Agents fulfilling their Evil Quota by harassing you in the dream."
        );
        
        // The single-int constructor creates an item with no heading or text; its list is assigned
        // on the next line, before the item is added.
        DreamContentItem dreamCriminalsItem = new DreamContentItem(4);
        // Assigned before items.add, so the adapter sees a complete item when it is built after
        // the list is finished.
        dreamCriminalsItem.listItems = dreamCriminals;
        // Placed right after the heading item above, so the list appears under that heading.
        items.add(dreamCriminalsItem);
        
        // Bad dreams / evil dreams — how to stand against them
        items.add(new DreamContentItem(
                "Bad Dreams / Evil Dreams: How to Stand Against Them",
                1,
                "You can reverse the effects of negative dreams through prayer and spiritual action."
        ));
        
        // The big secret
        items.add(new DreamContentItem(
                "The Big Secret: Rewinding Your Dream Experiences",
                2,
                "You can rewind your dream experiences back to your childhood days through prayer. Counter the effect of all the bad dreams you had for years."
        ));
        
        // Follows "The Big Secret" item and takes the same int argument, so it is laid out the
        // same way as that item.
        items.add(new DreamContentItem(
                "How to Pray",
                2,
                "Father, in the Name of Jesus, I reverse the effect of the negative dreams I had ten years ago. Any negative effect should be completely cancelled by the blood of Jesus. In Jesus Name, Amen."
        ));
        
        // Steps to take after a bad dream
        List<String> stepsAfterBadDream = Arrays.asList(
                "Do not FEAR!",
                "Ask the Holy Spirit to help replay the dream in sharp focus.",
                "Launch a counter-offensive by first cancelling the dream, summoning the evil actors and dealing with them.",
                "Recover what they stole from you in the Name of Jesus.",
                "Release all the big spiritual missiles against them ie. Fire of God.",
                "Soak yourself and your loved ones in the blood of Jesus and pronounce the blessings of the Lord abundantly upon yourself.",
                "Be prepared to do this repeatedly for many days and nights."
        );
        
        // Heading for the numbered steps below; the body is an empty string and the step list
        // follows as a separate item.
        items.add(new DreamContentItem(
                "Steps to Take After a Bad Dream",
                2,
                ""
        ));
        
        // Takes the same int argument as the later way-out list, so both lists are built as the
        // same kind of item.
        DreamContentItem stepsItem = new DreamContentItem(5);
        // Uses the fixed-size list built above.
        stepsItem.listItems = stepsAfterBadDream;
        // Added directly after its heading item, so the steps appear beneath it.
        items.add(stepsItem);
        
        // Prayer for Cancelling a Bad Dream
        items.add(new DreamContentItem(
                "Cancelling a Bad Dream",
                6,
                "I cancel that negative dream I just had about ........ (Fill in the blanks) in the Name of Jesus. I decree that it shall NOT manifest in the physical in Jesus Name. I release the fire of God on every satanic actor in that dream. I plead the blood of Jesus and I hold up the banner of victory in Christ Jesus. Let the angels of the Lord go on a search and destroy mission to destroy every power programmed to attack me in the dream. Henceforth, let nothing trouble me in the dream for I bear on my body the marks of the Lord Jesus Christ. Amen"
        ));
        
        // Interpreting common dream symbols
        items.add(new DreamContentItem(
                "Interpreting Common Dream Symbols",
                1,
                "Understanding the symbols in your dreams can provide insight into spiritual attacks."
        ));
        
        // A mutable ArrayList, unlike the Arrays.asList lists; it is assigned to tableRows rather
        // than listItems once all rows are added.
        ArrayList<DreamSymbol> dreamSymbols = new ArrayList<>();
        // Each entry pairs a dream scenario (first argument) with its stated meaning (second), and
        // rows are kept in insertion order.
        dreamSymbols.add(new DreamSymbol("Car Brakes Don't Work", "Enemy trying to take control. Your destiny is under attack."));
        dreamSymbols.add(new DreamSymbol("Person who Passed Away Takes Something", "Spiritual link needs to be broken."));
        dreamSymbols.add(new DreamSymbol("Being Arrested", "Fallen into the trap of spirits which engineer bondage."));
        dreamSymbols.add(new DreamSymbol("Wandering Around in a Bush", "Spirit of confusion is at work."));
        dreamSymbols.add(new DreamSymbol("Bulls or Cows Chasing You", "Witchcraft spirits are after you."));
        dreamSymbols.add(new DreamSymbol("Scorpion Attacking You", "Very wicked and aggressive enemies."));
        dreamSymbols.add(new DreamSymbol("Lost Your Clothes", "Spiritual robbers are working against you."));
        dreamSymbols.add(new DreamSymbol("Walking around barefoot", "Shame, demotion and hardship."));
        dreamSymbols.add(new DreamSymbol("Flood carrying things away", "Evil consultants have been engaged to fight you."));
        dreamSymbols.add(new DreamSymbol("Seeing yourself flying", "You have been initiated into witchcraft."));
        dreamSymbols.add(new DreamSymbol("Being arraigned before a judge", "Someone is placing curses on you."));
        dreamSymbols.add(new DreamSymbol("Being driven to an unknown destination", "Some other power outside the Holy Spirit is in control of your life."));
        dreamSymbols.add(new DreamSymbol("Surrounded by bees", "You are under attack by strong, highly organised enemies that will stop at nothing to destroy you."));
        dreamSymbols.add(new DreamSymbol("Climbing a hill with difficulty", "Serious obstacles have been placed on your path of progress."));
        dreamSymbols.add(new DreamSymbol("Teeth falling out", "There\u2019s trouble ahead."));
        dreamSymbols.add(new DreamSymbol("Lights going out", "A time of tribulation is just around the corner."));
        dreamSymbols.add(new DreamSymbol("Picking up coins", "You are under attack by the spirits of poverty."));
        dreamSymbols.add(new DreamSymbol("Playing on a losing team", "Significant breakthrough is interrupted."));
        dreamSymbols.add(new DreamSymbol("Strong winds blowing against you", "The spirits of sudden destruction have been unleashed against you."));
        dreamSymbols.add(new DreamSymbol("Wild animals charging at you", "Represent raging and violent enemies."));
        dreamSymbols.add(new DreamSymbol("Seeing yourself being buried", "The spirit of death and hell is after you."));
        dreamSymbols.add(new DreamSymbol("Shedding tears", "The spirit of depression and heaviness wants to afflict you."));
        dreamSymbols.add(new DreamSymbol("Stagnant or dirty water", "Seeing stagnant water means your spiritual life is being polluted."));
        dreamSymbols.add(new DreamSymbol("Loss of hair or cutting of hair", "Losing your hair in the dream means a loss of glory and honor."));
        dreamSymbols.add(new DreamSymbol("Begging", "If you see yourself as a beggar or begging, the curse of poverty is on your life."));
        dreamSymbols.add(new DreamSymbol("Travelling on an endless journey", "If you see yourself travelling on a journey that never ends, it means the spirits of vagabond are on you."));
        dreamSymbols.add(new DreamSymbol("Being driven by an unknown person", "Means you have surrendered control of your life to evil manipulators, who will end up diverting your destiny."));
        dreamSymbols.add(new DreamSymbol("Doors closing before you enter", "Or something finishing before it gets to your turn to receive your own, means that the spirit of \u201cfailure at the edge of miracles\u201d is working in your life."));
        dreamSymbols.add(new DreamSymbol("Poverty", "To dream you are poor means an area of your life (not necessarily finances) has been traded out, exchanged or transferred to another."));
        dreamSymbols.add(new DreamSymbol("Always sitting for examinations", "And not able to complete before waking up indicates obstacles on your way of progress."));
        dreamSymbols.add(new DreamSymbol("Dream of death", "You should rise up and begin to cancel every ordinance of death and hell against your life and your loved ones."));
        dreamSymbols.add(new DreamSymbol("Consulting Psychics or mediums", "Means that evil counselors are at work against you to divert your destiny, lead you astray and push you away from the will of God."));
        dreamSymbols.add(new DreamSymbol("Cancers", "Cancer in the dream is a clear indication that there is satanic plantations that need to be uprooted from your body."));
        dreamSymbols.add(new DreamSymbol("Carrying a basket on your head", "Carrying a basket on your head signifies the spirit of profitless hard work."));
        dreamSymbols.add(new DreamSymbol("Bats flying around", "Means spiritual blindness."));
        dreamSymbols.add(new DreamSymbol("See animals in your dream", "To see animals in your dream generally gives you a clue to the spiritual challenges coming against you."));
        dreamSymbols.add(new DreamSymbol("Dreams of being abandoned", "Means rejection."));
        dreamSymbols.add(new DreamSymbol("Dreams having to do with abortion", "Means your virtues (God-given endowments) are being withdrawn from your life."));
        dreamSymbols.add(new DreamSymbol("Dreams of contact with dead parents", "Means you have ancestral covenants working against you."));
        dreamSymbols.add(new DreamSymbol("Dreams of being attacked by armed persons", "Means a conspiracy is being hatched against your life and interests."));
        dreamSymbols.add(new DreamSymbol("Dreams of bleeding", "Dreams of bleeding means the loss of virtues, which could translate into physical losses such as the loss of a job, loved ones, finances or even good health."));
        dreamSymbols.add(new DreamSymbol("Dreams of seeing cobwebs", "Dreams of seeing cobwebs means hindrances designed to prevent you from fulfilling your purpose in life."));
        dreamSymbols.add(new DreamSymbol("Dreams of putting on earrings", "Means you have been sold into slavery."));
        dreamSymbols.add(new DreamSymbol("Dreams of wearing wigs", "Means false or counterfeit glory."));
        dreamSymbols.add(new DreamSymbol("Dreams of being handcuffed", "Means spiritual captivity, and it could translate into the physical where you find yourself in a situation that is extremely difficult to extricate yourself from."));
        dreamSymbols.add(new DreamSymbol("Dreams of being at a funeral", "Whether it is your funeral or someone else\u2019s means the spirit of death is pursuing you."));
        dreamSymbols.add(new DreamSymbol("Dreams of appearing before great mountains", "Means great difficulties are ahead."));
        dreamSymbols.add(new DreamSymbol("Dreams of climbing with difficulty", "Same as appearing before great mountains\u2026"));
        dreamSymbols.add(new DreamSymbol("Dreams of being accused in court", "Means you are being cursed."));
        dreamSymbols.add(new DreamSymbol("Dreams of seeing padlocks", "Means your destiny has been locked up."));
        dreamSymbols.add(new DreamSymbol("Dreams of wearing tattered clothes", "Means poverty, shame and disgrace has been programmed into the life of that person in the spirit."));
        dreamSymbols.add(new DreamSymbol("Dreams of eating", "Means that your spirit man is very dull and weak, and is not strong enough to withstand satanic activities against you."));
        dreamSymbols.add(new DreamSymbol("Dreams of cooking for hours on end", "Means that you are engaged in unprofitable or fruitless hard work."));
        dreamSymbols.add(new DreamSymbol("Dreams of vehicle breaking down while travelling", "Means hindrances and blockages targeted against your wheels of progress."));
        dreamSymbols.add(new DreamSymbol("Dreams of entering vehicles or aircraft", "And not knowing the destination means the spirit of vagabond. The wondering spirit is at work again."));
        dreamSymbols.add(new DreamSymbol("Dreams of darkness of any form", "Signify the presence of evil powers."));
        dreamSymbols.add(new DreamSymbol("Dreams of being shot", "Means you have satanic hunters firing arrows into your life."));
        dreamSymbols.add(new DreamSymbol("Dreams of being naked", "Means the enemy wants to disgrace you, period!"));
        dreamSymbols.add(new DreamSymbol("Dreams of seeing yourself in chains", "Signify slavery either in a particular area of your life, or a total way."));
        dreamSymbols.add(new DreamSymbol("Dreams of having your things stolen", "Means significant loss of your goods or property."));
        dreamSymbols.add(new DreamSymbol("Dreams of having your wedding dress stolen", "Is advanced warning that the spirits of marriage destruction are working against you."));
        dreamSymbols.add(new DreamSymbol("Dreams of having your Bible stolen", "Means someone is trying to take away your spirituality and cause your love for Jesus to run cold."));
        dreamSymbols.add(new DreamSymbol("Dreams of getting confused", "Means arrows of confusion have been fired against you."));
        dreamSymbols.add(new DreamSymbol("Dreams of having your clothes torn", "Means judgement has been passed against you in the spirit realm."));
        dreamSymbols.add(new DreamSymbol("Dreams of being cursed", "Means a satanic embargo has been placed on your progress in life."));
        dreamSymbols.add(new DreamSymbol("Dreams of having sex", "Means you have a spirit spouse who will do everything in its power to destroy your earthly marriage, just to keep you for themselves."));
        dreamSymbols.add(new DreamSymbol("Dreams of being amputated", "Means significant and permanent loss, resulting in deep feelings of frustration, powerlessness and helplessness."));
        dreamSymbols.add(new DreamSymbol("Dreams of going back to childhood days", "Means retardation, backward progress and stagnancy \u2026"));
        dreamSymbols.add(new DreamSymbol("Dreams of nursing or breastfeeding a strange baby", "Means your virtues are being spiritually withdrawn."));
        dreamSymbols.add(new DreamSymbol("Dreams of losing your shoes", "Is a sign of marital failure looming on the horizon."));
        dreamSymbols.add(new DreamSymbol("Dreams of losing your key", "Signify a loss of spiritual authority and power."));
        dreamSymbols.add(new DreamSymbol("Dreams of dogs attacking you", "Means sexual demons have been programmed into your life. You\u2019ll have to pray hard not to fall into sexual sins."));
        dreamSymbols.add(new DreamSymbol("Dreams of cats attacking you", "Means you are laboring under witchcraft attacks."));
        dreamSymbols.add(new DreamSymbol("Dreams of serpents", "Means you are under attack by wickedly intelligent enemies on a mission to steal, to kill and to destroy."));
        dreamSymbols.add(new DreamSymbol("Dreams of crocodile", "Means you have strong links with terrible spirits living in the water kingdom."));
        dreamSymbols.add(new DreamSymbol("Dreams of drinking alcohol", "Introduce confusion in the life of a person. \u2026"));
        dreamSymbols.add(new DreamSymbol("Dreams of being exhausted always", "Signify spiritual sluggishness."));
        dreamSymbols.add(new DreamSymbol("If you find yourself vomiting in the dream", "Could signify an ejection of evil spiritual materials from your body."));
        dreamSymbols.add(new DreamSymbol("Dream of rotten fruit or eggs", "If you find yourself with rotten fruit or eggs in the dream you need to rise up and pray against devourers, emptiers and wasters on assignment to destroy the works of your hands."));
        dreamSymbols.add(new DreamSymbol("If you find yourself in the midst of people wearing uniforms", "Especially black regalia, it\u2019s probably that you come from a long line of occult people and your entire bloodline has been covenanted to deities you know nothing about"));
        dreamSymbols.add(new DreamSymbol("Slow moving animals in the dream", "If you constantly see slow moving animals in the dream, it means you are operating with the tortoise and snail anointing."));
        // The last row; the table is complete before it is attached to its item below.
        dreamSymbols.add(new DreamSymbol("Seeing a multitude of flies", "Seeing a multitude of flies in the dream mean the witchcraft devourers have been programmed against your source of income and sustenance."));
        
        // Add table to content
        DreamContentItem symbolsItem = new DreamContentItem(7);
        // This item gets tableRows instead of listItems, so its content is the symbol pairs rather
        // than a string list.
        symbolsItem.tableRows = dreamSymbols;
        // Added directly after the "Interpreting Common Dream Symbols" heading, so the table sits
        // under that introduction.
        items.add(symbolsItem);
        
        // WAY OUT
        items.add(new DreamContentItem(
                "WAY OUT",
                1,
                ""
        ));
        
        // A fixed-size list built the same way as the steps list, placed under the "WAY OUT"
        // heading added just above.
        List<String> wayOut = Arrays.asList(
                "One, you must give your life to Christ and experience the new birth.",
                "Complete dedication and consecration of your life to the Lord. This means yielding everything about your life to the Lord, totally. Once this is done, the enemy cannot bewitch you.",
                "You must not be a satanic broadcasting station.",
                "You must pray for the anointing of the Holy Spirit to fall upon you.",
                "You must pray anti-dream attack prayers that will barricade your dreams by fire so that you do not start dreaming about what you should not.",
                "Learn the principle of spiritual warfare.",
                "You must be completely holy. Your level of holiness will determine how far the enemy will go in your life."
        );
        
        // Takes the same int argument as stepsItem and also carries only listItems.
        DreamContentItem wayOutItem = new DreamContentItem(5);
        // Assigned before the item is added, keeping every item complete when the adapter is
        // created.
        wayOutItem.listItems = wayOut;
        // Added right after the "WAY OUT" heading, so the points appear under it.
        items.add(wayOutItem);
        
        // Prayer points
        items.add(new DreamContentItem(
                "Prayer Points",
                1,
                ""
        ));
        
        // The final content list; it appears last because it is added last.
        List<String> prayerPoints = Arrays.asList(
                "Every satanic bondage from evil dreams programmed into my destiny, scatter, in the name of Jesus.",
                "Every sickness introduced into my system as a result of evil dreams, die, in the name of Jesus.",
                "Every dream of failure in my past, die, in Jesus' name.",
                "Every witchcraft caterer pursuing me in the dream, die, in Jesus' name.",
                "Every satanic dream attached to my progress, die, in the name of Jesus.",
                "Every dream prison, break, in the name of Jesus.",
                "I fire back every arrow of witchcraft fired into my dream, in Jesus' name.",
                "Every evil dream of the past affecting my life now, die, in the name of Jesus.",
                "Every witchcraft serpent attacking me in the dream, die in the name of Jesus.",
                "Every arrow fired against my marriage in the dream, die, in Jesus' name.",
                "Every good thing I have lost to evil dreams, I re-possess you back, in the name of Jesus.",
                "Every agent of darkness in my dream life, fall down and die, in Jesus' name.",
                "I withdraw my virtues from the cage of darkness, in the name of Jesus.",
                "I destroy by Holy Ghost fire, every food bank and feeding table of satan, in Jesus' Name.",
                "I denounce, reject, cancel, annul, disengage, disentangle and disconnect myself from any demonic yoke, in Jesus' Name.",
                "By Holy Ghost fire, I cut off forever, any dedication or hidden covenant entered unconsciously with satanic agents, in Jesus' Name.",
                "I activate, revive, reawaken, and renew the blood covenant I have with our Lord, Jesus Christ ratified by Holy Ghost fire.",
                "I sever by the Holy Ghost fire, any foreign food, demonic token, object, implantation or infiltration in my spirit soul and body in Jesus name.",
                "I invoke the cleansing and detoxification power of the Blood of Jesus to neutralize every demonic food eaten in my dream in the Name of Jesus Christ.",
                "By Holy Ghost fire, I Kill all evil dreams in Jesus Name.",
                "My body is the sacred temple of the Holy Ghost. Therefore, every sickness fashioned in my body by demonic deposit is expelled by fire.",
                "No weapon fashioned against me shall prosper. I walk in vibrant health, divine promotion, wellness, and wholeness in Jesus' Name.",
                "I speak blessings, peace, grace, mercy, goodness, love, light, and divine life to my sleep and dream, in Jesus' Name.",
                "I am beloved and highly favored of the Lord. He giveth me sound sleep and sweet dreams in Jesus' Name.",
                "I make these prevailing prayers, fervent petitions, prophetic decrees and declarations, in Jesus' Name."
        );
        
        // Takes a different int argument from the step and way-out lists although it also carries
        // only listItems.
        DreamContentItem prayerPointsItem = new DreamContentItem(8);
        // Fixed-size list, as with the other Arrays.asList lists.
        prayerPointsItem.listItems = prayerPoints;
        // The last item, so it is the bottom of the screen; the adapter is created only after this
        // point.
        items.add(prayerPointsItem);
        
        // Initialize adapter and set to RecyclerView
        adapter = new DreamContentAdapter(this, items);
        
        // Shared RecyclerView setup helper
        StringFormatter.setupRecyclerView(1, recyclerView);
        // Attached after the shared setup call and before ScrollViewUtils.apply. Mobile Ads is
        // initialised only after the list is built, so ad startup cannot delay or block the
        // content.
        recyclerView.setAdapter(adapter);
        
        // Shared RecyclerView configuration
        ScrollViewUtils.apply(recyclerView);
        
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, new AdsInitListener(this, 4));
    }

    /**
     * Load an interstitial ad that will be shown when user attempts to exit
     */
    public static void loadInterstitialAd(DreamActivities activities) {
        // Prevent multiple ad loading requests
        if (activities.adLoading) {
            // Returns early so that a second call while adLoading is true starts no second
            // request.
            Log.d("DreamActivities", "Ad is already loading, skipping...");
            // Leaves adLoading unchanged; the flag is still true from the request that is already
            // pending.
            return;
        }
        
        // Set before the request is made, so any call that arrives while the request is being
        // built or pending sees true and returns.
        activities.adLoading = true;
        // The request object wraps a DispatchHolder and is passed to the load call below.
        f_2 adRequest = new f_2(new DispatchHolder(26));
        // The activity is passed both as the load context and to the callback's constructor; the
        // result is handled through that callback rather than returned here.
        a_2.load(activities, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialLoadCallback(activities, 22));
    }
    
    /**
     * Safely finish the activity, handling any potential errors
     */
    public final void finishSafely() {
        // Cancels any pending fallback so it cannot run a second exit after this one; both null
        // checks cover calls made before an ad was ever shown.
        if (handler != null && timeoutRunnable != null) {
            // After this, the timeout from showAdAndExit will not fire for this exit.
            handler.removeCallbacks(timeoutRunnable);
        }
        // Does nothing if the activity is already finishing or destroyed, so a second call, for
        // example from the timeout after an ad flow has ended, is a no-op.
        if (!isFinishing() && !isDestroyed()) {
            // The try guards only the back-handling call; the timeout was already cancelled above.
            try {
                // Calls the parent's back handling directly. Calling this class's own
                // onBackPressed would re-enter showAdAndExit, which would return at once because
                // exiting is already true.
                super.onBackPressed();
            } catch (Exception e) {
                // Logs only the exception message before falling back.
                Log.e("DreamActivities", "Error finishing activity: " + e.getMessage());
                // Fallback when the parent's back handling throws, so the activity still closes.
                finish();
            }
        }
    }

    /**
     * Show interstitial ad before exiting, or exit directly if no ad is available
     */
    public final void showAdAndExit() {
        // Guard against multiple execution
        if (exiting) {
            // Logged only when exiting is already true, meaning an earlier exit is still in
            // progress.
            Log.d("DreamActivities", "Already processing exit, ignoring duplicate back press");
            // Returns before touching the timeout or the ad, so repeated presses cannot post extra
            // timeouts or show the ad twice.
            return;
        }

        // Set before either branch, so the direct-finish path is also protected against repeats
        // until onPause resets it.
        exiting = true;
        
        // Check if we have a valid interstitial ad
        if (interstitialAd != null && !isFinishing() && !isDestroyed()) {
            // Debug log for the ad branch; it runs before the timeout is posted.
            Log.d("DreamActivities", "Showing interstitial ad before exit");
            
            // Set a timeout to ensure activity finishes even if ad never shows/dismisses
            timeoutRunnable = new AdTimeoutRunnable(22, this);
            // Posted before show is called, so the fallback is already armed if show returns and
            // nothing further happens. With 5000 ms, it runs five seconds after this line unless
            // it is removed first.
            handler.postDelayed(timeoutRunnable, 5000); // 5-second timeout
            
            // Show the ad
            try {
                // Shows the ad with this activity as its host; finishing is then left to the ad
                // flow or to the posted timeout.
                interstitialAd.show(this);
                // Returns without calling finishSafely, so the activity stays open while the ad is
                // on screen.
                return;
            } catch (Exception e) {
                // Logs only the message, then falls through to finishing directly.
                Log.e("DreamActivities", "Error showing interstitial ad: " + e.getMessage());
                // Removes the timeout posted just above, because this path finishes right away
                // through finishSafely.
                if (handler != null && timeoutRunnable != null) {
                    // After removal, the only finish attempt left is the finishSafely call below.
                    handler.removeCallbacks(timeoutRunnable);
                }
            }
        } else {
            // No ad, or the activity is already finishing or destroyed; no timeout is posted on
            // this path.
            Log.d("DreamActivities", "No ad to show, finishing activity directly");
        }
        
        // Reached from the no-ad branch and after show throws, never after a successful show.
        finishSafely();
    }
    
    /**
     * Releases exit-related state before the framework tears the activity down.
     */
    @Override
    public final void onDestroy() {
        // Clean up resources
        if (handler != null && timeoutRunnable != null) {
            // Stops a pending timeout from running against a destroyed activity; finishSafely's
            // isDestroyed check would otherwise be the only guard.
            handler.removeCallbacks(timeoutRunnable);
        }
        // Drops this activity's reference to the ad once the activity is gone.
        interstitialAd = null;
        // Called last, after the activity's own cleanup.
        super.onDestroy();
    }

    /**
     * Every back press goes through the ad-and-exit path; the parent's back behaviour runs only
     * from finishSafely.
     */
    @Override
    public final void onBackPressed() {
        // While exiting is true, further presses are ignored inside showAdAndExit.
        showAdAndExit();
    }

    /**
     * Only the up button is handled here; every other menu item goes to the parent class.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle the home button click
        if (item.getItemId() == android.R.id.home) {
            // Uses the same guarded exit as the back button, so pressing up and back together
            // still runs only one exit.
            showAdAndExit();
            // Returning true marks the click as consumed, so the parent does not also handle it.
            return true;
        }
        // Items other than the up button are handled by the parent class.
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public final void onPause() {
        // Runs the parent's pause handling first, then clears the guard set in showAdAndExit, so a
        // back press after the activity resumes runs the full exit path again, including posting a
        // new timeout.
        super.onPause();
        // Allow a new exit attempt after the activity was paused
        exiting = false;
    }
}
