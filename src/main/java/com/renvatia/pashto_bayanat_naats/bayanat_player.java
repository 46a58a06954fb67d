/*
 * Plays one track from the title and URL lists picked by the "audiotype" extra. Those are the
 * static lists of latest_pashto_bayanat, artist_bayanat or offline_bayanat, held by reference and
 * not copied. play_track resets the single MediaPlayer and prepares it asynchronously. The
 * prepared listener then starts playback, sets the seek bar range and starts a once-a-second
 * position update through handler h. The prepared flag holds back play, pause and seeking until
 * that listener has run. Download_track copies the current URL into songlist.folder() on a
 * background thread and shows the result in a toast.
 */
package com.renvatia.pashto_bayanat_naats;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Plays one track of the list it was opened from: "audiotype" names the list, "trackindex" the
 * track. An online track can be downloaded into songlist's folder.
 */
public class bayanat_player extends Activity {
    /**
     * lec_title and lec_url are parallel lists: index i of each is the same track, and the
     * previous and next bounds use lec_url.size().
     */
    ArrayList<String> lec_title;
    ArrayList<String> lec_url;
    int trackindex;
    /**
     * False from each play_track call until onPrepared runs, so taps and seeks made before the
     * player is ready are ignored.
     */
    boolean prepared = false;
    MediaPlayer mp = new MediaPlayer();
    TextView track_title;
    Button play_btn;
    SeekBar seekBar;
    Handler h = new Handler();
    /**
     * Reposts itself every 1000 ms. play_track and onDestroy remove it, so only one chain runs and
     * none reads a reset or released player.
     */
    Runnable update_seekbar = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress(mp.getCurrentPosition());
            h.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bayanat_player);
        Bundle bundle = getIntent().getExtras();
        String audiotype = bundle.getString("audiotype");
        // Any other audiotype, or none at all, falls through to the downloaded list.
        if ("newest".equals(audiotype)) {
            lec_title = latest_pashto_bayanat.lec_title;
            lec_url = latest_pashto_bayanat.lec_url;
        } else if ("tracklist".equals(audiotype)) {
            lec_title = artist_bayanat.lec_title;
            lec_url = artist_bayanat.lec_url;
        } else {
            lec_title = offline_bayanat.lec_title;
            lec_url = offline_bayanat.lec_url;
        }

        track_title = findViewById(R.id.track_title);
        play_btn = findViewById(R.id.play_btn);
        seekBar = findViewById(R.id.seekBar);
        Button download_btn = findViewById(R.id.download_btn);
        // A downloaded track is already on the device.
        if (!"online".equals(bundle.getString("status"))) {
            download_btn.setVisibility(View.GONE);
        }

        // Runs after prepareAsync in play_track. The duration in milliseconds becomes the seek bar
        // maximum, so progress values are the same milliseconds that seekTo and getCurrentPosition
        // use.
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                prepared = true;
                seekBar.setMax(player.getDuration());
                player.start();
                play_btn.setText(R.string.pause);
                h.post(update_seekbar);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // fromUser leaves out the progress set by update_seekbar, which would otherwise
                // seek to the current position every second.
                if (fromUser && prepared) {
                    mp.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before preparation ends, or after setDataSource failed, the tap does nothing.
                if (!prepared) {
                    return;
                }
                if (mp.isPlaying()) {
                    mp.pause();
                    play_btn.setText(R.string.play);
                } else {
                    mp.start();
                    play_btn.setText(R.string.pause);
                }
            }
        });
        findViewById(R.id.previous_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous stops at index 0 and next stops at lec_url.size() - 1. For example,
                // with 5 tracks at index 4, next does nothing.
                if (trackindex > 0) {
                    play_track(trackindex - 1);
                }
            }
        });
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trackindex < lec_url.size() - 1) {
                    play_track(trackindex + 1);
                }
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and URL are read at tap time, so moving to another track during the
                // download does not change which file is written.
                new Download_track(lec_title.get(trackindex), lec_url.get(trackindex)).execute();
            }
        });

        // Bundle.getInt gives 0 when "trackindex" is absent, so the first track plays.
        play_track(bundle.getInt("trackindex"));
    }

    /**
     * trackindex and prepared are set and the seek bar update is removed before reset, so no old
     * callback or tap acts on the player while it returns to its idle state; setDataSource needs
     * that state.
     */
    void play_track(int index) {
        trackindex = index;
        prepared = false;
        h.removeCallbacks(update_seekbar);
        track_title.setText(lec_title.get(index));
        seekBar.setProgress(0);
        mp.reset();
        try {
            // A URL streams, a path plays the downloaded file.
            mp.setDataSource(lec_url.get(index));
            mp.prepareAsync();
        } catch (Exception e) {
            // prepared stays false here, so play and seek stay inert until another track is
            // picked.
            Toast.makeText(this, "Can't play " + lec_title.get(index), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The update is removed before release, so the runnable never calls getCurrentPosition on
        // a released player.
        h.removeCallbacks(update_seekbar);
        mp.release();
        super.onDestroy();
    }

    private class Download_track extends AsyncTask<Void, Void, Boolean> {
        String title;
        String url;

        Download_track(String title, String url) {
            this.title = title;
            this.url = url;
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // The name is the title plus ".mp3", which songlist.getPlayList strips again to show
            // the title.
            File file = new File(songlist.folder(), title + ".mp3");
            try {
                // The result of mkdirs is not checked. If the folder can't be made,
                // FileOutputStream throws, and the catch deletes the file and returns false.
                songlist.folder().mkdirs();
                InputStream in = new URL(url).openStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    // Copies 8192 bytes at a time until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                return true;
            } catch (IOException e) {
                // Removes a partial file so the Downloaded list does not show a truncated track.
                file.delete();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // Runs on the UI thread, so it can show the toast.
            Toast.makeText(bayanat_player.this, done ? R.string.downloaded : R.string.download_failed, Toast.LENGTH_LONG).show();
        }
    }
}
