/*
 * Screen contract that receives grouped ECG records for the list display.
 */
package app.ui.mvp.view.ecg;

import com.valvavia.android.model.bean.ECGRecordShowList;

import java.util.List;

import app.base.ui.mvp.MvpView;

public interface EcgView extends MvpView {
    void showGroups(List<ECGRecordShowList> groups);
}
