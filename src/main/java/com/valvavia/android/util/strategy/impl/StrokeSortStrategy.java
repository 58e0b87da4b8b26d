/*
 * Groups and orders countries or regions by a stroke count for an indexed list. sortCountries
 * orders the list by ascending stroke count. getCountryNames turns that order into distinct
 * section labels made of the count plus a string resource. pickCountry and findPositionByName map
 * a count or a label back to a list or adapter position, and findCountryIndex derives a count from
 * the first code point of a name via StrokeUtils.
 */
package com.valvavia.android.util.strategy.impl;

import android.content.Context;
import android.util.Log;

import com.valvavia.android.R;
import com.valvavia.android.model.bean.CountryOrRegion;
import com.valvavia.android.ui.main.adapter.CountryOrRegionAdapter;
import com.valvavia.android.ui.main.bean.Stroke;
import com.valvavia.android.util.StrokeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import core.ui.country.sort.strategy.CountryFormatter;

public class StrokeSortStrategy implements CountryFormatter {
    public static Pattern NON_DIGIT = Pattern.compile("[^0-9]");

    @Override
    public int findCountryIndex(String name, Context context) {
        int res = -1;
        // The name must be non-empty, since codePointAt(0) throws on an empty string; the decimal
        // code point is the lookup key, and -1 is returned when no Stroke is found.
        int codePointAt = name.codePointAt(0);
        String key =codePointAt + "";
        Stroke stroke = StrokeUtils.getInstance(context).getStroke(key);
        if (stroke != null) {
            String strokeSum = stroke.getStrokeSum();
            res = Integer.parseInt(strokeSum);
        }
        return res;
    }

    @Override
    public String[] getCountryNames(List<CountryOrRegion> countryList, Context context) {
        List<String> sections = new ArrayList<>();
        int size = countryList.size();
        for (int i = 0; i < size; i++) {
            String countryName = getCountryLabel(countryList.get(i), context);
            // Labels keep first-seen order, so a list already sorted by sortCountries yields
            // sections in ascending count.
            if (!sections.contains(countryName)) {
                sections.add(countryName);
            }
        }
        return sections.toArray(new String[sections.size()]);
    }

    @Override
    public int findPositionByName(CountryOrRegionAdapter adapter, String word) {
        int position = 0;
        try {
            // A label built by getCountryLabel, such as 12 followed by the resource text, is
            // reduced to "12"; if no digits remain, parseInt fails, the error is logged and
            // position 0 is returned.
            int stroke = Integer.parseInt(removeNonDigits(word));
            position = adapter.getPositionForSection(stroke);
        } catch (Exception e) {
            Log.e(StrokeSortStrategy.class.getSimpleName(), Log.getStackTraceString(e));
        }
        return position;
    }

    @Override
    public int indexOfCountry(List<CountryOrRegion> countryList, int position) {
        // Returns the stroke count of the item, which is the section value that findPositionByName
        // passes to the adapter.
        return countryList.get(position).getStrokeCount();
    }

    @Override
    public List<CountryOrRegion> sortCountries(List<CountryOrRegion> countryList) {
        Collections.sort(countryList, new Comparator<CountryOrRegion>() {
            @Override
            public int compare(CountryOrRegion lhs, CountryOrRegion rhs) {
                // Orders by ascending count; Collections.sort is stable, so countries with equal
                // counts keep their relative order.
                return lhs.getStrokeCount() - rhs.getStrokeCount();
            }
        });
        return countryList;
    }

    @Override
    public int pickCountry(List<CountryOrRegion> countryList, int strokeCount, boolean first) {
        int size = countryList.size();
        // When first is true the lowest matching index is returned, otherwise the highest; -1
        // means no item has that count.
        if (first) {
            for (int i = 0; i < size; i++) {
                if (isStrokeCountMatch(countryList, strokeCount, i)) {
                    return i;
                }
            }
        } else {
            // The backward scan checks every index down to and including 0.
            for (int i = size - 1; i >= 0; i--) {
                if (isStrokeCountMatch(countryList, strokeCount, i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final boolean isStrokeCountMatch(List<CountryOrRegion> countryList, int strokeCount, int position) {
        return countryList.get(position).getStrokeCount() == strokeCount;
    }

    /**
     * 清除非数字
     */
    public String removeNonDigits(String word) {
        return NON_DIGIT.matcher(word).replaceAll("");
    }

    @Override
    public String getCountryLabel(CountryOrRegion item, Context context) {
        return item.getStrokeCount() + context.getResources().getString(R.string.average);
    }

    @Override
    public String getCountryName(CountryOrRegion country) {
        return "";
    }

    @Override
    public String getSectionName(String word) {
        return "#";
    }
}
