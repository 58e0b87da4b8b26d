/*
 * Plays an ImageView animation frame by frame. A single shared instance reads drawable ids from a
 * typed-array resource, and each FrameAnimation steps through those ids on the main thread with a
 * fixed delay. getInstance must be called before createAnimation, because it sets the resource and
 * rate that createAnimation reads.
 */
package com.valvavia.android.util;

import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.valvavia.android.app.AppApplication;

public class AnimationsContainer {

    private static final AnimationsContainer INSTANCE = new AnimationsContainer();
    private int resId;
    private int fps;

    public static AnimationsContainer getInstance(int resId, int fps) {
        // Overwrites the settings of the single instance, so the last call wins for every later
        // createAnimation.
        INSTANCE.resId = resId;
        INSTANCE.fps = fps;
        return INSTANCE;
    }

    public FrameAnimation createAnimation(ImageView imageView) {
        TypedArray array = AppApplication.getAppContext().getResources().obtainTypedArray(resId);
        int[] frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        // This is integer division: 12 fps gives an 83 ms delay, and an fps of 0 throws
        // ArithmeticException.
        return new FrameAnimation(imageView, frames, 1000 / fps);
    }

    public static class FrameAnimation {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final ImageView imageView;
        private final int[] frames;
        private final int delay;
        private int index;

        FrameAnimation(ImageView imageView, int[] frames, int delay) {
            this.imageView = imageView;
            this.frames = frames;
            this.delay = delay;
        }

        public void start() {
            index = 0;
            // Removing every pending callback stops a restart from running two frame chains at
            // once.
            handler.removeCallbacksAndMessages(null);
            handler.post(this::nextFrame);
        }

        private void nextFrame() {
            // Stops after the last frame without looping, and that frame stays shown.
            if (index < frames.length) {
                imageView.setImageResource(frames[index++]);
                handler.postDelayed(this::nextFrame, delay);
            }
        }
    }
}
