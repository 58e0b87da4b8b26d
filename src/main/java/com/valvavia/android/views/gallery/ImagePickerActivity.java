/*
 * Queries the media store on a background thread, groups the pictures into folders by bucket name,
 * and hands the result to the folder popup and the grid on the UI thread. The static options must
 * be set through show before the activity starts, since onFolderSelected and onPicked read them.
 * Tapping a picture sends its path to the callback and finishes. Tapping the camera cell inserts
 * an empty media entry, has the camera write into it, then reads back its file path, or deletes
 * the entry if cancelled.
 */
package com.valvavia.android.views.gallery;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.views.gallery.adapter.BaseRecyclerAdapter;
import com.valvavia.android.views.gallery.bean.Folder;
import com.valvavia.android.views.gallery.bean.Image;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ui.common.widget.gallery.view.FolderPopupWindow;
import ryws.g.qesr.e.i.ryws.FolderAdapter;
import ryws.g.qesr.e.i.ryws.ImageAdapter;
import ryws.g.qesr.e.i.ryws.ItemSpacingDecoration;

/**
 * Grid of the device's pictures, newest first, filtered by folder; the first cell takes a photo
 * when the options ask for it. The tapped picture's path goes to the options' callback.
 */
public class ImagePickerActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener,
        FolderPopupWindow.FolderPopupListener {
    /**
     * Matched in onActivityResult so that only the camera's result is handled there.
     */
    public static final int REQUEST_CAMERA = 1;
    /**
     * Held here because the callback cannot travel in an intent.
     */
    public static SelectOptions options;
    public TextView folderView;
    public ImageAdapter imageAdapter;
    public FolderPopupWindow folderPopup;
    public Uri cameraUri;

    public static void show(Activity activity, SelectOptions options) {
        ImagePickerActivity.options = options;
        activity.startActivity(new Intent(activity, ImagePickerActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_picker;
    }

    @Override
    public void initViews() {
        super.initViews();
        RecyclerView imageList = findViewById(R.id.rv_image);
        imageList.setLayoutManager(new GridLayoutManager(this, 4));
        imageList.addItemDecoration(new ItemSpacingDecoration(2));
        imageAdapter = new ImageAdapter(this);
        imageAdapter.setShowCheck(true);
        imageAdapter.setOnItemClickListener(this);
        imageList.setAdapter(imageAdapter);
        folderPopup = new FolderPopupWindow(this, this);
        folderPopup.setAdapter(new FolderAdapter(this));
        folderView = findViewById(R.id.tv_folder);
        folderView.setOnClickListener(v -> folderPopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0));
        // The query runs off the main thread; its results come back through runOnUiThread in
        // loadImages.
        new Thread(this::loadImages).start();
    }

    public final void loadImages() {
        Folder all = new Folder(getString(R.string.all_images));
        // A LinkedHashMap keeps folders in the order their first, newest picture appears.
        Map<String, Folder> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // DATE_ADDED DESC puts the newest pictures first, so each folder's first image, its cover,
        // is its newest. The cursor indices follow the projection: 0 is the id, 1 the file path
        // and 2 the bucket name.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Image image = new Image(cursor.getLong(0), cursor.getString(1));
                all.images.add(image);
                // Pictures are grouped by bucket display name only, so two directories with the
                // same name share one folder.
                Folder folder = folders.get(cursor.getString(2));
                if (folder == null) {
                    folder = new Folder(cursor.getString(2));
                    folders.put(folder.getName(), folder);
                }
                folder.images.add(image);
            }
        }
        List<Folder> list = new ArrayList<>();
        // The all-pictures folder always comes first in the popup.
        list.add(all);
        list.addAll(folders.values());
        runOnUiThread(() -> {
            folderPopup.adapter.resetItem(list);
            // A null popup means the call did not come from the popup, so nothing is dismissed;
            // the grid starts out showing every picture.
            onFolderSelected(null, all);
        });
    }

    @Override
    public void onFolderSelected(FolderPopupWindow popup, Folder folder) {
        List<Image> images = new ArrayList<>();
        if (options.getShowCamera()) {
            // A placeholder with id 0 and a null path marks the camera cell at position 0.
            images.add(new Image(0, null));
        }
        images.addAll(folder.getImages());
        imageAdapter.resetItem(images);
        folderView.setText(folder.getName());
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onItemClick(int position, long itemId) {
        Image image = imageAdapter.getItem(position);
        // Only id 0, the camera placeholder, falls through to launch the camera.
        if (image.getId() != 0) {
            onPicked(image.getPath());
            return;
        }
        // Inserting empty ContentValues reserves a media store entry; the camera writes the photo
        // to its URI.
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), REQUEST_CAMERA);
    }

    public final void onPicked(String path) {
        options.getCallback().onSelected(new String[]{path});
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If the activity is recreated while the camera is open, the pending URI would otherwise
        // be lost before the result arrives.
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraUri = savedInstanceState.getParcelable("cameraUri");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // Removes the empty entry inserted before launch, so no blank picture is left behind.
            getContentResolver().delete(cameraUri, null, null);
            return;
        }
        // Reads the DATA column of the inserted row to turn the content URI into the file path
        // that the callback receives.
        try (Cursor cursor = getContentResolver().query(cameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            onPicked(cursor.getString(0));
        }
    }
}
