/*
 * Dialog at the bottom of the screen that offers three text options, tv_step, tv_calories and
 * tv_distance, and reports the text of the chosen option. The views are built in the constructor,
 * so the dialog is usable as soon as it is created. Tapping an option stores its text in
 * selectedValue, passes that text to listener if one is set, and closes the dialog. The set button
 * passes the current selectedValue in the same way, while cancel only closes the dialog.
 */
package app.ui.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.valvavia.android.R;
import com.valvavia.android.util.ScreenUtil;

public class StepDistanceDialog extends Dialog {

    public ResultListener listener;


    public TextView stepText;
    public TextView distanceText;
    public TextView caloriesText;

    /**
     * Starts as the text of the step option, so the set button reports that option unless another
     * option was tapped first.
     */
    public String selectedValue;
    public String defaultValue;


    public StepDistanceDialog(Context context, String currentSelectedValue) {
        super(context, R.style.MyDialog);
        this.defaultValue = currentSelectedValue;
        initViews();
    }

    private void onCancelClick(View v) {

        dismiss();
    }

    /**
     * Reports selectedValue to the listener if one is set, then closes the dialog.
     */
    private void onSetClick(View v) {
        Log.d("GG314", "title11:" + selectedValue);
        if (listener != null) {
            Log.d("GG314", "title22:" + selectedValue);
            listener.onResult(selectedValue);
        }
        dismiss();
    }

    /**
     * The listener is read only when a click happens, so it can be set at any time before the user
     * taps.
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void initViews() {

        setContentView(R.layout.dialog_step_distance);
        // The dialog sits at the bottom edge, can be cancelled, and spans the full screen width.
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
        getWindow().getAttributes().width = ScreenUtil.getScreenWidth(getContext());

        stepText = findViewById(R.id.tv_step);
        caloriesText = findViewById(R.id.tv_calories);
        distanceText = findViewById(R.id.tv_distance);

        selectedValue = stepText.getText().toString();

        // Each option click handler does the same three steps with its own text: store it, report
        // it, and close the dialog.
        stepText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedValue=stepText.getText().toString();
                if (listener != null) {
                    Log.d("GG314", "title22:" + selectedValue);
                    listener.onResult(selectedValue);
                }
                dismiss();
            }
        });

        caloriesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedValue=caloriesText.getText().toString();
                if (listener != null) {
                    Log.d("GG314", "title22:" + selectedValue);
                    listener.onResult(selectedValue);
                }
                dismiss();
            }
        });

        distanceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedValue=distanceText.getText().toString();
                if (listener != null) {
                    Log.d("GG314", "title22:" + selectedValue);
                    listener.onResult(selectedValue);
                }
                dismiss();
            }
        });

        // Cancel closes the dialog without notifying the listener.
        findViewById(R.id.cancle).setOnClickListener(v -> onCancelClick(v));
        findViewById(R.id.set).setOnClickListener(v -> onSetClick(v));

    }


    public interface ResultListener {
        void onResult(String title);
    }
}
