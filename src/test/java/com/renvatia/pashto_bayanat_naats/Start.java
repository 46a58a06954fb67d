/*
 * Starts Host, launches pehla_page under Robolectric, then walks the window's view tree depth
 * first. It prints the text of each shown TextView in brackets, one per line.
 */
package com.renvatia.pashto_bayanat_naats;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the launcher, pehla_page, in Robolectric and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.start();
        pehla_page home = Robolectric.setupActivity(pehla_page.class);
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false if the view or any ancestor is hidden, so hidden labels are skipped.
        // Buttons are TextViews, so their labels print too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
