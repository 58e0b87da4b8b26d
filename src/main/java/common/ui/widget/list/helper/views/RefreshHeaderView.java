/*
 * Pull-to-refresh header for the BGA refresh layout: it inflates its view once, then swaps the
 * status text, the arrow and the spinning progress image as the layout reports each state. The
 * arrow flips through two rotate animations built in the constructor, and the spinner is a frame
 * AnimationDrawable taken from the progress image. createView must run before any state callback
 * or text setter that uses the views, because the view fields are only assigned there.
 */
package common.ui.widget.list.helper.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavia.android.R;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

public class RefreshHeaderView extends BGARefreshViewHolder {


    public TextView titleText;
    public ImageView arrowImage;//下拉箭头
    public ImageView progressImage;//菊花

    public String pullDownText = "下拉刷新";
    public String releaseText = "释放更新";
    public String refreshingText = "";

    public RotateAnimation rotateUpAnimation;//旋转上拉动画
    public RotateAnimation rotateDownAnimation;//旋转下拉动画
    public AnimationDrawable loadingAnimation;//菊花旋转

   /**
    * Animations are built here, so they exist before createView or any state callback runs.
    */
   public RefreshHeaderView(Context context, boolean isFriction) {
        super(context,isFriction);
        initAnimations();
    }


    @Override
    public void onPullDown() {
        Log.d("ttrtg5", "changeToPullDown...");
        titleText.setText(pullDownText);
        progressImage.setVisibility(View.INVISIBLE);
        loadingAnimation.stop();
        arrowImage.setVisibility(View.VISIBLE);
        // The duration is set again on each pull-down because onEndRefreshing sets the same
        // animation to 0; without this, the later flips would also be instant.
        rotateDownAnimation.setDuration(150);
        arrowImage.startAnimation(rotateDownAnimation);
    }

    @Override
    public void onIdle() {
        Log.d("ttrtg5", "changeToIdle...");
    }

    @Override
    public void onReleaseToRefresh() {
        Log.d("ttrtg5", "changeToReleaseRefresh...");
        titleText.setText(releaseText);
        progressImage.setVisibility(View.INVISIBLE);
        loadingAnimation.stop();

        arrowImage.setVisibility(View.VISIBLE);
        // rotateUpAnimation keeps the 150 ms duration from initAnimations, and fill-after leaves
        // the arrow pointing up until another animation replaces it.
        arrowImage.startAnimation(rotateUpAnimation);
    }

    @Override
    public void onRefreshing() {
        Log.d("ttrtg5", "changeToRefreshing...");
        titleText.setText(refreshingText);
        //头部的刷新动画结束
        arrowImage.clearAnimation();
        //隐藏箭头动画
        arrowImage.setVisibility(View.INVISIBLE);
        // The spinner replaces the arrow while refreshing; refreshingText is empty by default, so
        // the title shows blank.
        progressImage.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    @Override
    public void onEndRefreshing() {
        Log.d("ttrtg5", "onEndRefreshing...");
        titleText.setText(pullDownText);
        progressImage.setVisibility(View.INVISIBLE);
        loadingAnimation.stop();
        arrowImage.setVisibility(View.VISIBLE);
        // A zero duration snaps the arrow back to pointing down at once, with no visible turn, so
        // the header is ready for the next pull.
        rotateDownAnimation.setDuration(0);
        arrowImage.startAnimation(rotateDownAnimation);
    }

    @Override
    public View createView() {
        // Inflation happens only on the first call; later calls return the cached view, so the
        // view fields are assigned once.
        if (headerView == null) {
            headerView = View.inflate(context, R.layout.refresh_view_heard, null);

            //整个头部控件背景颜色设置
            if (firstBackgroundRes != -1)
                headerView.setBackgroundResource(firstBackgroundRes);
            // -1 means no resource was given; when both are set, the second call runs last and its
            // background is the one that shows.
            if (secondBackgroundRes != -1)
                headerView.setBackgroundResource(secondBackgroundRes);
            titleText = (TextView) headerView.findViewById(R.id.tv_normal_refresh_header_status);
            arrowImage = (ImageView) headerView.findViewById(R.id.iv_normal_refresh_header_arrow);
            progressImage = (ImageView) headerView.findViewById(R.id.iv_normal_refresh_header_chrysanthemum);
            // The cast requires the layout's progress image to hold an AnimationDrawable; any
            // other drawable throws ClassCastException here.
            loadingAnimation = (AnimationDrawable) progressImage.getDrawable();
            titleText.setText(pullDownText);

        }

        return headerView;
    }

    @Override
    public void handleScale(float scale, int maxDragHeight) {
        Log.d("ttrtg5", "handleScale...");
    }

    public final void initAnimations() {
        // Pivots of 0.5 relative to the view itself turn the arrow about its centre; going from 0
        // to -180 degrees is a half turn counterclockwise.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(150);
        rotateUpAnimation.setFillAfter(true);
        // No duration is set here; onPullDown and onEndRefreshing set it before each start.
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Fill-after keeps the final angle after the animation ends, so the arrow stays where it
        // stopped.
        rotateDownAnimation.setFillAfter(true);
    }

    //设置下拉字符串
    public void setPullDownText(String text) {
        // Only stored; the new text shows on the next pull-down or end of refresh.
        this.pullDownText=text;
    }

    //显示提示语
    public void showTitleText(String title) {
        // Writes the title straight away, so createView must have run first.
        titleText.setText(title);
    }

    //设置释放字符串
    public void setReleaseText(String text) {
        // Shown the next time the header enters the release-to-refresh state.
        this.releaseText=text;
    }
}
