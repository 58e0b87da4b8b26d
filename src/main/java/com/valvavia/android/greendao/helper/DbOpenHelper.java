package com.valvavia.android.greendao.helper;

import android.content.Context;

import com.valvavia.android.R;
import com.valvavia.android.greendao.gen.DaoMaster;
import com.valvavia.android.ui.mine.bean.MedalData;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

public class DbOpenHelper extends DaoMaster.OpenHelper {

    /**
     * First medal id of each kind, as MainFragmentNew.loadMedalAchievements tests them: daily
     * steps, days in a row, total steps, walked in total, one walk, run in total, one run, one ride.
     */
    private static final int[] KIND_STARTS = {0, 5, 7, 15, 21, 26, 36, 42, 47};

    private final Context context;

    public DbOpenHelper(Context context, String name) {
        super(context, name);
        this.context = context;
    }

    /** With the new database, the medal catalogue, none earned; medalTypeArray names the types. */
    @Override
    public void onCreate(Database db) {
        // The tables are created first; the medal rows below need them.
        super.onCreate(db);
        List<MedalData> medals = new ArrayList<>();
        // KIND_STARTS holds one more value than there are kinds, and the last (47) is only an end
        // bound. Kind k covers ids KIND_STARTS[k] to KIND_STARTS[k+1] - 1, so kind 1 is ids 5 and
        // 6.
        for (int kind = 0; kind < KIND_STARTS.length - 1; kind++) {
            // getIdentifier yields 0 when no string with that name exists.
            int tip = context.getResources().getIdentifier("medal_tip_" + kind, "string", context.getPackageName());
            for (int id = KIND_STARTS[kind]; id < KIND_STARTS[kind + 1]; id++) {
                int title = context.getResources().getIdentifier("medal_title_" + id, "string", context.getPackageName());
                // Kinds 3 and above all get type 3.
                medals.add(new MedalData(id, title, tip, R.drawable.medal_achieved, R.drawable.medal_unachieved, false, 0, Math.min(kind, 3)));
            }
        }
        // All rows go in one transaction.
        new DaoMaster(db).newSession().getMedalDataDao().insertInTx(medals);
    }
}
