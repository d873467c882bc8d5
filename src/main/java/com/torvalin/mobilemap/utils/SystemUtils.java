/*
 * Scales dp by the screen density over the 160 dpi baseline: 10 dp at 480 dpi gives 30 pixels.
 */
package com.torvalin.mobilemap.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class SystemUtils {

    public static float convertDpToPixel(Context context, float dp) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
