/*
 * Gathers a short summary from the other sections: Android version name, external IP, IMEI,
 * battery level and screen size. onCreate asks for the phone-state permission to set the IMEI
 * field and queues a Volley GET request for the external IP; both results land in fields that
 * loadRecyclerViewItem reads. The rows are rebuilt on view creation, on each onResume and when the
 * request completes or fails, always into the one list the adapter holds. onDestroy cancels
 * outstanding requests and stops the queue.
 */
package com.rennebex.aboutmyphone.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.rennebex.aboutmyphone.R;
import com.rennebex.aboutmyphone.adapter.InformationAdapter;
import com.rennebex.aboutmyphone.model.Information;
import com.rennebex.aboutmyphone.util.BatteryUtils;
import com.rennebex.aboutmyphone.util.ScreenUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SummaryFragment extends Fragment {


    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RxPermissions rxPermissions = null;

    private List<Information> list = new ArrayList<>();
    /**
     * Both fields start empty, so the rows show blank values until the permission result or the
     * request callback sets them.
     */
    private String imei = "";
    private String externalIpAddress = "";
    DecimalFormat formatter = new DecimalFormat("#0.0");
    private RequestQueue queue = null;

    private static final String url = System.getProperty("aboutmyphone.lookup.url", "https://wtfismyip.com/json");

    public static SummaryFragment newInstance() {
        return new SummaryFragment();
    }

    @SuppressLint({"CheckResult", "MissingPermission"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rxPermissions = new RxPermissions(this);

        // This callback only stores the IMEI and does not rebuild the rows, so the new value
        // appears at the next rebuild, such as onResume or the request callback.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
            if (granted) {
                imei = PhoneUtils.getIMEI();
            } else {
                imei = getString(R.string.give_permission);
            }
        });

        queue = Volley.newRequestQueue(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only the IP key is read here; if it is missing, getString throws, the
                        // catch logs it and the rows stay as they were.
                        externalIpAddress = jsonObject.getString("YourFuckingIPAddress");

                        loadRecyclerViewItem();
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    // On a request error the IP row shows a cannot-load message in place of the
                    // address.
                    externalIpAddress = getString(R.string.ip_cannot_load);
                    loadRecyclerViewItem();
                    adapter.notifyDataSetChanged();
                }
        );

        queue.add(stringRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_summary, container, false);

        recyclerView = view.findViewById(R.id.recyclerSummary);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        loadRecyclerViewItem();

        adapter = new InformationAdapter(list, getActivity());
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding on every resume refreshes the battery level and picks up an IMEI set after
        // the view was built.
        loadRecyclerViewItem();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled requests call back nothing after the fragment is detached.
        queue.cancelAll(request -> true);
        queue.stop();
    }

    private void loadRecyclerViewItem() {

        // Cleared first because the rows are rebuilt several times into the list the adapter
        // holds; without it each rebuild would append five more rows.
        list.clear();

        list.add(new Information(getString(R.string.title_android_v_name), DeviceUtils.getSDKVersionName()));
        list.add(new Information(getString(R.string.title_ip_external), externalIpAddress));
        list.add(new Information(getString(R.string.title_imei), imei));

        // The battery level is read fresh on each rebuild and formatted with one decimal, so 85
        // shows as "% 85.0".
        list.add(new Information(getString(R.string.title_battery_level), "% " + formatter.format(BatteryUtils.getChargePct(getContext()))));
        list.add(new Information(getString(R.string.title_screen_size), ScreenUtils.getScreenSizeInInches(getActivity()) + "\""));
    }

}
