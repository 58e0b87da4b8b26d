/*
 * Loads every ECG item whose Date equals the given string, sorted descending by Date, and hands
 * the whole list to the attached view in one synchronous call.
 */
package com.valvavia.android.persenter.ecg;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.greendao.bean.ECGItemInfo;
import com.valvavia.android.greendao.gen.ECGItemInfoDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import app.ui.mvp.view.ecg.EcgDetailView;

public class EcgDetailPresenter extends BasePersenter<EcgDetailView> {
    public void queryByDate(String date) {
        QueryBuilder<ECGItemInfo> queryBuilder = AppApplication.getInstance().getDaoSession().getECGItemInfoDao().queryBuilder();
        List<ECGItemInfo> items = queryBuilder.where(ECGItemInfoDao.Properties.Date.eq(date)).orderDesc(ECGItemInfoDao.Properties.Date).build().list();
        view.showItems(items);
    }
}
