/*
 * Activity base for MVP screens. After the content view is bound it obtains a presenter of type T
 * and attaches itself as the view, and on destroy it detaches the presenter and closes any wait
 * dialog. Loading, message and error requests from the presenter are turned into DialogHelperNew
 * dialogs and toasts.
 */
package com.valvavia.android.base;

import com.valvavia.android.app.AppApplication;
import com.valvavia.android.util.ObjectUtil;
import com.valvavia.android.util.DialogHelperNew;

import app.base.ui.mvp.MvpView;

public abstract class BaseMvpActivity<T extends BasePersenter> extends BaseActivity implements MvpView {

    public T presenter;

    @Override
    public void showLoading() {
        // A global flag in AppApplication lets callers suppress the wait dialog.
        if (!AppApplication.skipLoadingDialog) {
            DialogHelperNew.showWaitDialog(this, true, 1);
        }
    }

    @Override
    public void bindContentView() {
        super.bindContentView();
        presenter = (T) ObjectUtil.getGenericInstance(this,0);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        DialogHelperNew.dismissWaitDialog();
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showErrorDialog() {
        DialogHelperNew.showWaitDialog(this, false, 2);
    }

    @Override
    public void dismissDialog() {
        DialogHelperNew.dismissWaitDialog();
    }

}
