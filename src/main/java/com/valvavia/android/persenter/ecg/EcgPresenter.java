/*
 * Reads every ECG record newest first and splits the sequence into runs of consecutive records
 * that share a year and month. Each run is wrapped in an ECGRecordShowList labelled "year-month"
 * with the month unpadded, such as "2024-3". The grouping only compares each record with the run
 * in progress, so it relies on the descending Date order to keep a month's records adjacent. The
 * finished list, or null when there are no records, is passed to the view in one call.
 */
package com.valvavia.android.persenter.ecg;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.greendao.bean.EcgRecordInfo;
import com.valvavia.android.greendao.gen.EcgRecordInfoDao;
import com.valvavia.android.model.bean.ECGRecordShowList;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import app.ui.mvp.view.ecg.EcgView;

public class EcgPresenter extends BasePersenter<EcgView> {
    public void loadGroupedByMonth() {
        QueryBuilder<EcgRecordInfo> queryBuilder = AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao().queryBuilder();
        List<EcgRecordInfo> allItems = queryBuilder.orderDesc(EcgRecordInfoDao.Properties.Date).build().list();
        if (allItems.isEmpty()) {
            view.showGroups(null);//显示空的view
        }else {
            //对数据进行分组
            List<ECGRecordShowList> groups = new ArrayList<ECGRecordShowList>();//总数组
            // Working buffer for the run in progress. It is cleared and reused, so any group that
            // must keep its records gets a copy before the next clear.
            List<EcgRecordInfo> items = new ArrayList<>();
            int tem_year = 0, tem_month = 0;
            ECGRecordShowList list = null;
            // A single record needs its own branch because the loop below only closes the final
            // group at the last index. With one record, index 0 takes the first-item branch and no
            // group would be added.
            if (allItems.size() == 1) {
                items.clear();
                tem_year = allItems.get(0).getYear();
                tem_month = allItems.get(0).getMonth();
                list = new ECGRecordShowList();
                list.setDateMonth(tem_year + "-" + tem_month);
                items.add(allItems.get(0));
                list.setRecordInfos(items);
                groups.add(list);
            }else {
                for (int i = 0; i < allItems.size(); i++) {
                    if (i == 0) {//第一个数据
                        items.clear();
                        tem_year = allItems.get(i).getYear();
                        tem_month = allItems.get(i).getMonth();

                        list = new ECGRecordShowList();
                        list.setDateMonth(tem_year + "-" + tem_month);
                        items.add(allItems.get(i));
                    } else if (i == allItems.size() - 1) {//最后一个数据
                        //与当前一组同年同月
                        if (allItems.get(i).getYear() == tem_year && allItems.get(i).getMonth() == tem_month) {
                            // The last record joins the current run, which is closed with the
                            // buffer itself because no later clear can empty it.
                            items.add(allItems.get(i));
                            list.setRecordInfos(items);
                            groups.add(list);
                        } else {//新创建一个item
                            // Example: months Mar, Mar, Feb. At the Feb record the Mar run of two
                            // is copied out and closed, then Feb becomes its own one-record group,
                            // giving two groups.
                            List<EcgRecordInfo> newInfos = new ArrayList<>();
                            newInfos.addAll(items);
                            ECGRecordShowList tem_list = new ECGRecordShowList();
                            tem_list.setDateMonth(tem_year + "-" + tem_month);
                            tem_list.setRecordInfos(newInfos);
                            groups.add(tem_list);//之前的一组添加
                            //重新创建当前的一组
                            items.clear();
                            tem_year = allItems.get(i).getYear();
                            tem_month = allItems.get(i).getMonth();
                            list = new ECGRecordShowList();
                            list.setDateMonth(tem_year + "-" + tem_month);
                            items.add(allItems.get(i));
                            list.setRecordInfos(items);
                            groups.add(list);
                        }

                    } else {//非第一个和最后一个的其他数据
                        if (allItems.get(i).getYear() == tem_year && allItems.get(i).getMonth() == tem_month) {
                            items.add(allItems.get(i));//直接加入
                        } else {
                            // Copy before closing, because the clear below would otherwise empty
                            // the group just added.
                            List<EcgRecordInfo> newInfos = new ArrayList<>();
                            newInfos.addAll(items);
                            list.setRecordInfos(newInfos);
                            groups.add(list);//之前的一组添加进去
                            //重新创建下一组
                            items.clear();
                            tem_year = allItems.get(i).getYear();
                            tem_month = allItems.get(i).getMonth();
                            list = new ECGRecordShowList();
                            list.setDateMonth(tem_year + "-" + tem_month);
                            items.add(allItems.get(i));//直接加入
                        }
                    }

                }
            }
            view.showGroups(groups);
        }
    }
}
