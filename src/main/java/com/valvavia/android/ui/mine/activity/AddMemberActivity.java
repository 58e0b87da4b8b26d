/*
 * Collects a new member's details into one UserBean that the pickers, the avatar upload and save
 * all write to. Each picker callback updates that bean and then calls showMember to redraw every
 * field from it. The avatar path runs choosePhoto, then pickPhoto, then uploadPhoto, and the
 * presenter later calls onAvatarUploaded, which stores the url on the bean. save checks the name,
 * copies the unit of the logged-in user and sends the bean. The result code then picks the toast,
 * and the activity closes on success.
 */
package com.valvavia.android.ui.mine.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.app.Constants;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.mine.MemberAddPresenter;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.image.BitmapUtil;
import com.valvavia.android.views.gallery.ImagePickerActivity;
import com.valvavia.android.views.gallery.SelectOptions;

import java.io.File;

import app.ui.mvp.contract.mine.MemberAddView;

/**
 * Adds a family member: avatar, name, gender, birthday, height and weight, sent to the server.
 */
public class AddMemberActivity extends BaseMvpActivity<MemberAddPresenter> implements MemberAddView {
    @BindView(R.id.ivHeader)
    public ImageView ivHeader;
    @BindView(R.id.etUserName)
    public EditText etUserName;
    @BindView(R.id.tvSex)
    public TextView tvSex;
    @BindView(R.id.tvBirthday)
    public TextView tvBirthday;
    @BindView(R.id.tvHeight)
    public TextView tvHeight;
    @BindView(R.id.tvWeight)
    public TextView tvWeight;

    /**
     * The only form state: the screen reads from this bean and everything writes to it, so fields
     * never hold values of their own.
     */
    public UserBean member = new UserBean();
    public Dialog photoDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.add_member));
        // Starting values, so every picker opens at a sensible selection and showMember has
        // something to show before the user touches anything.
        member.setGender(0);
        member.setYear(1990);
        member.setMonth(1);
        member.setDay(1);
        member.setHeight(170);
        member.setWeight(60);
        showMember();
    }

    public final void showMember() {
        // Any gender other than Constants.MALE, including the default 0 if that differs from MALE,
        // is shown as the girl label.
        tvSex.setText(member.getGender() == Constants.MALE ? getResources().getString(R.string.person_sex_boy) : getResources().getString(R.string.person_sex_girl));
        tvBirthday.setText(DateUtil.joinDate(member.getYear(), member.getMonth(), member.getDay(), "-"));
        tvHeight.setText(member.getHeight() + " cm");
        // The weight is truncated for display, so 60.9 shows as "60 kg".
        tvWeight.setText((int) member.getWeight() + " kg");
    }

    @OnClick({R.id.ivHeader, R.id.rlSex, R.id.rlBirthDay, R.id.rlHeight, R.id.rlWeight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivHeader:
                choosePhoto();
                break;
            case R.id.rlSex:
                // Only the first callback value is used; the other two are ignored.
                DialogHelperNew.showSexPicker(this, member.getGender(), (sex, d1, d2) -> {
                    member.setGender(sex);
                    showMember();
                });
                break;
            case R.id.rlBirthDay:
                // The current year, month and day go in as the picker's starting selection, in
                // that order.
                DialogHelperNew.showBirthdayPicker(this, new int[]{member.getYear(), member.getMonth(), member.getDay()}, (year, month, day) -> {
                    member.setYear(year);
                    member.setMonth(month);
                    member.setDay(day);
                    showMember();
                });
                break;
            case R.id.rlHeight:
                DialogHelperNew.showHeightPicker(this, member.getHeight(), (cm, d1, d2) -> {
                    member.setHeight(cm);
                    showMember();
                });
                break;
            case R.id.rlWeight:
                // The picker starts from the weight truncated to an int, and the whole kilograms
                // it returns are stored back as a float.
                DialogHelperNew.showWeightPicker(this, (int) member.getWeight(), (kg, d1, d2) -> {
                    member.setWeight((float) kg);
                    showMember();
                });
                break;
        }
    }

    public final void choosePhoto() {
        // Listeners are attached after the dialog is shown, looking up its buttons by id inside
        // the dialog's own layout.
        photoDialog = DialogHelperNew.showPhotoDialog(this);
        photoDialog.findViewById(R.id.tv_takePhoto).setOnClickListener(v -> pickPhoto(true));
        photoDialog.findViewById(R.id.tv_choose_photo).setOnClickListener(v -> pickPhoto(false));
        photoDialog.findViewById(R.id.cancle).setOnClickListener(v -> photoDialog.dismiss());
    }

    private void pickPhoto(boolean camera) {
        // Dismissed first so the dialog does not stay behind the picker screen.
        photoDialog.dismiss();
        ImagePickerActivity.show(this, new SelectOptions.Builder()
                .showCamera(camera)
                .setMaxCount(1)
                .setCallback(paths -> uploadPhoto(paths[0]))
                .build());
    }

    private void uploadPhoto(String path) {
        // The timestamp gives each upload its own cache file, so a later pick does not overwrite
        // an earlier file.
        File file = new File(getCacheDir(), "member_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // If the image cannot be decoded or compressed, the method returns quietly before
        // showLoading, so no spinner is left open.
        if (bitmap == null || !BitmapUtil.compressToFile(bitmap, file, Bitmap.CompressFormat.JPEG, 80, true)) {
            return;
        }
        showLoading();
        presenter.uploadAvatar(file, 1);
    }

    @OnClick(R.id.btnSave)
    public void save() {
        String name = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(getResources().getString(R.string.input_username));
            return;
        }
        member.setUserName(name);
        // The unit of measure is copied from the logged-in user instead of being chosen on this
        // screen.
        member.setUnit(AppApplication.getInstance().getUserBean().getUnit());
        // The avatar url is included only if onAvatarUploaded has already run; otherwise the
        // member is sent without one.
        presenter.addMember(member);
    }

    @Override
    public void onAddMemberResult(int code, UserBean userBean) {
        // 0 means saved and closes the screen, 12 shows the family-limit message, and any other
        // code is a generic failure that keeps the form open.
        if (code == 0) {
            showToast(getResources().getString(R.string.save_success));
            finish();
        } else if (code == 12) {
            showToast(getResources().getString(R.string.family_limit));
        } else {
            showToast(getResources().getString(R.string.save_fail));
        }
    }

    @Override
    public void onAvatarUploaded(String url) {
        // An empty url is ignored, so the bean and the image keep their previous values.
        if (!TextUtils.isEmpty(url)) {
            member.setHeaderUrl(url);
            getImageLoadUtil().placeholder(R.mipmap.default_header).error(R.mipmap.default_header).load(this, ivHeader, url);
        }
    }
}
