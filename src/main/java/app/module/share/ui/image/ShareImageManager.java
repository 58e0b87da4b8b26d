/*
 * Captures a given view, or the whole activity screen, into a bitmap and writes it as a JPEG to a
 * timestamped path on a background task. It then shows a share dialog whose item taps reach
 * shareTo, which sends the image to a ShareSDK platform or saves it to the gallery. share() must
 * run first, since it sets imagePath and creates the dialog before capturing. The fields
 * imagePath, bitmap and shareType are shared by the capture, share and cleanup steps. A per-share
 * ShareActionListener sends platform results back to this manager, whose callbacks delete the
 * saved file except after a success for index 13.
 */
package app.module.share.ui.image;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.facebookmessenger.FacebookMessenger;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.line.Line;
import cn.sharesdk.linkedin.LinkedIn;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.vkontakte.VKontakte;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.valvavia.android.R;
import com.valvavia.android.app.Constants;
import com.valvavia.android.util.AsyncTaskUtil;
import com.valvavia.android.util.NetUtils;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.file.FileUtil;
import com.valvavia.android.util.image.BitmapUtil;
import com.valvavia.android.util.log.LogUtil;
import com.valvavia.android.views.pullscrollview.PullToRefreshScrollView;

import java.util.HashMap;

public class ShareImageManager implements ItemClickListener, ShareResultListener {

	/**
	 * Holds the dialog of the current share; share() ignores repeat calls while it is showing and
	 * otherwise replaces it with a new one.
	 */
	public ShareDialog dialog;

	public Activity activity;
	/**
	 * Set by share() to APP_ROOT_PATH + "/sampleapp_" + current milliseconds + ".jpg", e.g. root +
	 * "/sampleapp_1000.jpg" at time 1000; shareTo sends this path instead of raw bitmap data
	 * whenever it is non-null.
	 */
	public String imagePath; 					//图片运行时路径
	/**
	 * Last captured image, kept after the file write so shareTo can send it as data or insert it
	 * into the gallery.
	 */
	public Bitmap bitmap;
	/**
	 * Set false when a capture starts and true by the background task once the write call returns;
	 * volatile because that task runs on another thread.
	 */
	public volatile boolean captureDone  = false;	//图片保存时，标识完成

	public ShareImageManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Index of the last chosen share target; it stays 0 until shareTo runs, and onDialogDismiss
	 * takes 0 to mean nothing was chosen.
	 */
	public int shareType = 0;

	public void share(View capView) {
		// Checked before anything else, so an offline tap only shows a toast and creates no dialog
		// or file.
		if(!NetUtils.isConnected()) {
			ToastUtil.showAppToast(activity.getResources().getString(R.string.httpConnError));
			return;
		}
		// A second call while the dialog is open returns here, so the open share keeps its path.
		if (dialog != null && dialog.isShowing())
			return;
		// A new timestamped path is set only for a share that goes on to capture and show the
		// dialog.
		imagePath = Constants.APP_ROOT_PATH + "/sampleapp_" + System.currentTimeMillis() + ".jpg";
		dialog = new ShareDialog(activity);
		dialog.setOnItemClickListener(this);
		// The lambda's dialog parameter is the DialogInterface that Android passes in, not the
		// field; dismissing runs the file cleanup.
		dialog.setOnDismissListener(dialog -> onDialogDismiss(dialog));
		// A null capView means the whole activity screen is captured; the capture runs before
		// show(), while the dialog is not yet on screen.
		if (capView != null) {
			LogUtil.debug("111111111111111");
			captureView(capView);
		} else {
			LogUtil.debug("111111111111111");
			captureScreen();
		}
		dialog.show();
	}

	/**
	 * 分享dialog 关闭， 清除已保存的图片
	 * @param dialog
	 */
	private void onDialogDismiss(DialogInterface dialog) {
		// Once an item is chosen, shareType is nonzero and the file is left for the share result
		// callbacks to remove.
		if (shareType == 0)
			FileUtil.deleteFile(imagePath);
	}
	
	/**
	 * Chooses how to capture by view type: both scroll view types are drawn onto a bitmap as tall
	 * as their summed children, and other views go through BitmapUtil.getViewBitmap. The bitmap is
	 * returned at once, before the background write has finished.
	 */
	public Bitmap captureView(final View rootView){
		//方法：这里删除以前保存到本地的图片。
		FileUtil.deleteFile(this.imagePath);
		// Cleared before capturing, so a reader sees false until the new file has been written.
		captureDone = false;
		LogUtil.debug("111111111111111");
		if(rootView instanceof NestedScrollView){
			bitmap = captureNestedScrollView((NestedScrollView)rootView);
		}else if(rootView instanceof PullToRefreshScrollView){
			bitmap =  captureScrollView((PullToRefreshScrollView)rootView);
		}else{
			bitmap = BitmapUtil.getViewBitmap(rootView);
		}
		if(bitmap == null){
			LogUtil.debug("shareBirmap is null");
		}else{
			LogUtil.debug("shareBirmap is not null");
		}
		// The JPEG write runs off the calling thread; captureDone turning true is the only sign
		// here that it has finished.
		new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter(){
			@Override
			public Object runInBackground(String... params) {
				//保存截图到本地
				BitmapUtil.writeBitmapBytes(activity, bitmap, imagePath);
				captureDone = true;
				return null;
			}
		}).execute("");

		return this.bitmap;
	}
	

    /**
     * Same steps as captureView, but the bitmap comes from ScreenUtil.takeScreenshot of the
     * activity and is only available through the bitmap field.
     */
    public void captureScreen(){
    	LogUtil.debug("111111111111111");
    	FileUtil.deleteFile(imagePath);
    	captureDone = false;
    	bitmap=ScreenUtil.takeScreenshot(activity);
		if(bitmap == null){
			LogUtil.debug("shareBirmap is null");
		}else{
			LogUtil.debug("shareBirmap is not null");
		}
    	new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter(){
			@Override
			public Object runInBackground(String... params) {
		    	//保存截图到本地
				
				BitmapUtil.writeBitmapBytes(activity, bitmap, imagePath);
				captureDone = true;
				return null;
			}
		}).execute("");
	}
    	
    
    //开始截屏--ScrollView
    public final Bitmap captureScrollView(PullToRefreshScrollView scrollView) {
    	// Child heights are summed: children 800 and 1200 px tall in a 1080 px wide view give a
    	// 1080x2000 bitmap, about 4.3 MB at 2 bytes per RGB_565 pixel. With no children, or all
    	// heights 0, h stays 0 and Bitmap.createBitmap throws IllegalArgumentException.
    	int h = 0;
	    Bitmap bitmap = null;
	     // 获取scrollview实际高度
	    for (int i = 0; i < scrollView.getChildCount(); i++) {
	    	h += scrollView.getChildAt(i).getHeight();
	        // Each child's background is set to white before drawing and stays white afterwards;
	        // RGB_565 has no alpha, so this gives see-through areas a solid fill.
	        scrollView.getChildAt(i).setBackgroundColor(
	        Color.parseColor("#ffffff"));
	    }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,  Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // Renders the scroll view and its children through the canvas into the new bitmap.
        scrollView.draw(canvas);
        return bitmap;
    }

	//截屏--NestedScrollView
	public final Bitmap captureNestedScrollView(NestedScrollView scrollView) {
		// Same steps as captureScrollView, for a NestedScrollView.
		int h = 0;
		Bitmap bitmap = null;
		// 获取scrollview实际高度
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			h += scrollView.getChildAt(i).getHeight();
			scrollView.getChildAt(i).setBackgroundColor(
					Color.parseColor("#ffffff"));
		}
		// 创建对应大小的bitmap
		bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
				Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);
		scrollView.draw(canvas);
		return bitmap;
	}

    @Override
    public void onItemClick(int index) {
		// Connectivity is checked again at tap time, since it may change while the dialog stays
		// open.
		if(!NetUtils.isNetworkAvailable(activity)){
			ToastUtil.showAppToastById(R.string.httpConnError);
			return;
		}
		shareTo(index);
	}

	/**
	 * Maps an index to a target: 1 Twitter, 2 Facebook, 3 WhatsApp, 4 Instagram, 5 LinkedIn, 6 QQ,
	 * 7 Wechat, 8 WechatMoments, 9 VKontakte, 11 Line, 12 FacebookMessenger, 13 save to gallery;
	 * any other index does nothing. Each platform case sends SHARE_IMAGE params and attaches the
	 * listener made below.
	 */
	public final void shareTo(int index) {
		// Recorded before the switch, so even an unhandled index such as 10 makes onDialogDismiss
		// skip its file delete.
		shareType = index;

		// A fresh listener per call carries this index, so the result callbacks report the target
		// that started this share.
		ShareActionListener listener = new ShareActionListener(this, index);

		switch (index) {
		case 7:
			{
				Platform platform = ShareSDK.getPlatform(Wechat.NAME);
				Platform.ShareParams sp = new Platform.ShareParams();
				// imagePath is null only if share() never ran on this manager; the in-memory
				// bitmap is then sent instead of a file path.
				if (imagePath == null){
					sp.setImageData(bitmap);
				}else{
					sp.setImagePath(imagePath);
				}
				sp.setShareType(Platform.SHARE_IMAGE);
				platform.setPlatformActionListener(listener); // 设置分享事件回调
				platform.share(sp);
			}

			break;
		case 8:
			{
				Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
				Platform.ShareParams sp = new Platform.ShareParams();
				if (imagePath == null) {
					sp.setImageData(bitmap);
				} else {
					sp.setImagePath(imagePath);
				}
				sp.setShareType(Platform.SHARE_IMAGE);
				platform.setPlatformActionListener(listener); // 设置分享事件回调
				platform.share(sp);
			}

			break;
			case 6:
			{
				Platform platform = ShareSDK.getPlatform(QQ.NAME);
				Log.d("ggg544", "QQ.NAME:" + QQ.NAME);
				Log.d("ggg544", "platform:" + platform);
				Platform.ShareParams sp = new Platform.ShareParams();
				if (imagePath == null) {
					sp.setImageData(bitmap);
				} else {
					sp.setImagePath(imagePath);
				}
				sp.setShareType(Platform.SHARE_IMAGE);
				platform.setPlatformActionListener(listener); // 设置分享事件回调
				platform.share(sp);
			}

			break;
		case 13:
			{
				// 更新图库
				MediaStore.Images.Media.insertImage(
						activity.getContentResolver(), bitmap, imagePath, null);
				String mediapath = Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES).getPath();
				this.activity.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.parse("file://" + mediapath)));
				ToastUtil.showAppToast(activity.getResources().getString(R.string.save_pic));
			}
			break;

		case 1:
			 {
				Platform platform = ShareSDK.getPlatform(Twitter.NAME);  
				Twitter.ShareParams sp = new Twitter.ShareParams();  
				if (imagePath == null){
					sp.setImageData(bitmap);
				}else{
					sp.setImagePath(imagePath);
				}
				// Twitter, and VKontakte below, also get empty text alongside the image.
				sp.setText("");  
				sp.setShareType(Platform.SHARE_IMAGE);  
				platform.setPlatformActionListener(listener); // 设置分享事件回调
				platform.share(sp);  
			}
			break;
		case 2:
		{
		    Platform platform = ShareSDK.getPlatform(Facebook.NAME);
		    Facebook.ShareParams sp = new Facebook.ShareParams();
		    if (imagePath == null){
		    	sp.setImageData(bitmap);
			}else{
				sp.setImagePath(imagePath);
			}
		    sp.setShareType(Platform.SHARE_IMAGE);
		    platform.setPlatformActionListener(listener); // 设置分享事件回调
			platform.share(sp);
		}
		break;
        case 9:
        {
            Platform platform = ShareSDK.getPlatform(VKontakte.NAME);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText("");
            if (imagePath == null){
                sp.setImageData(bitmap);
            }else{
                sp.setImagePath(imagePath);
            }
            sp.setShareType(Platform.SHARE_IMAGE);
            platform.setPlatformActionListener(listener); // 设置分享事件回调
            platform.share(sp);
        }
        break;
            case 3:
            {
                Platform platform = ShareSDK.getPlatform(WhatsApp.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                if (imagePath == null){
                    sp.setImageData(bitmap);
                }else{
                    sp.setImagePath(imagePath);
                }
                sp.setShareType(Platform.SHARE_IMAGE);
                platform.setPlatformActionListener(listener); // 设置分享事件回调
                platform.share(sp);
            }
            break;
            case 4:
            {
                Platform platform = ShareSDK.getPlatform(Instagram.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                if (imagePath == null){
                    sp.setImageData(bitmap);
                }else{
                    sp.setImagePath(imagePath);
                }
                sp.setShareType(Platform.SHARE_IMAGE);
                platform.setPlatformActionListener(listener); // 设置分享事件回调
                platform.share(sp);
            }
            break;
            case 5:
            {
                Platform platform = ShareSDK.getPlatform(LinkedIn.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                if (imagePath == null){
                    sp.setImageData(bitmap);
                }else{
                    sp.setImagePath(imagePath);
                }
                sp.setShareType(Platform.SHARE_IMAGE);
                platform.setPlatformActionListener(listener); // 设置分享事件回调
                platform.share(sp);
            }
            break;
            case 11:
            {
                Platform platform = ShareSDK.getPlatform(Line.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                if (imagePath == null){
                    sp.setImageData(bitmap);
                }else{
                    sp.setImagePath(imagePath);
                }
                sp.setShareType(Platform.SHARE_IMAGE);
                platform.setPlatformActionListener(listener); // 设置分享事件回调
                platform.share(sp);

            }
            break;


            case 12:
            {
                Platform platform = ShareSDK.getPlatform(FacebookMessenger.NAME);
                FacebookMessenger.ShareParams sp = new FacebookMessenger.ShareParams();
                if (imagePath == null){
                    sp.setImageData(bitmap);
                }else{
                    sp.setImagePath(imagePath);
                }
                sp.setShareType(Platform.SHARE_IMAGE);
                platform.setPlatformActionListener(listener); // 设置分享事件回调
                platform.share(sp);

            }
            break;

		default:
			break;
		}
	}
    
    /**
     * Adapts ShareSDK's PlatformActionListener to ShareResultListener, passing the stored index
     * instead of the Platform; with a null callback each event is only logged.
     */
    public static class ShareActionListener implements PlatformActionListener {
        public int shareType;
        public ShareResultListener callback;
        public ShareActionListener(ShareResultListener cb, int shareType){
        	this.callback = cb;
        	this.shareType = shareType;
        }

        @Override
        public void onCancel(Platform arg0, int arg1) {
        	LogUtil.debug("shareTo " + shareType + "--------------------onCancel");
        	if (callback != null)
        		callback.onShareCancel(shareType);
        }

        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        	LogUtil.debug("shareTo " + shareType + "--------------------onComplete");
        	if (callback != null)
        		callback.onShareSuccess(shareType);
        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
        	LogUtil.debug("shareTo  " + shareType + "--------------------onError" + arg2.getMessage());
        	if (callback != null)
        		callback.onShareError(shareType);
        }
    };

	/**
	 * Deletes the file for every index except 13, and shows a success toast only for 1 and 9
	 * (Twitter, VKontakte).
	 */
	@Override
	public void onShareSuccess(int shareType) {
		// 13: 保存到本地，保留图片
		if (shareType != 13 )
			 FileUtil.deleteFile(imagePath);
		if (shareType == 1 || shareType == 9)
			ToastUtil.showAppToastById(R.string.share_success);
	}

	/**
	 * Error and cancel both delete the file whatever the index.
	 */
	@Override
	public void onShareError(int shareType) {
		FileUtil.deleteFile(imagePath);
	}

	@Override
	public void onShareCancel(int shareType) {
		FileUtil.deleteFile(imagePath);
	}
}
