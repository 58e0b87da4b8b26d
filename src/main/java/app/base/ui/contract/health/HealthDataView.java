/*
 * View callbacks for a health data screen: heart rate paired with temperature, a sport index, user
 * info, sport count and sport record, signals that show or hide loading, notices for no data,
 * error and ready, and a result code after user info is saved.
 */
package app.base.ui.contract.health;

import com.valvavia.android.greendao.bean.HealthHeartRate;
import com.valvavia.android.greendao.bean.HealthSport;
import com.valvavia.android.greendao.bean.TempInfo;
import com.valvavia.android.greendao.bean.UserInfoBean;

import app.base.ui.mvp.MvpView;

public interface HealthDataView extends MvpView {
    void showHeartRateAndTemp(HealthHeartRate healthHeartRate,TempInfo tempInfo);
    void showSportIndex(int sportIndex);
    void showUserInfo(UserInfoBean userInfoBean);
    void showLoading();
    void hideLoading();
    void showSportCount(int sportCount);
    void showSport(HealthSport healthSport);
    void onNoData();
    void onDataError();
    void onDataReady();
    void onUserInfoSaved(int code);
}
