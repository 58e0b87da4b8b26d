/*
 * Holds the settings for a gallery picker. The fluent Builder collects values with defaults, and
 * build() copies them into a SelectOptions, whose private constructor is called here only by the
 * builder. Single choice forces the max count to one, and headers are built only when a headers
 * builder was set. The chosen paths reach the caller as an array through Callback.
 */
package com.valvavia.android.views.gallery;

import com.bumptech.glide.load.model.LazyHeaders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectOptions {
    public Callback callback;
    public int maxCount;
    public List<String> paths;
    public boolean showCamera;
    public String title;
    public LazyHeaders headers;
    public int gridColumns;
    /**
     * 请求码
     */
    public int requestCode;

    /**
     * 是否单选
     */
    public boolean singleChoice;

    private SelectOptions() {
    }

    public int getRequestCode() {
        return requestCode;
    }

    public LazyHeaders getHeaders() {
        return headers;
    }

    public int getGridColumns() {
        return gridColumns;
    }

    public String getTitle() {
        return title;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public List<String> getPaths() {
        return paths;
    }

    public boolean getShowCamera() {
        return showCamera;
    }

    public Callback getCallback() {
        return callback;
    }

    public boolean getSingleChoice() {
        return singleChoice;
    }

    public interface Callback {
        /**
         * callback
         *
         * @param path array of files path
         */
        void onSelected(String[] path);
    }

    public static class Builder {
        /**
         * The default of 1 matches the floor that setMaxCount enforces.
         */
        public int maxCount = 1;
        public List<String> paths = new ArrayList<>();
        public boolean showCamera = true;
        public Callback callback;
        public String title;
        public int gridColumns;
        public LazyHeaders.Builder headersBuilder;
        /**
         * 请求码
         */
        public int requestCode;
        /**
         * 是否单选
         */
        public boolean singleChoice;

        public Builder setMaxCount(int maxCount) {
            // Zero or negative counts become 1, so setMaxCount(0) and setMaxCount(-3) both leave
            // maxCount at 1.
            this.maxCount = maxCount <= 0 ? 1 : maxCount;
            return this;
        }

        public Builder addPaths(String[] paths) {
            // Null or empty input leaves the list unchanged, and duplicate paths are appended as
            // given.
            if (paths == null || paths.length == 0) return this;
            // The field is public and can be set to null from outside, so the list is recreated
            // before appending.
            if (this.paths == null) this.paths = new ArrayList<>();
            this.paths.addAll(Arrays.asList(paths));
            return this;
        }

        /**
         * @param showCamera 是否显示点击拍摄
         */
        public Builder showCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public SelectOptions build() {
            SelectOptions options = new SelectOptions();
            options.showCamera = this.showCamera;
            options.singleChoice = this.singleChoice;
            options.gridColumns = this.gridColumns;
            options.requestCode = this.requestCode;
            options.callback = this.callback;
            options.maxCount = this.maxCount;
            // The list is shared by reference, so later addPaths calls on this builder also change
            // the paths of options already built.
            options.paths = this.paths;
            options.title = this.title;
            // This runs after maxCount is copied, so single choice overrides any earlier
            // setMaxCount value; for example, 9 becomes 1.
            if (singleChoice) {
                options.maxCount = 1;
            }
            // With no headers builder, headers stays null.
            if (headersBuilder != null) {
                options.headers = headersBuilder.build();
            }
            return options;
        }
    }
}
