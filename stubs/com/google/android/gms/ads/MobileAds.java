/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): the
 * ad service is not rebuilt; these classes take what the app gives them and show no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
