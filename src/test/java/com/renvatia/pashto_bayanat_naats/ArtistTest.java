package com.renvatia.pashto_bayanat_naats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArtistTest {

    @Test
    public void pagesToTheTotalAndOpensTheTappedRow() throws Exception {
        Host.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), artist_bayanat.class)
                .putExtra("artist", "Qari Abdul Rahman").putExtra("position", "1");
        artist_bayanat screen = Robolectric.buildActivity(artist_bayanat.class, intent).setup().get();
        assertEquals("Qari Abdul Rahman", ((TextView) screen.findViewById(R.id.textView2)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.listView);
        Host.idleUntil(() -> list.getCount() == 20 && !screen.loading);

        // Scrolling to the end asks for the next page from the rows so far, and the total stops it.
        list.setSelection(19);
        Host.idleUntil(() -> list.getCount() == 25 && !screen.loading);
        assertEquals("Shafi Da Mahshar", list.getItemAtPosition(20));
        list.setSelection(24);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.loading);
        assertEquals(25, list.getCount());

        list.performItemClick(null, 22, 22);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(bayanat_player.class.getName(), play.getComponent().getClassName());
        assertEquals("tracklist", play.getStringExtra("audiotype"));
        assertEquals(22, play.getIntExtra("trackindex", -1));
    }
}
