/*
 * Screen contract that receives the ECG items to display in detail.
 */
package app.ui.mvp.view.ecg;

import com.valvavia.android.greendao.bean.ECGItemInfo;

import java.util.List;

import app.base.ui.mvp.MvpView;

public interface EcgDetailView extends MvpView {
    void showItems(List<ECGItemInfo> items);
}
