package com.valvavia.android.views.gallery;

import com.valvavia.android.util.image.ClipImageActivity;

/**
 * The gallery's name for the crop screen.
 */
public class CropActivity extends ClipImageActivity {
}
