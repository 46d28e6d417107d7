/*
 * Stand-in for the picker library com.yarolegovich.discretescrollview, which no registry here
 * serves: the orientation the app sets.
 */
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    /**
     * Only HORIZONTAL here; the library's enum also offers VERTICAL.
     */
    HORIZONTAL
}
