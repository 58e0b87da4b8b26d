/*
 * A crop screen started for a result through ClipOptions.start, which puts the options into the
 * intent that initViews reads back. initViews sizes the overlay frame, decodes the source picture
 * down-sampled for that frame and places it so that it covers the frame. Touches on the overlay
 * then pan and pinch one shared matrix. saveClip redraws the source through that matrix into a new
 * bitmap, shifted so the frame's top-left corner lands at the origin, writes it to outputPath and
 * returns the options.
 */
package com.valvavia.android.util.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.views.gallery.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;

import app.ui.common.widget.gallery.view.CropOverlayView;

/**
 * Crop screen: the picture is dragged and pinched under a fixed frame, and the part inside the
 * frame is saved to the output path, which the result intent carries back.
 */
public class ClipImageActivity extends BaseActivity {
    public ClipOptions options;
    public ImageView imageView;
    public CropOverlayView overlayView;
    public Bitmap source;
    /**
     * Maps source pixels onto the view. The drag and pinch handlers only post-concatenate onto it,
     * and saveClip reuses it unchanged.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Filled in initViews and read by saveClip for the crop area.
     */
    public final Rect frame = new Rect();
    public ScaleGestureDetector scaleDetector;
    /**
     * Last pointer position, the base for the next drag step.
     */
    public float lastX;
    public float lastY;

    /**
     * Starts a fresh options object for chained setters that end in start.
     */
    public static ClipOptions builder() {
        return new ClipOptions();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    public void initViews() {
        super.initViews();
        options = ClipOptions.fromIntent(getIntent());
        imageView = findViewById(R.id.iv_clip);
        overlayView = new CropOverlayView(this);
        // The frame is four fifths of the screen width. Its height follows width and height when a
        // width is set, and aspectY over aspectX otherwise: a 1080-pixel screen with aspect 3:4
        // gives an 864 by 1152 frame.
        int frameWidth = Util.getScreenWidth(this) * 4 / 5;
        overlayView.setFrameWidth(frameWidth);
        overlayView.setFrameHeight(options.width > 0 ? frameWidth * options.height / options.width : frameWidth * options.aspectY / options.aspectX);
        overlayView.frame.fillBounds(frame);
        ((FrameLayout) findViewById(R.id.layout_clip)).addView(overlayView);

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // A bounds-only first pass reads the picture's size without allocating pixels.
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(options.sourcePath, decodeOptions);
        // The sample size is how many frame widths fit into the picture's shorter side, at least
        // 1: a 4000 by 3000 photo with an 864 frame gives 3000 / 864 = 3, which the decoder may
        // round down to a power of two.
        decodeOptions.inSampleSize = Math.max(1, Math.min(decodeOptions.outWidth, decodeOptions.outHeight) / frameWidth);
        decodeOptions.inJustDecodeBounds = false;
        source = BitmapFactory.decodeFile(options.sourcePath, decodeOptions);
        // A missing or unreadable source ends the screen with no result set.
        if (source == null) {
            finish();
            return;
        }
        imageView.setImageBitmap(source);
        // Covers the frame, centred on it.
        float scale = Math.max(frame.width() / (float) source.getWidth(), frame.height() / (float) source.getHeight());
        // With an 864 by 864 frame and a 1333 by 1000 picture, the scale is max(0.648, 0.864) =
        // 0.864, so the height fits exactly and the width overflows on both sides.
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - source.getWidth() * scale / 2, frame.centerY() - source.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);

        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the pinch's focus point, so the spot under the fingers stays put.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
        // Gestures are read from the overlay view and applied to the image view's matrix.
        overlayView.setOnTouchListener((v, event) -> onImageTouch(event));
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.mipmap.icon_dial_select);
        // Shows the base screen's right-hand image as the button that saves the crop.
        rightImage.setOnClickListener(v -> saveClip());
    }

    private boolean onImageTouch(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Only single-finger moves pan; with two fingers the scale detector alone acts, so a pinch
        // does not also drag.
        if (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            imageView.setImageMatrix(matrix);
        }
        // When the first pointer lifts while another stays, the remaining one is at index 1 in
        // this event, so tracking moves to it; otherwise pointer 0 is kept. This keeps the next
        // drag from jumping.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        // Returning true claims the gesture from its down event, so later move events keep
        // arriving.
        return true;
    }

    /**
     * The frame's content is scaled to width by height unless those are unset or the crop is free.
     */
    public final void saveClip() {
        // A free crop, or no width, saves at the frame's own pixel size. Otherwise the output is
        // width by height, which need not match the frame's shape.
        boolean frameSize = options.freeCrop || options.width <= 0;
        int outWidth = frameSize ? frame.width() : options.width;
        int outHeight = frameSize ? frame.height() : options.height;
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (options.circle) {
            Path circle = new Path();
            // The oval fills the output, so it is a circle only when the output is square; pixels
            // outside it stay transparent.
            circle.addOval(0, 0, outWidth, outHeight, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        // The canvas steps apply in reverse order to the drawing: the picture is mapped by the
        // matrix, shifted so the frame's corner is at 0,0, then scaled to the output size. An
        // 864-wide frame saved 300 wide is scaled by about 0.347.
        canvas.scale(outWidth / (float) frame.width(), outHeight / (float) frame.height());
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        BitmapUtil.saveBitmap(result, new File(options.outputPath));
        if (options.saveToAlbum) {
            try {
                // Registers the saved picture in the device gallery. A missing file is only
                // logged, and the result is still returned.
                MediaStore.Images.Media.insertImage(getContentResolver(), options.outputPath, new File(options.outputPath).getName(), null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The caller gets its options back, so getPath gives it the output path.
        setResult(RESULT_OK, new Intent().putExtra(ClipOptions.EXTRA_OPTIONS, options));
        finish();
    }

    /**
     * Serializable, so it travels whole as one intent extra, both to the screen and back in the
     * result.
     */
    public static class ClipOptions implements Serializable {
        public static final String EXTRA_OPTIONS = "clip_options";
        public int width;
        public int height;
        public int aspectX = 1;
        public int aspectY = 1;
        public String sourcePath;
        public String outputPath;
        public boolean circle;
        public boolean freeCrop;
        public boolean saveToAlbum;

        public static ClipOptions fromIntent(Intent intent) {
            // Reads back the object that start put into the intent.
            return (ClipOptions) intent.getSerializableExtra(EXTRA_OPTIONS);
        }

        /**
         * Size of the saved picture in pixels; it also sets the frame's shape.
         */
        public ClipOptions width(int width) {
            this.width = width;
            return this;
        }

        /**
         * Only used together with width; a height on its own has no effect.
         */
        public ClipOptions height(int height) {
            this.height = height;
            return this;
        }

        /**
         * Frame shape when no size is given.
         */
        public ClipOptions aspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        /**
         * Height part of the ratio: the frame height is its width times aspectY / aspectX, in
         * integer maths.
         */
        public ClipOptions aspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public ClipOptions sourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
            return this;
        }

        public ClipOptions outputPath(String outputPath) {
            // The crop is written to this path and, with saveToAlbum, read back from it for the
            // gallery.
            this.outputPath = outputPath;
            return this;
        }

        /**
         * Leaves only the circle inside the frame.
         */
        public ClipOptions circle(boolean circle) {
            this.circle = circle;
            return this;
        }

        /**
         * A free crop keeps the frame's own pixel size.
         */
        public ClipOptions setFreeCrop(boolean freeCrop) {
            this.freeCrop = freeCrop;
            return this;
        }

        /**
         * Also adds the saved picture to the gallery.
         */
        public ClipOptions saveToAlbum(boolean saveToAlbum) {
            this.saveToAlbum = saveToAlbum;
            return this;
        }

        public String getPath() {
            return outputPath;
        }

        public void start(Activity activity, int requestCode) {
            // The request code comes back to the caller's onActivityResult together with the
            // options extra.
            activity.startActivityForResult(new Intent(activity, ClipImageActivity.class).putExtra(EXTRA_OPTIONS, this), requestCode);
        }
    }
}
