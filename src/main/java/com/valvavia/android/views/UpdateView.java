/*
 * A RelativeLayout that inflates a progress bar with a text label. Once setDownLoadCallBack
 * supplies a URL and a callback, it downloads that URL on a new thread into deviceUpdate.zip under
 * saveDir. The worker reports percentages to progressHandler as what=1 messages with the percent
 * in arg1, and the handler updates the bar and the label. Callback methods are posted to the same
 * handler, so they run on the thread that built the view.
 */
package com.valvavia.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavia.android.R;
import com.valvavia.android.app.Constant;
import com.valvavia.android.views.gallery.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateView extends RelativeLayout {

    public Context context;

    @BindView(R.id.tv_download_progress)
    public TextView mProgressTv;
    @BindView(R.id.pb_update_progress)
    public ProgressBar mProgressBar;
    public String url;
    public DownloadCallback callback;
    /**
     * 默认下载路径
     */
    public String saveDir = Constant.BASE_PATH+Constant.UPDATE_DIR;

    /**
     * Creates the directory, removes any earlier zip, then copies on a background thread so the
     * network read stays off the caller's thread.
     */
    public final void startDownload() {
        File file = new File(saveDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        final File saveFile = new File(saveDir + "deviceUpdate.zip");
        if (saveFile.exists()) {
            saveFile.delete();
        }
        new Thread() {
            public void run() {
                try {
                    downloadFile(url, saveFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Returns the byte count read. Failures go to the callback's onError rather than out of the
     * method, and complete is posted from finally in every case.
     */
    public final long downloadFile(String url, File saveFile) throws Exception {
        int count = 0;
        long readSize = 0;
        InputStream input = null;
        FileOutputStream output = null;
        HttpURLConnection urlConnection = null;
        int progress = 0;
        try {
            URL url2 = new URL(url);
            urlConnection = (HttpURLConnection) url2.openConnection();
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(20000);

            //真实文件大小
            int contentLength = urlConnection.getContentLength();
            if (urlConnection.getResponseCode() == 404) {
                if (callback != null) {
                    progressHandler.post(callback::onError);
                }
                throw new Exception("fail!");
            }
            input = urlConnection.getInputStream();
            output = new FileOutputStream(saveFile, false);
            byte buffer[] = new byte[2048];
            while ((count = input.read(buffer)) > 0) {
                output.write(buffer, 0, count);
                readSize += count;
                // Computed in long arithmetic: 524,288 of 1,048,576 bytes gives 50. A length of 0
                // makes this divide by zero, which ends in the catch and onError.
                int newProgress = (int) (readSize * 100 / contentLength);
                //避免重复发刷新事件
                if (contentLength > 0 && newProgress > progress) {
                    progress = newProgress;
                    Message message = progressHandler.obtainMessage();
                    message.what = 1;
                    message.arg1 = newProgress;
                    progressHandler.sendMessage(message);
                }
            }
            // With an unknown length, the bar jumps to 100% once, after the stream ends.
            if (contentLength <= 0 && readSize > 0) {
                progressHandler.obtainMessage(1, 100, 0).sendToTarget();
            }
            // Message 0 is sent only after the whole copy, and the handler answers it with
            // callback.onStart.
            progressHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            if (callback != null) {
                progressHandler.post(callback::onError);
            }
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
            StreamUtil.close(input, output);
            if (callback != null) {
                progressHandler.post(callback::complete);
            }
        }
        return readSize;
    }

    public UpdateView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public UpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public UpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Called without a null check, so a callback has to be set before a download
                    // runs.
                    callback.onStart();
                    break;
                case 1:
                    int rate = msg.arg1;
                    mProgressBar.setProgress(rate);
                    mProgressTv.setText("正在下载(" + rate + "%)");
                    // At 100 the percent label is replaced by the completion text.
                    if (rate == 100) {
                        mProgressTv.setText("下载完成");
                    }
                    break;
                default:
                    break;
            }
        };
    };

    public final void initView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated without attaching, so ButterKnife can bind the bar and the label before the
        // view is added with full width and wrapped height.
        View progressView = LayoutInflater.from(context).inflate(R.layout.dialog_update_progress, this, false);
        ButterKnife.bind(this, progressView);
        addView(progressView, layoutParams);
    }

    /**
     * 设置下载资源的URL地址，和下载回调接口
     * @param url
     * @param callback
     */
    public void setDownLoadCallBack(String url,DownloadCallback callback){
        // Each call starts another download thread, which first deletes any existing zip.
        this.url = url;
        this.callback = callback;
        startDownload();
    }

    /**
     * 下载回调接口
     */
    public interface DownloadCallback {

        void onStart();

        void complete();

        void onError();
    }

    /**
     * 设置百分比 0~100
     * @param percentage
     */
    public void setProgressRate(int percentage) {
        // Changes only the bar and leaves the label as it is; call it on the UI thread.
        mProgressBar.setProgress(percentage);
    }

    /**
     * 设置文本
     * @param textStr
     */
    public void setProgressText(String textStr) {
        mProgressTv.setText(textStr);
    }

}
