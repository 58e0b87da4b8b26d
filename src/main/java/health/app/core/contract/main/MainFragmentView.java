package health.app.core.contract.main;

import com.valvavia.android.greendao.bean.HealthHeartRate;
import com.valvavia.android.greendao.bean.HealthSport;
import com.valvavia.android.greendao.bean.TempInfo;
import com.valvavia.android.greendao.bean.UserInfoBean;

import app.base.ui.mvp.MvpView;

public interface MainFragmentView extends MvpView {
    void showUserInfo(UserInfoBean userInfo);
    void showSportIndex(int sportIndex);
    void showHeartRateAndTemp(HealthHeartRate heartRate, TempInfo tempInfo);
    void showSport(HealthSport healthSport);
    void onNoData();
    void checkDeviceModel();
    void onUserInfoSaved(int code);
    void onRequestSuccess();
    void onRequestFailed();
}
