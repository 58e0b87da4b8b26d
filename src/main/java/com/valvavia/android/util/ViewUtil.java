/*
 * Canvas helpers for dashed lines, text sizes and a progress bar, plus a helper that widens a
 * view's touch target through a TouchDelegate on its parent. drawProgressBar takes its filled
 * width from computeBarWidth.
 */
package com.valvavia.android.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;

public class ViewUtil {

	public static void drawDashedLine(Canvas canvas, float leftLineOffset, float verticalOffset, float segmentLength, float rightLineOffset, Paint dashedLinePaint) {
		// The dash count is the truncated quotient. Each dash starts one segment after the last
		// and is half a segment long, leaving a leading gap. With left 0, segment 10 and right 35,
		// dashes are drawn at 10-15, 20-25 and 30-35, and the last one hits the break.
		int times = (int) (rightLineOffset / segmentLength);
		for (int i = 0; i < times; i++) {
			float startX = leftLineOffset + (i + 1) * segmentLength;
			float stopX = (i + 1) * segmentLength + segmentLength / 2 + leftLineOffset;
			canvas.drawLine(startX, verticalOffset, stopX, verticalOffset, dashedLinePaint);

			if (startX >= rightLineOffset || stopX >= rightLineOffset) {
				break;
			}
		}
	}

	public static float getFontHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Uses the font's full top-to-bottom extent, the same for any text, unlike
		// getTextBoundsHeight.
		return fm.bottom - fm.top;
	}

	public static float getTextBoundsHeight(Paint p, String text) {
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		Rect boundsRect = new Rect();
		p.getTextBounds(text, 0, text.length(), boundsRect);
		return boundsRect.height();
	}

	public static float getTextWidth(Paint p, String text) {
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		Rect rect = new Rect();
		p.getTextBounds(text, 0, text.length(), rect);
		return p.measureText(text);
	}

	/**
	 * @param view            需要扩大点击区域的View
	 * @param expandedTop     上方扩大的点击区域
	 * @param expandedBottom  下方扩大的点击区域
	 * @param expandedLeft    左侧扩大的点击区域
	 * @param expandedRight   右侧扩大的点击区域
	 */
	public static void expandClickArea(final View view, final int expandedTop, final int expandedBottom, final int expandedLeft, final int expandedRight) {
		// The view must already have a parent. The work is posted so the hit rect is read after
		// layout, and the new delegate replaces any earlier one on that parent.
		View parent = (View) view.getParent();
		parent.post(new Runnable() {

			@Override
			public void run() {
				Rect bounds = new Rect();
				view.setEnabled(true);
				view.getHitRect(bounds);
				bounds.top -= expandedTop;
				bounds.bottom += expandedBottom;
				bounds.left -= expandedLeft;
				bounds.right += expandedRight;

				TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

				View parent = (View) view.getParent();
				boolean ret = View.class.isInstance(parent);
				if (ret) {
					((View) view.getParent()).setTouchDelegate(touchDelegate);
				}
			}
		});

	}


	public static void drawProgressBar(Canvas canvas, float left, float top,
									   float wight, int progress, int total, float mintValue,
									   float maxHeight, float border, Paint paint) {
		float barTop = top + border;
		// The bar spans from top+border down to top+wight.
		canvas.drawRect(left, barTop, left + computeBarWidth(progress, total, mintValue, maxHeight),
				wight + barTop - border, paint);
	}
	/**
	 * 重新计算进度宽度
	 */
	public static float computeBarWidth(int progress, int total, float mintValue, float maxHeight) {
		// maxHeight is clamped to 0..1 and acts as a ratio: 0.5, mintValue 200, total 10 and
		// progress 4 give 0.5*200/10*4 = 40. A total of 0 returns 0 instead of dividing.
		maxHeight = (maxHeight >= 1.0f) ? 1.0f : maxHeight;
		maxHeight = (maxHeight <= 0.0f) ? 0.0f : maxHeight;
		if (total==0){
			return 0;
		}else {
			return (maxHeight*mintValue)/total*progress ;
		}
	}

}
