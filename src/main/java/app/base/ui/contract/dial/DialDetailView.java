/*
 * View callbacks that take a list of DialDetailB items, with a separate callback for the empty
 * state.
 */
package app.base.ui.contract.dial;

import com.valvavia.android.model.bean.DialDetailB;

import java.util.List;

import app.base.ui.mvp.MvpView;

public interface DialDetailView extends MvpView {
    void showDialDetailList(List<DialDetailB> dialDetailBList);
    void showDialDetailEmpty();
}
