/*
 * Connects the preview image, progress bar and status label of a RecommendItemAdapter.ViewHolder
 * to the views in its row. Required lookups throw on a missing id or a wrong view type; unbind
 * releases all three references and is allowed once.
 */
package com.valvavia.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class RecommendItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RecommendItemAdapter.ViewHolder target;

  public RecommendItemAdapter$ViewHolder_ViewBinding(RecommendItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.center_bg = Utils.findRequiredViewAsType(source, R.id.center_bg, "field 'center_bg'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendItemAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind fails here rather than touching a
    // cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center_bg = null;
    target.progress = null;
    target.tvStatus = null;
  }
}
