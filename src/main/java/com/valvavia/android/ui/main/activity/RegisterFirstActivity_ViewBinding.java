/*
 * Binds RegisterFirstActivity's views to its fields and routes their events to its methods under
 * Butter Knife's Unbinder contract. The constructor finds each required view, casts it into its
 * field, and wires the clear icon to imgClean, both text fields to textChanged, the next button to
 * nextActivity and the country row to changeCountry. The titles and agreement text only get
 * fields. Views and watchers are kept here so unbind can clear the fields and then detach exactly
 * those listeners.
 */
package com.valvavia.android.ui.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class RegisterFirstActivity_ViewBinding implements Unbinder{
    /**
     * Nulled by unbind; a second unbind finds it null and throws IllegalStateException.
     */
    public RegisterFirstActivity target;

    public View cleanView;
    public View usernameView;
    public TextWatcher usernameWatcher;
    public View passwordView;
    public TextWatcher passwordWatcher;
    public View nextView;
    public View countryView;

    public RegisterFirstActivity_ViewBinding(RegisterFirstActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one step, for views that get a field but no
        // listener.
        target.tv_choose_zero = Utils.findRequiredViewAsType(source, R.id.tv_choose_zero, "field 'tv_choose_zero'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgClean, "field 'imgClean' and method 'imgClean'");
        target.imgClean = Utils.castView(view, R.id.imgClean, "field 'imgClean'", ImageView.class);
        cleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.imgClean();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_username, "field 'et_username' and method 'textChanged'");
        target.et_username = Utils.castView(view, R.id.et_username, "field 'et_username'", EditText.class);
        usernameView = view;
        // textChanged therefore runs on every edit of either field, including edits made from code
        // such as the prefilled address or the space removal in initViews.
        usernameWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.textChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(usernameWatcher);
        view = Utils.findRequiredView(source, R.id.et_pwd, "field 'et_pwd' and method 'textChanged'");
        target.et_pwd = Utils.castView(view, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        passwordView = view;
        passwordWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.textChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(passwordWatcher);
        // The click listener stays attached; textChanged decides whether the button reacts by
        // toggling its clickable state.
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'nextActivity'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.nextActivity();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
        target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
        // The country row has no field, only a click binding, so unbind just detaches its
        // listener.
        view = Utils.findRequiredView(source, R.id.rela_country, "method 'changeCountry'");
        countryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeCountry();
            }
        });
    }

    @Override
    public void unbind() {
        // Fields are cleared first, then listeners are removed using the stored watcher instances,
        // since removeTextChangedListener needs the same object that was added.
        RegisterFirstActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_choose_zero = null;
        target.imgClean = null;
        target.et_username = null;
        target.et_pwd = null;
        target.btnNext = null;
        target.tv_title = null;
        target.tv_title2 = null;
        target.tv_xieyi = null;

        // Clearing each click listener drops that listener's reference to the former target along
        // with the stored view.
        cleanView.setOnClickListener(null);
        cleanView = null;
        ((TextView) usernameView).removeTextChangedListener(usernameWatcher);
        usernameWatcher = null;
        usernameView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
        passwordWatcher = null;
        passwordView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        countryView.setOnClickListener(null);
        countryView = null;
    }
}
