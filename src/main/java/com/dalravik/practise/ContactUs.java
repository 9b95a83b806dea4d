/*
 * Contact screen that wires four buttons to one click handler, which launches an outside app for
 * each: the store listing for this package, a chat link, the phone dialer and a mail composer.
 * onCreate sets the layout, title and listeners, adds over-scroll to the scroll view, then
 * configures the action bar a second time inside a guarded block that logs instead of failing.
 * Launch failures are printed or shown as a short toast, and the screen itself stays open.
 */
package com.dalravik.practise;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import actionbar.ActionBarHelper;
import app.bridge.BaseActivity;

import java.util.Objects;

import app.scroll.ScrollViewUtils;

public class ContactUs extends BaseActivity implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_contact_us);

        ActionBarHelper actionBar = getActionBarHelper();
        // Throws NullPointerException when there is no action bar helper, which ends onCreate
        // before any button gets its listener.
        Objects.requireNonNull(actionBar);
        actionBar.setTitle("Contact us");
        
        Button rateButton = findViewById(R.id.rate);
         // The activity is the listener for all four buttons, and onClick tells them apart by view
         // id.
         rateButton.setOnClickListener(this);
        
        Button whatsappButton = findViewById(R.id.whats);
         whatsappButton.setOnClickListener(this);
        
        Button callButton = findViewById(R.id.call);
         callButton.setOnClickListener(this);
            
        Button emailButton = findViewById(R.id.email);
         emailButton.setOnClickListener(this);
         
        ScrollView scrollView = findViewById(R.id.scrollView);

                    // A missing scroll view is not tolerated here: the exception is thrown outside
                    // any try, so onCreate fails.
                    if (scrollView != null) {
                        ScrollViewUtils.setUpOverScroll(scrollView);
                    } else {
                        throw new NullPointerException("The ID was not found");
                    }
        
        
        try {
            // Skips the action bar setup if the activity is already closing, so nothing is applied
            // to a window on its way out.
            if (!isFinishing() && !isDestroyed()) {
                ActionBarHelper supportActionBar = getActionBarHelper();
                if (supportActionBar != null) {
                    // This title replaces the one set at the start of onCreate, since it is
                    // applied last.
                    supportActionBar.setTitle("Contact US");
                    supportActionBar.setDisplayHomeAsUpEnabled(true);
                    supportActionBar.enableHomeButton();

                    // Try to set the home indicator, but handle potential resource not found error
                    try {
                        // Only a missing drawable is caught here, which keeps the default up
                        // indicator; other errors reach the outer handlers.
                        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                    } catch (Resources.NotFoundException e) {
                        Log.w("ContactUs", "Home indicator drawable not found, using default", e);
                    }

                    Log.d("ContactUs", "Action bar setup completed successfully");
                } else {
                    Log.w("ContactUs", "ActionBar is null, cannot setup");
                }
            } else {
                Log.w("ContactUs", "Activity is finishing/destroyed, skipping action bar setup");
            }
        } catch (IllegalStateException e) {
            // The handlers run from specific to general, so each failure is logged with its own
            // message and onCreate continues.
            Log.e("ContactUs", "Illegal state when setting up action bar", e);
        } catch (NullPointerException e) {
            Log.e("ContactUs", "Null pointer exception in action bar setup", e);
        } catch (Exception e) {
            Log.e("ContactUs", "Unexpected error setting up action bar", e);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on views with any other id are ignored.
        if (v.getId() == R.id.rate) {
            try {
                // Try to open Play Store app
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                // Play Store app is not available
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.whats) {
            // WhatsApp number redirection
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // If no app handles the link, the fallback below sets the same link again and retries
            // once; a second failure shows a toast, while any other error on the first attempt
            // shows a generic one.
            intent.setData(Uri.parse("https://wa.me/15555550100"));
            try {
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException ex) {
                // Retry with the same WhatsApp link
                intent.setData(Uri.parse("https://wa.me/15555550100"));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Unable to open Play Store",
                                 Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Toast.makeText(this, "An error occurred", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.call) {
            // Try dialing with the phone number as data
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            intent.setData(Uri.parse("tel:+15555550100"));
            try {
                // On ActivityNotFoundException the number is retried in a form with a space after
                // the scheme; other exceptions show a generic toast.
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException ex) {
                // Fallback to simple dialer with the number
                intent.setData(Uri.parse("tel: +15555550100"));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Unable to open Play Store",
                                 Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Toast.makeText(this, "An error occurred", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.email) {
            // Mail redirection
            try {
                // ACTION_VIEW on a mailto URI lets any mail app take it; without one the error is
                // only printed and nothing is shown to the user.
                Uri uri = Uri.parse("mailto:support@contact.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                // No app can handle the mailto link
                e.printStackTrace();
            }
        }
        
    }
}
