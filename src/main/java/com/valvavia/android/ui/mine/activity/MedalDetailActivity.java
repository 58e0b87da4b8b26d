/*
 * Shows one medal's details. It reads the medal id from the launching intent's extras and finds
 * that MedalData row through greenDAO. The row's stored resource ids then fill the image, title
 * and tips, and the achieve date is shown only for medals already earned.
 */
package com.valvavia.android.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.greendao.gen.MedalDataDao;
import com.valvavia.android.ui.mine.bean.MedalData;
import com.valvavia.android.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MedalDetailActivity extends BaseActivity {

    @BindView(R.id.txtMedalAchieveTime)
    public TextView txtMedalAchieveTime;
    @BindView(R.id.imgMedal)
    public ImageView imgMedal;
    @BindView(R.id.txtMedalTitle)
    public TextView txtMedalTitle;
    @BindView(R.id.txtMedalTips)
    public TextView txtMedalTips;

    @Override
    public int getLayoutId() {
        return R.layout.activity_medal_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.medal_detail));
        Bundle extras = getIntent().getExtras();
        // A missing extra gives id 0, and the query then looks for a medal with id 0.
        long medalId = extras.getLong("medalId",0);
        // unique() returns the single row whose Id matches, and every field below is read from
        // that row.
        MedalData medalData = AppApplication.getInstance().getDaoSession().getMedalDataDao().queryBuilder().where(MedalDataDao.Properties.Id.eq(medalId)).unique();
        // Locale.ENGLISH keeps the yyyy-MM-dd output the same whatever the device locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // The date line is built and set even for unearned medals. It is then hidden with
        // INVISIBLE, which still keeps its space in the layout.
        String achieTime = DateUtil.format2(dateFormat,new Date(medalData.getMedalAchieveTime()))+"  "+getResources().getString(R.string.medal_get);
        txtMedalAchieveTime.setText(achieTime);
        // An achieved medal shows its achieved image and visible date. Otherwise the unachieved
        // image is shown and the date is hidden.
        if(medalData.isAchieve()){
            txtMedalAchieveTime.setVisibility(View.VISIBLE);
            imgMedal.setImageResource(medalData.getMedleAchieveRes());
        }else {
            txtMedalAchieveTime.setVisibility(View.INVISIBLE);
            imgMedal.setImageResource(medalData.getMedleUnachieveRes());
        }
        // Title and tips are stored as string resource ids and resolved here against the current
        // resources.
        txtMedalTitle.setText(getResources().getString(medalData.getMedalTitle()));
        txtMedalTips.setText(getResources().getString(medalData.getMedalTips()));
    }
}
