/*
 * Binds LoveSelectActivity's mRecyclerView to the view with that id in the inflated layout, and
 * nulls it in unbind. The lookup is required, so a missing id makes the constructor throw. A
 * second unbind throws because target has already been cleared.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class LoveSelectActivity_ViewBinding implements Unbinder {
    public LoveSelectActivity target;

    public LoveSelectActivity_ViewBinding(LoveSelectActivity target, View view) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LoveSelectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
        }
    }
}
