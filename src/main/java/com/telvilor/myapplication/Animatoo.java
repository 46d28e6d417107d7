package com.telvilor.myapplication;

import android.app.Activity;
import android.content.Context;

/** Transitions between screens, with the framework's own animations. */
public class Animatoo {

    /** The leaving screen slides out to the right as the one below slides in from the left. */
    public static void animateSlideRight(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
