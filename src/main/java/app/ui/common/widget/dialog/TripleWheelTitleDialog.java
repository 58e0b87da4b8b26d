/*
 * Three-wheel bottom picker that differs from the other triple dialog by inflating its own layout
 * with two title views, exposed through getTitle1 and getTitle2. The constructor runs initView, so
 * wheels and titles can be filled before showing. Confirm reports each wheel's index plus its
 * offset to the listener as ints and then dismisses, while cancel only dismisses.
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

public class TripleWheelTitleDialog extends Dialog {
    public NewWheelView wheel1, wheel2, wheel3;
    public TextView title1, title2;
    public TripleWheelTitleListener listener;
    /**
     * No setters exist for these offsets. Callers assign the public fields, and unset ones stay 0.
     */
    public int firstOffset, secondOffset, thirdOffset;

    public NewWheelView getWheel3() {
        return wheel3;
    }

    public TripleWheelTitleDialog(Context context) {
        super(context, R.style.MyDialog);
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void initView() {
        setContentView(R.layout.dialog_target_wheelviews);
        getWindow().setGravity(Gravity.BOTTOM);
        this.setCancelable(true);
        // Widens the window to the screen width reported by ScreenUtil, and the gravity set above
        // pins it to the bottom edge.
        getWindow().getAttributes().width = ScreenUtil.getScreenWidth(getContext());

        wheel1 = findViewById(R.id.wv_1);
        wheel2 = findViewById(R.id.wv_2);
        wheel3 = findViewById(R.id.wv_3);
        title1 = findViewById(R.id.tv_title1);
        title2 = findViewById(R.id.tv_title2);
        findViewById(R.id.cancle).setOnClickListener(this::onCancelClicked);
        findViewById(R.id.set).setOnClickListener(this::onSetClicked);
    }

    private void onSetClicked(View view) {
        if (listener != null) {
            // If no listener is set, confirming behaves like cancel.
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

    public NewWheelView getWheel2() {
        return wheel2;
    }

    public TextView getTitle2() {
        return title2;
    }

    public TextView getTitle1() {
        return title1;
    }

    public interface TripleWheelTitleListener {
        void onConfirm(int val1, int val2, int val3);
    }
}
