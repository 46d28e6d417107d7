/*
 * Stand-in for the picker library com.yarolegovich.discretescrollview, which no registry here
 * serves: shrinks the cards as they move off the centre.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {

    private float minScale = 1f;

    /**
     * Scales the card by how far it is from the centre: position 0 is centred and full size, -1 and
     * 1 are a card's width away and at the smallest scale.
     */
    public void transformItem(View item, float position) {
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
