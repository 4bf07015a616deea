package com.rennebex.aboutmyphone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import lookup.LookupServer;

/**
 * Does the phone's part for the start class and the tests: battery state, the lookup stand-in,
 * and reading what each tab shows.
 */
class Phone {

    static final String COUNTRY = "NL";
    static final String LOCATION = "Amsterdam, North Holland, Netherlands";

    /** The fragments read the lookup's address once per class load: the first start sets it. */
    static HttpServer startLookup() throws IOException {
        String url = System.getProperty("aboutmyphone.lookup.url");
        int port = url == null ? 0 : Integer.parseInt(url.replaceAll(".*:(\\d+)/json", "$1"));
        HttpServer server = LookupServer.start(port, COUNTRY, LOCATION);
        System.setProperty("aboutmyphone.lookup.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/json");
        return server;
    }

    /** Puts a battery state on the sticky ACTION_BATTERY_CHANGED intent, as the system does. */
    static void battery(int level, int scale, int tenthsCelsius, int status) {
        // utilcode keeps the first Application it sees, and each test has a new one.
        Utils.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
    }

    /** The fragment that the pager shows at a position, by the tag that FragmentPagerAdapter gives it. */
    static Fragment tab(MainActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
    }

    /** Chooses a tab as a user does, lets the pager settle, and returns the fragment it shows. */
    static Fragment choose(MainActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return tab(activity, position);
    }

    /** Each row of a tab's list as "title: value", bound through its own adapter. */
    static List<String> rows(Fragment fragment, int recyclerId) {
        RecyclerView recyclerView = fragment.getView().findViewById(recyclerId);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(text(holder.itemView, R.id.tvTitle) + ": " + text(holder.itemView, R.id.tvValue));
        }
        return rows;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Volley answers on its own threads and posts to the main looper: idle it until done. */
    static boolean waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
