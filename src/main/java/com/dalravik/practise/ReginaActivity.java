/*
 * Builds a prayer screen entirely in code: onCreate parses an embedded JSON document, and
 * renderSections turns each section object into views and appends them to whichever layout
 * currentLayout points at. The root layout is then wrapped in a ScrollView. Leaving the screen by
 * the back key or the toolbar up arrow goes through navigateHome. It either shows the held a_2
 * object, or finishes the activity and calls loadInterstitialAd. adLoading and interstitialAd
 * together make loadInterstitialAd skip a new request while one is pending or an instance is held.
 * onCreate also submits ReginaAdsRunnable to a single-thread executor, and onDestroy shuts that
 * executor down and clears pending posts on mainHandler.
 */
package com.dalravik.practise;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.listeners.InterstitialLoadCallback;
import app.listeners.ReginaAdsRunnable;

import app.util.StringFormatter;

import app.bridge.s_2;
import app.bridge.z0_2;

import o5.f_2;

import y5.a_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReginaActivity extends s_2 {
    /**
     * Passed as the second argument to ReginaAdsRunnable when onCreate submits it to the executor.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Unit identifier passed to a_2.load on every load request.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Top-level vertical layout placed inside scrollView. container_start sections attach their
     * boxes here instead of to currentLayout.
     */
    public LinearLayout rootLayout;
    /**
     * Target for every view renderSections adds except containers. It starts as rootLayout and is
     * switched to each new container_start box, so later sections nest inside the most recent
     * container.
     */
    public LinearLayout currentLayout;
    public ScrollView scrollView;
    /**
     * While non-null, loadInterstitialAd returns early and navigateHome shows this object instead
     * of finishing the activity.
     */
    public a_2 interstitialAd;
    /**
     * Single-thread executor created in onCreate that runs ReginaAdsRunnable off the main thread.
     * It is shut down in onDestroy.
     */
    public ExecutorService executor;

    // Whether an ad load has already been started
    public final AtomicBoolean adLoading = new AtomicBoolean(false);

    // Handler reference for main thread operations
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Multiplies dp by the screen density and truncates toward zero. For example, 15 dp at density
     * 2.0 gives 30 px, and 5 dp at density 1.5 gives 7.5, which is cast to 7.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Starts loading the interstitial ad.
     * Ensures only one load call is active at a time.
     */
    public final void loadInterstitialAd() {
        // Check if the ad load is already in progress or if the ad is already loaded
        if (adLoading.get() || interstitialAd != null) {
            Log.d("AdMob", "Ad is already loading or loaded. Skipping new load request.");
            return;
        }

        // Set the flag to true to indicate the load process has started
        adLoading.set(true);
        // The request is built from a z0_2 constructed with 26 and passed unchanged to a_2.load
        // below.
        f_2 adRequest = new f_2(new z0_2(26));

        // The load completes later through InterstitialLoadCallback, which receives this activity.
        // This method never clears adLoading, so every later call returns early while the flag
        // stays true.
        a_2.load(
                this,
                AD_UNIT_ID,
                adRequest,
                new InterstitialLoadCallback(this, 8)
        );
    }

    /**
     * Walks data.sections in array order and appends views per section type; a type matching no
     * case adds nothing and is skipped. A missing required key makes getString, getBoolean or
     * getJSONArray throw JSONException. That aborts the loop and leaves already rendered sections
     * in place. With the embedded data, the first entry creates a container, and the header, two
     * cards, divider and attribution that follow all land inside it.
     */
    public final void renderSections(JSONObject data) throws JSONException {
        JSONArray sections = data.getJSONArray("sections");

        for (int i = 0; i < sections.length(); i++) {
            JSONObject section = sections.getJSONObject(i);
            // getString throws when type is absent, and matching against the case labels is exact
            // and case-sensitive.
            String type = section.getString("type");

            switch (type) {
                // A header adds three views in order: a bold centered title, an italic subtitle
                // and a character rule. Both title and subtitle keys are required.
                case "header":
                    String title = section.getString("title");
                    String subtitle = section.getString("subtitle");

                    TextView headerTitle = new TextView(this);
                    headerTitle.setText(title);
                    headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    headerTitle.setTypeface(null, Typeface.BOLD);
                    headerTitle.setTextColor(Color.parseColor("#8b0000"));
                    headerTitle.setGravity(Gravity.CENTER);
                    headerTitle.setPadding(0, 0, 0, dpToPx(5));
                    currentLayout.addView(headerTitle);

                    TextView headerSubtitle = new TextView(this);
                    headerSubtitle.setText(subtitle);
                    headerSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    headerSubtitle.setTypeface(null, Typeface.ITALIC);
                    headerSubtitle.setTextColor(Color.parseColor("#666666"));
                    headerSubtitle.setGravity(Gravity.CENTER);
                    headerSubtitle.setPadding(0, 0, 0, dpToPx(15));
                    currentLayout.addView(headerSubtitle);

                    TextView dividerHeader = new TextView(this);
                    // The rule is drawn as text rather than as a View, so its length comes from
                    // the character count and text size, not from the layout width.
                    dividerHeader.setText("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
                    dividerHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    dividerHeader.setTextColor(Color.parseColor("#b8860b"));
                    dividerHeader.setGravity(Gravity.CENTER);
                    dividerHeader.setPadding(0, dpToPx(10), 0, dpToPx(10));
                    currentLayout.addView(dividerHeader);
                    break;

                // A prayer card collects its title, one view per verse and the closing prayer
                // before being attached.
                case "prayer_section":
                    LinearLayout prayerCard = new LinearLayout(this);
                    prayerCard.setOrientation(LinearLayout.VERTICAL);
                    prayerCard.setBackgroundColor(Color.parseColor("#fafafa"));
                    prayerCard.setPadding(dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15));

                    LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    // Margins are left, top, right and bottom in pixels, so the card is inset 4 dp
                    // on the left only, with 15 dp above and 30 dp below.
                    cardParams.setMargins(dpToPx(4), dpToPx(15), 0, dpToPx(30));
                    prayerCard.setLayoutParams(cardParams);

                    TextView prayerTitle = new TextView(this);
                    String prayerTitleText = section.getString("title");
                    // getBoolean throws when has_cross is absent, so every prayer_section must
                    // carry it. When it is true, " †" is appended; for example, "Queen of Heaven"
                    // becomes "Queen of Heaven †".
                    if (section.getBoolean("has_cross")) {
                        prayerTitleText = StringFormatter.concat(prayerTitleText, " †");
                    }
                    prayerTitle.setText(prayerTitleText);
                    prayerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    prayerTitle.setTypeface(null, Typeface.BOLD);
                    prayerTitle.setTextColor(Color.parseColor("#8b0000"));
                    prayerTitle.setGravity(Gravity.CENTER);
                    prayerTitle.setPadding(0, dpToPx(10), 0, dpToPx(15));
                    prayerCard.addView(prayerTitle);

                    // An empty verses array adds no verse lines, but the title and closing prayer
                    // are still added.
                    JSONArray verses = section.getJSONArray("verses");
                    for (int j = 0; j < verses.length(); j++) {
                        JSONObject verse = verses.getJSONObject(j);
                        String label = verse.getString("label");
                        String text = verse.getString("text");

                        TextView verseText = new TextView(this);
                        // The spans below cover indices 0 to label.length(), so they style only
                        // the label as long as fullText begins with it. For example, the label
                        // "V." covers indices 0 to 2.
                        String fullText = StringFormatter.join(label, " ", text);

                        SpannableString spannable = new SpannableString(fullText);
                        // Both spans share the same range: the label gets the title color and
                        // bold, while the rest keeps the text color set on the TextView below.
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#8b0000")),
                                0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                                0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        verseText.setText(spannable);
                        verseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        verseText.setTextColor(Color.parseColor("#333333"));
                        verseText.setPadding(0, dpToPx(5), 0, dpToPx(5));
                        prayerCard.addView(verseText);
                    }

                    TextView finalPrayer = new TextView(this);
                    // final_prayer is required. A missing key throws here, before the card is
                    // attached.
                    finalPrayer.setText(section.getString("final_prayer"));
                    finalPrayer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    finalPrayer.setTypeface(null, Typeface.ITALIC);
                    finalPrayer.setTextColor(Color.parseColor("#333333"));
                    finalPrayer.setPadding(0, dpToPx(15), 0, 0);
                    prayerCard.addView(finalPrayer);

                    // The card is attached only after all its children, so an exception above
                    // leaves no partial card on screen.
                    currentLayout.addView(prayerCard);
                    break;

                // A divider uses layout-param margins rather than padding, giving 30 dp of space
                // above and below the rule inside currentLayout.
                case "divider":
                    TextView divider = new TextView(this);
                    divider.setText("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
                    divider.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    divider.setTextColor(Color.parseColor("#d4af37"));
                    divider.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    dividerParams.setMargins(0, dpToPx(30), 0, dpToPx(30));
                    divider.setLayoutParams(dividerParams);
                    currentLayout.addView(divider);
                    break;

                case "attribution":
                    // The text may hold a newline character from the JSON escape, which the
                    // TextView shows as a line break.
                    String text = section.getString("text");
                    TextView attribution = new TextView(this);
                    attribution.setText(text);
                    attribution.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    attribution.setTextColor(Color.parseColor("#999999"));
                    attribution.setGravity(Gravity.CENTER);
                    attribution.setPadding(0, dpToPx(20), 0, 0);
                    currentLayout.addView(attribution);
                    break;

                // The new white box is attached to rootLayout, not to currentLayout, so containers
                // never nest inside one another.
                case "container_start":
                    LinearLayout container = new LinearLayout(this);
                    container.setOrientation(LinearLayout.VERTICAL);
                    container.setBackgroundColor(Color.WHITE);
                    container.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
                    // setElevation takes pixels, so dpToPx keeps the shadow depth the same across
                    // densities.
                    container.setElevation(dpToPx(4));

                    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    containerParams.setMargins(0, dpToPx(10), 0, dpToPx(10));
                    container.setLayoutParams(containerParams);

                    rootLayout.addView(container);
                    // No section type switches back to rootLayout, so every later section goes
                    // into this box. Because currentLayout is a field, the switch also carries
                    // into any later renderSections call.
                    currentLayout = container;
                    break;
            }
        }
    }

    /**
     * Navigates back to the home screen, showing an ad first if available.
     */
    public final void navigateHome() {
        // In the show branch finish is not called, so the activity stays open at this point. In
        // the other branch the activity finishes and a new load is requested for a later exit.
        if (interstitialAd != null) {
            Log.d("AdMob", "Showing interstitial ad before navigating home.");
            interstitialAd.show(ReginaActivity.this);
        } else {
            Log.d("AdMob", "Interstitial ad not ready. Navigating home directly.");
            try {
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }
            // Try loading an ad for the next time the user leaves the screen.
            loadInterstitialAd();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The view tree is built before setContentView, and rootLayout is added to scrollView only
        // after renderSections has filled it.
        super.onCreate(savedInstanceState);

        // The executor is created before the ReginaAdsRunnable submission at the end of onCreate.
        executor = Executors.newSingleThreadExecutor();

        scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.parseColor("#f8f5f0"));
        // Stretches rootLayout to at least the viewport height when the content is shorter.
        scrollView.setFillViewport(true);

        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setPadding(0, dpToPx(20), 0, dpToPx(20));
        // This must be set before renderSections, which adds every non-container view to
        // currentLayout.
        currentLayout = rootLayout;

        try {
            // A parse or render failure is only printed, so the screen still appears with whatever
            // views were added before the failure.
            JSONObject reginaData = new JSONObject("{\n" +
                    "  \"sections\": [\n" +
                    "    {\n" +
                    "      \"type\": \"container_start\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"type\": \"header\",\n" +
                    "      \"title\": \"Regina Caeli\",\n" +
                    "      \"subtitle\": \"Marian Antiphon for Eastertide\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"type\": \"prayer_section\",\n" +
                    "      \"title\": \"Queen of Heaven\",\n" +
                    "      \"has_cross\": true,\n" +
                    "      \"subtitle\": \"English\",\n" +
                    "      \"verses\": [\n" +
                    "        {\"label\": \"V.\", \"text\": \"Queen of Heaven, rejoice, alleluia.\"},\n" +
                    "        {\"label\": \"R.\", \"text\": \"For He whom you did merit to bear, alleluia.\"},\n" +
                    "        {\"label\": \"V.\", \"text\": \"Has risen, as he said, alleluia.\"},\n" +
                    "        {\"label\": \"R.\", \"text\": \"Pray for us to God, alleluia.\"},\n" +
                    "        {\"label\": \"V.\", \"text\": \"Rejoice and be glad, O Virgin Mary, alleluia.\"},\n" +
                    "        {\"label\": \"R.\", \"text\": \"For the Lord has truly risen, alleluia.\"}\n" +
                    "      ],\n" +
                    "      \"final_prayer\": \"Let us pray. O God, who gave joy to the world through the resurrection of Thy Son, our Lord Jesus Christ, grant we beseech Thee, that through the intercession of the Virgin Mary, His Mother, we may obtain the joys of everlasting life. Through the same Christ our Lord. Amen.\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"type\": \"divider\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"type\": \"prayer_section\",\n" +
                    "      \"title\": \"Regina Caeli\",\n" +
                    "      \"has_cross\": true,\n" +
                    "      \"subtitle\": \"Latin\",\n" +
                    "      \"verses\": [\n" +
                    "        {\"label\": \"V.\", \"text\": \"Regina caeli, laetare, alleluia.\"},\n" +
                    "        {\"label\": \"R.\", \"text\": \"Quia quem meruisti portare, alleluia.\"},\n" +
                    "        {\"label\": \"V.\", \"text\": \"Resurrexit, sicut dixit, alleluia.\"},\n" +
                    "        {\"label\": \"R.\", \"text\": \"Ora pro nobis Deum, alleluia.\"},\n" +
                    "        {\"label\": \"V.\", \"text\": \"Gaude et laetare, Virgo Maria, alleluia.\"},\n" +
                    "        {\"label\": \"R.\", \"text\": \"Quia surrexit Dominus vere, alleluia.\"}\n" +
                    "      ],\n" +
                    "      \"final_prayer\": \"Oremus. Deus, qui per resurrectionem Filii tui, Domini nostri Iesu Christi, mundum laetificare dignatus es: praesta, quaesumus; ut per eius Genetricem Virginem Mariam, perpetuae capiamus gaudia vitae. Per eundem Christum Dominum nostrum. Amen.\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"type\": \"attribution\",\n" +
                    "      \"text\": \"This prayer is recited during Eastertide (from Easter Day through Pentecost).\\nThe Regina Caeli replaces the Galnonia during this time.\"\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}");
            renderSections(reginaData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A ScrollView takes a single child, so all content hangs off rootLayout.
        scrollView.addView(rootLayout);
        setContentView(scrollView);

        try {
            setTitle("Regina Caeli Prayers");
            // The action bar can be absent, so the up arrow is configured only when it exists.
            // Tapping the arrow reaches the android.R.id.home branch of onOptionsItemSelected.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }

        // Start the ad work on the background executor
        executor.execute(new ReginaAdsRunnable(this, DEFAULT_VALUE));
    }

    @Override
    public final void onBackPressed() {
        // The back key takes the same path as the toolbar arrow. super.onBackPressed is not
        // called, so closing depends on navigateHome.
        navigateHome();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the up arrow is handled here; other items go to the superclass.
        if (itemId == android.R.id.home) {
            navigateHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (executor != null && !executor.isShutdown()) {
            // shutdownNow attempts to interrupt a running task and drops queued ones.
            executor.shutdownNow();
        }
        // A null token removes every pending post on mainHandler, so none runs after destruction.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
