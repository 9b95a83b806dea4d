package com.bumptech.glide;

import android.content.Context;

/** Network check and a non-null check. */
public final class d_2 {

    private d_2() {
    }

    /** True when the device is online. */
    public static boolean C(Context context) {
        return NetworkUtils.isInternetAvailable(context);
    }

    public static void j(Object value) {
        if (value == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    /** The levels of the verse puzzle game (app.practise.callbacks.QuestionList.levels()). */
    public static java.util.ArrayList r() {
        return app.practise.callbacks.QuestionList.levels();
    }

    /** The themes of the Biblical References screen (themes.ThemeEntry.biblicalThemes()). */
    public static java.util.ArrayList s() {
        return themes.ThemeEntry.biblicalThemes();
    }
}
