/*
 * Shows the screen's diagonal size in inches and its width and height in pixels in three text
 * views. The diagonal is computed once in onCreate, while the pixel sizes are read again on every
 * onResume, after onCreateView has found the views.
 */
package com.rennebex.aboutmyphone.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennebex.aboutmyphone.R;
import com.rennebex.aboutmyphone.util.ScreenUtils;

public class ScreenInfoFragment extends Fragment {

    private TextView tvInches;
    private TextView tvWidth;
    private TextView tvHeight;

    private String screenSizeInInches = "";

    public static ScreenInfoFragment newInstance() {
        return new ScreenInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Computed once per fragment instance, so it is not recalculated when the page resumes.
        screenSizeInInches = ScreenUtils.getScreenSizeInInches(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_screen_info, container, false);

        tvInches = view.findViewById(R.id.tvInches);
        tvWidth = view.findViewById(R.id.tvWidth);
        tvHeight = view.findViewById(R.id.tvHeight);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Adds an inch mark and the approx string, so a size of 5.5 displays as 5.5" followed by
        // that text.
        tvInches.setText(screenSizeInInches + "\" " + getString(R.string.approx));
        tvWidth.setText(com.blankj.utilcode.util.ScreenUtils.getScreenWidth() + " px");
        tvHeight.setText(com.blankj.utilcode.util.ScreenUtils.getScreenHeight() + " px");
    }
}
