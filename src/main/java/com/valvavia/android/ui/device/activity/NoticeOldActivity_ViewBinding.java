/*
 * Attaches the notification settings screen's views to its activity: a toggle row for each
 * notification source, a container layout for each source, a next button, and a settings link
 * whose click calls toSetNoti. Only the link gets a listener here. The toggles and the button are
 * bound as plain fields, so no click handling for them comes from this class. Unbind nulls every
 * field and detaches the link's listener.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ItemToggleLayout;

/**
 * Holds the activity from construction until unbind, and is null afterwards.
 */
public class NoticeOldActivity_ViewBinding implements Unbinder {
  public NoticeOldActivity target;

  /**
   * The settings link has no field on the activity, so its view is held here for unbind to detach
   * the listener.
   */
  public View txtSettingView;

  /**
   * Every lookup throws on a missing id or a wrong type, so the layout must provide all nineteen
   * toggles, eighteen containers, the button and the link.
   */
  public NoticeOldActivity_ViewBinding(final NoticeOldActivity target, View source) {
    this.target = target;

    View view;
    // Each toggle is looked up by id and cast to ItemToggleLayout in a single call.
    target.itCall = Utils.findRequiredViewAsType(source, R.id.itCall, "field 'itCall'", ItemToggleLayout.class);
    target.itEmial = Utils.findRequiredViewAsType(source, R.id.itEmial, "field 'itEmial'", ItemToggleLayout.class);
    target.itFacebook = Utils.findRequiredViewAsType(source, R.id.itFacebook, "field 'itFacebook'", ItemToggleLayout.class);
    target.itInstagram = Utils.findRequiredViewAsType(source, R.id.itInstagram, "field 'itInstagram'", ItemToggleLayout.class);
    target.itKakao = Utils.findRequiredViewAsType(source, R.id.itKakao, "field 'itKakao'", ItemToggleLayout.class);
    target.itLine = Utils.findRequiredViewAsType(source, R.id.itLine, "field 'itLine'", ItemToggleLayout.class);
    target.itLinked = Utils.findRequiredViewAsType(source, R.id.itLinked, "field 'itLinked'", ItemToggleLayout.class);
    target.itMessage = Utils.findRequiredViewAsType(source, R.id.itMessage, "field 'itMessage'", ItemToggleLayout.class);
    target.itMessenger = Utils.findRequiredViewAsType(source, R.id.itMessenger, "field 'itMessenger'", ItemToggleLayout.class);
    // itNoNotice is the only toggle without a matching ll container below.
    target.itNoNotice = Utils.findRequiredViewAsType(source, R.id.itNoNotice, "field 'itNoNotice'", ItemToggleLayout.class);
    target.itOther = Utils.findRequiredViewAsType(source, R.id.itOther, "field 'itOther'", ItemToggleLayout.class);
    target.itQQ = Utils.findRequiredViewAsType(source, R.id.itQQ, "field 'itQQ'", ItemToggleLayout.class);
    target.itSkype = Utils.findRequiredViewAsType(source, R.id.itSkype, "field 'itSkype'", ItemToggleLayout.class);
    target.itTelegram = Utils.findRequiredViewAsType(source, R.id.itTelegram, "field 'itTelegram'", ItemToggleLayout.class);
    target.itTwitter = Utils.findRequiredViewAsType(source, R.id.itTwitter, "field 'itTwitter'", ItemToggleLayout.class);
    target.itVK = Utils.findRequiredViewAsType(source, R.id.itVK, "field 'itVK'", ItemToggleLayout.class);
    target.itViber = Utils.findRequiredViewAsType(source, R.id.itViber, "field 'itViber'", ItemToggleLayout.class);
    target.itWeChat = Utils.findRequiredViewAsType(source, R.id.itWeChat, "field 'itWeChat'", ItemToggleLayout.class);
    target.itWhatsApp = Utils.findRequiredViewAsType(source, R.id.itWhatsApp, "field 'itWhatsApp'", ItemToggleLayout.class);
    // Container layouts, one per source, each named after the same source as a toggle above.
    target.llCall = Utils.findRequiredViewAsType(source, R.id.llCall, "field 'llCall'", LinearLayout.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.llEmail, "field 'llEmail'", LinearLayout.class);
    target.llFacebook = Utils.findRequiredViewAsType(source, R.id.llFacebook, "field 'llFacebook'", LinearLayout.class);
    target.llInstagram = Utils.findRequiredViewAsType(source, R.id.llInstagram, "field 'llInstagram'", LinearLayout.class);
    target.llKakao = Utils.findRequiredViewAsType(source, R.id.llKakao, "field 'llKakao'", LinearLayout.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.llLine, "field 'llLine'", LinearLayout.class);
    target.llLinked = Utils.findRequiredViewAsType(source, R.id.llLinked, "field 'llLinked'", LinearLayout.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.llMessage, "field 'llMessage'", LinearLayout.class);
    target.llMessenger = Utils.findRequiredViewAsType(source, R.id.llMessenger, "field 'llMessenger'", LinearLayout.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.llOther, "field 'llOther'", LinearLayout.class);
    target.llQQ = Utils.findRequiredViewAsType(source, R.id.llQQ, "field 'llQQ'", LinearLayout.class);
    target.llSkype = Utils.findRequiredViewAsType(source, R.id.llSkype, "field 'llSkype'", LinearLayout.class);
    target.llTelegram = Utils.findRequiredViewAsType(source, R.id.llTelegram, "field 'llTelegram'", LinearLayout.class);
    target.llTwitter = Utils.findRequiredViewAsType(source, R.id.llTwitter, "field 'llTwitter'", LinearLayout.class);
    target.llVK = Utils.findRequiredViewAsType(source, R.id.llVK, "field 'llVK'", LinearLayout.class);
    target.llViber = Utils.findRequiredViewAsType(source, R.id.llViber, "field 'llViber'", LinearLayout.class);
    target.llWeChat = Utils.findRequiredViewAsType(source, R.id.llWeChat, "field 'llWeChat'", LinearLayout.class);
    target.llWhatsApp = Utils.findRequiredViewAsType(source, R.id.llWhatsApp, "field 'llWhatsApp'", LinearLayout.class);
    // btnNext is bound as a field only; no listener is attached to it here.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    // The description names only the method, because this view has no field on the activity; the
    // text appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.txtSetting, "method 'toSetNoti'");
    txtSettingView = view;
    // Debounced, so repeated taps made before the first is handled do not call toSetNoti again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetNoti();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws.
    NoticeOldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order.
    target.itCall = null;
    target.itEmial = null;
    target.itFacebook = null;
    target.itInstagram = null;
    target.itKakao = null;
    target.itLine = null;
    target.itLinked = null;
    target.itMessage = null;
    target.itMessenger = null;
    target.itNoNotice = null;
    target.itOther = null;
    target.itQQ = null;
    target.itSkype = null;
    target.itTelegram = null;
    target.itTwitter = null;
    target.itVK = null;
    target.itViber = null;
    target.itWeChat = null;
    target.itWhatsApp = null;
    target.llCall = null;
    target.llEmail = null;
    target.llFacebook = null;
    target.llInstagram = null;
    target.llKakao = null;
    target.llLine = null;
    target.llLinked = null;
    target.llMessage = null;
    target.llMessenger = null;
    target.llOther = null;
    target.llQQ = null;
    target.llSkype = null;
    target.llTelegram = null;
    target.llTwitter = null;
    target.llVK = null;
    target.llViber = null;
    target.llWeChat = null;
    target.llWhatsApp = null;
    target.btnNext = null;

    // The link's listener holds the activity, so it is removed before the view reference is
    // dropped.
    txtSettingView.setOnClickListener(null);
    txtSettingView = null;
  }
}
