/*
 * Fills an InvitedGuarDianAdapter.ViewHolder's six fields from its row view. Five are checked and
 * cast to ImageView or TextView by findRequiredViewAsType, and viewLine is kept as a plain View.
 * unbind clears them all along with the target, and a second call throws.
 */
package com.valvavia.android.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class InvitedGuarDianAdapter$ViewHolder_ViewBinding implements Unbinder {
  public InvitedGuarDianAdapter.ViewHolder target;

  public InvitedGuarDianAdapter$ViewHolder_ViewBinding(InvitedGuarDianAdapter.ViewHolder target,
                                                       View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class, so
    // layout changes must keep these types.
    target.inviterAvatar = Utils.findRequiredViewAsType(source, R.id.inviterAvatar, "field 'inviterAvatar'", ImageView.class);
    target.inviterName = Utils.findRequiredViewAsType(source, R.id.inviterName, "field 'inviterName'", TextView.class);
    target.inviterTip = Utils.findRequiredViewAsType(source, R.id.inviterTip, "field 'inviterTip'", TextView.class);
    target.inviterYes = Utils.findRequiredViewAsType(source, R.id.inviterYes, "field 'inviterYes'", ImageView.class);
    target.inviterNo = Utils.findRequiredViewAsType(source, R.id.inviterNo, "field 'inviterNo'", ImageView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    // The holder is read into a local before the field is cleared, so its views can still be
    // nulled afterward.
    InvitedGuarDianAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviterAvatar = null;
    target.inviterName = null;
    target.inviterTip = null;
    target.inviterYes = null;
    target.inviterNo = null;
    target.viewLine = null;
  }
}
