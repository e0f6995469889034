/*
 * Drives the app under Robolectric through what a user sees: launch, the Home and favourites tabs,
 * search, hearts, saved favourites, playback, consent, ads and transitions. Most tests get a
 * ListActivity through launch(), which runs MainActivity and reuses the intent it started, so the
 * list gets the same "array" extra as on a device. Helpers reach views by id. row() builds a row
 * from the adapter, rows() drops the header and footer from the count, type() writes into a search
 * bar's field, and click() returns the intent an item click started. Fragement_two.favorate is
 * static and shared, so noFavourites() resets it before each test.
 */
package org.renvonix.france;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Link of the card at index 2, which is France 3; several tests expect it after a click that
     * maps to that card.
     */
    private static final String FRANCE_3 = "https://stream.example/france3/index.m3u8";

    @Before
    public void noFavourites() {
        // A static field can carry over from one test into the next, so each test starts with no
        // favourites.
        Fragement_two.favorate = new ArrayList<Card>();
    }

    /** ListActivity as the launcher starts it: with the intent MainActivity sends. */
    private static ActivityController<ListActivity> launch() {
        // setupActivity runs MainActivity's onCreate, which starts ListActivity and finishes. The
        // started intent is taken from its shadow, and ListActivity is built with it through the
        // full create-to-resume setup.
        Intent intent = shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity();
        return Robolectric.buildActivity(ListActivity.class, intent).setup();
    }

    private static ListActivity start() {
        return launch().get();
    }

    /**
     * Builds a fresh row from the adapter rather than from laid-out children, so rows off screen
     * work too. Position 0 is the header, so the first channel is row 1 and card index i is row
     * i+1.
     */
    private static View row(Activity activity, int list, int position) {
        ListView listView = activity.findViewById(list);
        return listView.getAdapter().getView(position, null, listView);
    }

    private static String line1(View row) {
        return ((TextView) row.findViewById(R.id.line1)).getText().toString();
    }

    /**
     * With all 8 channels the ListView counts 10, which gives 8 here.
     */
    private static int rows(Activity activity, int list) {
        return ((ListView) activity.findViewById(list)).getCount() - 2; // header and footer
    }

    /**
     * The stub MaterialSearchBar holds its EditText as its only child. setText fires the
     * TextWatchers added through addTextChangeListener, so filtering happens before the call
     * returns.
     */
    private static void type(Activity activity, int searchBar, String text) {
        ((EditText) ((ViewGroup) activity.findViewById(searchBar)).getChildAt(0)).setText(text);
    }

    private static void heart(Activity activity, int position) {
        row(activity, R.id.card_listView, position).findViewById(R.id.favorite).performClick();
    }

    /**
     * getNextStartedActivity returns the intent this click started, or null if it started none,
     * and takes it off the shadow's queue.
     */
    private static Intent click(Activity activity, int list, int position) {
        ListView listView = activity.findViewById(list);
        listView.performItemClick(row(activity, list, position), position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * setSelectedItemId runs the navigation listener as a tap would. Idling the main looper then
     * runs work posted to it, such as a committed fragment transaction, so the new tab is in place
     * before any assertion.
     */
    private static void select(ListActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the activity's private favorate.txt as one serialized list of Card, the form the tests
     * expect the app to save.
     */
    @SuppressWarnings("unchecked")
    private static List<Card> saved(Activity activity) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(activity.openFileInput("favorate.txt"))) {
            return (List<Card>) in.readObject();
        }
    }

    /**
     * Expects the 8 names and links from the resources to arrive as pairs in cards, and
     * MainActivity to finish, so it is no longer on the back stack under the list.
     */
    @Test
    public void launcherHandsTheDataFileCardsToListActivity() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<Card> cards = (List<Card>) intent.getSerializableExtra("array");
        assertEquals(8, cards.size());
        assertEquals("France 3", cards.get(2).getLine1());
        assertEquals(FRANCE_3, cards.get(2).getLine2());
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTabListsEveryChannelWithAHeart() {
        ListActivity activity = start();
        assertEquals(8, rows(activity, R.id.card_listView));
        // Row 1 is card 0, TF1. An unfavourited heart is told apart by its "unfav" tag, not by its
        // image.
        View row = row(activity, R.id.card_listView, 1);
        assertEquals("TF1", line1(row));
        assertEquals("unfav", row.findViewById(R.id.favorite).getTag());
    }

    @Test
    public void searchMatchesLine1IgnoringCaseAndEmptyTextRestoresAll() {
        // "FRANCE" in capitals still leaves 4 of the 8 channels, so the match on line1 ignores
        // case. France 3 then sits at row 2 instead of row 3.
        ListActivity activity = start();
        type(activity, R.id.searchBar, "FRANCE");
        assertEquals(4, rows(activity, R.id.card_listView));
        assertEquals("France 3", line1(row(activity, R.id.card_listView, 2)));
        // a click reads the filtered list, so it opens the row shown
        assertEquals(FRANCE_3, click(activity, R.id.card_listView, 2).getStringExtra("hls"));
        type(activity, R.id.searchBar, "");
        assertEquals(8, rows(activity, R.id.card_listView));
        // The filter is left on TF1 before the tab round trip, so the final count shows the
        // rebuilt Home tab does not keep it.
        type(activity, R.id.searchBar, "TF1");
        select(activity, R.id.navigation_dashboard);
        select(activity, R.id.navigation_home);
        assertEquals(8, rows(activity, R.id.card_listView)); // a new Home tab has every channel again
    }

    @Test
    public void rowClickOpensVideoWithThatRowsStream() {
        // Row 3 is card index 2 because row 0 is the header. Its link must reach video in the
        // "hls" extra.
        Intent intent = click(start(), R.id.card_listView, 3);
        assertEquals(video.class.getName(), intent.getComponent().getClassName());
        assertEquals(FRANCE_3, intent.getStringExtra("hls"));
    }

    @Test
    public void heartAddsAFavouriteAndRemovingItWritesTheFile() throws Exception {
        ListActivity activity = start();
        heart(activity, 1);
        assertEquals("TF1", Fragement_two.favorate.get(0).getLine1());
        // row() builds the view again, so the "fav" tag has to come from the adapter's data, not
        // only from the view that was clicked.
        assertEquals("fav", row(activity, R.id.card_listView, 1).findViewById(R.id.favorite).getTag());
        heart(activity, 1);
        assertTrue(Fragement_two.favorate.isEmpty());
        // Removing a favourite must write the file at once, here an empty list.
        assertTrue(saved(activity).isEmpty());
    }

    @Test
    public void favouritesTabShowsComingWhenEmptyElseTheFavouritesToSearchAndOpen() {
        ListActivity activity = start();
        select(activity, R.id.navigation_dashboard);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.coming).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.container1).getVisibility());

        select(activity, R.id.navigation_home);
        // Rows 2 and 3 are cards 1 and 2, the second being France 3.
        heart(activity, 2);
        heart(activity, 3);
        select(activity, R.id.navigation_dashboard);
        assertEquals(View.GONE, activity.findViewById(R.id.coming).getVisibility());
        assertEquals(2, rows(activity, R.id.card_listView1));
        // Only France 3 matches "3", so it becomes row 1 of card_listView1.
        type(activity, R.id.searchBar1, "3");
        assertEquals(1, rows(activity, R.id.card_listView1));
        assertEquals(2, Fragement_two.favorate.size()); // the search hides, it does not remove
        assertEquals(FRANCE_3, click(activity, R.id.card_listView1, 1).getStringExtra("hls"));
        // Unfavouriting from the filtered list must take France 3 out of the shared list itself,
        // which the check after clearing the search shows.
        row(activity, R.id.card_listView1, 1).findViewById(R.id.favorite).performClick();
        type(activity, R.id.searchBar1, "");
        assertEquals(1, rows(activity, R.id.card_listView1)); // the removed one stays removed
        assertEquals(1, Fragement_two.favorate.size());
    }

    @Test
    public void bottomNavigationSwapsTheTabs() {
        ListActivity activity = start();
        select(activity, R.id.navigation_dashboard);
        // R.id.fragement is the container that holds the current tab's fragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragement) instanceof Fragement_two);
        select(activity, R.id.navigation_home);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragement) instanceof Fragement_one);
    }

    @Test
    public void favouritesAreSavedOnFinishOrPauseAndRestoredOnStart() {
        ListActivity activity = start();
        // Row 5 is M6 (card 4). After finish the static list is cleared, so an M6 found on the
        // next launch can only have come from favorate.txt.
        heart(activity, 5);
        activity.finish();
        Fragement_two.favorate = new ArrayList<Card>();
        ActivityController<ListActivity> controller = launch();
        assertEquals("M6", Fragement_two.favorate.get(0).getLine1());
        heart(controller.get(), 6);
        controller.recreate(); // a rotation reads the file again
        // Exactly 2 after recreating: the file read on the new start must neither drop row 6's
        // favourite nor add M6 again.
        assertEquals(2, Fragement_two.favorate.size());
        heart(controller.get(), 7);
        controller.pause().stop(); // left with Home: the process may be killed with no finish()
        Fragement_two.favorate = new ArrayList<Card>();
        // The list was cleared after only pause and stop, so reaching 3 here means those calls had
        // already saved.
        start();
        assertEquals(3, Fragement_two.favorate.size());
    }

    @Test
    public void videoPlaysTheGivenStream() {
        Intent intent = new Intent().putExtra("hls", FRANCE_3);
        video activity = Robolectric.buildActivity(video.class, intent).setup().get();
        // ShadowVideoView records the URI and the state that start() set; no media is decoded.
        ShadowVideoView player = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals(FRANCE_3, player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void unknownConsentShowsTheFormAndTheChoiceIsKept() {
        // With the stub consent SDK the status is UNKNOWN on first run, so the form shows. The
        // negative button stores NON_PERSONALIZED in the "consent" preferences.
        start();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs any work the click posted to the main thread before the next start.
        shadowOf(Looper.getMainLooper()).idle();
        start();
        // The latest dialog is still the first one, so the second start, finding a stored status,
        // shows no form.
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bannerLoadsAndTheInterstitialIsShownThenReloaded() throws Exception {
        ListActivity activity = start();
        AdView banner = activity.findViewById(R.id.adView1);
        // The stub banner only records that loadAd was called.
        assertTrue(banner.isLoading());
        assertEquals(View.VISIBLE, banner.getVisibility());
        click(activity, R.id.card_listView, 1);
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty()); // it was loaded, so it was shown
        // The stub interstitial's show() clears its loaded flag and calls onAdClosed. Finding it
        // loaded again means the listener requested a new ad, read here from the Home fragment's
        // private field.
        Field interstitial = Fragement_one.class.getDeclaredField("mInterstitialAd");
        interstitial.setAccessible(true);
        Object home = activity.getSupportFragmentManager().findFragmentById(R.id.fragement);
        assertTrue(((InterstitialAd) interstitial.get(home)).isLoaded());
    }

    @Test
    public void listActivitySlidesInAndOut() {
        ListActivity activity = start();
        // The shadow keeps the last overridePendingTransition pair. So ListActivity must set
        // right-in/left-out when starting an activity and left-in/right-out when finishing.
        ShadowActivity shadow = shadowOf(activity);
        activity.startActivity(new Intent(activity, video.class));
        assertEquals(R.transition.from_right_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.transition.from_left_out, shadow.getPendingTransitionExitAnimationResourceId());
        activity.finish();
        assertEquals(R.transition.from_left_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.transition.from_right_out, shadow.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void baseActivityReadsResourcesForSubclasses() {
        // MainActivity serves only as a concrete BaseActivity for the resource helpers.
        BaseActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(6, activity.dimen(R.dimen.tooltip_vertical_padding)); // 6.5px truncated
        assertEquals(0xFF7FA87F, activity.color(R.color.abc_search_url_text_normal));
        assertEquals(220, activity.integer(R.integer.abc_config_activityDefaultDur));
    }
}
