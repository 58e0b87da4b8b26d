/*
 * View callbacks for weight screens that receive either a list of WeightData entries or a list of
 * WeightRecordShowList records.
 */
package app.base.ui.contract.health;

import com.valvavia.android.ui.main.bean.WeightData;
import com.valvavia.android.ui.main.bean.WeightRecordShowList;

import java.util.List;

import app.base.ui.mvp.MvpView;

public interface WeightView extends MvpView {
    void showWeightData(List<WeightData> weightData);
    void showWeightRecords(List<WeightRecordShowList> list);
}
