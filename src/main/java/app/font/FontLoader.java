/*
 * Static lookup of res/font typefaces through ResourcesCompat.getFont. getFont delegates to load,
 * so both return the same typeface for an id.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** Loads a font resource (res/font). */
public final class FontLoader {

    private FontLoader() {
    }

    public static Typeface load(Context context, int fontId) {
        return ResourcesCompat.getFont(context, fontId);
    }

    public static Typeface getFont(Context context, int fontId) {
        return load(context, fontId);
    }
}
