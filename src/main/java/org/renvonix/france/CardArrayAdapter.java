/*
 * Turns a list of cards into list rows, each showing the card's first line and a heart icon that
 * adds the card to, or removes it from, the shared Fragement_two.favorate list. The list given to
 * the constructor is the one shown, and filter changes it in place by rebuilding it from allCards
 * with a case-insensitive substring match on the first line. A row counts as favourite when any
 * saved card has the same first line, not the same object.
 */
package org.renvonix.france;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CardArrayAdapter extends BaseAdapter {
    Context context;
    /**
     * Rows shown; the caller's own list, cleared and refilled by filter.
     */
    List<Card> logos=null;
    LayoutInflater inflter;
    /**
     * Source set for filter; a caller may replace it after construction.
     */
    ArrayList<Card> allCards;


    int index = -1;
    public CardArrayAdapter(Context context, List<Card> logos) {
        this.context = context;
        this.logos = logos;
        inflter = LayoutInflater.from(context);
        allCards=new ArrayList<Card>();
        // This copy is the full set that filter() rebuilds from, so cards added to the list after
        // construction are not restored by a later filter. Fragement_two puts favorate in its place.
        allCards.addAll(logos);

    }


    @Override
    public int getCount() {
        return logos.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    static class ViewHolder {
        ImageView imageView;
    }

    @Override
    public View getView(final int position, final View view, ViewGroup viewGroup) {
        final View v;
            if(getCount()>0){
            // A fresh row is inflated on every call and the recycled view passed in is not reused,
            // so no icon state carries over between rows.
            v = inflter.inflate(R.layout.list_item_card, null);
            TextView textView = v.findViewById(R.id.line1);
            final ViewHolder holder=new ViewHolder();

            holder.imageView = v.findViewById(R.id.favorite);
            textView.setText(logos.get(position).getLine1());

            // Rows with no saved match keep the icon and tag that the layout gives them.
            if(Fragement_two.favorate.size()>0){
                for(Card card : Fragement_two.favorate){
                    if(card.getLine1().equals(logos.get(position).getLine1())){
                        holder.imageView.setImageResource(R.drawable.ic_favorite_black_24dp);
                        holder.imageView.setTag("fav");
                    }
                }
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag, not the image, holds the state: unfav adds a new card with the same
                    // two lines, and any other tag removes saved cards with this first line and
                    // rewrites the file.
                    if(holder.imageView.getTag().equals("unfav")){
                        holder.imageView.setImageResource(R.drawable.ic_favorite_black_24dp);
                        holder.imageView.setTag("fav");
                        // Adding is not written to disk here; ListActivity.actualiser saves it
                        // when that activity pauses or finishes.
                        Fragement_two.favorate.add(new Card(logos.get(position).getLine1(),logos.get(position).getLine2()));
                        // Redraws every row, so other rows with the same first line pick up the
                        // new state.
                        notifyDataSetChanged();
                    }else{
                        holder.imageView.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                        holder.imageView.setTag("unfav");
                        for(int i=0;i<Fragement_two.favorate.size();i++){
                            if(Fragement_two.favorate.get(i).getLine1().equals(logos.get(position).getLine1())){
                                Fragement_two.favorate.remove(i);
                            }
                        }
                        try {
                            // Overwrites the private file favorate.txt with the whole list;
                            // ListActivity reads the same file at start and writes it in
                            // actualiser.
                            FileOutputStream fos = view.getContext().openFileOutput("favorate.txt", Context.MODE_PRIVATE);
                            ObjectOutputStream os = new ObjectOutputStream(fos);
                            os.writeObject(Fragement_two.favorate);
                            os.close();
                            fos.close();
                        } catch (IOException e) { e.printStackTrace(); }
                        notifyDataSetChanged();
                    }
                }
            });
        }else{
                v = inflter.inflate(R.layout.error, null);
            }
        return v;
    }


    /**
     * Example: with cards Paris and Lyon, filter("PA") lowercases to pa and keeps only Paris; an
     * empty string restores every card in allCards. Both sides use the default locale.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        logos.clear();
        if (charText.length() == 0) {
            logos.addAll(allCards);
        }
        else
        {
            for (Card card : allCards)
            {
                if (card.getLine1().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    logos.add(card);
                }
            }
        }
        notifyDataSetChanged();
    }
}
