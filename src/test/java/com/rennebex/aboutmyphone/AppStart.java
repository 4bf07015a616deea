/*
 * Runs the app once under Robolectric, with no assertions. It starts a local lookup server,
 * broadcasts a charging battery at 57.84%, starts the activity and selects each tab in order. List
 * tabs are polled until the external IP row is filled, and then their rows are printed; the screen
 * tab prints its three text views instead. After each tab the decor view is drawn into a bitmap
 * and written as a PNG.
 */
package com.rennebex.aboutmyphone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its users do, with Robolectric standing for the phone: chooses each tab in
 * turn, prints its rows and saves a screenshot under target/screenshots/. Run with the README's
 * start command; a plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {

    /**
     * These are the list ids of tabs 0 to 3 by position; the fifth tab, for the screen, has none
     * and takes the else branch.
     */
    private static final int[] LISTS = {R.id.recyclerSummary, R.id.recyclerDeviceInfo,
            R.id.recyclerNetworkInfo, R.id.recyclerBatteryInfo};

    @Test
    public void start() throws Exception {
        HttpServer lookup = Phone.startLookup();
        // 5784 of 10000 gives 57.84%, and 287 tenths gives 28.7 °C.
        Phone.battery(5784, 10000, 287, BatteryManager.BATTERY_STATUS_CHARGING);
        // The permission is granted before the activity starts, so the device tab shows its
        // identifiers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // A row that is just this prefix, or this prefix followed by null, marks a lookup with no
        // answer yet in the wait below.
        String ip = activity.getString(R.string.title_ip_external) + ": ";
        File folder = new File("target/screenshots");
        folder.mkdirs();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            Fragment fragment = Phone.choose(activity, i);
            System.out.println("== " + tabs.getTabAt(i).getText() + " (" + fragment.getClass().getSimpleName() + ")");
            if (i < LISTS.length) {
                int list = LISTS[i];
                // The tabs with an external IP row wait for the lookup's answer.
                Phone.waitUntil(() -> Phone.rows(fragment, list).stream()
                        .noneMatch(row -> row.equals(ip) || row.equals(ip + "null")));
                Phone.rows(fragment, list).forEach(System.out::println);
            } else {
                View view = fragment.getView();
                System.out.println(Phone.text(view, R.id.tvInches) + "\n" + Phone.text(view, R.id.tvWidth)
                        + "\n" + Phone.text(view, R.id.tvHeight));
            }
            View decor = activity.getWindow().getDecorView();
            // Native graphics mode makes this draw real pixels, and the bitmap size follows the
            // configured 411 by 891 dp xxhdpi screen.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File(folder, "tab" + i + "-" + tabs.getTabAt(i).getText() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file);
        }
        lookup.stop(0);
    }
}
