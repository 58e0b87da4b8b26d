/*
 * Shows the person a scanned code points to and lets the user invite them. It splits the
 * '|'-separated text passed by ScanQrCodeActivity: the second part is loaded as the picture, the
 * third is shown as the name, and the first is kept as the target id. The button calls
 * inviteGuardian for type 1 or inviteFamilyMember for type 2, and the presenter reports back
 * through showStatus.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.persenter.main.ScanResultPresenter;

import app.base.ui.contract.health.StatusView;

public class ScanResultActivity extends BaseMvpActivity<ScanResultPresenter> implements StatusView {

    @BindView(R.id.ivHeader)
    public ImageView ivHeader;

    @BindView(R.id.tvTips)
    public TextView tvTips;

    @BindView(R.id.tvName)
    public TextView tvName;

    @BindView(R.id.btnInvite)
    public Button btnInvite;

    public String targetUserId;
    public int inviteType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        String result = getIntent().getExtras().getString("result");
        inviteType = getIntent().getExtras().getInt("type");
        // Only types 1 and 2 change the button and tip texts; with any other type the layout texts
        // stay and the button does nothing.
        if (inviteType == 1){
            btnInvite.setText(getResources().getString(R.string.send_invitation));
            tvTips.setText(getResources().getString(R.string.family_guardian_tips));
        }else if (inviteType == 2){
            btnInvite.setText(getResources().getString(R.string.add_follow));
            tvTips.setText(getResources().getString(R.string.add_follow_tips));
        }
        // The labels are already set by the time a null result closes the screen.
        if (result == null){
            finish();
            return;
        }
        // Needs at least three parts, which ScanQrCodeActivity checks before opening this screen;
        // for "7|pic|Ann" the picture loads "pic", the name reads "Ann" and the id is "7".
        String result2[] = result.split("\\|");
        getImageLoadUtil().placeholder(R.mipmap.default_header).error(R.mipmap.default_header).load(this, ivHeader, result2[1]);
        tvName.setText(result2[2]);
        targetUserId = result2[0];
    }

    @OnClick(R.id.btnInvite)
    public void btnInvite() {
        if (inviteType == 2){
            // The id must parse as an int, otherwise parseInt throws NumberFormatException.
            presenter.inviteFamilyMember(Integer.parseInt(targetUserId));
        }else if (inviteType == 1){
            presenter.inviteGuardian(Integer.parseInt(targetUserId));
        }

    }

    @Override
    public void showStatus(int status) {
        // Status 0 is the only code that closes the screen; 12, 13, 14, 16, 17 and 18 each show
        // their own message, and any other code shows the same text as 13.
        if (status == 0) {
            showToast(getResources().getString(R.string.family_is_send));
            finish();
        } else if (status == 12){
            showToast(getResources().getString(R.string.family_limit));
        } else if (status == 13){
            showToast(getResources().getString(R.string.family_already_exist));
        }else if (status == 16){
            showToast(getResources().getString(R.string.family_limit_other));
        }else if (status ==14){
            showToast(getResources().getString(R.string.family_not_exist));
        }
        else if (status ==17){
            showToast(getResources().getString(R.string.failed_invite_17));
        }else if (status == 18){
            showToast(getResources().getString(R.string.failed_invite_18));
        } else {
            showToast(getResources().getString(R.string.family_already_exist));
        }
    }
}
