/*
 * Adapter for an editable list of emergency contacts, supporting drag reordering and delete taps.
 * Rows show the contact's name and number. In edit mode a delete icon and a drag handle appear.
 * Touching the handle asks OnContactActionListener to start a drag. ItemTouchCallback then drives
 * onItemMove and onItemDismiss through the ItemActionListener interface. The list reference is
 * shared with the caller, so removals and swaps change the caller's list directly. Deletions are
 * reported back through OnDeleteListener.
 */
package ryws.g.qesr.e.k;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.greendao.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ryws.g.qesr.e.k.werr.ItemActionListener;
import ryws.g.qesr.e.k.werr.ItemTouchViewHolder;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> implements ItemActionListener {
    public static final String[] NUMBER_WORDS = {
            "One", "Two", "Three", "Four", "Five",
            "Six", "Seven", "Eight", "Nine", "Ten"
    };
    public OnDeleteListener deleteListener;
    /**
     * Holds the reference the caller passed in, not a copy; every remove and swap here mutates
     * that same list.
     */
    public List<UserInfoBean.SosInfo> contacts;
    public final List<String> labels = new ArrayList<>();
    public final OnContactActionListener callback;
    /**
     * Read during binding, so a change only shows once setEditMode triggers a rebind.
     */
    public boolean editMode;


    public ContactAdapter(final OnContactActionListener callback, List<UserInfoBean.SosInfo> contacts) {
        this.callback = callback;
        this.contacts = (contacts);
        Log.d("gg43e","mList:"+new Gson().toJson(this.contacts));
        notifyDataSetChanged();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_main, parent, false);

        return new ContactViewHolder(itemView);
    }

    /**
     * The same holder can be rebound to other positions, so every listener is replaced on each
     * bind. The name and phone are read by the bind-time position.
     */
    @Override
    public void onBindViewHolder(final ContactViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        holder.nameView.setText(contacts.get(position).getPhonePerson());
        holder.phoneView.setText(contacts.get(position).getPhoneNum());


        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press starts the drag, so a long press is not needed when the
                // handle is used.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    callback.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed, so the view's other touch handling
                // still runs.
                return false;
            }
        });

        // The delete icon and the drag handle share visibility, so both are available only while
        // editing.
        if (editMode) {
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.handleView.setVisibility(View.VISIBLE);
        } else {
            holder.avatarView.setVisibility(View.GONE);
            holder.handleView.setVisibility(View.GONE);
        }

        // The position is read from the holder at click time, so rows moved by a drag remove the
        // right contact.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removes from the shared list and then passes that same list to the delete
                // listener.
                contacts.remove(current);
                notifyItemRemoved(current);
                notifyDataSetChanged();
                if (deleteListener != null) {
                    deleteListener.onContactsChanged(contacts);
                }
            }
        });
    }


    /**
     * Swaps in a new backing list by reference and redraws every row.
     */
    public void setContacts(List<UserInfoBean.SosInfo> contacts) {
        this.contacts = (contacts);
        Log.d("ggr33e","list.size6:"+this.contacts.size());
        notifyDataSetChanged();
        Log.d("ggr33e","list.size4:"+this.contacts.size());
    }

    public void setEditMode(boolean edit) {
        this.editMode = edit;
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * A null or empty list counts as zero rows, so the adapter can be attached before any contacts
     * are set.
     */
    @Override
    public int getItemCount() {
        if (contacts != null && contacts.size() > 0) {
            return contacts.size();
        } else {
            return 0;
        }
    }


    /**
     * Removes by position and animates only that row. The delete listener is not told here, unlike
     * the avatar tap.
     */
    @Override
    public void onItemDismiss(int position) {
        contacts.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Each call swaps exactly two entries; ItemTouchCallback calls it for every shift during a
     * drag.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(contacts, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * Turns a row light grey while it is dragged and clears the tint when the drag ends.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        public final TextView nameView;
        public final TextView phoneView;
        public final ImageView avatarView;
        public final ImageView handleView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
            avatarView = (ImageView) itemView.findViewById(R.id.img_contact);
            handleView = (ImageView) itemView.findViewById(R.id.handle);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Colour 0 is fully transparent, which removes the highlight tint.
            itemView.setBackgroundColor(0);
        }
    }

    public interface OnContactActionListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public interface OnDeleteListener {
        void onContactsChanged(List<UserInfoBean.SosInfo> list);
    }
}
