/*
 * Shows local network details (broadcast, IPv4 and IPv6 addresses, network type, operator, Wi-Fi
 * and mobile-data state) alongside the external IP, country code and location fetched over HTTP.
 * onCreate queues one GET request with Volley. onCreateView fills the rows with local values and
 * whatever the remote fields hold, and the response or error callback rebuilds the same shared
 * list and notifies the adapter. onDestroy cancels pending requests and stops the queue.
 */
package com.rennebex.aboutmyphone.fragment;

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
import com.blankj.utilcode.util.NetworkUtils;
import com.rennebex.aboutmyphone.R;
import com.rennebex.aboutmyphone.adapter.InformationAdapter;
import com.rennebex.aboutmyphone.model.Information;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class NetworkInfoFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<Information> list = new ArrayList<Information>();

    /**
     * These three remote fields stay null until the response arrives; the error path sets only
     * externalIpAddress, leaving the other two as they were.
     */
    private String externalIpAddress;
    private String countryCode;
    private RequestQueue queue = null;
    private String location = null;

    /**
     * The lookup address can be replaced through a JVM system property, with the built-in service
     * as the default.
     */
    private static final String url = System.getProperty("aboutmyphone.lookup.url", "https://wtfismyip.com/json");

    public static NetworkInfoFragment newInstance() {
        return new NetworkInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        queue = Volley.newRequestQueue(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        // Three string keys are read from the JSON body. If any key is missing,
                        // getString throws, the catch only logs it and the rows are not rebuilt,
                        // though fields assigned before the failing key keep their new values.
                        JSONObject jsonObject = new JSONObject(response);
                        externalIpAddress = jsonObject.getString("YourFuckingIPAddress");
                        countryCode = jsonObject.getString("YourFuckingCountryCode");
                        location = jsonObject.getString("YourFuckingLocation");

                        loadRecyclerViewItem();
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    // On a network or HTTP error the external IP row shows a cannot-load message,
                    // while the country code and location rows keep their earlier values.
                    externalIpAddress = getString(R.string.ip_cannot_load);
                    loadRecyclerViewItem();
                    adapter.notifyDataSetChanged();
                }
        );

        queue.add(stringRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_network_info, container, false);

        recyclerView = view.findViewById(R.id.recyclerNetworkInfo);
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled requests call back nothing after the fragment is detached.
        queue.cancelAll(request -> true);
        queue.stop();
    }

    private void loadRecyclerViewItem() {

        // The list is cleared first because this method runs on view creation and again from both
        // request callbacks, and the adapter holds this same list.
        list.clear();

        list.add(new Information(getString(R.string.title_broadcast_ip), NetworkUtils.getBroadcastIpAddress()));
        list.add(new Information(getString(R.string.title_ipv4), NetworkUtils.getIPAddress(true)));
        list.add(new Information(getString(R.string.title_ipv6), NetworkUtils.getIPAddress(false)));
        list.add(new Information(getString(R.string.title_ip_external), externalIpAddress));
        list.add(new Information(getString(R.string.title_country_code), countryCode));
        list.add(new Information(getString(R.string.title_location), location));
        // Strips the prefix from the type's name, so a name of the form NETWORK_xxx shows as xxx;
        // a name without the prefix is shown unchanged.
        String networkType = NetworkUtils.getNetworkType().toString();
        list.add(new Information(getString(R.string.title_network_type), networkType.contains("NETWORK_") ? networkType.replace("NETWORK_", "") : networkType));
        list.add(new Information(getString(R.string.title_network_operator), NetworkUtils.getNetworkOperatorName()));
        list.add(new Information(getString(R.string.title_wifi_enabled), NetworkUtils.getWifiEnabled() ? getString(R.string.yes) : getString(R.string.no)));
        list.add(new Information(getString(R.string.title_lte_enabled), NetworkUtils.getMobileDataEnabled() ? getString(R.string.yes) : getString(R.string.no)));
    }

}
