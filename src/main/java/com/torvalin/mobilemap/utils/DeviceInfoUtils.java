package com.torvalin.mobilemap.utils;

import android.os.Build;

public class DeviceInfoUtils {

    /** Maker and model, e.g. "Samsung SM-G991B" (the model alone when it already names the maker). */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String s) {
        if (StringUtils.isNullOrEmpty(s)) {
            return "";
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
