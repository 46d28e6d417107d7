/*
 * Stand-in for the alert dialog library com.kinda.alert, which no registry here serves. It holds
 * only what the app calls: the progress kind of dialog, a spinner above a title and a text.
 */
package com.kinda.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KAlertDialog extends Dialog {

    private final TextView title;
    private final TextView content;

    /** The app asks for kind 5, the progress dialog, the only kind drawn here. */
    public KAlertDialog(Context context, int alertType) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        title = new TextView(context);
        title.setId(android.R.id.title);
        title.setTextSize(20);
        content = new TextView(context);
        content.setId(android.R.id.message);
        layout.addView(new ProgressBar(context));
        layout.addView(title);
        layout.addView(content);
        setContentView(layout);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setContentText(String text) {
        content.setText(text);
    }
}
