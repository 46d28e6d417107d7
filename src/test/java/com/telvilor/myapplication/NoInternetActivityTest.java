/*
 * Opens NoInternetActivity with a language letter stored in preferences, checks its three texts
 * for a known letter and an unknown one, and checks that its button starts MainActivity and
 * finishes the screen.
 */
package com.telvilor.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoInternetActivityTest {

    private static NoInternetActivity open(String letter) {
        // commit writes the value before the activity is built, so onCreate already sees the
        // letter; mode 0 is private.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).edit().putString("isIntroOpnend", letter).commit();
        // setup takes the activity through create, start and resume, so its texts are set by the
        // time it is returned.
        return Robolectric.buildActivity(NoInternetActivity.class).setup().get();
    }

    private static String text(NoInternetActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTextsInChosenLanguageAndNoneForUnknownLetter() {
        // Letter d gives the Italian texts, as the expected strings show.
        NoInternetActivity italian = open("d");
        assertEquals("Non connesso\na Internet", text(italian, R.id.textView_nointernet));
        assertEquals("Per favore controlla la tua connessione Internet e prova di nuovo", text(italian, R.id.text_nointernet));
        assertEquals("d'accordo", text(italian, R.id.button3_nointernet));

        // An unknown letter leaves the texts empty instead of using another language.
        NoInternetActivity unknown = open("m");
        assertEquals("", text(unknown, R.id.textView_nointernet));
        assertEquals("", text(unknown, R.id.button3_nointernet));
    }

    @Test
    public void retryStartsMainActivityAndCloses() {
        NoInternetActivity activity = open("a");
        activity.findViewById(R.id.button3_nointernet).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
