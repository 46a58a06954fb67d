// Stand-in for the mobile ads SDK (not served by Maven Central): only the members this app calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
