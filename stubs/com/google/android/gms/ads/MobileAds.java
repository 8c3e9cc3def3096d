// Stand-in for the ad service's start-up call: the ad service is not rebuilt here. Nothing is
// started and nothing is sent.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
