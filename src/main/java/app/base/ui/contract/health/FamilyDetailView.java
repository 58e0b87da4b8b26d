/*
 * View callback that receives one FamilyDetail bean for display.
 */
package app.base.ui.contract.health;

import com.valvavia.android.model.bean.FamilyDetail;

import app.base.ui.mvp.MvpView;

public interface FamilyDetailView extends MvpView {
    void showFamilyDetail(FamilyDetail familyDetail);
}
