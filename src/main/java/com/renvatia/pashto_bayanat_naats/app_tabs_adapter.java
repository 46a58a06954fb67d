/*
 * Supplies the tab pager with its pages. getItem builds a new latest_pashto_bayanat, arist_list or
 * offline_bayanat for positions 0, 1 and 2, and getCount returns the tab count fixed at
 * construction.
 */
package com.renvatia.pashto_bayanat_naats;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class app_tabs_adapter extends FragmentStatePagerAdapter {
    int  mNumOfTabs;
    public app_tabs_adapter(FragmentManager fm, int numofTabs) {
        super(fm);
        this.mNumOfTabs = numofTabs;
    }

    @Override
    public Fragment getItem(int index) {
       Fragment tab_fragment = null;

        // Any other index returns null, so the tab count passed in should be three or less.
        switch (index) {

            case 0:
                tab_fragment= new latest_pashto_bayanat();
                break;
            case 1:

                tab_fragment = new arist_list();


                break;
            case 2:
                tab_fragment = new offline_bayanat();
                break;

        }

        return tab_fragment;

    }
    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
