/*
 * Builds an alert-style dialog from text resources, colours and listeners collected on a Builder.
 * create inflates one of three layouts, sizes the window to a share of the screen width, fills in
 * or hides the title, message and two buttons, and wires each clickable part to dismiss the dialog
 * before calling its listener. Any part with empty text is hidden, and the bottom divider is
 * hidden when either button is missing.
 */
package app.ui.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.R;

public class CommonDialog extends Dialog {


    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 使用该类生成对话框<br/>
     * <b>例<b/>
     * Builder builder = new Builder(this);
     * .........//在此调用设置方法<br/>
     * CommonDialog dialog = builder.create();<br/>
     * dialog.show();<br/>
     *
     */
    public static class Builder {
        public String message;
        public String title;
        public String positiveText;
        public String negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener messageListener;
        /**
         * A colour of -1 means none was set, so the colour from the layout stays. titleColor and
         * messageColor have no setter and are used only when assigned through these public fields.
         */
        public int negativeColor = -1;
        public int positiveColor = -1;
        public int titleColor = -1;
        public int messageColor = -1;
        public boolean cancelable = true;
        public boolean vertical = false;
        public Context context;
        /**
         * Used only when message is empty; it replaces every child of the content view and fills
         * it in both directions.
         */
        public View customView;
        /**
         * -1 selects one of the two default layouts according to vertical; any other value selects
         * common_dialog_vertical_layout2, in which case vertical is ignored.
         */
        public int layoutType = -1;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each click handler dismisses the dialog first and then, if a listener is set, calls it
         * with this dialog and a which value.
         */
        private void onPositiveClick(CommonDialog commonDialog, View view) {
            commonDialog.dismiss();
            if (positiveListener != null) {
                positiveListener.onClick(commonDialog, DialogInterface.BUTTON_POSITIVE);
            }
        }

        private void onNegativeClick(CommonDialog commonDialog, View view) {
            commonDialog.dismiss();
            if (negativeListener != null) {
                negativeListener.onClick(commonDialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }

        private void onMessageClick(CommonDialog commonDialog, View view) {
            commonDialog.dismiss();
            if (messageListener != null) {
                // For a message tap, the which value is the view id R.id.message instead of a
                // DialogInterface button constant.
                messageListener.onClick(commonDialog, R.id.message);
            }
        }

        /**
         * Controls both cancelling by the back button and cancelling by a tap outside the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        /**
         * 取消按钮
         */
        public Builder setNegativeText(int message) {
            // Sets only the button text; a tap on the button still dismisses the dialog, with no
            // listener called.
            this.negativeText = context
                    .getString(message);
            return this;
        }

        /**
         * Set the cancel button and the message to display, with a listener to
         * be called when the cancel button is clicked.
         */

        public Builder setNegativeButton(int message, DialogInterface.OnClickListener listener) {
            this.negativeText = context
                    .getString(message);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeColor(int color) {
            // The colour resource is resolved to an int here, and create applies it only when it
            // is not -1.
            this.negativeColor = context.getResources().getColor(color);
            return this;
        }

        /**
         * Set the dialog text to display.
         */

        public Builder setMessage(int message) {
            this.message = context
                    .getString(message);
            return this;
        }

        /**
         * Unlike setMessage, this takes a plain string, and the listener runs after the dialog has
         * been dismissed by a tap on the message.
         */
        public Builder setMessageAction(String message, DialogInterface.OnClickListener listener) {
            this.message = message;
            this.messageListener = listener;
            return this;
        }


        /**
         * Set the ok button and the message to display, with a listener to be
         * called when the ok button is clicked.
         * 确定按钮
         */

        public Builder setPositiveButton(int message, DialogInterface.OnClickListener listener) {

            this.positiveText = context
                    .getString(message);
            this.positiveListener = listener;
            return this;

        }

        public Builder setPositiveColor(int color) {
            this.positiveColor = context.getResources().getColor(color);
            return this;
        }


        /**
         * 设置对话框主题
         *
         * @param title
         */

        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        /**
         * 自定义Dialog表现
         */
        public Builder setLayout(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        /**
         * 创建对话框Dialog
         */

        public CommonDialog create() {

            LayoutInflater inflater = LayoutInflater
                    .from(context);

            // instantiate the dialog with the custom Theme
            final CommonDialog commonDialog = new CommonDialog(context,
                    com.valvavia.android.R.style.dialog);
            View layout = null;

            // Chooses the layout: with layoutType -1, vertical false gives common_dialog_layout
            // and vertical true gives common_dialog_vertical_layout; any other layoutType gives
            // common_dialog_vertical_layout2.
            if (layoutType == -1) {
                layout = inflater.inflate(vertical ? com.valvavia.android.R.layout.common_dialog_vertical_layout
                        : com.valvavia.android.R.layout.common_dialog_layout, null);
            } else {
                layout = inflater.inflate(com.valvavia.android.R.layout.common_dialog_vertical_layout2, null);
            }
            commonDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            commonDialog.setCancelable(cancelable);
            // A tap outside cancels the dialog only when it is cancelable.
            commonDialog.setCanceledOnTouchOutside(cancelable);


            // The window width is a share of the screen width: 75% for the horizontal layout, and
            // 90% with bottom gravity for the others. On a 1080px screen that gives 810px or
            // 972px.
            if (layoutType == -1) {
                if (!vertical) {
                    commonDialog
                            .getWindow()
                            .getAttributes().width = (int) (ScreenUtil.getScreenWidth(context) * 0.75f);
                } else {
                    commonDialog
                            .getWindow()
                            .getAttributes().width = (int) (ScreenUtil.getScreenWidth(context) * 0.9f);
                    commonDialog.getWindow().setGravity(Gravity.BOTTOM);
                }
            } else {
                commonDialog
                        .getWindow()
                        .getAttributes().width = (int) (ScreenUtil.getScreenWidth(context) * 0.9f);
                commonDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            // set the dialog title
            if (!TextUtils.isEmpty(title)) {
                ((TextView) layout.findViewById(butterknife.R.id.title)).setText(title);

                if (titleColor != -1) {
                    ((TextView) layout.findViewById(butterknife.R.id.title)).setTextColor(titleColor);
                }

            } else {
                // TextUtils.isEmpty treats null the same as empty text, so a title that was never
                // set hides the title view.
                layout.findViewById(butterknife.R.id.title).setVisibility(View.GONE);
            }

            // set the message
            if (!TextUtils.isEmpty(message)) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
                ((TextView) layout.findViewById(R.id.message)).setOnClickListener(view -> onMessageClick(commonDialog, view));
                // Whenever a message is shown, its view becomes clickable, and a tap on it
                // dismisses the dialog even when messageListener is null.
                if (messageColor != -1) {
                    ((TextView) layout.findViewById(R.id.message)).setTextColor(messageColor);
                }

            } else if (customView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(customView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // set the confirm button
            if (!TextUtils.isEmpty(positiveText)) {
                ((Button) layout.findViewById(com.valvavia.android.R.id.positiveButton)).setText(positiveText);
                layout.findViewById(com.valvavia.android.R.id.positiveButton).setOnClickListener(view -> onPositiveClick(commonDialog, view));
                if (positiveColor != -1) {
                    ((Button) layout.findViewById(com.valvavia.android.R.id.positiveButton)).setTextColor(positiveColor);
                }

            } else {
                layout.findViewById(com.valvavia.android.R.id.positiveButton).setVisibility(View.GONE);
                // The divider is hidden whenever either button is absent, so a dialog with only
                // one button has no divider.
                layout.findViewById(com.valvavia.android.R.id.bottom_line).setVisibility(View.GONE);
            }
            // set the cancel button
            if (!TextUtils.isEmpty(negativeText)) {
                ((Button) layout.findViewById(com.valvavia.android.R.id.negativeButton))
                        .setText(negativeText);
                layout.findViewById(com.valvavia.android.R.id.negativeButton).setOnClickListener(view -> onNegativeClick(commonDialog, view));
                if (negativeColor != -1) {
                    ((Button) layout.findViewById(com.valvavia.android.R.id.negativeButton)).setTextColor(negativeColor);
                }

            } else {
                layout.findViewById(com.valvavia.android.R.id.negativeButton).setVisibility(
                        View.GONE);
                layout.findViewById(com.valvavia.android.R.id.bottom_line).setVisibility(View.GONE);
            }

            commonDialog.setContentView(layout);
            return commonDialog;
        }

        /**
         * Takes effect only while layoutType is -1.
         */
        public Builder setVertical(boolean vertical) {
            this.vertical = vertical;
            return this;
        }

    }


}
