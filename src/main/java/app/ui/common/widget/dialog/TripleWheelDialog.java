/*
 * Shows the same bottom, full-width picker layout as the two-wheel dialog, but confirm reports all
 * three wheels as int values, each the selected index plus its own offset. The constructor runs
 * initView, which looks up the views, so the getters return usable wheels and title right after
 * construction. Callers set the offsets and listener, directly or through setters, before the user
 * taps set.
 */
package app.ui.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.valvavia.android.R;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.views.wheel.NewWheelView;

public class TripleWheelDialog extends Dialog {
    public NewWheelView wheel1, wheel2, wheel3;
    public TextView titleView;
    public TripleWheelListener listener;
    /**
     * These offsets are public, and only firstOffset has a setter. The others default to 0, so
     * those wheels report raw indexes unless assigned.
     */
    public int firstOffset, secondOffset, thirdOffset;

    public NewWheelView getWheel2() {
        return wheel2;
    }

    public void setListener(TripleWheelListener listener) {
        this.listener = listener;
    }

    public TripleWheelDialog(Context context) {
        // The one-argument constructor fixes the dialog style to R.style.MyDialog.
        super(context, R.style.MyDialog);
        initView();
    }

    public void setFirstOffset(int firstOffset) {
        this.firstOffset = firstOffset;
    }

    public TripleWheelDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void initView() {
        setContentView(R.layout.dialog_wheelviews);
        getWindow().setGravity(Gravity.BOTTOM);
        this.setCancelable(true);
        getWindow().getAttributes().width = ScreenUtil.getScreenWidth(getContext());

        wheel1 = findViewById(R.id.wv_1);
        wheel2 = findViewById(R.id.wv_2);
        wheel3 = findViewById(R.id.wv_3);
        titleView = findViewById(R.id.tv_title1);
        findViewById(R.id.cancle).setOnClickListener(this::onCancelClicked);
        findViewById(R.id.set).setOnClickListener(this::onSetClicked);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public interface TripleWheelListener {
        void onConfirm(int val1, int val2, int val3);
    }

    public NewWheelView getWheel3() {
        return wheel3;
    }

    private void onSetClicked(View view) {
        if (listener != null) {
            // Values are read at tap time, e.g. index 3 with firstOffset 2000 reports 2003.
            listener.onConfirm(wheel1.getCurrentItem() + firstOffset, wheel2.getCurrentItem() + secondOffset, wheel3.getCurrentItem() + thirdOffset);
        }
        dismiss();
    }

    public NewWheelView getWheel1() {
        return wheel1;
    }

    private void onCancelClicked(View view) {
        this.dismiss();
    }
}
