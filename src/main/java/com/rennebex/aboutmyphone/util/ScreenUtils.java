package com.rennebex.aboutmyphone.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * The physical screen size, from the display's real pixel size and density.
 */
public class ScreenUtils {

    /** The diagonal in inches with one decimal. */
    public static String getScreenSizeInInches(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return String.format(Locale.US, "%.1f", Math.hypot(width, height));
    }
}
