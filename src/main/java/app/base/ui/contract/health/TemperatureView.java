/*
 * View callbacks for temperature data: TempInfo lists or TempDayInfo lists, each passed with
 * minimum, maximum and average temperatures, and the day lists also with two dates.
 */
package app.base.ui.contract.health;

import com.valvavia.android.greendao.bean.TempDayInfo;
import com.valvavia.android.greendao.bean.TempInfo;

import java.util.Date;
import java.util.List;

import app.base.ui.mvp.MvpView;

public interface TemperatureView extends MvpView {
    void showTempInfos(List<TempInfo> tempInfos,double minTemp,double maxTemp,double avgTemp);
    void showTempDays(List<TempDayInfo> tempDayInfoList, Date stopDate,Date date,double minTemp,double maxTemp,double avgTemp);
}
