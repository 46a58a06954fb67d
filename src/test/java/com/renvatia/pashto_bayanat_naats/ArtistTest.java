/*
 * Robolectric tests of artist_bayanat's paged track list, fed by the local server that Host starts
 * through the JVM proxy. open launches the screen with an artist and a position extra and waits
 * for the first page. The first test scrolls to the end through a layout change, checks that the
 * next page arrives, checks that the reported total stops further paging, and checks that a tapped
 * row opens the player. The second makes the next request fail and checks that paging ends with
 * the first page intact.
 */
package com.renvatia.pashto_bayanat_naats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ArtistTest {

    static artist_bayanat open() throws Exception {
        Host.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), artist_bayanat.class)
                .putExtra("artist", "Qari Abdul Rahman").putExtra("position", "1");
        artist_bayanat screen = Robolectric.buildActivity(artist_bayanat.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        // Waits for 20 rows, the server's page size, and for loading to clear, so that the next
        // scroll can start a new load.
        Host.idleUntil(() -> list.getCount() == 20 && !screen.loading);
        return screen;
    }

    @Test
    public void pagesToTheTotalAndOpensTheTappedRow() throws Exception {
        artist_bayanat screen = open();
        assertEquals("Qari Abdul Rahman", ((TextView) screen.findViewById(R.id.textView2)).getText().toString());
        ListView list = screen.findViewById(R.id.listView);

        // Scrolling to the end asks for the next page from the rows so far, and the total stops it.
        // Layouts of a new height lay the rows out again; one that comes after the page is fetched,
        // but before its rows are handed over on the UI thread, must not throw.
        int bottom = list.getBottom();
        list.setSelection(19);
        // Shrinking the list by one pixel with row 19 selected forces a layout at the end of the
        // list, which must start a page load at once.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), bottom - 1);
        assertTrue(screen.loading);
        CountDownLatch fetched = new CountDownLatch(1);
        // The latch counts down only after the tasks queued earlier on AsyncTask's serial executor
        // have run. The main looper is not idled meanwhile, so the fetched rows have not reached
        // the list when the next layout runs.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        assertTrue(fetched.await(10, TimeUnit.SECONDS));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), bottom);
        // 25 rows: the second page added 5, and 25 is the total the server reports for this
        // artist.
        Host.idleUntil(() -> list.getCount() == 25 && !screen.loading);
        assertEquals("Shafi Da Mahshar", list.getItemAtPosition(20));
        // With the row count equal to the total, reaching the last row must not start another
        // load.
        list.setSelection(24);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.loading);
        assertEquals(25, list.getCount());

        // Row 22 comes from the second page, and the intent carries it as trackindex 22.
        list.performItemClick(null, 22, 22);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(bayanat_player.class.getName(), play.getComponent().getClassName());
        assertEquals("tracklist", play.getStringExtra("audiotype"));
        assertEquals(22, play.getIntExtra("trackindex", -1));
    }

    @Test
    public void failedPageEndsThePaging() throws Exception {
        artist_bayanat screen = open();
        ListView list = screen.findViewById(R.id.listView);
        // The current port is saved and restored in the finally block, because Host's server is
        // shared by every test in the JVM.
        String port = System.getProperty("http.proxyPort");
        // Binds a free port and closes it at once, so the proxy points at a port with nothing
        // listening and the next request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            int bottom = list.getBottom();
            list.setSelection(19);
            list.layout(list.getLeft(), list.getTop(), list.getRight(), bottom - 1);
            assertTrue(screen.loading);
            // After the failure, loading must clear without any rows being added, and a later
            // layout must not start a new load.
            Host.idleUntil(() -> !screen.loading);
            list.layout(list.getLeft(), list.getTop(), list.getRight(), bottom);
            assertFalse(screen.loading);
            assertEquals(20, list.getCount());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
