/*
 * Fetches saint-of-the-day JSON on an AsyncTask worker thread and reports the outcome on the main
 * thread through the callback. doInBackground catches every exception from the fetch and keeps its
 * message in errorMessage. onPostExecute then calls onSuccess with a non-null SaintInfo, or
 * onFailure with that message or a fixed fallback. fetchSaintData reads the whole response, takes
 * the first entry of celebrations, and builds the title, a reflection body and a closing prayer
 * around that entry's title.
 */
package app.prayer;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.MultiRoleHolder;

/**
 *
 * Responsible for loading data from Server related Details on Background thread
 *
 */
public final class SaintFetchTask extends AsyncTask<String, Void, SaintInfo>
{
    private final MultiRoleHolder repository;
    private final SaintCallback callback;
    private final String source;
    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs only after
     * doInBackground returns.
     */
    private String errorMessage;

    public SaintFetchTask(MultiRoleHolder repository, MultiRoleHolder callback)
    {
        this.repository = repository;
        this.callback = callback;

        source = "api";
    }

    @Override
    public final SaintInfo doInBackground(String... urls)
    {
        SaintInfo result = null;
        try {
            if ("api".equals(source)) {
                // Only urls[0] is used; calling execute with no argument throws inside the try and
                // ends as onFailure.
                result = fetchSaintData(urls[0]);
            }
        } catch (Exception e) {
            errorMessage = e.getMessage();
        }
        return result;
    }

    @Override
    public final void onPostExecute(SaintInfo result)
    {
        if (result != null) {
            callback.onSuccess(result);
        } else {
            String msg;
            // Exceptions whose message is null fall back to the fixed text.
            if (errorMessage != null) {
                msg = errorMessage;
            } else {
                msg = "Failed to fetch saint data";
            }
            callback.onFailure(msg);
        }
    }

    public final SaintInfo fetchSaintData(String urlString)
            throws IOException, JSONException
    {
        SaintInfo info;

        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setRequestProperty("Accept", "application/json");

        StringBuilder jsonBuilder = new StringBuilder();
        // The outer finally disconnects even when getInputStream throws, as HttpURLConnection does
        // for error status codes, and the inner finally closes the reader first.
        try {
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(connection.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    jsonBuilder.append(line);
                }
            } finally {
                reader.close();
            }
        } finally {
            connection.disconnect();
        }

        JSONObject root = new JSONObject(jsonBuilder.toString());
        SaintInfo saint = new SaintInfo();

        SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());

        // Extract saint data
        if (root.has("celebrations")) {
            JSONArray celebrations = root.getJSONArray("celebrations");
            // With no celebrations key or an empty array, the SaintInfo is returned with all
            // fields null and still counts as success.
            if (celebrations.length() > 0) {
                JSONObject celebration = celebrations.getJSONObject(0);

                saint.title = celebration.optString("title", "Saint of the Day");
                String rank = celebration.optString("rank", "");
                // An absent title gives "Saint of the Day" as saint.title but an empty name inside
                // the body and closing.
                String saintName = celebration.optString("title", "");

                saint.body = "Today we honor " + saintName
                        + ". Their life reminds us of the call to holiness and the importance of living our faith with dedication and love. May their example inspire us to grow closer to God and serve others with compassion.";
                saint.closing = saintName
                        + ", pray for us. Help us to follow your example of faithfulness and dedication to God. Through your intercession, may we grow in virtue and find strength in our daily struggles. Amen.";

                String date = celebration.optString("date", currentDate);
            }
        }
        info = saint;
        return info;
    }
}
