/*
 * Shows one row per MainMenuSet entry, with the entry's name and an icon that depends on its
 * isShow flag. A tap on the icon goes to the registered listener with the row's position at tap
 * time and the entry's flag at that moment. The adapter never changes the list or any flag itself.
 * Any change and the refresh that follows must come from outside.
 */
package com.valvavia.android.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.android.R;
import com.valvavia.android.ui.main.bean.MainMenuSet;

import java.util.List;

/**
 * Rows of home cards in MainMenuSetActivity: a shown card has a remove icon, a hidden one an add
 * icon, and a tap on the icon is passed on with whether the card is shown now.
 */
public class MainMenuSetAdapter extends RecyclerView.Adapter<MainMenuSetAdapter.ViewHolder> {
    public Context context;
    /**
     * Keeps the caller's list by reference, so edits the caller makes to it show up after a notify
     * call; may be null, which counts as no rows.
     */
    public List<MainMenuSet> menus;
    /**
     * May stay null, in which case icon taps do nothing.
     */
    public OnMenuSetToggleListener listener;

    public MainMenuSetAdapter(Context context, List<MainMenuSet> menus) {
        this.context = context;
        this.menus = menus;
    }

    public void setOnMenuSetToggleListener(OnMenuSetToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_menu_set, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainMenuSet menuSet = menus.get(position);
        // getMenuName holds a string resource id, not text, so it is resolved through the
        // context's resources.
        holder.tvMenu.setText(context.getResources().getString(menuSet.getMenuName()));
        // A shown card gets the delete icon and a hidden card gets the add icon, so the icon
        // always names the action a tap would take.
        holder.ivDelete.setImageResource(menuSet.getIsShow() ? R.mipmap.main_menu_delete : R.mipmap.icon_main_menu_add);
        holder.ivDelete.setOnClickListener(v -> {
            // Reads the position at tap time instead of capturing position, because rows may have
            // moved since binding; NO_POSITION means the row is being removed or awaits layout.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                // Passes the flag as it is before any change, so the listener decides the new
                // state.
                listener.onMenuSetToggled(v, pos, menus.get(pos).getIsShow());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return menus == null ? 0 : menus.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMenu;
        public ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMenu = itemView.findViewById(R.id.tvMenu);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }

    public interface OnMenuSetToggleListener {
        /**
         * showAdapter carries whether the card is shown right now, before the tap takes effect.
         */
        void onMenuSetToggled(View view, int position, boolean showAdapter);
    }
}
