/*
 * View callbacks that show one SportModel, or an empty state instead.
 */
package app.base.ui.contract.dial;

import com.valvavia.android.model.bean.SportModel;

import app.base.ui.mvp.MvpView;

public interface SportModelView extends MvpView {
    void showSportModel(SportModel sportModel);
    void showSportModelEmpty();
}
