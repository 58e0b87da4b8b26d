/*
 * First setup step: the user picks a birthday and a distance unit, both written onto the UserBean
 * from AppApplication, and Save stores the bean in SPHelper and AppApplication and then opens
 * PersonInfoActivity. The unit choice lives in deviceState.unit, which toNext copies to the bean,
 * so if neither unit is tapped the unit loaded by SPHelper.getDeviceState is kept.
 */
package com.valvavia.android.ui.mine.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.DeviceState;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;

@SuppressLint("SetTextI18n")
public class PersonUnitActivity extends BaseActivity {

    @BindView(R.id.tvFt)
    public TextView tvFt;
    @BindView(R.id.tvKm)
    public TextView tvKm;
    @BindView(R.id.tvBrithday)
    public TextView tvBrithday;
    @BindView(R.id.btnSave)
    public Button btnSave;
    public UserBean userBean;
    public DeviceState deviceState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_unit;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The back arrow is hidden and onBackPressed does nothing, so Save is the only way off
        // this screen.
        backImage.setVisibility(View.GONE);
        deviceState=SPHelper.getDeviceState();
        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        backgroundView.setVisibility(View.GONE);
        userBean = AppApplication.getInstance().getUserBean();
        // The parts are joined without padding, so 1990, 3 and 7 show as 1990-3-7; the picker
        // callback builds the birthday string the same way.
        tvBrithday.setText(userBean.getYear() + "-" + userBean.getMonth() + "-" + userBean.getDay());
    }

    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.tvBrithday)
    public void selectBrithday() {
        int[] birthday = new int[]{userBean.getYear(), userBean.getMonth(), userBean.getDay()};
        DialogHelperNew.showBirthdayPicker(this, birthday, (yearArr, monthArr, dayArr) -> {
            userBean.setYear(yearArr);
            userBean.setMonth(monthArr);
            userBean.setDay(dayArr);
            userBean.setBirthday(yearArr + "-" + monthArr + "-" + dayArr);
            tvBrithday.setText(userBean.getYear() + "-" + userBean.getMonth() + "-" + userBean.getDay());
        });
    }

    @OnClick(R.id.tvKm)
    public void setUserUnitKm() {
        // 0 selects km and 1 selects ft; both the bean and deviceState take the value, and the two
        // buttons swap their selected and normal styles.
        userBean.setUnit(0);
        deviceState.unit=0;
        tvKm.setBackgroundResource(R.drawable.unit_select_bg);
        tvKm.setTextColor(getResources().getColor(R.color.white));
        tvFt.setBackgroundResource(R.drawable.unit_nolmrl_bg);
        tvFt.setTextColor(getResources().getColor(R.color.unit_select_color));
    }


    @OnClick(R.id.tvFt)
    public void setUserUnitFt() {
        userBean.setUnit(1);
        deviceState.unit=1;
        tvFt.setBackgroundResource(R.drawable.unit_select_bg);
        tvFt.setTextColor(getResources().getColor(R.color.white));
        tvKm.setBackgroundResource(R.drawable.unit_nolmrl_bg);
        tvKm.setTextColor(getResources().getColor(R.color.unit_select_color));
    }

    @OnClick(R.id.btnSave)
    public void toNext() {
        // deviceState.unit wins over the bean here; this screen saves only the bean, not
        // deviceState.
        userBean.setUnit(deviceState.unit);
        SPHelper.saveUserInfo(userBean);
        AppApplication.getInstance().setUserBean(userBean);
        IntentUtil.startActivity(PersonUnitActivity.this, PersonInfoActivity.class);
    }


}
