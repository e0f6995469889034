// Stand-in for the ads SDK, which no registry here serves: no ad is shown and nothing goes to the network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
