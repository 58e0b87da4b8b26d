/*
 * Keeps picked pictures in two parallel lists: picPaths holds local paths for the grid, and
 * picUrls holds the uploaded urls, at the same index. A pick is compressed to a cache JPEG and
 * uploaded. Its path waits in pendingPath until onUploadFileSuccess adds the path and the url
 * together. Deleting removes the same index from both lists. submit sends the text, the contact
 * and the urls joined with commas.
 */
package com.valvavia.android.ui.mine.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.persenter.mine.FeedBackPresenter;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.image.BitmapUtil;
import com.valvavia.android.views.gallery.ImagePickerActivity;
import com.valvavia.android.views.gallery.SelectOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.main.page.mine.adapter.PicGridAdapter;
import app.ui.mvp.contract.mine.FeedBackView;

/**
 * Feedback with up to four pictures; each picture is uploaded when picked and its url is sent
 * with the text.
 */
public class FeedbackActivity extends BaseMvpActivity<FeedBackPresenter> implements FeedBackView, PicGridAdapter.ItemClickListener {
    @BindView(R.id.etContent)
    public EditText etContent;
    @BindView(R.id.etContact)
    public EditText etContact;
    @BindView(R.id.gridView)
    public GridView gridView;

    /**
     * picPaths and picUrls must stay the same length with matching indexes, because one grid
     * position is used to index both lists.
     */
    public List<String> picPaths = new ArrayList<>();
    public List<String> picUrls = new ArrayList<>();
    /**
     * Holds only the most recent pick; it is paired with the url when the upload succeeds.
     */
    public String pendingPath;
    public PicGridAdapter adapter;
    public Dialog photoDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.feedback));
        // The adapter gets picPaths itself, so changes to the list show after
        // notifyDataSetChanged.
        adapter = new PicGridAdapter(this, picPaths);
        adapter.setListener(this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The delete icon removes the same index from both lists to keep them aligned.
        if (view.getId() == R.id.img_del) {
            picPaths.remove(position);
            picUrls.remove(position);
            adapter.notifyDataSetChanged();
        } else if (position < picPaths.size()) {
            DialogHelperNew.showFeedbackImageDialog(this, picUrls.get(position));
        } else {
            photoDialog = DialogHelperNew.showPhotoFeedbackDialog(this);
            photoDialog.findViewById(R.id.tv_takePhoto).setOnClickListener(v -> pickPhoto(true));
            photoDialog.findViewById(R.id.tv_choose_photo).setOnClickListener(v -> pickPhoto(false));
            photoDialog.findViewById(R.id.cancle).setOnClickListener(v -> photoDialog.dismiss());
        }
    }

    private void pickPhoto(boolean camera) {
        photoDialog.dismiss();
        ImagePickerActivity.show(this, new SelectOptions.Builder()
                .showCamera(camera)
                .setMaxCount(1)
                .setCallback(paths -> uploadPhoto(paths[0]))
                .build());
    }

    private void uploadPhoto(String path) {
        File file = new File(getCacheDir(), "feedback_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // On a decode or compression failure it returns before showLoading and before setting
        // pendingPath.
        if (bitmap == null || !BitmapUtil.compressToFile(bitmap, file, Bitmap.CompressFormat.JPEG, 80, true)) {
            return;
        }
        // Saved before the upload starts so the success callback can add the local path next to
        // its url.
        pendingPath = path;
        showLoading();
        presenter.uploadImage(file, 1);
    }

    @OnClick(R.id.btnSubmit)
    public void submit() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getResources().getString(R.string.feedback_hint));
            return;
        }
        // The urls are joined with commas, so two urls a and b become "a,b", and no pictures gives
        // an empty string.
        presenter.submitFeedback(content, etContact.getText().toString().trim(), TextUtils.join(",", picUrls), "");
    }

    @Override
    public void onFeedbackSuccess() {
        showToast(getResources().getString(R.string.send_successfully));
        finish();
    }

    @Override
    public void onFeedbackFailed() {
        showToast(getResources().getString(R.string.send_faild));
    }

    @Override
    public void onUploadFileSuccess(String url, int type) {
        // Both lists grow only here on success; a failed upload leaves both unchanged.
        picPaths.add(pendingPath);
        picUrls.add(url);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadFileFailed() {
        showToast(getResources().getString(R.string.send_faild));
    }
}
