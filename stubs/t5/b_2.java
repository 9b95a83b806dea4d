// Stand-in for the Google Mobile Ads SDK class InitializationStatus (renamed t5.b_2); not the real SDK.
package t5;

import java.util.Collections;
import java.util.Map;

public class b_2 {
    /** getAdapterStatusMap(): the stand-in has no mediation adapters. */
    public Map<String, Object> d() {
        return Collections.emptyMap();
    }
}
