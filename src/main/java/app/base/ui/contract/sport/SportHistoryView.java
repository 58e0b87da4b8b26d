/*
 * View callback that receives one SportHistoryVo for display.
 */
package app.base.ui.contract.sport;

import com.valvavia.android.model.bean.SportHistoryVo;

import app.base.ui.mvp.MvpView;

public interface SportHistoryView extends MvpView {
    void showSportHistory(SportHistoryVo sportHistoryVo);
}
