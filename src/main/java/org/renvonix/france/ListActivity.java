/*
 * Main screen: restores saved favourites, hosts the Home and Favourites tabs behind a bottom
 * navigation bar, runs the ad consent check, and reads the card list from the launching intent.
 * The cards go into the static rowItems and the favourites into the static Fragement_two.favorate,
 * and each fragment reads them when its view is built. actualiser writes favourites back to
 * favorate.txt from onPause and finish, while CardArrayAdapter writes the same file itself when a
 * heart is cleared. Custom slide animations run in startActivity and finish.
 */
package org.renvonix.france;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ListActivity extends AppCompatActivity{
    /**
     * Starts at 0 on every new instance, so onCreate always shows the Home tab first, also after a
     * rotation.
     */
    int index = 0;
    /**
     * Set from the launching intent's array extra near the end of onCreate and read by
     * Fragement_one; being static, it keeps its last value when a later intent lacks the extra.
     */
    public static ArrayList<Card> rowItems;
    private static final String TAG = "CardListActivity";
    private String TAGs = "MainActivity ----- : ";
    ConsentForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        MobileAds.initialize(this, getString(R.string.ads));

            /* restore */

            FileInputStream fis = null;
            try {
                // When the file does not exist yet this throws FileNotFoundException, an
                // IOException, so favorate keeps its current value, an empty list in a fresh
                // process.
                fis = openFileInput("favorate.txt");
                ObjectInputStream is = new ObjectInputStream(fis);

                // casting
                Fragement_two.favorate = (ArrayList<Card>) is.readObject();
                is.close();
                fis.close();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) try { fis.close(); } catch (IOException e) { e.printStackTrace(); }
            }




        final BottomNavigationView navigationView = findViewById(R.id.navigation);
        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each tap builds a new fragment, so the tab reloads its list, ads and search
                // state from the statics. Returning true marks the item selected, and false for
                // any other id leaves the selection unchanged.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        Fragement_one fragement1 = new Fragement_one();
                        fragement(fragement1);
                        return true;
                    case R.id.navigation_dashboard:
                        Fragement_two fragement2 =new Fragement_two();
                        fragement(fragement2);
                        return true;
                }
                return false;
            }
        });

        if(index == 0)
        {
            Fragement_one fragement1 = new Fragement_one();
            // commit() is asynchronous, so the fragment builds its views after onCreate returns,
            // by which time rowItems has been read from the intent below.
            fragement(fragement1);
            index = 1;
        }


            /*consent*/

            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    Log.d(TAGs,"onConsentInfoUpdated");
                    // Known answers are stored back as they are; UNKNOWN asks the user through a
                    // form inside the EEA or where location is unknown, and elsewhere sets
                    // personalized.
                    switch (consentStatus) {
                        case PERSONALIZED:
                            Log.d(TAGs,"PERSONALIZED");
                            ConsentInformation.getInstance(ListActivity.this)
                                    .setConsentStatus(ConsentStatus.PERSONALIZED);
                            break;
                        case NON_PERSONALIZED:
                            Log.d(TAGs,"NON_PERSONALIZED");
                            ConsentInformation.getInstance(ListActivity.this)
                                    .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                            break;
                        case UNKNOWN:
                            Log.d(TAGs,"UNKNOWN");
                            if (ConsentInformation.getInstance(ListActivity.this)
                                    .isRequestLocationInEeaOrUnknown()) {
                                URL privacyUrl = null;
                                try {
                                    privacyUrl = new URL("https://privacy.example/policy");
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                }
                                // The form offers both personalized and non-personalized ads and
                                // is shown only after load finishes, through showform; the choice
                                // made when it closes is only logged here.
                                form = new ConsentForm.Builder(ListActivity.this, privacyUrl)
                                        .withListener(new ConsentFormListener() {
                                            @Override
                                            public void onConsentFormLoaded() {
                                                // Consent form loaded successfully.
                                                Log.d(TAGs, "onConsentFormLoaded");
                                                showform();
                                            }

                                            @Override
                                            public void onConsentFormOpened() {
                                                // Consent form was displayed.
                                                Log.d(TAGs, "onConsentFormOpened");
                                            }

                                            @Override
                                            public void onConsentFormClosed(
                                                    ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                                // Consent form was closed.
                                                Log.d(TAGs, "onConsentFormClosed");
                                            }

                                            @Override
                                            public void onConsentFormError(String errorDescription) {
                                                // Consent form error.
                                                Log.d(TAGs, "onConsentFormError");
                                                Log.d(TAGs, errorDescription);
                                            }
                                        })
                                        .withPersonalizedAdsOption()
                                        .withNonPersonalizedAdsOption()
                                        .build();

                                form.load();
                            }else{
                                Log.d(TAGs,"PERSONALIZED else");
                                ConsentInformation.getInstance(ListActivity.this)
                                        .setConsentStatus(ConsentStatus.PERSONALIZED);
                            }
                            break;
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // A failure only logs; no consent status is set.
                    Log.d(TAGs,"onFailedToUpdateConsentInfo");
                    Log.d(TAGs , errorDescription);
                }
            });

            /* card list from the launching intent */

            if(getIntent().hasExtra("array")){
                // The extra must hold a serializable ArrayList of Card; if the intent has no
                // extras, rowItems is left unchanged.
                Bundle extras = getIntent().getExtras();
                if(extras != null){
                    rowItems = (ArrayList<Card>)extras.getSerializable("array");

                }else{
                    Log.e("null","null");
                }
            }

        }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.transition.from_right_in, R.transition.from_left_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A rotation or a kill in the background does not call finish(), so save here too.
        actualiser();
    }

    @Override
    public void finish() {
        super.finish();
        // Saves favourites on the way out, as onPause does.
        actualiser();
        // Plays the reverse of the startActivity slide as this activity closes.
        overridePendingTransition(R.transition.from_left_in, R.transition.from_right_out);
    }

    private void showform() {
        // The form is only non-null once the UNKNOWN branch has built it.
        if(form !=null){
            Log.d(TAG,"show ok");
            form.show();
        }
    }


    public void fragement(Fragment frag){
        // Replaces whatever fragment the container holds. Nothing is added to the back stack, so
        // Back leaves the activity and does not return to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragement, frag).commit();
    }



    /**
     * Overwrites favorate.txt with the current favourites as one serialized ArrayList. Card must
     * be Serializable, or writeObject throws NotSerializableException, which as an IOException is
     * only printed. On exit it runs from both finish and onPause, and both calls write the same
     * list.
     */
    public void actualiser(){

            try {
                FileOutputStream fos = openFileOutput("favorate.txt", Context.MODE_PRIVATE);
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(Fragement_two.favorate);
                os.close();
                fos.close();
            } catch (IOException e) { e.printStackTrace(); }

    }

}
