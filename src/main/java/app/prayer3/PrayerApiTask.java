/*
 * Runs one prayer-journal HTTP request off the main thread and reports the outcome through a
 * ResultCallback. The mode given at construction picks the request: 0 posts a new prayer, 1
 * deletes by id, 2 fetches the whole list, and any other value sends a PUT update through
 * deletePrayer. doInBackground does the network work and records a readable errorMessage when
 * something fails. onPostExecute then casts the result by the same mode and calls onSuccess or
 * onFailure. Every request targets prayers.php under the service's baseUrl, and response JSON goes
 * through PrayerApiService's static parsers.
 */
package app.prayer3;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw AsyncTask, so the parameters and the result are plain Objects. The casts in doInBackground
 * and onPostExecute are only correct because both switch on the same mode.
 */
public final class PrayerApiTask extends AsyncTask {
    public final ResultCallback callback;
    /**
     * Set on the background thread when a request fails and read later in onPostExecute. It stays
     * null on success; a null value is reported as "Unknown error occurred".
     */
    public String errorMessage;
    /**
     * 0 = create, 1 = delete, 2 = fetch list, anything else = update; it is fixed for the life of
     * the task.
     */
    public final int mode;
    /**
     * Supplies baseUrl for every request and is passed back into the static parse helpers.
     */
    public final PrayerApiService jsonParser;

    // Constructor
    public PrayerApiTask(PrayerApiService parser, ResultCallback callback, int requestType) {
        this.mode = requestType;
        this.jsonParser = parser;
        this.callback = callback;
    }

    // Update a prayer
    private Prayer deletePrayer(Prayer... prayers) {

            HttpURLConnection conn = null;
            OutputStreamWriter writer = null;
            BufferedReader reader = null;

            try {
                // Only the first prayer is used. An empty array throws here, and the generic catch
                // reports it as "Unexpected error: ...".
                Prayer prayer = prayers[0];

                // Validate input
                if (prayer == null) {
                    errorMessage = "Prayer object is null";
                    return null;
                }

                // The server finds the row by the id in the JSON body, so zero or negative ids are
                // rejected before any connection opens.
                if (prayer.getId() <= 0) {
                    errorMessage = "Invalid prayer ID: " + prayer.getId();
                    return null;
                }

                if (prayer.getTitle() == null || prayer.getTitle().trim().isEmpty()) {
                    errorMessage = "Prayer title cannot be empty";
                    return null;
                }

                if (prayer.getContent() == null || prayer.getContent().trim().isEmpty()) {
                    errorMessage = "Prayer content cannot be empty";
                    return null;
                }

                if (prayer.getCategory() == null || prayer.getCategory().trim().isEmpty()) {
                    errorMessage = "Prayer category cannot be empty";
                    return null;
                }

                Log.d("PrayerApiService", "Updating prayer with ID: " + prayer.getId());

                // Same URL as create and fetch; the PUT method and the id inside the body are what
                // make this an update.
                URL url = new URL(jsonParser.baseUrl + "/journal/prayers.php");
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("PUT");
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                conn.setRequestProperty("Accept", "application/json");
                // Updates allow 15 seconds for connect and read, while the other requests use 10.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setDoOutput(true);

                // Create JSON payload with null safety
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("id", prayer.getId());
                jsonParam.put("title", prayer.getTitle().trim());
                jsonParam.put("content", prayer.getContent().trim());
                jsonParam.put("category", prayer.getCategory().trim());
                // Null name or country is sent as an empty string, and non-null values are
                // trimmed.
                jsonParam.put("name", (prayer.name != null ? prayer.name : "").trim());
                jsonParam.put("country", (prayer.country != null ? prayer.country : "").trim());
                // A missing status is sent as "pending"; for example, null becomes "pending" and "
                // answered " becomes "answered".
                jsonParam.put("status", prayer.getStatus() != null ? prayer.getStatus().trim() : "pending");
                // Blank or null values become JSON null rather than an empty string; for example,
                // "  " trims to empty and is sent as null.
                jsonParam.put("date_answered", prayer.getDateAnswered() != null && !prayer.getDateAnswered().trim().isEmpty() ?
                        prayer.getDateAnswered().trim() : JSONObject.NULL);
                // The notes field is filled from the prayer's tag using the same blank-to-null
                // rule as date_answered.
                jsonParam.put("notes", prayer.getTag() != null && !prayer.getTag().trim().isEmpty() ?
                        prayer.getTag().trim() : JSONObject.NULL);

                String jsonPayload = jsonParam.toString();
                Log.d("PrayerApiService", "PUT Payload: " + jsonPayload);

                // Send the request
                writer = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                writer.write(jsonPayload);
                // Flushing pushes the body out before getResponseCode, which completes the request
                // and waits for the status.
                writer.flush();

                // Get response
                int responseCode = conn.getResponseCode();
                Log.d("PrayerApiService", "PUT Response Code: " + responseCode);

                // Read response (both success and error)
                InputStream inputStream;
                // 2xx bodies come from the input stream and all other codes from the error stream.
                // The error stream can be null, which the next check turns into a failure message.
                if (responseCode >= 200 && responseCode < 300) {
                    inputStream = conn.getInputStream();
                } else {
                    inputStream = conn.getErrorStream();
                }

                if (inputStream == null) {
                    errorMessage = "No response received from server";
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder responseBuilder = new StringBuilder();
                String line;
                // readLine drops line breaks, so a multi-line JSON body is joined into one line,
                // which the parser still accepts.
                while ((line = reader.readLine()) != null) {
                    responseBuilder.append(line);
                }

                String response = responseBuilder.toString();
                Log.d("PrayerApiService", "PUT Response: " + response);

                // Handle response based on code
                if (responseCode >= 200 && responseCode < 300) {
                    // Success - try to parse response
                    try {
                        // A parse failure here is caught locally so that it reports a bad server
                        // response rather than the request-building error handled further down.
                        return PrayerApiService.parseSinglePrayer(jsonParser, response);
                    } catch (JSONException e) {
                        Log.e("PrayerApiService", "JSON parsing error: " + e.getMessage());
                        errorMessage = "Invalid response format from server";
                        return null;
                    }
                } else {
                    // Error response - try to extract error message
                    try {
                        // For example, a 404 with body {"message":"Not found"} gives "Server error
                        // (404): Not found", while a non-JSON body "oops" gives "HTTP Error 404:
                        // oops".
                        JSONObject errorJson = new JSONObject(response);
                        errorMessage = "Server error (" + responseCode + "): " +
                                errorJson.optString("message", "Unknown server error");
                    } catch (JSONException e) {
                        errorMessage = "HTTP Error " + responseCode + ": " + response;
                    }
                    return null;
                }

            } catch (SocketTimeoutException e) {
                // SocketTimeoutException and UnknownHostException are both IOExceptions, so their
                // catches must stay above the IOException catch or they would never be reached.
                // The JSONException catch below only sees errors from building the payload.
                Log.e("PrayerApiService", "Timeout error: ", e);
                errorMessage = "Request timed out. Please check your internet connection.";
                return null;
            } catch (UnknownHostException e) {
                Log.e("PrayerApiService", "Network error: ", e);
                errorMessage = "Cannot connect to server. Please check your internet connection.";
                return null;
            } catch (JSONException e) {
                Log.e("PrayerApiService", "JSON error: ", e);
                errorMessage = "Error creating request: " + e.getMessage();
                return null;
            } catch (IOException e) {
                Log.e("PrayerApiService", "IO error: ", e);
                errorMessage = "Network error: " + e.getMessage();
                return null;
            } catch (Exception e) {
                Log.e("PrayerApiService", "Unexpected error: ", e);
                errorMessage = "Unexpected error: " + e.getMessage();
                return null;
            } finally {
                // Clean up resources
                if (writer != null) {
                    // Each close failure is logged on its own, so a failed writer close still lets
                    // the reader close and the connection disconnect.
                    try { writer.close(); } catch (IOException e) { Log.e("PrayerApiService", "Error closing writer", e); }
                }
                if (reader != null) {
                    try { reader.close(); } catch (IOException e) { Log.e("PrayerApiService", "Error closing reader", e); }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }

    }

    // Add a prayer
    public final Prayer submitPrayer(Prayer... prayers) {
        // Modes other than 0 send an update instead
        if (mode != 0) {
            // This is how updates run. doInBackground hands every mode other than 0, 1 and 2 to
            // this method, which then forwards to the PUT path.
            return deletePrayer(prayers);
        }

        HttpURLConnection conn = null;
        OutputStreamWriter writer = null;
        BufferedReader reader = null;

        try {
            // Unlike the update path, nothing is validated here. A null prayer fails with an
            // exception whose message becomes errorMessage.
            Prayer prayer = prayers[0];
            URL url = new URL(jsonParser.baseUrl + "/journal/prayers.php");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // Charset is not declared in the header, but the body is still written as UTF-8 below.
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);

            // Create JSON payload
            JSONObject jsonParam = new JSONObject();
            // Title, content and category are sent as stored, untrimmed, with no null
            // substitution.
            jsonParam.put("title", prayer.title);
            jsonParam.put("content", prayer.content);
            jsonParam.put("category", prayer.category);
            jsonParam.put("name", prayer.name != null ? prayer.name : "");
            jsonParam.put("country", prayer.country != null ? prayer.country : "");
            jsonParam.put("status", prayer.getStatus() != null ? prayer.getStatus() : "pending");

            String jsonPayload = jsonParam.toString();
            Log.d("PrayerApiService", "POST Payload: " + jsonPayload);

            // Send the request
            writer = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            writer.write(jsonPayload);
            writer.flush();

            // Get response
            int responseCode = conn.getResponseCode();
            Log.d("PrayerApiService", "POST Response Code: " + responseCode);

            // Read response
            if (responseCode >= 200 && responseCode < 300) {
                // A non-2xx response that has no error stream fails when the reader is built, and
                // the catch below handles it.
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            } else {
                reader = new BufferedReader(new InputStreamReader(conn.getErrorStream(), "UTF-8"));
            }

            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }

            String responseString = response.toString();
            Log.d("PrayerApiService", "POST Response: " + responseString);

            // On a 2xx response, the created prayer returned by the server is parsed and becomes
            // the task result.
            if (responseCode >= 200 && responseCode < 300) {
                // Parse the response to get the created prayer
                return PrayerApiService.parseSinglePrayer(jsonParser, responseString);
            } else {
                errorMessage = "HTTP Error " + responseCode + ": " + responseString;
                return null;
            }

        } catch (Exception e) {
            Log.e("PrayerApiService", "POST Error: ", e);
            // The exception message may be null; onPostExecute then reports the generic fallback
            // text.
            errorMessage = e.getMessage();
            return null;
        } finally {
            if (writer != null) {
                try { writer.close(); } catch (IOException e) { Log.e("PrayerApiService", "Error closing writer", e); }
            }
            if (reader != null) {
                try { reader.close(); } catch (IOException e) { Log.e("PrayerApiService", "Error closing reader", e); }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        // Only modes 0, 1 and 2 are matched; every case returns, so the final line runs only for
        // update modes.
        switch (mode) {
            case 0:
                return submitPrayer((Prayer[]) objects);
            case 1: {
                // Delete a prayer
                Integer[] ids = (Integer[]) objects;
                HttpURLConnection conn = null;
                try {
                    // The id goes in the query string, for example prayers.php?id=7, and no
                    // request body is sent.
                    int id = ids[0];
                    URL url = new URL(jsonParser.baseUrl + "/journal/prayers.php?id=" + id);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("DELETE");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // The response body is never read; success is judged by the status code alone.
                    int responseCode = conn.getResponseCode();
                    Log.d("PrayerApiService", "DELETE Response Code: " + responseCode);
                    // Returns a Boolean, which is what the mode-1 branch of onPostExecute casts
                    // to.
                    return (responseCode >= 200 && responseCode < 300);
                } catch (Exception e) {
                    Log.e("PrayerApiService", "DELETE Error: ", e);
                    errorMessage = e.getMessage();
                    return Boolean.FALSE;
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
            case 2: {
                // Fetch all prayers
                HttpURLConnection conn = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL(jsonParser.baseUrl + "/journal/prayers.php");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int responseCode = conn.getResponseCode();
                    Log.d("PrayerApiService", "GET Response Code: " + responseCode);
                    // Only exactly 200 counts as success here, unlike the 2xx range used
                    // elsewhere; a 204, for example, is reported as "HTTP Error: 204".
                    if (responseCode != 200) {
                        errorMessage = "HTTP Error: " + responseCode;
                        return null;
                    }

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }

                    String responseString = response.toString();
                    Log.d("PrayerApiService", "GET Response: " + responseString);
                    // The parsed list becomes the result; a parse exception is caught below and
                    // yields null.
                    return PrayerApiService.parsePrayerList(jsonParser, responseString);
                } catch (Exception e) {
                    Log.e("PrayerApiService", "GET Error: ", e);
                    errorMessage = e.getMessage();
                    return null;
                } finally {
                    if (reader != null) {
                        try { reader.close(); } catch (IOException e) { Log.e("PrayerApiService", "Error closing reader", e); }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }
        // Reached only for modes outside 0 to 2. submitPrayer sees mode != 0 and sends the PUT
        // update.
        return submitPrayer((Prayer[]) objects);
    }

    @Override
    public final void onPostExecute(Object o) {
        // AsyncTask runs this on the main thread after doInBackground, so errorMessage written in
        // the background is visible here.
        switch (mode){
            case 0:
                Prayer resultPrayer = (Prayer) o;
            deliverResult(resultPrayer);
            break;
            case 2:
                // Unchecked cast: doInBackground returns parsePrayerList's result for mode 2, or
                // null on any failure.
                List<Prayer> prayers = (List<Prayer>) o;
                if (prayers != null) {
                    callback.onSuccess(prayers);
                } else {
                    callback.onFailure(errorMessage != null ? errorMessage : "Unknown error occurred");
                }
                break;
            case 1:
                Boolean result = (Boolean) o;
                // Mode 1 always returns a Boolean in doInBackground, so unboxing here sees true or
                // false.
                if (result) {
                    callback.onSuccess(Boolean.TRUE);
                } else {
                    callback.onFailure(errorMessage != null ? errorMessage : "Unknown error occurred");
                }
                break;
            // Update modes land here and report the same way as a create.
            default:
                Prayer resultPrayer2 = (Prayer) o;
                deliverResult(resultPrayer2);
                break;
        }
    }

    /**
     * Turns a single-prayer result into a callback: non-null means success, null means failure
     * with the recorded message.
     */
    public final void deliverResult(Prayer o) {
        switch (mode) {
            // Any mode other than 0 skips reporting entirely when no callback was supplied.
            default:
                if (callback != null) {
                    if (o != null) {
                        callback.onSuccess(o);
                    } else {
                        callback.onFailure(errorMessage != null ? errorMessage : "Unknown error occurred");
                    }
                }
                break;
            case 0:
                if (o != null) {
                    callback.onSuccess(o);
                } else {
                    callback.onFailure(errorMessage != null ? errorMessage : "Unknown error occurred");
                }
                break;
        }

    }
}
