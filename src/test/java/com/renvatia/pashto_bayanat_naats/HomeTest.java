/*
 * Checks that each button on pehla_page starts the intent expected of it. Each click is followed
 * at once by getNextStartedActivity, which takes the intents off Robolectric's record in the order
 * they were started. The test then checks the action, data and extras of each intent.
 */
package com.renvatia.pashto_bayanat_naats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void buttonsFireTheirIntents() {
        pehla_page home = Robolectric.setupActivity(pehla_page.class);
        ShadowActivity shadow = shadowOf(home);

        home.findViewById(R.id.start_app_btn).performClick();
        assertEquals(app_tabs.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.rate_app_btn).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate button opens the app's store page by its package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.renvatia.pashto_bayanat_naats", rate.getDataString());

        home.findViewById(R.id.email_developer_btn).performClick();
        // The email button's intent wraps the SENDTO intent in EXTRA_INTENT, and the address is
        // the scheme-specific part of its mailto data.
        Intent email = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("developer@mail.example", email.getData().getSchemeSpecificPart());
        assertEquals("Pashto Naat Bayanat", email.getStringExtra(Intent.EXTRA_SUBJECT));

        home.findViewById(R.id.more_app_btn).performClick();
        Intent more = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", more.getDataString());

        home.findViewById(R.id.share_app_btn).performClick();
        // Sharing goes through a chooser, and the wrapped intent sends plain text.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
    }
}
