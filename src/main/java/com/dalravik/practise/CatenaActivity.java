/*
 * Builds a scrollable, read-only page of prayer text from a JSON document embedded in onCreate,
 * turning each section into a styled TextView inside one vertical LinearLayout. onCreate parses
 * that JSON and passes it to renderSections, which appends views in array order. onCreate then
 * puts the layout in a ScrollView, sets up the support bar, and submits a CatenaAdsRunnable to a
 * single-thread executor. Back presses and the home button both go through navigateHome, which
 * shows a held interstitial if there is one, and otherwise finishes the activity and calls
 * loadInterstitialAd; the interstitialAd field and the adLoading flag are the state those two
 * methods share.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.listeners.CatenaAdsRunnable;
import app.listeners.InterstitialLoadCallback;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;

import interstitial.InterstitialAd2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.gms.ads.AdRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are public, and the activity itself is passed to InterstitialLoadCallback and
 * CatenaAdsRunnable. No method in this class assigns interstitialAd, so it stays null unless it is
 * set from outside.
 */
public class CatenaActivity extends BaseActivity {
    public static final int NONE = 0;
    /**
     * Held interstitial. navigateHome shows it when it is non-null, and loadInterstitialAd will
     * not start a new load while it is non-null.
     */
    public InterstitialAd2 interstitialAd;
    /**
     * Raised when a load starts, so loadInterstitialAd does not start a second load before the
     * first one ends. This class only ever sets it to true.
     */
    public final AtomicBoolean adLoading = new AtomicBoolean(false);
    /**
     * Vertical container that receives every view renderSections creates. It must be assigned
     * before renderSections runs, and onCreate does this before parsing the JSON.
     */
    public LinearLayout contentLayout;
    /**
     * Root content view. Its single child is contentLayout.
     */
    public ScrollView scrollView;
    /**
     * Handler bound to the main looper. onDestroy passes null to removeCallbacksAndMessages, which
     * drops every pending callback and message on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in onCreate and shut down in onDestroy. Its one worker thread runs the
     * CatenaAdsRunnable away from the UI thread.
     */
    public ExecutorService executor;

    /**
     * Converts density-independent pixels to real pixels using the current display density, and
     * the int cast truncates toward zero. For example, at density 2.0, 16 dp becomes 32 px, while
     * at density 1.5, 5 dp becomes 7.5 and then 7.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Starts an interstitial load only when none is in progress and none is held. It passes this
     * activity, an AdRequest built from a DispatchHolder, and an InterstitialLoadCallback, and the
     * result goes to that callback instead of being returned.
     */
    public final void loadInterstitialAd() {
        // Only one load at a time, and none while an ad is already held
        if (!adLoading.get() && interstitialAd == null) {
            // The flag is raised before the asynchronous load call, so a repeat call made while
            // the load is pending takes the skip branch.
            adLoading.set(true);
            DispatchHolder requestBuilder = new DispatchHolder(26);
            InterstitialAd2.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest(requestBuilder), new InterstitialLoadCallback(this, 1));
            // Returning here means the skip message below is logged only when the guard fails.
            return;
        }
        Log.d("AdMob", "Ad is already loading or loaded. Skipping new load request.");
    }

    /**
     * Walks the sections array in order and appends one view per section to contentLayout, or one
     * view per item for verse_response, so screen order matches array order. If the sections array
     * or a section's type, text or content field is missing, a JSONException stops the walk, and
     * views already added stay in place. A type that matches no case adds nothing.
     */
    public final void renderSections(JSONObject data) throws JSONException {
        JSONArray sections = data.getJSONArray("sections");

        for (int i = 0; i < sections.length(); i++) {
            JSONObject section = sections.getJSONObject(i);
            // getString throws if type is absent. String switch matching is case-sensitive, so
            // "Title" would match no case and be skipped.
            String type = section.getString("type");

            switch (type) {
                // Bold, centered text at 22 sp with only bottom padding, so it sits at the top of
                // the layout with 16 dp below it.
                case "title":
                    String titleText = section.getString("text");
                    TextView titleTextView = new TextView(this);
                    titleTextView.setText(titleText);
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    titleTextView.setTypeface(null, Typeface.BOLD);
                    titleTextView.setTextColor(Color.parseColor("#8B0000"));
                    titleTextView.setGravity(Gravity.CENTER);
                    titleTextView.setPadding(0, 0, 0, dpToPx(16));
                    contentLayout.addView(titleTextView);
                    break;

                // Same size, weight, color and centering as a title. It differs only in padding:
                // 20 dp above and 10 dp below separate it from the block before it.
                case "heading":
                    String headingText = section.getString("text");
                    TextView headingTextView = new TextView(this);
                    headingTextView.setText(headingText);
                    headingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    headingTextView.setTypeface(null, Typeface.BOLD);
                    headingTextView.setTextColor(Color.parseColor("#8B0000"));
                    headingTextView.setGravity(Gravity.CENTER);
                    headingTextView.setPadding(0, dpToPx(20), 0, dpToPx(10));
                    contentLayout.addView(headingTextView);
                    break;

                // Smaller than a heading at 19 sp, with its own color and 10 dp of padding above
                // and below.
                case "subheading":
                    String subheadingText = section.getString("text");
                    TextView subheadingTextView = new TextView(this);
                    subheadingTextView.setText(subheadingText);
                    subheadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    subheadingTextView.setTypeface(null, Typeface.BOLD);
                    subheadingTextView.setTextColor(Color.parseColor("#2980b9"));
                    subheadingTextView.setGravity(Gravity.CENTER);
                    subheadingTextView.setPadding(0, dpToPx(10), 0, dpToPx(10));
                    contentLayout.addView(subheadingTextView);
                    break;

                // Plain body text at 18 sp with 5 dp of vertical padding. No gravity is set, so it
                // stays left-aligned.
                case "normal":
                    String normalText = section.getString("text");
                    TextView normalTextView = new TextView(this);
                    normalTextView.setText(normalText);
                    normalTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    normalTextView.setTextColor(Color.parseColor("#333333"));
                    normalTextView.setPadding(0, dpToPx(5), 0, dpToPx(5));
                    contentLayout.addView(normalTextView);
                    break;

                // Body text on a shaded background, centered, so it stands out from normal
                // sections.
                case "important":
                    String importantText = section.getString("text");
                    TextView importantTextView = new TextView(this);
                    importantTextView.setText(importantText);
                    importantTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    importantTextView.setTextColor(Color.parseColor("#333333"));
                    importantTextView.setBackgroundColor(Color.parseColor("#e8f4f8"));
                    // Left padding is 15 dp and the other sides are 10 dp. Together with the 6 dp
                    // left margin below, the box is inset from the left edge only.
                    importantTextView.setPadding(dpToPx(15), dpToPx(10), dpToPx(10), dpToPx(10));
                    importantTextView.setGravity(Gravity.CENTER);

                    // MATCH_PARENT width makes the shaded background span the full layout width
                    // instead of wrapping tightly around the text.
                    LinearLayout.LayoutParams importantParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    importantParams.setMargins(dpToPx(6), dpToPx(10), 0, dpToPx(10));
                    importantTextView.setLayoutParams(importantParams);
                    contentLayout.addView(importantTextView);
                    break;

                // Centered italic body text with the same 5 dp vertical padding as normal text.
                case "sign_of_cross":
                    String signText = section.getString("text");
                    TextView signTextView = new TextView(this);
                    signTextView.setText(signText);
                    signTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    signTextView.setTypeface(null, Typeface.ITALIC);
                    signTextView.setTextColor(Color.parseColor("#333333"));
                    signTextView.setGravity(Gravity.CENTER);
                    signTextView.setPadding(0, dpToPx(5), 0, dpToPx(5));
                    contentLayout.addView(signTextView);
                    break;

                // Adds a fixed label before the text: "Who is she..." is shown as "Antiphon. Who
                // is she...". It is italic and, with no gravity set, left-aligned.
                case "antiphon":
                    String antiphonText = section.getString("text");
                    TextView antiphonTextView = new TextView(this);
                    antiphonTextView.setText("Antiphon. " + antiphonText);
                    antiphonTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    antiphonTextView.setTextColor(Color.parseColor("#333333"));
                    antiphonTextView.setTypeface(null, Typeface.ITALIC);
                    antiphonTextView.setPadding(0, dpToPx(10), 0, dpToPx(10));
                    contentLayout.addView(antiphonTextView);
                    break;

                // Shaded block with 10 dp padding on every side and 20 dp margins above and below.
                // It is full width but its text is not centered.
                case "prayer":
                    String prayerText = section.getString("text");
                    TextView prayerTextView = new TextView(this);
                    prayerTextView.setText(prayerText);
                    prayerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    prayerTextView.setTextColor(Color.parseColor("#333333"));
                    prayerTextView.setBackgroundColor(Color.parseColor("#d3f3d3"));
                    prayerTextView.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));

                    LinearLayout.LayoutParams prayerParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    prayerParams.setMargins(0, dpToPx(20), 0, dpToPx(20));
                    prayerTextView.setLayoutParams(prayerParams);
                    contentLayout.addView(prayerTextView);
                    break;

                // Expands into one TextView per item in its content array, so a block of N items
                // adds N views, not one. An empty content array adds nothing.
                case "verse_response":
                    JSONArray content = section.getJSONArray("content");
                    for (int j = 0; j < content.length(); j++) {
                        JSONObject item = content.getJSONObject(j);
                        String itemType = item.getString("type");
                        // Every item needs both type and text. Text may be empty, and the embedded
                        // data uses empty normal items as blank spacer lines.
                        String itemText = item.getString("text");

                        TextView itemTextView = new TextView(this);
                        itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        itemTextView.setTextColor(Color.parseColor("#333333"));
                        itemTextView.setPadding(0, dpToPx(2), 0, dpToPx(2));

                        // Only verse and response items can have their marker highlighted. Any
                        // other item type, such as normal, is set as plain text.
                        if (itemType.equals("verse") || itemType.equals("response")) {
                            SpannableString spannableText = new SpannableString(itemText);
                            // The spans cover characters 0 to 2, the "v." or "R." marker, so "R.
                            // Pray for us." gets only its first two characters bold and colored.
                            // The startsWith check also ensures the text has at least two
                            // characters, keeping the span end in range. The match is
                            // case-sensitive, so "V." gets no highlight.
                            if (itemText.startsWith("v.") || itemText.startsWith("R.")) {
                                spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#8B0000")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            itemTextView.setText(spannableText);
                        } else {
                            itemTextView.setText(itemText);
                        }

                        contentLayout.addView(itemTextView);
                    }
                    break;
            }
        }
    }

    /**
     * Shared exit path for back presses and the home button. When an ad is held it is shown and
     * the activity is not finished here; otherwise the activity is finished and a new load is
     * requested.
     */
    public final void navigateHome() {
        if (interstitialAd != null) {
            Log.d("AdMob", "Showing interstitial ad before navigating home.");
            // On this path nothing in this method calls finish, so the activity stays open
            // underneath the ad.
            interstitialAd.show(this);
        } else {
            Log.d("AdMob", "Interstitial ad not ready. Navigating home directly.");
            try {
                // finish only asks for the activity to close and then returns, so
                // loadInterstitialAd below still runs on this instance.
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }
            loadInterstitialAd();
        }
    }

    /**
     * The order of steps matters here. The executor exists before the runnable is submitted at the
     * end, contentLayout exists before renderSections fills it, and contentLayout is added to
     * scrollView before scrollView becomes the content view.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh executor is created on each onCreate and is shut down in onDestroy.
        executor = Executors.newSingleThreadExecutor();

        // Create main layout
        scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.parseColor("#fff5cb"));
        // Stretches contentLayout to at least the visible height when its content is shorter than
        // the screen.
        scrollView.setFillViewport(true);

        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // 10 dp of inner padding on every side. Every view renderSections adds sits inside this
        // padding.
        contentLayout.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));

        // Page content as one JSON object holding a sections array. Each entry has a type handled
        // by renderSections and either a text field or, for verse_response, a content array of
        // items that each have a type and text.
        String jsonData = "{\n" +
                "  \"sections\": [\n" +
                "    {\n" +
                "      \"type\": \"title\",\n" +
                "      \"text\": \"Opening, The Catena Legionis and Concluding Prayers\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"heading\",\n" +
                "      \"text\": \"OPENING PRAYERS\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"sign_of_cross\",\n" +
                "      \"text\": \"(Make the Sign of the Cross) In the name of the Father, and of the Son and of the Holy Spirit. Amen.\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"important\",\n" +
                "      \"text\": \"Come, O Holy Spirit, fill the hearts of Your faithful, and enkindle in them the fire of Your love.\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"verse_response\",\n" +
                "      \"content\": [\n" +
                "        {\"type\": \"verse\", \"text\": \"v. Send forth Your Spirit, O Lord, and they shall be created.\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. And You shall renew the face of the earth.\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"Let us pray.\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"God our Father, pour out the gifts of Your Holy Spirit on the world. You sent the Spirit on Your Church to begin the teaching of the gospel: now let the Spirit continue to work in the world through the hearts of all who believe. Through Christ our Lord. Amen.\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. You, O Lord, will open my lips.\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. And my tongue shall announce Your praise.\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. Incline unto my aid, O God.\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. O Lord, make haste to help me.\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. Glory be to the Father, and to the Son and to the Holy Spirit\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. As it was in the beginning, is now and ever shall be world without end. Amen.\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"\u2014Then follow five decades of the Rosary with the Hail, Holy Queen.\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. Pray for us, O holy Mother of God.\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. That we may be made worthy of the promises of Christ.\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"Let us pray.\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"O God, Whose only-begotten Son, by His life, death and resurrection, has purchased for us the rewards of eternal salvation; grant, we beseech You, that meditating upon these mysteries in the most holy Rosary of the Blessed Virgin Mary, we may imitate what they contain, and obtain what they promise. Through the same Christ our Lord. Amen.\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. Most Sacred Heart of Jesus\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. Have mercy on us.\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. Immaculate Heart of Mary\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. Pray for us.\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. St. Joseph\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. Pray for us.\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. St John the Evangelist\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. Pray for us.\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. St. Louis-Marie deMontfort\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. Pray for us.\"}\n" +
                "      ]\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"sign_of_cross\",\n" +
                "      \"text\": \"(Make the Sign of the Cross) In the name of the Father, and of the Son and of the Holy Spirit. Amen.\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"heading\",\n" +
                "      \"text\": \"THE CATENA LEGIONIS\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"antiphon\",\n" +
                "      \"text\": \"Who is she that comes forth as the morning rising, fair as the moon, bright as the sun, terrible as an army set in battle array?\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"sign_of_cross\",\n" +
                "      \"text\": \"(Make the Sign of the Cross)\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"verse_response\",\n" +
                "      \"content\": [\n" +
                "        {\"type\": \"verse\", \"text\": \"v. My soul glorifies the Lord.\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. My spirit rejoices in God, my Saviour.\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. He looks on His servant in her lowliness; henceforth all ages will call me blessed.\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. The Almighty works marvels for me. Holy His name!\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. His mercy is from age to age, on those who fear Him.\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. He puts forth His arm in strength and scatters the proud-hearted.\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. He casts the mighty from their thrones and raises the lowly.\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. He fills the starving with good things, sends the rich away empty.\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. He protects Israel His servant, remembering His mercy,\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. The mercy promised to our fathers, to Abraham and his sons for ever.\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. Glory be to the Father, and to the Son.\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. As it was in the beginning is now, and ever shall be, world without end. Amen.\"}\n" +
                "      ]\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"antiphon\",\n" +
                "      \"text\": \"Who is she that comes forth as the morning rising, fair as the moon, bright as the sun, terrible as an army set in battle array?\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"verse_response\",\n" +
                "      \"content\": [\n" +
                "        {\"type\": \"verse\", \"text\": \"v. O Mary, conceived without sin.\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. Pray for us who have recourse to you.\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"Let us pray.\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"\"},\n" +
                "        {\"type\": \"normal\", \"text\": \"O Lord Jesus Christ, our mediator with the Father, Who has been pleased to appoint the Most Blessed Virgin, Your mother, to be our mother also, and our mediatrix with You, mercifully grant that whoever comes to You seeking Your favours may rejoice to receive all of them through her. Amen.\"}\n" +
                "      ]\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"heading\",\n" +
                "      \"text\": \"CONCLUDING PRAYERS\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"sign_of_cross\",\n" +
                "      \"text\": \"(Make the Sign of the Cross) In the name of the Father, and of the Son and of the Holy Spirit. Amen.\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"normal\",\n" +
                "      \"text\": \"We fly to your patronage, O holy Mother of God; despise not our prayers in our necessities, but ever deliver us from all dangers, O glorious and blessed Virgin.\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"verse_response\",\n" +
                "      \"content\": [\n" +
                "        {\"type\": \"verse\", \"text\": \"v. Mary Immaculate, Mediatrix of all Graces (or Invocation appropriate to Praesidium)\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. Pray for us.\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. Saints Michael, Gabriel and Raphael\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. Pray for us.\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. All you heavenly Powers, Mary's Legion of Angels\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. Pray for us.\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. St. John the Baptist\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. Pray for us.\"},\n" +
                "        {\"type\": \"verse\", \"text\": \"v. Saints Peter and Paul\"},\n" +
                "        {\"type\": \"response\", \"text\": \"R. Pray for us.\"}\n" +
                "      ]\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"prayer\",\n" +
                "      \"text\": \"Confer, O Lord, on us, who serve beneath the standard of Mary, that fullness of faith in You and trust in her, to which it is given to conquer the world. Grant us a lively faith, animated by charity, which will enable us to perform all our actions from the motive of pure love of You, and ever to see You and serve You in our neighbour; a faith, firm and immovable as a rock, through which we shall rest tranquil and steadfast amid the crosses, toils and disappointments of life; a courageous faith which will inspire us to undertake and carry out without hesitation great things for your glory and for the salvation of souls; a faith which will be our Legion's Pillar of Fire \u2013 to lead us forth united \u2013 to kindle everywhere the fires of divine love \u2013 to enlighten those who are in darkness and in the shadow of death \u2013 to inflame those who are lukewarm \u2013 to bring back life to those who are dead in sin; and which will guide our own feet in the way of peace; so that \u2013 the battle of life over \u2013 our Legion may reassemble, without the loss of any one, in the kingdom of Your love and glory. Amen.\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"normal\",\n" +
                "      \"text\": \"May the souls of our departed legionaries and the souls of all the faithful departed through the mercy of God rest in peace. Amen.\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"sign_of_cross\",\n" +
                "      \"text\": \"(Make the Sign of the Cross) In the name of the Father, and of the Son and of the Holy Spirit. Amen.\"\n" +
                "    }\n" +
                "  ]\n" +
                "}";

        // A parse or field error is printed and swallowed, so the screen still appears with
        // whatever sections were added before the failure.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            renderSections(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A ScrollView can host only one direct child, which is why every section goes into
        // contentLayout and not straight into the ScrollView.
        scrollView.addView(contentLayout);
        setContentView(scrollView);

        // An exception during bar setup is logged and not rethrown, so onCreate still reaches the
        // executor submission below.
        try {
            setTitle("Catena");
            // The bar is configured only when getSupportBar returns non-null, and that check is
            // repeated through separate calls rather than a cached value. Setup enables home,
            // applies the home options and sets a left-chevron drawable as the home indicator.
            if (getSupportBar() != null) {
                getSupportBar().setHomeEnabled(true);
                getSupportBar().applyHomeOptions();
                getSupportBar().setHomeIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }

        // Submitted last, after the view tree is built. It runs on the executor's worker thread
        // and receives this activity instance.
        executor.execute(new CatenaAdsRunnable(this, 0));
    }

    /**
     * super is not called, so the default back behavior never runs. Back always goes through
     * navigateHome, which either shows the held interstitial or finishes.
     */
    @Override
    public final void onBackPressed() {
        navigateHome();
    }

    /**
     * The isShutdown check avoids shutting the executor down twice. shutdownNow interrupts a
     * running task and discards queued ones, and clearing mainHandler ensures nothing posted to it
     * runs after destruction.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button is handled the same way as back and consumed by returning
        // true. Every other menu item is passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            navigateHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
