/*
 * Stand-in for the picker library com.yarolegovich.discretescrollview, which no registry here
 * serves: a horizontal list that brings the card nearest its centre to the centre, scales the
 * cards by their distance from it, and tells its listeners which card is current on its first
 * layout and after each move.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private ScaleTransformer transformer;
    private int transitionTime;
    private int current = NO_POSITION;
    private boolean centred;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(DSVOrientation orientation) {
        // The argument is ignored and the layout is always horizontal, whereas the library can
        // also lay the cards out vertically.
        setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
    }

    public void addOnItemChangedListener(OnItemChangedListener listener) {
        listeners.add(listener);
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionTime = millis;
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        post(() -> settle(false));
    }

    @Override
    public void onScrolled(int dx, int dy) {
        transform();
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE) {
            settle(true);
        }
    }

    /**
     * Finds the card nearest the centre. When it stands off the centre after a move, it is
     * scrolled there; once it stands there, the listeners hear of it if it is a new one.
     */
    private void settle(boolean snap) {
        View first = getChildAt(0);
        if (first == null) {
            return;
        }
        if (!centred) {
            // The first layout puts the starting card at the left edge; the next one centres it.
            centred = true;
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(
                    getChildAdapterPosition(first), (getWidth() - first.getWidth()) / 2);
            return;
        }
        View nearest = first;
        for (int i = 1; i < getChildCount(); i++) {
            if (Math.abs(offset(getChildAt(i))) < Math.abs(offset(nearest))) {
                nearest = getChildAt(i);
            }
        }
        transform();
        if (snap && offset(nearest) != 0) {
            smoothScrollBy(offset(nearest), 0, null, transitionTime);
            return;
        }
        int position = getChildAdapterPosition(nearest);
        if (position != current) {
            current = position;
            for (OnItemChangedListener listener : listeners) {
                listener.onCurrentItemChanged(getChildViewHolder(nearest), position);
            }
        }
    }

    private int offset(View child) {
        return (child.getLeft() + child.getRight() - getWidth()) / 2;
    }

    private void transform() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            transformer.transformItem(child, offset(child) / (float) child.getWidth());
        }
    }

    public interface OnItemChangedListener {
        void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition);
    }
}
