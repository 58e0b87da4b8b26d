/*
 * Screen contract for the member page: it shows the member list and invited guardians, and it
 * reports request outcomes as a code.
 */
package app.ui.mvp.contract.mine;

import com.valvavia.android.model.bean.InvitedBean;
import com.valvavia.android.model.bean.MemberList;

import java.util.List;

import app.base.ui.mvp.MvpView;

public interface MemberView extends MvpView {
    void showMemberList(MemberList memberList);
    void showInvitedGuardians(List<InvitedBean> list);
    void onRequestResult(int code);
}
