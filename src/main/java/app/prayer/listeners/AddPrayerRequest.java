package app.prayer.listeners;

import a3.j_2;
import a3.o_2;
import a3.r_2;
import a3.s_2;

import com.google.android.gms.internal.ads.gn1;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class AddPrayerRequest extends o_2 {


    /**
     * The lock guards listener, because b() can clear it while c() delivers a response.
     */
    public final Object lock = new Object();
    public r_2 listener;
    public final String userName;
    public final String country;
    public final String request;
    public final String requestType;


    public AddPrayerRequest(AddPrayerResponseListener bodyListener,AddPrayerResponseListener errorListener,String userName,String country,String request,String requestType) {
        super(1,"https://prayers.example/api/add_prayer.php", errorListener);
        this.userName = userName;
        this.country = country;
        this.request = request;
        this.requestType = requestType;
        this.listener = bodyListener;
    }

    /**
     * After b(), late responses are dropped.
     */
    @Override
    public final void b() {
        super.b();
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void c(Object response) {
        r_2 aListener;
        // The listener is read under the lock but called outside it, so its work never holds the
        // lock.
        synchronized (lock) {
            aListener = listener;
        }
        if (aListener != null) {
            aListener.b((String)response);
        }
    }

    @Override
    public final Map<String, String> i() {
        // Null fields are put into the map as they are.
        Map<String, String> params = new HashMap<>();
        params.put("user_name", userName);
        params.put("country", country);
        params.put("request", request);
        params.put("request_type", requestType);
        return params;
    }

    @Override
    public final s_2 o(j_2 response) {
    String parsed;
      try {
        // The charset comes from response.c, with ISO-8859-1 as the fallback. If it is
        // unsupported, the platform default charset decodes the body.
        parsed = new String(response.b, gn1.P("ISO-8859-1", response.c));
      } catch (UnsupportedEncodingException e) {
        parsed = new String(response.b);
      }
      return new s_2(parsed, gn1.O(response));
    }

}
