/*
 * Loads the picture named by the "path" intent extra into the full-screen image view with Glide
 * when initViews runs.
 */
package com.valvavia.android.views.gallery;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;

/**
 * Shows the picture at the "path" extra over the whole screen.
 */
public class ImageGalleryActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_gallery;
    }

    @Override
    public void initViews() {
        super.initViews();
        ImageView imageView = findViewById(R.id.iv_gallery);
        Glide.with(this).load(getIntent().getStringExtra("path")).into(imageView);
    }
}
