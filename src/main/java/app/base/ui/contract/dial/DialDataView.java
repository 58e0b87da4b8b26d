/*
 * View callback that receives one DicalDataBean for display.
 */
package app.base.ui.contract.dial;

import com.valvavia.android.model.bean.DicalDataBean;

import app.base.ui.mvp.MvpView;

public interface DialDataView extends MvpView {
    void showDialData(DicalDataBean dicalDataBean);
}
