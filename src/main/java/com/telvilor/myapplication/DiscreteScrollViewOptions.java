/*
 * A single fixed value, handed back unchanged by getTransitionTime; editing TRANSITION_TIME is the
 * only way to change it.
 */
package com.telvilor.myapplication;

/** Settings of the category picker. */
public class DiscreteScrollViewOptions {

    private static final int TRANSITION_TIME = 150;

    /** How long, in milliseconds, the picker takes to bring a card to the centre. */
    public static int getTransitionTime() {
        return TRANSITION_TIME;
    }
}
