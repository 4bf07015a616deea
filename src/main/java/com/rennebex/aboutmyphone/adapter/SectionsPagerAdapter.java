/*
 * Supplies the five pages of a swipeable pager, building a new fragment for each page index:
 * summary, device, network, battery, then screen. The pager asks getCount for the page range and
 * calls getItem when it needs a fragment for a position.
 */
package com.rennebex.aboutmyphone.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennebex.aboutmyphone.fragment.BatteryInfoFragment;
import com.rennebex.aboutmyphone.fragment.DeviceInfoFragment;
import com.rennebex.aboutmyphone.fragment.NetworkInfoFragment;
import com.rennebex.aboutmyphone.fragment.ScreenInfoFragment;
import com.rennebex.aboutmyphone.fragment.SummaryFragment;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return SummaryFragment.newInstance();
            case 1:
                return DeviceInfoFragment.newInstance();
            case 2:
                return NetworkInfoFragment.newInstance();
            case 3:
                return BatteryInfoFragment.newInstance();
            case 4:
                return ScreenInfoFragment.newInstance();
        }
        // Any position outside 0 to 4 falls back to the device page; with getCount at 5 the pager
        // only asks for 0 to 4.
        return DeviceInfoFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 5;
    }
}
