/*
 * View callbacks for blood data: HealthBloodItem entries passed with one HealthBlood, and a
 * HealthBlood list passed with a tab id, the current year, month and day, and two dates.
 */
package app.base.ui.contract.health;

import com.valvavia.android.greendao.bean.HealthBlood;
import com.valvavia.android.greendao.bean.HealthBloodItem;

import java.util.Date;
import java.util.List;

import app.base.ui.mvp.MvpView;

public interface BloodView extends MvpView {
    void showBloodItems(List<HealthBloodItem> healthBloodItems, HealthBlood healthBlood);
    void showBloodList(List<HealthBlood> healthBloods, int tabId, int curYear, int curMonth, int curDay, Date date,Date stopDate);
}
