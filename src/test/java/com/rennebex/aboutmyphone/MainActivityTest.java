/*
 * Checks the main screen end to end under Robolectric. Before each test a local lookup server
 * starts and a charging battery at 57.84% is broadcast; after each test the server stops. Each
 * test builds a fresh activity and selects tabs through the tab strip. Where rows depend on the
 * HTTP lookup it waits, and then it compares the bound rows, the wave colour or the screen text
 * views with expected strings.
 */
package com.rennebex.aboutmyphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rennebex.aboutmyphone.fragment.BatteryInfoFragment;
import com.rennebex.aboutmyphone.fragment.DeviceInfoFragment;
import com.rennebex.aboutmyphone.fragment.NetworkInfoFragment;
import com.rennebex.aboutmyphone.fragment.ScreenInfoFragment;
import com.rennebex.aboutmyphone.fragment.SummaryFragment;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import me.itangqi.waveloadingview.WaveLoadingView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A new server is created in each setUp, and some tests stop it early to make the lookup fail
     * or hang.
     */
    private HttpServer lookup;

    @Before
    public void setUp() throws Exception {
        lookup = Phone.startLookup();
        // This is set per test because each test gets a new Application, and with it a new sticky
        // broadcast state.
        Phone.battery(5784, 10000, 287, BatteryManager.BATTERY_STATUS_CHARGING);
    }

    @After
    public void tearDown() {
        lookup.stop(0);
    }

    private static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void fiveTabsInTheAdaptersOrderJoinedToThePager() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(0, pager.getCurrentItem());
        List<String> titles = Arrays.asList("Summary", "Device", "Network", "Battery", "Screen");
        List<Class<?>> pages = Arrays.asList(SummaryFragment.class, DeviceInfoFragment.class,
                NetworkInfoFragment.class, BatteryInfoFragment.class, ScreenInfoFragment.class);
        assertEquals(titles.size(), tabs.getTabCount());
        // Counting down from the last tab makes every selection a real move, ending back on tab 0,
        // where the pager starts. Each step checks the title, the fragment class and that the
        // pager followed.
        for (int i = titles.size() - 1; i >= 0; i--) {
            assertEquals(titles.get(i), tabs.getTabAt(i).getText().toString());
            assertEquals(pages.get(i), Phone.choose(activity, i).getClass());
            assertEquals(i, pager.getCurrentItem());
        }
        // Moving the pager directly checks the other direction, that the tab strip follows it.
        pager.setCurrentItem(2);
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    @Test
    public void summaryShowsVersionLookupBatteryAndScreen() throws Exception {
        MainActivity activity = start();
        Fragment summary = Phone.tab(activity, 0);
        assertTrue(Phone.waitUntil(() -> Phone.rows(summary, R.id.recyclerSummary).contains("External IP: 127.0.0.1")));
        List<String> rows = Phone.rows(summary, R.id.recyclerSummary);
        assertEquals(5, rows.size());
        assertEquals("Android version: " + Build.VERSION.RELEASE, rows.get(0));
        assertEquals("Battery level: % 57.8", rows.get(3));
        // Only the format is fixed here, because the size depends on the default screen
        // qualifiers.
        assertTrue(rows.get(4), rows.get(4).matches("Screen size: \\d+\\.\\d\""));
    }

    @Test
    public void failedLookupShowsCannotLoad() throws Exception {
        // The server is stopped before the activity starts, so the request finds no server and the
        // error row appears.
        lookup.stop(0);
        Fragment summary = Phone.tab(start(), 0);
        assertTrue(Phone.waitUntil(() -> Phone.rows(summary, R.id.recyclerSummary).contains("External IP: Cannot load the IP address")));
    }

    @Test
    public void leavingBeforeTheLookupAnswersRunsNoCallback() throws Exception {
        // The port is kept because the fragments read the lookup URL only once, so the silent
        // socket must sit where they will connect.
        int port = lookup.getAddress().getPort();
        lookup.stop(0);
        // Holds the connections unanswered until the activity is gone, then resets them.
        try (ServerSocket silent = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // Selecting tab 2 creates the network fragment, whose rows depend on the lookup,
            // before the teardown.
            Phone.choose(controller.get(), 2);
            controller.pause().stop().destroy();
        }
        // Idles the main looper for about five seconds, in 100 rounds 50 ms apart, so that any
        // late callback runs here. The test has no assertion, so it fails only if such a run
        // throws.
        Phone.waitUntil(() -> false);
    }

    @Test
    public void deviceIdentifiersNeedThePhoneStatePermission() {
        // The permission is not granted yet, so rows 6 to 8 hold the give-permission text.
        List<String> denied = Phone.rows(Phone.choose(start(), 1), R.id.recyclerDeviceInfo);
        String give = RuntimeEnvironment.getApplication().getString(R.string.give_permission);
        assertEquals(Arrays.asList("Device ID: " + give, "Serial: " + give, "IMEI: " + give), denied.subList(6, 9));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A fresh activity reads the rows again, now with the permission granted.
        List<String> granted = Phone.rows(Phone.choose(start(), 1), R.id.recyclerDeviceInfo);
        assertEquals(9, granted.size());
        assertEquals("Android SDK code: " + Build.VERSION.SDK_INT, granted.get(0));
        assertTrue(granted.get(6).startsWith("Device ID: ") && granted.get(8).startsWith("IMEI: "));
        assertFalse(String.join("\n", granted).contains(give));
    }

    @Test
    public void networkShowsTheLookupAnswerAndTheConnection() throws Exception {
        Fragment network = Phone.choose(start(), 2);
        // Waits for the location row, which holds the lookup's answer.
        assertTrue(Phone.waitUntil(() -> Phone.rows(network, R.id.recyclerNetworkInfo).contains("Location: " + Phone.LOCATION)));
        List<String> rows = Phone.rows(network, R.id.recyclerNetworkInfo);
        assertEquals(10, rows.size());
        assertEquals("External IP: 127.0.0.1", rows.get(3));
        assertEquals("Country code: " + Phone.COUNTRY, rows.get(4));
        // The network type must read as a plain name, not one containing the NETWORK_ prefix.
        assertTrue(rows.get(6), rows.get(6).startsWith("Network type: ") && !rows.get(6).contains("NETWORK_"));
        assertTrue(rows.get(8), rows.get(8).matches("Wi-Fi enabled: (Yes|No)"));
        assertTrue(rows.get(9), rows.get(9).matches("Mobile data enabled: (Yes|No)"));
    }

    private static int waveColor(Fragment battery) {
        return ((WaveLoadingView) battery.getView().findViewById(R.id.waveLoadingView)).getWaveColor();
    }

    @Test
    public void batteryShowsLevelTemperatureChargingAndRedBelowTwenty() {
        // At the setUp state of 57.84% and charging, the wave keeps a colour other than red.
        Fragment battery = Phone.choose(start(), 3);
        assertEquals(Arrays.asList("Battery level: % 57.8", "Battery temperature: 28.7 °C", "Charging state: Charging"),
                Phone.rows(battery, R.id.recyclerBatteryInfo));
        assertNotEquals(Color.RED, waveColor(battery));

        // 1999 of 10000 is 19.99%, just under twenty, so the wave turns red; a new activity reads
        // the new broadcast.
        Phone.battery(1999, 10000, 300, BatteryManager.BATTERY_STATUS_DISCHARGING);
        Fragment low = Phone.choose(start(), 3);
        assertEquals(Color.RED, waveColor(low));
        assertEquals("Charging state: Discharging", Phone.rows(low, R.id.recyclerBatteryInfo).get(2));

        // 20 of 100 is exactly 20%, which stays non-red, and a full battery reads as charging.
        Phone.battery(20, 100, 300, BatteryManager.BATTERY_STATUS_FULL);
        Fragment full = Phone.choose(start(), 3);
        assertNotEquals(Color.RED, waveColor(full));
        assertEquals("Charging state: Charging", Phone.rows(full, R.id.recyclerBatteryInfo).get(2));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenShowsInchesAndPixels() {
        // At xhdpi, 360 by 640 dp is 720 by 1280 px. At 320 dpi that is 2.25 by 4 inches, a
        // diagonal of about 4.59, shown as 4.6.
        View view = Phone.choose(start(), 4).getView();
        assertEquals("4.6\" (approx.)", Phone.text(view, R.id.tvInches));
        assertEquals("720 px", Phone.text(view, R.id.tvWidth));
        assertEquals("1280 px", Phone.text(view, R.id.tvHeight));
    }
}
