package com.torvalin.mobilemap.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Looks up drawables whose name is built at run time (e.g. "popup_" + vehicle type, "map_" + status).
 */
public class DrawableUtils {

    /** The drawable with that name, or null when the app has none. */
    public static Drawable getDrawableResourceByName(Context context, String name) {
        int resId = getResResourceByName(context, name);
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }

    /** The id of the drawable with that name, 0 when the app has none. */
    public static int getResResourceByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
