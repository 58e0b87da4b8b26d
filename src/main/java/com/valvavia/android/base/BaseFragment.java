/*
 * Base fragment that inflates a subclass layout, binds its views, subscribes to the event bus and
 * turns Android lifecycle and hide/show callbacks into simple hooks. onAttach stores the context
 * and activity. onCreate passes the arguments bundle to initArguments. onCreateView inflates
 * getLayoutId(), binds the views and registers for events, then calls initData before initViews.
 * onVisible and onInvisible are driven by onResume, onPause, onStop and onHiddenChanged, and
 * onDestroy undoes the binding and event-bus registration made in onCreateView.
 */
package com.valvavia.android.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements PermissionUtil.PermissionCallback {

    public final String tag = getClass().getSimpleName();
    public Context context;
    public Bundle arguments;
    public LayoutInflater layoutInflater;
    public FragmentActivity activity;
    public View view;
    public Unbinder unbinder;
    public PermissionUtil permissionUtil;
    /**
     * Last value from onHiddenChanged; onResume reads it so a fragment hidden in a transaction
     * does not report itself visible.
     */
    public boolean hidden = false;


    public BaseFragment() {
    }

    public void showToast(final String log) {
        // Posts to the UI thread, so subclasses may call this from background threads.
        getActivity().runOnUiThread(() -> ToastUtil.showAppToast(log));
    }

    /**
     * Event-bus entry point, delivered on the main thread; it is final so subclasses override
     * onMessage instead and cannot drop the subscription annotation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleMessageInner(BaseMessage baseMessage) {
        onMessage(baseMessage);
    }

    public void onMessage(BaseMessage baseMessage) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        // Receives whatever getArguments returned, which is null when the fragment was created
        // without arguments.
        initArguments(this.arguments);
    }

    public void initArguments(Bundle arguments) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        layoutInflater = inflater;
        // Binding happens before initData and initViews so both can use the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        EventBusHelper.register(this);
        permissionUtil = new PermissionUtil();
        permissionUtil.setCallback(this);
        initData();
        initViews();
        return view;
    }

    public void initViews() {
    }

    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //这里强制解绑,防止漏解绑
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Pairs with the registration in onCreateView.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onInvisible();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Created lazily in case a result arrives before onCreateView has run, so the permission
        // callbacks are still invoked.
        if (permissionUtil == null) {
            permissionUtil = new PermissionUtil();
            permissionUtil.setCallback(this);
        }
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden; the matching onVisible then comes from onHiddenChanged when the
        // fragment is shown.
        if (!hidden) {
            String wi = "当前页面:" + getClass().getSimpleName();
            FileUtilsTest.writeInfoReport(false,wi);
            onVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onInvisible runs from both onPause and onStop, so overriders should tolerate two calls
        // in a row.
        onInvisible();
    }

    public void onVisible() {
    }


    public void onInvisible() {
    }

    @Override
    public void onPermissionGranted(int permissionCode) {

    }

    @Override
    public void onPermissionDenied(int permissionCode) {

    }

    public abstract int getLayoutId();
}
