/*
 * Volley POST (method 1) that sends a prayer request as form fields from getParams to the
 * add_prayer path, under the base URL from PrayerApiService.serverBase. parseNetworkResponse
 * decodes the raw body to a String, and deliverResponse hands it to the body listener; failures go
 * to the error listener passed to super. After cancel() clears the listener, nothing more is
 * delivered.
 */
package app.prayer.listeners;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class AddPrayerRequest extends Request<String> {


    /**
     * The lock guards listener, because cancel() can clear it while deliverResponse() runs.
     */
    public final Object lock = new Object();
    public Response.Listener<String> listener;
    public final String userName;
    public final String country;
    public final String request;
    public final String requestType;


    public AddPrayerRequest(AddPrayerResponseListener bodyListener,AddPrayerResponseListener errorListener,String userName,String country,String request,String requestType) {
        // The body listener's activity is read to build the server base, so bodyListener must not
        // be null.
        super(1, app.prayer3.PrayerApiService.serverBase(bodyListener.activity, "https://prayers.example") + "/api/add_prayer.php", errorListener);
        this.userName = userName;
        this.country = country;
        this.request = request;
        this.requestType = requestType;
        this.listener = bodyListener;
    }

    /**
     * After cancel(), late responses are dropped.
     */
    @Override
    public final void cancel() {
        super.cancel();
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void deliverResponse(String response) {
        Response.Listener<String> aListener;
        // The listener is read under the lock and called outside it. The callback never runs while
        // the lock is held, and a concurrent cancel() sees one consistent value.
        synchronized (lock) {
            aListener = listener;
        }
        if (aListener != null) {
            aListener.onResponse((String)response);
        }
    }

    @Override
    public final Map<String, String> getParams() {
        // The keys are the field names sent in the form body, and a new map is built on each call.
        Map<String, String> params = new HashMap<>();
        params.put("user_name", userName);
        params.put("country", country);
        params.put("request", request);
        params.put("request_type", requestType);
        return params;
    }

    @Override
    public final Response<String> parseNetworkResponse(NetworkResponse response) {
    String parsed;
      try {
        // The charset comes from response.headers, with ISO-8859-1 as the fallback. If it is
        // unsupported, the platform default charset decodes the body.
        parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "ISO-8859-1"));
      } catch (UnsupportedEncodingException e) {
        parsed = new String(response.data);
      }
      // Cache headers are taken from the response so that Volley's cache can store the result.
      return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

}
