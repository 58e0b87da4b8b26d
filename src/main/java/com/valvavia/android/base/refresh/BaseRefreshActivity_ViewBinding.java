/*
 * Looks up the four list-screen views of a BaseRefreshActivity by id in a source view, assigns
 * them to its fields and clears them again on unbind.
 */
package com.valvavia.android.base.refresh;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.RecyclerRefreshLayout;

public class BaseRefreshActivity_ViewBinding implements Unbinder {
    public BaseRefreshActivity target;

    public BaseRefreshActivity_ViewBinding(BaseRefreshActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // string names the field in that error.
        target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
        target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BaseRefreshActivity target = this.target;
        // unbind can run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target and the fields drops the references to the activity's views.
        this.target = null;

        target.flTop = null;
        target.flBottom = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
