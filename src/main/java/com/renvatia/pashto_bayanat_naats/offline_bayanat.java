/*
 * Shows downloaded bayanat as a tab of the pager. Each time the tab becomes visible, it reads the
 * playlist from songlist. It refills two static lists with each entry's title and path and sets a
 * new adapter that shows the titles. Tapping a row opens bayanat_player with the row index and
 * status "offline_bayanat". The click handler is set once in onCreateView, and the list contents
 * are rebuilt on each visit.
 */
package com.renvatia.pashto_bayanat_naats;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

public class offline_bayanat extends Fragment {
    ListView lv;
    AdRequest adRequest;
    InterstitialAd interstitial;
    boolean addstatus = false;
    int addcount = 1;
    /**
     * Each map holds at least the keys "songTitle" and "songPath". The list is replaced whenever
     * the tab becomes visible.
     */
    public ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
    /**
     * Filled in playlist order, so index i matches row i and the trackindex sent for that row.
     */
    public static ArrayList<String> lec_title = new ArrayList<String>();
    public static ArrayList<String> lec_url = new ArrayList<String>();
    int total_lec;
    Handler h = new Handler();
    int delay = 1000 * 10;
    Runnable runnable;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        setRetainInstance(true);
        View view = inflater.inflate(R.layout.bayanat_offline, container, false);

        lv = view.findViewById(R.id.listView);

        adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each click requests an ad, and the listener shows it once it has loaded.
                interstitial.loadAd(adRequest);
                Bundle bundle = new Bundle();
                bundle.putString("status", "offline_bayanat");
                bundle.putString("audiotype", "other");
                bundle.putInt("trackindex", position);
                Intent in = new Intent(getActivity(), bayanat_player.class);
                in.putExtras(bundle);
                startActivity(in);
            }
        });

        return view;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // This reads lv, so onCreateView must have run before the tab becomes visible.
        if (isVisibleToUser) {

            ArrayList<HashMap<String, String>> songsListData = new ArrayList<HashMap<String, String>>();
            songlist plm = new songlist();

            this.songsList = plm.getPlayList();
            total_lec = songsList.size();
            // The shared lists are cleared on every visit, so returning to the tab does not repeat
            // entries.
            lec_title.clear();
            lec_url.clear();
            // With no downloads, a hint is shown and an empty adapter is still set, leaving the
            // list blank.
            if (songsList.size() == 0) {
                Toast.makeText(getActivity(), "Please Download Bayanat From Media Player Download Option So you can listen bayanat without internet. Thank You", Toast.LENGTH_LONG).show();

            }
            for (int i = 0; i < songsList.size(); i++) {
                HashMap<String, String> song = songsList.get(i);

                // adding HashMap to ArrayList
                songsListData.add(song);
                lec_title.add(songsList.get(i).get("songTitle"));
                lec_url.add(songsList.get(i).get("songPath"));
            }


            // SimpleAdapter writes each map's "songTitle" into R.id.textView of a list_item row.
            // The path is kept only in lec_url.
            ListAdapter adapter = new SimpleAdapter(getActivity(), songsListData, R.layout.list_item, new String[]{"songTitle"}, new int[]{R.id.textView});

            lv.setAdapter(adapter);
        }


    }


}
