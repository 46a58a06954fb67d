package com.renvatia.pashto_bayanat_naats;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * The three tabs: Latest, Artists and Downloaded. A tab tap moves the pager, a swipe moves the tab.
 */
public class app_tabs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_tabs);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_latest));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_artists));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_downloaded));

        ViewPager viewPager = findViewById(R.id.pager);
        // All three pages stay alive, so offline_bayanat has its view before it is made visible.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new app_tabs_adapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
