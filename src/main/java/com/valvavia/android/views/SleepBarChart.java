/*
 * Draws one sleep record as a chart: an icon at the top, the total duration centred under the icon
 * area, a time axis from falling asleep to waking, and one vertical bar per sleep item. setDatas
 * stores the record and splits its total minutes into hours and minutes, then asks for a redraw.
 * onDraw must run its steps in order: drawIcon sets iconBottom and drawDuration sets
 * textBottomOffset. drawTimeAxis reads both to lay out margin, axisY, timeLabelY and stepWidth.
 * drawStages then fills the area between the two vertical lines. The view size comes from
 * onSizeChanged.
 */
package com.valvavia.android.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import com.valvavia.android.R;
import com.valvavia.android.greendao.bean.HealthSleep;
import com.valvavia.android.greendao.bean.HealthSleepItem;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.TimeUtil;
import com.valvavia.android.util.ViewUtil;

import java.util.List;

/** 睡眠统计柱状图 */
public class SleepBarChart extends View {
	public HealthSleep sleepData;
	public List<HealthSleepItem> sleepItems;

	// the area of a overall graph view
	public int viewWidth;
	public int viewHeight;

	public Paint iconPaint, durationPaint;
	public Paint axisPaint, stagePaint;

	// icon
	public float iconTop, iconBottom;// 图标的上下边界
	public int textColor = 0xffffffff;// 文字颜色
	public int labelOffset = 20;// 绘制x轴label的偏移值
	public float offsetX = 0;
	public float offsetY = 0;

	// chart data
	public float chartWidth, chartHeight;// 曲线图表的宽高

	// time axis
	public float margin;// 曲线图左右边界距离
	public float timeLabelY;// 绘制x轴label时y轴偏移
	public float axisY;// x轴加y坐标轴边界点
	public float axisOffset;// x轴，y轴的延伸长度

	public String[] timeLabels;// x轴刻度

	public float stepWidth;// 图表高度的二十分之一
	/**
	 * Bar colours by sleep status, indexed as drawStages uses them: status 4, status 2, then
	 * status 3.
	 */
	public int[] stageColors = {0xffeef5fe, 0xff67e1fc, 0xff077ce2};// 睡眠状态颜色
	public float textBottomOffset;

	// 字体大小
	public float durationTextSize;// 耗时文本字体大小
	public float labelTextSize;// x轴label文本字体大小
	public float titleTextSize;// 文本字体大小

	public Drawable sleepIcon;
	/**
	 * Hours and minutes of the total sleep, filled by setDatas and read by drawDuration.
	 */
	public int[] durationParts;

	public int screenWidth;

	public SleepBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.SleepBarChart);
		Resources resources = getResources();
		textColor = attributes.getColor(0,
				resources.getColor(R.color.theme_text_color_lable));
		durationTextSize = attributes.getDimension(5, 20);
		labelTextSize = attributes.getDimension(5, 20);
		titleTextSize = attributes.getDimension(4, 20);
		attributes.recycle();

		durationParts = new int[2];

		// 初始化画笔
		initPaints();

		sleepIcon = resources
				.getDrawable(R.mipmap.home_sleep_3_5s);
		sleepIconBitmap = BitmapFactory.decodeResource(resources,
				R.mipmap.home_sleep_3_5s);

		screenWidth = ScreenUtil.getScreenWidth(context);
	}

	/**
	 * Returns the start and end as minutes counted from the start of the day, derived from the end
	 * time and the total duration. For example, ending at 07:30 (450) after 480 minutes gives 1890
	 * as the end and 1410 (23:30) as the start. Ending at 14:00 (840) after 90 minutes gives 750
	 * to 840.
	 */
	public final int[] computeSleepRange(HealthSleep sleepData) {
		int endMinute = sleepData.getSleepEndedTimeH() * 60
				+ sleepData.getSleepEndedTimeM();
		int sleepDuration = sleepData.getTotalSleepMinutes();
		// An end earlier in the day than the duration means the sleep began the day before, so the
		// end is moved into the next day to keep the start non-negative.
		if (endMinute < sleepDuration) {// 这时说明睡眠跨越了午夜
			endMinute += 24 * 60;
		}
		int startMinute = endMinute - sleepDuration;
		return new int[]{startMinute, endMinute};
	}

	// 格式化耗时中间部分的数据, 即小时和分钟数据
	public final SpannableString formatDuration(int restHours, int restMins) {
		String hourUnit = getResources().getString(R.string.unit_hour);
		String minUnit = getResources().getString(R.string.unit_minute);

		String timeString = restHours + " " + hourUnit + " " + restMins + " "
				+ minUnit;
		SpannableString spannableString = new SpannableString(timeString);

		int spanHeadStart = 0;
		// The hour digits start at index 0; for 7 hours the span covers index 0 to 1.
		int spanHeadEnd = (restHours + "").length() + spanHeadStart;

		// The minute span ends where the minute unit first appears and is sized by the digit count
		// of restMins.
		int spanTailEnd = timeString.indexOf(minUnit);
		int spanTailStart = spanTailEnd - (restMins + "").length();

		spannableString.setSpan(new RelativeSizeSpan(4.0f / 3), spanHeadStart,
				spanHeadEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new RelativeSizeSpan(4.0f / 3), spanTailStart,
				spanTailEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannableString;
	}

	// 初始化画笔
	public final void initPaints() {

		// for icon
		iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// for axis
		axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// for stage bar
		stagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// for duration text
		durationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	// 绘制耗时，居中
	public final void drawDuration(Canvas canvas) {
		// 绘制总的耗时，配色为白色
		durationPaint.setColor(Color.WHITE);

		float textSize = titleTextSize * 2;
		durationPaint.setTextSize(textSize);

		// Picks a scale from the exact screen pixel width. 720 gives 1.6x titleTextSize. 1080, and
		// widths above 720 other than 1080, keep 2x. Narrower screens get 1.2x. The size applied
		// below is that value times 1.5, for example 2.4x on a 720 px screen.
		switch (screenWidth) {
		case 720:
			textSize = titleTextSize * 1.6f;
			break;
		case 1080:
			break;
		default:
			if (screenWidth < 720)
				textSize = titleTextSize * 1.2f;
			break;
		}

		SpannableString timeString = formatDuration(durationParts[0],
				durationParts[1]);

		String durationText = timeString + "";

		durationPaint.setTextAlign(Paint.Align.CENTER);

		durationPaint.setColor(Color.WHITE);
		durationPaint.setTextSize(textSize * 1.5f);

		// ascent is negative, so half of ascent+descent lifts the text so its middle sits near
		// viewHeight.
		float Yohh = durationPaint.ascent() + durationPaint.descent();
		canvas.drawText(durationText, viewWidth / 2, viewHeight + Yohh / 2,
				durationPaint);
		// Stored for drawTimeAxis, which subtracts it so the axis and labels stay clear of the
		// duration text.
		textBottomOffset = ViewUtil.getTextBoundsHeight(durationPaint,
				durationText)
				- Yohh / 2;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 上半部分是图标和耗时部分
		// 下半部分是从左到右，表示从早到晚的曲线图，5个计数单位
		super.onDraw(canvas);
		// Integer division, for example 600 / 15 = 40 px from the top.
		iconTop = viewHeight / 15;
		// 首先绘制图标
		drawIcon(canvas);
		if (sleepData != null && sleepItems != null && sleepItems.size() > 0) {
			// 之后绘制耗时文本
			drawDuration(canvas);
		}

		// 之后绘制x，y坐标轴
		drawTimeAxis(canvas);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
	}

	public final void drawTimeAxis(Canvas canvas) {

		// Chart height is what is left between the icon and the duration text; stepWidth is one
		// twentieth of it.
		chartHeight = viewHeight - iconBottom - textBottomOffset;
		stepWidth = chartHeight / 20;
		// Integer division on the width, for example 1080 / 30 = 36, leaving chartWidth 1008.
		margin = viewWidth / 30;// 图表离两边的边距
		chartWidth = viewWidth - 2 * margin;

		timeLabelY = iconBottom + stepWidth;
		// 之后绘制划线的数字
		axisY = viewHeight - textBottomOffset - labelOffset;

		axisPaint.setColor(Color.WHITE);

		axisPaint.setStrokeWidth(1);

		axisOffset = ScreenUtil.dpToPx(10, (Activity) getContext());

		String[] timeFormats = getResources().getStringArray(R.array.amOrpm);
		if (sleepData != null && sleepItems != null && sleepItems.size() > 0) {
			// 入睡时间和起床时间，是长的间隔
			timeLabels = new String[6];
			// Six labels give five gaps, for example 480 minutes / 5 = 96 minutes between labels.
			int sleepOffset = sleepData.getTotalSleepMinutes()
					/ (timeLabels.length - 1);// 中间每个label的时间间隔

			int[] startEnd = computeSleepRange(sleepData);
			int start = startEnd[0];
			int end = computeSleepRange(sleepData)[1];
			String from = "";
			String to = "";
			for (int i = 0; i < timeLabels.length; i++) {
				if (i == 0) {
					from = TimeUtil.formatMinuteOfDay(start, TimeUtil
							.is24HourFormat((Activity) getContext()),
							timeFormats, true);
					timeLabels[i] = TimeUtil.formatMinuteOfDayRounded(start,
							TimeUtil.is24HourFormat((Activity) getContext()),
							timeFormats, true, true);
				} else if (i == timeLabels.length - 1) {
					to = TimeUtil.formatMinuteOfDay(end, TimeUtil
							.is24HourFormat((Activity) getContext()),
							timeFormats, true);
					timeLabels[i] = TimeUtil.formatMinuteOfDayRounded(end,
							TimeUtil.is24HourFormat((Activity) getContext()),
							timeFormats, true, false);
				} else {
					timeLabels[i] = TimeUtil.formatMinuteOfDay(start
							+ sleepOffset * i, TimeUtil
							.is24HourFormat((Activity) getContext()),
							timeFormats, false);
				}
			}
			// 计算每个x轴label之间的宽度
			float xLabelWidth = chartWidth / (timeLabels.length - 1);

			// Labels sit at margin + i * chartWidth/5, for example 36, 237.6, …, 1044 on a 1080 px
			// view.
			axisPaint.setTextSize(labelTextSize * 0.8f);
			if (timeLabels != null && timeLabels.length > 0) {
				for (int i = 0; i < timeLabels.length; i++) {
					// The first label is left-aligned and the last right-aligned so both stay
					// inside the margins.
					if (i == 0) {
						axisPaint.setTextAlign(Paint.Align.LEFT);
					} else if (i == (timeLabels.length - 1)) {
						axisPaint.setTextAlign(Paint.Align.RIGHT);
					} else {
						axisPaint.setTextAlign(Paint.Align.CENTER);
					}

					canvas.drawText(timeLabels[i], margin + xLabelWidth * i,
							axisY, axisPaint);
				}
			}

			// 绘制入睡时间和起床时间的
			axisPaint.setTextAlign(Paint.Align.LEFT);
			// The exact sleep and wake times are drawn near the top, inside the two vertical lines
			// at margin*2.
			canvas.drawText(from, margin * 2, timeLabelY, axisPaint);

			axisPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(to, viewWidth - margin * 2, timeLabelY, axisPaint);

			// 绘制三种状态
			drawStages(canvas);
		} else {
			// 在中间显示，无数据
			axisPaint.setColor(textColor);
			axisPaint.setTextSize(labelTextSize * 1.5f);
			axisPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(getResources().getString(R.string.state_no_data),
					viewWidth / 2, viewHeight / 2, axisPaint);
		}

		// 绘制y轴，和x轴
		// 这里的坐标系比较麻烦，我们绘图的时候，左上角是(0,0),右下角的点是(a,b)
		// 但是表达和计算结果的时候，是以我们平常使用的左下角是原点(0,0)，右上角坐标是(a,b)
		canvas.drawLine(margin, axisY - axisOffset,
				viewWidth - margin
						, axisY - axisOffset, axisPaint);

		// The two vertical lines bound the area that drawStages fills with bars.
		canvas.drawLine(margin * 2, axisY - axisOffset, margin * 2, timeLabelY,
				axisPaint);

		canvas.drawLine(viewWidth - margin * 2, axisY - axisOffset,
				viewWidth - margin * 2, timeLabelY,
				axisPaint);

	}

	public Bitmap sleepIconBitmap;
	public float bitmapWidth;

	// 绘制图标，居中
	public final void drawIcon(Canvas canvas) {
		if (sleepData != null && sleepItems != null && sleepItems.size() > 0) {
			iconPaint.setTextAlign(Paint.Align.CENTER);

			bitmapWidth = sleepIconBitmap.getWidth();

			canvas.drawBitmap(sleepIconBitmap, viewWidth / 2 - bitmapWidth / 2,
					iconTop, iconPaint);
		}
		// Set even when there is no data, because drawTimeAxis always needs iconBottom.
		iconBottom = iconTop + sleepIconBitmap.getHeight();
	}

	public void setDatas(HealthSleep sleepData, List<HealthSleepItem> sleepItems) {
		this.sleepData = sleepData;
		this.sleepItems = sleepItems;
		if (this.sleepData != null) {
			// For example, 475 minutes gives 7 hours and 55 minutes.
			durationParts[0] = this.sleepData.getTotalSleepMinutes() / 60;
			durationParts[1] = this.sleepData.getTotalSleepMinutes() % 60;
		} else {// 没有数据时默认时间都是0
			durationParts[0] = 0;
			durationParts[1] = 0;
		}
		invalidate();
	}

	/** 绘制三种状态，深睡，浅睡和快速眼动睡眠 */
	public final void drawStages(Canvas canvas) {
		// Bars span the same left and right bounds as the vertical axis lines.
		float startX = margin * 2;
		float endX = viewWidth - margin * 2;
		float startY = timeLabelY + stepWidth * 3;
		float endY = axisY - axisOffset;

		float totalHeight = endY - startY;
		float totalMinutes = sleepData.getTotalSleepMinutes();
		// For example, (1080 - 144) / 480 minutes = 1.95 px per minute.
		float widthPerMinute = (endX - startX) / totalMinutes;// 每一分钟占的宽度

		stagePaint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i < sleepItems.size(); i++) {
			float endStatusY = 0;
			HealthSleepItem item = sleepItems.get(i);
			// Bars are drawn from the axis upward, so a larger endStatusY gives a shorter bar.
			// Status 4 reaches 10/20 of the height, status 2 reaches 6/20 and status 3 reaches
			// 1/20, making status 3 the tallest.
			if (item.getSleepStatus() == 4) {//深睡
				stagePaint.setColor(stageColors[0]);
				endStatusY = startY + totalHeight / 20f * 10;
			} else if (item.getSleepStatus() == 2) {
				stagePaint.setColor(stageColors[1]);
				endStatusY = startY + totalHeight / 20f * 6;
			} else if (item.getSleepStatus() == 3) { //快速眼动
				stagePaint.setColor(stageColors[2]);
				endStatusY = startY + totalHeight / 20f * 1;
			}
			// Each bar is a line whose stroke width equals its duration in pixels, drawn centred
			// on startX.
			stagePaint.setStrokeWidth(item.getOffsetMinute() * widthPerMinute);
			// Moves the centre by half the previous bar plus half the current one so bars touch.
			// With startX 72 and items of 30 and 60 minutes at 1.95 px/min, the centres land at
			// 101.25 and 189.
			if (i == 0) {
				startX += (item.getOffsetMinute() * widthPerMinute / 2);
			} else {
				startX += (sleepItems.get(i -1).getOffsetMinute()
						* widthPerMinute / 2);// 之后的起始x坐标向右移动二分之一的上一个偏移量
				startX += (item.getOffsetMinute() * widthPerMinute / 2);// 再移动自己偏移量的二分之一,即实际的起始点
			}
			// Bars whose centre passes the right bound are not drawn.
			if (startX <= viewWidth - margin * 2)
				canvas.drawLine(startX, endY, startX, endStatusY, stagePaint);// 画线,从下往上画
		}
	}
}
