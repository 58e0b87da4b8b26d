/*
 * Bottom-anchored, full-width dialog with wheel pickers. On confirm it reports the selected
 * indexes of the first two wheels, each shifted by its offset, to a listener and then closes. The
 * constructor runs initView, so the wheel and title views exist as soon as the dialog is built and
 * callers can fill them before show().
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

public class DoubleWheelDialog extends Dialog {
    public NewWheelView wheel1, wheel2, wheel3;
    public TextView titleView;
    public DoubleWheelListener listener;
    /**
     * Added to the zero-based wheel index to give the reported value, e.g. offset 1 with item 0
     * selected reports 1.
     */
    public int firstOffset, secondOffset;

    public DoubleWheelDialog(Context context, int theme) {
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

    public interface DoubleWheelListener {
        void onConfirm(double val1, double val2);
    }

    private void onSetClicked(View view) {
        if (listener != null) {
            // The int sums widen to double for the listener. With no listener set, the dialog
            // still just closes.
            listener.onConfirm(wheel1.getCurrentItem() + firstOffset, wheel2.getCurrentItem() + secondOffset);
        }
        dismiss();
    }

    private void onCancelClicked(View view) {
        this.dismiss();
    }
}
