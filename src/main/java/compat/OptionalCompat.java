package compat;

import java.util.Optional;

/** Optional helper kept apart from its callers, which check for API 24 first. */
public final class OptionalCompat {

    private OptionalCompat() {
    }

    /** The value, or null when the Optional is empty. */
    public static Object orNull(Optional optional) {
        return optional.orElse(null);
    }
}
