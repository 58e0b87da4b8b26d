/*
 * Plain View base with a public showTip flag, true by default; setTouchEnable writes the given
 * value straight into it.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DetailBaseView extends View {
    public boolean showTip = true;

    public DetailBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnable(boolean touchEnable) {
        showTip = touchEnable;
    }
}
