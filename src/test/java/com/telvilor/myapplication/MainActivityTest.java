/*
 * Runs MainActivity under Robolectric against a local FileStore serving a feed file, then reads
 * back what the screen shows through its views, its options menu and its loading dialog. Helpers
 * launch the activity with a language letter, start the store and wait, then drive the picker,
 * search, show/hide and home controls. After each action, idle advances the paused main looper's
 * clock so that posted work and smooth scrolls finish. Every store made here is stopped after its
 * test.
 */
package com.telvilor.myapplication;

import static com.telvilor.myapplication.Start.await;
import static com.telvilor.myapplication.Start.launch;
import static com.telvilor.myapplication.Start.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import filestore.FileStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Expected rows after a full load, in String order: capitals sort before lower case, so "beIN
     * Sports" comes last.
     */
    private static final List<String> ALL = Arrays.asList("Al Jazeera", "Arena Sport", "Cartoon Network", "Cinema One",
            "Discovery", "Eurosport", "Fatafeat", "France 24", "MBC Max", "Nat Geo", "Rotana Drama", "Sky News",
            "Spacetoon", "beIN Sports");

    private final List<FileStore> stores = new ArrayList<>();

    @After
    public void stopStores() {
        stores.forEach(FileStore::stop);
    }

    private FileStore store(Path feed) throws IOException {
        // Building a store overwrites the routing address, so the newest store is the one the app
        // reaches from then on.
        FileStore store = new FileStore(feed);
        stores.add(store);
        return store;
    }

    /** MainActivity with the sample feed loaded; the first load opens on the picker. */
    private MainActivity loaded(String letter) throws Exception {
        // A new store for each call, so a second call in the same test points the app at a new
        // port.
        FileStore store = store(Paths.get("stubs/feed.json"));
        MainActivity activity = launch(letter);
        load(activity, store);
        return activity;
    }

    private static void idle() {
        // Two seconds of looper time covers smooth scrolls and delayed posts without any real time
        // passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static List<String> rows(MainActivity activity) {
        ListView list = activity.findViewById(R.id.l1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Reads the adapter's items in display order, so the results show sorting and
            // filtering, not just which channels are present.
            names.add(((jsonModel) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    private static boolean listShown(MainActivity activity) {
        boolean list = activity.findViewById(R.id.l1).getVisibility() == View.VISIBLE;
        // The picker and the list must be exclusive, with exactly one of them visible, or the
        // assertion fails here.
        assertEquals(list, activity.findViewById(R.id.layout_category).getVisibility() != View.VISIBLE);
        return list;
    }

    /** The list with search, or the picker without it, under the given title. */
    private static void assertShows(MainActivity activity, boolean list, String title) {
        assertEquals(list, listShown(activity));
        assertEquals(list, menu(activity).findItem(R.id.action_search).isVisible());
        assertEquals(title, title(activity));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Menu menu(MainActivity activity) {
        // Reads the activity's field mOptionsMenu by reflection; renaming that field breaks every
        // menu helper.
        return ReflectionHelpers.getField(activity, "mOptionsMenu");
    }

    /**
     * Passing false for submit fires only the text-change listener, as typing would, and not a
     * submit.
     */
    private static void type(MainActivity activity, String query) {
        ((SearchView) menu(activity).findItem(R.id.action_search).getActionView()).setQuery(query, false);
        idle();
    }

    private static void showHide(MainActivity activity) {
        // Calls the handler directly instead of clicking a menu view, so no toolbar view is
        // needed.
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.action_show_hide));
        idle();
    }

    /** Scrolls the picker by a number of cards, as a swipe would, and lets it settle. */
    private static void move(MainActivity activity, int cards) {
        DiscreteScrollView picker = activity.findViewById(R.id.item_picker);
        // The count is signed and multiplied by one card's width: with 300-pixel cards, 3 scrolls
        // 900 pixels toward later cards and -2 scrolls 600 back. This assumes every card is as
        // wide as the first child; the picker snaps to the nearest card during idle.
        picker.smoothScrollBy(cards * picker.getChildAt(0).getWidth(), 0);
        idle();
    }

    private static void tapCurrentCard(MainActivity activity) {
        DiscreteScrollView picker = activity.findViewById(R.id.item_picker);
        // Once the picker has settled, the card under its centre is the current one, so this
        // clicks the card a user would see in the middle.
        picker.findChildViewUnder(picker.getWidth() / 2f, picker.getHeight() / 2f).performClick();
        idle();
    }

    private static String title(MainActivity activity) {
        // String.valueOf turns a null title into "null", so the empty-title checks show the title
        // was set to empty text and not left unset.
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    private static void assertLeftForNoInternet(MainActivity activity) {
        // getNextStartedActivity hands out each started intent only once, so every check needs a
        // new start.
        assertEquals(NoInternetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsLoadingDialogThenListsChannelsByName() throws Exception {
        FileStore store = store(Paths.get("stubs/feed.json"));
        MainActivity activity = launch("a");
        // The store is bound but not started, so the download waits and the dialog is still up.
        assertTrue(activity.pDialog.isShowing());
        assertEquals("Please Wait", ((TextView) activity.pDialog.findViewById(android.R.id.title)).getText().toString());
        assertEquals("Loading...", ((TextView) activity.pDialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("all channels", title(activity));
        load(activity, store);
        assertFalse(activity.pDialog.isShowing());
        // Exact order, so the list must be sorted by name once the feed has loaded.
        assertEquals(ALL, rows(activity));
    }

    @Test
    public void firstLoadOpensOnPickerAndLaterLoadsOnList() throws Exception {
        // The same test launches twice, so whatever marks the first load outlives the activity.
        assertShows(loaded("a"), false, "");
        assertShows(loaded("a"), true, "all channels");
    }

    @Test
    public void pickerShowsCurrentCardAndLabelBothWaysWithoutEnd() throws Exception {
        // Letter c gives the French labels, as the expected strings show.
        MainActivity activity = loaded("c");
        assertEquals("Everyday Candle", text(activity, R.id.item_name));
        assertEquals("Chaînes d'informations", text(activity, R.id.item_price));
        move(activity, 1);
        assertEquals("Small Porcelain Bowl", text(activity, R.id.item_name));
        assertEquals("Films et séries", text(activity, R.id.item_price));
        // From the second card, two back lands one before the first, on the last card, so the
        // endless adapter wraps backwards too.
        move(activity, -2);
        assertEquals("Locked", text(activity, R.id.item_name));
        assertEquals("Chaînes non disponibles", text(activity, R.id.item_price));
    }

    @Test
    public void tappingCurrentCardListsItsCategoryByName() throws Exception {
        MainActivity activity = loaded("a");
        // Three cards on from the first is the fourth card, whose category keeps the three sports
        // rows.
        move(activity, 3);
        tapCurrentCard(activity);
        assertTrue(listShown(activity));
        // The rows of a category keep the same relative order they have in the full list.
        assertEquals(Arrays.asList("Arena Sport", "Eurosport", "beIN Sports"), rows(activity));
        assertEquals("Sports channels", title(activity));
        assertEquals("Sports channels", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showHideActionSwapsPickerAndAllChannels() throws Exception {
        MainActivity activity = loaded("a");
        // Taps the first card so that the list is on screen before show/hide is pressed.
        tapCurrentCard(activity);
        showHide(activity);
        assertShows(activity, true, "all channels");
        // Compared as sets, because this test does not fix the row order after the switch.
        assertEquals(new TreeSet<>(ALL), new TreeSet<>(rows(activity)));
        showHide(activity);
        assertShows(activity, false, "");
    }

    @Test
    public void searchKeepsMatchingNamesAndClearingRestoresAll() throws Exception {
        MainActivity activity = loaded("a");
        // An upper-case query against mixed-case names checks that matching ignores case.
        type(activity, "SPORT");
        assertTrue(listShown(activity));
        assertEquals(new TreeSet<>(Arrays.asList("Arena Sport", "Eurosport", "beIN Sports")), new TreeSet<>(rows(activity)));
        type(activity, "");
        // Clearing the query brings back every channel in the loaded order.
        assertEquals(ALL, rows(activity));
    }

    @Test
    public void searchAfterCategoryLooksThroughAllChannels() throws Exception {
        MainActivity activity = loaded("a");
        move(activity, 3);
        tapCurrentCard(activity);
        // Searching from the sports category still finds Sky News, because filter reads the full
        // copy and not the rows on screen.
        type(activity, "news");
        assertEquals(Arrays.asList("Sky News"), rows(activity));
    }

    @Test
    public void unknownLanguageLeavesTextsEmpty() throws Exception {
        // An unknown letter leaves the dialog title, the picker label and, after show/hide, the
        // bar title all empty instead of falling back to another language.
        MainActivity activity = loaded("z");
        assertEquals("", ((TextView) activity.pDialog.findViewById(android.R.id.title)).getText().toString());
        assertEquals("", text(activity, R.id.item_price));
        showHide(activity);
        assertEquals("", title(activity));
    }

    @Test
    public void feedThatIsNotJsonNoAnswerOrMissingLeavesForNoInternet() throws Exception {
        Path notJson = Files.createTempFile("feed", ".txt");
        // The store can be reached, but its body cannot be read as JSON.
        Files.write(notJson, "<html>moved</html>".getBytes());
        FileStore store = store(notJson);
        MainActivity activity = launch("a");
        load(activity, store);
        assertLeftForNoInternet(activity);

        // Stopping closes the port while the address still points at it, so the next download
        // cannot connect; there is nothing to start, so await is called on its own.
        store.stop();
        activity = launch("a");
        await(activity);
        assertLeftForNoInternet(activity);

        // Built after the stopped store, this one takes over the address and answers 404 with no
        // body.
        FileStore missing = store(Paths.get("missing.json"));
        activity = launch("a");
        load(activity, missing);
        assertLeftForNoInternet(activity);
    }

    @Test
    public void searchOrCategoryTapBeforeLoadLeavesForNoInternet() throws Exception {
        // The store is never started, so no feed is in place when the search and the tap come.
        store(Paths.get("stubs/feed.json"));
        MainActivity activity = launch("a");
        type(activity, "news");
        assertLeftForNoInternet(activity);

        activity = launch("a");
        // Home swaps the screen, so the picker's card is on screen to be tapped.
        activity.findViewById(R.id.home).performClick();
        idle();
        tapCurrentCard(activity);
        assertLeftForNoInternet(activity);
    }

    @Test
    public void backClosesDialogAndSlidesRight() throws Exception {
        store(Paths.get("stubs/feed.json"));
        MainActivity activity = launch("a");
        // Back while the download is still pending: the dialog goes, the activity finishes, and
        // the transition is Animatoo's slide to the right.
        activity.onBackPressed();
        assertFalse(activity.pDialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(android.R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(android.R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void homeSwapsPickerAndList() throws Exception {
        MainActivity activity = loaded("a");
        // There is no idle between the clicks, so each swap must happen inside the click itself.
        activity.findViewById(R.id.home).performClick();
        assertTrue(listShown(activity));
        activity.findViewById(R.id.home).performClick();
        assertFalse(listShown(activity));
    }
}
