/*
 * Sets up the app's opening screen: onCreate shows the layout, finds five buttons and attaches a
 * listener to each, then loads a banner ad. The five listeners are fields, so they exist before
 * onCreate uses them. One listener opens the app_tabs screen; the other four hand intents to other
 * apps for rating, email, the developer's other apps and sharing.
 */
package com.renvatia.pashto_bayanat_naats;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class pehla_page extends AppCompatActivity {

    /**
     * Starts app_tabs on top of this activity, so pressing Back returns to this screen.
     */
    View.OnClickListener start_app_handler=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent list_activity=new Intent(pehla_page.this,app_tabs.class);
            startActivity(list_activity);
        }
    };

    /**
     * ACTION_VIEW with a store URL lets the system choose which app opens it, such as a browser or
     * store app.
     */
    View.OnClickListener rate_app_handler=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String URL="https://play.google.com/store/apps/details?id=com.renvatia.pashto_bayanat_naats";
            Intent rate=new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
            startActivity(rate);
        }
    };

    View.OnClickListener email_developer_handler=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the subject
            // is filled with the app name from resources.
            Intent email_intent=new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto","developer@mail.example",null));
            email_intent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name));
            startActivity(Intent.createChooser(email_intent,"Send Email"));
        }
    };

    View.OnClickListener more_app_handler=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String URL="https://play.google.com/store/apps/developer?id=Example+Developer";
            Intent more_apps=new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
            startActivity(more_apps);
        }
    };
    View.OnClickListener share_app_handler=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A plain-text ACTION_SEND lets any sharing app take the subject and body, and
            // createChooser shows the picker on every tap.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Awesum App Please Install This \n https://play.google.com/store/apps/details?id=com.renvatia.pashto_bayanat_naats";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Pashto Naat Bayanat");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls, because before it they find no
        // views.
        setContentView(R.layout.pehla_page);
        Button start_app,rate_this_app,email_developer,more_apps_btn,share_this;
        start_app=findViewById(R.id.start_app_btn);
        rate_this_app=findViewById(R.id.rate_app_btn);
        email_developer=findViewById(R.id.email_developer_btn);
        more_apps_btn=findViewById(R.id.more_app_btn);
        share_this=findViewById(R.id.share_app_btn);

        start_app.setOnClickListener(start_app_handler);
        rate_this_app.setOnClickListener(rate_app_handler);
        email_developer.setOnClickListener(email_developer_handler);
        more_apps_btn.setOnClickListener(more_app_handler);
        share_this.setOnClickListener(share_app_handler);

        AdView adView;
        adView=findViewById(R.id.adView);
        // The builder marks the emulator as a test device, so ad requests made from an emulator
        // receive test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd(adRequest);

    }




    }
