package com.valvavia.android.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.model.bean.SosInfo;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.mine.SosPresenter;
import com.valvavia.android.util.SPHelper;

import java.util.ArrayList;
import java.util.List;

import app.ui.mvp.contract.mine.SosView;

/**
 * Edits the emergency contact the watch calls on SOS; it is saved to the user on the server.
 */
public class SosEditActivity extends BaseMvpActivity<SosPresenter> implements SosView {
    @BindView(R.id.etSosName)
    public EditText etSosName;
    @BindView(R.id.etSosPhone)
    public EditText etSosPhone;

    public UserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sos_edit;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.sos_contact));
        user = AppApplication.getInstance().getUserBean();
        if (user.getSos() != null && user.getSos().size() > 0) {
            etSosName.setText(user.getSos().get(0).getPhonePerson());
            etSosPhone.setText(user.getSos().get(0).getPhoneNum());
        }
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.save));
        rightTextButton.setOnClickListener(v -> save());
    }

    public final void save() {
        String phone = etSosPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getResources().getString(R.string.sos_phone_hint));
            return;
        }
        SosInfo sosInfo = new SosInfo();
        sosInfo.setPhonePerson(etSosName.getText().toString().trim());
        sosInfo.setPhoneNum(phone);
        List<SosInfo> sos = new ArrayList<>();
        sos.add(sosInfo);
        user.setSos(sos);
        showLoading();
        presenter.updateUserInfo(user);
    }

    @Override
    public void onSosUpdated() {
        AppApplication.getInstance().setUserBean(user);
        SPHelper.saveUserInfo(user);
        showToast(getResources().getString(R.string.save_success));
        finish();
    }

    @Override
    public void onSosUpdateFailed() {
        showToast(getResources().getString(R.string.save_fail));
    }
}
