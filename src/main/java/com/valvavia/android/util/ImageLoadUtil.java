/*
 * Loads images into ImageViews with Glide, using placeholder and error drawables set earlier
 * through chained setters on the same instance. Every public load method ends in into, which
 * builds fresh options for each request, adds a circle crop for the circle variants, and turns off
 * caching for the local path variants.
 */
package com.valvavia.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoadUtil {

    /**
     * Both start at 0 until set, and every later load on this instance uses whatever value was set
     * last.
     */
    private int placeholderRes;
    private int errorRes;

    public ImageLoadUtil placeholder(int res) {
        placeholderRes = res;
        return this;
    }

    public ImageLoadUtil setPlaceholder(int res) {
        return placeholder(res);
    }

    public ImageLoadUtil error(int res) {
        errorRes = res;
        return this;
    }

    public ImageLoadUtil setError(int res) {
        return error(res);
    }

    public ImageLoadUtil errorImage(int res) {
        return error(res);
    }

    public ImageLoadUtil setErrorImage(int res) {
        return error(res);
    }

    private void into(Context context, ImageView view, Object model, boolean circle, boolean noCache) {
        RequestOptions options = new RequestOptions().placeholder(placeholderRes).error(errorRes);
        if (circle) {
            options = options.transform(new GlideCircleTransform());
        }
        if (noCache) {
            // Skipping both the memory and the disk cache makes a changed file at the same path
            // load fresh rather than show an older cached copy.
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        // Glide.with(context) ties the request to the lifecycle of that context.
        Glide.with(context).load(model).apply(options).into(view);
    }

    /**
     * Plain URL loads apply no crop and keep caching; the display, avatar, background and rect-URL
     * names all lead here.
     */
    public void load(Context context, ImageView view, String url) {
        into(context, view, url, false, false);
    }

    public void display(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    public void displayImage(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    public void loadImage(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    public void loadAvatar(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    public void loadBackgroundImage(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    public void loadRectUrl(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    public void loadRectPath(Context context, ImageView view, String path) {
        into(context, view, path, false, true);
    }

    /**
     * Resource ids take the same path as URLs and stay cached.
     */
    public void loadRectResource(Context context, ImageView view, int res) {
        into(context, view, res, false, false);
    }

    public void loadCircleUrl(Context context, ImageView view, String url) {
        into(context, view, url, true, false);
    }

    public void loadCirclePath(Context context, ImageView view, String path) {
        into(context, view, path, true, true);
    }

    public void loadCircleResource(Context context, ImageView view, int res) {
        into(context, view, res, true, false);
    }
}
