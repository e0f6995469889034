package org.renvonix.france;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, as Android's launcher would: MainActivity, then ListActivity with the
 * intent MainActivity started, and prints what the Home tab shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Intent intent = shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity();
        AppCompatActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.card_listView);
        for (int i = 1; i < rows.getCount() - 1; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            System.out.println(((TextView) row.findViewById(R.id.line1)).getText());
        }
    }
}
