/*
 * View callbacks that take DialDetailB lists, either as details or as a list, plus a signal for
 * the empty state.
 */
package app.base.ui.contract.dial;

import com.valvavia.android.model.bean.DialDetailB;

import java.util.List;

import app.base.ui.mvp.MvpView;

public interface DialListView extends MvpView {
    void showDialListEmpty();
    void showDialDetails(List<DialDetailB> detailBList);
    void showDialList(List<DialDetailB> detailBList);
}
