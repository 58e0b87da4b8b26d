/*
 * View callbacks for dial center data: either a DialCenterB to show or an empty state.
 */
package app.base.ui.contract.dial;

import com.valvavia.android.model.bean.DialCenterB;

import app.base.ui.mvp.MvpView;

public interface DialCenterView extends MvpView {
    void showDialCenter(DialCenterB dialCenterB);
    void showDialCenterEmpty();
}
