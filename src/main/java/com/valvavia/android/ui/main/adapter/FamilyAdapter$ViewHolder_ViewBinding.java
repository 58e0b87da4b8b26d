/*
 * Resolves the avatar, name and divider views of a FamilyAdapter.ViewHolder from a row view when
 * constructed, and nulls them on unbind.
 */
package com.valvavia.android.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class FamilyAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FamilyAdapter.ViewHolder holder;

    public FamilyAdapter$ViewHolder_ViewBinding(FamilyAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        holder.familyAvatar = Utils.findRequiredViewAsType(view, R.id.familyAvatar, "field 'familyAvatar'", ImageView.class);
        holder.familyName = Utils.findRequiredViewAsType(view, R.id.familyName, "field 'familyName'", TextView.class);
        // The divider is fetched as a plain View, so any view type with this id is accepted; a
        // missing id still throws.
        holder.viewLine = Utils.findRequiredView(view, R.id.viewLine, "field 'viewLine'");
    }

    @Override
    public void unbind() {
        FamilyAdapter.ViewHolder holder = this.holder;
        // Unbinding twice throws, because the first call clears the stored holder.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.familyAvatar = null;
            holder.familyName = null;
            holder.viewLine = null;
        }
    }
}
