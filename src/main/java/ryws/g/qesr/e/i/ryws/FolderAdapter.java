/*
 * Binds image folders to rows showing a cover thumbnail, the folder name and the number of images.
 * It relies on the inflater and imageLoader inherited from BaseRecyclerAdapter. The base class
 * passes each Folder item to onBindHolder.
 */
package ryws.g.qesr.e.i.ryws;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.android.R;
import com.valvavia.android.views.gallery.adapter.BaseRecyclerAdapter;
import com.valvavia.android.views.gallery.bean.Folder;

public class FolderAdapter extends BaseRecyclerAdapter<Folder> {

    public FolderAdapter(Context context){
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(inflater.inflate(R.layout.commom_item_list_folder, parent, false));
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, Folder item, int position) {
        FolderViewHolder h = (FolderViewHolder)holder;
        h.nameView.setText(item.getName());
        // Shows the image count in parentheses; a folder with 12 images displays "(12)".
        h.countView.setText(String.format("(%s)", item.getImages().size()));
        // The cover is loaded asynchronously into the thumbnail through the inherited image
        // loader.
        imageLoader.load(item.getCoverPath()).into(h.thumbnail);
    }

    /**
     * Caches the three row views once per inflated row so binding does no lookups.
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView nameView;
        public TextView countView;
        public FolderViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.iv_folder);
            nameView = (TextView) v.findViewById(R.id.tv_folder_name);
            countView = (TextView)v.findViewById(R.id.tv_size);
        }
    }

}
