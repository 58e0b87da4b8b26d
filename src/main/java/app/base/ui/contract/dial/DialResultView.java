/*
 * View callbacks for a dial result screen: a loading signal, plus separate callbacks for dial
 * center data and for dial data results.
 */
package app.base.ui.contract.dial;

import com.valvavia.android.model.bean.DialCenterB;
import com.valvavia.android.model.bean.DicalDataBean;

import app.base.ui.mvp.MvpView;

public interface DialResultView extends MvpView {

    void showDialLoading();

    void showCenterData(DialCenterB dialCenterB);

    void showDialDataResult(DicalDataBean dicalDataBean);
}
