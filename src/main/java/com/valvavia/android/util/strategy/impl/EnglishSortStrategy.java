/*
 * Country-list strategy that groups countries into one-letter sections. The section of each
 * country is stored as a character code in getStrokeCount, and getCountryLabel turns that code
 * back into text. Sorting, section lookup and first or last item search all work on that code.
 * Names pass through toSortName before any letter rule, so a subclass can change only that step.
 */
package com.valvavia.android.util.strategy.impl;

import android.content.Context;

import com.valvavia.android.model.bean.CountryOrRegion;
import com.valvavia.android.ui.main.adapter.CountryOrRegionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import core.ui.country.sort.strategy.CountryFormatter;

public class EnglishSortStrategy implements CountryFormatter {

    /**
     * Hook that returns the name unchanged here; the letter rules below see whatever it returns.
     */
    public String toSortName(String name) {
        return name;
    }

    @Override
    public int findCountryIndex(String name, Context context) {
        // Returns the character code of the section letter, for example "brazil" gives "B", which
        // is 66. A name that starts with a non-letter gives '#', which is 35.
        return getSectionName(toSortName(name)).charAt(0);
    }

    @Override
    public String[] getCountryNames(List<CountryOrRegion> countryList, Context context) {
        // Labels keep the order in which they first appear, so a list sorted by sortCountries
        // yields its sections in sorted order, with '#' last.
        List<String> sections = new ArrayList<>();
        for (CountryOrRegion country : countryList) {
            String label = getCountryLabel(country, context);
            if (!sections.contains(label)) {
                sections.add(label);
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int findPositionByName(CountryOrRegionAdapter adapter, String word) {
        // Precondition: word is non-empty. The adapter is asked with the first character's code,
        // and a negative answer is clamped to 0, the top of the list.
        int position = adapter.getPositionForSection(word.charAt(0));
        return Math.max(position, 0);
    }

    @Override
    public int indexOfCountry(List<CountryOrRegion> countryList, int position) {
        return countryList.get(position).getStrokeCount();
    }

    @Override
    public List<CountryOrRegion> sortCountries(List<CountryOrRegion> countryList) {
        Collections.sort(countryList, (lhs, rhs) -> {
            // '#' is mapped to Character.MAX_VALUE so that group sorts after every letter, since
            // '#' (35) is otherwise below 'A' (65). Both values fit in a char, so l - r cannot
            // overflow.
            int l = lhs.getStrokeCount() == '#' ? Character.MAX_VALUE : lhs.getStrokeCount();
            int r = rhs.getStrokeCount() == '#' ? Character.MAX_VALUE : rhs.getStrokeCount();
            // Countries in the same section are ordered by their sort name, ignoring case.
            return l != r ? l - r : getCountryName(lhs).compareToIgnoreCase(getCountryName(rhs));
        });
        // The list is sorted in place, and the same instance is returned.
        return countryList;
    }

    @Override
    public int pickCountry(List<CountryOrRegion> countryList, int section, boolean first) {
        for (int i = 0; i < countryList.size(); i++) {
            // When first is true the scan runs from the start; otherwise it runs from the end and
            // finds the last match. It returns -1 when no item has that section code.
            int index = first ? i : countryList.size() - 1 - i;
            if (countryList.get(index).getStrokeCount() == section) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public String getCountryLabel(CountryOrRegion item, Context context) {
        // Casts the stored code back to a character, for example 65 gives "A".
        return String.valueOf((char) item.getStrokeCount());
    }

    @Override
    public String getCountryName(CountryOrRegion country) {
        return toSortName(country.getName());
    }

    @Override
    public String getSectionName(String word) {
        // A null or empty word gives "#". Otherwise the first character is upper-cased with
        // English rules, so "é" becomes "É". That fails the A-Z test below and also falls into
        // "#".
        String letter = word == null || word.isEmpty() ? "#" : word.substring(0, 1).toUpperCase(Locale.ENGLISH);
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
