/*
 * Drives a grid of picked pictures followed by an add cell, loading each image with Glide using
 * rounded corners. Clicks on a picture, its delete icon or the add cell all go to one
 * ItemClickListener, which tells them apart by the view passed and the position. The listener has
 * to be set before cells are built, since a click handler is attached only when a listener is
 * already present.
 */
package app.ui.main.page.mine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.RequestOptions;
import com.valvavia.android.R;

import java.util.List;

import common.app.support.util.RoundedCornersTransformation;
import com.bumptech.glide.Glide;

public class PicGridAdapter extends BaseAdapter  {

    public LayoutInflater inflater;
    public Context context;
    public  List<String> items;
    public PicGridAdapter(Context context , List<String> items) {
        this.context=context;
        this.items=items;
        this.inflater= LayoutInflater.from(context);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // one extra cell for the add button, dropped once there are four or more pictures
        if (items!=null) {
            int length =items.size()+1;
            return (length>4)?items.size():length;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call instead of reusing convertView, so the handlers and
        // visibility set below always start from a fresh layout.
        convertView = inflater.inflate(R.layout.load_item_pic, parent, false);
        final ImageView picView = (ImageView) convertView
                .findViewById(R.id.pic_iv);
        final ImageView deleteView =convertView.findViewById(R.id.img_del);
        if (listener!=null)
        picView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                listener.onItemClick(picView,position);
            }
        });

        if (listener!=null)
        deleteView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The delete icon reports itself as the view, so the listener can tell a delete
                // from a tap on the picture at the same position.
                listener.onItemClick(deleteView,position);
            }
        });
        Log.d("ttr5","position:"+position+"  mList.size():"+items.size());

        // The cast needs pic_iv to sit inside a RelativeLayout; the size is forced to 220 by 220
        // pixels whatever the layout declares.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) picView.getLayoutParams();
        layoutParams.width= 220;
        layoutParams.height= 220;
        picView.setLayoutParams(layoutParams);
        // Positions below the picture count load that picture and show its delete icon; the one
        // position past the end is the add cell.
        if (position < items.size()) {
            String item = items.get(position);
            RequestOptions placeholderRequestOptions = new RequestOptions().placeholder(R.drawable.placeholder);
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCornersTransformation(30));
            Glide.with(context).asBitmap().load(item).
                    apply(requestOptions).into(picView);
            deleteView.setVisibility(View.VISIBLE);
        } else {
            Log.d("ttr5","隐藏_position:"+position+"  mList.size():"+items.size());
            // The add cell has nothing to delete, so its delete icon is removed from layout and it
            // shows the add image with the same 30-radius corners.
            deleteView.setVisibility(View.GONE);
            RequestOptions placeholderRequestOptions = new RequestOptions().placeholder(R.drawable.placeholder);
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCornersTransformation(30));
            Glide.with(context).asBitmap().load(R.mipmap.feedback_add).
                    apply(requestOptions).into(picView);
        }
        return convertView;
    }




    public ItemClickListener listener;


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Receives the tapped view and the cell position.
     */
    public interface ItemClickListener{
        void onItemClick(View view, int position);

    }
}
