package app.prayer3;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.bookmark.BookmarkHolder;
import app.bridge.DialogHost;

import b5.e0_2;
import b5.o_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import s4.q_2;

import u4.d0_2;

import y4.c0_2;
import y4.i0_2;
import y4.n_2;
import y4.x_2;
import y4.y_2;

/**
 * Besides the JSON parsing helpers, mode selects what the interface methods below do. The
 * no-argument constructor uses mode 24.
 */
public final class PrayerApiService implements m5.a_2, w4.a_2, x4.c_2, y_2, s4.c_2, n_2, o_2, e0_2, q_2
{
    public int mode;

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
            String name = prayerObject.getString("name");
            prayer.name = name != null ? name : "";
            String country = prayerObject.getString("country");
            prayer.country = country != null ? country : "";
            prayer.dateCreated = prayerObject.getString("date_created");
            prayer.dateAnswered = prayerObject.optString("date_answered", null);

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
                String name = prayerObject.getString("name");
                prayer.name = name != null ? name : "";
                String country = prayerObject.getString("country");
                prayer.country = country != null ? country : "";
                prayer.dateCreated = prayerObject.getString("date_created");
                prayer.dateAnswered = prayerObject.optString("date_answered", null);

                prayers.add(prayer);
			}
            return prayers;
        } catch (JSONException e) {
            Log.e("PrayerApiService", "JSON parsing error: " + e.getMessage() + "\nJSON: " + jsonResponse);
            throw e; // Re-throw to be handled by the calling method
		}
    }


    @Override
    public void a(s4.k_2 key, u4.k_2 entry) {}

    @Override
    public File b(s4.k_2 key) { return null; }

    @Override
    public Object i()
    {
        return new d0_2();
    }

    @Override
    public void n(Bitmap bitmap, v4.d_2 pool) {}

    @Override
    public x_2 o(c0_2 factory)
    {
        // Each listed mode returns a different object. Any other mode, including the default 24,
        // takes the last branch.
        switch (mode)
        {
            case 11:
                return new y4.e_2(0, new DialogHost(24, this));
            case 12:
                return new y4.e_2(0, new BookmarkHolder(19, this));
            case 14:
                return new y4.g_2(0);

            case 18:
                return new y4.e0_2(factory.c(Uri.class, AssetFileDescriptor.class), 0);

            case 19:
                return new y4.e0_2(factory.c(Uri.class, ParcelFileDescriptor.class), 0);

            case 20:
                return new y4.e0_2(factory.c(Uri.class, InputStream.class), 0);

            case 21:
                return new i0_2(factory.c(y4.o_2.class, InputStream.class));
            default:
                return new y4.e0_2(factory.c(y4.o_2.class, InputStream.class), 1);
        }
    }

    @Override
    public boolean q(Object data, File file, s4.n_2 options)
    {
        u4.e0_2 resource;
        // Mode 13 expects a ByteBuffer. Every other mode casts data as the default branch does, so
        // a ByteBuffer passed there throws ClassCastException.
        switch (this.mode) {
            case 13:
                ByteBuffer byteBuffer = (ByteBuffer) data;
                try {
                    l5.b_2.d(byteBuffer, file);
                    return true;
                } catch (IOException e) {
                    // 3 is Log.DEBUG and 5 is Log.WARN. Unless that level is enabled, failure
                    // shows only as the false return.
                    if (Log.isLoggable("ByteBufferEncoder", 3)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", e);
                    }
                    return false;
                }
            default:
                resource = (u4.e0_2) data;
                d5.c_2 gifDrawable = (d5.c_2) resource.get();

                try {
                    // asReadOnlyBuffer has its own position, so writing the file does not move the
                    // source buffer's position.
                    l5.b_2.d(((r4.e_2) gifDrawable.l.a.a).d.asReadOnlyBuffer(), file);
                    return true;
                } catch (IOException e) {
                    if (Log.isLoggable("GifEncoder", 5)) {
                        Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
			}
                    return false;
		}
        }
    }

    @Override
    public int u(s4.n_2 options)
    {
        return 1;
    }


    @Override
    public void v() {}
}
