/*
 * View callbacks for water intake: DrinkWaterDayBean lists passed with the current year, month and
 * two dates, and a DrinkWaterDayItem list passed with an all-day item list and the current day.
 */
package app.base.ui.contract.health;

import com.valvavia.android.ui.device.bean.DrinkWaterDayBean;
import com.valvavia.android.ui.device.bean.DrinkWaterDayItem;

import java.util.Date;
import java.util.List;

import app.base.ui.mvp.MvpView;

public interface DrinkWaterView extends MvpView {
    void showDrinkWaterDays(List<DrinkWaterDayBean> drinkWaterDayBeanList, int curYear, int curMonth, Date dayReslut, Date date);
    void showDrinkWaterItems(List<DrinkWaterDayItem> drinkWaterDayItems, List<DrinkWaterDayItem> allDayDrinkWaterItems, int curDay);
}
