/*
 * Binds each row's four text views to one jsonModel and narrows the rows by rebuilding the shared
 * list in place: filter matches text in names, category matches a code. The per-category methods
 * only fix the code. Every narrowing starts again from the copy taken at construction, so rows
 * afterwards follow the order the list had when the adapter was built.
 */
package com.telvilor.myapplication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the channel list. It shows the very list it is handed, so MainActivity's sorting of that
 * list reorders the rows. The filters refill that list from a full copy kept aside.
 */
public class CustomAdapter extends ArrayAdapter<jsonModel> {

    private final int resource;
    private final List<jsonModel> shown;
    /**
     * Copy made once in the constructor and never changed afterwards; it is the source every
     * filter reads from.
     */
    private final List<jsonModel> all;

    public CustomAdapter(Context context, int resource, List<jsonModel> list) {
        super(context, resource, list);
        this.resource = resource;
        // The same object the superclass displays, so clearing and refilling it changes the
        // adapter's contents directly.
        this.shown = list;
        this.all = new ArrayList<>(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, so inflation happens only for new rows;
        // attachToRoot is false because the list view adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        jsonModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.grade)).setText(model.getGrade());
        ((TextView) convertView.findViewById(R.id.section)).setText(model.getSection());
        ((TextView) convertView.findViewById(R.id.payer)).setText(model.getPayer());
        return convertView;
    }

    /**
     * Keeps the channels whose name holds the text, ignoring case, out of all channels. An empty
     * text keeps them all.
     */
    public void filter(String text) {
        // Both sides are lowercased in the default locale, so "SPORT" becomes "sport" and matches
        // "Eurosport" and "beIN Sports"; an empty query is contained in every name and keeps them
        // all.
        String query = text.toLowerCase(Locale.getDefault());
        shown.clear();
        for (jsonModel model : all) {
            if (model.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                shown.add(model);
            }
        }
        notifyDataSetChanged();
    }

    /** Keeps the channels whose category code ("w") is the given one. */
    private void category(String code) {
        shown.clear();
        for (jsonModel model : all) {
            // Exact string equality, so the code must read exactly "4", not " 4" or "04"; a
            // channel with a null category throws here.
            if (model.getCategory().equals(code)) {
                shown.add(model);
            }
        }
        notifyDataSetChanged();
    }

    public void all_channel_adapter() {
        // Empty text matches every name, so this brings back all channels in the order of the
        // copy.
        filter("");
    }

    public void news_channel_adapter() {
        category("1");
    }

    public void movies_channel_adapter() {
        category("2");
    }

    public void doc_channel_adapter() {
        category("3");
    }

    public void sport_channel_adapter() {
        category("4");
    }

    public void coking_channel_adapter() {
        category("5");
    }

    public void kids_channel_adapter() {
        category("6");
    }

    public void relegion_channel_adapter() {
        category("7");
    }

    public void algeria_channel_adapter() {
        category("8");
    }

    public void maroc_channel_adapter() {
        category("9");
    }

    public void egypt_channel_adapter() {
        category("10");
    }

    public void new_channel_adapter() {
        category("11");
    }

    public void lost_channel_adapter() {
        category("12");
    }
}
