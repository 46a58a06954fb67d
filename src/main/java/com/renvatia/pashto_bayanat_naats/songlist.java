package com.renvatia.pashto_bayanat_naats;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The downloaded tracks: bayanat_player saves them into folder(), offline_bayanat lists them.
 */
public class songlist {

    public static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Pashto Bayanat");
    }

    /**
     * Each downloaded file in name order, as a map with "songTitle" and "songPath".
     */
    public ArrayList<HashMap<String, String>> getPlayList() {
        ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
        File[] files = folder().listFiles();
        if (files == null) {
            return songsList;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.getName().endsWith(".mp3")) {
                HashMap<String, String> song = new HashMap<String, String>();
                song.put("songTitle", file.getName().substring(0, file.getName().length() - 4));
                song.put("songPath", file.getPath());
                songsList.add(song);
            }
        }
        return songsList;
    }
}
