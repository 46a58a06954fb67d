/*
 * Robolectric tests that open bayanat_player the way a user does: a row tap on a tab list records
 * an intent, and the player is built from that intent. Host makes ShadowMediaPlayer report 60000
 * ms for any source, so preparation completes and playback reaches STARTED. One test walks through
 * play, pause, next and previous within the Latest list. The other downloads a track, finds it on
 * the Downloaded tab and plays it from the file.
 */
package com.renvatia.pashto_bayanat_naats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    app_tabs tabs;

    @Before
    public void setUp() throws Exception {
        Host.start();
        tabs = Robolectric.setupActivity(app_tabs.class);
        // 32 is the full Latest list from the served data. Waiting for it means lec_url is filled
        // before a player reads it.
        Host.idleUntil(() -> TabsTest.list(tabs, 0).getCount() == 32);
    }

    bayanat_player open(int page, int row) throws Exception {
        TabsTest.list(tabs, page).performItemClick(null, row, row);
        bayanat_player player = Robolectric.buildActivity(bayanat_player.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        // The player prepares asynchronously, so STARTED shows that onPrepared has run.
        Host.idleUntil(() -> shadowOf(player.mp).getState() == State.STARTED);
        return player;
    }

    static String title(bayanat_player player) {
        return ((TextView) player.findViewById(R.id.track_title)).getText().toString();
    }

    @Test
    public void playsTheTappedTrackAndMovesWithinItsList() throws Exception {
        bayanat_player player = open(0, 1);
        assertEquals("Da Mor Haq", title(player));
        // The shadow stores its source as a DataSource, so the expected URL is converted the same
        // way.
        assertEquals(DataSource.toDataSource(latest_pashto_bayanat.lec_url.get(1)), shadowOf(player.mp).getDataSource());
        // 60000 is the duration Host gives every source.
        assertEquals(60000, ((SeekBar) player.findViewById(R.id.seekBar)).getMax());

        player.findViewById(R.id.play_btn).performClick();
        assertEquals(State.PAUSED, shadowOf(player.mp).getState());
        player.findViewById(R.id.play_btn).performClick();
        assertEquals(State.STARTED, shadowOf(player.mp).getState());

        // Next goes from index 1 to 2. The three previous taps then go 2 to 1 to 0, and the third
        // does nothing at index 0, leaving the first track.
        player.findViewById(R.id.next_btn).performClick();
        assertEquals("Akhiri Salam", title(player));
        for (int i = 0; i < 3; i++) {
            player.findViewById(R.id.previous_btn).performClick();
        }
        assertEquals("Tawba", title(player));
        // Lets the track picked by the previous taps finish preparing before the test ends.
        Host.idleUntil(() -> shadowOf(player.mp).getState() == State.STARTED);
    }

    @Test
    public void downloadedTrackIsListedAndPlaysOffline() throws Exception {
        bayanat_player online = open(0, 0);
        online.findViewById(R.id.download_btn).performClick();
        // The download runs on a background AsyncTask, and its toast marks the end.
        Host.idleUntil(() -> "Download complete".equals(ShadowToast.getTextOfLatestToast()));

        TabLayout tabLayout = tabs.findViewById(R.id.tab_layout);
        // Switches from the Downloaded tab to Latest and back, twice, so that the Downloaded tab
        // is shown again after the file exists.
        for (int shown = 0; shown < 2; shown++) {
            tabLayout.getTabAt(0).select();
            tabLayout.getTabAt(2).select();
        }
        ListView downloaded = TabsTest.list(tabs, 2);
        assertEquals(1, downloaded.getCount());
        assertEquals(1, offline_bayanat.lec_url.size());

        bayanat_player offline = open(2, 0);
        assertEquals("Tawba", title(offline));
        File file = new File(songlist.folder(), "Tawba.mp3");
        // 38 * 417 bytes is the body the server returns for any track, so the whole body was
        // copied to the file.
        assertEquals(38 * 417, file.length());
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(offline.mp).getDataSource());
        // The Downloaded list does not open the player with status "online", so the download
        // button is hidden.
        assertEquals(View.GONE, offline.findViewById(R.id.download_btn).getVisibility());
    }
}
