package com.renvatia.pashto_bayanat_naats;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Makes the GET requests of the list loaders.
 */
public class HttpHandler {

    /**
     * Returns the response body, or null when the request fails.
     */
    public String makeServiceCall(String reqUrl) {
        try {
            InputStream in = new URL(reqUrl).openStream();
            try {
                Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
                return s.hasNext() ? s.next() : "";
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e("HttpHandler", "Request failed: " + reqUrl, e);
            return null;
        }
    }
}
