/*
 * Lets the user choose which main-menu entries are shown and which are hidden. initViews loads
 * MainMenuSet rows from greenDAO into two lists, split by IsShow and sorted by TimtMillis, and
 * gives each list its own adapter and RecyclerView. onMenuSetToggled, called back from either
 * adapter, moves one entry between the lists in memory only. Nothing is written until back is
 * pressed, when the table is replaced by the current lists.
 */
package com.valvavia.android.ui.main.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.greendao.gen.MainMenuSetDao;
import com.valvavia.android.ui.main.adapter.MainMenuSetAdapter;
import com.valvavia.android.ui.main.bean.MainMenuSet;
import com.valvavia.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MainMenuSetActivity extends BaseActivity  implements MainMenuSetAdapter.OnMenuSetToggleListener {
    @BindView(R.id.mRecyclerViewShow)
    public RecyclerView mRecyclerViewShow;
    @BindView(R.id.mRecyclerViewHide)
    public RecyclerView mRecyclerViewHide;

    /**
     * Replaced by the query results in initViews, then edited in place by each move.
     */
    public List<MainMenuSet> showList = new ArrayList<>();
    public List<MainMenuSet> hideList = new ArrayList<>();
    public MainMenuSetDao   menuSetDao;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_mode;
    }

    @Override 
    public void initViews() {
        super.initViews();
        menuSetDao = AppApplication.getInstance().getDaoSession().getMainMenuSetDao();
        titleText.setText(getResources().getString(R.string.main_meau_edit_title));
        mRecyclerViewShow.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewHide.setLayoutManager(new LinearLayoutManager(this));
        showList =  menuSetDao.queryBuilder().where(MainMenuSetDao.Properties.IsShow.eq(true))
                .orderAsc(MainMenuSetDao.Properties.TimtMillis).list();
        hideList =  menuSetDao.queryBuilder().where(MainMenuSetDao.Properties.IsShow.eq(false))
                .orderAsc(MainMenuSetDao.Properties.TimtMillis).list();
        showAdapter = new MainMenuSetAdapter(this,showList);
        mRecyclerViewShow.setAdapter(showAdapter);
        showAdapter.setOnMenuSetToggleListener(this);
        // With an empty hidden list there is no adapter yet, so hideAdapter stays null until the
        // first entry is hidden.
        if (hideList == null || hideList.size() <= 0) {
            mRecyclerViewHide.setVisibility(View.GONE);
        } else {
            hideAdapter = new MainMenuSetAdapter(this,hideList);
            mRecyclerViewHide.setAdapter(hideAdapter);
            hideAdapter.setOnMenuSetToggleListener(this);


        }
    }
    /** 从显示adapter中移除或加入*/
    @Override
    public void onMenuSetToggled(View view, int position, boolean showAdapter) {
        // position indexes showList when the flag is true, and hideList when it is false.
        if (showAdapter) {
            mRecyclerViewHide.setVisibility(View.VISIBLE);
            // At least three entries stay shown: with 4 shown one can move, leaving 3; with 3 the
            // toast appears and nothing changes.
            if(showList.size()<=3){
                showToast(getResources().getString(R.string.main_set_less));
                return;
            }
            MainMenuSet set = showList.get(position);
            set.setIsShow(false);
            showList.remove(position);
            // A newly hidden entry goes to the top of the hidden list, while an entry being shown
            // is appended after the last shown one.
            hideList.add(0,set);
            this.showAdapter.notifyDataSetChanged();
            // Builds the hidden adapter lazily when initViews skipped it because the hidden list
            // was empty.
            if (hideAdapter == null) {
                hideAdapter = new MainMenuSetAdapter(this,hideList);
                mRecyclerViewHide.setAdapter(hideAdapter);
                hideAdapter.setOnMenuSetToggleListener(this);

            }else {
                hideAdapter.notifyDataSetChanged();
            }
        }else{
            MainMenuSet set = hideList.get(position);
            set.setIsShow(true);
            hideList.remove(position);
            showList.add(showList.size(),set);
            if (hideList.size() == 0) {
                mRecyclerViewHide.setVisibility(View.GONE);
            }else {
                hideAdapter.notifyDataSetChanged();
            }
            this.showAdapter.notifyDataSetChanged();
        }
    }
    public MainMenuSetAdapter showAdapter;
    public MainMenuSetAdapter hideAdapter;

    @Override
    public void onBackPressed() {
        // All rows are deleted and the two lists are reinserted in one transaction. Rows keep
        // their TimtMillis, so the next load orders each list by that rather than by screen order.
        menuSetDao.deleteAll();
        List<MainMenuSet> list = new ArrayList<>();
        list.addAll(showList);
        list.addAll(hideList);
        menuSetDao.insertInTx(list);
        setResult(200);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("onDestroy");
    }
}
