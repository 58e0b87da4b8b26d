/*
 * Binds Bluetooth device entries to list rows in one of two modes fixed at construction: a
 * bound-devices mode whose rows carry a delete button, and a default mode whose rows show a
 * connecting spinner and a connected icon chosen from each entry's numeric state. Items are
 * treated as DeviceEntry objects and the list is the caller's own, so removals made here change
 * the caller's list too.
 */
package app.ui.main.page.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavia.android.R;
import com.valvavia.android.model.bean.DeviceEntry;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Row views are recycled through a ViewHolder stored in the view tag; because the mode never
 * changes after construction, every recycled row was inflated from the same layout as the current
 * mode needs.
 */
public class DeviceListAdapter extends BaseAdapter {
    public final static String TAG = DeviceListAdapter.class.getSimpleName();
    public LayoutInflater inflater;
    public ArrayList items;
    public boolean isBoundMode;
    public Context context;

    public DeviceListAdapter(Context context,ArrayList items){
        this.items=items;
        this.inflater=LayoutInflater.from(context);
        this.isBoundMode=false;
        this.context=context;
    }
    /**
     * isBoundMode selects both the row layout and which holder fields are filled; the two-argument
     * constructor always uses the default mode.
     */
    public DeviceListAdapter(Context context,ArrayList items,boolean isBoundMode){
        this.items=items;
        this.inflater=LayoutInflater.from(context);
        this.isBoundMode=isBoundMode;
        this.context=context;
    }

    @Override
    public int getCount() {
        return items.size();

    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when an item is removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // This fresh holder is only used for a newly inflated row; a recycled row replaces it with
        // the holder already in its tag.
        ViewHolder holder=new ViewHolder();

        if(convertView==null){
            if(isBoundMode){
                convertView=inflater.inflate(R.layout.list_bounded_device_item,null);
                holder.nameView= convertView.findViewById(R.id.textViewDeviceName);
                holder.deleteButton=convertView.findViewById(R.id.btnDeleteBound);
            }else{
                convertView=inflater.inflate(R.layout.list_device_item,null);
                holder.progressBar=convertView.findViewById(R.id.progressBarConnection);
                holder.nameView=convertView.findViewById(R.id.textViewDeviceName);
                holder.connectedView=convertView.findViewById(R.id.imageViewConnected);

            }
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        final DeviceEntry deviceEntry=(DeviceEntry) items.get(position);
        holder.nameView.setText(((DeviceEntry)deviceEntry).device.getName());
        if(isBoundMode){
            // position is captured when the row is bound, so a click removes whatever item sits at
            // that index in the list.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // removeBond is not public API, so it is called through reflection
                        Method m = deviceEntry.device.getClass().getMethod("removeBond");
                        // removeBond reports success as a Boolean; only on true is the entry
                        // dropped and the list redrawn, otherwise a long toast is shown and the
                        // list stays as it is.
                        Boolean b = (Boolean) m.invoke(deviceEntry.device);
                        if(b){
                            items.remove(position);
                            notifyDataSetChanged();
                        }else{
                            Toast.makeText(context, "删除配对失败！", Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                    }
                }
            });
        }else{
            // State 12 shows the spinner and state 11 shows the connected icon, so at most one is
            // visible; state 12 gives spinner visible and icon hidden, and any other value hides
            // both.
            if(deviceEntry.state==12){
                holder.progressBar.setVisibility(View.VISIBLE);
            }else{
                holder.progressBar.setVisibility(View.INVISIBLE);
            }

            if(deviceEntry.state==11){
                holder.connectedView.setVisibility(View.VISIBLE);
            }else{
                holder.connectedView.setVisibility(View.INVISIBLE);
            }
        }


        return convertView;
    }

    public final class ViewHolder{
        public TextView nameView;
        public ProgressBar progressBar;
        public ImageView connectedView;
        public Button deleteButton;

    }
}
