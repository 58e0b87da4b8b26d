/*
 * Callbacks for adding a member, with a result code and user, and for an uploaded avatar URL.
 */
package app.ui.mvp.contract.mine;

import com.valvavia.android.model.bean.UserBean;

import app.base.ui.mvp.MvpView;

public interface MemberAddView extends MvpView {
    void onAddMemberResult(int code, UserBean userBean);
    void onAvatarUploaded(String url);
}
