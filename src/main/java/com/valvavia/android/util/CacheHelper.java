/*
 * Maps sport type numbers to localized names. Each looked-up string is cached in a singleton
 * SparseArray, so the resource is read once per type until clear empties the cache.
 */
package com.valvavia.android.util;

import android.util.SparseArray;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;

public class CacheHelper {

    /**
     * The array is indexed by sport type; the 0 at index 2 means that type has no name of its own
     * and uses the fallback.
     */
    private static final int[] SPORT_NAMES = {R.string.sport_type0_walk, R.string.sport_type0_run, 0,
            R.string.sport_type0_by_bike, R.string.sport_type_run_in_door, R.string.sport_type_train,
            R.string.sport_type2_footballl, R.string.sport_type2_basketball, R.string.sport_type0_badminton,
            R.string.sport_type2_rope_skipping, R.string.sport_type1_push_up, R.string.sport_type1_sit_up,
            R.string.sport_type0_mountain_climbing, R.string.sport_type2_tennis, R.string.sport_type1_high_intensity,
            R.string.sport_type1_indoor_cycling, R.string.sport_type1_fitness, R.string.sport_type1_rugby,
            R.string.sport_type1_golf, R.string.sport_type1_dynamic_bicycle, R.string.sport_type1_weightlifting,
            R.string.sport_type1_roller, R.string.sport_type1_dancing, R.string.sport_type1_yoga,
            R.string.sport_type1_indoor_walk, R.string.sport_type1_on_foot};

    private static final CacheHelper INSTANCE = new CacheHelper();
    private final SparseArray<String> sportNames = new SparseArray<>();

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    /**
     * After clearing, later lookups read the resources again and pick up the strings of the
     * current configuration.
     */
    public void clear() {
        sportNames.clear();
    }

    public static String getSportName(int type) {
        String name = INSTANCE.sportNames.get(type);
        if (name == null) {
            // Types that are negative, past the end of the table, or mapped to 0 show the fallback
            // string: both type 2 and type 26 do.
            int res = type >= 0 && type < SPORT_NAMES.length && SPORT_NAMES[type] != 0
                    ? SPORT_NAMES[type] : R.string.sport_type_train;
            name = AppApplication.getAppContext().getString(res);
            // A fallback result is also cached under its own type number.
            INSTANCE.sportNames.put(type, name);
        }
        return name;
    }

    public static String getTypeName(int type) {
        return getSportName(type);
    }
}
