/*
 * Wires DeviceFragmentNew to its layout using ButterKnife. The constructor looks up each view by
 * id in the source view and stores it in the matching fragment field. For clickable rows it also
 * attaches a DebouncingOnClickListener that forwards clicks to a fragment method and keeps the row
 * view here. unbind later reverses all of it, clearing the fragment fields, detaching every
 * listener and dropping the stored views, and it may run only once per binding.
 */
package com.valvavia.android.ui.device.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ItemLableValue;

/**
 * Implements ButterKnife's Unbinder, so whoever created the binding must call unbind when the
 * fragment's views go away.
 */
public class DeviceFragmentNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value to detect a second call.
   */
  public DeviceFragmentNew target;

  /**
   * The row views below are kept only so unbind can detach their click listeners; each is assigned
   * exactly once in the constructor.
   */
  public View unbindView;

  public View bindRowView;

  public View dialCenterView;

  public View moreSetView;

  public View contactsView;

  public View findDeviceView;

  public View deviceVersionView;

  public View deviceResetView;

  public View backPermissionView;

  public View audioBluetoothView;

  public View noticeRowView;

  /**
   * The alarm, health-monitoring and health-reminder rows have no fragment field, so these
   * references are the only handles unbind has on them.
   */
  public View alarmRowView;

  public View healthMonitoringRowView;

  public View healthReminderRowView;

  /**
   * Each lookup goes through ButterKnife's findRequired helpers, which throw if the id is missing
   * from source or the view has the wrong type. The quoted description names the field or method
   * involved for that error message.
   */
  public DeviceFragmentNew_ViewBinding(final DeviceFragmentNew target, View source) {
    this.target = target;

    target.barBgTitle = Utils.findRequiredViewAsType(source, R.id.bar_bg_title, "field 'barBgTitle'", RelativeLayout.class);
    // One local is reused for every clickable view: each block looks the view up, casts it into
    // the fragment field, stores it in a binding field, then attaches the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btnUnbind, "field 'btnUnbind' and method 'unBindDevice'");
    target.btnUnbind = Utils.castView(view, R.id.btnUnbind, "field 'btnUnbind'", Button.class);
    unbindView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, so a double tap
    // on unbind triggers unBindDevice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unBindDevice();
      }
    });
    // Display-only views are looked up and typed in one call and get no listener, so unbind only
    // nulls their fragment fields.
    target.rlBindDevice = Utils.findRequiredViewAsType(source, R.id.rlBindDevice, "field 'rlBindDevice'", RelativeLayout.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.ivDevice, "field 'ivDevice'", ImageView.class);
    target.ivDevice2 = Utils.findRequiredViewAsType(source, R.id.ivDevice2, "field 'ivDevice2'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.ivPower = Utils.findRequiredViewAsType(source, R.id.ivPower, "field 'ivPower'", ImageView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tvPower, "field 'tvPower'", TextView.class);
    target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tvConnectStatus, "field 'tvConnectStatus'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tvMac, "field 'tvMac'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlUnBindDevice, "field 'rlUnBindDevice' and method 'bindDevice'");
    target.rlUnBindDevice = Utils.castView(view, R.id.rlUnBindDevice, "field 'rlUnBindDevice'", RelativeLayout.class);
    bindRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDialCenter, "field 'llDialCenter' and method 'dialCenter'");
    target.llDialCenter = Utils.castView(view, R.id.llDialCenter, "field 'llDialCenter'", LinearLayout.class);
    dialCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialCenter();
      }
    });
    target.tvDialCenter = Utils.findRequiredViewAsType(source, R.id.tvDialCenter, "field 'tvDialCenter'", TextView.class);
    // Both RecyclerViews are only located here; their adapters and layout managers are not set by
    // this binding.
    target.recyclerDialCenter = Utils.findRequiredViewAsType(source, R.id.recyclerDialCenter, "field 'recyclerDialCenter'", RecyclerView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.tvScreen = Utils.findRequiredViewAsType(source, R.id.tvScreen, "field 'tvScreen'", TextView.class);
    target.tvAlarm = Utils.findRequiredViewAsType(source, R.id.tvAlarm, "field 'tvAlarm'", TextView.class);
    target.tvHealthMonitoring = Utils.findRequiredViewAsType(source, R.id.tvHealthMonitoring, "field 'tvHealthMonitoring'", TextView.class);
    target.tvHealthReminder = Utils.findRequiredViewAsType(source, R.id.tvHealthReminder, "field 'tvHealthReminder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ilMoreSet, "field 'ilMoreSet' and method 'moreSet'");
    // The settings rows use the custom ItemLableValue view, and castView checks that the layout
    // really holds that type.
    target.ilMoreSet = Utils.castView(view, R.id.ilMoreSet, "field 'ilMoreSet'", ItemLableValue.class);
    moreSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreSet();
      }
    });
    // The field and the click method share the name ilContacts; the listener calls the fragment
    // method, not the view.
    view = Utils.findRequiredView(source, R.id.ilContacts, "field 'ilContacts' and method 'ilContacts'");
    target.ilContacts = Utils.castView(view, R.id.ilContacts, "field 'ilContacts'", ItemLableValue.class);
    contactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ilContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilFindDevice, "field 'ilFindDevice' and method 'findDevice'");
    target.ilFindDevice = Utils.castView(view, R.id.ilFindDevice, "field 'ilFindDevice'", ItemLableValue.class);
    findDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilDeviceVersion, "field 'ilDeviceVersion' and method 'updateDevice'");
    target.ilDeviceVersion = Utils.castView(view, R.id.ilDeviceVersion, "field 'ilDeviceVersion'", ItemLableValue.class);
    deviceVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDevice();
      }
    });
    // The reset row's click goes to reSetDevice; any confirmation is up to the fragment.
    view = Utils.findRequiredView(source, R.id.ilDeviceReset, "field 'ilDeviceReset' and method 'reSetDevice'");
    target.ilDeviceReset = Utils.castView(view, R.id.ilDeviceReset, "field 'ilDeviceReset'", ItemLableValue.class);
    deviceResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSetDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilBackPermission, "field 'ilBackPermission' and method 'backPermission'");
    target.ilBackPermission = Utils.castView(view, R.id.ilBackPermission, "field 'ilBackPermission'", ItemLableValue.class);
    backPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilAudioBluetooth, "field 'ilAudioBluetooth' and method 'audioBluetooth'");
    target.ilAudioBluetooth = Utils.castView(view, R.id.ilAudioBluetooth, "field 'ilAudioBluetooth'", ItemLableValue.class);
    audioBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioBluetooth();
      }
    });
    // rlSport and tvSport are bound as plain fields with no click handler, unlike the neighbouring
    // notice row.
    target.rlSport = Utils.findRequiredViewAsType(source, R.id.rlSport, "field 'rlSport'", RelativeLayout.class);
    target.tvSport = Utils.findRequiredViewAsType(source, R.id.tvSport, "field 'tvSport'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlNotice, "field 'rlNotice' and method 'noticeEdit'");
    target.rlNotice = Utils.castView(view, R.id.rlNotice, "field 'rlNotice'", RelativeLayout.class);
    noticeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noticeEdit();
      }
    });
    target.rlScreen = Utils.findRequiredViewAsType(source, R.id.rlScreen, "field 'rlScreen'", RelativeLayout.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rvSetting, "field 'rvSetting'", RecyclerView.class);
    target.ivConnectStatus = Utils.findRequiredViewAsType(source, R.id.ivConnectStatus, "field 'ivConnectStatus'", ImageView.class);
    // Only a method is bound here, so the lookup message names just alarmEdit and the view is
    // never cast or stored in the fragment.
    view = Utils.findRequiredView(source, R.id.rlAlarm, "method 'alarmEdit'");
    alarmRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alarmEdit();
      }
    });
    // Like the alarm row, this row exists for its click alone.
    view = Utils.findRequiredView(source, R.id.rlHealthMonitoring, "method 'healthMonitoring'");
    healthMonitoringRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.healthMonitoring();
      }
    });
    // This is the last lookup, so a layout without rlHealthReminder fails only after every earlier
    // field has been set.
    view = Utils.findRequiredView(source, R.id.rlHealthReminder, "method 'healthReminder'");
    healthReminderRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.healthReminder();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before any other work, so a second
    // call hits the guard and throws instead of nulling fields twice.
    DeviceFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment view field assigned in the constructor is reset to null, so the fragment
    // holds no views after its layout is torn down.
    target.barBgTitle = null;
    target.btnUnbind = null;
    target.rlBindDevice = null;
    target.ivDevice = null;
    target.ivDevice2 = null;
    target.tvDeviceName = null;
    target.ivPower = null;
    target.tvPower = null;
    target.tvConnectStatus = null;
    target.tvMac = null;
    target.rlUnBindDevice = null;
    target.llDialCenter = null;
    target.tvDialCenter = null;
    target.recyclerDialCenter = null;
    target.tvNotice = null;
    target.tvScreen = null;
    target.tvAlarm = null;
    target.tvHealthMonitoring = null;
    target.tvHealthReminder = null;
    target.ilMoreSet = null;
    target.ilContacts = null;
    target.ilFindDevice = null;
    target.ilDeviceVersion = null;
    target.ilDeviceReset = null;
    target.ilBackPermission = null;
    target.ilAudioBluetooth = null;
    target.rlSport = null;
    target.tvSport = null;
    target.rlNotice = null;
    target.rlScreen = null;
    target.rvSetting = null;
    target.ivConnectStatus = null;

    // Each anonymous listener captures the fragment, so removing the listeners stops the views
    // from keeping it alive; the stored views are then released.
    unbindView.setOnClickListener(null);
    unbindView = null;
    bindRowView.setOnClickListener(null);
    bindRowView = null;
    dialCenterView.setOnClickListener(null);
    dialCenterView = null;
    moreSetView.setOnClickListener(null);
    moreSetView = null;
    contactsView.setOnClickListener(null);
    contactsView = null;
    findDeviceView.setOnClickListener(null);
    findDeviceView = null;
    deviceVersionView.setOnClickListener(null);
    deviceVersionView = null;
    deviceResetView.setOnClickListener(null);
    deviceResetView = null;
    backPermissionView.setOnClickListener(null);
    backPermissionView = null;
    audioBluetoothView.setOnClickListener(null);
    audioBluetoothView = null;
    noticeRowView.setOnClickListener(null);
    noticeRowView = null;
    // These three rows have no fragment field, so clearing their listeners here is the only
    // cleanup they get.
    alarmRowView.setOnClickListener(null);
    alarmRowView = null;
    healthMonitoringRowView.setOnClickListener(null);
    healthMonitoringRowView = null;
    healthReminderRowView.setOnClickListener(null);
    healthReminderRowView = null;
  }
}
