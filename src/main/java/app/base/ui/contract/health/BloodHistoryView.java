/*
 * View callbacks for blood history: a list of HealthBlood records passed with year, type and date
 * arguments, and the HealthBloodItem entries passed with one HealthBlood record.
 */
package app.base.ui.contract.health;

import com.valvavia.android.greendao.bean.HealthBlood;
import com.valvavia.android.greendao.bean.HealthBloodItem;

import java.util.Date;
import java.util.List;

import app.base.ui.mvp.MvpView;

public interface BloodHistoryView extends MvpView {
    void showBloodHistory(List<HealthBlood> healthBloods, int year, int stype, int sDate1, Date sdate, Date sDate2);
    void showBloodDetail(List<HealthBloodItem> healthBloodItemList, HealthBlood healthBlood);
}
