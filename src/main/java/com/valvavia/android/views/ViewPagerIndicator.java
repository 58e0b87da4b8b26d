/*
 * Shows one dot per pager page in a centered horizontal row and marks the dot of the current page
 * as selected. setViewPager stores the pager and its adapter, subscribes to page and adapter
 * changes, and builds the dots. rebuildDots recreates them from adapter.getCount(), and
 * onPageSelected toggles selection across the count dots. A DataSetObserver is registered on the
 * adapter only while the view is attached to a window, tracked by the attached flag, so a data
 * change that alters the page count triggers a rebuild. rebuildDots and addDot read adapter and
 * viewPager, so setViewPager must run before them.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvavia.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager页卡指示器
 */
public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnAdapterChangeListener,
        ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public int count;
    public List<View> dots;
    public int dotSize = 10;
    public int dotSpacing = 10;
    public PagerAdapter adapter;
    /**
     * Rebuilds only when the page count changed; new content with the same count leaves the dots
     * as they are.
     */
    public DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (adapter == null) {
                return;
            }
            if (count != adapter.getCount()) {
                rebuildDots();
            }
        }
    };
    public boolean attached = false;


    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init();
    }

    /**
     * 初始化布局
     */
    public final void init() {
        dots = new ArrayList<View>();
        setGravity(Gravity.CENTER);
    }

    /**
     * 计算并显示指示器
     */
    public final void rebuildDots() {
        // count is updated before the empty check, so with zero pages count becomes 0 and
        // onPageSelected does nothing, while the earlier dot views stay in the layout.
        count = adapter.getCount();
        if (count <= 0) {
            return;
        }
        // Clears both the child views and the dots list so that index i in dots matches page i.
        removeAllViews();
        dots.clear();
        for (int i = 0; i < count; i++) {
            addDot(i);
        }
    }

    /**
     * 获取数据适配器
     */
    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter,
                                 PagerAdapter newAdapter) {
        // Drops the observer from the old adapter first so it is not left registered on two
        // adapters.
        if (attached && adapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
            attached = false;
        }
        // Registers only while attached to a window; otherwise onAttachedToWindow registers it
        // later.
        if (newAdapter != null && isAttachedToWindow()) {
            newAdapter.registerDataSetObserver(adapterObserver);
            attached = true;
        }
        this.adapter = newAdapter;
        if (newAdapter != null) {
            rebuildDots();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The attached flag keeps the observer from being registered twice.
        if (viewPager != null && viewPager.getAdapter() != null && !attached) {
            attached = true;
            adapter.registerDataSetObserver(adapterObserver);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (adapter != null && attached) {
            attached = false;
            // Unregisters from the adapter field, which onAdapterChanged keeps in step with the
            // registered adapter.
            adapter.unregisterDataSetObserver(adapterObserver);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    /**
     * 设置选中状态
     */
    @Override
    public void onPageSelected(int position) {
        // Example: with count 3 and position 1 the dots end up unselected, selected, unselected.
        for (int i = 0; i < count; i++) {
            dots.get(i).setSelected(i == position);
        }
    }

    /**
     * 计算并创建指示器
     */
    public final void addDot(int index) {
        ImageView dot = new ImageView(getContext());
        // dotSize and dotSpacing are raw pixel values; with the defaults each dot is 10 by 10 with
        // 5 pixels of margin on each side, so neighbouring dot centers are 20 pixels apart.
        LayoutParams params = new LayoutParams(dotSize, dotSize);
        params.leftMargin = dotSpacing / 2;
        params.rightMargin = dotSpacing / 2;
        dot.setLayoutParams(params);
        dot.setBackground(getResources().getDrawable(R.drawable.dot_selector));
        // The dot for the pager's current page starts selected, before any page change arrives.
        dot.setSelected(index == viewPager.getCurrentItem());
        dots.add(dot);
        addView(dot);
    }

    /**
     * 获取并设置ViewPager
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        this.viewPager = viewPager;
        this.adapter = viewPager.getAdapter();
        // Removing before adding keeps this page listener from being added twice when setViewPager
        // is called again with the same pager.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.addOnAdapterChangeListener(this);
        if (adapter != null) {
            rebuildDots();
        }
    }

}
