/*
 * Also holds launch, load and await, which the activity tests share. The run builds the store
 * first so that the app's address is set, then launches, and starts the store only after printing
 * the loading dialog. From there it takes one of two paths: a started screen is built from the
 * same intent and its texts printed, or else the title, mode, picker label and rows are printed.
 */
package com.telvilor.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import filestore.FileStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;

/**
 * README's start command: the app under Robolectric, its feed served by the file store stand-in.
 * -Dfeed names the feed file (default stubs/feed.json), -Dlang the language letter (default a).
 * It prints what the screen shows while loading and after it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        FileStore store = new FileStore(Paths.get(System.getProperty("feed", "stubs/feed.json")));
        MainActivity activity = launch(System.getProperty("lang", "a"));
        System.out.println("while loading: " + dialog());
        load(activity, store);
        // The loading dialog is normally dismissed once the feed is in, so its text is printed
        // only if it is still up.
        System.out.println("after loading: " + (ShadowDialog.getLatestDialog().isShowing() ? dialog() : "no dialog"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A started intent means the activity gave up on the feed, as the tests show for bad or
        // missing feeds.
        if (next != null) {
            View screen = Robolectric.buildActivity(NoInternetActivity.class, next).setup().get().getWindow().getDecorView();
            System.out.println("started " + next.getComponent().getShortClassName() + ": "
                    + text(screen, R.id.textView_nointernet) + " | " + text(screen, R.id.text_nointernet)
                    + " | button " + text(screen, R.id.button3_nointernet));
            return;
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("title: \"" + activity.getSupportActionBar().getTitle() + "\"");
        // show_hide true means the picker is on screen.
        System.out.println("shows: " + (activity.show_hide ? "category picker" : "channel list"));
        System.out.println("picker: " + text(screen, R.id.item_name) + " | " + text(screen, R.id.item_price));
        ListView list = screen.findViewById(R.id.l1);
        for (int i = 0; i < list.getCount(); i++) {
            jsonModel row = (jsonModel) list.getItemAtPosition(i);
            System.out.println("row: " + row.getName() + " | " + row.getGrade() + " " + row.getSection() + " " + row.getPayer());
        }
        store.stop();
    }

    /** Starts MainActivity with the language letter stored, up to its first frame and menu. */
    static MainActivity launch(String letter) {
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).edit().putString("isIntroOpnend", letter).commit();
        // setup runs create, start and resume and makes the window visible, so the options menu
        // exists when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets the store answer, then waits for the download and the screen to settle. */
    static void load(MainActivity activity, FileStore store) throws InterruptedException {
        store.start();
        await(activity);
    }

    static void await(MainActivity activity) throws InterruptedException {
        // Up to 1000 rounds of 10 ms real sleep, about ten seconds, while the dialog is up: the
        // sleep gives the server thread real time, and idle runs what was posted to the main
        // thread. If the dialog is still up after that, the method carries on anyway.
        for (int i = 0; i < 1000 && activity.pDialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more second of looper time lets the picker centre and settle after the data arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.getWindow().getDecorView();
        // Found by the ids the dialog sets on its title and message views.
        return text(view, android.R.id.title) + " | " + text(view, android.R.id.message);
    }

    private static CharSequence text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText();
    }
}
