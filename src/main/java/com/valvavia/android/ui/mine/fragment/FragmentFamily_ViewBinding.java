/*
 * Binds the fragment's annotated views and click methods to the inflated layout, and undoes the
 * binding on unbind. The constructor looks up each required view by id and stores it in the
 * matching fragment field. It wires btnAddMember, btnInviteGuardian and tvMore to addMember,
 * inviteGuardian and toShowMore, and keeps those views so their listeners can be removed later.
 * unbind nulls the fragment's view fields, detaches the listeners, and works only once.
 */
package com.valvavia.android.ui.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.valvavia.android.R;

public class FragmentFamily_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. A second unbind finds null and throws.
   */
  public FragmentFamily target;

  public View addMemberView;

  public View inviteGuardianView;

  /**
   * Kept only to detach its listener later, since tvMore has no field on the fragment.
   */
  public View moreView;

  public FragmentFamily_ViewBinding(final FragmentFamily target, View source) {
    this.target = target;

    View view;
    target.layoutInvitation = Utils.findRequiredViewAsType(source, R.id.layoutInvitation, "field 'layoutInvitation'", LinearLayout.class);
    target.recyclerViewInvitation = Utils.findRequiredViewAsType(source, R.id.recyclerViewInvitation, "field 'recyclerViewInvitation'", RecyclerView.class);
    target.layoutGuardian = Utils.findRequiredViewAsType(source, R.id.layoutGuardian, "field 'layoutGuardian'", LinearLayout.class);
    target.recyclerViewGuardian = Utils.findRequiredViewAsType(source, R.id.recyclerViewGuardian, "field 'recyclerViewGuardian'", RecyclerView.class);
    target.layoutMember = Utils.findRequiredViewAsType(source, R.id.layoutMember, "field 'layoutMember'", LinearLayout.class);
    target.recyclerViewMember = Utils.findRequiredViewAsType(source, R.id.recyclerViewMember, "field 'recyclerViewMember'", RecyclerView.class);
    target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", BGARefreshLayout.class);
    // One lookup serves both the field and the click method. The message names both, so a missing
    // id reports everything that depends on it.
    view = Utils.findRequiredView(source, R.id.btnAddMember, "field 'btnAddMember' and method 'addMember'");
    target.btnAddMember = Utils.castView(view, R.id.btnAddMember, "field 'btnAddMember'", Button.class);
    addMemberView = view;
    // A debouncing listener keeps a rapid repeat tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInviteGuardian, "field 'btnInviteGuardian' and method 'inviteGuardian'");
    target.btnInviteGuardian = Utils.castView(view, R.id.btnInviteGuardian, "field 'btnInviteGuardian'", Button.class);
    inviteGuardianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inviteGuardian();
      }
    });
    // Only the click method depends on this view, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.tvMore, "method 'toShowMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toShowMore();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentFamily target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutInvitation = null;
    target.recyclerViewInvitation = null;
    target.layoutGuardian = null;
    target.recyclerViewGuardian = null;
    target.layoutMember = null;
    target.recyclerViewMember = null;
    target.layoutData = null;
    target.btnAddMember = null;
    target.btnInviteGuardian = null;

    // Removing the listeners drops the views' references to the fragment once bindings are
    // cleared.
    addMemberView.setOnClickListener(null);
    addMemberView = null;
    inviteGuardianView.setOnClickListener(null);
    inviteGuardianView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
