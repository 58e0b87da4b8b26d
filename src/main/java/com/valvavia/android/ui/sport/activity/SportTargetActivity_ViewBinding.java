/*
 * Connects SportTargetActivity's layout to its fields: the constructor looks up the frame and the
 * start button in source, stores them in the activity, and makes a button click call startSport;
 * unbind undoes all of it.
 */
package com.valvavia.android.ui.sport.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class SportTargetActivity_ViewBinding implements Unbinder {
    public SportTargetActivity target;

    public View btnStartView;

    public SportTargetActivity_ViewBinding(final SportTargetActivity target, View source) {
        this.target = target;

        target.layoutTarget = Utils.findRequiredViewAsType(source, R.id.fragmen_fragment, "field 'layoutTarget'", FrameLayout.class);
        // One lookup serves both the field and the click handler, and the view is kept so unbind
        // can remove the listener.
        View view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'startSport'");
        target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
        btnStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startSport();
            }
        });
    }

    @Override
    public void unbind() {
        SportTargetActivity target = this.target;
        // A second unbind fails here, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTarget = null;
        target.btnStart = null;

        btnStartView.setOnClickListener(null);
        btnStartView = null;
    }
}
