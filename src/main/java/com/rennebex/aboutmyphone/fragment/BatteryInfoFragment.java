/*
 * Shows the battery charge as an animated wave gauge plus a list of level, temperature and
 * charging-state rows. onCreateView inflates the views, remembers the wave's layout colour and
 * fills the list. Each onResume re-reads the charge, updates the gauge and its colour, rebuilds
 * the rows and tells the adapter to redraw. The list object is shared with the adapter, so it is
 * cleared and refilled in place rather than replaced.
 */
package com.rennebex.aboutmyphone.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennebex.aboutmyphone.R;
import com.rennebex.aboutmyphone.adapter.InformationAdapter;
import com.rennebex.aboutmyphone.model.Information;
import com.rennebex.aboutmyphone.util.BatteryUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.itangqi.waveloadingview.WaveLoadingView;

public class BatteryInfoFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<Information> list = new ArrayList<>();
    WaveLoadingView mWaveLoadingView = null;
    /**
     * Charge percentage read in the latest onResume; it is 0 until the first one, so the level row
     * built in onCreateView shows "% 0.0" until resume rebuilds it.
     */
    private double batteryLevel = 0;
    private int waveColor;
    /**
     * "#0.0" keeps one decimal and a leading zero, so 0.5 prints as 0.5 and 85 as 85.0.
     */
    DecimalFormat formatter = new DecimalFormat("#0.0");

    public static BatteryInfoFragment newInstance() {
        return new BatteryInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_battery_info, container, false);

        mWaveLoadingView = view.findViewById(R.id.waveLoadingView);
        // Saved before any recolouring so onResume can restore the layout colour after a red
        // low-battery state.
        waveColor = mWaveLoadingView.getWaveColor();

        recyclerView = view.findViewById(R.id.recyclerBatteryInfo);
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

        batteryLevel = BatteryUtils.getChargePct(getContext());
        // The gauge takes an int, so the fraction is dropped: 57.9 fills the gauge to 57 while the
        // title shows 57.9.
        mWaveLoadingView.setProgressValue((int)batteryLevel);
        mWaveLoadingView.setCenterTitle("% " + formatter.format(BatteryUtils.getChargePct(getContext())));
        mWaveLoadingView.setAnimDuration(4000);

        // The wave turns red only below 20 percent, and back to the layout's colour at 20 or above.
        if (batteryLevel < 20) {
            mWaveLoadingView.setWaveColor(Color.RED);
        } else {
            mWaveLoadingView.setWaveColor(waveColor);
        }

        loadRecyclerViewItem();
        adapter.notifyDataSetChanged();
    }

    private void loadRecyclerViewItem() {

        list.clear();

        list.add(new Information(getString(R.string.title_battery_level), "% " + formatter.format(batteryLevel)));
        list.add(new Information(getString(R.string.title_battery_temperature), BatteryUtils.getBatteryTemperature(getActivity())));
        list.add(new Information(getString(R.string.title_battery_charge), BatteryUtils.isChargingOrFull(getActivity()) ? getString(R.string.is_charging) : getString(R.string.is_discharging)));
    }
}
