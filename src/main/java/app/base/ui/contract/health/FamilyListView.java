/*
 * View callbacks for family screens: a FamilyBean list, a family count, and a list of InvitedBean
 * entries.
 */
package app.base.ui.contract.health;

import com.valvavia.android.model.bean.FamilyBean;
import com.valvavia.android.model.bean.InvitedBean;

import java.util.List;

import app.base.ui.mvp.MvpView;

public interface FamilyListView extends MvpView{
    void showFamilyList(List<FamilyBean> familyBeanList);
    void showFamilyCount(int familyCount);
    void showInvitedList(List<InvitedBean> list);
}
