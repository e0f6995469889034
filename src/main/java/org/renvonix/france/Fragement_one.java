/*
 * Home tab: shows the cards from ListActivity.rowItems in a searchable list with a banner and an
 * interstitial ad, and opens the video screen for a tapped card. onCreateView only inflates the
 * layout, and onActivityCreated does the rest through the view field set there. The adapter is
 * built on arrayList itself, so filtering edits arrayList in place and a tapped position can be
 * read straight from it. The interstitial is created by initial before any listener touches it,
 * and it is loaded again each time it closes.
 */
package org.renvonix.france;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;
import java.util.Locale;

public class Fragement_one extends Fragment {
        private View view;
        private AdView mAdView;
        private ListView listView;
        private CardArrayAdapter cardArrayAdapter;
        ArrayList<Card> arrayList;
        private InterstitialAd mInterstitialAd;
        private MaterialSearchBar searchBar;
        CharSequence searchText;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.fragement_one, container, false);
            return view;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Starts the Mobile Ads SDK with the ads string resource before any ad below is
            // requested.
            MobileAds.initialize(view.getContext(), getString(R.string.ads));

            // Must run before the click and ad listeners below, which use mInterstitialAd.
            initial();
            mAdView = view.findViewById(R.id.adView1);
            AdRequest adRequest = new AdRequest
                    .Builder()
                    .build();
            mAdView.loadAd(adRequest);
            // The banner is made visible only if its load is still running right after the
            // request.
            if(mAdView.isLoading()){
                mAdView.setVisibility(View.VISIBLE);
            }
            // A copy, so filtering here leaves ListActivity.rowItems whole for the next Home tab.
            arrayList = new ArrayList<Card>(ListActivity.rowItems);


            searchBar = view.findViewById(R.id.searchBar);
            searchBar.setHint("France");
            searchBar.setSpeechMode(true);
            searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
                @Override
                public void onSearchStateChanged(boolean enabled) {

                }

                @Override
                public void onSearchConfirmed(CharSequence text) {

                }

                @Override
                public void onButtonClicked(int buttonCode) {

                }
            });
            searchBar.addTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    searchText = s;
                    // filter lowercases again, so the result is the same either way.
                    String text = searchText.toString().toLowerCase(Locale.getDefault());
                    // the adapter only exists when there are items to show
                    if (cardArrayAdapter != null) {
                        cardArrayAdapter.filter(text);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });



            listView = view.findViewById(R.id.card_listView);
            // The empty header moves every card down one position, which the click handler undoes
            // with position-1.
            listView.addFooterView(new View(view.getContext()));
            listView.addHeaderView(new View(view.getContext()));
            // With no cards no adapter is set, so the list stays empty and typing in the search
            // bar has no effect.
            if(arrayList.size()>0){
                cardArrayAdapter = new CardArrayAdapter(view.getContext(), arrayList);
                listView.setAdapter(cardArrayAdapter);
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The interstitial is shown only once it has finished loading; the video opens
                    // either way.
                    if(mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                       Log.d("TAG","The interstitial wasn't loaded yet.");
                    }
                    Intent intent1 = new Intent(view.getContext(),video.class);
                    // Example: tapping the first visible card gives position 1 because of the
                    // header, so index 0 of the possibly filtered arrayList is read, and its
                    // second line goes out as the hls extra.
                    intent1.putExtra("hls",arrayList.get(position-1).getLine2());
                    startActivity(intent1);
                    cardArrayAdapter.notifyDataSetChanged();
                }
            });
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Load the next interstitial once this one is closed.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });

        }
        /**
         * Creates the interstitial with the inter unit id from resources and starts its first
         * load; it runs each time the fragment's view is built, so every new Home tab gets its own
         * ad object.
         */
        public void initial(){
            mInterstitialAd = new InterstitialAd(view.getContext());
            mInterstitialAd.setAdUnitId(getString(R.string.inter));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
}
