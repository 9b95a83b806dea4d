/*
 * Callback interface with a single method that receives an AdError2 when a result arrives.
 */
package app.ui3;

import o5.AdError2;

public interface ResultListener {
    void onResult(AdError2 error);
}
