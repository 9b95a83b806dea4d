// Stand-in for the settings an AdRequest.Builder of the Google Mobile Ads SDK collects; not the real SDK.
package adrequest;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Test-device ids and network extras (keyed by adapter class name) for one ad request. */
public class RequestSettings {
    public final List<String> testDevices = new ArrayList<>();
    public final Bundle extras = new Bundle();
}
