/*
 * Shows two lists, pending invitations and family members, in a pull-to-refresh container, plus a
 * QR scan entry for adding family. initData, pull-to-refresh, refreshData and showFamilyCount each
 * request both lists from the presenter. showFamilyList and showInvitedList stop the refresh
 * indicator and rebind their list; when a list is empty they add one to emptyCount, so
 * updateEmptyState shows the no-data view only once both came back empty. Agree or reject on an
 * invitation sends replyInvitation with the invitation's mid and a reply type. ScanQrCodeActivity
 * opens with type 2 once permission is found, requested or granted through the settings page.
 */
package com.valvavia.android.ui.mine.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.base.BaseMvpFragment;
import com.valvavia.android.model.bean.FamilyBean;
import com.valvavia.android.model.bean.InvitedBean;
import com.valvavia.android.persenter.main.FarmilyHealthPresenter;
import com.valvavia.android.ui.ecg.activity.WebViewEcgActivity;
import com.valvavia.android.ui.main.activity.FamilyDetailActivity;
import com.valvavia.android.ui.main.activity.ScanQrCodeActivity;
import com.valvavia.android.ui.main.adapter.FamilyAdapter;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.PermissionUtil;

import recycler.adapter.listener.ItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

import common.ui.widget.list.helper.views.RefreshHeaderView;
import app.ui.main.page.mine.adapter.InviterAdapter;
import app.base.ui.contract.health.FamilyListView;

/**
 *
 * 家人健康
 */
public class FragmentFollow extends BaseMvpFragment<FarmilyHealthPresenter> implements FamilyListView, BaseAdapter.OnItemClickListener, BaseAdapter.OnItemViewClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, ItemChildClickListener {
    @BindView(R.id.layoutInvited)
    public LinearLayout layoutInvited;
    @BindView(R.id.layoutFamily)
    public LinearLayout layoutFamily;

    @BindView(R.id.invitedRecyclerView)
    public RecyclerView invitedRecyclerView;
    public InviterAdapter inviterAdapter;
    /**
     * Rows shown by inviterAdapter, replaced by each showInvitedList result (an empty result gives
     * a fresh empty list). onItemChildClick and onItemViewClick index into it, so it must stay the
     * list last passed to the adapter.
     */
    public List<InvitedBean> invitedList = new ArrayList<>();
    /**
     * Created anew for every non-empty family result in showFamilyList; stays null until the first
     * one arrives.
     */
    public FamilyAdapter familyAdapter;
    @BindView(R.id.familyRecyclerView)
    public RecyclerView familyRecyclerView;
    /**
     * Replaced by the list passed to showFamilyList when that list is non-empty; onItemClick reads
     * positions from it. An empty result leaves the previous list in place.
     */
    public List<FamilyBean> familyList = new ArrayList<>();

    /**
     * Pull-to-refresh container; its delegate callbacks onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore are implemented by this fragment.
     */
    @BindView(R.id.layoutData)
    public BGARefreshLayout layoutData;
    @BindView(R.id.layoutNotData)
    public RelativeLayout layoutNotData;
    @BindView(R.id.layoutTips)
    public LinearLayout layoutTips;

    //答复邀请类型 1-同意 2-拒绝
    public int replyType = 0;
    //扫码
    public String[] cameraPermissions = new String[]{android.Manifest.permission.CAMERA};
    /**
     * Last remind dialog shown by scanQrCode or onPermissionDenied; the dialog buttons dismiss
     * whichever one this field holds.
     */
    public Dialog permissionDialog;
    /**
     * Used on SDK levels above 32, where the READ_MEDIA_* permissions exist; older levels request
     * only cameraPermissions.
     */
    public  String[] storagePermissions =
            new String[]{
                    android.Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO,
            };

    //标记是否两种数据都没有
    public int emptyCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_health;
    }

    @Override
    public void initData() {
        super.initData();
        // Both lists stack vertically; the family adapter is attached later, when data arrives.
        invitedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        familyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Registers this fragment for the pull-down refresh and load-more callbacks.
        layoutData.setDelegate(this);
        RefreshHeaderView refreshViewHolder = new RefreshHeaderView(getActivity(), false);
        refreshViewHolder.setPullDownText(getResources().getString(R.string.pull_to_refresh_pull_label));
        refreshViewHolder.setReleaseText(getResources().getString(R.string.pull_to_refresh_release_label));
        // 0 is fully transparent ARGB, so the header shows whatever lies behind it.
        refreshViewHolder.setBackgroundColor(0);
        layoutData.setRefreshViewHolder(refreshViewHolder);
        // The invitation adapter is built once and reused; later results only swap its data
        // through setData.
        inviterAdapter = new InviterAdapter(invitedRecyclerView);
        inviterAdapter.setOnItemChildClickListener(this);
        inviterAdapter.setData(invitedList);
        invitedRecyclerView.setAdapter(inviterAdapter);

        // First load of both lists; emptyCount starts at its default of 0, so no reset is needed
        // here.
        presenter.loadFamilyList();
        presenter.loadInvitationList();
    }


    /**
     * 添加家人
     */
    @OnClick(R.id.btnScan)
    public void toScan() {
        scanQrCode();
    }

    /**
     * Request code for the app settings page opened by openAppSettings; onPermissionGranted also
     * checks it.
     */
    public final int settingsRequestCode = 1000;

    public final void scanQrCode() {
        // With permission already held, the scanner opens at once. Otherwise a remind dialog
        // explains why, and its confirm button sends the runtime request with code 100, whose
        // grant is handled in onPermissionGranted.
        if (PermissionUtil.hasStoragePermission(getActivity())) {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("type", 2);
            IntentUtil.start(getActivity(), ScanQrCodeActivity.class, bundle1);
        } else {
            permissionDialog = DialogHelperNew.showRemindDialog(getActivity(),
                    getResources().getString(R.string.storage_permission_des),
                    getResources().getString(R.string.storage_permission_content),
                    getResources().getString(R.string.permisson_location_open), v ->{
                        // Level 33 and above asks for the camera plus the three media permissions;
                        // below that, the camera alone. Either way the dialog is dismissed after
                        // the request is sent.
                        if (Build.VERSION.SDK_INT > 32) {
                            PermissionUtil.request(this, 100, storagePermissions);
                        }else{
                            PermissionUtil.request(this, 100, cameraPermissions);
                        };
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                        }
                    }, v -> {
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                        }
                    });
        }

    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        String[] permissions = new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        // shouldShowRequestPermissionRationale returns false for the camera when the user has
        // blocked further prompts, and also before any request. In that case a dialog offers to
        // open app settings instead of asking again.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
            permissionDialog = DialogHelperNew.showRemindDialog(getActivity(), getResources().getString(R.string.storage_permission_des),
                    getResources().getString(R.string.storage_permission_content), getResources().getString(R.string.permisson_location_open),
                    v -> openAppSettings(v), v -> onCancelSettings(v));
        }
    }

    /**
     * 打开应用设置
     */
    private void openAppSettings(View view) {
        // Opens this app's details page in system settings; the result returns to onActivityResult
        // under settingsRequestCode.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, settingsRequestCode);

    }

    /**
     * 取消权限申请
     */
    private void onCancelSettings(View view) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked. Whenever any started activity returns,
        // the scanner opens if storage permission is now held, which covers coming back from the
        // settings page.
        if (PermissionUtil.hasStoragePermission(getActivity())) {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("type", 2);
            IntentUtil.start(getActivity(), ScanQrCodeActivity.class, bundle1);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Code 1000 checks READ_EXTERNAL_STORAGE (this local array shadows the field of the same
        // name) and either opens the scanner or asks for the permission under code 2000. Codes
        // 2000 and 100 open the scanner directly; any other code does nothing.
        if (requestCode == settingsRequestCode) {
            String[] storagePermissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE};
            if (PermissionUtil.hasPermission(storagePermissions[0])) {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 2);
                IntentUtil.start(getActivity(), ScanQrCodeActivity.class, bundle1);
            } else {
                requestPermissions(storagePermissions, 2000);
            }
        } else if (requestCode == 2000 || requestCode == 100) {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("type", 2);
            IntentUtil.start(getActivity(), ScanQrCodeActivity.class, bundle1);
        }
    }

    /**
     * 更多
     */
    @OnClick({R.id.tvMore3, R.id.tvMore})
    public void toShowMore() {
        // Bound to both tvMore and tvMore3; opens the web page activity with loadType 6.
        Bundle bundle = new Bundle();
        bundle.putInt("loadType", 6);
        IntentUtil.start(getActivity(), WebViewEcgActivity.class, bundle);
    }



    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout, int index) {
        // The counter is reset before reloading because updateEmptyState tests for exactly 2.
        // After a round where both lists were empty the count is 2; without the reset, the next
        // empty result would make 3 and the no-data view would not appear.
        emptyCount = 0;
        presenter.loadFamilyList();
        presenter.loadInvitationList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more; each list loads in one request with no paging.
        return false;
    }

    /**
     * Same reload as a pull-down refresh, but without the gesture; public so other code can
     * trigger it.
     */
    public void refreshData() {
        emptyCount = 0;
        presenter.loadFamilyList();
        presenter.loadInvitationList();
    }

    @Override
    public void showFamilyList(List<FamilyBean> familyList) {
        // Stops the refresh indicator whichever way the result turns out.
        layoutData.endRefreshing(18);
        // Null and empty are treated alike: the family section hides and this result counts toward
        // the both-empty check.
        if (familyList == null || familyList.size() == 0) {
            layoutFamily.setVisibility(View.GONE);
            emptyCount++;
            updateEmptyState();
        } else {
            layoutNotData.setVisibility(View.GONE);
            layoutFamily.setVisibility(View.VISIBLE);
            // The field now points at the callback's list, so onItemClick positions match the new
            // adapter.
            this.familyList = familyList;

            familyAdapter = new FamilyAdapter(getActivity(), this.familyList);
            familyAdapter.setOnItemClickListener(this);
            familyRecyclerView.setAdapter(familyAdapter);
            layoutTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFamilyCount(int count) {
        // A count of exactly 16 shows the family-limit message; for every count, both lists are
        // then reloaded with the counter reset.
        if (count == 16) {
            showToast(getResources().getString(R.string.family_limit_other));
        }
        emptyCount = 0;
        //加载家人列表
        //加载邀请列表
        presenter.loadFamilyList();
        presenter.loadInvitationList();
    }


    /**
     * 加载数据为空的状态
     */
    public final void updateEmptyState() {
        //两种数据都没有，则显示默认值
        if (emptyCount == 2) {
            // Reached only after both callbacks since the last reset reported empty. For example,
            // an empty family list makes 1 and the tips stay visible; an empty invitation list
            // then makes 2 and the no-data view replaces the tips. A non-empty result in either
            // callback hides the no-data view again.
            layoutNotData.setVisibility(View.VISIBLE);
            layoutTips.setVisibility(View.GONE);
        } else {
            layoutTips.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // Position comes from familyAdapter, built on this same list, so the index matches the
        // tapped row.
        bundle.putSerializable("family", familyList.get(position));
        IntentUtil.start(getActivity(), FamilyDetailActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
        InvitedBean invitedBean = invitedList.get(position);
        // Chooses the reply from the tapped child: reject gives 2, agree gives 1. Any other child
        // id keeps the previous replyType (0 before the first tap) and the reply is still sent.
        switch (view.getId()) {
            case R.id.inviterNo://拒绝
                replyType = 2;
                break;
            case R.id.inviterYes://同意
                replyType = 1;
                break;
        }
        presenter.replyInvitation(invitedBean.getMid(), replyType);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // Same reply logic as onItemChildClick, reached through the BaseAdapter item-view
        // listener.
        InvitedBean invitedBean = invitedList.get(position);
        switch (view.getId()) {
            case R.id.inviterNo://拒绝
                replyType = 2;
                break;
            case R.id.inviterYes://同意
                replyType = 1;
                break;
        }
        presenter.replyInvitation(invitedBean.getMid(), replyType);
    }

    @Override
    public void showInvitedList(List<InvitedBean> familyList) {
        // The parameter holds invitations despite its name and shadows the familyList field, which
        // is left untouched here.
        layoutData.endRefreshing(17);
        if (familyList == null || familyList.size() == 0) {
            layoutInvited.setVisibility(View.GONE);
            // A fresh empty list replaces the old one so the adapter and the click handlers agree
            // on having no rows.
            this.invitedList = new ArrayList<>();
            inviterAdapter.setData(this.invitedList);
            emptyCount++;
            updateEmptyState();
        } else {
            layoutNotData.setVisibility(View.GONE);
            layoutInvited.setVisibility(View.VISIBLE);
            this.invitedList = familyList;
            inviterAdapter.setData(this.invitedList);
            layoutTips.setVisibility(View.VISIBLE);
        }
    }
}
