/*
 * Binds the cards of a two-column home-screen grid, one card per health metric, each showing the
 * latest stored value, its date and a small chart of that day's readings. fillData sizes the card,
 * sets the add or delete badge, then dispatches on the menu id to one loader per metric. The
 * loaders query the greenDAO session held by AppApplication and, when a live reading in the static
 * fields of MainFragmentNew is nonzero, show that instead of the stored value; heart rate and
 * oxygen also fall back to values saved in preferences. All cards share one layout, so the loaders
 * switch the line chart, bar chart, sleep chart and no-data image on and off themselves, because a
 * recycled holder keeps whatever the previous card set. Several loaders write their results into
 * public adapter fields (stress sets and entries, blood-pressure and oxygen text) that stay set
 * between binds.
 */
package common.ui.widget.list.helper.views;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.greendao.bean.HealthBloodItem;
import com.valvavia.android.greendao.bean.HealthHeartRateItem;
import com.valvavia.android.greendao.bean.HealthSleepItem;
import com.valvavia.android.greendao.bean.TempInfo;
import com.valvavia.android.greendao.gen.DrinkWaterDayBeanDao;
import com.valvavia.android.greendao.gen.DrinkWaterDayItemDao;
import com.valvavia.android.greendao.gen.HealthActivityDao;
import com.valvavia.android.greendao.gen.HealthBloodItemDao;
import com.valvavia.android.greendao.gen.HealthHeartRateItemDao;
import com.valvavia.android.greendao.gen.HealthSleepItemDao;
import com.valvavia.android.greendao.gen.TempInfoDao;
import com.valvavia.android.greendao.gen.WeightDataDao;
import com.valvavia.android.model.bean.DeviceModel;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.ui.device.bean.DrinkWaterDayBean;
import com.valvavia.android.ui.device.bean.DrinkWaterDayItem;
import com.valvavia.android.ui.main.bean.MainMenuSet;
import com.valvavia.android.ui.main.bean.WeightData;
import com.valvavia.android.ui.main.fragment.MainFragmentNew;
import com.valvavia.android.util.BloodGluCoseCountUtil;
import com.valvavia.android.util.CalculateStress;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.SharePreferenceUtils;
import com.valvavia.android.util.SportDataHelper;
import com.valvavia.android.util.StringUtils;
import com.valvavia.android.util.UnitUtil;
import com.valvavia.android.views.SleepBarDetailChart;

import org.greenrobot.greendao.AbstractDao;

import common.recycler.adapter.BaseRecyclerAdapter2;
import common.recycler.adapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Adapter over MainMenuSet models. The base class supplies the context, the refreshAll call and
 * the per-item fillData callback used below. Every public field here is adapter-wide state, shared
 * by all cards the adapter binds rather than kept per card.
 */
public class MainMenuAdapter extends BaseRecyclerAdapter2<MainMenuSet> {
    /**
     * One bar data set per stress band, rebuilt each time loadHeartRateStress binds the stress
     * card. The bands are: below 30, 30 to 59, 60 to 79, and 80 or more. These fields only hold
     * the sets from the most recent stress bind.
     */
    public BarDataSet lowStressSet, midLowStressSet, midHighStressSet, highStressSet;


    /**
     * Each of these is reassigned for every reading that falls into its band while the stress loop
     * runs. After a bind, each one holds the last bar of its band from that bind, or a bar from an
     * earlier bind if no reading fell into that band this time.
     */
    public BarEntry lowStressEntry, midLowStressEntry, midHighStressEntry, highStressEntry;


    /**
     * When true, cards that are shown display the delete badge. Hidden cards display the add badge
     * whatever this flag says.
     */
    public boolean deleteMode = false;


    /**
     * Holds the label from CalculateStress.stressLabel for the stress value bound last. The stress
     * loader also uses it as the point where the text switches from the large number span to the
     * small label span.
     */
    public String stressText;

    /**
     * These are instance fields rather than locals, so loadHeartRateStress must clear them before
     * refilling them. Without the clear, bars from earlier binds would pile up in the chart.
     * loadTemperature declares local lists with the same names, and those locals shadow these
     * fields inside that method.
     */
    public List<BarEntry> lowStressEntries = new ArrayList<>();
    public List<BarEntry> midLowStressEntries = new ArrayList<>();
    public List<BarEntry> midHighStressEntries = new ArrayList<>();
    public List<BarEntry> highStressEntries = new ArrayList<>();

    public List<BarEntry> pendingEntries = new ArrayList<>();


    /**
     * Only loadWeight and the preference fallback in loadHeartRate write to this field. The other
     * loaders declare a local valueText, which shadows it.
     */
    public String valueText;

    /**
     * Set to the live blood-pressure text when no stored reading exists but a live one does. It is
     * cleared to empty when there is neither.
     */
    public String bloodPressureText = "";


    /**
     * Read only by a debug log in fillData.
     */
    public int fillCount = 0;

    /**
     * Holds the last oxygen text whose value was above zero, such as "97 %". It survives across
     * binds, so when the current value parses to zero or less the card can still show this earlier
     * text.
     */
    public String oxygenText = "";


    /**
     * Instance field initializers run after the superclass constructor returns, so `context` must
     * already be set by BaseRecyclerAdapter2's constructor. The 40dp is space taken out before
     * splitting the width into two columns. Example: on a 1080 px screen where 40dp is 120 px, the
     * width is (1080 − 120) / 2 = 480 px.
     */
    public final float itemWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(40.0F)) / 2;

    /**
     * Cards are 1.2 times as tall as they are wide. With the 480 px width from the example above,
     * the height is 576 px.
     */
    public final float itemHeight = (float) (itemWidth * 1.2);


    /**
     * Every item inflates R.layout.item_main_menu. That one layout holds all chart kinds and
     * placeholders, and each loader shows the parts it needs.
     */
    public MainMenuAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_main_menu);
    }



    public boolean isDeleteMode() {
        return deleteMode;
    }

    /**
     * refreshAll rebinds the cards so that fillData runs again and applies the new badge
     * visibility.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        refreshAll();
    }

    /**
     * Called for each bind. The order is: size the card, set the title and badge, hide the charts
     * of hidden cards, then run the loader for the model id. Because holders are recycled,
     * anything a branch does not set keeps the value left by the previous card in that holder.
     */
    @Override
    public void fillData(RecyclerViewHolder holder, int position, MainMenuSet model) {
        // The cast assumes the RecyclerView uses a GridLayoutManager. With any other layout
        // manager, the item params are a different class and the cast throws ClassCastException.
        RelativeLayout base_main_menu = holder.getView(R.id.rlLayout);
        ViewGroup.MarginLayoutParams layoutParams = (GridLayoutManager.LayoutParams) base_main_menu.getLayoutParams();
        layoutParams.width = (int) itemWidth;
        layoutParams.height = (int) itemHeight;
        base_main_menu.setLayoutParams(layoutParams);



        Log.d("ttrt5", "fillData_ab:" + fillCount);

        Log.d("ttrt5", "fillData...");
        Log.d("gfe332w", "model.getId():" + model.getId());
        // getMenuName returns a string resource id, not text, so it is resolved through the
        // resources here.
        holder.setText(R.id.tvMenu, context.getResources().getString(model.getMenuName()));


        // A shown card shows the delete badge only in delete mode. A hidden card shows the add
        // badge at all times, so the user can bring it back.
        if (model.isShow()) {
            if (deleteMode) {
                holder.setVisibility(R.id.ivDelete, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.ivDelete, View.GONE);
            }
            holder.setImageResource(R.id.ivDelete, R.mipmap.main_menu_delete);
            // The same ivDelete view means either remove or add, and this tag ("show" or "hide")
            // is what tells the two apart when the badge is tapped.
            holder.setTag(R.id.ivDelete, "show");
        } else {
            holder.setVisibility(R.id.ivDelete, View.VISIBLE);
            holder.setTag(R.id.ivDelete, "hide");
            holder.setImageResource(R.id.ivDelete, R.mipmap.icon_main_menu_add);
        }
        // Registers the badge view with the base adapter's click binding. The bind then goes on to
        // the card content whatever the badge state.
        holder.bindClick(R.id.ivDelete);




        // Hidden cards drop every chart and the date here. The per-id branches below then hide the
        // value text and show that metric's placeholder image.
        if (!model.isShow()) {
            holder.setVisibility(R.id.dayChart, View.GONE);
            holder.setVisibility(R.id.ivSportType, View.GONE);
            holder.setVisibility(R.id.tvSportType, View.GONE);
            holder.setVisibility(R.id.waterDayChart, View.GONE);
            holder.setVisibility(R.id.sleepBarChart, View.GONE);
            holder.setVisibility(R.id.tvDate, View.GONE);
        }
        // Ids map to loaders as follows: 1 activity, 2 temperature, 3 heart rate, 4 sleep, 5 blood
        // pressure, 6 oxygen, 7 water, 8 weight, 11 blood sugar, 13 stress. Ids 9 and 10 always
        // show a placeholder. Any other id gets only the common sizing, title and badge.
        if (model.getId() == 1) {
            if (model.isShow()) {
                loadActivity(holder);
            } else {
                holder.setVisibility(R.id.tvShowLast, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_sport);
            }

        } else if (model.getId() == 2) {
            if (model.isShow()) {
                Log.d("ggtf5", "model.isShow()");
                loadTemperature(holder);
            } else {
                holder.setVisibility(R.id.tvShowLast, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_temp);
            }

        } else if (model.getId() == 3) {
            if (model.isShow()) {
                loadHeartRate(holder);
            } else {
                holder.setVisibility(R.id.tvShowLast, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_heart);
            }
        } else if (model.getId() == 4) {
            if (model.isShow()) {
                loadSleep(holder);
            } else {
                holder.setVisibility(R.id.tvShowLast, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_sleep);
            }

        } else if (model.getId() == 5) {
            if (model.isShow()) {
                loadBloodPressure(holder);
            } else {
                holder.setVisibility(R.id.tvShowLast, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_press);

            }

        } else if (model.getId() == 6) {
            if (model.isShow()) {
                loadOxygen(holder);
            } else {
                holder.setVisibility(R.id.tvShowLast, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_oxygen);

            }
        } else if (model.getId() == 7) {
            if (model.isShow()) {
                loadWater(holder);
            } else {
                holder.setVisibility(R.id.tvShowLast, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_water);
            }

        } else if (model.getId() == 8) {
            if (model.isShow()) {
                loadWeight(holder);
            } else {
                holder.setVisibility(R.id.tvShowLast, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_weight);
            }

        } else if (model.getId() == 9) {


            // Id 9 ignores isShow and shows only its placeholder image, so this card never loads
            // data here.
            holder.setVisibility(R.id.dayChart, View.GONE);
            holder.setVisibility(R.id.ivSportType, View.GONE);
            holder.setVisibility(R.id.tvSportType, View.GONE);
            holder.setVisibility(R.id.waterDayChart, View.GONE);
            holder.setVisibility(R.id.sleepBarChart, View.GONE);

            holder.setVisibility(R.id.ivNoData, View.VISIBLE);
            holder.setVisibility(R.id.tvShowLast, View.GONE);
            holder.setVisibility(R.id.tvDate, View.GONE);
            holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_womenhealth);


        } else if (model.getId() == 10) {


            // Id 10 works like id 9: it shows only the placeholder image, whether isShow is true
            // or false.
            holder.setVisibility(R.id.tvDate, View.GONE);
            holder.setVisibility(R.id.dayChart, View.GONE);
            holder.setVisibility(R.id.ivSportType, View.GONE);
            holder.setVisibility(R.id.tvSportType, View.GONE);
            holder.setVisibility(R.id.waterDayChart, View.GONE);
            holder.setVisibility(R.id.sleepBarChart, View.GONE);

            holder.setVisibility(R.id.ivNoData, View.VISIBLE);
            holder.setVisibility(R.id.tvShowLast, View.GONE);
            holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_family);


        } else if (model.getId() == 11) {
            if (model.isShow()) {
                loadBloodSugar(holder);
            } else {
                holder.setVisibility(R.id.tvShowLast, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.xuetang);

            }

        } else if (model.getId() == 13) {
            if (model.isShow()) {
                Log.d("gt4r", "显示插入数据");
                loadHeartRateStress(holder);
            } else {
                Log.d("gt4r", "显示没有插入数据");
                holder.setVisibility(R.id.tvShowLast, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.yali_home);
            }

        }

        // Applied on every bind, for every id, so the value text is drawn bold even when the
        // loader has just hidden it.
        TextView tvShowLast = holder.getView(R.id.tvShowLast);
        tvShowLast.getPaint().setFakeBoldText(true);

    }

    /**
     * Left empty, so a recycled holder keeps its chart data and visibility until the next loader
     * overwrites them.
     */
    @Override
    public void onItemRecycled(RecyclerViewHolder holder, int position) {
    }


    /**
     * 加载运动
     */
    public final void loadActivity(RecyclerViewHolder holder) {
        // Sorting by Date descending with limit 1 makes unique() return the newest activity
        // record. It returns null when the table is empty.
        AbstractDao healthActivityDao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();
        HealthActivity healthActivity = (HealthActivity) healthActivityDao.queryBuilder().orderDesc(HealthActivityDao.Properties.Date).limit(1).build().unique();

        if (healthActivity != null) {

            Log.d("gdr3d", "healthActivity != null  healthActivity.getType():" + healthActivity.getType());
            // An activity card shows the sport icon, sport name, date and duration, and no chart.
            holder.setVisibility(R.id.ivNoData, View.GONE);
            holder.setVisibility(R.id.ivSportType, View.VISIBLE);
            holder.setVisibility(R.id.dayChart, View.GONE);
            holder.setVisibility(R.id.tvDate, View.VISIBLE);
            holder.setVisibility(R.id.waterDayChart, View.GONE);
            holder.setVisibility(R.id.sleepBarChart, View.GONE);
            holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
            holder.setVisibility(R.id.tvSportType, View.VISIBLE);

            // Shown as month/day, for example 7/14.
            holder.setText(R.id.tvDate, healthActivity.getMonth() + "/" + healthActivity.getDay());
            holder.setText(R.id.tvSportType, SportDataHelper.getSportName(healthActivity.getType()));

            Log.d("gdr3d", "healthActivity != null  healthActivity.getType()22:" + healthActivity.getType());
            holder.setImageResource(R.id.ivSportType, SportDataHelper.getSportIcon(healthActivity.getType()));

            // getDurations is split into whole hours and leftover minutes. Example: 5430 gives
            // 5430 / 3600 = 1 hour and (5430 % 3600) / 60 = 30 minutes, written as "1 <hour unit>
            // 30 <minute unit>".
            String valueText = healthActivity.getDurations() / 3600 + " " + context.getResources().getString(R.string.unit_hour) +
                    " " + (healthActivity.getDurations() % 3600) / 60 + " " + context.getResources().getString(R.string.unit_minute);


            // AbsoluteSizeSpan with true measures in dip. The numbers get 20dp and the unit words
            // 11dp. The four ranges are found with indexOf on the unit strings: the hour number,
            // then the hour unit, then the text up to the minute unit, then the minute unit
            // through the end.
            SpannableString spannableString = new SpannableString(valueText);
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
            spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf(context.getResources().getString(R.string.unit_hour)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            AbsoluteSizeSpan absoluteSizeSpan11 = new AbsoluteSizeSpan(11, true);
            spannableString.setSpan(absoluteSizeSpan11, valueText.indexOf(context.getResources().getString(R.string.unit_hour)), valueText.indexOf(context.getResources().getString(R.string.unit_hour)) + context.getResources().getString(R.string.unit_hour).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(20, true);
            spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf(context.getResources().getString(R.string.unit_hour)) + context.getResources().getString(R.string.unit_hour).length(), valueText.indexOf(context.getResources().getString(R.string.unit_minute)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(11, true);//dp
            spannableString.setSpan(absoluteSizeSpan3, valueText.indexOf(context.getResources().getString(R.string.unit_minute)), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tvShowLast, spannableString);

        } else {
            // With no activity record at all, only the sport placeholder image stays visible.
            Log.d("gdr3d", "healthActivity == null");

            holder.setVisibility(R.id.dayChart, View.GONE);
            holder.setVisibility(R.id.tvDate, View.GONE);
            holder.setVisibility(R.id.ivSportType, View.GONE);
            holder.setVisibility(R.id.tvSportType, View.GONE);
            holder.setVisibility(R.id.waterDayChart, View.GONE);
            holder.setVisibility(R.id.sleepBarChart, View.GONE);
            holder.setVisibility(R.id.ivNoData, View.VISIBLE);
            holder.setVisibility(R.id.tvShowLast, View.GONE);

            holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_sport);
        }
    }

    /**
     * 加载体温
     */
    public final void loadTemperature(RecyclerViewHolder holder) {
        AbstractDao tempInfoDao = AppApplication.getInstance().getDaoSession().getTempInfoDao();
        // Readings with TmpHandler equal to 0 are left out, so the card shows the newest nonzero
        // temperature.
        TempInfo tempInfoLast = (TempInfo) tempInfoDao.queryBuilder().where(TempInfoDao.Properties.TmpHandler.notEq(0)).orderDesc(TempInfoDao.Properties.Date).limit(1).build().unique();


        if (tempInfoLast != null) {

            Log.d("ggtf5", "tempInfoLast != null");
            holder.setVisibility(R.id.ivNoData, View.GONE);
            holder.setVisibility(R.id.dayChart, View.GONE);
            holder.setVisibility(R.id.ivSportType, View.GONE);
            holder.setVisibility(R.id.tvSportType, View.GONE);
            holder.setVisibility(R.id.waterDayChart, View.VISIBLE);
            holder.setVisibility(R.id.sleepBarChart, View.GONE);
            holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
            holder.setVisibility(R.id.tvDate, View.VISIBLE);

            // This pulls every nonzero reading from the same calendar day, in ascending time
            // order. The list always contains tempInfoLast itself, so it is never empty here, and
            // list.get(list.size() - 1) is that day's last reading.
            List<TempInfo> list = tempInfoDao.queryBuilder().where(TempInfoDao.Properties.Year.eq(tempInfoLast.getYear()), TempInfoDao.Properties.Month.eq(tempInfoLast.getMonth()), TempInfoDao.Properties.Day.eq(tempInfoLast.getDay()), TempInfoDao.Properties.TmpHandler.notEq(0)).orderAsc(TempInfoDao.Properties.Date).build().list();

            UserBean userBean = AppApplication.getInstance().getUserBean();
            String valueText;
            String units;
            // A nonzero live temperature in MainFragmentNew takes priority over the stored value.
            // The date shown still comes from the newest stored record.
            if (MainFragmentNew.currentTempInfo != null) {
                if (MainFragmentNew.currentTempInfo.getTmpHandler() != 0) {

                    Log.d("ggtf5", "tempInfoLast != null   currentTempInfo.getTmpHandler() != 0");
                    Calendar calendar = Calendar.getInstance();

                    holder.setText(R.id.tvDate, tempInfoLast.getMonth() + "/" + tempInfoLast.getDay());
                    // A TemperatureUnit of 0 means Celsius and the value is shown as stored.
                    // Otherwise it is converted with F = C × 1.8 + 32 and rounded to one decimal.
                    // Example: 36.5 becomes 97.7.
                    if (userBean.getTemperatureUnit() == 0) {
                        valueText = MainFragmentNew.currentTempInfo.getTmpHandler() + " " + context.getResources().getString(R.string.unit_temp_c);
                        units = context.getResources().getString(R.string.unit_temp_c);
                    } else {
                        valueText = NumUtil.formatDouble(MainFragmentNew.currentTempInfo.getTmpHandler() * 1.8 + 32, 1) + " " + context.getResources().getString(R.string.unit_temp_f);
                        units = context.getResources().getString(R.string.unit_temp_f);
                    }

                } else {
                    holder.setText(R.id.tvDate, tempInfoLast.getMonth() + "/" + tempInfoLast.getDay());
                    if (userBean.getTemperatureUnit() == 0) {
                        valueText = list.get(list.size() - 1).getTmpHandler() + " " + context.getResources().getString(R.string.unit_temp_c);
                        units = context.getResources().getString(R.string.unit_temp_c);
                    } else {
                        valueText = NumUtil.formatDouble(list.get(list.size() - 1).getTmpHandler() * 1.8 + 32, 1) + " " + context.getResources().getString(R.string.unit_temp_f);
                        units = context.getResources().getString(R.string.unit_temp_f);
                    }
                }
            } else {
                holder.setText(R.id.tvDate, tempInfoLast.getMonth() + "/" + tempInfoLast.getDay());
                if (userBean.getTemperatureUnit() == 0) {
                    valueText = list.get(list.size() - 1).getTmpHandler() + " " + context.getResources().getString(R.string.unit_temp_c);
                    units = context.getResources().getString(R.string.unit_temp_c);
                } else {
                    valueText = NumUtil.formatDouble(list.get(list.size() - 1).getTmpHandler() * 1.8 + 32, 1) + " " + context.getResources().getString(R.string.unit_temp_f);
                    units = context.getResources().getString(R.string.unit_temp_f);
                }
            }

            // The units string always appears in valueText, because it was appended to build it.
            // The number and the space before the unit get 20dp; the unit gets 11dp.
            SpannableString spannableString = new SpannableString(valueText);
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
            spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf(units), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
            spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf(units), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tvShowLast, spannableString);
            TextView tvShowLast = holder.getView(R.id.tvShowLast);
            tvShowLast.getPaint().setFakeBoldText(true);

            // This is a static thumbnail: touch and scaling are off, and the axes, legend and
            // description are hidden. The drag and pinch settings have no effect while touch is
            // disabled.
            BarChart mChart = (holder.getView(R.id.waterDayChart));
            mChart.getDescription().setEnabled(false);
            mChart.setTouchEnabled(false);
            mChart.setDragDecelerationFrictionCoef(0.9f);
            mChart.setDrawGridBackground(false);
            mChart.setHighlightPerDragEnabled(true);
            mChart.setPinchZoom(true);
            mChart.setDoubleTapToZoomEnabled(false);
            mChart.setBackgroundColor(Color.WHITE);

            mChart.setScaleEnabled(false);


            YAxis yLAxis = mChart.getAxisLeft();
            yLAxis.setEnabled(false);

            // The y range is fixed at 32 to 38 on both axes, so bar heights compare readings
            // within that band and do not rescale from one day to the next.
            yLAxis.setAxisMaximum(38.0f);
            yLAxis.setAxisMinimum(32.0f);

            YAxis yRAxis = mChart.getAxisRight();
            yRAxis.setEnabled(false);

            yRAxis.setAxisMaximum(38.0f);
            yRAxis.setAxisMinimum(32.0f);
            Legend l = mChart.getLegend();
            l.setEnabled(false);

            XAxis xAxis = mChart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setEnabled(false);
            xAxis.setDrawAxisLine(false);


            // These are locals that shadow the adapter fields of the same names. Only the first
            // one is filled, so temperature uses a single colour.
            List<BarEntry> lowStressEntries = new ArrayList<>();
            List<BarEntry> midLowStressEntries = new ArrayList<>();

            // With up to 16 readings, each reading is plotted at x equal to its index, and
            // zero-height bars are added until there are 16 entries, so the chart always has 16
            // slots. Example: 5 readings give 5 bars plus 11 empty ones. With more than 16, only
            // the last 16 are kept, at x equal to their original indexes. For 20 readings that
            // means x = 4 to 19.
            if (list.size() > 0) {
                if (list.size() <= 16) {
                    for (int i = 0; i < list.size(); i++) {
                        TempInfo item = list.get(i);
                        BarEntry lowStressEntry = new BarEntry(i, (float) item.getTmpHandler());

                        // Each real bar carries its TempInfo as entry data. The padding bars carry
                        // none.
                        lowStressEntry.setData(list.get(i));
                        lowStressEntries.add(lowStressEntry);

                    }
                    // fill the chart up to 16 bars
                    for (int i = 0; i < 16 - list.size(); i++) {
                        BarEntry lowStressEntry = new BarEntry(i, 0);

                        lowStressEntries.add(lowStressEntry);

                    }
                } else {
                    for (int i = list.size() - 16; i < list.size(); i++) {
                        TempInfo item = list.get(i);
                        BarEntry lowStressEntry = new BarEntry(i, (float) item.getTmpHandler());
                        lowStressEntry.setData(list.get(i));
                        lowStressEntries.add(lowStressEntry);

                    }
                }

            }


            // The label is never displayed, because the legend is disabled above.
            BarDataSet set = new BarDataSet(lowStressEntries, "Statistics Vienna 2014");
            set.setColors(new int[]{Color.parseColor("#6FDEC8")});

            set.setHighLightColor(Color.parseColor("#00C59E"));
            set.setHighlightEnabled(true);
            set.setRoundRect(true);
            set.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);

            BarData data = new BarData(dataSets);
            // This calls a two-argument setData overload that the chart class in use provides; the
            // standard chart has a one-argument form.
            mChart.setData(data, 38);

            mChart.invalidate();


        } else {
            // No nonzero temperature is stored. The card can still show a nonzero live value, with
            // an empty date and with the placeholder image left visible.
            Log.d("ggtf5", "tempInfoLast == null");

            if (MainFragmentNew.currentTempInfo != null) {
                if (MainFragmentNew.currentTempInfo.getTmpHandler() != 0) {

                    Log.d("ggtf5", "tempInfoLast == null   currentTempInfo.getTmpHandler() != 0");
                    holder.setVisibility(R.id.tvDate, View.VISIBLE);
                    holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                    holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_temp);
                    // dayChart is set visible here and set gone again a few calls later, so it
                    // ends up hidden.
                    holder.setVisibility(R.id.dayChart, View.VISIBLE);
                    holder.setVisibility(R.id.ivSportType, View.GONE);
                    holder.setVisibility(R.id.tvSportType, View.GONE);
                    holder.setVisibility(R.id.waterDayChart, View.GONE);
                    holder.setVisibility(R.id.sleepBarChart, View.GONE);
                    holder.setVisibility(R.id.dayChart, View.GONE);
                    holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
                    Calendar calendar = Calendar.getInstance();
                    holder.setText(R.id.tvDate, "");
                    String valueText;
                    String units;
                    if (AppApplication.getInstance().getUserBean().getTemperatureUnit() == 0) {
                        // Unlike the stored-value path, no space is put between the number and the
                        // unit. The indexOf(units) split still works.
                        valueText = MainFragmentNew.currentTempInfo.getTmpHandler() + context.getResources().getString(R.string.unit_temp_c);
                        units = context.getResources().getString(R.string.unit_temp_c);
                    } else {
                        valueText = NumUtil.formatDouble(MainFragmentNew.currentTempInfo.getTmpHandler() * 1.8 + 32, 1) + context.getResources().getString(R.string.unit_temp_f);
                        units = context.getResources().getString(R.string.unit_temp_f);
                    }

                    SpannableString spannableString = new SpannableString(valueText);
                    AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                    spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf(units), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                    spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf(units), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvShowLast, spannableString);
                } else {


                    // Both the live value and stored data are missing, so the card shows only the
                    // temperature placeholder image.
                    holder.setVisibility(R.id.dayChart, View.GONE);
                    holder.setVisibility(R.id.ivSportType, View.GONE);
                    holder.setVisibility(R.id.tvSportType, View.GONE);
                    holder.setVisibility(R.id.waterDayChart, View.GONE);
                    holder.setVisibility(R.id.sleepBarChart, View.GONE);
                    holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                    holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_temp);
                    holder.setVisibility(R.id.tvShowLast, View.GONE);
                    holder.setVisibility(R.id.tvDate, View.GONE);
                }
            } else {

                holder.setVisibility(R.id.dayChart, View.GONE);
                holder.setVisibility(R.id.ivSportType, View.GONE);
                holder.setVisibility(R.id.tvSportType, View.GONE);
                holder.setVisibility(R.id.waterDayChart, View.GONE);
                holder.setVisibility(R.id.sleepBarChart, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_temp);
                holder.setVisibility(R.id.tvShowLast, View.GONE);
                holder.setVisibility(R.id.tvDate, View.GONE);
            }


        }
    }

    /**
     * 加载压力
     */
    public final void loadHeartRateStress(RecyclerViewHolder holder) {

        AbstractDao healthHeartRateItemDao = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao();
        // Stress is worked out from heart rate. This fetches the newest heart-rate record with a
        // nonzero value, the same query the heart-rate card uses.
        HealthHeartRateItem healthHeartRateItemLast = (HealthHeartRateItem) healthHeartRateItemDao.queryBuilder().where(HealthHeartRateItemDao.Properties.HeartRaveValue.notEq(0)).limit(1).orderDesc(HealthHeartRateItemDao.Properties.Date).build().unique();
        TextView tvDate = holder.getView(R.id.tvDate);
        Log.d("FF5343", "healthHeartRateItemLast:" + healthHeartRateItemLast);

        if (healthHeartRateItemLast != null) {

            holder.setVisibility(R.id.ivNoData, View.GONE);
            holder.setVisibility(R.id.dayChart, View.GONE);
            holder.setVisibility(R.id.ivSportType, View.GONE);
            holder.setVisibility(R.id.tvSportType, View.GONE);
            holder.setVisibility(R.id.waterDayChart, View.VISIBLE);
            holder.setVisibility(R.id.sleepBarChart, View.GONE);
            holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
            holder.setVisibility(R.id.tvDate, View.VISIBLE);

            // All nonzero heart-rate readings from that record's day, in ascending order. The list
            // includes the record itself, so it is non-empty.
            List<HealthHeartRateItem> list = healthHeartRateItemDao.queryBuilder().where(HealthHeartRateItemDao.Properties.Year.eq(healthHeartRateItemLast.getYear()), HealthHeartRateItemDao.Properties.Month.eq(healthHeartRateItemLast.getMonth()), HealthHeartRateItemDao.Properties.Day.eq(healthHeartRateItemLast.getDay()), HealthHeartRateItemDao.Properties.HeartRaveValue.notEq(0)).orderAsc(HealthHeartRateItemDao.Properties.Date).build().list();

            if (MainFragmentNew.currentHeartRate != null) {
                if (MainFragmentNew.currentHeartRate.getSilentHeart() != 0) {
                    Calendar calendar = Calendar.getInstance();

                    holder.setText(R.id.tvDate, healthHeartRateItemLast.getMonth() + "/" + healthHeartRateItemLast.getDay());
                    // CalculateStress.stressValue maps a heart rate to a stress value. The value
                    // goes into the text, is parsed back with Integer.valueOf and is passed to
                    // stressLabel. Because an int prints as plain digits, the parse returns the
                    // same number.
                    int sValue = CalculateStress.stressValue(Integer.valueOf(MainFragmentNew.currentHeartRate.getSilentHeart()));
                    String valueText = sValue + " ";
                    stressText = "" + CalculateStress.stressLabel(Integer.valueOf((valueText.trim())));

                    // The text becomes "<value> <label>". The span split uses indexOf(stressText),
                    // so the number and the space are large and the label is small.
                    valueText = valueText + stressText;

                    SpannableString spannableString = new SpannableString(valueText);
                    AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                    spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf(stressText), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                    spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf(stressText), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvShowLast, spannableString);
                } else {


                    tvDate.setText(healthHeartRateItemLast.getMonth() + "/" + healthHeartRateItemLast.getDay());
                    // Without a nonzero live heart rate, the stress value comes from the day's
                    // last stored heart-rate reading.
                    int sValue = CalculateStress.stressValue(list.get(list.size() - 1).getHeartRaveValue());

                    String valueText = sValue + " ";
                    stressText = "" + CalculateStress.stressLabel(Integer.valueOf((valueText.replace("--", "").trim())));
                    valueText = valueText + stressText;

                    SpannableString spannableString = new SpannableString(valueText);
                    AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                    spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf(stressText), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                    spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf(stressText), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvShowLast, spannableString);
                }
            } else {


                tvDate.setText(healthHeartRateItemLast.getMonth() + "/" + healthHeartRateItemLast.getDay());
                int sValue = CalculateStress.stressValue(list.get(list.size() - 1).getHeartRaveValue());

                String valueText = sValue + " ";
                stressText = "" + CalculateStress.stressLabel(Integer.valueOf((valueText.replace("--", "").trim())));
                valueText = valueText + stressText;

                SpannableString spannableString = new SpannableString(valueText);
                AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf(stressText), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf(stressText), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tvShowLast, spannableString);
            }


            int arrSize = list.size() >= 12 ? 12 : list.size();

            BarChart mChart = holder.getView(R.id.waterDayChart);

            mChart.getDescription().setEnabled(false);
            mChart.setTouchEnabled(false);
            mChart.setDragDecelerationFrictionCoef(0.9f);
            mChart.setDrawGridBackground(false);
            mChart.setHighlightPerDragEnabled(true);
            mChart.setPinchZoom(true);
            mChart.setDoubleTapToZoomEnabled(false);
            mChart.setBackgroundColor(Color.WHITE);

            mChart.setScaleEnabled(false);

            YAxis yLAxis = mChart.getAxisLeft();
            yLAxis.setEnabled(false);
            // The y range is fixed from −10 to 80. The band limits of 30, 60 and 80 all fall at or
            // below the top of this range.
            yLAxis.setAxisMaximum(80f);
            yLAxis.setAxisMinimum(-10f);

            YAxis yRAxis = mChart.getAxisRight();

            yRAxis.setAxisMaximum(80f);
            yRAxis.setAxisMinimum(-10f);
            yRAxis.setEnabled(false);
            Legend l = mChart.getLegend();
            l.setEnabled(false);

            XAxis xAxis = mChart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setEnabled(false);
            xAxis.setDrawAxisLine(false);

            ArrayList<BarEntry> values2 = new ArrayList<>();
            // These fields keep their contents between binds, so they must be emptied here before
            // this bind's bars are added.
            lowStressEntries.clear();
            midLowStressEntries.clear();
            midHighStressEntries.clear();
            highStressEntries.clear();
            // split the bars by stress level so each level gets its own color
            if (list.size() > 0) {
                Log.d("FF534r3", "items.size():" + list.size());
                if (list.size() <= 16) {
                    for (int i = 0; i < list.size(); i++)

                    {
                        HealthHeartRateItem item = list.get(i);
                        // Every reading goes into exactly one band by its stress value, and the
                        // band decides the bar's colour. Example: a value of 45 goes to the
                        // 30-to-59 list, and a value of 85 goes to the 80-and-above list. Because
                        // each band has its own data set, the x positions stay shared across the
                        // four sets.
                        if (CalculateStress.stressValue(item.getHeartRaveValue()) < 30) {
                            lowStressEntry = new BarEntry(i, Float.parseFloat("" + CalculateStress.stressValue(item.getHeartRaveValue())));
                            lowStressEntries.add(lowStressEntry);

                        } else if (CalculateStress.stressValue(item.getHeartRaveValue()) >= 30 && CalculateStress.stressValue(item.getHeartRaveValue()) < 60) {
                            midLowStressEntry = new BarEntry(i, Float.parseFloat("" + CalculateStress.stressValue(item.getHeartRaveValue())));
                            midLowStressEntries.add(midLowStressEntry);
                        } else if (CalculateStress.stressValue(item.getHeartRaveValue()) >= 60 && CalculateStress.stressValue(item.getHeartRaveValue()) < 80) {
                            midHighStressEntry = new BarEntry(i, Float.parseFloat("" + CalculateStress.stressValue(item.getHeartRaveValue())));
                            midHighStressEntries.add(midHighStressEntry);
                        } else if (CalculateStress.stressValue(item.getHeartRaveValue()) >= 80) {
                            highStressEntry = new BarEntry(i, Float.parseFloat("" + CalculateStress.stressValue(item.getHeartRaveValue())));
                            highStressEntries.add(highStressEntry);
                        }

                    }
                    // The padding to 16 entries goes only into the low-stress list, as zero-height
                    // bars.
                    for (int i = 0; i < 16 - list.size(); i++) {
                        BarEntry lowStressEntry = new BarEntry(i, 0);

                        lowStressEntries.add(lowStressEntry);

                    }

                    Log.d("FF5343", "SIZE:" + values2.size());
                } else {
                    // With more than 16 readings, only the last 16 are banded, at their original
                    // indexes. With 20 readings, x runs from 4 to 19.
                    for (int i = list.size() - 16; i < list.size(); i++)

                    {
                        HealthHeartRateItem item = list.get(i);
                        if (CalculateStress.stressValue(item.getHeartRaveValue()) < 30) {
                            lowStressEntry = new BarEntry(i, Float.parseFloat("" + CalculateStress.stressValue(item.getHeartRaveValue())));
                            lowStressEntries.add(lowStressEntry);


                        } else if (CalculateStress.stressValue(item.getHeartRaveValue()) >= 30 && CalculateStress.stressValue(item.getHeartRaveValue()) < 60) {
                            midLowStressEntry = new BarEntry(i, Float.parseFloat("" + CalculateStress.stressValue(item.getHeartRaveValue())));
                            midLowStressEntries.add(midLowStressEntry);
                        } else if (CalculateStress.stressValue(item.getHeartRaveValue()) >= 60 && CalculateStress.stressValue(item.getHeartRaveValue()) < 80) {
                            midHighStressEntry = new BarEntry(i, Float.parseFloat("" + CalculateStress.stressValue(item.getHeartRaveValue())));
                            midHighStressEntries.add(midHighStressEntry);
                        } else if (CalculateStress.stressValue(item.getHeartRaveValue()) >= 80) {
                            highStressEntry = new BarEntry(i, Float.parseFloat("" + CalculateStress.stressValue(item.getHeartRaveValue())));
                            highStressEntries.add(highStressEntry);
                        }

                    }
                }

            }


            // The four sets are always added in order from low to high stress, even when a band
            // has no entries, so the data always holds four sets.
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.clear();

            Log.d("gde2ew", "values2:" + new Gson().toJson(lowStressEntries));
            lowStressSet = new BarDataSet(lowStressEntries, "Statistics Vienna1 2014");

            lowStressSet.setColors(new int[]{Color.parseColor("#51E50F")});
            lowStressSet.setVisible(true);
            lowStressSet.setRoundRect(true);
            lowStressSet.setDrawValues(false);
            lowStressSet.setHighlightEnabled(true);
            lowStressSet.setHighLightColor(Color.parseColor("#51E52F"));

            dataSets.add(lowStressSet);

            midLowStressSet = new BarDataSet(midLowStressEntries, "Statistics Vienna2 2014");
            midLowStressSet.setColors(new int[]{Color.parseColor("#2CB5E8")});
            midLowStressSet.setVisible(true);
            midLowStressSet.setRoundRect(true);
            midLowStressSet.setDrawValues(false);
            midLowStressSet.setHighlightEnabled(true);
            midLowStressSet.setHighLightColor(Color.parseColor("#2CB5F8"));
            dataSets.add(midLowStressSet);

            midHighStressSet = new BarDataSet(midHighStressEntries, "Statistics Vienna3 2014");
            midHighStressSet.setColors(new int[]{Color.parseColor("#FFAF14")});
            midHighStressSet.setVisible(true);
            midHighStressSet.setRoundRect(true);
            midHighStressSet.setDrawValues(false);
            midHighStressSet.setHighlightEnabled(true);
            midHighStressSet.setHighLightColor(Color.parseColor("#FFAF24"));
            dataSets.add(midHighStressSet);

            highStressSet = new BarDataSet(highStressEntries, "Statistics Vienna4 2014");
            highStressSet.setColors(new int[]{Color.parseColor("#F60C48")});
            highStressSet.setVisible(true);
            highStressSet.setRoundRect(true);
            highStressSet.setDrawValues(false);
            highStressSet.setHighlightEnabled(true);
            highStressSet.setHighLightColor(Color.parseColor("#F60C68"));
            dataSets.add(highStressSet);


            BarData data = new BarData(dataSets);
            // setFitBars is called after the data is set, so the x range is fitted to the bars
            // that were just loaded.
            mChart.setData(data, 37);
            mChart.setFitBars(true);
            mChart.invalidate();


        } else {
            // No nonzero heart rate is stored. A live reading can still give a stress value, dated
            // with today's date.
            if (MainFragmentNew.currentHeartRate != null) {
                if (MainFragmentNew.currentHeartRate.getSilentHeart() != 0) {
                    holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                    holder.setImageResource(R.id.ivNoData, R.mipmap.yali_home);
                    holder.setVisibility(R.id.dayChart, View.VISIBLE);
                    holder.setVisibility(R.id.ivSportType, View.GONE);
                    holder.setVisibility(R.id.tvSportType, View.GONE);
                    holder.setVisibility(R.id.waterDayChart, View.GONE);
                    holder.setVisibility(R.id.sleepBarChart, View.GONE);
                    holder.setVisibility(R.id.dayChart, View.GONE);
                    holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
                    holder.setVisibility(R.id.tvDate, View.VISIBLE);

                    Calendar calendar = Calendar.getInstance();
                    // Calendar.MONTH counts from 0, hence the +1. Example: 14 July reads MONTH 6
                    // and is shown as 7/14.
                    holder.setText(R.id.tvDate, calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DAY_OF_MONTH));
                    int sValue = CalculateStress.stressValue(Integer.valueOf(MainFragmentNew.currentHeartRate.getSilentHeart()));
                    String valueText = sValue + " ";
                    stressText = "" + CalculateStress.stressLabel(Integer.valueOf((valueText.trim())));

                    valueText = valueText + stressText;

                    SpannableString spannableString = new SpannableString(valueText);
                    AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                    spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf(stressText), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                    spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf(stressText), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvShowLast, spannableString);
                } else {


                    // There is neither a stored nor a live heart rate, so only the stress
                    // placeholder image remains.
                    holder.setVisibility(R.id.dayChart, View.GONE);
                    holder.setVisibility(R.id.ivSportType, View.GONE);
                    holder.setVisibility(R.id.tvSportType, View.GONE);
                    holder.setVisibility(R.id.waterDayChart, View.GONE);
                    holder.setVisibility(R.id.sleepBarChart, View.GONE);
                    holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                    holder.setImageResource(R.id.ivNoData, R.mipmap.yali_home);
                    holder.setVisibility(R.id.tvShowLast, View.GONE);
                    holder.setVisibility(R.id.tvDate, View.GONE);
                }
            } else {
                holder.setVisibility(R.id.dayChart, View.GONE);
                holder.setVisibility(R.id.ivSportType, View.GONE);
                holder.setVisibility(R.id.tvSportType, View.GONE);
                holder.setVisibility(R.id.waterDayChart, View.GONE);
                holder.setVisibility(R.id.sleepBarChart, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.yali_home);
                holder.setVisibility(R.id.tvShowLast, View.GONE);
                holder.setVisibility(R.id.tvDate, View.GONE);
            }

        }


    }


    /**
     * 加载心率
     */
    public final void loadHeartRate(RecyclerViewHolder holder) {
        AbstractDao healthHeartRateItemDao = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao();
        // Fetches the newest nonzero heart-rate record, or null when there is none.
        HealthHeartRateItem healthHeartRateItemLast = (HealthHeartRateItem) healthHeartRateItemDao.queryBuilder().where(HealthHeartRateItemDao.Properties.HeartRaveValue.notEq(0)).limit(1).orderDesc(HealthHeartRateItemDao.Properties.Date).build().unique();
        TextView tvDate = holder.getView(R.id.tvDate);


        if (healthHeartRateItemLast != null) {


            holder.setVisibility(R.id.ivNoData, View.GONE);

            holder.setVisibility(R.id.dayChart, View.VISIBLE);
            holder.setVisibility(R.id.ivSportType, View.GONE);
            holder.setVisibility(R.id.tvSportType, View.GONE);
            holder.setVisibility(R.id.waterDayChart, View.GONE);
            holder.setVisibility(R.id.sleepBarChart, View.GONE);


            holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
            holder.setVisibility(R.id.tvDate, View.VISIBLE);

            // The same day's nonzero readings, in ascending order. The list always holds at least
            // the newest record.
            List<HealthHeartRateItem> list = healthHeartRateItemDao.queryBuilder().where(HealthHeartRateItemDao.Properties.Year.eq(healthHeartRateItemLast.getYear()), HealthHeartRateItemDao.Properties.Month.eq(healthHeartRateItemLast.getMonth()), HealthHeartRateItemDao.Properties.Day.eq(healthHeartRateItemLast.getDay()), HealthHeartRateItemDao.Properties.HeartRaveValue.notEq(0)).orderAsc(HealthHeartRateItemDao.Properties.Date).build().list();

            if (list != null) {
                // A single reading gives no line, so the placeholder image is shown together with
                // the chart.
                if (list.size() == 1) {
                    holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                    holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_heart);
                } else {
                    holder.setVisibility(R.id.ivNoData, View.GONE);
                }
            } else {
                holder.setVisibility(R.id.ivNoData, View.GONE);
            }

            int arrSize = list.size() >= 12 ? 12 : list.size();

            // A nonzero live resting heart rate is shown in place of the stored value. Either way,
            // the date is that of the newest stored record.
            if (MainFragmentNew.currentHeartRate != null) {
                if (MainFragmentNew.currentHeartRate.getSilentHeart() != 0) {
                    Calendar calendar = Calendar.getInstance();

                    holder.setText(R.id.tvDate, healthHeartRateItemLast.getMonth() + "/" + healthHeartRateItemLast.getDay());
                    // Text such as "72 bpm". The split at indexOf("bpm") makes "72 " large and
                    // "bpm" small.
                    String valueText = MainFragmentNew.currentHeartRate.getSilentHeart() + " bpm";

                    SpannableString spannableString = new SpannableString(valueText);
                    AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                    spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf("bpm"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                    spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf("bpm"), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvShowLast, spannableString);
                } else {


                    tvDate.setText(healthHeartRateItemLast.getMonth() + "/" + healthHeartRateItemLast.getDay());

                    String valueText = list.get(list.size() - 1).getHeartRaveValue() + " bpm";
                    SpannableString spannableString = new SpannableString(valueText);
                    AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                    spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf("bpm"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                    spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf("bpm"), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvShowLast, spannableString);
                }
            } else {


                tvDate.setText(healthHeartRateItemLast.getMonth() + "/" + healthHeartRateItemLast.getDay());

                String valueText = list.get(list.size() - 1).getHeartRaveValue() + " bpm";
                SpannableString spannableString = new SpannableString(valueText);
                AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf("bpm"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf("bpm"), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tvShowLast, spannableString);
            }


            LineChart mChart = holder.getView(R.id.dayChart);


            ArrayList<Entry> values = new ArrayList<>();

            // The minimum and maximum are tracked only over the plotted window. minValue starts
            // from the window's first reading, not from 0, so that a floor of 0 does not win every
            // comparison.
            float maxValue = 0;
            float minValue = 0;
            if (list.size() > 0) {
                if (list.size() <= 16) {
                    for (int i = 0; i < list.size(); i++) {
                        HealthHeartRateItem item = list.get(i);
                        Entry entry = new Entry(i, item.getHeartRaveValue());
                        entry.setData(item);
                        values.add(entry);
                        if (maxValue < item.getHeartRaveValue()) {
                            maxValue = item.getHeartRaveValue();
                        }
                        if (i == 0)
                            minValue = item.getHeartRaveValue();
                        if (minValue > item.getHeartRaveValue()) {
                            minValue = item.getHeartRaveValue();
                        }
                    }
                } else {
                    // With more than 16 readings, the window is the last 16. minValue is seeded
                    // when i reaches the window's first index, list.size() − 16.
                    for (int i = list.size() - 16; i < list.size(); i++) {
                        HealthHeartRateItem item = list.get(i);
                        Entry entry = new Entry(i, item.getHeartRaveValue());
                        entry.setData(item);
                        values.add(entry);
                        if (maxValue < item.getHeartRaveValue()) {
                            maxValue = item.getHeartRaveValue();
                        }
                        if (i == list.size() - 16)
                            minValue = item.getHeartRaveValue();
                        if (minValue > item.getHeartRaveValue()) {
                            minValue = item.getHeartRaveValue();
                        }
                    }
                }
            }
            YAxis leftAxis = mChart.getAxisLeft();
            // The chart gets 20 of headroom above and below. Example: readings of 60, 72 and 90
            // give an axis from 40 to 110. Both axes get the same range, and the data set is bound
            // to the left one.
            leftAxis.setAxisMaximum(maxValue + 20);
            leftAxis.setAxisMinimum(minValue - 20);
            leftAxis.setEnabled(false);
            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setAxisMaximum(maxValue + 20);
            rightAxis.setAxisMinimum(minValue - 20);
            rightAxis.setEnabled(false);
            showSingleLineChart(mChart, values, Color.parseColor("#F5700F"), context.getResources().getDrawable(R.drawable.heart_fill));

        } else {
            // No nonzero heart rate is stored but a live one exists, so the value is shown with
            // today's date and no chart.
            if (MainFragmentNew.currentHeartRate != null && MainFragmentNew.currentHeartRate.getSilentHeart() != 0) {
                Log.d("ghfgr4", "heart != 0");
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_heart);
                holder.setVisibility(R.id.dayChart, View.VISIBLE);
                holder.setVisibility(R.id.ivSportType, View.GONE);
                holder.setVisibility(R.id.tvSportType, View.GONE);
                holder.setVisibility(R.id.waterDayChart, View.GONE);
                holder.setVisibility(R.id.sleepBarChart, View.GONE);
                holder.setVisibility(R.id.dayChart, View.GONE);
                holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
                holder.setVisibility(R.id.tvDate, View.VISIBLE);

                Calendar calendar = Calendar.getInstance();
                holder.setText(R.id.tvDate, calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DAY_OF_MONTH));
                String valueText = MainFragmentNew.currentHeartRate.getSilentHeart() + " bpm";

                SpannableString spannableString = new SpannableString(valueText);
                AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf("bpm"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf("bpm"), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tvShowLast, spannableString);
            } else {
                Log.d("ghfgr4", "heart == 0");

                holder.setVisibility(R.id.dayChart, View.GONE);
                holder.setVisibility(R.id.ivSportType, View.GONE);
                holder.setVisibility(R.id.tvSportType, View.GONE);
                holder.setVisibility(R.id.waterDayChart, View.GONE);
                holder.setVisibility(R.id.sleepBarChart, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_heart);
                holder.setVisibility(R.id.tvDate, View.GONE);
                // The last resort is the value saved in preferences under "heartValue". Only a
                // positive value is shown, and it is shown without a date.
                int heartValue = SharePreferenceUtils.getAppInt("heartValue");
                Log.d("ghfgr4", "heartValue:" + heartValue);
                if (heartValue > 0) {
                    holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
                    // This assigns the adapter field valueText, because no local of that name is
                    // in scope here.
                    valueText = heartValue + " bpm";

                    SpannableString spannableString = new SpannableString(valueText);
                    AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                    spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf("bpm"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                    spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf("bpm"), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvShowLast, spannableString);
                } else {
                    holder.setVisibility(R.id.tvShowLast, View.GONE);
                }

            }

        }


    }

    /**
     * 加载血糖
     */
    public final void loadBloodSugar(RecyclerViewHolder holder) {
        AbstractDao healthHeartRateItemDao = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao();
        // Blood sugar is worked out from heart rate. This reads the heart-rate table, not a
        // glucose table, for the newest nonzero reading.
        HealthHeartRateItem healthHeartRateItemLast = (HealthHeartRateItem) healthHeartRateItemDao.queryBuilder().where(HealthHeartRateItemDao.Properties.HeartRaveValue.notEq(0)).limit(1).orderDesc(HealthHeartRateItemDao.Properties.Date).build().unique();
        TextView tvDate = holder.getView(R.id.tvDate);

        if (healthHeartRateItemLast != null) {

            holder.setVisibility(R.id.ivNoData, View.GONE);
            holder.setVisibility(R.id.dayChart, View.GONE);
            holder.setVisibility(R.id.ivSportType, View.GONE);
            holder.setVisibility(R.id.tvSportType, View.GONE);
            holder.setVisibility(R.id.waterDayChart, View.VISIBLE);
            holder.setVisibility(R.id.sleepBarChart, View.GONE);
            holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
            holder.setVisibility(R.id.tvDate, View.VISIBLE);

            List<HealthHeartRateItem> list = healthHeartRateItemDao.queryBuilder().where(HealthHeartRateItemDao.Properties.Year.eq(healthHeartRateItemLast.getYear()), HealthHeartRateItemDao.Properties.Month.eq(healthHeartRateItemLast.getMonth()), HealthHeartRateItemDao.Properties.Day.eq(healthHeartRateItemLast.getDay()), HealthHeartRateItemDao.Properties.HeartRaveValue.notEq(0)).orderAsc(HealthHeartRateItemDao.Properties.Date).build().list();

            // the glucose value is estimated from the heart rate
            String valueText;
            if (MainFragmentNew.currentHeartRate != null && MainFragmentNew.currentHeartRate.getSilentHeart() != 0) {
                Calendar calendar = Calendar.getInstance();

                holder.setText(R.id.tvDate, healthHeartRateItemLast.getMonth() + "/" + healthHeartRateItemLast.getDay());
                // BloodGluCoseCountUtil.countGlucose turns a heart rate into a glucose value,
                // using the app-wide glucoseScale and glucoseOffset from AppApplication.
                // StringUtils.formatValue then formats it before " mmol/L" is appended.
                valueText = StringUtils.formatValue(BloodGluCoseCountUtil.countGlucose(MainFragmentNew.currentHeartRate.getSilentHeart(), AppApplication.glucoseScale, AppApplication.glucoseOffset)) + " mmol/L";
            } else {
                tvDate.setText(healthHeartRateItemLast.getMonth() + "/" + healthHeartRateItemLast.getDay());
                // Without a nonzero live heart rate, the estimate comes from the day's last stored
                // reading.
                valueText = StringUtils.formatValue(BloodGluCoseCountUtil.countGlucose(list.get(list.size() - 1).getHeartRaveValue(), AppApplication.glucoseScale, AppApplication.glucoseOffset)) + " mmol/L";
            }

            SpannableString spannableString = new SpannableString(valueText);
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
            spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf("mmol/L"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
            spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf("mmol/L"), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tvShowLast, spannableString);

            int arrSize = list.size() >= 12 ? 12 : list.size();

            BarChart mChart = holder.getView(R.id.waterDayChart);
            mChart.getDescription().setEnabled(false);
            mChart.setTouchEnabled(false);
            mChart.setDragDecelerationFrictionCoef(0.9f);
            mChart.setDrawGridBackground(false);
            mChart.setHighlightPerDragEnabled(true);
            mChart.setPinchZoom(true);
            mChart.setDoubleTapToZoomEnabled(false);
            mChart.setBackgroundColor(Color.WHITE);

            mChart.setScaleEnabled(false);

            YAxis yLAxis = mChart.getAxisLeft();
            yLAxis.setEnabled(false);
            // The range of 60 to 120 applies to the bars below, which plot raw heart-rate values
            // rather than the glucose estimate.
            yLAxis.setAxisMaximum(120f);
            yLAxis.setAxisMinimum(60f);

            YAxis yRAxis = mChart.getAxisRight();
            yRAxis.setAxisMaximum(120f);
            yRAxis.setAxisMinimum(60f);
            yRAxis.setEnabled(false);
            Legend l = mChart.getLegend();
            l.setEnabled(false);

            XAxis xAxis = mChart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setEnabled(false);
            xAxis.setDrawAxisLine(false);

            ArrayList<BarEntry> values = new ArrayList<>();
            values.clear();
            if (list.size() > 0) {
                if (list.size() <= 16) {
                    for (int i = 0; i < list.size(); i++) {
                        HealthHeartRateItem item = list.get(i);
                        // Bars hold heart-rate values, with the HealthHeartRateItem attached as
                        // entry data.
                        BarEntry entry = new BarEntry(i, item.getHeartRaveValue());
                        entry.setData(item);
                        values.add(entry);
                        Log.d("FF5343", "data:" + new Gson().toJson(item));
                    }
                    // Padding with zero-height bars brings the chart to 16 entries. With more than
                    // 16 readings, only the last 16 are plotted.
                    for (int i = 0; i < 16 - list.size(); i++) {
                        values.add(new BarEntry(i, 0));
                    }
                    Log.d("FF5343", "SIZE:" + values.size());
                } else {
                    for (int i = list.size() - 16; i < list.size(); i++) {
                        HealthHeartRateItem item = list.get(i);
                        BarEntry entry = new BarEntry(i, item.getHeartRaveValue());
                        entry.setData(item);
                        values.add(entry);
                    }
                }
            }

            BarDataSet set1 = new BarDataSet(values, "");
            set1.setColors(new int[]{Color.parseColor("#FFAF13")});
            set1.setRoundRect(true);
            set1.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            mChart.setData(data, 37);
            mChart.setFitBars(true);
            mChart.invalidate();

        } else {
            // No stored heart rate exists. A nonzero live heart rate still gives a glucose
            // estimate, dated today.
            if (MainFragmentNew.currentHeartRate != null && MainFragmentNew.currentHeartRate.getSilentHeart() != 0) {
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.xuetang);
                holder.setVisibility(R.id.dayChart, View.VISIBLE);
                holder.setVisibility(R.id.ivSportType, View.GONE);
                holder.setVisibility(R.id.tvSportType, View.GONE);
                holder.setVisibility(R.id.waterDayChart, View.GONE);
                holder.setVisibility(R.id.sleepBarChart, View.GONE);
                holder.setVisibility(R.id.dayChart, View.GONE);
                holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
                holder.setVisibility(R.id.tvDate, View.VISIBLE);

                Calendar calendar = Calendar.getInstance();
                holder.setText(R.id.tvDate, calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DAY_OF_MONTH));
                String valueText = StringUtils.formatValue(BloodGluCoseCountUtil.countGlucose(MainFragmentNew.currentHeartRate.getSilentHeart(), AppApplication.glucoseScale, AppApplication.glucoseOffset)) + " mmol/L";

                SpannableString spannableString = new SpannableString(valueText);
                AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf("mmol/L"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf("mmol/L"), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tvShowLast, spannableString);
            } else {
                holder.setVisibility(R.id.dayChart, View.GONE);
                holder.setVisibility(R.id.ivSportType, View.GONE);
                holder.setVisibility(R.id.tvSportType, View.GONE);
                holder.setVisibility(R.id.waterDayChart, View.GONE);
                holder.setVisibility(R.id.sleepBarChart, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.xuetang);
                holder.setVisibility(R.id.tvShowLast, View.GONE);
                holder.setVisibility(R.id.tvDate, View.GONE);
            }
        }
    }

    /**
     * 加载血压
     */
    public final void loadBloodPressure(RecyclerViewHolder holder) {
        AbstractDao healthBloodItemDao = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao();
        // A blood-pressure record counts only when both SsValue and FzValue are nonzero. This
        // fetches the newest such record.
        HealthBloodItem healthBloodItemLast = (HealthBloodItem) healthBloodItemDao.queryBuilder().where(HealthBloodItemDao.Properties.SsValue.notEq(0), HealthBloodItemDao.Properties.FzValue.notEq(0)).orderDesc(HealthBloodItemDao.Properties.Date).limit(1).build().unique();


        if (healthBloodItemLast != null) {
            Log.d("FF32g432", "healthBloodItemLast != null");
            // Readings from the same day with both values nonzero, in ascending order. This always
            // includes the newest record.
            List<HealthBloodItem> list = healthBloodItemDao.queryBuilder().where(HealthBloodItemDao.Properties.Year.eq(healthBloodItemLast.getYear()), HealthBloodItemDao.Properties.Month.eq(healthBloodItemLast.getMonth()), HealthBloodItemDao.Properties.Day.eq(healthBloodItemLast.getDay()), HealthBloodItemDao.Properties.SsValue.notEq(0), HealthBloodItemDao.Properties.FzValue.notEq(0)).orderAsc(HealthBloodItemDao.Properties.Date).build().list();

            if (list.size() > 0) {
                Log.d("FF32g432", "healthBloodItemList.size() > 0");
                // One reading gives no line, so the placeholder image is shown over the chart.
                if (list.size() == 1) {
                    holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                    holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_press);
                } else {
                    holder.setVisibility(R.id.ivNoData, View.GONE);
                }


                holder.setVisibility(R.id.dayChart, View.VISIBLE);
                holder.setVisibility(R.id.ivSportType, View.GONE);
                holder.setVisibility(R.id.tvSportType, View.GONE);
                holder.setVisibility(R.id.waterDayChart, View.GONE);
                holder.setVisibility(R.id.sleepBarChart, View.GONE);
                holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
                holder.setVisibility(R.id.tvDate, View.VISIBLE);
                // A nonzero live resting heart rate means the live getSs and getFz values are
                // shown in place of the stored pair.
                if (MainFragmentNew.currentHeartRate != null) {
                    if (MainFragmentNew.currentHeartRate.getSilentHeart() != 0) {
                        Calendar calendar = Calendar.getInstance();

                        holder.setText(R.id.tvDate, healthBloodItemLast.getMonth() + "/" + healthBloodItemLast.getDay());
                        String valueText = MainFragmentNew.currentHeartRate.getSs() + "/" + MainFragmentNew.currentHeartRate.getFz() + " mmHg";

                        SpannableString spannableString = new SpannableString(valueText);
                        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                        spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf("mmHg"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                        spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf("mmHg"), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.tvShowLast, spannableString);
                    } else {


                        holder.setText(R.id.tvDate, healthBloodItemLast.getMonth() + "/" + healthBloodItemLast.getDay());
                        // Text such as "120/80 mmHg". Everything before "mmHg" is large and the
                        // unit is small.
                        String valueText = list.get(list.size() - 1).getSsValue() + "/" + list.get(list.size() - 1).getFzValue() + " mmHg";

                        SpannableString spannableString = new SpannableString(valueText);
                        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                        spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf("mmHg"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                        spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf("mmHg"), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.tvShowLast, spannableString);
                    }
                } else {


                    holder.setText(R.id.tvDate, healthBloodItemLast.getMonth() + "/" + healthBloodItemLast.getDay());
                    String valueText = list.get(list.size() - 1).getSsValue() + "/" + list.get(list.size() - 1).getFzValue() + " mmHg";

                    SpannableString spannableString = new SpannableString(valueText);
                    AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                    spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf("mmHg"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                    spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf("mmHg"), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvShowLast, spannableString);
                }

                LineChart mChart = holder.getView(R.id.dayChart);


                // The two series share x positions, so each reading's SsValue and FzValue points
                // line up vertically. Both entries carry the same HealthBloodItem as data.
                ArrayList<Entry> values1 = new ArrayList<>();
                ArrayList<Entry> values2 = new ArrayList<>();
                int arrSize = list.size() >= 12 ? 12 : list.size();
                if (list.size() > 0) {
                    if (list.size() <= 16) {
                        for (int i = 0; i < list.size(); i++) {
                            HealthBloodItem item = list.get(i);
                            Entry entry1 = new Entry(i, item.getSsValue());

                            Entry entry2 = new Entry(i, item.getFzValue());
                            entry1.setData(item);
                            entry2.setData(item);
                            values1.add(entry1);
                            values2.add(entry2);
                        }
                    } else {
                        for (int i = list.size() - 16; i < list.size(); i++) {
                            HealthBloodItem item = list.get(i);
                            Entry entry1 = new Entry(i, item.getSsValue());

                            Entry entry2 = new Entry(i, item.getFzValue());
                            entry1.setData(item);
                            entry2.setData(item);
                            values1.add(entry1);
                            values2.add(entry2);
                        }
                    }
                }


                // Both series go to one line chart with a fixed range of 0 to 180. Each series has
                // its own line colour and fill drawable.
                showDoubleLineChart(mChart, values1, values2, Color.parseColor("#FFA800"), context.getResources().getDrawable(R.drawable.blood_press1_fill), Color.parseColor("#FFD52B"), context.getResources().getDrawable(R.drawable.blood_press2_fill));

            } else {
                Log.d("FF32g432", "healthBloodItemList.size() <= 0");
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_press);
            }

        } else {

            Log.d("ggtf5", "healthBloodItemLast == null");
            // With no stored pair, a live pair is shown with today's date and kept in
            // bloodPressureText.
            if (MainFragmentNew.currentHeartRate != null && MainFragmentNew.currentHeartRate.getSilentHeart() != 0) {
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_press);
                holder.setVisibility(R.id.dayChart, View.VISIBLE);
                holder.setVisibility(R.id.ivSportType, View.GONE);
                holder.setVisibility(R.id.tvSportType, View.GONE);
                holder.setVisibility(R.id.waterDayChart, View.GONE);
                holder.setVisibility(R.id.sleepBarChart, View.GONE);
                holder.setVisibility(R.id.dayChart, View.GONE);
                holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                holder.setText(R.id.tvDate, calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DAY_OF_MONTH));
                bloodPressureText = MainFragmentNew.currentHeartRate.getSs() + "/" + MainFragmentNew.currentHeartRate.getFz() + " mmHg";
                Log.d("ggtf5", "healthBloodItemLast == null2222:" + bloodPressureText);
                SpannableString spannableString = new SpannableString(bloodPressureText);
                AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                spannableString.setSpan(absoluteSizeSpan1, 0, bloodPressureText.indexOf("mmHg"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                spannableString.setSpan(absoluteSizeSpan2, bloodPressureText.indexOf("mmHg"), bloodPressureText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tvShowLast, spannableString);
            } else {
                Log.d("ggtf5", "healthBloodItemLast == null1111:");
                // The field is cleared just before the isEmpty check below, so in this branch the
                // value text ends up hidden.
                bloodPressureText = "";
                holder.setVisibility(R.id.dayChart, View.GONE);
                holder.setVisibility(R.id.ivSportType, View.GONE);
                holder.setVisibility(R.id.tvSportType, View.GONE);
                holder.setVisibility(R.id.waterDayChart, View.GONE);
                holder.setVisibility(R.id.sleepBarChart, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_press);

                if (!TextUtils.isEmpty(bloodPressureText)) {
                    holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
                    SpannableString spannableString = new SpannableString(bloodPressureText);
                    AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                    spannableString.setSpan(absoluteSizeSpan1, 0, bloodPressureText.indexOf("mmHg"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                    spannableString.setSpan(absoluteSizeSpan2, bloodPressureText.indexOf("mmHg"), bloodPressureText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvShowLast, spannableString);
                } else {
                    holder.setVisibility(R.id.tvShowLast, View.GONE);
                }
            }

        }


    }


    /**
     * 血氧
     */
    public final void loadOxygen(RecyclerViewHolder holder) {
        AbstractDao healthBloodItemDao = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao();
        // Fetches the newest record with a nonzero OxygenValue from the blood-item table.
        HealthBloodItem healthBloodItemLast = (HealthBloodItem) healthBloodItemDao.queryBuilder().where(HealthBloodItemDao.Properties.OxygenValue.notEq(0)).orderDesc(HealthBloodItemDao.Properties.Date).limit(1).build().unique();


        if (healthBloodItemLast != null) {
            Log.d("ghfgr4", "healthBloodItemLast != null");
            // Nonzero oxygen readings from that day, in ascending order, including the newest
            // record.
            List<HealthBloodItem> list = healthBloodItemDao.queryBuilder().where(HealthBloodItemDao.Properties.Year.eq(healthBloodItemLast.getYear()), HealthBloodItemDao.Properties.Month.eq(healthBloodItemLast.getMonth()), HealthBloodItemDao.Properties.Day.eq(healthBloodItemLast.getDay()), HealthBloodItemDao.Properties.OxygenValue.notEq(0)).orderAsc(HealthBloodItemDao.Properties.Date).build().list();

            if (list.size() > 0) {

                holder.setVisibility(R.id.ivNoData, View.GONE);
                holder.setVisibility(R.id.dayChart, View.GONE);
                holder.setVisibility(R.id.ivSportType, View.GONE);
                holder.setVisibility(R.id.tvSportType, View.GONE);
                holder.setVisibility(R.id.waterDayChart, View.VISIBLE);
                holder.setVisibility(R.id.sleepBarChart, View.GONE);

                holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
                holder.setVisibility(R.id.tvDate, View.VISIBLE);
                String valueText;
                if (MainFragmentNew.currentHeartRate != null) {
                    if (MainFragmentNew.currentHeartRate.getSilentHeart() != 0) {
                        Calendar calendar = Calendar.getInstance();
                        holder.setText(R.id.tvDate, healthBloodItemLast.getMonth() + "/" + healthBloodItemLast.getDay());

                        // With a nonzero live resting heart rate, the live oxygen value is shown.
                        // oxygenText is updated only when that value is above 0, so a 0 reading
                        // leaves the last good text in place.
                        valueText = MainFragmentNew.currentHeartRate.getOxygen() + " %";


                        if (MainFragmentNew.currentHeartRate.getOxygen() > 0) {
                            oxygenText = MainFragmentNew.currentHeartRate.getOxygen() + " %";


                        }


                    } else {


                        holder.setText(R.id.tvDate, healthBloodItemLast.getMonth() + "/" + healthBloodItemLast.getDay());

                        // Without a usable live reading, the day's last stored value is used, and
                        // it also refreshes oxygenText when it is above 0.
                        valueText = list.get(list.size() - 1).getOxygenValue() + " %";


                        if (list.get(list.size() - 1).getOxygenValue() > 0) {
                            oxygenText = list.get(list.size() - 1).getOxygenValue() + " %";


                        }

                    }
                } else {


                    holder.setText(R.id.tvDate, healthBloodItemLast.getMonth() + "/" + healthBloodItemLast.getDay());

                    valueText = list.get(list.size() - 1).getOxygenValue() + " %";


                    if (list.get(list.size() - 1).getOxygenValue() > 0) {
                        oxygenText = list.get(list.size() - 1).getOxygenValue() + " %";


                    }
                }


                SpannableString spannableString = new SpannableString(valueText);
                AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                // The digits and the space before "%" are large, and the "%" itself is small.
                spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf("%"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf("%"), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // values of 70 % or below are shown as "-- %"
                if (Integer.valueOf("" + spannableString.toString().replace("%", "").trim()) > 70) {


                    holder.setText(R.id.tvShowLast, spannableString);

                } else if (Integer.valueOf("" + spannableString.toString().replace("%", "").trim()) > 0 && Integer.valueOf("" + spannableString.toString().replace("%", "").trim()) <= 70) {
                    // In "-- %", characters 0 to 3 ("-- ") are large and character 3 ("%") is
                    // small.
                    SpannableString oxygenSpannableString = new SpannableString("-- %");

                    AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(20, true);
                    oxygenSpannableString.setSpan(absoluteSizeSpan3, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan4 = new AbsoluteSizeSpan(11, true);
                    oxygenSpannableString.setSpan(absoluteSizeSpan4, 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvShowLast, oxygenSpannableString);
                } else if (!TextUtils.isEmpty(oxygenText)) {
                    SpannableString oxygenSpannableString = new SpannableString(oxygenText);
                    AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(20, true);
                    oxygenSpannableString.setSpan(absoluteSizeSpan3, 0, oxygenText.indexOf("%"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan4 = new AbsoluteSizeSpan(11, true);
                    oxygenSpannableString.setSpan(absoluteSizeSpan4, oxygenText.indexOf("%"), oxygenText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvShowLast, oxygenSpannableString);
                }


                BarChart mChart = (holder.getView(R.id.waterDayChart));
                mChart.getDescription().setEnabled(false);
                mChart.setTouchEnabled(false);
                mChart.setDragDecelerationFrictionCoef(0.9f);
                mChart.setDrawGridBackground(false);
                mChart.setHighlightPerDragEnabled(true);
                mChart.setPinchZoom(true);
                mChart.setDoubleTapToZoomEnabled(false);
                mChart.setBackgroundColor(Color.WHITE);

                mChart.setScaleEnabled(false);

                YAxis yLAxis = mChart.getAxisLeft();
                yLAxis.setEnabled(false);
                // The y range is fixed at 90 to 100 on both axes.
                yLAxis.setAxisMaximum(100f);
                yLAxis.setAxisMinimum(90f);


                YAxis yRAxis = mChart.getAxisRight();
                yRAxis.setAxisMaximum(100f);
                yRAxis.setAxisMinimum(90f);
                yRAxis.setEnabled(false);
                Legend l = mChart.getLegend();
                l.setEnabled(false);

                XAxis xAxis = mChart.getXAxis();
                xAxis.setDrawGridLines(false);
                xAxis.setEnabled(false);
                xAxis.setDrawAxisLine(false);


                ArrayList<BarEntry> values1 = new ArrayList<>();
                ArrayList<BarEntry> values2 = new ArrayList<>();
                if (list.size() > 0) {
                    if (list.size() <= 16) {
                        for (int i = 0; i < list.size(); i++) {
                            HealthBloodItem item = list.get(i);
                            BarEntry entry1 = new BarEntry(i, item.getOxygenValue());

                            // Real bars carry their HealthBloodItem as entry data. Up to 11
                            // zero-height bars are added so the chart always has 16 entries when
                            // there are 16 or fewer readings.
                            entry1.setData(list.get(i));
                            values1.add(entry1);

                        }
                        for (int i = 0; i < 16 - list.size(); i++) {
                            BarEntry entry1 = new BarEntry(i, 0);

                            values1.add(entry1);

                        }
                    } else {
                        for (int i = list.size() - 16; i < list.size(); i++) {
                            HealthBloodItem item = list.get(i);
                            BarEntry entry1 = new BarEntry(i, item.getOxygenValue());

                            entry1.setData(list.get(i));
                            values1.add(entry1);

                        }
                    }
                }


                BarDataSet set1 = new BarDataSet(values1, "");
                set1.setColors(new int[]{Color.parseColor("#FF8F8F")});
                set1.setRoundRect(true);
                set1.setDrawValues(false);
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);


                BarData data = new BarData(dataSets);
                mChart.setData(data, 36);
                mChart.setFitBars(true);
                mChart.invalidate();

            } else {
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_oxygen);
            }

        } else {

            Log.d("ghfgr4", "healthBloodItemLast == null");
            // There is no stored oxygen reading but there is a live heart rate. The oxygen value
            // is shown with today's date if it is 70 or more. Otherwise the value saved under
            // "oxygen_value" is shown if that is 70 or more, and if not, the value text is hidden.
            if (MainFragmentNew.currentHeartRate != null && MainFragmentNew.currentHeartRate.getSilentHeart() != 0) {
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_oxygen);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setVisibility(R.id.dayChart, View.VISIBLE);
                holder.setVisibility(R.id.ivSportType, View.GONE);
                holder.setVisibility(R.id.tvSportType, View.GONE);
                holder.setVisibility(R.id.waterDayChart, View.GONE);
                holder.setVisibility(R.id.sleepBarChart, View.GONE);
                holder.setVisibility(R.id.dayChart, View.GONE);
                Calendar calendar = Calendar.getInstance();
                holder.setText(R.id.tvDate, calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DAY_OF_MONTH));

                if (MainFragmentNew.currentHeartRate != null) {
                    Log.d("ghfgr4", "MainFragmentNew.currentHealthHeartRate.getOxygen()_444:" + MainFragmentNew.currentHeartRate.getOxygen());
                    if (MainFragmentNew.currentHeartRate.getOxygen() >= 70) {
                        holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
                        oxygenText = MainFragmentNew.currentHeartRate.getOxygen() + " %";


                        SpannableString spannableString_2 = new SpannableString(oxygenText);
                        AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(20, true);
                        spannableString_2.setSpan(absoluteSizeSpan3, 0, oxygenText.indexOf("%"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan absoluteSizeSpan4 = new AbsoluteSizeSpan(11, true);
                        spannableString_2.setSpan(absoluteSizeSpan4, oxygenText.indexOf("%"), oxygenText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Log.d("GFR43", "spannableString_2:" + spannableString_2);
                        holder.setText(R.id.tvShowLast, spannableString_2);
                    } else {
                        Log.d("ghfgr4", "6666666");
                        int oxygen = SharePreferenceUtils.getAppInt("oxygen_value");
                        if (oxygen >= 70) {
                            holder.setVisibility(R.id.tvShowLast, View.VISIBLE);

                            oxygenText = oxygen + " %";
                            SpannableString spannableString_2 = new SpannableString(oxygenText);
                            AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(20, true);
                            spannableString_2.setSpan(absoluteSizeSpan3, 0, oxygenText.indexOf("%"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan4 = new AbsoluteSizeSpan(11, true);
                            spannableString_2.setSpan(absoluteSizeSpan4, oxygenText.indexOf("%"), oxygenText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            Log.d("GFR43", "spannableString_2:" + spannableString_2);
                            holder.setText(R.id.tvShowLast, spannableString_2);
                        } else {
                            Log.d("ghfgr4", "222222");
                            holder.setVisibility(R.id.tvShowLast, View.GONE);
                        }


                    }


                } else {
                    Log.d("ghfgr4", "5555555");
                    holder.setVisibility(R.id.tvShowLast, View.GONE);
                }
            } else {

                // Reached when there is no live heart rate, or when it is 0. Here a live oxygen
                // value must be above 70, not 70 or more, before it is shown; the preference
                // fallback keeps the 70-or-more test.
                Log.d("ghfgr4", "MainFragmentNew.currentHealthHeartRate.getSilentHeart() == 0");


                holder.setVisibility(R.id.dayChart, View.GONE);
                holder.setVisibility(R.id.ivSportType, View.GONE);
                holder.setVisibility(R.id.tvSportType, View.GONE);
                holder.setVisibility(R.id.waterDayChart, View.GONE);
                holder.setVisibility(R.id.sleepBarChart, View.GONE);

                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_oxygen);
                if (MainFragmentNew.currentHeartRate != null) {


                    if (MainFragmentNew.currentHeartRate.getOxygen() > 70) {
                        holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
                        oxygenText = MainFragmentNew.currentHeartRate.getOxygen() + " %";


                        SpannableString spannableString_2 = new SpannableString(oxygenText);
                        AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(20, true);
                        spannableString_2.setSpan(absoluteSizeSpan3, 0, oxygenText.indexOf("%"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan absoluteSizeSpan4 = new AbsoluteSizeSpan(11, true);
                        spannableString_2.setSpan(absoluteSizeSpan4, oxygenText.indexOf("%"), oxygenText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Log.d("GFR43", "spannableString_2:" + spannableString_2);
                        holder.setText(R.id.tvShowLast, spannableString_2);
                    } else {
                        int oxygen = SharePreferenceUtils.getAppInt("oxygen_value");
                        if (oxygen >= 70) {
                            holder.setVisibility(R.id.tvShowLast, View.VISIBLE);

                            oxygenText = oxygen + " %";
                            SpannableString spannableString_2 = new SpannableString(oxygenText);
                            AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(20, true);
                            spannableString_2.setSpan(absoluteSizeSpan3, 0, oxygenText.indexOf("%"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan4 = new AbsoluteSizeSpan(11, true);
                            spannableString_2.setSpan(absoluteSizeSpan4, oxygenText.indexOf("%"), oxygenText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            Log.d("GFR43", "spannableString_2:" + spannableString_2);
                            holder.setText(R.id.tvShowLast, spannableString_2);
                        } else {
                            Log.d("ghfgr4", "222222");
                            holder.setVisibility(R.id.tvShowLast, View.GONE);
                        }
                    }


                } else {
                    Log.d("ghfgr4", "1111111");
                    holder.setVisibility(R.id.tvShowLast, View.GONE);
                }

            }

        }


    }


    /**
     * 加载体重
     */
    public final void loadWeight(RecyclerViewHolder holder) {
        AbstractDao weightDataDao = AppApplication.getInstance().getDaoSession().getWeightDataDao();
        // Loads every weight record, sorted ascending by Data, so the last element is the newest.
        List<WeightData> weightDataList = weightDataDao.queryBuilder().orderAsc(WeightDataDao.Properties.Data).list();
        if (weightDataList != null && weightDataList.size() > 0) {
            // With a single record, the placeholder image is shown together with the line chart.
            if (weightDataList.size() == 1) {
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_weight);
            } else {
                holder.setVisibility(R.id.ivNoData, View.GONE);
            }

            holder.setVisibility(R.id.dayChart, View.VISIBLE);
            holder.setVisibility(R.id.ivSportType, View.GONE);
            holder.setVisibility(R.id.tvSportType, View.GONE);
            holder.setVisibility(R.id.waterDayChart, View.GONE);
            holder.setVisibility(R.id.sleepBarChart, View.GONE);

            holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
            holder.setVisibility(R.id.tvDate, View.VISIBLE);


            WeightData weightData = weightDataList.get(weightDataList.size() - 1);


            holder.setText(R.id.tvDate, weightData.getMonth() + "/" + weightData.getDay());

            if (AppApplication.getInstance().isMetricUnit()) {
                // In metric mode, a stored weight above 301 is divided by 10 before display;
                // smaller values are shown directly. Both paths pass 1 to NumUtil.formatFloat.
                // Example: 705 becomes 70.5 kg and 68 stays 68.
                if (weightData.getWeight() > 301) {
                    valueText = NumUtil.formatFloat(weightData.getWeight() / 10.0F, 1) + " kg";
                    SpannableString spannableString = new SpannableString(valueText);
                    AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                    spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf("kg"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                    spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf("kg"), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvShowLast, spannableString);
                } else {
                    valueText = NumUtil.formatFloat(weightData.getWeight(), 1) + " kg";
                    SpannableString spannableString = new SpannableString(valueText);
                    AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                    spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf("kg"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                    spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf("kg"), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvShowLast, spannableString);
                }
            } else {

                // In imperial mode, the test uses the pounds value converted to kilograms by
                // UnitUtil.poundsToKg, compared with 301. If it is above, the pound value itself
                // is divided by 10 before it is shown with the localized pounds unit.
                int weightKg = UnitUtil.poundsToKg(weightData.getWeightLb());

                if (weightKg > 301) {
                    valueText = NumUtil.formatFloat(weightData.getWeightLb() / 10.0F, 1) + " " + context.getResources().getString(R.string.unit_lbs);
                    SpannableString spannableString = new SpannableString(valueText);
                    AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                    spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf(context.getResources().getString(R.string.unit_lbs)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                    spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf(context.getResources().getString(R.string.unit_lbs)), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvShowLast, spannableString);

                } else {
                    valueText = NumUtil.formatFloat(weightData.getWeightLb(), 1) + " " + context.getResources().getString(R.string.unit_lbs);
                    SpannableString spannableString = new SpannableString(valueText);
                    AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
                    spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf(context.getResources().getString(R.string.unit_lbs)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
                    spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf(context.getResources().getString(R.string.unit_lbs)), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvShowLast, spannableString);
                }
            }


            LineChart mChart = holder.getView(R.id.dayChart);


            ArrayList<Entry> values = new ArrayList<>();

            int arrSize = weightDataList.size() >= 12 ? 12 : weightDataList.size();
            if (weightDataList.size() > 0) {
                if (weightDataList.size() <= 16) {
                    for (int i = 0; i < weightDataList.size(); i++) {
                        WeightData item = weightDataList.get(i);
                        // The chart always plots getWeight, whichever unit the text uses. BarEntry
                        // is a subclass of Entry, so it fits in the line data list.
                        Entry entry = new BarEntry(i, item.getWeight());
                        entry.setData(item);
                        values.add(entry);
                    }
                } else {
                    for (int i = weightDataList.size() - 16; i < weightDataList.size(); i++) {
                        WeightData item = weightDataList.get(i);
                        Entry entry = new BarEntry(i, item.getWeight());
                        entry.setData(item);
                        values.add(entry);
                    }
                }
            }
            // No axis range is set for weight, so the chart scales its y axis to the data.
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setEnabled(false);
            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setEnabled(false);
            showSingleLineChart(mChart, values, Color.parseColor("#6F6FFF"), context.getResources().getDrawable(R.drawable.weight_fill));

        } else {
            holder.setVisibility(R.id.tvShowLast, View.GONE);
            holder.setVisibility(R.id.dayChart, View.GONE);
            holder.setVisibility(R.id.ivSportType, View.GONE);
            holder.setVisibility(R.id.tvSportType, View.GONE);
            holder.setVisibility(R.id.waterDayChart, View.GONE);
            holder.setVisibility(R.id.sleepBarChart, View.GONE);
            holder.setVisibility(R.id.ivNoData, View.VISIBLE);
            holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_weight);
        }


    }

    /**
     * 加载饮水
     */
    public final void loadWater(RecyclerViewHolder holder) {
        AbstractDao drinkWaterDayBeanDao = AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao();
        // Day totals are sorted by Data in descending order, so element 0 is the newest day.
        List<DrinkWaterDayBean> drinkWaterDayBeanList = drinkWaterDayBeanDao.queryBuilder().orderDesc(DrinkWaterDayBeanDao.Properties.Data).build().list();
        if (drinkWaterDayBeanList != null && drinkWaterDayBeanList.size() > 0) {
            holder.setVisibility(R.id.ivNoData, View.GONE);
            holder.setVisibility(R.id.dayChart, View.GONE);
            holder.setVisibility(R.id.ivSportType, View.GONE);
            holder.setVisibility(R.id.tvSportType, View.GONE);
            holder.setVisibility(R.id.waterDayChart, View.VISIBLE);
            holder.setVisibility(R.id.sleepBarChart, View.GONE);

            holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
            holder.setVisibility(R.id.tvDate, View.VISIBLE);

            DrinkWaterDayBean drinkWaterDayBean = drinkWaterDayBeanList.get(0);
            holder.setText(R.id.tvDate, drinkWaterDayBean.getMonth() + "/" + drinkWaterDayBean.getDay());
            Log.d("fdr4d", "drinkWaterDayBean.getWater():" + drinkWaterDayBean.getWater());

            // The card text is the day's total from the day bean, such as "1500 mL", not a sum of
            // the hourly items below.
            String valueText = drinkWaterDayBean.getWater() + " mL";
            SpannableString spannableString = new SpannableString(valueText);
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
            spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf("mL"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
            spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf("mL"), valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tvShowLast, spannableString);


            BarChart mChart = holder.getView(R.id.waterDayChart);
            mChart.getDescription().setEnabled(false);
            mChart.setTouchEnabled(false);
            mChart.setDragDecelerationFrictionCoef(0.9f);
            mChart.setDrawGridBackground(false);
            mChart.setHighlightPerDragEnabled(true);
            mChart.setPinchZoom(true);
            mChart.setDoubleTapToZoomEnabled(false);
            mChart.setBackgroundColor(Color.WHITE);

            mChart.setScaleEnabled(false);

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setEnabled(false);
            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setEnabled(false);
            Legend l = mChart.getLegend();
            l.setEnabled(false);

            XAxis xAxis = mChart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setEnabled(false);
            xAxis.setDrawAxisLine(false);

            List<DrinkWaterDayItem> newdrinkWaterDays = new ArrayList<>();
            // Loads that day's individual drink records. They are grouped into hours below.
            List<DrinkWaterDayItem> drinkWaterDayItemList = AppApplication.getInstance().getDaoSession().getDrinkWaterDayItemDao().queryBuilder().where(DrinkWaterDayItemDao.Properties.Year.eq(drinkWaterDayBean.getYear()), DrinkWaterDayItemDao.Properties.Month.eq(drinkWaterDayBean.getMonth()), DrinkWaterDayItemDao.Properties.Day.eq(drinkWaterDayBean.getDay())).orderDesc(DrinkWaterDayItemDao.Properties.Data).list();

            // sum the water of each hour of the day
            for (int i = 0; i < 24; i++) {
                DrinkWaterDayItem drinkWaterDayItem = new DrinkWaterDayItem();
                drinkWaterDayItem.setYear(drinkWaterDayBean.getYear());
                drinkWaterDayItem.setMonth(drinkWaterDayBean.getMonth());
                drinkWaterDayItem.setDay(drinkWaterDayBean.getDay());
                drinkWaterDayItem.setHour(i);
                drinkWaterDayItem.setMinuter(0);


                // Each hourly bucket starts from a fresh item's water value and adds every record
                // with a matching hour. Example: 200 at 8:10 and 150 at 8:45 give hour 8 a total
                // of 350. Records are matched only by hour, because the query already limits them
                // to the day.
                for (DrinkWaterDayItem dayItem : drinkWaterDayItemList) {
                    if (dayItem.getHour() == i) {
                        drinkWaterDayItem.setWater(drinkWaterDayItem.getWater() + dayItem.getWater());

                    }
                }
                newdrinkWaterDays.add(drinkWaterDayItem);
            }


            ArrayList<BarEntry> values = new ArrayList<>();
            ArrayList<BarEntry> allvalues = new ArrayList<>();


            // There are 24 hourly buckets, but only hours with a nonzero total become bars, each
            // at x equal to its hour.
            for (int i = 0; i < newdrinkWaterDays.size(); i++) {
                float val = newdrinkWaterDays.get(i).getWater();
                BarEntry barEntry = new BarEntry(i, val);
                barEntry.setData(newdrinkWaterDays.get(i));
                if (val != 0) {
                    values.add(barEntry);
                }

            }

            // With 16 or fewer active hours, zero-height bars bring the count to 16. These padding
            // bars carry the hour-0 bucket as data. Since there are at most 24 hours, the other
            // branch keeps the last 16 active hours, which are the latest in the day.
            if (values.size() > 0) {
                if (values.size() <= 16) {
                    for (int i = 0; i < values.size(); i++) {
                        allvalues.add(values.get(i));
                    }

                    for (int i = 0; i < 16 - values.size(); i++) {
                        BarEntry barEntry = new BarEntry(i, 0);
                        barEntry.setData(newdrinkWaterDays.get(0));
                        allvalues.add(barEntry);
                    }
                } else {
                    for (int i = values.size() - 16; i < values.size(); i++) {
                        allvalues.add(values.get(i));
                    }
                }
            }


            BarDataSet dataSet = new BarDataSet(allvalues, "Data Set");
            dataSet.setColors(new int[]{Color.rgb(0x6B, 0xBD, 0xFF)});
            dataSet.setRoundRect(true);
            dataSet.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            BarData data = new BarData(dataSets);
            mChart.setData(data, 35);
            mChart.invalidate();

        } else {
            holder.setVisibility(R.id.dayChart, View.GONE);
            holder.setVisibility(R.id.ivSportType, View.GONE);
            holder.setVisibility(R.id.tvSportType, View.GONE);
            holder.setVisibility(R.id.waterDayChart, View.GONE);
            holder.setVisibility(R.id.sleepBarChart, View.GONE);
            holder.setVisibility(R.id.ivNoData, View.VISIBLE);
            holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_water);
            holder.setVisibility(R.id.tvShowLast, View.GONE);
        }


    }

    /**
     * 加载睡眠
     */
    public final void loadSleep(RecyclerViewHolder holder) {
        AbstractDao healthSleepItemDao = AppApplication.getInstance().getDaoSession().getHealthSleepItemDao();
        // Fetches the newest sleep record with a nonzero SleepStatus, which decides which night is
        // shown.
        HealthSleepItem healthSleepItemLast = (HealthSleepItem) healthSleepItemDao.queryBuilder().where(HealthSleepItemDao.Properties.SleepStatus.notEq(0)).limit(1).orderDesc(HealthSleepItemDao.Properties.Date).build().unique();
        DeviceModel deviceModel = SPHelper.getBindDeviceModel(AppApplication.getInstance());
        boolean dataType1 = false;
        // When the bound device's isSleepDataShowType is 1, a different rule is used below for
        // counting and for drawing sleep statuses.
        if (deviceModel != null && deviceModel.isSleepDataShowType() == 1) {
            dataType1 = true;
        } else {
            dataType1 = false;
        }
        Log.d("GGED2", "查询出最近的一条睡眠数据:" + new Gson().toJson(healthSleepItemLast));
        if (healthSleepItemLast != null) {

            holder.setVisibility(R.id.ivNoData, View.GONE);
            holder.setVisibility(R.id.dayChart, View.GONE);
            holder.setVisibility(R.id.ivSportType, View.GONE);
            holder.setVisibility(R.id.tvSportType, View.GONE);
            holder.setVisibility(R.id.waterDayChart, View.GONE);
            holder.setVisibility(R.id.sleepBarChart, View.VISIBLE);
            holder.setVisibility(R.id.tvShowLast, View.VISIBLE);
            holder.setVisibility(R.id.tvDate, View.VISIBLE);

            // items of that day before 11 o'clock
            List<HealthSleepItem> list1 = healthSleepItemDao.queryBuilder().where(HealthSleepItemDao.Properties.Year.eq(healthSleepItemLast.getYear()), HealthSleepItemDao.Properties.Month.eq(healthSleepItemLast.getMonth()), HealthSleepItemDao.Properties.Day.eq(healthSleepItemLast.getDay()), HealthSleepItemDao.Properties.Hour.lt(11), HealthSleepItemDao.Properties.SleepStatus.notEq(0)).orderAsc(HealthSleepItemDao.Properties.Date).build().list();
            Calendar calendar2 = Calendar.getInstance();
            // Calendar months count from 0, hence getMonth() − 1. Asking for day − 1 lets the
            // lenient Calendar roll over month and year boundaries. Example: 1 March gives the
            // last day of February, and 1 January gives 31 December of the year before.
            calendar2.set(healthSleepItemLast.getYear(), healthSleepItemLast.getMonth() - 1, healthSleepItemLast.getDay() - 1);

            int year = calendar2.get(Calendar.YEAR);
            int month = calendar2.get(Calendar.MONTH) + 1;
            int day = calendar2.get(Calendar.DAY_OF_MONTH);

            // items of the previous evening from 21 o'clock
            List<HealthSleepItem> list3 = healthSleepItemDao.queryBuilder().where(
                    HealthSleepItemDao.Properties.Year.eq(year),
                    HealthSleepItemDao.Properties.Month.eq(month),
                    HealthSleepItemDao.Properties.Day.eq(day)
                    , HealthSleepItemDao.Properties.Hour.ge(21), HealthSleepItemDao.Properties.SleepStatus.notEq(0)).orderAsc(HealthSleepItemDao.Properties.Date).build().list();
            // The previous evening's items, from hour 21 on, come first and the morning's items,
            // before hour 11, follow, so the night reads in time order.
            List<HealthSleepItem> totalItems = new ArrayList<>();
            totalItems.addAll(list3);
            totalItems.addAll(list1);
            Log.d("GGED2", "totalItems.size():" + totalItems.size());
            if (totalItems.size() > 0) {
                if (totalItems.size() <= 16) {
                    for (int i = 0; i < totalItems.size(); i++) {
                        HealthSleepItem data = totalItems.get(i);


                        if (data.getSleepStatus() == 1 || data.getSleepStatus() == 3 || data.getSleepStatus() == 2) {

                        } else if (data.getSleepStatus() == 4) {

                        }
                    }
                } else {
                    for (int i = totalItems.size() - 16; i < totalItems.size(); i++) {
                        HealthSleepItem data = totalItems.get(i);


                        if (data.getSleepStatus() == 1 || data.getSleepStatus() == 3 || data.getSleepStatus() == 2) {

                        } else if (data.getSleepStatus() == 4) {

                        }
                    }
                }
            }

            // every item stands for 10 minutes
            int allSleepTime = 0;

            // Statuses 1 to 5 count toward sleep time, with one status left out according to the
            // device flag: status 4 when dataType1 is true, status 5 when it is false. Example: 45
            // counted items give 450 minutes.
            for (int i = 0; i < totalItems.size(); i++) {
                HealthSleepItem data = totalItems.get(i);
                if (data.getSleepStatus() == 1 || data.getSleepStatus() == 3 || data.getSleepStatus() == 2 || data.getSleepStatus() == 5 || data.getSleepStatus() == 4) {


                    if (dataType1) {
                        if (data.getSleepStatus() != 4) {
                            allSleepTime += 10;
                        }

                    } else {
                        if (data.getSleepStatus() != 5) {
                            allSleepTime += 10;
                        }
                    }

                }

            }


            // If the newest record falls between 11:00 and 20:59, neither window contains it and
            // totalItems is empty. In that case the placeholder replaces the date and the value
            // text, but the sleep chart stays visible.
            if (totalItems.size() > 0) {
                holder.setText(R.id.tvDate, healthSleepItemLast.getMonth() + "/" + healthSleepItemLast.getDay());
            } else {
                holder.setVisibility(R.id.tvShowLast, View.GONE);
                holder.setVisibility(R.id.tvDate, View.GONE);
                holder.setVisibility(R.id.ivNoData, View.VISIBLE);
                holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_sleep);
            }


            // Example: 450 minutes gives 450 / 60 = 7 hours and 450 % 60 = 30 minutes, shown as "7
            // <hour unit> 30 <minute unit>".
            String valueText = allSleepTime / 60 + " " + context.getResources().getString(R.string.unit_hour) + " " + allSleepTime % 60 + " " + context.getResources().getString(R.string.unit_minute);

            SpannableString spannableString = new SpannableString(valueText);
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
            // The spans use the same four-range pattern as the activity card: a large hour number,
            // a small hour unit, a large minute number and a small minute unit up to the end of
            // the string.
            spannableString.setSpan(absoluteSizeSpan1, 0, valueText.indexOf(context.getResources().getString(R.string.unit_hour)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(11, true);
            spannableString.setSpan(absoluteSizeSpan2, valueText.indexOf(context.getResources().getString(R.string.unit_hour)), valueText.indexOf(context.getResources().getString(R.string.unit_hour)) + context.getResources().getString(R.string.unit_hour).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(20, true);
            spannableString.setSpan(absoluteSizeSpan3, valueText.indexOf(context.getResources().getString(R.string.unit_hour)) + context.getResources().getString(R.string.unit_hour).length(), valueText.indexOf(context.getResources().getString(R.string.unit_minute)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan4 = new AbsoluteSizeSpan(11, true);
            spannableString.setSpan(absoluteSizeSpan4, valueText.indexOf(context.getResources().getString(R.string.unit_minute)), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.setText(R.id.tvShowLast, spannableString);

            SleepBarDetailChart mSleepChart = holder.getView(R.id.sleepBarChart);
            // Touch and animation are turned off, so the sleep chart draws as a still thumbnail.
            mSleepChart.setTouchEnable(false);
            mSleepChart.setAnimate(false);
            if (totalItems.size() > 0) {
                List<HealthSleepItem> showList = new ArrayList<>();
                // When the flag is false, status 5 items are dropped from the drawing, which
                // matches the time count above.
                if (!dataType1) {

                    for (int i = 0; i < totalItems.size(); i++) {
                        if (totalItems.get(i).getSleepStatus() != 5) {

                            showList.add(totalItems.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < totalItems.size(); i++) {
                        if (totalItems.get(i).getSleepStatus() == 1) {
                            // When the flag is true, status 1 is drawn as status 2. This changes
                            // the loaded HealthSleepItem objects in memory only, since no DAO
                            // update is called here.
                            totalItems.get(i).setSleepStatus(2);
                            showList.add(totalItems.get(i));
                        } else {
                            showList.add(totalItems.get(i));
                        }
                    }
                }
                totalItems = showList;
            }
            // The chart receives the filtered list, two empty strings and an empty extra list.
            // When totalItems is empty, it receives an empty list.
            mSleepChart.setDatas(totalItems, "", "", new ArrayList<>());

        } else {

            // No sleep record exists at all, so only the sleep placeholder image is visible.
            holder.setVisibility(R.id.tvDate, View.GONE);
            holder.setVisibility(R.id.tvShowLast, View.GONE);
            holder.setVisibility(R.id.dayChart, View.GONE);
            holder.setVisibility(R.id.ivSportType, View.GONE);
            holder.setVisibility(R.id.tvSportType, View.GONE);
            holder.setVisibility(R.id.waterDayChart, View.GONE);
            holder.setVisibility(R.id.sleepBarChart, View.GONE);
            holder.setVisibility(R.id.ivNoData, View.VISIBLE);
            holder.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_sleep);
        }


    }




    /**
     * 设置单个的折线图
     */
    public final void showSingleLineChart(LineChart mChart, List<Entry> values, int mainColor, Drawable fillColor) {
        // This sets the chart style, legend, x axis and one filled line. It never touches the y
        // axes, so callers set or leave the y range before calling it: heart rate sets min and max
        // ±20, and weight leaves the range automatic.
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setScaleEnabled(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(false);
        xAxis.setDrawAxisLine(false);

        // The label is never displayed, because the legend is disabled above.
        LineDataSet set1 = new LineDataSet(values, "DataSet 1");

        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(mainColor);

        set1.setLineWidth(2f);
        set1.setFillDrawable(fillColor);
        set1.setDrawFilled(true);
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        // HORIZONTAL_BEZIER draws a smoothed curve through the points. Circles and value labels
        // are off, so only the line and its fill appear.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);


        // create a data object with the data sets
        LineData data = new LineData(set1);


        mChart.setData(data, 39);
        mChart.invalidate();
    }


    /**
     * 设置双数据的折线图
     */
    public final void showDoubleLineChart(LineChart mChart, List<Entry> values1, List<Entry> values2, int mainColor1, Drawable fillColor1, int mainColor2, Drawable fillColor2) {
        // This works like the single-line version, but fixes both y axes at 0 to 180 for the two
        // blood-pressure series, so the caller does not set a range.
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setScaleEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMaximum(180f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setAxisMaximum(180f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(false);
        xAxis.setDrawAxisLine(false);

        // Both sets are bound to the left axis, so the fixed 0 to 180 range applies to each of
        // them.
        LineDataSet set1 = new LineDataSet(values1, "DataSet 1");

        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(mainColor1);

        set1.setLineWidth(2f);
        set1.setFillDrawable(fillColor1);
        set1.setDrawFilled(true);
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);


        // The second series has the same styling as the first, differing only in line colour and
        // fill drawable.
        LineDataSet set2 = new LineDataSet(values2, "DataSet 2");

        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setColor(mainColor2);
        set2.setLineWidth(2f);
        set2.setFillDrawable(fillColor2);
        set2.setDrawFilled(true);
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawValues(false);
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        // create a data object with the data sets
        LineData data = new LineData(set1, set2);

        // This uses the chart's two-argument setData overload, as the other charts in this adapter
        // do. invalidate then redraws with the new data.
        mChart.setData(data, 40);

        mChart.invalidate();
    }
}
