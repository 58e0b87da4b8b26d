/*
 * A text view whose click can be suppressed, plus a link movement method that ignores link taps
 * ending in a vertical swipe. The view clears suppressClick at the start of every touch event,
 * before the superclass handles it. Code run during that handling can therefore set the flag and
 * swallow the click the same gesture would fire. CustomLinkMovementMethod is one lazily created
 * shared instance, so its stored coordinates are shared by every view using it.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context) {
        super(context);
    }


    /**
     * When true, performClick reports the click as handled without running the click listener.
     */
    public boolean suppressClick;

    public static String getLogTag() {
        return LOG_TAG;
    }

    public static String LOG_TAG = "MyTextView";

    @Override
    public boolean performClick() {
        if (suppressClick) {
            return true;
        }
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        suppressClick = false;
        return super.onTouchEvent(event);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static class CustomLinkMovementMethod extends LinkMovementMethod {
        public static CustomLinkMovementMethod instance;
        public float downX = 0, upX = 0;
        public float downY = 0, upY = 0;

        public static CustomLinkMovementMethod getSingleton() {
            if (instance == null) {
                instance = new CustomLinkMovementMethod();
            }

            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            // Only down and up need the character under the finger; moves and other actions go
            // straight to Touch, which handles scrolling.
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to layout coordinates by removing padding and adding
                // the scroll offset, then finds the line and character offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (action == MotionEvent.ACTION_UP) {
                    upX = event.getX();
                    upY = event.getY();
                    // A vertical travel over 50 px counts as a swipe: down at y=300 and up at
                    // y=240 differ by 60, so no link fires, while up at 270 (30 px) still clicks.
                    if (downY - upY > 50.0F) {
                        // 向上滑
                        Log.i(getLogTag(), "向上滑");
                        link = new ClickableSpan[0];
                    } else if (upY - downY > 50.0F) {
                        // 向下滑
                        Log.i(getLogTag(), "向下滑");
                        link = new ClickableSpan[0];
                    }
                } else {
                    // ACTION_DOWN
                    downX = event.getX();
                    downY = event.getY();
                }

                // Links fire only on up; a down over a link falls through to Touch, and when no
                // link is under the finger any selection is cleared.
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                        link[0].onClick(widget);
                        return true;
                    }
                } else {
                    Selection.removeSelection(buffer);
                }
            }
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
