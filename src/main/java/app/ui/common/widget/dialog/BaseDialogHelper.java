/*
 * Wraps a Dialog styled with MyDialog and gives subclasses guarded show and dismiss methods, a
 * click handler that closes the dialog, and a helper that stretches a dialog across the screen
 * width.
 */
package app.ui.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.valvavia.android.R;

public class BaseDialogHelper implements View.OnClickListener {
    public Context context;
    public Dialog dialog;

    public BaseDialogHelper(Context context) {
        this.context = context;
        this.dialog = new Dialog(this.context, R.style.MyDialog);

    }


    public void show() {

        // The dialog is shown only when it is not already showing, so calling this twice does not
        // show it again.
        if (dialog != null && dialog.isShowing() == false) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();

    }

    public void dismiss() {
        // The dialog is dismissed only while it is showing.
        if (dialog != null && dialog.isShowing() == true) {
            dialog.dismiss();
        }
    }

    public void setDialogPosition(Context context, Dialog dialog) {
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        p.x = 0;
        // Sets x to 0 and y to the full display height in pixels, makes the dialog span the screen
        // width, and pushes the changed attributes through onWindowAttributesChanged.
        p.y = m.getDefaultDisplay().getHeight();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(p);
        dialog.setCanceledOnTouchOutside(true);//点击外部消失
    }

}
