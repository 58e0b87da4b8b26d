/*
 * Wires AccoutActivity's view fields and click handlers to the views in its layout. The
 * constructor looks up each required view by id, stores it on the target, and for the six
 * clickable views also keeps its own reference and installs a DebouncingOnClickListener that calls
 * the matching activity method. unbind undoes all of this once: it nulls the target's fields and
 * removes the listeners.
 */
package com.valvavia.android.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.ItemLableValue;

public class AccoutActivity_ViewBinding implements Unbinder {
    /**
     * This reference is set to null on unbind, so a second unbind call throws instead of running
     * twice.
     */
    public com.valvavia.android.ui.mine.activity.AccoutActivity target;

    /**
     * The six clickable views are kept here as well as on the target, so unbind can still reach
     * them to remove listeners after the target's fields are nulled.
     */
    public View downloadView;

    public View logOutView;

    public View clearDataView;

    public View cancelAccountView;

    public View resetPwdView;

    public View emailView;

    public AccoutActivity_ViewBinding(final com.valvavia.android.ui.mine.activity.AccoutActivity target,
                                      View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing from the layout, and
        // castView checks that the view is an ItemLableValue before it is assigned.
        view = Utils.findRequiredView(source, R.id.ilResetPwd, "field 'ilResetPwd' and method 'toRestPassword'");
        target.ilResetPwd = Utils.castView(view, R.id.ilResetPwd, "field 'ilResetPwd'", ItemLableValue.class);
        resetPwdView = view;
        // DebouncingOnClickListener passes the click to doClick while holding back rapid repeat
        // clicks. Each handler here just forwards to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRestPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.ilDownload, "field 'ilDownload' and method 'toDownloadData'");
        target.ilDownload = Utils.castView(view, R.id.ilDownload, "field 'ilDownload'", ItemLableValue.class);
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDownloadData();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogOut, "field 'btnLogOut' and method 'loginClick'");
        target.btnLogOut = Utils.castView(view, R.id.btnLogOut, "field 'btnLogOut'", Button.class);
        logOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ilClearData, "field 'ilClearData' and method 'onClick'");
        target.ilClearData = Utils.castView(view, R.id.ilClearData, "field 'ilClearData'", ItemLableValue.class);
        clearDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Only this handler receives the clicked view, which lets AccoutActivity.onClick
                // check the id.
                target.onClick(p0);
            }
        });
        // The divider fields are typed as plain View, so no cast is needed and no listener is
        // attached.
        target.lineView1 = Utils.findRequiredView(source, R.id.lineView1, "field 'lineView1'");
        target.lineView2 = Utils.findRequiredView(source, R.id.lineView2, "field 'lineView2'");
        view = Utils.findRequiredView(source, R.id.ilCancelAccount, "field 'ilCancelAccount' and method 'cancelAccout'");
        target.ilCancelAccount = Utils.castView(view, R.id.ilCancelAccount, "field 'ilCancelAccount'", ItemLableValue.class);
        cancelAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelAccout();
            }
        });
        target.lineView3 = Utils.findRequiredView(source, R.id.lineView3, "field 'lineView3'");
        // findRequiredViewAsType does the lookup and the type check in one call, for views that
        // get no listener.
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
        target.tvEmailStatus = Utils.findRequiredViewAsType(source, R.id.tvEmailStatus, "field 'tvEmailStatus'", TextView.class);
        target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rlEmail, "field 'rlEmail' and method 'tvEmailStatus'");
        target.rlEmail = Utils.castView(view, R.id.rlEmail, "field 'rlEmail'", RelativeLayout.class);
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvEmailStatus();
            }
        });
    }

    @Override
    public void unbind() {
        com.valvavia.android.ui.mine.activity.AccoutActivity target = this.target;
        // Binding is one-shot. Calling unbind on a binding that is already cleared throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ilResetPwd = null;
        target.ilDownload = null;
        target.btnLogOut = null;
        target.ilClearData = null;
        target.lineView1 = null;
        target.lineView2 = null;
        target.ilCancelAccount = null;
        target.lineView3 = null;
        target.tvEmail = null;
        target.tvEmailStatus = null;
        target.img_right = null;
        target.rlEmail = null;

        // Listeners are removed through the binding's own references, because the target's fields
        // were nulled above.
        resetPwdView.setOnClickListener(null);
        resetPwdView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        logOutView.setOnClickListener(null);
        logOutView = null;
        clearDataView.setOnClickListener(null);
        clearDataView = null;
        cancelAccountView.setOnClickListener(null);
        cancelAccountView = null;
        emailView.setOnClickListener(null);
        emailView = null;
    }
}
