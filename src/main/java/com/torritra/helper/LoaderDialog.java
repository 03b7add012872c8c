/*
 * A borderless dialog whose only content is an indeterminate ProgressBar, tinted with the event
 * colour from preferences when one is stored; the cancelable flag decides whether the back key can
 * dismiss it.
 */
package com.torritra.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner in the event's colour while a call runs.
 */
public class LoaderDialog extends Dialog {

    public LoaderDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ProgressBar progressBar = new ProgressBar(getContext());
        String eventColor = new GeneralHelper(getContext()).loadPreferences(Utility.EVENT_COLOR);
        // Skipped on an empty value, which Color.parseColor would reject, so the spinner keeps the
        // platform's default tint.
        if (!eventColor.isEmpty())
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(eventColor), PorterDuff.Mode.SRC_IN);
        setContentView(progressBar);
    }
}
