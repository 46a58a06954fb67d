/*
 * Shows the latest naats as the first tab of the pager. When the view is created and the device is
 * online, one background request fetches a JSON array of items with a title and a url. These fill
 * two static, index-aligned lists; the title list is what the list view displays. Tapping a row
 * opens bayanat_player with the row index and audiotype "newest". When the device is offline, a
 * "no internet" view is shown, and tapping it checks again and starts the load.
 */
package com.renvatia.pashto_bayanat_naats;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class latest_pashto_bayanat extends Fragment {
    private ListView lv;
    /**
     * Row i of the list view is index i in both lists; that index is sent to the player as
     * trackindex.
     */
    public static ArrayList<String> lec_title = new ArrayList<String>();
    public static ArrayList<String> lec_url = new ArrayList<String>();
    Boolean isloading = false;
    String urlJsonArry = "http://www.bayan-media.example/android_bayan/pashto_renvatia.php?act=latest_pashto_bayanat";
    ProgressDialog pDialog;
    ArrayAdapter<String> arrayAdapter;
    boolean _areLecturesLoaded = false;
    int total_record = 0;
    int current_record = 0;
    Boolean loading = false;
    ConnectionDetector cd;
    AdRequest adRequest;
    InterstitialAd interstitial;
    int addcount = 1;
    LinearLayout nointernet;
    Boolean isInternetPresent = false;
    Runnable runnable;
    boolean addstatus = false;
    Handler h = new Handler();
    int delay = 1000 * 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        setRetainInstance(true);
        View view = inflater.inflate(R.layout.latest_pashto, container, false);

        nointernet = view.findViewById(R.id.nointernet);
        pDialog = new ProgressDialog(getActivity());
        // Emptying the shared lists before the task appends keeps a recreated view from listing
        // rows twice.
        lec_title.clear();
        lec_url.clear();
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
        cd = new ConnectionDetector(getActivity());

        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            // The task starts before arrayAdapter is assigned further down. This works because
            // onPostExecute runs on the UI thread only after onCreateView has returned. Moving the
            // adapter setup out of this method would leave onPostExecute without an adapter.
            new Load_lectures().execute();

        } else {
            nointernet.setVisibility(View.VISIBLE);
        }

        lv = view.findViewById(R.id.listView);

        arrayAdapter =
                new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.list_item,
                        R.id.textView, lec_title);
        // The adapter wraps lec_title itself, so the addAll in onPostExecute followed by
        // notifyDataSetChanged makes the rows appear.
        lv.setAdapter(arrayAdapter);
        nointernet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd = new ConnectionDetector(getActivity());

                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    new Load_lectures().execute();
                    nointernet.setVisibility(View.GONE);
                }

            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // addcount starts at 1. The first click only raises it to 2. From the second click
                // on, each click finds 2, loads an ad, resets the count and raises it back to 2.
                if (addcount == 2) {
                    interstitial.loadAd(adRequest);
                    addcount = 1;
                }
                addcount++;
                Bundle bundle = new Bundle();
                bundle.putString("audiotype", "newest");
                bundle.putString("status", "online");
                bundle.putInt("trackindex", position);
                Intent in = new Intent(getActivity(), bayanat_player.class);
                in.putExtras(bundle);
                startActivity(in);
            }
        });
        return view;
    }


    /**
     * onPreExecute shows a dialog the user cannot cancel, doInBackground parses into task-local
     * lists, and onPostExecute appends them on the UI thread and closes the dialog.
     */
    private class Load_lectures extends AsyncTask<Void, Void, Void> {
        // The rows, handed to the adapter's lists on the UI thread in onPostExecute.
        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<String> urls = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("Start", "Start");
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading Latest Naats....!");
            pDialog.setCancelable(false);

            pDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(urlJsonArry);

            // A null response leaves the task's lists empty, so only the dialog is closed.
            if (jsonStr != null) {
                try {
                    JSONArray naats = new JSONArray(jsonStr);

                    current_record += naats.length();

                    // Each item needs string fields "title" and "url". Both are read before either
                    // is added, so a JSONException keeps the two lists the same length.
                    for (int i = 0; i < naats.length(); i++) {
                        JSONObject c = naats.getJSONObject(i);

                        String title = c.getString("title");
                        String url = c.getString("url");

                        titles.add(title);


                        urls.add(url);

                    }
                } catch (final JSONException e) {
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            lec_title.addAll(titles);
            lec_url.addAll(urls);
            arrayAdapter.notifyDataSetChanged();
            pDialog.dismiss();

        }

    }


}
