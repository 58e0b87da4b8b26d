/*
 * Draws a vertical strip of letters and turns a touch's height into one of them. As a finger
 * moves, dispatchTouchEvent finds the row under it and, only when that row changes, reports the
 * letter to the listener. It also shows the letter in an optional hint TextView and hides that
 * view when the finger lifts. onDraw splits the view height evenly among the entries of letters,
 * which setLetters can replace.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valvavia.android.R;

public class SideBar extends View {
	/**
	 * Called once each time the touched row changes to a valid index, not on every move event.
	 */
	public interface OnLetterChangedListener {
		public void onLetterChanged(String letter);
	}

	// 触摸事件
	public OnLetterChangedListener listener;
	// 26个字母
	public String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	/**
	 * -1 means no row is touched, so the first touch always differs and fires the listener.
	 */
	public int selectedIndex = -1;
	public Paint paint = new Paint();

	/**
	 * Optional; every use checks it for null first.
	 */
	public TextView hintView;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet set) {
		super(context, set);
	}

	public SideBar(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float touchY = event.getY();

		int lIndex = this.selectedIndex;
		OnLetterChangedListener listener = this.listener;
		// Maps height to row by proportion and truncates. For example, at height 520 with 26
		// letters, touchY 130 gives 130/520*26 = 6.5, then 6, which is "G". Touches above the view
		// give negative values and are dropped by the range check below.
		int chosenIndex = (int) (touchY / getHeight() * this.letters.length);

		switch (action) {
		// Lifting the finger clears the selection, so touching the same letter again fires once
		// more.
		case MotionEvent.ACTION_UP:
			selectedIndex = -1;
			invalidate();
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			// Moves inside the same row are ignored, so the listener is not called again for a
			// letter it has already received.
			if ((lIndex != chosenIndex)) {
				if (chosenIndex >= 0 && chosenIndex < letters.length) {
					if (listener != null) {
						listener.onLetterChanged(letters[chosenIndex]);
					}
					if (hintView != null) {
						hintView.setText(letters[chosenIndex]);
						hintView.setVisibility(View.VISIBLE);
					}
					selectedIndex = chosenIndex;
					invalidate();
				}
			}
		}
		// Consumes every event so this view keeps getting the move and up events of the gesture.
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 计算每个字母的位置，平分高度
		int height = getHeight();
		int width = getWidth();
		// Each letter gets an equal slice of the height, for example 520 / 26 = 20 px.
		float singleHeight = ((float) height) / letters.length;

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(getResources().getColor(R.color.normal_font_color));
			paint.setAntiAlias(true);
			paint.setTextSize(getResources().getDimensionPixelOffset(
					R.dimen.header_footer_top_bottom_padding));
			// Centres the text horizontally by subtracting half its measured width.
			float xPos = width
					/ 2
					- paint.measureText(letters[i])
					/ 2;
			// Vertical centre of row i; drawLetter turns this into a baseline.
			float yPos = singleHeight * i + singleHeight / 2;
			drawLetter(canvas, letters[i], xPos, yPos);
			// Clears color and size, so each pass must set them again before measuring.
			paint.reset();
		}

	}

	// 在指定位置绘制指定文本
	public final void drawLetter(Canvas canvas, String text, float x, float y) {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Puts the baseline half a line below the row centre, then lifts it by the descent so the
		// glyphs sit roughly centred on y.
		float baseline = y + paint.getFontSpacing() / 2;
		baseline -= fontMetrics.descent;
		// 文字上出
		if (baseline < -fontMetrics.ascent - fontMetrics.descent) {
			// Keeps the first letter from being clipped at the top.
			baseline = -fontMetrics.ascent - fontMetrics.descent;
		}
		// 文字下出
		if (baseline > getHeight()) {
			// Keeps the last letter from dropping below the bottom edge.
			baseline = getHeight();
		}
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(text, x, baseline, paint);
	}

	/**
	 * Row count and touch mapping both follow the new array's length at once.
	 */
	public void setLetters(String[] letters) {
		this.letters = letters;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(
			OnLetterChangedListener listener) {
		this.listener = listener;
	}

	public void setTextView(TextView hintView) {
		this.hintView = hintView;
	}

}
