/*
 * Shows the artist list as one tab of the pager. When the view is created and the device is
 * online, a background task fetches a JSON array of artists. It appends each artist's id and name
 * to two static lists; the name list is what the list view displays. Tapping a row opens
 * artist_bayanat with that artist's name and id. When the device is offline, a "no internet" view
 * is shown instead, and tapping it checks again and starts the same load.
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

public class arist_list extends Fragment {
    private ListView lv;
    /**
     * id and artist_name stay index-aligned: entry i of each belongs to row i, and the click
     * handler reads both at the tapped position. Because they are static, every instance of this
     * fragment shares them.
     */
    public static ArrayList<String> id = new ArrayList<String>();
    public static ArrayList<String> artist_name = new ArrayList<String>();
    Boolean isloading = false;
    String urlJsonArry = "http://bayan-media.example/android_bayan/pashto_renvatia.php?act=artist_list";
    ProgressDialog pDialog;
    ArrayAdapter<String> arrayAdapter;
    boolean _areLecturesLoaded = false;
    int total_record = 0;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    int current_record = 0;
    Boolean loading = false;
    Handler h = new Handler();
    int delay = 1000 * 60 * 2;
    LinearLayout nointernet;
    AdRequest adRequest;
    InterstitialAd interstitial;
    Runnable runnable;

    Boolean addstatus = false;
    int addcount = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The retained instance survives configuration changes, but onCreateView still runs for
        // each new view, so the lists are cleared and the load runs again.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.pashto_bayan_list, container, false);

        pDialog = new ProgressDialog(getActivity());
        lv = view.findViewById(R.id.listView);

        // The adapter wraps artist_name itself, so appending to that list and then calling
        // notifyDataSetChanged is how rows appear.
        arrayAdapter =
                new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.list_item,
                        R.id.textView, artist_name);
        lv.setAdapter(arrayAdapter);

        // Clearing before any load starts keeps rows from an earlier view from being listed twice
        // when the task appends.
        id.clear();
        artist_name.clear();
        nointernet = view.findViewById(R.id.nointernet);
        adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loading is started by each row click; the listener then shows the ad as soon as it
        // arrives.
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
            new Load_lectures().execute();

        } else {
            nointernet.setVisibility(View.VISIBLE);
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                interstitial.loadAd(adRequest);
                Bundle bundle = new Bundle();
                bundle.putString("artist", artist_name.get(position));
                // The "position" extra carries the artist id from the id list, not the row index;
                // artist_bayanat reads it back as artist_id.
                bundle.putString("position", arist_list.id.get(position));
                Intent in = new Intent(getActivity(), artist_bayanat.class);
                in.putExtras(bundle);
                startActivity(in);

            }
        });
        // If the device is still offline, the tap does nothing and the view stays visible for
        // another try.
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

        return view;

    }


    /**
     * onPreExecute shows a dialog the user cannot cancel. doInBackground fetches and parses into
     * task-local lists. onPostExecute, on the UI thread, appends those rows and dismisses the
     * dialog.
     */
    private class Load_lectures extends AsyncTask<Void, Void, Void> {
        // The rows, handed to the adapter's lists on the UI thread in onPostExecute.
        ArrayList<String> ids = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("Start", "Start");
            pDialog = new ProgressDialog(getActivity());
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading Artist List....!");

            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(urlJsonArry);
            // A null response skips parsing, so onPostExecute appends nothing and only closes the
            // dialog.
            if (jsonStr != null) {
                try {
                    // The body must be a JSON array of objects, each with string fields "id" and
                    // "name". For [{"id":"7","name":"A"}], "7" goes to ids and "A" to names. Both
                    // fields are read before either is added, so a JSONException partway through
                    // keeps the lists the same length.
                    JSONArray artists = new JSONArray(jsonStr);
                    current_record += artists.length();

                    for (int i = 0; i < artists.length(); i++) {
                        JSONObject c = artists.getJSONObject(i);
                        String id = c.getString("id");
                        String name = c.getString("name");
                        ids.add(id);
                        names.add(name);
                    }
                } catch (final JSONException e) {

                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the UI thread after the background loop has finished.
            arist_list.id.addAll(ids);
            artist_name.addAll(names);
            // The shared lists are changed only here, on the UI thread, right before the adapter
            // is told to redraw.
            arrayAdapter.notifyDataSetChanged();
            if (pDialog.isShowing())
                pDialog.dismiss();
            Log.w("End", "End");


        }

    }


}
