/*
 * Lists the languages a device offers, one row each with a name and a check mark. The name comes
 * from a localized string chosen by the bean's numeric type, falling back to the bean's own
 * language text for unknown types. The mark shows on every row whose type equals selectedType, and
 * row clicks report the position to the inherited item listener.
 */
package com.valvavia.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.model.bean.LanguageBean;

import java.util.List;

import framework.ui.base.mvp.BaseViewHolder;

public class DeviceLanguageAdapter extends BaseAdapter<LanguageBean, DeviceLanguageAdapter.Viewholder> {
    /**
     * Matched against LanguageBean.getType(), not against a row position; it starts at 0, the type
     * that is shown with the English string.
     */
    public int selectedType;

    public DeviceLanguageAdapter(Context context, List<LanguageBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Reuses the item_time_system layout, which must contain tvName and ivSelect for the
        // binding to succeed.
        View view = inflater.inflate(R.layout.item_time_system, parent, false);
        return new DeviceLanguageAdapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, LanguageBean item, int position) {
        // The comparison is by type, so if two beans share the selected type, both rows show the
        // mark.
        if (item.getType() == selectedType) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        // Types 0 to 17 map to fixed string resources resolved for the current configuration; any
        // other type, including a negative one, shows getLanguage() as stored in the bean.
        // Example: type 12 shows language_traditional_chinese, and type 18 shows the bean's own
        // text.
        switch (item.getType()) {
            case 0:
                holder.tvName.setText(context.getResources().getString(R.string.language_english));
                break;
            case 1:
                holder.tvName.setText(context.getResources().getString(R.string.language_simplified_chinese));
                break;
            case 2:
                holder.tvName.setText(context.getResources().getString(R.string.language_russian));

                break;
            case 3:
                holder.tvName.setText(context.getResources().getString(R.string.language_ukrainian));

                break;
            case 4:
                holder.tvName.setText(context.getResources().getString(R.string.language_french));

                break;
            case 5:
                holder.tvName.setText(context.getResources().getString(R.string.language_spanish));

                break;
            case 6:
                holder.tvName.setText(context.getResources().getString(R.string.language_portuguese));

                break;
            case 7:
                holder.tvName.setText(context.getResources().getString(R.string.language_german));

                break;
            case 8:
                holder.tvName.setText(context.getResources().getString(R.string.language_japanese));

                break;
            case 9:
                holder.tvName.setText(context.getResources().getString(R.string.language_poland));

                break;
            case 10:
                holder.tvName.setText(context.getResources().getString(R.string.language_italian));

                break;
            case 11:
                holder.tvName.setText(context.getResources().getString(R.string.language_romanian));

                break;
            case 12:
                holder.tvName.setText(context.getResources().getString(R.string.language_traditional_chinese));

                break;
            case 13:
                holder.tvName.setText(context.getResources().getString(R.string.language_korean));

                break;
            case 14:
                holder.tvName.setText(context.getResources().getString(R.string.language_thai));

                break;
            case 15:
                holder.tvName.setText(context.getResources().getString(R.string.language_dutch));

                break;
            case 16:
                holder.tvName.setText(context.getResources().getString(R.string.language_turkish));

                break;
            case 17:
                holder.tvName.setText(context.getResources().getString(R.string.language_arabic));

                break;

            default:
                holder.tvName.setText(item.getLanguage());
                break;

        }

        // The lambda keeps the position from this bind, so a row that moves without being rebound
        // still reports its old position.
        holder.itemView.setOnClickListener(view -> {
            onItemClick(position, view);
        });
    }

    private void onItemClick(int pos, View view) {
        listener.onItemClick(view, pos);
    }

    public void setSelectedType(int selectedType) {
        // Does not refresh the list; rows show the new value only when they are bound again, so
        // callers need a notify call afterwards.
        this.selectedType = selectedType;
    }

    /**
     * Static, unlike the other adapters' holders, so it keeps no reference to the adapter.
     */
    public static class Viewholder extends BaseViewHolder {

        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.ivSelect)
        public ImageView ivSelect;

        public Viewholder(View itemView) {
            super(itemView);
        }
    }
}
