/*
 * Stand-in for the picker library com.yarolegovich.discretescrollview, which no registry here
 * serves: an adapter that repeats the wrapped one without end, both ways from where it starts.
 */
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final int CENTER = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<T> wrapped;

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
    }

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    /** The position in the wrapped adapter that the given endless position shows. */
    public int getRealPosition(int position) {
        return position % wrapped.getItemCount();
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    /** Starts on the wrapped adapter's first item, far enough from both ends. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.scrollToPosition(CENTER - getRealPosition(CENTER));
    }
}
