// Stand-in for Android-PickerView's OptionsPickerView: up to three plain NumberPicker wheels below
// the custom layout, in a dialog or in the decor view; returnData() reports the chosen options.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private final LinearLayout root;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final List<?>[] items = new List<?>[3];
    private Dialog dialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        options = builder;
        root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        LinearLayout row = new LinearLayout(builder.context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(builder.context);
            wheels[i].setWrapSelectorWheel(builder.cyclic);
            if (builder.textSize > 0) {
                wheels[i].setTextSize(builder.textSize * builder.context.getResources().getDisplayMetrics().scaledDensity);
            }
            if (builder.textColorCenter != 0) {
                wheels[i].setTextColor(builder.textColorCenter);
            }
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged());
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(row);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<?> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<?> options2Items, List<?> options3Items) {
        items[0] = options1Items;
        items[1] = options2Items;
        items[2] = options3Items;
        setSelectOptions(options.option1, options.option2, options.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] sel = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            fill(i);
            wheels[i].setValue(Math.max(0, Math.min(sel[i], wheels[i].getMaxValue())));
        }
    }

    private List<?> column(int i) {
        List<?> list = items[i];
        if (i > 0 && list != null && !list.isEmpty() && list.get(0) instanceof List) {
            int parentIndex = wheels[i - 1].getValue();
            return parentIndex < list.size() ? (List<?>) list.get(parentIndex) : null;
        }
        return list;
    }

    private void fill(int i) {
        List<?> list = column(i);
        int n = list == null ? 0 : list.size();
        String[] texts = new String[Math.max(1, n)];
        texts[0] = "";
        for (int k = 0; k < n; k++) {
            // Labels come from String.valueOf; the library shows getPickerViewText() for items
            // implementing IPickerViewData.
            texts[k] = String.valueOf(list.get(k));
        }
        wheels[i].setDisplayedValues(null);
        wheels[i].setMinValue(0);
        wheels[i].setMaxValue(texts.length - 1);
        wheels[i].setDisplayedValues(texts);
        wheels[i].setVisibility(n == 0 ? View.GONE : View.VISIBLE);
    }

    private void onWheelChanged() {
        for (int i = 1; i < 3; i++) {
            if (items[i] != null && !items[i].isEmpty() && items[i].get(0) instanceof List) {
                int v = wheels[i].getValue();
                fill(i);
                wheels[i].setValue(Math.min(v, wheels[i].getMaxValue()));
            }
        }
        if (options.changeListener != null) {
            options.changeListener.onOptionsSelectChanged(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
        }
    }

    public void returnData() {
        if (options.selectListener != null) {
            // Passes the picker's root view; the library passes the view given to show(View,
            // boolean), which show ignores here along with the animation flag.
            options.selectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), root);
        }
    }

    /**
     * Acts only on a dialog made by an earlier show(); otherwise nothing happens, whereas the
     * library sets back-key handling on its root view.
     */
    public void setKeyBackCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void show(View v, boolean withAnim) {
        show();
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (options.isDialog || !(options.decorView != null || options.context instanceof Activity)) {
            if (dialog == null) {
                dialog = new Dialog(options.context);
                dialog.setCanceledOnTouchOutside(options.cancelable);
                dialog.setContentView(root);
            }
            dialog.show();
            return;
        }
        ViewGroup parent = options.decorView != null ? options.decorView
                : ((Activity) options.context).getWindow().getDecorView().findViewById(android.R.id.content);
        if (parent instanceof FrameLayout) {
            parent.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            parent.addView(root);
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : root.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
