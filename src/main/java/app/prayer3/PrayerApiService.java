package app.prayer3;

import android.content.Context;
import android.util.Log;


import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON parsing helpers of the journal prayers API. mode is kept from construction (the
 * no-argument constructor uses mode 24); the library-internal interface methods it selected in the
 * merged class are left out of this app class.
 */
public final class PrayerApiService
{
    public int mode;
    /** Scheme, host and port of the journal service (see serverBase). */
    public String baseUrl = "https://api.example";

    /**
     * The scheme, host and port the prayer services are reached at: the "ServerSettings" preference
     * "server_base_url" when set (for example a server on this machine), else defaultBase.
     */
    public static String serverBase(Context context, String defaultBase) {
        return context.getSharedPreferences("ServerSettings", Context.MODE_PRIVATE).getString("server_base_url", defaultBase);
    }

    public PrayerApiService() {
        this(24);
    }

    public PrayerApiService(int mode) {
        this.mode = mode;
    }

    // Parse the JSON response for a single prayer
    public static Prayer parseSinglePrayer(PrayerApiService service, String jsonResponse) throws JSONException {
        service.getClass();
        try {
            // Check response first
            if (jsonResponse == null || jsonResponse.trim().isEmpty()) {
                Log.e("PrayerApiService", "Empty JSON response");
                throw new JSONException("Empty response from server");
            }
            // Log the raw response for debugging
            Log.d("PrayerApiService", "Raw JSON response: " + jsonResponse);
            // Check if response starts with HTML
            String trimmed = jsonResponse.trim();
            // A leading "<" or one of these markers means the server sent non-JSON text. The
            // exception message keeps at most the first 200 characters.
            if (trimmed.startsWith("<") || trimmed.contains("class Prayer") ||
                    trimmed.contains("Fatal error") || trimmed.contains("Connection error")) {
                Log.e("PrayerApiService", "Server returned HTML/Error instead of JSON: " + jsonResponse);
                throw new JSONException("Server error: " + jsonResponse.substring(0, Math.min(200, jsonResponse.length())));
			}
            // Parse JSON
            JSONObject jsonObject = new JSONObject(jsonResponse);
            // Check for success key
            if (!jsonObject.has("success") || !jsonObject.getBoolean("success")) {
                String message = jsonObject.optString("message", "Unknown error");
                Log.e("PrayerApiService", "API returned success=false: " + message);
                throw new JSONException("API Error: " + message);
            }
            // Check for data key
            if (!jsonObject.has("data")) {
                return null;
            }
            // Parse the prayer data
            JSONObject prayerObject = jsonObject.getJSONObject("data");
            Prayer prayer = new Prayer();
            // getInt and getString throw when a key is missing, so one absent field fails the
            // whole parse. date_answered is the only optional field.
            prayer.id = prayerObject.getInt("id");
            prayer.title = prayerObject.getString("title");
            prayer.content = prayerObject.getString("content");
            prayer.category = prayerObject.getString("category");
            String status = prayerObject.getString("status");
            prayer.status = status != null ? status : "pending";
            String name = prayerObject.get("name") == JSONObject.NULL ? null : prayerObject.getString("name");
            prayer.name = name != null ? name : "";
            String country = prayerObject.get("country") == JSONObject.NULL ? null : prayerObject.getString("country");
            prayer.country = country != null ? country : "";
            prayer.dateCreated = prayerObject.getString("date_created");
            prayer.dateAnswered = prayerObject.isNull("date_answered") ? null : prayerObject.optString("date_answered", null);

            return prayer;
        } catch (JSONException e) {
            Log.e("PrayerApiService", "JSON parsing error: " + e.getMessage() + "\nJSON: " + jsonResponse);
            // The full response is logged, then the same exception goes to the caller unchanged.
            throw e; // Re-throw to be handled by the calling method
		}
    }

    /**
     * Returns an empty list, not null, for empty input or a missing "data" key. This version
     * checks only "<" and "class Prayer" for non-JSON text.
     */
    public static ArrayList<Prayer> parsePrayerList(PrayerApiService service, String jsonResponse) throws JSONException
    {
        service.getClass();
        ArrayList<Prayer> prayers = new ArrayList<>();
        try {
            // Check response first
            if (jsonResponse == null || jsonResponse.trim().isEmpty()) {
                Log.e("PrayerApiService", "Empty JSON response");
                return prayers; // Return empty list instead of null
			}
            // Log the raw response for debugging
            Log.d("PrayerApiService", "Raw JSON response: " + jsonResponse);
            // Check if response starts with HTML
            String trimmed = jsonResponse.trim();
            if (trimmed.startsWith("<") || trimmed.contains("class Prayer")) {
                Log.e("PrayerApiService", "Server returned HTML/Error instead of JSON: " + jsonResponse);
                throw new JSONException("Server returned non-JSON response");
			}
            // Parse JSON
            JSONObject jsonObject = new JSONObject(jsonResponse);
            // Check for success key
            if (!jsonObject.has("success") || !jsonObject.getBoolean("success")) {
                String message = jsonObject.optString("message", "Unknown error");
                Log.e("PrayerApiService", "API returned success=false: " + message);
                throw new JSONException("API Error: " + message);
			}
            // Check for data key
            if (!jsonObject.has("data")) {
                return prayers; // Return empty list
			}
            JSONArray dataArray = jsonObject.getJSONArray("data");
            // Parse the prayer data
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject prayerObject = dataArray.getJSONObject(i);
                Prayer prayer = new Prayer();
                prayer.id = prayerObject.getInt("id");
                prayer.title = prayerObject.getString("title");
                prayer.content = prayerObject.getString("content");
                prayer.category = prayerObject.getString("category");
                String status = prayerObject.getString("status");
                prayer.status = status != null ? status : "pending";
                String name = prayerObject.get("name") == JSONObject.NULL ? null : prayerObject.getString("name");
                prayer.name = name != null ? name : "";
                String country = prayerObject.get("country") == JSONObject.NULL ? null : prayerObject.getString("country");
                prayer.country = country != null ? country : "";
                prayer.dateCreated = prayerObject.getString("date_created");
                prayer.dateAnswered = prayerObject.isNull("date_answered") ? null : prayerObject.optString("date_answered", null);

                prayers.add(prayer);
			}
            return prayers;
        } catch (JSONException e) {
            Log.e("PrayerApiService", "JSON parsing error: " + e.getMessage() + "\nJSON: " + jsonResponse);
            throw e; // Re-throw to be handled by the calling method
		}
    }
}
