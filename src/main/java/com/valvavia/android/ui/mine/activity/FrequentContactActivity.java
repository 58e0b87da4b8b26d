/*
 * Shows the frequent-contacts screen, where a title-bar image switches edit mode on and off and a
 * button lets the user pick a phone contact to add. Neither action changes a list here. Each one
 * posts an EventBus message for other code to act on: 701 or 702 for edit mode, and 869 carrying
 * an SosInfo for a picked contact. ContactHelper is created in initViews and carries out the
 * picking. The last two overrides pass the activity's result and permission callbacks on to it.
 */
package com.valvavia.android.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.greendao.bean.UserInfoBean;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.util.EventBusHelper;

import java.util.Map;

import app.lib.core.helper.ContactHelper;

/**
 * desc   : 常用联系人
 */
public class FrequentContactActivity extends BaseActivity {

    @BindView(R.id.btnAddMember)
    public Button btnAddMember;

    public ContactHelper contactHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main2;
    }

    /**
     * Holds whether edit mode is on. Each tap on rightImage flips it, so taps alternate between
     * posting 701 with the confirm icon and 702 with the edit icon.
     */
    public boolean editing;

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.contacts));
        // Must be set here, because addMember and both forwarding overrides below use this
        // instance.
        contactHelper = new ContactHelper(this);
        rightImage.setImageDrawable(getResources().getDrawable(R.mipmap.bianji_contact));
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!editing) {
                    editing = true;
                    rightImage.setImageDrawable(getResources().getDrawable(R.mipmap.queding_contact));
                    EventBusHelper.postCodeMessage(701);
                }else {
                    editing = false;
                    rightImage.setImageDrawable(getResources().getDrawable(R.mipmap.bianji_contact));
                    EventBusHelper.postCodeMessage(702);
                }

            }
        });
    }

    @OnClick(R.id.btnAddMember)
    public void addMember() {
        // The picked contact arrives as a map keyed "name" and "phone". Both values are turned
        // into strings, packed into an SosInfo and posted with code 869.
        contactHelper.pickContact(new ContactHelper.Callback() {
            @Override
            public void onResult(Map<String, Object> contactsObject) {
                UserInfoBean.SosInfo sosInfo = new UserInfoBean.SosInfo();
                sosInfo.setPhonePerson(contactsObject.get("name").toString());
                sosInfo.setPhoneNum(contactsObject.get("phone").toString());
                EventBusHelper.postMessage(new BaseMessage<>(869, sosInfo));
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to ContactHelper after the base class has handled it, whatever
        // its request code.
        contactHelper.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are also forwarded after super, whatever their request code.
        contactHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
