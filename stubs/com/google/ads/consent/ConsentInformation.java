// Stand-in for the ad consent SDK, which no registry here serves. With no consent server, the
// status is the one last set on this device (UNKNOWN at first) and the location is unknown.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(
                preferences.getString("status", ConsentStatus.UNKNOWN.name())));
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString("status", status.name()).apply();
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
