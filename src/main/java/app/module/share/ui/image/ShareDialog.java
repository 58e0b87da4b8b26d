/*
 * Bottom-anchored dialog that lays out share targets in a five-column grid and reports a tap to an
 * ItemClickListener. The constructors build the views immediately. The dialog registers itself as
 * the adapter's click listener. On a tap it dismisses itself and forwards the tapped ShareItem's
 * index, not its grid position. A caller must call setOnItemClickListener before any item is
 * tapped.
 */
package app.module.share.ui.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.views.share.ShareLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements BaseAdapter.OnItemClickListener {
    /**
     * Refers to this same dialog; setupViews assigns it.
     */
    public Dialog dialog;
    public RecyclerView recyclerView;
    /**
     * Grid data, in display order; a grid position is used directly as an index into this list.
     */
    public List<ShareItem> shareItems = new ArrayList<>();
    public ItemClickListener listener;

    public ShareDialog(Context context) {
        this(context, R.style.shareDialog2);
    }

    /**
     * The context is cast to Activity in setupViews, so passing any other Context throws
     * ClassCastException.
     */
    public ShareDialog(Context context, int themeResId) {
        super(context, R.style.shareDialog2);
        setupViews((Activity) context);
    }

    /**
     * Builds the content view and window settings, then fills the grid, so it must run before the
     * dialog is shown.
     */
    public void setupViews(Activity activity) {
        ButterKnife.bind(this);
        setContentView(R.layout.dialog_share2);
        dialog = this;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //取消顶部状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Makes the dialog as wide as the default display so the bottom sheet spans the screen.
        window.getAttributes().width = activity.getWindowManager().getDefaultDisplay().getWidth();
        dialog.findViewById(R.id.tvCanle).setOnClickListener(this::dismissDialog);
        recyclerView = (RecyclerView) dialog.findViewById(R.id.mRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The only entry is the save item, so position 0 always maps to it and the listener
        // receives that item's index.
        shareItems.add(new ShareItem(R.mipmap.share_saveload, activity.getResources().getString(R.string.save_down), 13));
        ShareLayoutAdapter shareLayoutAdapter = new ShareLayoutAdapter(activity, shareItems);
        shareLayoutAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(shareLayoutAdapter);
    }

    private void dismissDialog(View v) {
        dialog.dismiss();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Dismisses first, then translates the grid position into the item's own index for the
     * external listener.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (dialog != null) {
            dialog.dismiss();
        }
        ShareItem item = shareItems.get(position);
        listener.onItemClick(item.getIndex());
    }
}
