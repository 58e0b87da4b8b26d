/*
 * Shows pending invitations, one row each, with an avatar, a "name invites you" text, and accept
 * and reject buttons. A tap on either button is debounced for 2000 ms. It is then passed to
 * childListener with that button's view and the row position, so the host tells accept from reject
 * by the view it receives. The divider under the last row is hidden.
 */
package com.valvavia.android.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.model.bean.InvitedBean;
import com.valvavia.android.ui.mine.activity.FamilyActivity;
import com.valvavia.android.util.ButtonUtils;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class InvitedGuarDianAdapter extends BaseAdapter<InvitedBean, InvitedGuarDianAdapter.ViewHolder> {


  public InvitedGuarDianAdapter(Context context, List<InvitedBean> list) {
    super(context, list);
  }

  /**
   * The debounce is keyed by the view id, which is the same for every row's accept button.
   * childListener must be set before any tap.
   */
  private void acceptInvite(ViewHolder viewHolder, int position, View view) {
    if (!ButtonUtils.isFastClick(view.getId(), 2000L)) {
      childListener.onItemChildClick(viewHolder.inviterYes, position);
    }
  }

  /**
   * This works the same way as acceptInvite, but passes inviterNo so the listener can tell the two
   * actions apart.
   */
  private void rejectInvite(ViewHolder viewHolder, int position, View view) {
    if (!ButtonUtils.isFastClick(view.getId(), 2000L)) {
      childListener.onItemChildClick(viewHolder.inviterNo, position);
    }
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_inviter, parent, false);
    return new ViewHolder(itemView);
  }

  /**
   * The avatar is loaded through a cast of context to FamilyActivity, so this adapter only works
   * when created with that activity. A missing or broken image falls back to default_header.
   */
  @Override
  public void onBindViewHolder(ViewHolder viewHolder, InvitedBean bean, int i) {
    ((FamilyActivity)context).getImageLoadUtil().setPlaceholder(R.mipmap.default_header).setErrorImage(R.mipmap.default_header).loadImage(context, viewHolder.inviterAvatar, bean.getAvatarUrl());
    viewHolder.inviterName.setText(bean.getNickName() + " " + context.getResources().getString(R.string.invite_you));
    // The position is captured when the row is bound, and the listeners are replaced each time a
    // recycled holder is bound again.
    viewHolder.inviterYes.setOnClickListener(view -> acceptInvite(viewHolder, i, view));
    viewHolder.inviterNo.setOnClickListener(view -> rejectInvite(viewHolder, i, view));
    // Only the final row hides its divider. Every other row shows it again, because recycled
    // holders may arrive with it hidden.
    if (i == list.size() - 1) {
      viewHolder.viewLine.setVisibility(View.GONE);
    } else {
      viewHolder.viewLine.setVisibility(View.VISIBLE);
    }
    // The tip text is always hidden in this list.
    viewHolder.inviterTip.setVisibility(View.GONE);

  }

  public class ViewHolder extends BaseViewHolder {
    @BindView(R.id.inviterAvatar)
    public ImageView inviterAvatar;
    @BindView(R.id.inviterName)
    public TextView inviterName;
    @BindView(R.id.inviterTip)
    public TextView inviterTip;
    @BindView(R.id.inviterYes)
    public ImageView inviterYes;
    @BindView(R.id.inviterNo)
    public ImageView inviterNo;
    @BindView(R.id.viewLine)
    public View viewLine;

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
