/*
 * Shows a live preview from a camera supplied by the caller and configures it when the surface
 * appears. It picks preview and picture sizes whose short-to-long side ratio lies within 0.15 of
 * the screen's width-to-height ratio, preferring the largest by pixel count. It then sets JPEG
 * output with a fixed rotation and starts the preview. Surface changes restart the preview, while
 * surface destruction does nothing, so stopping and releasing the camera is left to the owner.
 */
package com.valvavia.android.views.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valvavia.android.util.ScreenUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {


    public Context context;
    public SurfaceHolder holder;
    public Camera camera;
    public boolean previewing; // 是否正在预览
    public int orientation;

    public CameraPreview(Context context, Camera camera, int orientation) {
        super(context);
        this.context = context;
        this.camera = camera;
        this.holder = getHolder();
        // Registering as the holder's callback makes configuration wait until the surface exists.
        this.holder.addCallback(this);
        this.orientation = orientation;
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Only the IOException from setPreviewDisplay is caught, so runtime exceptions from
            // parameter calls reach the caller.
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size previewSize = choosePreviewSize();
            Camera.Size pictureSize = choosePictureSize();
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            //定应格式：ImageFormat.JPEG
            parameters.setPictureFormat(ImageFormat.JPEG);
            // Captured pictures always get a 90-degree rotation, independent of the orientation
            // passed to the constructor.
            parameters.setRotation(90);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
        } catch (IOException e) {
            Log.e("CameraPreview", "相机预览错误: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A missing surface leaves nothing to draw on; otherwise the preview is stopped before the
        // display is reattached and restarted.
        if (holder.getSurface() == null) {
            return;
        }
        camera.stopPreview();
        try {
            camera.setPreviewDisplay(this.holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * 选择预览尺寸
     */
    public Camera.Size choosePreviewSize() {
        // The current preview size is the fallback, returned when no supported list exists or
        // every size is filtered out.
        Camera.Parameters parameter = camera.getParameters();
        Camera.Size lagestSize = parameter.getPreviewSize();
        List<Camera.Size> supportedSize = parameter.getSupportedPreviewSizes();
        if (supportedSize == null) {
            return lagestSize;
        }

        List<Camera.Size> sizeArrayList = new ArrayList<Camera.Size>(supportedSize);
        //从大到小排序
        Collections.sort(sizeArrayList, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size pre, Camera.Size after) {
                int aPixels = pre.height * pre.width;
                int bPixels = after.height * after.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }
        });
        StringBuilder previewInfo = new StringBuilder();
        for (Camera.Size s : sizeArrayList) {
            previewInfo.append(s.width).append('x').append(s.height).append(' ');
        }

        // Screen width over height, for example 0.5625 on a 1080x1920 portrait screen, compared
        // below with each size's short side over its long side.
        double screenRatio = ((double) ScreenUtil.getScreenWidth(context))/ScreenUtil.getScreenHeight(context);
        // 移除不符合条件的分辨率
        Iterator<Camera.Size> it = sizeArrayList.iterator();
        while (it.hasNext()) {
            Camera.Size cureentSize = it.next();
            int realSizeW = cureentSize.width;
            int realSizeH = cureentSize.height;
            // 像素数小于最小值的，移除
            if (realSizeW * realSizeH < 240 * 640) {
                it.remove();
                continue;
            }
            // 判断长宽比是否相等，不相等的，移除
            boolean isNormal = realSizeW > realSizeH;
            int ratioH = isNormal ? realSizeH : realSizeW;
            int ratioW = isNormal ? realSizeW : realSizeH;
            double ratio = (double) ratioH / (ratioW);
            // For example, 1280x720 gives 0.5625 and stays, while 640x480 gives 0.75, off by
            // 0.1875, and is removed. A size equal to the screen's own dimensions returns at once,
            // before the scan finishes.
            if (Math.abs(ratio - screenRatio) > 0.15) {
                it.remove();
            } else if (ratioH == ScreenUtil.getScreenWidth(context) && ratioW == ScreenUtil.getScreenHeight(context)) {
                lagestSize = cureentSize;
                return lagestSize;
            }
        }


        //防止没有找到合适的尺寸
        if (!sizeArrayList.isEmpty()) {
            lagestSize = sizeArrayList.get(0);
        }
        return lagestSize;
    }

    /**
     * 图片所期望的尺寸
     */
    public final Camera.Size choosePictureSize() {
        // Uses the same sort and ratio filter as choosePreviewSize, but with no minimum pixel
        // count and no early return on an exact match, and falls back to the current picture size.
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size pictureSize = parameters.getPictureSize();
        List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
        // 拼接所有的尺寸
        StringBuilder pictureInfo = new StringBuilder();
        for (Camera.Size s : sizeList) {
            pictureInfo
                    .append(s.width)
                    .append('x')
                    .append(s.height)
                    .append(" ");
        }
        List<Camera.Size> bigEnough = new ArrayList<>(sizeList);
        Collections.sort(bigEnough, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size pre, Camera.Size after) {
                int aPixels = pre.height * pre.width;
                int bPixels = after.height * after.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }

        });
        double screenRatio = ((double) ScreenUtil.getScreenWidth(context))/ScreenUtil.getScreenHeight(context);
        // 移除不符合条件的分辨率
        Iterator<Camera.Size> it = bigEnough.iterator();
        while (it.hasNext()) {
            Camera.Size every = it.next();
            int realSizeW = every.width;
            int realSizeH = every.height;

            // 判断长宽比是否相等，不相等的，移除
            boolean isNormal = realSizeW > realSizeH;
            int ratioH = isNormal ? realSizeH : realSizeW;
            int ratioW = isNormal ? realSizeW : realSizeH;
            double ratio = (double) ratioH / (ratioW);
            // 宽高比如果不相同，剔除
            if (Math.abs(ratio - screenRatio) > 0.15) {
                it.remove();
            }
        }
        if (!bigEnough.isEmpty()) {
            pictureSize = bigEnough.get(0);

        }
        return pictureSize;
    }


}
