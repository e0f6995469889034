// Stand-in for the ad consent SDK, which no registry here serves: the form is a plain dialog with
// the options the builder was given; the user's choice is stored and reported.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;

public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        // Reports the form loaded at once with nothing fetched, whereas the library loads it over
        // the network and reports loaded or an error later.
        builder.listener.onConsentFormLoaded();
    }

    public void show() {
        DialogInterface.OnClickListener choice = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConsentStatus status = which == DialogInterface.BUTTON_POSITIVE
                        ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED;
                ConsentInformation.getInstance(builder.context).setConsentStatus(status);
                // Always passes false for userPrefersAdFree, since this stub offers no ad-free
                // choice.
                builder.listener.onConsentFormClosed(status, false);
            }
        };
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setMessage("May ads be personalised? Privacy policy: " + builder.privacyUrl)
                .setCancelable(false);
        if (builder.personalized) {
            dialog.setPositiveButton("Personalised ads", choice);
        }
        if (builder.nonPersonalized) {
            dialog.setNegativeButton("Non-personalised ads", choice);
        }
        dialog.show();
        builder.listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
