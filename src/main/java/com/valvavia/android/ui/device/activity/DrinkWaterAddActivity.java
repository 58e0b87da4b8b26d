/*
 * Records one drink of water, whose amount is typed or filled in by a quick-add button. Saving
 * stores an entry stamped with the current time and adds the amount to that day's total row,
 * creating the row for the first drink of the day. It then posts event code 1009, sets result 200
 * and closes the screen. The quick-add handlers only fill the field; nothing is stored until save
 * is pressed.
 */
package com.valvavia.android.ui.device.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.greendao.gen.DrinkWaterDayBeanDao;
import com.valvavia.android.ui.device.bean.DrinkWaterDayBean;
import com.valvavia.android.ui.device.bean.DrinkWaterDayItem;
import com.valvavia.android.util.EventBusHelper;

import org.greenrobot.greendao.AbstractDao;

import java.util.Calendar;

/**
 * 添加喝水记录
 */
public class DrinkWaterAddActivity extends BaseActivity {

    @BindView(R.id.etDrinkWaterGoal)
    public EditText etDrinkWaterGoal;

    @BindView(R.id.tv_unit)
    public TextView tv_unit;

    @BindView(R.id.tv_fast_add)
    public TextView tv_fast_add;

    @BindView(R.id.tv_left_box)
    public TextView tv_left_box;

    @BindView(R.id.tv_right_box)
    public TextView tv_right_box;

    private void saveWater(View View) {
        // Empty input and zero are rejected with a toast, and nothing is written.
        if (TextUtils.isEmpty(etDrinkWaterGoal.getText().toString()) || Integer.parseInt(etDrinkWaterGoal.getText().toString()) == 0) {
            showToast(getResources().getString(R.string.drink_water_add_no_water));
            return;
        }
        Calendar calendar = Calendar.getInstance();

        DrinkWaterDayItem item = new DrinkWaterDayItem();
        item.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so March yields 2 and is stored as 3, matching the
        // one-based month of the day row.
        item.setMonth(calendar.get(Calendar.MONTH) + 1);
        item.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        item.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        item.setMinuter(calendar.get(Calendar.MINUTE));
        item.setData(calendar.getTimeInMillis());
        item.setWater(Integer.parseInt(etDrinkWaterGoal.getText().toString()));
        AppApplication.getInstance().getDaoSession().getDrinkWaterDayItemDao().save(item);

        AbstractDao drinkWaterDayBeanDao = AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao();
        // The day total is looked up by year, month and day; unique expects at most one row per
        // date.
        DrinkWaterDayBean drinkWaterDayBean = (DrinkWaterDayBean) drinkWaterDayBeanDao.queryBuilder().where(DrinkWaterDayBeanDao.Properties.Year.eq(item.getYear()), DrinkWaterDayBeanDao.Properties.Month.eq(item.getMonth()), DrinkWaterDayBeanDao.Properties.Day.eq(item.getDay())).unique();
        if (drinkWaterDayBean == null) {
            drinkWaterDayBean = new DrinkWaterDayBean();
            drinkWaterDayBean.setYear(calendar.get(Calendar.YEAR));
            drinkWaterDayBean.setMonth(calendar.get(Calendar.MONTH) + 1);
            drinkWaterDayBean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            // A new day row starts with just this entry's amount.
            drinkWaterDayBean.setWater(Integer.parseInt(etDrinkWaterGoal.getText().toString()));
            drinkWaterDayBean.setData(calendar.getTimeInMillis());
            drinkWaterDayBeanDao.save(drinkWaterDayBean);
        } else {
            // An existing total is increased; 750 already stored plus a 250 entry gives 1000.
            drinkWaterDayBean.setWater(drinkWaterDayBean.getWater() + Integer.parseInt(etDrinkWaterGoal.getText().toString()));
            drinkWaterDayBeanDao.update(drinkWaterDayBean);
        }

        // The event is posted only after both the entry and the day total are written.
        EventBusHelper.postCode(1009);
        setResult(200);
        finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.drink_water_record));
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.save));
        rightTextButton.setOnClickListener(v -> {
            saveWater(v);
        });

        etDrinkWaterGoal.getPaint().setFakeBoldText(true);
        tv_unit.getPaint().setFakeBoldText(true);
        tv_fast_add.getPaint().setFakeBoldText(true);
        tv_left_box.getPaint().setFakeBoldText(true);
        tv_right_box.getPaint().setFakeBoldText(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drink_water_add;
    }

    @OnClick(R.id.rlQukAdd1)
    public void addWater1() {
        etDrinkWaterGoal.setText(String.valueOf(250));
        // Index 3 puts the cursor after the three digits of 250 or 500; a value of another length
        // would need a matching index, since Android rejects a selection past the end of the text.
        etDrinkWaterGoal.setSelection(3);
    }

    @OnClick(R.id.rlQukAdd2)
    public void addWater2() {
        etDrinkWaterGoal.setText(String.valueOf(500));
        etDrinkWaterGoal.setSelection(3);
    }

}
