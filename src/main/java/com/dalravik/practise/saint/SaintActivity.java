/*
 * Reads saints.json from the app assets in onCreate, turns it into a list of months, each holding
 * day entries sorted by day number, and shows them in an expandable list through SaintListAdapter.
 * The months list is filled before the adapter is built, and jumpToToday depends on that list and
 * on the list view that onCreate assigns. The floating button and an optional launch extra both
 * lead to jumpToToday, which finds today's group and child and scrolls to it. Read or parse
 * failures end in a toast, and the list is still built with whatever months were added before the
 * failure.
 */
package com.dalravik.practise.saint;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalravik.practise.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import app.calendar.SaintListAdapter;

import saints.ChildClickListener;
import saints.DayNumberExtractor;
import app.saints.SaintDay;
import app.saints.SaintMonth;

import sorting.LegacyDayComparator;

import app.handlers.TaskRunnable;

public class SaintActivity extends AppCompatActivity {

    public ExpandableListView saintList;
    public FloatingActionButton jumpTodayFab;
    public ArrayList<SaintMonth> months;
    public SaintListAdapter adapter;

    // Helper method to capitalize the first letter of a month name
    public final String capitalizeFirst(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Today's month is matched by name rather than by index, because the group index is a position
     * in months, not a calendar month: if January were missing from the JSON, March would be group
     * 1. Calendar.MONTH counts from zero, so March gives 2, the index of "March" in the name array
     * below.
     */
    public final void jumpToToday() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int currentMonth = calendar.get(java.util.Calendar.MONTH);
        int currentDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        
        android.util.Log.d("SaintsActivity", "Current date: Month=" + currentMonth + ", Day=" + currentDay);
        
        // Find the current month in our liturgical calendar by matching month name
        int monthIndex = -1;
        for (int i = 0; i < months.size(); i++) {
            String monthName = months.get(i).name;
            // Convert month name to number (January = 0, February = 1, etc.)
            String[] monthNames = {"January", "February", "March", "April", "May", "June", 
                                   "July", "August", "September", "October", "November", "December"};
            int monthNumber = -1;
            for (int j = 0; j < monthNames.length; j++) {
                if (monthNames[j].equalsIgnoreCase(monthName)) {
                    monthNumber = j;
                    break;
                }
            }
            if (monthNumber == currentMonth) {
                monthIndex = i;
                break;
            }
        }
        
        if (monthIndex == -1) {
            Toast.makeText(this, "Current month not found in saints calendar", Toast.LENGTH_SHORT).show();
            return;
        }

        SaintMonth month = months.get(monthIndex);
        
        // Find the current day in the month's days list
        int dayIndex = -1;
        SaintDay todaysSaint = null;
        // The day is matched on dayNumber, not on list position, because days with non-numeric
        // keys or non-object values are skipped during loading, so position 0 is not always day 1.
        for (int i = 0; i < month.saints.size(); i++) {
            SaintDay day = month.saints.get(i);
            if (day.dayNumber == currentDay) {
                dayIndex = i;
                todaysSaint = day;
                break;
            }
        }
        
        if (dayIndex == -1) {
            Toast.makeText(this, "Today's date not found in saints calendar", Toast.LENGTH_SHORT).show();
            return;
        }

        // Expand the current month if it's not already expanded
        if (!saintList.isGroupExpanded(monthIndex)) {
            saintList.expandGroup(monthIndex);
        }

        // Calculate the flat position of the target day
        long packedPosition = ExpandableListView.getPackedPositionForChild(monthIndex, dayIndex);
        int flatPosition = saintList.getFlatListPosition(packedPosition);

        // Smooth scroll to today's position
        saintList.smoothScrollToPosition(flatPosition);
        
        // Log today's saint info
        if (todaysSaint != null) {
            // An empty saint name is logged as a placeholder text, and the feast line is added
            // only when feastDay is non-empty.
            String saintInfo = "Today's Saint: " + (todaysSaint.saintName.isEmpty() ? "No specific saint" : todaysSaint.saintName);
            if (!todaysSaint.feastDay.isEmpty()) {
                saintInfo += "\nFeast: " + todaysSaint.feastDay;
            }
            android.util.Log.d("SaintsActivity", "Jumped to today's saint: " + saintInfo);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saints);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Calendar of Saints 2025"); 
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
        }
        toolbar.setNavigationOnClickListener(view -> finish());

        saintList = findViewById(R.id.expandableListViewSaints);
        jumpTodayFab = findViewById(R.id.fabJumpToday);
        // A fresh empty list on each create, so a recreated activity does not add months twice.
        months = new ArrayList<>();

        try {
            // Load JSON data from assets
            InputStream is = getAssets().open("saints.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine drops the line breaks, so the builder holds all lines joined end to end.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            is.close();

            String jsonData = builder.toString();
            
            // Check if we got any data
            if (jsonData.isEmpty()) {
                android.util.Log.e("SaintsActivity", "JSON data is empty.");
                Toast.makeText(this, "Error loading saints data: Empty JSON", Toast.LENGTH_LONG).show();
            } else {
                android.util.Log.d("SaintsActivity", "JSON loaded successfully, length: " + jsonData.length());
                
                // Parse the JSON and make sure the whole document was consumed
                JsonElement jsonElement;
                // Reading through a JsonReader and then peeking for END_DOCUMENT rejects input
                // with extra content after the first value, such as two objects one after the
                // other. Low-level exceptions are wrapped as Gson's unchecked exceptions, so even
                // an IOException here ends in the generic Exception handler below and its parsing
                // toast, not the file-reading one.
                try {
                    JsonReader jsonReader = new JsonReader(new StringReader(jsonData));
                    jsonElement = JsonParser.parseReader(jsonReader);
                    // A document that is just null parses to JsonNull and skips the trailing
                    // check; it then fails the JsonObject test below and shows the invalid-format
                    // toast.
                    if (!(jsonElement instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("Did not consume the entire document.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                
                if (jsonElement instanceof JsonObject) {
                    JsonObject rootJson = jsonElement.getAsJsonObject();
                    
                    // Check structure of the JSON data
                    if (rootJson.has("catholic_daily_saints")) {
                        JsonObject catholicDailySaints = rootJson.getAsJsonObject("catholic_daily_saints");
                        
                        android.util.Log.d("SaintsActivity", "Found catholic_daily_saints object");
                        android.util.Log.d("SaintsActivity", "Available keys in catholic_daily_saints:");
                        for (String key : catholicDailySaints.keySet()) {
                            android.util.Log.d("SaintsActivity", "  - " + key);
                        }
                        
                        // Parse each month
                        String[] monthNames = {"january", "february", "march", "april", "may", "june", 
                                       "july", "august", "september", "october", "november", "december"};
                        
                        // Walking a fixed January-to-December array puts months in calendar order
                        // whatever the key order in the JSON; a missing month is only logged, so
                        // the list can be shorter than twelve. A month value that is not an object
                        // makes getAsJsonObject throw into the generic handler, and the months
                        // added before it stay in the list.
                        for (String monthName : monthNames) {
                            android.util.Log.d("SaintsActivity", "Checking for month: " + monthName);
                            if (catholicDailySaints.has(monthName)) {
                                JsonObject monthObject = catholicDailySaints.getAsJsonObject(monthName);
                                android.util.Log.d("SaintsActivity", "✓ FOUND month: " + monthName + " with " + monthObject.size() + " days");
                                ArrayList<SaintDay> monthDays = new ArrayList<>();
                                
                                // Parse each day within the month
                                for (Map.Entry<String, JsonElement> dayEntry : monthObject.entrySet()) {
                                    String dayKey = dayEntry.getKey();
                                    // Entries whose value is not an object are skipped without a
                                    // log message.
                                    if (dayEntry.getValue() instanceof JsonObject) {
                                        JsonObject dayData = dayEntry.getValue().getAsJsonObject();
                                        
                                        // Missing fields become empty strings, which jumpToToday
                                        // relies on when it calls isEmpty on them.
                                        String saint = dayData.has("saint") ? dayData.get("saint").getAsString() : "";
                                        String feastDay = dayData.has("feast_day") ? dayData.get("feast_day").getAsString() : "";
                                        String biography = dayData.has("biography") ? dayData.get("biography").getAsString() : "";
                                        
                                        try {
                                            // A key such as "1st" fails to parse, is logged and
                                            // skipped, so the month keeps only days with integer
                                            // keys.
                                            int dayNumber = Integer.parseInt(dayKey);
                                            SaintDay day = new SaintDay();
                                            day.dayNumber = dayNumber;
                                            day.saintName = saint;
                                            day.biography = biography;
                                            day.feastDay = feastDay;
                                            
                                            monthDays.add(day);
                                        } catch (NumberFormatException e) {
                                            android.util.Log.w("SaintsActivity", "Invalid day number: " + dayKey);
                                        }
                                    }
                                }
                                
                                // Sort days by number; List.sort needs API 24
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    monthDays.sort(Comparator.comparingInt(new DayNumberExtractor()));
                                } else {
                                    // Below API 24 the pre-Java-8 Collections.sort path is used
                                    // with LegacyDayComparator instead of the comparingInt
                                    // comparator.
                                    Collections.sort(monthDays, new LegacyDayComparator(3, this));
                                }
                                
                                // Stored names are capitalised ("March"), and jumpToToday matches
                                // them ignoring case.
                                months.add(new SaintMonth(capitalizeFirst(monthName), monthDays));
                                android.util.Log.d("SaintsActivity", "✓ ADDED month: " + monthName + " with " + monthDays.size() + " days to liturgicalMonths");
                            } else {
                                android.util.Log.w("SaintsActivity", "✗ MISSING month: " + monthName + " - not found in JSON");
                            }
                        }
                        
                        android.util.Log.d("SaintsActivity", "=== FINAL RESULTS ===");
                        android.util.Log.d("SaintsActivity", "Total months loaded: " + months.size());
                        for (int i = 0; i < months.size(); i++) {
                            SaintMonth month = months.get(i);
                            android.util.Log.d("SaintsActivity", "Month " + (i+1) + ": " + month.name + " (" + month.saints.size() + " days)");
                        }
                        
                        // Notify adapter that data has changed
                        if (adapter != null) {
                            android.util.Log.d("SaintsActivity", "Notifying adapter of data changes");
                            adapter.notifyDataSetChanged();
                        }
                        
                    } else {
                        android.util.Log.e("SaintsActivity", "JSON data missing 'catholic_daily_saints' key");
                        Toast.makeText(this, "Error loading saints data: Missing key", Toast.LENGTH_LONG).show();
                    }
                } else {
                    android.util.Log.e("SaintsActivity", "Root element is not a JSON object");
                    Toast.makeText(this, "Error: Invalid JSON format", Toast.LENGTH_LONG).show();
                }
            }
        } catch (IOException e) {
            android.util.Log.e("SaintsActivity", "Error reading saints.json from assets", e);
            Toast.makeText(this, "Error: Could not read saints data file.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            android.util.Log.e("SaintsActivity", "Error parsing JSON data", e);
            e.printStackTrace();
            Toast.makeText(this, "Error: Problem parsing saints data.", Toast.LENGTH_LONG).show();
        }

        // Set up adapter
        adapter = new SaintListAdapter(months);
        saintList.setAdapter(adapter);
        
        // Set up child click listener for ExpandableListView
        saintList.setOnChildClickListener(new ChildClickListener(this));

        // Set up jump to today FAB
        jumpTodayFab.setOnClickListener(view -> jumpToToday());

        // Check if we should jump to today automatically
        Intent intent = getIntent();
        // The extra defaults to false, so jumping happens only when the launching intent sets it
        // to true.
        if (intent != null && intent.getBooleanExtra("jump_to_today", false)) {
            // Use post to ensure the layout is complete
            saintList.post(new TaskRunnable(4, this));
        }
    }
}
