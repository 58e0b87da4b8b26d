package com.valvavia.android.ui.sport.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.valvavia.android.R;
import com.valvavia.android.views.HeartRateChart;
import com.valvavia.android.views.HorizontalBarView;
import com.valvavia.android.views.MapViewGroud;

public class SportDetailActivityNew_ViewBinding implements Unbinder {
  public SportDetailActivityNew target;

  public View btnBackView;

  public View btnDeleteView;

  public SportDetailActivityNew_ViewBinding(final SportDetailActivityNew target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.barBg = Utils.findRequiredViewAsType(source, R.id.bar_bg, "field 'barBg'", RelativeLayout.class);
    target.layoutBase = Utils.findRequiredViewAsType(source, R.id.layoutBase, "field 'layoutBase'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutHr = Utils.findRequiredViewAsType(source, R.id.layoutHr, "field 'layoutHr'", RelativeLayout.class);
    target.heartRateChart = Utils.findRequiredViewAsType(source, R.id.heartRateChart, "field 'heartRateChart'", HeartRateChart.class);
    target.horizontalbar = Utils.findRequiredViewAsType(source, R.id.horizontalbar, "field 'horizontalbar'", HorizontalBarView.class);
    target.layoutSpeed = Utils.findRequiredViewAsType(source, R.id.layoutSpeed, "field 'layoutSpeed'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.mMapViewGaode = Utils.findRequiredViewAsType(source, R.id.mMapViewGaode, "field 'mMapViewGaode'", com.amap.api.maps.MapView.class);
    target.mapviewGroud = Utils.findRequiredViewAsType(source, R.id.mapviewGroud, "field 'mapviewGroud'", MapViewGroud.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'backTo'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backTo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'showDialog'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog();
      }
    });
  }

  @Override
  public void unbind() {
    SportDetailActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.barBg = null;
    target.layoutBase = null;
    target.tvDate = null;
    target.mRecyclerView = null;
    target.layoutHr = null;
    target.heartRateChart = null;
    target.horizontalbar = null;
    target.layoutSpeed = null;
    target.scrollView = null;
    target.mMapView = null;
    target.mMapViewGaode = null;
    target.mapviewGroud = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
