/*
 * An options value with no fields of its own, used through the single shared DEFAULT instance.
 */
package app.auth;

import java.util.Arrays;

import app.review.ApiOptions;
import app.util.ColorMatrices;

public final class DefaultOptions implements ApiOptions {
    public static final DefaultOptions DEFAULT = new DefaultOptions();

    /**
     * Returns true at once for the same instance and false for any other type; for another
     * DefaultOptions, the result is whatever ColorMatrices.areEqual returns for null pairs.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DefaultOptions)) {
            return false;
        }
        DefaultOptions builder = (DefaultOptions) obj;
        builder.getClass();
        return ColorMatrices.areEqual(null, null) && ColorMatrices.areEqual(null, null) && ColorMatrices.areEqual(null, null) && ColorMatrices.areEqual(null, null) && ColorMatrices.areEqual(null, null);
    }

    /**
     * The hashed array has fixed contents, so every instance gives the same hash code.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, false, null, Boolean.FALSE, false, null, null, null, null});
    }
}
