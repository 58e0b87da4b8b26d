/*
 * Screen that collects an email address and, once it passes validation, opens RegisterNewActivity
 * with that address. The Next button is greyed out and not clickable while the field is empty or
 * holds only spaces. A username passed in the starting intent pre-fills the field and enables the
 * button.
 */
package com.valvavia.android.ui.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.util.DataVaildUtil;

public class VerificationEmailActivity extends BaseActivity {


    /**
     * Filled by ButterKnife when the activity is bound, so it is null until then.
     */
    @BindView(R.id.et_username)
    public EditText et_username;
    @BindView(R.id.btnNext)
    public Button btnNext;


    public String username;

    @Override
    public int getLayoutId() {
        return R.layout.activity_veri_email;
    }

    @Override
    public void initViews() {
        super.initViews();

        // The "username" extra is optional. If it is absent or empty, the button starts disabled.
        username = getIntent().getStringExtra("username");
        if (!TextUtils.isEmpty(username)) {
            et_username.setText(username);
            btnNext.setClickable(true);
            btnNext.setBackgroundResource(R.drawable.btn_submit_bg);
        }else{
            btnNext.setClickable(false);
            btnNext.setBackgroundResource(R.drawable.btn_submit_normle);
        }
        // backgroundView belongs to BaseActivity and is hidden on this screen.
        backgroundView.setVisibility(View.GONE);
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means a field of only spaces still disables the button. The enabled
                // look (btn_submit_bg) and the disabled look (btn_submit_normle) always change
                // together with clickability.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    btnNext.setClickable(false);
                    btnNext.setBackgroundResource(R.drawable.btn_submit_normle);
                } else {
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.btn_submit_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @OnClick(R.id.btnNext)
    public void btnNext() {
        // This tests the untrimmed text, so text made only of spaces gets past here and is handed
        // to checkEmail as an empty string after trimming.
        if (TextUtils.isEmpty(et_username.getText().toString()))
            return;

        if (DataVaildUtil.checkEmail(this, et_username.getText().toString().trim())) {
            Intent intent=new Intent(this, RegisterNewActivity.class);
            intent.putExtra("email",et_username.getText().toString().trim());
            // Both extras carry fixed marker values. Only their presence tells the next screen
            // which flow it came from.
            intent.putExtra("yanzheng","yanzheng");
            intent.putExtra("info","info");
            startActivity(intent);
            // Zero for both animations, so the switch to the next screen happens with no
            // transition.
            overridePendingTransition(0,0);

        }



    }


}
