/*
 * Shows a grid of images in which an item whose id is 0 stands for a camera tile. getItemViewType
 * maps that item to type 0. onCreateHolder turns type 0 into an empty CameraViewHolder and every
 * other type into an ImageViewHolder. onBindHolder only fills real images. For each image it
 * mirrors the selection state onto a check icon and a mask and marks GIF files.
 */
package ryws.g.qesr.e.i.ryws;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.android.R;
import com.valvavia.android.views.gallery.adapter.BaseRecyclerAdapter;
import com.valvavia.android.views.gallery.bean.Image;

public class ImageAdapter extends BaseRecyclerAdapter<Image> {
    /**
     * Controls the check icon's visibility in onBindHolder; changing it only affects rows bound
     * afterwards.
     */
    public boolean showCheck;
    public ImageAdapter(Context context){
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new CameraViewHolder(inflater.inflate(R.layout.commom_item_list_cam, parent, false));
        } else {
            return new ImageViewHolder(inflater.inflate(R.layout.commom_item_list_image, parent, false));
        }
    }

    /**
     * The view type is derived from the item's id, so id 0 always yields the camera layout
     * whatever its path.
     */
    @Override
    public int getItemViewType(int position) {
        Image img = getItem(position);
        if (img.getId() == 0) return 0;
        else {
            return 1;
        }
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, Image item, int position) {
        // Camera items are skipped, which keeps the ImageViewHolder cast from ever applying to a
        // CameraViewHolder.
        if (item.getId() != 0){
            ImageViewHolder h = (ImageViewHolder)holder;
            h.checkView.setSelected(item.isSelected());
            h.maskView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            // Detection is by path suffix, case-insensitive; "photo.GIF" counts as a GIF.
            boolean isgif = item.getPath().toLowerCase().endsWith("gif");
            h.gifView.setVisibility(isgif ? View.VISIBLE : View.GONE);
            imageLoader.load(item.getPath()).into(h.thumbnail);
            h.checkView.setVisibility(showCheck ? View.GONE : View.VISIBLE);
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView checkView;
        public View maskView;
        public ImageView gifView;
        public ImageViewHolder(View v) {
            super(v);
            thumbnail = (ImageView)v.findViewById(R.id.iv_image);
            checkView = (ImageView)v.findViewById(R.id.cb_selected);
            maskView = v.findViewById(R.id.lay_mask);
            gifView = (ImageView)v.findViewById(R.id.iv_is_gif);
        }
    }
    /**
     * Holds no views; the camera layout needs no binding.
     */
    public static class CameraViewHolder extends RecyclerView.ViewHolder {
        public CameraViewHolder(View v) {
            super(v);
        }
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}
