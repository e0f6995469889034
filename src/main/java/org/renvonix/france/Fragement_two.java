/*
 * Favourites tab: lists the cards in the static favorate list, which ListActivity loads from disk
 * and saves, and which CardArrayAdapter edits when a heart is tapped. If favorate is empty when
 * the view is built, a placeholder text replaces the list container, and no search bar, adapter or
 * item click is set up. Otherwise a search bar drives the adapter's filter, and tapping a card
 * opens the video screen, showing an interstitial first when one is loaded. favorate is read only
 * when the view is built, so changes made on the Home tab show up the next time this tab is
 * opened.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;
import java.util.Locale;

public class Fragement_two extends Fragment {
    private View view;
    private ListView listView;
    private CardArrayAdapter cardArrayAdapter;
    /**
     * Shared by both tabs and the adapter. ListActivity replaces it with the list read from
     * favorate.txt, so a reference taken before that load still points to the old list.
     */
    public static ArrayList<Card> favorate = new ArrayList<Card>();
    private InterstitialAd mInterstitialAd;
    private MaterialSearchBar searchBar;
    CharSequence searchText;
    TextView textView;
    LinearLayout linearLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragement_two, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first so the ad listener at the end finds mInterstitialAd, on both branches.
        initial();
        textView = view.findViewById(R.id.coming);
        linearLayout = view.findViewById(R.id.container1);

        if(favorate.size()>0){
            textView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            searchBar = view.findViewById(R.id.searchBar1);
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
                    String text = searchText.toString().toLowerCase(Locale.getDefault());
                    // On this path the adapter is always set, because the size check below repeats
                    // the one just above.
                    cardArrayAdapter.filter(text);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });




            listView = view.findViewById(R.id.card_listView1);
            listView.addFooterView(new View(view.getContext()));
            // The empty header makes the first card position 1, hence position-1 in the click
            // handler.
            listView.addHeaderView(new View(view.getContext()));

            if(favorate.size()>0){
                // The adapter shows a copy and a search rebuilds it from favorate itself, so the
                // saved favourites stay whole and a removed one does not come back.
                cardArrayAdapter = new CardArrayAdapter(view.getContext(), new ArrayList<Card>(favorate));
                cardArrayAdapter.allCards = favorate;
                listView.setAdapter(cardArrayAdapter);

            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Log.d("TAG","The interstitial wasn't loaded yet.");
                    }
                    Intent intent1 = new Intent(view.getContext(),video.class);
                    // Reads the adapter's shown list rather than favorate, so after a search the
                    // tapped row maps to the card actually on screen.
                    intent1.putExtra("hls",cardArrayAdapter.logos.get(position-1).getLine2());
                    startActivity(intent1);

                    cardArrayAdapter.notifyDataSetChanged();
                }
            });

        }else{
            // Empty state: shows the placeholder text and hides the list container.
            textView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        }
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial once this one is closed.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    /**
     * Creates the interstitial with the inter unit id from resources and starts its first load,
     * once per built view.
     */
    public void initial(){
        mInterstitialAd = new InterstitialAd(view.getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.inter));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
