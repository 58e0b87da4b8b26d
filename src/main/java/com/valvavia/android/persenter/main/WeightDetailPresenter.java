/*
 * Loads stored weight records through the app's DAO session for the weight detail screen.
 * loadWeightRecords splits the records, in descending Data order, into WeightRecordShowList groups
 * by year and month. Each group has a "year-month" label, its records wrapped in ChildEntity
 * objects, and an integer average weight. loadWeightList passes all records to the view in
 * ascending order without grouping.
 */
package com.valvavia.android.persenter.main;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.greendao.gen.WeightDataDao;
import com.valvavia.android.ui.main.bean.ChildEntity;
import com.valvavia.android.ui.main.bean.WeightData;
import com.valvavia.android.ui.main.bean.WeightRecordShowList;

import java.util.ArrayList;
import java.util.List;

import app.base.ui.contract.health.WeightView;

public class WeightDetailPresenter extends BasePersenter<WeightView> {

    public WeightDetailPresenter() {
    }

    /**
     * 加载称重记录
     */
    public void loadWeightRecords() {
        WeightDataDao weightDataDao = AppApplication.getInstance().getDaoSession().getWeightDataDao();
        // Grouping only compares each record with the currently open group, so records of one
        // month must sit next to each other in this Data order to end up in a single group.
        List<WeightData> ls = weightDataDao.queryBuilder().orderDesc(WeightDataDao.Properties.Data).build().list();
        // An empty table is reported as null rather than an empty list.
        if (ls.isEmpty()) {
            view.showWeightRecords(null);
            return;
        }
        // lastFlag holds the year and curFlag the month of the group currently being filled.
        int lastFlag = 0, curFlag = 0;
        WeightRecordShowList weightRecord = null;
        List<ChildEntity> recordInfos = new ArrayList<>();
        List<WeightRecordShowList> infoList = new ArrayList<>();
        // A single record becomes one group whose average is simply that record's weight.
        if (ls.size() == 1) {
            recordInfos.clear();
            int lastYear = ls.get(0).getYear();
            int lastMonth = ls.get(0).getMonth();
            weightRecord = new WeightRecordShowList();
            weightRecord.setDateMonth(lastYear + "-" + lastMonth);
            ChildEntity childEntity = new ChildEntity();
            childEntity.setWeightData(ls.get(0));
            childEntity.isOpen = false;
            recordInfos.add(childEntity);
            weightRecord.setRecordInfos(recordInfos);
            weightRecord.setAvgWeight(ls.get(0).getWeight());
            infoList.add(weightRecord);
        } else {
            // A group stays open while records share its year and month. It is closed when a
            // record from another month appears, or at the last record.
            for (int i = 0; i < ls.size(); i++) {
                if (i == 0) {
                    recordInfos.clear();
                    lastFlag = ls.get(i).getYear();
                    curFlag = ls.get(i).getMonth();
                    weightRecord = new WeightRecordShowList();
                    weightRecord.setDateMonth(lastFlag + "-" + curFlag);
                    recordInfos.add(new ChildEntity(ls.get(i)));
                } else {
                    if (i == ls.size() - 1) {
                        // 最后一条
                        if (ls.get(i).getYear() == lastFlag && ls.get(i).getMonth() == curFlag) {
                            recordInfos.add(new ChildEntity(ls.get(i)));
                            int sum = 0;
                            for (ChildEntity child : recordInfos) {
                                sum += child.getWeightData().getWeight();
                            }
                            // The sum is held in an int and divided by an int count, so weights
                            // summing to 121 over 2 records average to 60. The final group keeps
                            // recordInfos itself, since nothing reuses it afterwards.
                            weightRecord.setAvgWeight(sum / recordInfos.size());
                            weightRecord.setRecordInfos(recordInfos);
                            infoList.add(weightRecord);
                        } else {
                            // When the last record starts a new month, the open group is flushed
                            // from a copy, and that record then becomes a one-record group of its
                            // own.
                            List<ChildEntity> recordList2 = new ArrayList<>();
                            recordList2.addAll(recordInfos);
                            WeightRecordShowList record2 = new WeightRecordShowList();
                            record2.setDateMonth(lastFlag + "-" + curFlag);
                            record2.setRecordInfos(recordList2);
                            int sum2 = 0;
                            for (ChildEntity child : recordList2) {
                                sum2 += child.getWeightData().getWeight();
                            }
                            record2.setAvgWeight(sum2 / recordList2.size());
                            infoList.add(record2);
                            recordInfos.clear();
                            lastFlag = ls.get(i).getYear();
                            curFlag = ls.get(i).getMonth();
                            weightRecord = new WeightRecordShowList();
                            weightRecord.setDateMonth(lastFlag + "-" + curFlag);
                            recordInfos.add(new ChildEntity(ls.get(i)));
                            int sum = 0;
                            for (ChildEntity child : recordInfos) {
                                sum += child.getWeightData().getWeight();
                            }
                            weightRecord.setAvgWeight(sum / recordInfos.size());
                            weightRecord.setRecordInfos(recordInfos);
                            infoList.add(weightRecord);
                        }
                    } else {
                        // 满足每个月
                        if (ls.get(i).getYear() == lastFlag && ls.get(i).getMonth() == curFlag) {
                            recordInfos.add(new ChildEntity(ls.get(i)));
                        } else {
                            // The open group gets a copy because recordInfos is cleared and reused
                            // for the next month; without the copy, the group already added would
                            // be emptied.
                            List<ChildEntity> recordList1 = new ArrayList<>();
                            recordList1.addAll(recordInfos);
                            weightRecord.setRecordInfos(recordList1);
                            int sum = 0;
                            for (ChildEntity child : recordList1) {
                                sum += child.getWeightData().getWeight();
                            }
                            weightRecord.setAvgWeight(sum / recordList1.size());
                            infoList.add(weightRecord);
                            recordInfos.clear();

                            lastFlag = ls.get(i).getYear();
                            curFlag = ls.get(i).getMonth();
                            weightRecord = new WeightRecordShowList();
                            weightRecord.setDateMonth(lastFlag + "-" + curFlag);
                            recordInfos.add(new ChildEntity(ls.get(i)));
                        }
                    }
                }
            }
        }
        view.showWeightRecords(infoList);
    }

    /**
     * 加载体重数据
     */
    public void loadWeightList() {
        WeightDataDao weightDataDao = AppApplication.getInstance().getDaoSession().getWeightDataDao();
        // Unlike the grouped query, this calls list() directly on the builder, without build(),
        // and returns every row in ascending Data order.
        List<WeightData> ls = weightDataDao.queryBuilder().orderAsc(WeightDataDao.Properties.Data).list();
        view.showWeightData(ls);
    }
}
