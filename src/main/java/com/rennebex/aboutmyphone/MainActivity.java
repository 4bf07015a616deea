/*
 * Builds the single screen when it is created. It inflates the layout, gives the pager an adapter
 * backed by the activity's fragment manager, and then links the pager and the tab strip with one
 * listener in each direction.
 */
package com.rennebex.aboutmyphone;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.rennebex.aboutmyphone.adapter.SectionsPagerAdapter;

/**
 * The app's one screen: a pager over the five tabs, joined both ways to the tab strip.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Swipes move the selected tab, and the next line makes tab taps move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
