/*
 * Fills an UpdateView's progress text and progress bar fields with views found under a source
 * view, and nulls them again on unbind.
 */
package com.valvavia.android.views;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class UpdateView_ViewBinding implements Unbinder {
    public UpdateView view;

    public UpdateView_ViewBinding(UpdateView view, View source) {
        this.view = view;
        // Each lookup throws, naming the field, if the id is missing under source or the view has
        // another type.
        view.mProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_download_progress, "field 'mProgressTv'", TextView.class);
        view.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_update_progress, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        UpdateView target = view;
        // A second unbind finds view already null and throws, so unbind may run only once per
        // binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        view = null;

        target.mProgressTv = null;
        target.mProgressBar = null;
    }
}
