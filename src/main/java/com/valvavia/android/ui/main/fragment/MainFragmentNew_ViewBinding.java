/*
 * Binds views from a layout into fields of MainFragmentNew with ButterKnife, and connects six
 * clickable views to its handler methods. The constructor finds each view by resource id in source
 * and casts it to the field's type. For each clickable view, it stores the view locally and
 * attaches a debounced listener that calls the target. unbind undoes all of this: it clears the
 * fragment's view fields, detaches every listener and drops the stored views. It must follow
 * construction, and it works only once.
 */
package com.valvavia.android.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.valvavia.android.R;

public class MainFragmentNew_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind nulls it, and that null is what marks the binding as
   * cleared.
   */
  public MainFragmentNew target;

  /**
   * Stored so unbind can detach their listeners. tvCloseView, imgClose2View and tvGoSet1View have
   * no field on the target, so these are the binding's only references to them.
   */
  public View btnEditView;
  public View linAddDeviceView;
  public View tvGoYanz2View;
  public View tvCloseView;
  public View imgClose2View;
  public View tvGoSet1View;

  /**
   * Every lookup throws if source lacks the id or the view has another class. The quoted text
   * names the field or method involved in that error message.
   */
  public MainFragmentNew_ViewBinding(MainFragmentNew target, View source) {
    this.target = target;

    target.barBgTitle = Utils.findRequiredViewAsType(source, R.id.bar_bg_title, "field 'barBgTitle'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerViewShow = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewShow, "field 'mRecyclerViewShow'", RecyclerView.class);
    // A view serving both as a field and as a click target is found once as a plain View, cast for
    // the field, and the same instance is kept for unbind.
    View view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'editMainMenu'");
    target.btnEdit = Utils.castView(view, R.id.btnEdit, "field 'btnEdit'", TextView.class);
    btnEditView = view;
    // The debounced listener drops a click that comes before the previous click's re-enable has
    // run on the main thread. A quick double tap on btnEdit calls editMainMenu only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editMainMenu();
      }
    });
    target.mRecyclerViewHide = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewHide, "field 'mRecyclerViewHide'", RecyclerView.class);
    target.hideLayout = Utils.findRequiredViewAsType(source, R.id.hideLayout, "field 'hideLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_add_device, "field 'lin_add_device' and method 'linAddDevice'");
    target.lin_add_device = Utils.castView(view, R.id.lin_add_device, "field 'lin_add_device'", LinearLayout.class);
    linAddDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linAddDevice();
      }
    });
    target.img_add_device = Utils.findRequiredViewAsType(source, R.id.img_add_device, "field 'img_add_device'", ImageView.class);
    target.tv_deviceName = Utils.findRequiredViewAsType(source, R.id.tv_deviceName, "field 'tv_deviceName'", TextView.class);
    target.lin_keep_health1 = Utils.findRequiredViewAsType(source, R.id.lin_keep_health1, "field 'lin_keep_health1'", RelativeLayout.class);
    // The view fills the field tv_go_yanz2, while its click handler is the method tv_go_yanz.
    view = Utils.findRequiredView(source, R.id.tv_go_yanz2, "field 'tv_go_yanz2' and method 'tv_go_yanz'");
    target.tv_go_yanz2 = Utils.castView(view, R.id.tv_go_yanz2, "field 'tv_go_yanz2'", TextView.class);
    tvGoYanz2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_go_yanz();
      }
    });
    target.rela_go_verify2 = Utils.findRequiredViewAsType(source, R.id.rela_go_verify2, "field 'rela_go_verify2'", RelativeLayout.class);
    target.viewFliper = Utils.findRequiredViewAsType(source, R.id.viewFliper, "field 'viewFliper'", ViewFlipper.class);
    // lin_all_main and main_scrollview are plain view fields with no click handler. They are
    // cleared in unbind with the rest.
    target.lin_all_main = Utils.findRequiredViewAsType(source, R.id.lin_all_main, "field 'lin_all_main'", LinearLayout.class);
    target.main_scrollview = Utils.findRequiredViewAsType(source, R.id.main_scrollview, "field 'main_scrollview'", NestedScrollView.class);
    // Found only to attach a click handler; no fragment field receives tv_close1. img_close2 and
    // tv_go_set1 below are bound the same way.
    view = Utils.findRequiredView(source, R.id.tv_close1, "method 'tvClose'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close2, "method 'img_close2'");
    imgClose2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_close2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_set1, "method 'tvGoset'");
    tvGoSet1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvGoset();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field. The remaining steps still reach the
    // fragment while the binding already counts as cleared.
    MainFragmentNew target = this.target;
    // Calling unbind twice throws here, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the fragment, so it drops its references to views from the
    // unbound layout.
    target.barBgTitle = null;
    target.mRefreshLayout = null;
    target.mRecyclerViewShow = null;
    target.btnEdit = null;
    target.mRecyclerViewHide = null;
    target.hideLayout = null;
    target.lin_add_device = null;
    target.img_add_device = null;
    target.tv_deviceName = null;
    target.lin_keep_health1 = null;
    target.tv_go_yanz2 = null;
    target.rela_go_verify2 = null;
    target.viewFliper = null;
    target.lin_all_main = null;
    target.main_scrollview = null;

    // Detaches each listener before dropping the view. Every anonymous listener holds the target,
    // so a view left with its listener would keep the fragment reachable.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    linAddDeviceView.setOnClickListener(null);
    linAddDeviceView = null;
    tvGoYanz2View.setOnClickListener(null);
    tvGoYanz2View = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    imgClose2View.setOnClickListener(null);
    imgClose2View = null;
    tvGoSet1View.setOnClickListener(null);
    tvGoSet1View = null;
  }
}
