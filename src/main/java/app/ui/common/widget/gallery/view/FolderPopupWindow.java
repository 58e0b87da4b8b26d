/*
 * Full-screen popup listing image folders in a vertical RecyclerView and relaying events to a
 * FolderPopupListener. A tapped row becomes onFolderSelected, and the content view attaching to or
 * detaching from a window becomes onAttached or onDismiss. The adapter is supplied later through
 * setAdapter, which also registers this popup for its item clicks. Taps on the content view itself
 * dismiss the popup.
 */
package app.ui.common.widget.gallery.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.android.R;
import com.valvavia.android.views.gallery.adapter.BaseRecyclerAdapter;
import com.valvavia.android.views.gallery.bean.Folder;

import ryws.g.qesr.e.i.ryws.FolderAdapter;

public class FolderPopupWindow extends PopupWindow implements View.OnAttachStateChangeListener,
        BaseRecyclerAdapter.OnItemClickListener {
    public interface FolderPopupListener {
        void onFolderSelected(FolderPopupWindow popup, Folder folder);

        void onAttached();

        void onDismiss();
    }

    public RecyclerView folderList;
    public FolderAdapter adapter;
    public FolderPopupListener listener;

    @SuppressLint("InflateParams")
    public FolderPopupWindow(Context context, FolderPopupListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.commom_popup_window_folder, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.listener = listener;
        setAnimationStyle(R.style.popup_anim_style_alpha);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Focusable lets the popup receive key events such as back, which dismisses it.
        setFocusable(true);

        View view = getContentView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The content view detaches whenever the popup closes, so onDismiss reports any close, not
        // only taps.
        view.addOnAttachStateChangeListener(this);

        folderList = view.findViewById(R.id.rv_popup_folder);
        folderList.setLayoutManager(new LinearLayoutManager
                (context));
    }

    @Override
    public void onItemClick(int position, long id) {
        if (listener != null) {
            // Assumes setAdapter was called. position indexes the adapter's items, and this popup
            // is passed along so the listener can dismiss it.
            listener.onFolderSelected(this, adapter.getItem(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (listener != null) {
            listener.onAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void setAdapter(FolderAdapter madapter) {
        adapter = madapter;
        folderList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }
}
