/*
 * Lets the user choose which health categories they share with one family member, rename that
 * member, or remove them. The FamilyBean from the "family" extra is edited in place. Each switch
 * or rename records what it changed in permissionIndex with previousValue or previousNickName,
 * mutates the bean, and sends the whole bean to presenter.updatePermission. The reply arrives in
 * showCount, which either marks the screen as changed or undoes that change; these slots hold one
 * change, so a reply is matched to whichever change was made last. Removal goes through
 * presenter.removeFamily and showTotal. The caller gets status 2 with the edited bean on back, or
 * status 1 after removal.
 */
package com.valvavia.android.ui.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.model.bean.FamilyBean;
import com.valvavia.android.model.bean.FamilyPermisson;
import com.valvavia.android.persenter.main.FamilyPermissonPresenter;
import com.valvavia.android.util.DataVaildUtil;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.views.CustomToggleButton;

import app.base.ui.contract.health.CountView;

public class FamilyPermissonActivity extends BaseMvpActivity<FamilyPermissonPresenter> implements CountView {

    @BindView(R.id.ivHeader)
    public ImageView ivHeader;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.ctSport)
    public CustomToggleButton ctSport;
    @BindView(R.id.ctSleep)
    public CustomToggleButton ctSleep;
    @BindView(R.id.ctHeart)
    public CustomToggleButton ctHeart;
    @BindView(R.id.ctBlood)
    public CustomToggleButton ctBlood;
    @BindView(R.id.ctOxygen)
    public CustomToggleButton ctOxygen;
    @BindView(R.id.ctTemp)
    public CustomToggleButton ctTemp;

    public FamilyBean family;

    /**
     * Records which switch (1 to 6) or a rename (7) made the last request, so a failed response can
     * roll back only that change.
     */
    public int permissionIndex;

    /**
     * Nickname from before the last rename, restored by showCount when that rename fails.
     */
    private String previousNickName;

    /**
     * Switch state from before the last toggle, restored by showCount when the update fails.
     */
    public boolean previousValue;

    /**
     * Set once any update succeeds; onBackPressed uses it to decide whether the caller gets a
     * result.
     */
    public boolean dataChanged = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_family_permisson;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.google_fit));
        // Needs a "family" extra whose bean has a permission object, which is read just below.
        family = (FamilyBean) getIntent().getExtras().getSerializable("family");
        getImageLoadUtil().setPlaceholder(R.mipmap.default_header)
                .setErrorImage(R.mipmap.default_header)
                .loadAvatar(this, ivHeader, family.getAvatarUrl());
        tvName.setText(family.getNickName());
        FamilyPermisson permisson = family.getMyHealthInfoPower();
        ctSport.setSwitchState(permisson.isSport());
        ctSleep.setSwitchState(permisson.isSleep());
        ctHeart.setSwitchState(permisson.isHeartRate());
        ctBlood.setSwitchState(permisson.isBloodPressure());
        ctOxygen.setSwitchState(permisson.isBloodOxygen());
        ctTemp.setSwitchState(permisson.isTemperature());
        // Listeners are attached only after the switches get their initial states, so filling
        // those states in cannot send updates.
        ctSport.setOnSwitchListener(state -> updateSportPower(state));
        ctSleep.setOnSwitchListener(state -> updateSleepPower(state));
        ctHeart.setOnSwitchListener(state -> updateHeartRatePower(state));
        ctBlood.setOnSwitchListener(state -> updateBloodPressurePower(state));
        ctOxygen.setOnSwitchListener(state -> updateBloodOxygenPower(state));
        ctTemp.setOnSwitchListener(state -> updateTemperaturePower(state));


    }

    @OnClick(R.id.ivEdit)
    public void editName() {
        editUserName();
    }

    public final void editUserName() {
        final Dialog dialog = new Dialog(this, R.style.center_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_username, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialogTitle);
        tvTitle.setText(getResources().getString(R.string.input_username));
        EditText edComment = (EditText) view.findViewById(R.id.etInput);
        // The current nickname is only a hint, so the field starts empty and untouched input
        // counts as empty.
        edComment.setHint(family.getNickName());
        view.findViewById(R.id.tvCanle).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tvSure).setOnClickListener(v -> {
            saveNickName(dialog, edComment, v);

        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        // The dialog takes 80% of the screen width, e.g. 864 px on a 1080 px wide display.
        layoutParams.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }

    private void saveNickName(Dialog dialog, EditText edComment, View v) {
        // The dialog closes before the input is checked, so empty or rejected input shows a toast
        // and the user must reopen it.
        dialog.dismiss();
        if (TextUtils.isEmpty(edComment.getText().toString())) {
            ToastUtil.showAppToast(getResources().getString(R.string.input_username));
        } else if (DataVaildUtil.isInvalid(edComment.getText().toString())) {
            ToastUtil.showAppToast(getResources().getString(R.string.input_error));
        } else {
            // The old name is saved before the bean changes, so showCount can put it back.
            permissionIndex = 7;
            previousNickName = family.getNickName();
            family.setNickName(edComment.getText().toString());
            tvName.setText(family.getNickName());
            // A rename goes through the same update call as the switches, so a failed rename
            // restores the previous nickname.
            presenter.updatePermission(family);
        }
    }

    private void updateSportPower(boolean state) {
        permissionIndex = 1;
        // The old value is read before the setter writes into the permission object held by
        // family, so a later rollback has the value to restore.
        previousValue = family.getMyHealthInfoPower().isSport();
        family.getMyHealthInfoPower().setSport(state);
        presenter.updatePermission(family);
    }

    private void updateSleepPower(boolean state) {
        // This and the other toggles repeat the sport sequence for their own category, each with
        // its own index from 2 to 6.
        permissionIndex = 2;
        previousValue = family.getMyHealthInfoPower().isSleep();
        family.getMyHealthInfoPower().setSleep(state);
        presenter.updatePermission(family);
    }

    private void updateHeartRatePower(boolean state) {
        permissionIndex = 3;
        previousValue = family.getMyHealthInfoPower().isHeartRate();
        family.getMyHealthInfoPower().setHeartRate(state);
        presenter.updatePermission(family);
    }

    private void updateBloodPressurePower(boolean state) {
        permissionIndex = 4;
        previousValue = family.getMyHealthInfoPower().isBloodPressure();
        family.getMyHealthInfoPower().setBloodPressure(state);
        presenter.updatePermission(family);
    }

    private void updateBloodOxygenPower(boolean state) {
        permissionIndex = 5;
        previousValue = family.getMyHealthInfoPower().isBloodOxygen();
        family.getMyHealthInfoPower().setBloodOxygen(state);
        presenter.updatePermission(family);
    }

    private void updateTemperaturePower(boolean state) {
        permissionIndex = 6;
        previousValue = family.getMyHealthInfoPower().isTemperature();
        family.getMyHealthInfoPower().setTemperature(state);
        presenter.updatePermission(family);
    }

    @Override
    public void showCount(int count) {
        // A count of 0 means success. Any other value restores the model and the view for the
        // last toggled category or rename.
        if (count == 0) {
            dataChanged = true;
        } else {
            // Rollback restores both the bean and the on-screen control, so what the user sees
            // matches what is returned on back.
            showToast(getResources().getString(R.string.update_fail));
            // Restore the switch that failed to update
            switch (permissionIndex) {
                case 1:
                    family.getMyHealthInfoPower().setSport(previousValue);
                    ctSport.setSwitchState(previousValue);
                    break;
                case 2:
                    family.getMyHealthInfoPower().setSleep(previousValue);
                    ctSleep.setSwitchState(previousValue);
                    break;
                case 3:
                    family.getMyHealthInfoPower().setHeartRate(previousValue);
                    ctHeart.setSwitchState(previousValue);
                    break;
                case 4:
                    family.getMyHealthInfoPower().setBloodPressure(previousValue);
                    ctBlood.setSwitchState(previousValue);
                    break;
                case 5:
                    family.getMyHealthInfoPower().setBloodOxygen(previousValue);
                    ctOxygen.setSwitchState(previousValue);
                    break;
                case 6:
                    family.getMyHealthInfoPower().setTemperature(previousValue);
                    ctTemp.setSwitchState(previousValue);
                    break;
                case 7:
                    family.setNickName(previousNickName);
                    tvName.setText(previousNickName);
                    break;
                // Any index outside 1 to 7, such as the initial 0, restores nothing.
                default:
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Without a successful update no result is set, so the detail screen's onActivityResult
        // gets no data and keeps its bean.
        if (dataChanged) {
            // Posts event code 1012 through EventBusHelper before returning the edited bean with
            // status 2.
            EventBusHelper.postCode(1012);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("status", 2);
            bundle.putSerializable("family", family);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        // finish runs in both cases, so back always closes the screen.
        finish();

    }

    @OnClick(R.id.btnRemove)
    public void removeFamily() {
        // Removal sends only the member id; the reply comes to showTotal.
        presenter.removeFamily(family.getMid());
    }

    @Override
    public void showTotal(int count) {
        // A count of 0 means the removal succeeded. Status 1 makes the detail screen finish too,
        // and no bean is sent back.
        if (count == 0) {
            EventBusHelper.postCode(1012);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("status", 1);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // On failure the screen stays open and nothing changes locally.
            showToast(getResources().getString(R.string.delete_fail));
        }
    }
}
