package com.rennebex.aboutmyphone.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.Locale;

/**
 * Reads the battery state from the sticky ACTION_BATTERY_CHANGED intent.
 */
public class BatteryUtils {

    private static Intent batteryStatus(Context context) {
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** The charge as a percentage with its fraction, e.g. 57.84. */
    public static double getChargePct(Context context) {
        Intent status = batteryStatus(context);
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level * 100 / (double) scale;
    }

    /** The temperature, reported in tenths of a degree, in degrees Celsius with one decimal. */
    public static String getBatteryTemperature(Context context) {
        int tenths = batteryStatus(context).getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        return String.format(Locale.US, "%.1f °C", tenths / 10.0);
    }

    public static boolean isChargingOrFull(Context context) {
        int status = batteryStatus(context).getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
