/*
 * Lists device details such as SDK version, manufacturer, model, Android ID and MAC address, plus
 * the device ID, serial and IMEI, which need the phone-state permission. onCreate asks for the
 * permission. Its result fills the three permission-bound fields either with values or with a
 * prompt string, and if the view already exists it clears and rebuilds the rows. onCreateView
 * builds the list and adapter with whatever those fields hold at that moment.
 */
package com.rennebex.aboutmyphone.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.rennebex.aboutmyphone.R;
import com.rennebex.aboutmyphone.adapter.InformationAdapter;
import com.rennebex.aboutmyphone.model.Information;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Created in onCreateView and shared with the adapter; the permission callback clears and
     * refills this same object.
     */
    private List<Information> list;
    private RxPermissions rxPermissions = null;
    private String imei = null;

    private String deviceId;

    private String serial;

    public static DeviceInfoFragment newInstance() {
        return new DeviceInfoFragment();
    }

    @SuppressLint({"CheckResult", "MissingPermission"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rxPermissions = new RxPermissions(this);

        // The subscription is made once per onCreate; if the user denies, all three fields get the
        // same prompt text instead of a value.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
            if (granted) {
                deviceId = PhoneUtils.getDeviceId();
                serial = PhoneUtils.getSerial();
                imei = PhoneUtils.getIMEI();
            } else {
                deviceId = getString(R.string.give_permission);
                serial = getString(R.string.give_permission);
                imei = getString(R.string.give_permission);
            }
            // A result after the view was built, as from the dialog, rebuilds the rows.
            if (adapter != null) {
                // loadRecyclerViewItem only appends, so clearing first keeps the list at nine rows
                // instead of growing to eighteen.
                list.clear();
                loadRecyclerViewItem();
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_info, container, false);

        recyclerView = view.findViewById(R.id.recyclerDeviceInfo);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A fresh list is made each time the view is built, so no clear is needed before this
        // first fill.
        list = new ArrayList<Information>();

        // These rows capture the fields' current values. deviceId, serial and imei are null until
        // the permission result has been delivered, which rebuilds them.
        loadRecyclerViewItem();

        adapter = new InformationAdapter(list, getActivity());
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Appends nine rows in a fixed order without clearing, so callers that reuse the list must
     * clear it first. The first six values come straight from DeviceUtils on each call, and the
     * last three come from fields set by the permission result.
     */
    private void loadRecyclerViewItem() {

        list.add(new Information(getString(R.string.title_android_v_code), String.valueOf(DeviceUtils.getSDKVersionCode())));
        list.add(new Information(getString(R.string.title_android_v_name), DeviceUtils.getSDKVersionName()));
        list.add(new Information(getString(R.string.title_manufacturer), DeviceUtils.getManufacturer()));
        list.add(new Information(getString(R.string.title_model), DeviceUtils.getModel()));
        list.add(new Information(getString(R.string.title_android_id), DeviceUtils.getAndroidID()));
        list.add(new Information(getString(R.string.title_mac_address), DeviceUtils.getMacAddress()));
        list.add(new Information(getString(R.string.title_device_id), deviceId));
        list.add(new Information(getString(R.string.title_serial), serial));
        list.add(new Information(getString(R.string.title_imei), imei));
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
