package com.renvatia.pashto_bayanat_naats;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;

/**
 * The host's part for the tests and the start: the API stand-in up, behind the JVM's proxy, and
 * media info for every track, so that MediaPlayer can play it.
 */
class Host {
    private static boolean started;

    static synchronized void start() throws Exception {
        if (!started) {
            api.ApiServer.start();
            started = true;
        }
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Runs the main looper until the background work has done what {@code done} checks. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
