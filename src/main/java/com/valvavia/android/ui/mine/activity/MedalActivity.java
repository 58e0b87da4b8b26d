/*
 * Loads every stored medal in ascending id order. A single pass finds the most recently earned
 * medal and groups all medals by type. The header shows that medal's image, title and date, or the
 * "none earned" layout if no medal is achieved. Each group becomes one MedalTypeData, named from a
 * string array indexed by type, and the list shows the groups in ascending type order.
 */
package com.valvavia.android.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.greendao.gen.MedalDataDao;
import com.valvavia.android.ui.mine.adapter.MedalActivityAdapter;
import com.valvavia.android.ui.mine.bean.MedalData;
import com.valvavia.android.ui.mine.bean.MedalTypeData;
import com.valvavia.android.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * All medals grouped by type, with the latest earned medal on top.
 */
public class MedalActivity extends BaseActivity {
    @BindView(R.id.layoutAchieve)
    public LinearLayout layoutAchieve;
    @BindView(R.id.layoutUnachieve)
    public LinearLayout layoutUnachieve;
    @BindView(R.id.imgMedal)
    public ImageView imgMedal;
    @BindView(R.id.txtMedalName)
    public TextView txtMedalName;
    @BindView(R.id.txtMedalAchieveTime)
    public TextView txtMedalAchieveTime;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedScrollView)
    public NestedScrollView mNestedScrollView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_medal;
    }

    @Override
    public void initViews() {
        super.initViews();
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.my_medal));
        // Sorting by id fixes the order of medals inside each group and decides ties for the
        // latest medal.
        List<MedalData> medals = AppApplication.getInstance().getDaoSession().getMedalDataDao().queryBuilder()
                .orderAsc(MedalDataDao.Properties.Id).list();
        MedalData latest = null;
        // A TreeMap keeps type keys sorted, so groups show as type 0, 1, 2 and so on, whatever the
        // order the medals arrive in.
        Map<Integer, List<MedalData>> groups = new TreeMap<>();
        for (MedalData medal : medals) {
            // Only achieved medals count, and the strict comparison keeps the first one on a tie:
            // with ids 3 and 7 earned at the same time, id 3 is shown.
            if (medal.isAchieve() && (latest == null || medal.getMedalAchieveTime() > latest.getMedalAchieveTime())) {
                latest = medal;
            }
            if (!groups.containsKey(medal.getMedalaType())) {
                groups.put(medal.getMedalaType(), new ArrayList<>());
            }
            groups.get(medal.getMedalaType()).add(medal);
        }
        // No achieved medal at all, so the empty-state layout replaces the header.
        if (latest == null) {
            layoutAchieve.setVisibility(View.GONE);
            layoutUnachieve.setVisibility(View.VISIBLE);
        } else {
            layoutAchieve.setVisibility(View.VISIBLE);
            layoutUnachieve.setVisibility(View.GONE);
            imgMedal.setImageResource(latest.getMedleAchieveRes());
            txtMedalName.setText(getResources().getString(latest.getMedalTitle()));
            // Locale.ENGLISH keeps the digits and format the same on every device language.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // The achieve time is read as epoch milliseconds by Date.
            txtMedalAchieveTime.setText(DateUtil.format2(dateFormat, new Date(latest.getMedalAchieveTime())) + "  " + getResources().getString(R.string.medal_get));
        }
        String[] typeNames = getResources().getStringArray(R.array.medalTypeArray);
        List<MedalTypeData> types = new ArrayList<>();
        for (Map.Entry<Integer, List<MedalData>> group : groups.entrySet()) {
            MedalTypeData typeData = new MedalTypeData();
            // A type with no entry in the array gets an empty name: with 3 names, type 5 shows "".
            typeData.setMedalType(group.getKey() < typeNames.length ? typeNames[group.getKey()] : "");
            typeData.setMedalDataList(group.getValue());
            types.add(typeData);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the enclosing NestedScrollView scrolls the whole page
        // and the list does not scroll on its own inside it.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(new MedalActivityAdapter(this, types));
    }
}
