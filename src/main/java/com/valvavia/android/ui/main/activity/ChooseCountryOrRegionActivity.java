/*
 * Builds the country list once in initViews: it picks a sort strategy from the system language,
 * then loads, localizes and sorts the entries. The same strategy goes to both the adapter and the
 * side index bar, so the list sections and the bar letters agree. Touching a letter on the bar
 * scrolls the list to the first matching entry. A selected row is reported both as an event and as
 * an activity result, and the screen then closes without a transition animation.
 */
package com.valvavia.android.ui.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.CountryBean;
import com.valvavia.android.model.bean.CountryOrRegion;
import com.valvavia.android.ui.main.adapter.CountryOrRegionAdapter;
import com.valvavia.android.util.AreaCodeUtils;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.GsonUtil;
import com.valvavia.android.util.LanguageUtils;
import com.valvavia.android.util.strategy.impl.EnglishSortStrategy;
import com.valvavia.android.util.strategy.impl.PinyinSortStrategy;
import com.valvavia.android.util.strategy.impl.StrokeSortStrategy;
import com.valvavia.android.views.SideBar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import core.ui.country.sort.strategy.CountryFormatter;

/**
 * Lists the countries of assets/countryCodes.json sorted for the system language. A pick is
 * posted as event 1016 (a CountryBean whose number is the dial code) and returned as result
 * code 203 with the dial code under "code".
 */
public class ChooseCountryOrRegionActivity extends BaseActivity implements CountryOrRegionAdapter.OnCountrySelectedListener {
    @BindView(R.id.lvCountry)
    public ListView lvCountry;
    @BindView(R.id.sideBar)
    public SideBar sideBar;
    @BindView(R.id.tvLetter)
    public TextView tvLetter;

    /**
     * Sorted list handed to the adapter; onCountrySelected indexes it with the adapter position.
     */
    public List<CountryOrRegion> countries = new ArrayList<>();
    public CountryFormatter sortStrategy;
    public CountryOrRegionAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_country;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.choose_country_region));
        // Traditional Chinese sorts by stroke count, simplified Chinese by pinyin, and any other
        // language alphabetically. contains() also matches longer language tags that include
        // these.
        String language = LanguageUtils.getSystemLanguage();
        if (language.contains("zh-TW")) {
            sortStrategy = new StrokeSortStrategy();
        } else if (language.contains("zh-CN")) {
            sortStrategy = new PinyinSortStrategy();
        } else {
            sortStrategy = new EnglishSortStrategy();
        }
        // sortStrategy must be set before loadCountries runs, because each entry's sort fields are
        // computed with it.
        countries = sortStrategy.sortCountries(loadCountries());
        adapter = new CountryOrRegionAdapter(this, countries, sortStrategy);
        adapter.setListener(this);
        lvCountry.setAdapter(adapter);
        sideBar.setLetters(sortStrategy.getCountryNames(countries, this));
        sideBar.setTextView(tvLetter);
        sideBar.setOnTouchingLetterChangedListener(letter -> lvCountry.setSelection(sortStrategy.findPositionByName(adapter, letter)));
    }

    /**
     * Reads the whole asset as GB2312 text and parses it as a JSON list of CountryOrRegion. It
     * keeps only entries whose code has a localized name, and fills in their name, stroke count,
     * pinyin name and section letter. On any read or parse failure it prints the exception and
     * returns the entries gathered so far, possibly none.
     */
    public final List<CountryOrRegion> loadCountries() {
        List<CountryOrRegion> result = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("countryCodes.json"), "GB2312"));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append("\n");
            }
            reader.close();
            List<CountryOrRegion> list = (List<CountryOrRegion>) GsonUtil.fromJson(text.toString(), List.class, CountryOrRegion.class);
            for (CountryOrRegion region : list) {
                String name = AreaCodeUtils.getCountryName(this, region.getCode());
                if (!TextUtils.isEmpty(name)) {
                    region.setName(name);
                    // The stroke index comes from the localized name, while the section letter
                    // comes from the pinyin name the strategy derives.
                    region.setStrokeCount(sortStrategy.findCountryIndex(name, this));
                    String pinyin = sortStrategy.getCountryName(region);
                    region.setPinyinName(pinyin);
                    region.setSortLetters(sortStrategy.getSectionName(pinyin));
                    result.add(region);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onCountrySelected(int position, String countryCode, String countryName) {
        // Concatenating with an empty string gives the dial code as text, whatever its stored
        // type.
        String dialCode = "" + countries.get(position).getDial_code();
        CountryBean bean = new CountryBean();
        bean.setName(countryName);
        bean.setNumber(dialCode);
        // The event is posted before finish, so bus subscribers are told even when no caller is
        // waiting for a result.
        EventBusHelper.postMessage(new BaseMessage<>(1016, bean));
        setResult(203, new Intent().putExtra("code", dialCode));
        finish();
        // Passing 0 for both animations closes the screen without a transition. It is called right
        // after finish so it applies to this exit.
        overridePendingTransition(0, 0);
    }
}
