/*
 * Fragment base for MVP screens that replaces BaseFragment's view setup with its own. onCreateView
 * does not call super, so it keeps its own root view, inflater, unbinder and PermissionUtil in the
 * fields ending in 2, while BaseFragment's view, unbinder and permissionUtil stay unset. Each
 * onCreateView obtains and attaches a presenter, reuses or inflates the root view, registers with
 * the event bus and runs initData then initViews. onDestroy detaches the presenter, closes dialogs
 * and releases the binding.
 */
package com.valvavia.android.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavia.android.util.ObjectUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.PermissionUtil;

import app.base.ui.mvp.MvpView;

/**
 * 带MVP功能的Fragement
 */

public abstract class BaseMvpFragment<T extends BasePersenter> extends BaseFragment implements MvpView {


    public Context context2;
    /**
     * Kept across view destruction so a returning fragment reuses the same view tree instead of
     * inflating it again.
     */
    public View rootView;
    public final String tag2 = getClass().getSimpleName();
    public LayoutInflater layoutInflater2;
    public T presenter;
    public PermissionUtil permissionUtil2;
    public Unbinder unbinder2;


    public BaseMvpFragment(){

    }

    @Override
    public void showLoading() {
        DialogHelperNew.showWaitDialog(getActivity(), true, 3);
    }

    @Override
    public void onPermissionGranted(int permissionCode) {
        Log.d("fr33e", "申请mvp成功:"+permissionCode);
    }

    @Override
    public void onPermissionDenied(int permissionCode) {
        Log.d("fr33e", "申请mvp失败:"+permissionCode);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(tag2, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A presenter is obtained and attached on every view creation, not only the first.
        presenter = (T) ObjectUtil.getGenericInstance(this,0);
        Log.e(tag2, "onCreateView");
        if (presenter != null) {
            presenter.attachView(this);
        }
        // A view can have only one parent, so a cached root view is removed from its old container
        // before it is returned; adding it while still attached would throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            this.layoutInflater2 = inflater;
            // Binding happens only when inflating; a reused root view keeps its earlier bindings.
            unbinder2 = ButterKnife.bind(this, rootView);
            Log.e(tag2, "OncreateView");
        }
        context2 = getActivity();
        // Registration is done here because super.onCreateView, which would otherwise register, is
        // not called.
        EventBusHelper.register(this);
        initData();
        initViews();
        permissionUtil2 = new PermissionUtil();
        permissionUtil2.setCallback(this);
        return rootView;
    }


    @Override
    public void onDestroy() {
        // super.onDestroy unregisters from the event bus, but its own unbinder is null here, so
        // unbinder2 below releases the views.
        super.onDestroy();
        dismissDialog();
        if (presenter != null) {
            presenter.detachView();
        }
        DialogHelperNew.dismissWaitDialog();
        if (unbinder2 != null) {
            unbinder2.unbind();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(tag2, "onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Handled without calling super, so BaseFragment's permissionUtil is never used; created
        // lazily for results that arrive before onCreateView.
        if (permissionUtil2 == null) {
            permissionUtil2 = new PermissionUtil();
            permissionUtil2.setCallback(this);
        }
        permissionUtil2.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * @param msg 弹出Toast
     */
    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showErrorDialog() {
        DialogHelperNew.showWaitDialog(getActivity(), false, 4);
    }

    @Override
    public void dismissDialog() {
        DialogHelperNew.dismissWaitDialog();
    }


    /**
     * 以下留给子类实现
     */
    @Override
    public void initArguments(Bundle arguments) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
    }


}
