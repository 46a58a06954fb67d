/*
 * Robolectric tests of app_tabs. They check that the tab bar and the pager follow each other, that
 * the Latest and Artists lists load from the local server, and that an artist row opens
 * artist_bayanat. With no active network, each of the first two tabs shows a no-internet panel,
 * and a tap on it retries only once a network is back.
 */
package com.renvatia.pashto_bayanat_naats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * Relies on the fragment manager listing the pages in pager order. All three pages exist after
     * setup because app_tabs keeps two pages offscreen.
     */
    static ListView list(app_tabs tabs, int page) {
        Fragment fragment = tabs.getSupportFragmentManager().getFragments().get(page);
        return fragment.getView().findViewById(R.id.listView);
    }

    @Test
    public void tabsAndSwipesMoveTogether() {
        app_tabs tabs = Robolectric.setupActivity(app_tabs.class);
        TabLayout tabLayout = tabs.findViewById(R.id.tab_layout);
        ViewPager pager = tabs.findViewById(R.id.pager);
        assertEquals(3, tabLayout.getTabCount());
        assertEquals("Downloaded", tabLayout.getTabAt(2).getText().toString());

        // Downloaded straight from Latest: with nothing downloaded, the prompt and an empty list.
        tabLayout.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please Download Bayanat"));
        assertEquals(0, list(tabs, 2).getAdapter().getCount());

        // The reverse direction: moving the pager selects the matching tab.
        pager.setCurrentItem(1);
        assertEquals(1, tabLayout.getSelectedTabPosition());
    }

    @Test
    public void listsLoadAndAnArtistOpens() throws Exception {
        app_tabs tabs = Robolectric.setupActivity(app_tabs.class);
        ListView latest = list(tabs, 0);
        ListView artists = list(tabs, 1);
        // Waits for both lists, since both start loading when the activity is set up.
        Host.idleUntil(() -> latest.getAdapter().getCount() == 32 && artists.getAdapter().getCount() == 3);
        assertEquals("Mufti Zia Ullah", artists.getAdapter().getItem(2));
        assertEquals("Tawba", latest.getAdapter().getItem(0));

        artists.performItemClick(null, 1, 1);
        Intent artist = shadowOf(tabs).getNextStartedActivity();
        assertEquals(artist_bayanat.class.getName(), artist.getComponent().getClassName());
        assertEquals("Maulana Saeed Khan", artist.getStringExtra("artist"));
        // The position extra is the tapped row plus one, as a string: row 1 gives "2".
        assertEquals("2", artist.getStringExtra("position"));
    }

    @Test
    public void noConnectionShowsPanelAndTapRetries() throws Exception {
        // The real network info is kept so it can be restored for each retry.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, isConnectingToInternet returns false, so no load starts at
        // setup.
        shadowOf(cm).setActiveNetworkInfo(null);
        app_tabs tabs = Robolectric.setupActivity(app_tabs.class);
        for (int page = 0; page < 2; page++) {
            View panel = tabs.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.nointernet);
            assertEquals(View.VISIBLE, panel.getVisibility());
            // A tap while still offline keeps the panel shown.
            panel.performClick();
            assertEquals(View.VISIBLE, panel.getVisibility());

            shadowOf(cm).setActiveNetworkInfo(network);
            // Once the network is back, the tap hides the panel and starts the load that the rows
            // wait for.
            panel.performClick();
            assertEquals(View.GONE, panel.getVisibility());
            ListView rows = list(tabs, page);
            Host.idleUntil(() -> rows.getAdapter().getCount() > 0);
            // Offline again before the next page is checked. The second page was created at setup
            // with no network, so its panel is already visible.
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }
}
