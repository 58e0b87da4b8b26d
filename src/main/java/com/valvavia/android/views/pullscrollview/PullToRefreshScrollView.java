package com.valvavia.android.views.pullscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll container of the share screens; ShareImageManager captures its whole content.
 */
public class PullToRefreshScrollView extends ScrollView {

    /**
     * Layout inflation uses this two-argument constructor.
     */
    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
