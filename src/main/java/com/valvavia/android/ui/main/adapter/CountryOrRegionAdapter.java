/*
 * Lists countries or regions for a list view, each row showing a localized name and a "+" dial
 * code, and answers SectionIndexer queries by delegating to the injected CountryFormatter. getView
 * asks the formatter for a row's section and for positions tied to that section, then compares
 * them with the row's position to decide whether a header and a divider show. All methods read one
 * shared country list, which updateCountries refills in place before refreshing the view. Row taps
 * go to an optional OnCountrySelectedListener.
 */
package com.valvavia.android.ui.main.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valvavia.android.R;
import com.valvavia.android.model.bean.CountryOrRegion;
import com.valvavia.android.util.AreaCodeUtils;

import java.util.ArrayList;
import java.util.List;

import core.ui.country.sort.strategy.CountryFormatter;

public class CountryOrRegionAdapter extends BaseAdapter
        implements SectionIndexer {
    public OnCountrySelectedListener listener;

    /**
     * Refills the same list object, so the list given to the constructor changes too; passing that
     * very list here clears it before copying and leaves the adapter empty.
     */
    public void updateCountries(List<CountryOrRegion> newCountries) {
        countries.clear();
        countries.addAll(newCountries);
        notifyDataSetChanged();
    }


    public CountryFormatter sectionHelper;
    public List<CountryOrRegion> countries = new ArrayList<>();
    public List<CountryOrRegion> originalCountries = new ArrayList<>();
    public Context context;


    /**
     * Stores the caller's list by reference, replacing the default empty list.
     */
    public CountryOrRegionAdapter(Context context,
                                  List<CountryOrRegion> countries,
                                  CountryFormatter formatter) {
        this.context = context;
        this.countries = countries;
        this.sectionHelper = formatter;
    }

    /**
     * Uses the same formatter lookup as getPositionForSection but with false as the flag; getView
     * hides the divider on the row whose position equals this result.
     */
    public int getSectionPosition(int sectionIndex) {
        return sectionHelper.pickCountry(countries, sectionIndex, false);
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {

        return sectionHelper.indexOfCountry(countries, position);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionHelper.pickCountry(countries, sectionIndex, true);
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        CountryOrRegion country = countries.get(position);
        // Child views are inflated and cached only for a fresh row; recycled rows get their holder
        // back from the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_sort_listview, null);
            holder.sortTitle = (TextView) convertView
                    .findViewById(R.id.sortTitle);
            holder.countryName = (TextView) convertView.findViewById(R.id.country_region_name);
            holder.areaCode = (TextView) convertView.findViewById(R.id.areaCode);
            holder.splitLine = convertView.findViewById(R.id.area_split_line);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_rela);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A row shows the header only if it is the position the formatter gives for its own
        // section; e.g. if rows 3 to 7 are section 2 and getPositionForSection(2) returns 3, only
        // row 3 shows the title.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.sortTitle.setVisibility(View.VISIBLE);
            holder.sortTitle.setText(sectionHelper.getCountryLabel(country, context));
        } else {
            holder.sortTitle.setVisibility(View.GONE);
        }
        if (position == getSectionPosition(section))
            holder.splitLine.setVisibility(View.GONE);
        else holder.splitLine.setVisibility(View.VISIBLE);
        holder.countryName.setText(AreaCodeUtils.getCountryName(context,country.getCode()));
        String code = "+" + country.getDial_code();
        holder.areaCode.setText(code);
        // The listener is re-attached on every bind, so a click reports the position the row was
        // last bound to; it does nothing without a listener or with an empty list.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null&& countries!=null&& countries.size()>0){
                    listener.onCountrySelected(position,countries.get(position).getCode(),countries.get(position).getName());
                }

            }
        });

        return convertView;
    }

    public static final class ViewHolder {
        public TextView sortTitle;
        public TextView countryName;
        public TextView areaCode;
        public View splitLine;
        public RelativeLayout itemLayout;
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(int position, String countryCode, String countryName);
    }

    public void setListener(OnCountrySelectedListener listener) {
        this.listener = listener;
        Log.d("df343","设置点击事件");

    }
}
