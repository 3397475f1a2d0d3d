// Stand-in for Google Mobile Ads' SDK entry point: initializing contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
