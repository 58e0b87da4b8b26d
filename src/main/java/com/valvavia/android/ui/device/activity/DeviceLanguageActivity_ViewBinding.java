/*
 * Binds and clears the RecyclerView field of DeviceLanguageActivity for ButterKnife. The
 * constructor looks the view up in source and fails if it is missing or of another type, and
 * unbind nulls it, refusing a second call.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

/**
 * 语言设置
 */
public class DeviceLanguageActivity_ViewBinding implements Unbinder {
    public DeviceLanguageActivity target;

    public DeviceLanguageActivity_ViewBinding(DeviceLanguageActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeviceLanguageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
