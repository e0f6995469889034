package org.renvonix.france;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Launcher: builds the channel cards from res/values/channels.xml and hands them to ListActivity
 * in the "array" extra.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = getResources().getStringArray(R.array.channel_names);
        String[] links = getResources().getStringArray(R.array.channel_links);
        ArrayList<Card> cards = new ArrayList<Card>();
        for(int i=0;i<names.length;i++){
            cards.add(new Card(names[i],links[i]));
        }
        Intent intent = new Intent(this,ListActivity.class);
        intent.putExtra("array",cards);
        startActivity(intent);
        finish();
    }
}
