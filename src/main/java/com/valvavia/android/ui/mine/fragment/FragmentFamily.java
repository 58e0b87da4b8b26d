/*
 * Runs the family screen, which shows pending guardian invitations, the guardians and the wards,
 * each in its own RecyclerView. The lists load on setup, on pull-down refresh, each time the
 * fragment becomes visible and after every presenter result. The presenter hands data back through
 * showInvitedGuardians and showMemberList, which rebuild the adapters, and item clicks return
 * through the listener interfaces the fragment implements. A member's settings icon opens a popup
 * whose one action depends on the family user type, and every such action asks for confirmation
 * first. Tapping another member who has a token switches the whole app session to that member, and
 * inviting a guardian opens a QR scanner once the camera and storage or media permissions are
 * held.
 */
package com.valvavia.android.ui.mine.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.base.BaseMvpFragment;
import com.valvavia.android.greendao.gen.WeightTargerDataDao;
import com.valvavia.android.model.bean.InvitedBean;
import com.valvavia.android.model.bean.MemberList;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.mine.MemberPresenter;
import com.valvavia.android.ui.ecg.activity.WebViewEcgActivity;
import com.valvavia.android.ui.main.activity.MainActivityNew;
import com.valvavia.android.ui.main.activity.ScanQrCodeActivity;
import com.valvavia.android.ui.main.bean.WeightTargerData;
import com.valvavia.android.ui.main.fragment.MainFragmentNew;
import com.valvavia.android.ui.mine.activity.AddMemberActivity;
import com.valvavia.android.ui.mine.adapter.InvitedGuarDianAdapter;
import com.valvavia.android.ui.mine.adapter.MemberAdapter;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.PermissionUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.UnitUtil;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.views.popupwindow.SmartPopupWindow;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import common.ui.widget.list.helper.views.RefreshHeaderView;
import common.app.support.util.ble.core.BleUuids;
import app.ui.mvp.contract.mine.MemberView;

/**
 * Acts as the click listener for the invitation adapter's child buttons and for both member
 * adapters, and as the refresh layout's delegate. The presenter field comes from BaseMvpFragment.
 */
@SuppressLint("NonConstantResourceId")
public class FragmentFamily extends BaseMvpFragment<MemberPresenter> implements MemberView,
        BaseAdapter.OnItemLongClickListener,
        BaseAdapter.OnItemChildClickListener,
        MemberAdapter.OnItemClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Replaced by reference whenever a non-empty invitation list arrives. onItemChildClick indexes
     * into it by adapter position, so it must stay the same list the invitation adapter was built
     * with.
     */
    public List<InvitedBean> invitations = new ArrayList<>();
    public InvitedGuarDianAdapter invitationAdapter;

    public List<UserBean> guardians = new ArrayList<>();
    /**
     * Created only in showMemberList. switchToMember and restoreCurrentUser call it without a null
     * check, so they rely on a member list having loaded first.
     */
    public MemberAdapter guardianAdapter;
    public List<UserBean> members = new ArrayList<>();
    /**
     * Stays null until a non-empty ward list arrives, so callers check it for null. An empty list
     * later hides the section but does not reset this field.
     */
    public MemberAdapter memberAdapter;
    /**
     * Holds the latest popup from showFamilyPopup so that each confirm method can dismiss it
     * before opening its dialog.
     */
    public SmartPopupWindow popupWindow;

    @BindView(R.id.layoutInvitation)
    public LinearLayout layoutInvitation;
    @BindView(R.id.recyclerViewInvitation)
    public RecyclerView recyclerViewInvitation;

    @BindView(R.id.layoutGuardian)
    public LinearLayout layoutGuardian;
    @BindView(R.id.recyclerViewGuardian)
    public RecyclerView recyclerViewGuardian;

    @BindView(R.id.layoutMember)
    public LinearLayout layoutMember;
    @BindView(R.id.recyclerViewMember)
    public RecyclerView recyclerViewMember;
    @BindView(R.id.layoutData)
    public BGARefreshLayout layoutData;
    @BindView(R.id.btnAddMember)
    public Button btnAddMember;

    /**
     * onActivityResult reopens the scanner only for this code. The runtime permission request
     * itself uses 100.
     */
    public final int requestCode = 1000;
    /**
     * Used at API 32 and below. Newer versions request the media permissions built in
     * requestStoragePermission.
     */
    public String[] storagePermissions = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.btnInviteGuardian)
    public Button btnInviteGuardian;

    /**
     * Assigned only when scanQrCodeWithPermission shows the rationale dialog. Both of that
     * dialog's button handlers dismiss it.
     */
    public Dialog permissionDialog;

    /**
     * Positive button of the rationale dialog. It issues the permission request and then closes
     * the dialog.
     */
    private void requestStoragePermission(View view) {
        String[] mMediaPermissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, //图片
                Manifest.permission.READ_MEDIA_AUDIO, //音频
                Manifest.permission.READ_MEDIA_VIDEO};  //视频

        // Above API 32, media read permissions replace the storage permissions. Both branches
        // request with code 100, on whose grant onPermissionGranted opens the scanner.
        if (Build.VERSION.SDK_INT > 32) {
            PermissionUtil.requestPermissions(this, 100, mMediaPermissions);
        } else {

            PermissionUtil.requestPermissions(this, 100,
                    storagePermissions);
        }
        permissionDialog.dismiss();
    }

    /**
     * Negative button of the same dialog. It only closes it, so the scanner is not opened.
     */
    private void cancelPermissionDialog(View view) {
        permissionDialog.dismiss();

    }

    /**
     * Confirm handler for switching the session to another member. It puts the member's id into
     * the current user bean and redraws both lists, then wipes local health data and converts the
     * member's body values. Next it stores the token, device and user info and reopens the
     * database session. Finally it stops Bluetooth notifications, scanning and the connection, and
     * restarts MainActivityNew. While a device connection is in progress it only shows a toast.
     */
    private void switchToMember(UserBean oldUser, UserBean member, View view) {

        if (AppApplication.connectingOrno) {
            ToastUtil.showAppToast(getActivity().getString(R.string.device_connecting));
        } else {
            oldUser.setUserId(member.getUserId());
            AppApplication.getInstance().setUserBean(oldUser);
            if (memberAdapter != null) {
                memberAdapter.notifyDataSetChanged();
            }
            guardianAdapter.notifyDataSetChanged();
            clearLocalHealthData();
            member.setHeightLb(UnitUtil.cmToInches(member.getHeight()));
            // Example: a stored weight of 650 gives kgToPounds(65.0), and then the weight itself
            // becomes 65.0.
            member.setWeightLb(UnitUtil.kgToPounds(member.getWeight() / 10.0f));
            member.setUnit(oldUser.getUnit());
            // The server weight is divided by ten here; the pound weight above is computed from
            // the same scaled value.
            member.setWeight(member.getWeight() / 10.0f);
            // The weight target is reset to the already-scaled weight, in kilograms and in pounds.
            // These two lines must stay after the division.
            member.setWeightTarger(member.getWeight());
            member.setWeightTargerLb(UnitUtil.kgToPounds(member.getWeight()));

            // When the member has no device, the stored macAddress entry is left as it was.
            if (member.getDevice() != null) {
                SharePreferenceUtils.putString(getContext(), "macAddress", member.getDevice().mDeviceAddress);
            }
            SharePreferenceUtils.putInt(getContext(), "familyUserType", member.getFamilyUserType());
            Log.d("FF5433", "oldUser.getUnit():" + oldUser.getUnit() + "切换成员:" + member.getUserId());

            // Marks the app as logged in under the member's token.
            SharePreferenceUtils.putBoolean(getContext(), "IS_LOGIN_STATE", true);
            SharePreferenceUtils.putString(getContext(), "USER_TOKEN", member.getToken());
            // Replaces the temporary bean set above with the member itself. initDaoSession is
            // called only after the new user bean is in place.
            AppApplication.getInstance().setUserBean(member);
            SPHelper.saveUserInfo(member);
            AppApplication.getInstance().initDaoSession();
            AppApplication.currentDevice = member.getDevice();
            // A device is saved only when it has a non-empty name. Otherwise the stored device is
            // cleared by saving null.
            if (member.getDevice() != null && !TextUtils.isEmpty(member.getDevice().mDeviceName)) {
                SPHelper.saveBleDevice(member.getDevice(), 32);
                Log.d("FF543f3", "11111111:" + member.getDevice().mDeviceName);
                SharePreferenceUtils.putString(getContext(), "bleName", member.getDevice().mDeviceName);
                SharePreferenceUtils.putString(getContext(), "bleAddress", member.getDevice().mDeviceAddress);
            } else {
                SPHelper.saveBleDevice(null, 33);
                Log.d("FF543f3", "222222222");
            }
            /**清除机型数据*/
            SPHelper.saveDeviceModel(null, getContext());

            /**清除升级字段*/
            SPHelper.saveDeviceUpdate(null);
            /**清除消息*/
            SPHelper.saveNotice(null, getContext());

            // 删除本地菜单数据
            AppApplication.getInstance().getDaoSession().getMainMenuSetDao().deleteAll();
            //取消一下监听
            BluetoothLe.getDefault().enableNotifyWithUuids(17, false, BleUuids.factoryServiceUUID,
                    new UUID[]{BleUuids.factoryUUID});
            BluetoothLe.getDefault().enableNotifyWithUuids(17, false, BleUuids.barServiceUUID,
                    new UUID[]{BleUuids.barUUID});
            // Scanning and the connection of the previous member's device are stopped before the
            // restart.
            BluetoothLe.getDefault().stopScan();
            BluetoothLe.getDefault().disconnect(6);
            // Repeats the sync-time reset done in clearLocalHealthData, here on the activity
            // context, right before the restart.
            SharePreferenceUtils.putLong(getActivity(), "LAST_SYNCH_TIME", 0L);
            // Clears the task so no screen built for the previous member stays on the back stack.
            IntentUtil.startActivityClearTask(getActivity(), MainActivityNew.class);

            AppApplication.recordWeight = 0.0f;
        }

    }

    /**
     * Cancel handler of the switch dialog. It writes back the user id that onItemClick captured
     * before the dialog opened, then redraws the lists.
     */
    private void restoreCurrentUser(UserBean oldUser, String currentTargetUserId, View v) {
        oldUser.setUserId(currentTargetUserId);
        AppApplication.getInstance().setUserBean(oldUser);
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
        guardianAdapter.notifyDataSetChanged();
    }

    /**
     * Closes the settings popup and then asks for confirmation. Only the positive button reaches
     * the presenter, and the negative lambda does nothing.
     */
    private void confirmRemoveGuardian(UserBean userBean, View view) {
        popupWindow.dismiss();
        DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.remove_guardian_ask),
                getResources().getString(R.string.remove_guardian_tips), getResources().getString(R.string.dialog_sure),
                v -> removeGuardian(userBean, v), v -> {
                });
    }

    /**
     * The presenter receives only the member's user id.
     */
    private void removeMember(UserBean userBean, View view) {
        presenter.removeMember(userBean.getUserId());
    }

    /**
     * Same flow as confirmRemoveGuardian, but with no explanatory text in the dialog.
     */
    private void confirmRemoveMember(UserBean userBean, View view) {
        popupWindow.dismiss();
        DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.remove_member_ask), "",
                getResources().getString(R.string.dialog_sure),
                v -> removeMember(userBean, v), v -> {
                });
    }

    private void leaveFamily(View view) {
        presenter.leaveFamily();
    }

    /**
     * Closes the popup, then confirms before the presenter is asked to leave the family.
     */
    private void confirmLeaveFamily(View view) {
        popupWindow.dismiss();
        DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.leave_family_ask),
                getResources().getString(R.string.leave_family_tips), getResources().getString(R.string.dialog_sure),
                v -> leaveFamily(v), v -> {
                });
    }

    private void removeGuardian(UserBean userBean, View view) {
        presenter.removeGuardian(userBean.getUserId());
    }

    /**
     * Filled only in onRequestResult for code 20, with the local weight-target rows that are about
     * to be deleted.
     */
    public List<WeightTargerData> weightTargerDataList;

    /**
     * Stops the refresh indicator, then checks that the signed-in user's id appears among either
     * guardians or wards. If it does not, the app logs out with the removed-member message.
     * Otherwise the guardian adapter is rebuilt every time, and the ward section appears only when
     * wards exist. Example: an id found only among wards still counts, because both loops set the
     * same flag.
     */
    @Override
    public void showMemberList(MemberList memberList) {
        layoutData.endRefreshing(16);
        guardians = memberList.getGuardians();
        members = memberList.getWards();

        Log.d("FF543f3", "成员数据:" + (members == null ? 0 : members.size()));
        Log.d("FF543f3", "监护人数据:" + (guardians == null ? 0 : guardians.size()));
        UserBean oldUser = AppApplication.getInstance().getUserBean();
        boolean inFamily = false;
        // Each loop stops at its first match. The ward loop still runs after a guardian match,
        // which does not change the result.
        for (UserBean userBean : guardians) {
            if (userBean.getUserId().equals(oldUser.getUserId())) {
                inFamily = true;
                break;
            }
        }
        for (UserBean userBean : members) {
            if (userBean.getUserId().equals(oldUser.getUserId())) {
                inFamily = true;
                break;
            }
        }
        if (!inFamily) {
            AppApplication.logout(getResources().getString(R.string.member_remove_login));
        } else {

            layoutGuardian.setVisibility(View.VISIBLE);
            guardianAdapter = new MemberAdapter(getActivity(), guardians);
            guardianAdapter.setOnItemClickListener(this);
            recyclerViewGuardian.setAdapter(guardianAdapter);

            // A null or empty ward list hides the section.
            if (members != null && members.size() != 0) {
                layoutMember.setVisibility(View.VISIBLE);
                memberAdapter = new MemberAdapter(getActivity(), members);
                memberAdapter.setOnItemClickListener(this);
                recyclerViewMember.setAdapter(memberAdapter);
            } else {
                layoutMember.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_family;
    }

    /**
     * Turning off change animations keeps notifyDataSetChanged, called after a member switch, from
     * crossfading item views. After that come the layout managers, the pull-to-refresh header with
     * a transparent background, both loads and the loading indicator.
     */
    @Override
    public void initData() {
        super.initData();

        ((SimpleItemAnimator) recyclerViewGuardian.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) recyclerViewInvitation.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) recyclerViewMember.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerViewInvitation.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewGuardian.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewMember.setLayoutManager(new LinearLayoutManager(getActivity()));

        layoutData.setDelegate(this);
        RefreshHeaderView refreshHeaderView = new RefreshHeaderView(getActivity(), false);
        refreshHeaderView.setPullDownText(getResources().getString(R.string.pull_to_refresh_pull_label));
        refreshHeaderView.setReleaseText(getResources().getString(R.string.pull_to_refresh_release_label));
        refreshHeaderView.setBackgroundColor(0);
        layoutData.setRefreshViewHolder(refreshHeaderView);

        presenter.loadInvitedGuardians();
        presenter.loadMemberList();
        showLoading();
    }

    /**
     * Reloads both lists every time the fragment becomes visible, so they reflect changes made on
     * other screens.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        presenter.loadInvitedGuardians();
        presenter.loadMemberList();
    }

    /**
     * Opens the scanner at once with type 1 when the scan permissions are already held. Otherwise
     * it shows a rationale dialog whose buttons lead to requestStoragePermission or
     * cancelPermissionDialog, and keeps that dialog in permissionDialog.
     */
    public final void scanQrCodeWithPermission() {
        if (PermissionUtil.hasScanPermissions(getActivity())) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            IntentUtil.startActivityWithBundle(getActivity(), ScanQrCodeActivity.class, bundle);
        } else {
            permissionDialog = DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.storage_permission_des),
                    getResources().getString(R.string.storage_permission_content),
                    getResources().getString(R.string.permisson_location_open),
                    v -> requestStoragePermission(v), v -> cancelPermissionDialog(v));
        }
    }

    /**
     * Deletes every row of each listed health table in the DAO session open at the time.
     * switchToMember calls it before initDaoSession. It then resets the water goal to 1800, the
     * sync time to 0, the step update time to empty, and the heart and oxygen values to 0. It
     * clears the cached current heart rate and posts event code 1007.
     */
    public final void clearLocalHealthData() {

        AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getECGItemInfoDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthActivityDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthSportDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthSportItemDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthSleepItemDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthSleepDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthHeartRateDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthGpsItemDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getTempDayInfoDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getTempInfoDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthBloodDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getHealthBloodItemDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getWomenHealthBeanDao().deleteAll();
        AppApplication.getInstance().getDaoSession().getPreMenstrualDao().deleteAll();


        SPHelper.saveWaterGoal(1800);
        EventBusHelper.postCodeMessage(1007);
        SharePreferenceUtils.putLong(AppApplication.getInstance(), "LAST_SYNCH_TIME", 0L);
        SharePreferenceUtils.putString(AppApplication.getAppContext(), "update_time_step", "");
        SharePreferenceUtils.putInt(AppApplication.getAppContext(), "heartValue", 0);
        SharePreferenceUtils.putInt(AppApplication.getAppContext(), "oxygen_value", 0);
        MainFragmentNew.currentHeartRate = null;
    }

    /**
     * Reloads both lists. Each display callback ends the refresh, so the indicator stops once
     * either result arrives.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout, int status_type) {
        presenter.loadInvitedGuardians();
        presenter.loadMemberList();
    }

    /**
     * Returning false declines load-more, so only pull-down refresh is used.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onPermissionGranted(int requsetCode) {
        super.onPermissionGranted(requsetCode);
        // The scanner opens for requestCode 1000 and for the runtime request's code 100.
        if (requsetCode == requestCode || requsetCode == 100) {
            // Same bundle as scanQrCodeWithPermission, so the scanner receives type 1 by either
            // path.
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            IntentUtil.startActivityWithBundle(getActivity(), ScanQrCodeActivity.class, bundle);
        }
    }


    /**
     * Blocked with a toast while a device connection is in progress, like the invite and switch
     * actions.
     */
    @OnClick({R.id.btnAddMember})
    public void addMember() {
        if (AppApplication.connectingOrno) {
            ToastUtil.showAppToast(getActivity().getString(R.string.device_connecting));
        } else {
            IntentUtil.startActivity(getActivity(), AddMemberActivity.class);
        }
    }

    @Override
    public void onItemLongClick(View itemView, int position) {

    }

    /**
     * Shows a message for codes 17, 18 and 20, and for 20 also deletes every local weight-target
     * row. Every code, listed or not, ends by reloading both lists.
     */
    @Override
    public void onRequestResult(int code) {

        if (code == 17) {
            //已过期
            showToast(getResources().getString(R.string.failed_expired_17));

        } else if (code == 18) {
            showToast(getResources().getString(R.string.failed_expired_18));
        } else if (code == 20) {
            //成员被移除
            showToast(getResources().getString(R.string.member_removed));
            // 删除本地体重目标数据
            AbstractDao<WeightTargerData, Long> weightData = AppApplication.getInstance().getDaoSession().getWeightTargerDataDao();
            // Rows are read in id order and deleted one at a time by key. An empty table skips the
            // loop.
            weightTargerDataList = weightData.queryBuilder().orderAsc(WeightTargerDataDao.Properties.Id).list();
            if (weightTargerDataList !=null && weightTargerDataList.size() > 0) {
                for (int i = 0; i < weightTargerDataList.size(); i++) {
                    weightData.deleteByKey(weightTargerDataList.get(i).getId());
                }
            }

        }
        presenter.loadInvitedGuardians();
        presenter.loadMemberList();
    }

    @OnClick({R.id.btnInviteGuardian})
    public void inviteGuardian() {
        if (AppApplication.connectingOrno) {
            ToastUtil.showAppToast(getActivity().getString(R.string.device_connecting));
        } else {
            // The empty branch drops taps that count as fast double clicks.
            if (ButtonUtils.isFastDoubleClick(R.id.btnInviteGuardian)) {
                // 防止重复点击
            } else {
                scanQrCodeWithPermission();
            }

        }
    }

    /**
     * Maps the tapped button to a reply value: inviterYes sends 1, inviterNo sends 2, and any
     * other child id sends 0. The position indexes invitations.
     */
    @Override
    public void onItemChildClick(View itemView, int position) {
        InvitedBean invited = invitations.get(position);
        int replyType = 0;
        switch (itemView.getId()) {
            case R.id.inviterYes:
                replyType = 1;
                break;
            case R.id.inviterNo:
                replyType = 2;
                break;
        }
        presenter.replyGuardian(invited.getMid(), replyType);
    }

    /**
     * A null or empty list hides the section but leaves invitations and the old adapter as they
     * were.
     */
    @Override
    public void showInvitedGuardians(List<InvitedBean> invitedBeanList) {
        layoutData.endRefreshing(15);
        if (invitedBeanList == null || invitedBeanList.size() == 0) {
            layoutInvitation.setVisibility(View.GONE);
        } else {
            layoutInvitation.setVisibility(View.VISIBLE);
            invitations = invitedBeanList;
            invitationAdapter = new InvitedGuarDianAdapter(getActivity(), invitations);
            invitationAdapter.setOnItemChildClickListener(this);
            recyclerViewInvitation.setAdapter(invitationAdapter);
        }
    }

    /**
     * Builds a new popup on every tap. Type 3 offers removing the member. Type 2 offers leaving
     * the family when the member's token equals the stored USER_TOKEN_BASE value, and removing the
     * guardian otherwise. Any other type leaves tvSet with its layout text and no click handler.
     */
    public final void showFamilyPopup(View view, UserBean userBean) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_family_set, null);
        popupWindow = SmartPopupWindow.Builder.build(getActivity(), popupView)
                .setAlpha(0.8f)
                .create();

        TextView tvSet = popupView.findViewById(R.id.tvSet);
        if (userBean.getFamilyUserType() == 3) {
            tvSet.setText(getResources().getString(R.string.remove_member));
            tvSet.setOnClickListener(v -> confirmRemoveMember(userBean, v));
        } else if (userBean.getFamilyUserType() == 2) {
            String tempBase = SharePreferenceUtils.getStringOr(getContext(), "USER_TOKEN_BASE", "");
            // A null token never matches, so such a guardian gets the remove option.
            if (userBean.getToken() != null && userBean.getToken().equals(tempBase)) {
                tvSet.setText(getResources().getString(R.string.leave_family));
                tvSet.setOnClickListener(v -> confirmLeaveFamily(v));
            } else {
                tvSet.setText(getResources().getString(R.string.remove_guardian));
                tvSet.setOnClickListener(v -> confirmRemoveGuardian(userBean, v));
            }

        }
        // Anchored to the tapped icon with an offset of minus 15 dp, converted to pixels.
        popupWindow.showAtAnchorView(view, 2, 4, -ScreenUtil.dp2px(15.0f), 0);
    }

    /**
     * Results without data are ignored. For code 1000 the scanner opens only if the scan
     * permissions and READ_EXTERNAL_STORAGE are now held. The parameter hides the field of the
     * same name, hence this.requestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (requestCode == this.requestCode) {
            if (PermissionUtil.hasScanPermissions(getActivity())
                    && PermissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                IntentUtil.startActivityWithBundle(getActivity(), ScanQrCodeActivity.class, bundle);
            }
        }

    }

    @OnClick({R.id.tvMore})
    public void toShowMore() {
        // Opens the web view screen with loadType 9.
        Bundle bundle = new Bundle();
        bundle.putInt("loadType", 9);
        IntentUtil.startActivityWithBundle(getActivity(), WebViewEcgActivity.class, bundle);
    }

    /**
     * Shared by the guardian and ward adapters. The settings icon opens the popup. A tap on the
     * row asks to switch account, except during a device connection, on the current user's own
     * row, or for a member without a token.
     */
    @Override
    public void onItemClick(View itemView, int position, UserBean userBean) {
        switch (itemView.getId()) {
            case R.id.ivSet:
                showFamilyPopup(itemView, userBean);
                break;
            case R.id.layoutItem:
                // 点击用户item区域，进行用户切换
                if (AppApplication.connectingOrno) {
                    ToastUtil.showAppToast(getActivity().getString(R.string.device_connecting));
                } else {
                    UserBean oldUser = AppApplication.getInstance().getUserBean();
                    // Captured before the dialog opens so that the cancel handler can write this
                    // id back.
                    String currentTargetUserId = oldUser.getUserId();
                    if (oldUser.getUserId().equals(userBean.getUserId()) || userBean.getToken() == null) {
                        break;
                    }
                    DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.switch_account),
                            "", getResources().getString(R.string.dialog_sure),
                            v -> switchToMember(oldUser, userBean, v),
                            v -> restoreCurrentUser(oldUser, currentTargetUserId, v));
                }

                break;
        }
    }
}
