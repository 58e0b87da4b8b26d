/*
 * Crop screen that reads the source image's path and size from the launching intent and shows the
 * image in a CorpToView at that aspect ratio. Tapping the right header image saves the clipped
 * region under Constants.PIC_PATH. The screen then returns that file path to the caller as the
 * "path" extra with RESULT_OK and finishes.
 */
package com.valvavia.android.util.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.Constants;
import com.valvavia.android.base.BaseActivity;

import java.io.File;

/**
 * Bitmap crop/edit screen.
 */
public class BitmapEditActivity extends BaseActivity {
    @BindView(R.id.scale)
   public CorpToView scalableImageView;
    public int imgWidth;
    public int imgHeight;


    @Override
    public int getLayoutId() {
        return R.layout.activity_bitmap_edit;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws; a missing int reads as 0.
        imgWidth = getIntent().getExtras().getInt("imgWidth");
        imgHeight = getIntent().getExtras().getInt("imgHeight");
        // Height over width in double arithmetic, e.g. 300 / 400 gives 0.75; a width of 0 yields
        // Infinity, or NaN when both are 0.
        scalableImageView.setAspectRatio(imgHeight*1.0/imgWidth);
        scalableImageView.setImagePath(getIntent().getExtras().getString("bitmap"));
        backImage.setImageResource(R.mipmap.icon_dial_canle);
        rightImage.setImageResource(R.mipmap.icon_dial_select);
        rightImage.setOnClickListener(view -> {
            saveCroppedImage(view);
        });
    }

   // Saves the cropped area to a file and returns its path to the caller
   private void saveCroppedImage(View view) {
       // The timestamp keeps each save's file name distinct from earlier crops.
       String str = Constants.PIC_PATH+"/cropImage_" + System.currentTimeMillis() + ".jpg";
       BitmapUtil.saveBitmap(scalableImageView.getClipRectImage(), new File(str));
       Intent intent = new Intent();
       Bundle bundle = new Bundle();
       bundle.putString("path", str);
       intent.putExtras(bundle);
       setResult(RESULT_OK, intent);
       finish();
    }
}
