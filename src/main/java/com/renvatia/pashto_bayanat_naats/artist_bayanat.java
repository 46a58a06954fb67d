/*
 * Lists one artist's naats page by page and plays the one that is tapped. The artist id from
 * arist_list becomes part of a URL that ends in "&start=". Each Load_lectures task appends its
 * offset, fetches that page and adds the page's titles and urls to two static lists. When the user
 * scrolls to the bottom, the scroll listener starts the next page. The listener and the task share
 * current_record, total_record and loading, which decide whether another page is requested.
 * Tapping a row opens bayanat_player with the row index as trackindex.
 */
package com.renvatia.pashto_bayanat_naats;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class artist_bayanat extends Activity {

    private ListView lv;
    /**
     * Static and index-aligned: the title and url of row i both sit at index i, the same index
     * sent as trackindex.
     */
    public static ArrayList<String> lec_title = new ArrayList<String>();
    public static ArrayList<String> lec_url = new ArrayList<String>();
    Boolean isloading = false;
    String urlJsonArry;
    ProgressDialog pDialog;
    ArrayAdapter<String> arrayAdapter;
    boolean _areLecturesLoaded = false;
    int total_record = 0;

    String artist_id;
    /**
     * current_record is the number of rows received so far and also the start offset of the next
     * page. total_record is the count reported by the server.
     */
    int current_record = 0;
    Boolean loading = false;
    Handler h = new Handler();
    int delay = 1000 * 60 * 2;
    Runnable runnable;
    TextView textView2;

    Boolean addstatus = false;
    int addcount = 1;
    AdRequest adRequest;
    InterstitialAd interstitial;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arist_list);

        Bundle bundle = getIntent().getExtras();
        String artist = bundle.getString("artist");
        artist_id = bundle.getString("position");


        textView2 = findViewById(R.id.textView2);
        textView2.setText(artist);
        // The offset is appended for each request: first start=0, then start=20 after a 20-row
        // page.
        urlJsonArry = "http://bayan-media.example/android_bayan/pashto_renvatia.php?act=naats&id=" + artist_id + "&start=";
        pDialog = new ProgressDialog(this);
        lv = findViewById(R.id.listView);
        AdView adView = this.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        adView.loadAd(adRequest);


        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });



        arrayAdapter =
                new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item,
                        R.id.textView, lec_title);
        lv.setAdapter(arrayAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // addcount starts at 1. Clicks 1 and 2 only raise it to 3. Click 3 loads an ad and
                // resets it, leaving 2 after the increment. From then on, every second click loads
                // an ad.
                if (addcount == 3) {
                    interstitial.loadAd(adRequest);
                    addcount = 1;
                }
                addcount++;
                Bundle bundle = new Bundle();
                bundle.putString("audiotype", "tracklist");
                bundle.putString("status", "online");
                bundle.putInt("trackindex", position);

                Intent in = new Intent(artist_bayanat.this, bayanat_player.class);
                in.putExtras(bundle);
                startActivity(in);


            }
        });
        // The static lists may still hold an earlier artist's rows, so they are emptied before the
        // first page is requested.
        lec_title.clear();
        lec_url.clear();
        Log.w("urlJsonArry", "" + urlJsonArry);
        // The first page starts at offset 0.
        new Load_lectures(0).execute();

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // load the next page once the end of the list is reached
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {

                    Log.w("current_record", "" + current_record);
                    Log.w("total_record", "" + total_record);

                    // execute() runs onPreExecute at once on the UI thread, which sets loading.
                    // Later scroll callbacks therefore return here until onPostExecute clears it,
                    // so only one page request runs at a time.
                    if (loading) {
                        return;
                    } else {
                        // Paging stops once the number of rows received equals the total reported
                        // by the server, or a page failed or came back empty.
                        if (current_record == total_record) {

                        } else {
                            // The offset is the number of rows received so far. After two pages of
                            // 20 rows, the next request asks for start=40.
                            new Load_lectures(current_record).execute();
                        }
                    }


                }
            }
        });


    }


    private class Load_lectures extends AsyncTask<Void, Void, Void> {

        public Load_lectures(int start) {
            this.start = start;
        }

        int start;
        // The page's rows, handed to the adapter's lists on the UI thread in onPostExecute.
        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<String> urls = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isloading) {
                loading = true;
                pDialog = new ProgressDialog(artist_bayanat.this);
                pDialog.setCancelable(false);
                pDialog.setMessage("Loading Naat Khuwan....!");

                pDialog.show();
            }


        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(urlJsonArry + start);

            if (jsonStr != null) {
                try {
                    JSONArray naats = new JSONArray(jsonStr);

                    // The count rises here, before the rows reach the adapter. A scroll that
                    // happens in between still sees loading as true and returns.
                    current_record += naats.length();

                    for (int i = 0; i < naats.length(); i++) {
                        JSONObject c = naats.getJSONObject(i);

                        String title = c.getString("title");
                        String url = c.getString("url");
                        titles.add(title);


                        urls.add(url);
                        // Each row carries the overall count as a string, and the value from the
                        // last row of the page is kept. For "total":"57", total_record becomes 57.
                        total_record = Integer.parseInt(c.getString("total"));

                    }
                } catch (final JSONException e) {

                }
            }
            // A page that fails or brings no rows ends the paging, so the bottom of the list does
            // not ask for it again and again.
            if (titles.isEmpty()) {
                total_record = current_record;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            lec_title.addAll(titles);
            lec_url.addAll(urls);
            arrayAdapter.notifyDataSetChanged();
            // loading is cleared only after the page's rows are appended, so the next time the
            // list reaches the bottom, the following offset can be requested.
            loading = false;
            if (pDialog.isShowing())
                pDialog.dismiss();

        }

    }
}
