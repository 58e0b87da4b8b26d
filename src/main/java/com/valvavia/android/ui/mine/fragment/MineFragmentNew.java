/*
 * Shows the profile tab, refreshed each time it becomes visible. A non-empty USER_TOKEN selects
 * the signed-in layout: avatar, name, up to five achieved medals from the local database, and a
 * server fetch of user info whose success updates the app-wide user bean. Otherwise the tab shows
 * avatar, name and a login link with medals hidden. Every click handler except aboutUs first
 * checks AppApplication.isReady() or AppApplication.syncing; if either holds, it only shows a
 * sync-in-progress toast instead of opening its screen.
 */
package com.valvavia.android.ui.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseFragment;
import com.valvavia.android.greendao.bean.UserInfoBean;
import com.valvavia.android.greendao.gen.MedalDataDao;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.model.net.ApiCallback;
import com.valvavia.android.model.net.http.UserHttp;
import com.valvavia.android.ui.ecg.activity.WebViewEcgActivity;
import com.valvavia.android.ui.main.activity.LoginNewActivity;
import com.valvavia.android.ui.main.activity.MainActivityNew;
import com.valvavia.android.ui.mine.activity.AboutActivity;
import com.valvavia.android.ui.mine.activity.AccoutActivity;
import com.valvavia.android.ui.mine.activity.FeedbackActivity;
import com.valvavia.android.ui.mine.activity.MedalActivity;
import com.valvavia.android.ui.mine.activity.MineInfoActivity;
import com.valvavia.android.ui.mine.activity.SystemSetActivity;
import com.valvavia.android.ui.mine.adapter.MineMedalAdapter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.SharePreferenceUtils;

import java.util.Collections;
import java.util.List;

/**
 *
 * 个人信息
 */
@SuppressLint("NonConstantResourceId")
public class MineFragmentNew extends BaseFragment {

    @BindView(R.id.bar_bg_title)
    public RelativeLayout barBgTitle;
    @BindView(R.id.ivHeader)
    public ImageView ivHeader;
    @BindView(R.id.tvUserName)
    public TextView tvUserName;
    @BindView(R.id.tvToLogin)
    public TextView tvToLogin;


    @BindView(R.id.layoutMedal)
    public RelativeLayout layoutMedal;
    @BindView(R.id.medalRecycle)
    public RecyclerView medalRecycle;
    @BindView(R.id.medalUnachieve)
    public LinearLayout medalUnachieve;

    /**
     * Integer part of the saved user weight, written only in the user-info success callback.
     */
    public int weight;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_new;
    }

    @Override
    public void initData() {
        super.initData();
        // The cast assumes the bar's parent is a LinearLayout; the height is set to the status bar
        // height so the bar covers that area.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barBgTitle.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtil.getStatusBarHeight(requireActivity());
        barBgTitle.setLayoutParams(params);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onVisible() {
        super.onVisible();
        // Read once per visit and used by both branches below.
        UserBean userBean = AppApplication.getInstance().getUserBean();
        // A missing token falls back to the empty default, so absent and empty tokens both select
        // the signed-out branch.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", ""))) {

            // A non-null URL loads through the host activity's image loader, with the default
            // avatar as placeholder and error image. The cast means the host must be
            // MainActivityNew.
            if (userBean.getHeaderUrl() != null) {
                ((MainActivityNew) requireActivity()).getImageLoadUtil().placeholder(R.mipmap.default_header)
                        .error(R.mipmap.default_header)
                        .load(getActivity(), ivHeader, userBean.getHeaderUrl());
            } else {
                ivHeader.setImageResource(R.mipmap.default_header);
            }
            if (TextUtils.isEmpty(userBean.getUserName())) {
                tvUserName.setText(getContext().getResources().getString(R.string.nosetting));
            } else {
                tvUserName.setText(userBean.getUserName());
            }
            tvToLogin.setVisibility(View.GONE);
            layoutMedal.setVisibility(View.VISIBLE);

            //查询勋章信息
            List medalList = AppApplication.getInstance().getDaoSession().getMedalDataDao().queryBuilder()
                    .where(MedalDataDao.Properties.Achieve.eq(true))
                    .orderDesc(MedalDataDao.Properties.Id).limit(5).list();
            // Re-sorts the at most five newest achieved medals by the elements' own compareTo. The
            // list is raw, so the element class must implement Comparable or sort throws
            // ClassCastException.
            Collections.sort(medalList);

            // Five columns match the query limit of five, so the medals fit one row.
            medalRecycle.setLayoutManager(new GridLayoutManager(getActivity(),5));

            if (medalList != null && medalList.size() > 0) {
                medalRecycle.setVisibility(View.VISIBLE);
                MineMedalAdapter mineMedalAdapter = new MineMedalAdapter(getActivity(),medalList);
                medalRecycle.setAdapter(mineMedalAdapter);
                // Freezing stops layout and scroll updates, so the medal row stays static.
                medalRecycle.setLayoutFrozen(true);
                medalUnachieve.setVisibility(View.GONE);
            }else {
                medalRecycle.setVisibility(View.GONE);
                medalUnachieve.setVisibility(View.VISIBLE);
            }


            // Failure, subscribe and finish are ignored; state changes only for a non-null
            // response with code 200 and non-null data.
            UserHttp.getUserInfo(new ApiCallback<BaseBean<UserInfoBean>>() {
                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(BaseBean<UserInfoBean> response) {
                    if (response != null) {
                        if (response.getCode() == 200) {
                            UserInfoBean userInfoBean = response.getData();
                            Log.d("FFF432fde", "我的获取个人信息:" + new Gson().toJson(response));
                            UserBean userBean = AppApplication.getInstance().getUserBean();

                            if (userInfoBean != null) {
                                // The static fields take the register time and email as sent, even
                                // when the email is empty, unlike the bean below.
                                AppApplication.registerTime = response.getData().getRegisterTime();
                                AppApplication.loginEmail = response.getData().getEmail();

                                // Email and country code overwrite the bean only when non-empty;
                                // the verified flag is always copied.
                                if (!TextUtils.isEmpty(userInfoBean.getEmail())) {
                                    userBean.setEmail(userInfoBean.getEmail());
                                }
                                userBean.setEmailVerified(userInfoBean.isEmailVerified());
                                if (!TextUtils.isEmpty(userInfoBean.getCountryCode())) {
                                    userBean.setCountryCode(userInfoBean.getCountryCode());
                                }
                                // Weight is truncated to an int; above 301 it is divided by 10
                                // with integer division and saved. For example, 650.4 becomes 650,
                                // then 65, and is stored and persisted as 65.0. 72.5 gives 72,
                                // stays under the bound, and the bean keeps 72.5.
                                float savedWeight = userBean.getWeight();
                                weight = (int) savedWeight;
                                Log.d("gddde22d", "我的获取个人信息_mWeight:" + weight);
                                if (weight > 301) {
                                    weight = weight / 10;
                                    userBean.setWeight(Float.valueOf(weight));
                                    SPHelper.saveUserInfo(userBean);
                                    savedWeight = weight;
                                } else {
                                    weight = weight;
                                }

                                // The app-wide user bean receives the scaled integer weight, or
                                // keeps its original float weight.
                                userBean.setWeight(savedWeight);
                                // Publishes the updated bean app-wide; this runs only when the
                                // response carried data.
                                AppApplication.getInstance().setUserBean(userBean);
                            }

                        }
                    }

                }
            });
        } else {
            // Signed out: same avatar and name handling, the login link shown, medals hidden and
            // no server call.
            Log.d("hhrr3", "userBean.getHeaderUrl():" + userBean.getHeaderUrl());
            if (userBean.getHeaderUrl() != null) {
                ((MainActivityNew) requireActivity()).getImageLoadUtil().placeholder(R.mipmap.default_header)
                        .error(R.mipmap.default_header)
                        .load(getActivity(), ivHeader, userBean.getHeaderUrl());
            } else {
                ivHeader.setImageResource(R.mipmap.default_header);
            }
            if (TextUtils.isEmpty(userBean.getUserName())) {
                tvUserName.setText(getContext().getResources().getString(R.string.nosetting));
            } else {
                tvUserName.setText(userBean.getUserName());
            }
            tvToLogin.setVisibility(View.VISIBLE);
            layoutMedal.setVisibility(View.GONE);

        }
        // Applied on every visit, in both branches, to draw the name bold.
        tvUserName.getPaint().setFakeBoldText(true);
    }

    /**
     * 跳转到登录页面
     */
    @OnClick(R.id.tvToLogin)
    public void toLoginActivity() {
        // While isReady() or syncing holds, only a sync toast is shown; otherwise login opens with
        // from set to MainActivity.
        if (AppApplication.getInstance().isReady() || AppApplication.syncing) {
            showToast(getContext().getResources().getString(R.string.server_sync_data));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from", "MainActivity");
            IntentUtil.start(getActivity(), LoginNewActivity.class, bundle);
        }
    }

    /**
     * 进入个人信息
     */
    @OnClick(R.id.layoutClick)
    public void layoutClick() {
        if (AppApplication.getInstance().isReady() || AppApplication.syncing) {
            showToast(getContext().getResources().getString(R.string.server_sync_data));
        } else {
            Log.d("application3", "默认点击");
            IntentUtil.start(getActivity(), MineInfoActivity.class);
        }
    }


    /**
     * 账户管理
     */
    @OnClick(R.id.ilAccout)
    public void accountManager() {
        if (AppApplication.getInstance().isReady() || AppApplication.syncing) {
            showToast(getContext().getResources().getString(R.string.server_sync_data));
        } else {
            IntentUtil.start(getActivity(), AccoutActivity.class);
        }
    }

    /**
     * 系统设置
     */
    @OnClick(R.id.ilSystemSet)
    public void systemSet() {
        if (AppApplication.getInstance().isReady() || AppApplication.syncing) {
            showToast(getContext().getResources().getString(R.string.server_sync_data));
        } else {
            IntentUtil.start(getActivity(), SystemSetActivity.class);
        }
    }

    /**
     * 意见反馈
     */
    @OnClick(R.id.ilFeedBack)
    public void toFeedBack() {
        if (AppApplication.getInstance().isReady() || AppApplication.syncing) {
            showToast(getContext().getResources().getString(R.string.server_sync_data));
        } else {
            // Besides the sync guard, feedback also needs a non-empty USER_TOKEN; without one, a
            // login prompt toast is shown instead.
            if (TextUtils.isEmpty(SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN", ""))) {
                showToast(getContext().getResources().getString(R.string.to_login));
            } else {
                IntentUtil.start(getActivity(), FeedbackActivity.class);
            }
        }

    }


    /**
     * 常见问题
     */
    @OnClick(R.id.ilFAQ)
    public void toFaq() {
        if (AppApplication.getInstance().isReady() || AppApplication.syncing) {
            showToast(getContext().getResources().getString(R.string.server_sync_data));
        } else {
            //FAQ
            if (ButtonUtils.isFastClick(R.id.ilFAQ)) {
                return;
            }
            Bundle bundle = new Bundle();
            // loadType 4 selects the page WebViewEcgActivity loads for this entry.
            bundle.putInt("loadType", 4);
            IntentUtil.start(getActivity(), WebViewEcgActivity.class, bundle);
        }
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.ilAbout)
    public void aboutUs() {
        // No sync guard here, only the fast-click check, so About opens even while syncing.
        if (ButtonUtils.isFastClick(R.id.ilAbout)) {
            return;
        }
        IntentUtil.start(getActivity(), AboutActivity.class);
    }

    /**
     * 我的勋章
     */
    @OnClick(R.id.layoutMedal)
    public void toMeal(){
        // Medals open only when neither isReady() nor syncing holds.
        if (AppApplication.getInstance().isReady() || AppApplication.syncing) {
            showToast(getContext().getResources().getString(R.string.server_sync_data));
        } else {
            IntentUtil.start(getActivity(), MedalActivity.class);
        }
    }
}
