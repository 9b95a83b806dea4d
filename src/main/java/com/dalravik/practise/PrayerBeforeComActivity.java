/*
 * Shows a fixed list of prayers as one scrolling text and lets the user share them as plain text.
 * onCreate builds the layout through initViews, then loadPrayers joins the usable entries of
 * prayers, with divider lines between them, into the text view. Both methods catch their own
 * failures and send them to showError, which logs the detail but shows a fixed toast and fallback
 * text. The close and share buttons get PrayerBeforeComClickListener instances, and sharePrayers
 * builds its text from the same array, not from what is on screen. onDestroy clears the view
 * fields, so later calls find them null.
 */
package com.dalravik.practise;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.PrayerBeforeComClickListener;

import app.bridge.s_2;

import java.util.Arrays;

public class PrayerBeforeComActivity extends s_2 {
    private static final String TAG = "PrayerBeforeComActivity";

    public TextView prayerTextView;
    public ScrollView scrollView;
    public Button closeButton;
    public Button shareButton;

    /**
     * Each entry is one prayer whose first line is its title, followed by a blank line. Both
     * loadPrayers and sharePrayers read this array and skip any entry that is null or blank after
     * trimming.
     */
    public static final String[] prayers = {
            "Prayer of St. Ambrose\n\n" +
                    "O loving Lord Jesus Christ,\n" +
                    "I, a sinner, not presuming on my own merits,\n" +
                    "but trusting in Your mercy and goodness,\n" +
                    "with fear and awe approach the table of Your most sacred banquet.\n" +
                    "For I have stained both my heart and body with many sins,\n" +
                    "and have not kept a strict guard over my mind and tongue.\n" +
                    "Wherefore, O gracious God, O awful majesty, I, a wretched creature,\n" +
                    "entangled in difficulties, have recourse to You, the fount of mercy;\n" +
                    "to You I fly for healing and take refuge under Your protection,\n" +
                    "and I ardently desire to have Him as my Savior whom I am unable to face as my Judge.\n" +
                    "To You, Lord, I show my wounds, to You I lay bare my shame.\n" +
                    "I know that my sins are many and great and on their account I am filled with fear.\n" +
                    "But I trust in Your mercy, which is endless.\n" +
                    "Look down on me, therefore, with the eyes of mercy, Lord Jesus Christ, eternal King,\n" +
                    "God and Man, crucified for men. Hear me, for my hope is in You;\n" +
                    "have mercy on me, for I am full of sin and wretchedness,\n" +
                    "You who never cease to let flow the fountain of mercy.\n" +
                    "Hail Victim of Salvation, offered for me and for all mankind on the tree of the cross.\n" +
                    "Hail, noble and precious Blood, flowing from the wounds of my crucified Lord Jesus Christ\n" +
                    "washing away the sins of the whole world.\n" +
                    "Remember, Lord, Your creature, whom You have redeemed with Your Blood.\n" +
                    "I am grieved because I have sinned. I desire to make amends for what I have done.\n" +
                    "Take away from me, therefore, O most merciful Father, all my iniquities and my sins,\n" +
                    "that, being purified both in soul and body, I may worthily partake of the Holy of Holies;\n" +
                    "and grant that this holy oblation of Your Body and Blood, of which though unworthy I purpose to partake,\n" +
                    "may be to me the remission of my sins, the perfect cleansing of all my offenses,\n" +
                    "the means of driving away all evil thoughts and of renewing all holy desires,\n" +
                    "the accomplishment of works pleasing to You,\n" +
                    "as well as the strongest defense for soul and body against the snares of my enemies.\n" +
            "Amen.",

            "Prayer of St. Thomas Aquinas\n\n" +
                    "Almighty and everlasting God,\n" +
                    "behold I come to the Sacrament of Thine only-begotten Son, our Lord Jesus Christ:\n" +
                    "I come as one infirm to the physician of life,\n" +
                    "as one unclean to the fountain of mercy,\n" +
                    "as one blind to the light of everlasting brightness,\n" +
                    "as one poor and needy to the Lord of heaven and earth.\n" +
                    "Therefore I implore the abundance of Thy measureless bounty\n" +
                    "that Thou wouldst vouchsafe to heal my infirmity, wash my uncleanness,\n" +
                    "enlighten my blindness, enrich my poverty and clothe my nakedness,\n" +
                    "that I may receive the Bread of Angels, the King of kings, the Lord of lords,\n" +
                    "with such reverence and humility, with such sorrow and devotion, with such purity and faith,\n" +
                    "with such purpose and intention as may be profitable to my soul's salvation.\n" +
                    "Grant unto me, I pray, the grace of receiving not only the Sacrament of our Lord's Body and Blood,\n" +
                    "but also the grace and power of the Sacrament.\n" +
                    "O most gracious God, grant me so to receive the Body of Thine only-begotten Son, our Lord Jesus Christ,\n" +
                    "which He took from the Virgin Mary, as to merit to be incorporated into His mystical Body,\n" +
                    "and to be numbered amongst His members.\n" +
                    "O most loving Father, give me grace to behold forever Thy beloved Son with His face at last unveiled,\n" +
                    "whom I now purpose to receive under the sacramental veil here below.\n" +
                    "\n" +
                    "Amen."
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run first: it calls setContentView and fills prayerTextView, which
        // loadPrayers writes into. Each method catches its own exceptions, so this outer catch
        // sees little beyond failures inside showError itself.
        try {
            initViews();
            loadPrayers();
        } catch (Exception e) {
            showError("Error initializing activity", e);
        }
        
        // Setup support toolbar
        try {
            this.setTitle("Prayer Before Communion");
            // getSupportActionBar can return null, for example under a theme without an action
            // bar, so every use of it here sits behind this check.
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                this.getSupportActionBar().setDisplayShowHomeEnabled(true);
                // Replaces the default up arrow with the chevron drawable. Pressing it reaches
                // onOptionsItemSelected as android.R.id.home.
                this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    /**
     * Binds the layout and styles the views. A missing scroll view or text view is logged, shown
     * as a toast and ends the method early. The buttons were already found by then, but they get
     * no click listeners. A missing button is simply left without a listener.
     */
    public final void initViews() {
        try {
            setContentView(R.layout.activity_prayer_before_com);

            scrollView = findViewById(R.id.prayer_scroll_view);
            prayerTextView = findViewById(R.id.prayer_text_view);
            closeButton = findViewById(R.id.btn_close);
            shareButton = findViewById(R.id.btn_share);

            if (scrollView == null) {
                Log.e(TAG, "ScrollView not found in layout");
                showToast("UI initialization failed: ScrollView missing");
                return;
            }

            if (prayerTextView == null) {
                Log.e(TAG, "TextView not found in layout");
                showToast("UI initialization failed: TextView missing");
                return;
            }

            if (prayerTextView != null) {
                try {
                    // The size is in sp, the TextView default unit, and the padding is in pixels.
                    // The line spacing adds 4 px to 1.2 times the font's normal spacing.
                    prayerTextView.setTextSize(16f);
                    prayerTextView.setPadding(16, 16, 16, 16);
                    prayerTextView.setLineSpacing(4f, 1.2f);
                } catch (Exception e) {
                    Log.w(TAG, "Error configuring TextView properties", e);
                }
            }

            if (closeButton != null) {
                // The two listeners differ only in the integer: 0 for the close button and 1 for
                // the share button.
                closeButton.setOnClickListener(new PrayerBeforeComClickListener(this, 0));
            }

            if (shareButton != null) {
                shareButton.setOnClickListener(new PrayerBeforeComClickListener(this, 1));
            }

        } catch (Exception e) {
            showError("Error initializing UI", e);
        }
    }

    /**
     * Builds one string from the prayers and puts it in prayerTextView. Entries that are null or
     * blank after trim are skipped with a warning, and kept entries are trimmed. If nothing
     * remains, showError puts its fallback message in the text view.
     */
    public final void loadPrayers() {
        try {
            StringBuilder prayerText = new StringBuilder();
            
            for (int i = 0; i < prayers.length; i++) {
                String prayer = prayers[i];
                
                if (prayer == null) {
                    Log.w(TAG, "Prayer at index " + i + " is null, skipping");
                    continue;
                }
                
                prayer = prayer.trim();
                if (prayer.isEmpty()) {
                    Log.w(TAG, "Prayer at index " + i + " is empty after trim, skipping");
                    continue;
                }
                
                prayerText.append(prayer);
                
                // Adds a divider after every index except the last. With the two prayers shown the
                // result is: first prayer, a blank line, 50 '═' characters, a blank line, second
                // prayer.
                if (i < prayers.length - 1) {
                    char[] chars = new char[50];
                    Arrays.fill(chars, '═');
                    String divider = new String(chars);
                    prayerText.append("\n\n").append(divider).append("\n\n");
                }
            }
            
            String finalText = prayerText.toString();
            // Empty only when every entry was skipped.
            if (finalText.isEmpty()) {
                showError("No valid prayers found", null);
                return;
            }
            
            // prayerTextView is null when initViews stopped early, or after onDestroy has cleared
            // it.
            if (prayerTextView == null) {
                Log.e(TAG, "Cannot display text: TextView is null");
                return;
            }
            
            try {
                prayerTextView.setText(finalText);
                Log.d(TAG, "Prayers loaded successfully");
            } catch (Exception e) {
                showError("Error displaying prayer text", e);
            }
            
        } catch (Exception e) {
            showError("Error loading prayers", e);
        }
    }

    /**
     * Builds a plain-text share intent from a header line plus every non-blank prayer, each
     * followed by a blank line. Unlike loadPrayers, this appends entries untrimmed and without
     * dividers. The chooser starts only if some activity can handle the intent; otherwise a toast
     * says none is available.
     */
    public final void sharePrayers() {
        try {
            // Reads the same static array that loadPrayers displays; the local name shadows the
            // field.
            String[] prayers = PrayerBeforeComActivity.prayers;
            StringBuilder shareText = new StringBuilder("Prayers Before Communion\n\n");

            for (int i = 0; i < prayers.length; i++) {
                String prayer = prayers[i];

                if (prayer == null || prayer.trim().isEmpty()) {
                    continue;
                }

                shareText.append(prayer)
                        .append("\n\n");

            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText.toString());
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Prayers Before Communion");

            // resolveActivity is null when no installed activity accepts an ACTION_SEND with
            // text/plain, and then the toast is shown instead of the chooser.
            if (shareIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(shareIntent, "Share Prayers"));
            } else {
                showToast("No apps available to share");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in sharePrayers", e);
            showToast("Unable to share prayers");
        }
    }


    /**
     * Logs message, with the stack trace when e is non-null, but shows the user a fixed toast
     * rather than message. It also overwrites prayerTextView with a restart hint, so an error
     * raised after the prayers were shown replaces them on screen.
     */
    public final void showError(String message, Exception e) {
        if (e != null) {
            Log.e(TAG, message, e);
        } else {
            Log.e(TAG, message);
        }
        
        showToast("Unable to load prayers. Please try again.");
        
        if (prayerTextView != null) {
            try {
                prayerTextView.setText("Unable to load prayers at this time. Please restart the app.");
            } catch (Exception setTextError) {
                Log.e(TAG, "Error setting fallback text", setTextError);
            }
        }
    }

    public final void showToast(String message) {
        try {
            // No toast is shown once the activity is finishing or destroyed, so late error paths
            // only log.
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(PrayerBeforeComActivity.this, message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error showing toast message", e);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up button set up in onCreate arrives here as android.R.id.home and closes the
        // activity. Returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            try {
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // Clearing the view references after super.onDestroy makes the null checks in loadPrayers
        // and showError skip views that belong to a destroyed window.
        super.onDestroy();
        prayerTextView = null;
        scrollView = null;
        closeButton = null;
        shareButton = null;
    }
}
