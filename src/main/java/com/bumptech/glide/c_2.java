package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/**
 * Context resource helpers (colour, permission, drawable) and the profile-format version tags
 * ("015", "010", "009", "005", "001", NUL-terminated).
 */
public final class c_2 {

    private c_2() {
    }

    public static final byte[] z = {48, 49, 53, 0};
    public static final byte[] A = {48, 49, 48, 0};
    public static final byte[] B = {48, 48, 57, 0};
    public static final byte[] C = {48, 48, 53, 0};
    public static final byte[] D = {48, 48, 49, 0};

    /** A colour resource in the context's theme. */
    public static int p(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int f(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** A drawable resource, vector drawables included. */
    public static Drawable s(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
