/*
 * Declares the country and region list operations a sorting strategy supplies: lookups by name,
 * word or position, sorting, picking by stroke count, and display labels and section names.
 * Methods that take a Context need one to produce names.
 */
package core.ui.country.sort.strategy;

import android.content.Context;

import com.valvavia.android.model.bean.CountryOrRegion;
import com.valvavia.android.ui.main.adapter.CountryOrRegionAdapter;

import java.util.List;

public interface CountryFormatter {
    int findCountryIndex(String name, Context context);

    String[] getCountryNames(List<CountryOrRegion> countryList, Context context);

    int findPositionByName(CountryOrRegionAdapter adapter, String word);

    int indexOfCountry(List<CountryOrRegion> countryList, int position);

    List<CountryOrRegion> sortCountries(List<CountryOrRegion> countryList);

    int pickCountry(List<CountryOrRegion> countryList, int strokeCount, boolean first);

    String getCountryLabel(CountryOrRegion item, Context context);

    String getCountryName(CountryOrRegion country);

    String getSectionName(String word);
}
