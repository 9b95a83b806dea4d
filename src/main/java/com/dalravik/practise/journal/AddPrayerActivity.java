/*
 * Screen for creating a prayer entry or editing an existing one. onCreate reads edit_mode and
 * prayer_id from the launching intent and builds a PrayerApiService whose base URL is resolved
 * through serverBase. It then binds the form views, fills the category spinner from CATEGORIES and
 * hands the save button to a ClickDispatcher. In edit mode with a real id it also starts a
 * PrayerApiTask wired back to this activity through a DispatchHolder. readText and validateInputs
 * work on trimmed field text and mark each bad field with an error rather than stopping at the
 * first one.
 */
package com.dalravik.practise.journal;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import com.dalravik.practise.R;
import app.listeners.ClickDispatcher;
import app.prayer3.Prayer;
import app.prayer3.PrayerApiService;
import app.prayer3.PrayerApiTask;

public class AddPrayerActivity extends BaseActivity {

    public EditText titleInput, contentInput, nameInput, countryInput;
    public Button saveButton;
    public Spinner categorySpinner;
    /**
     * Stays false unless the intent carries edit_mode; it picks the toolbar title, the button
     * label and whether a load task starts.
     */
    public boolean editMode = false;
    /**
     * -1 is the "no prayer" sentinel; it stays -1 when the intent has no extras or no prayer_id,
     * and the load check in onCreate tests for it.
     */
    public int prayerId = -1;
    public Prayer prayer;
    /**
     * Spinner positions follow this order; JournalActivity.CATEGORY_FILTERS repeats the same
     * strings after "all", and the journal filter compares them ignoring case.
     */
    public static final String[] CATEGORIES = {"Personal", "Family", "Health", "Work", "Church", "World", "Other"};
    public PrayerApiService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_prayer2);

        // Check for edit mode
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The extras are read only when a bundle exists, so a plain launch keeps the field
            // defaults, which is add mode.
            editMode = getIntent().getBooleanExtra("edit_mode", false);
            prayerId = getIntent().getIntExtra("prayer_id", -1);
        }

        // Set up toolbar with back button
        if (getAppBar() != null) {
            getAppBar().setHomeAsUpEnabled(true);
            getAppBar().setTitle(editMode ? "Edit Prayer" : "Add Prayer");
        }

        // Initialize API service
        apiService = new PrayerApiService(0);
        // serverBase receives the context and the service's current baseUrl, and its result
        // replaces that value before any task uses the service.
        apiService.baseUrl = PrayerApiService.serverBase(this, apiService.baseUrl);

        // Initialize UI components
        titleInput = findViewById(R.id.et_prayer_title);
        contentInput = findViewById(R.id.et_prayer_content);
        nameInput = findViewById(R.id.et_prayer_name);
        countryInput = findViewById(R.id.et_prayer_country);
        categorySpinner = findViewById(R.id.spinner_category);
        saveButton = findViewById(R.id.btn_save_prayer);
        
        // Check for initialization failures
        if (titleInput == null || contentInput == null || nameInput == null || 
            countryInput == null || categorySpinner == null || saveButton == null) {
            showToast("Error initializing UI components");
            finish();
        } else {
            // Set button text based on mode
            saveButton.setText(editMode ? "Update Prayer" : "Save Prayer");
        }


        // Category spinner setup
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, CATEGORIES
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(adapter);

        // Save button click
        if (saveButton != null) {
            saveButton.setOnClickListener(new ClickDispatcher(14, this));
        }

        // Both conditions are needed: edit_mode=true without a prayer_id leaves prayerId at -1, so
        // no task starts and the form stays blank.
        if (editMode && prayerId != -1) {
            // Verify API service is available
            if (apiService == null) {
                showToast("API service not available");
                finish();
            } else {
                new PrayerApiTask(apiService, new DispatchHolder(14, this), 2)
                        .execute();
            }
        }

        // Runs after the title was set above and adds the chevron home indicator; any exception
        // here is only logged under the tag "TAG", so the screen still opens.
        try {
            if (getAppBar() != null) {
                getAppBar().setHomeAsUpEnabled(true);
                getAppBar().applyHomeOptions();
                getAppBar().setHomeIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The null check lets a null item fall through to the superclass instead of throwing; the
        // home button just finishes, returning to whichever screen launched this one.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Safe text retrieval
    public static String readText(EditText editText) {
        // Gives "" for a missing view or missing text and trims otherwise, so input of only spaces
        // counts as empty; for example, "  Ana  " becomes "Ana" with length 3.
        return (editText != null && editText.getText() != null) ? 
               editText.getText().toString().trim() : "";
    }
    
    public final void showToast(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Every field is checked, so several errors can show at once. Title and content are required.
     * Name and country are optional but may hold at most 100 characters after trimming: a
     * 100-character name passes, and a 101-character one sets the error and returns false.
     */
    public final boolean validateInputs() {
        boolean isValid = true;
        
        // Validate title (required)
        String title = readText(titleInput);
        if (title.isEmpty()) {
            titleInput.setError("Please enter a title");
            isValid = false;
        }
        
        // Validate content (required)
        String content = readText(contentInput);
        if (content.isEmpty()) {
            contentInput.setError("Please enter prayer content");
            isValid = false;
        }
        
        // Validate name length
        String name = readText(nameInput);
        if (!name.isEmpty() && name.length() > 100) {
            nameInput.setError("Name is too long (max 100 characters)");
            isValid = false;
        }
        
        // Validate country length
        String country = readText(countryInput);
        if (!country.isEmpty() && country.length() > 100) {
            countryInput.setError("Country is too long (max 100 characters)");
            isValid = false;
        }
        
        return isValid;
    }
}
