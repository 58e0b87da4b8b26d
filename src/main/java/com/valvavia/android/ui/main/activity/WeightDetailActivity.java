/*
 * Shows a user's weight history as a horizontally scrolling line chart, together with the selected
 * weight, its BMI band and the distance to a target weight. initViews sets up the chart and asks
 * the presenter for the list. The WeightView callback showWeightData fills the chart and posts a
 * highlight of the last entry, and that highlight drives onValueSelected, which updates the texts
 * and moves the marker line and dot. The record button and the set-target view both open the same
 * two-wheel picker built by showWeightPicker. selectType decides whether a pick is inserted as a
 * new WeightData row or replaces the user's target row in the greenDAO table.
 * AppApplication.recordWeight, userBean (also saved through SPHelper) and the target fields are
 * shared by these paths.
 */
package com.valvavia.android.ui.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.greendao.gen.WeightTargerDataDao;
import com.valvavia.android.model.bean.CardBean;
import com.valvavia.android.model.bean.UserBean;
import com.valvavia.android.persenter.main.WeightDetailPresenter;
import com.valvavia.android.ui.main.bean.WeightData;
import com.valvavia.android.ui.main.bean.WeightRecordShowList;
import com.valvavia.android.ui.main.bean.WeightTargerData;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ScreenUtil;
import com.valvavia.android.util.StringUtils;
import com.valvavia.android.util.UnitUtil;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.base.ui.contract.health.WeightView;

public class WeightDetailActivity extends BaseMvpActivity<WeightDetailPresenter> implements WeightView, OnChartValueSelectedListener {

    @BindView(R.id.btnRecord)
    public Button btnRecord;
    @BindView(R.id.weightChart)
    public LineChart weightChart;
    @BindView(R.id.tvBmi)
    public TextView tvBmi;
    @BindView(R.id.tvWeight)
    public TextView tvWeight;
    @BindView(R.id.tvTragetComplete)
    public TextView tvTragetComplete;
    @BindView(R.id.tvDate1)
    public TextView tvDate1;
    @BindView(R.id.tvDate2)
    public TextView tvDate2;
    @BindView(R.id.barLine)
    public View barLine;
    @BindView(R.id.tvWeightTarget)
    public TextView tvWeightTarget;
    @BindView(R.id.img_index_dian)
    public ImageView img_index_dian;
    @BindView(R.id.rlTarget)
    public RelativeLayout rlTarget;
    @BindView(R.id.rlLayout)
    public RelativeLayout rlLayout;
    @BindView(R.id.tvWeightNeed)
    public TextView tvWeightNeed;
    @BindView(R.id.tvNeed)
    public TextView tvNeed;

    /**
     * onActivityResult reloads the weight list only when a result comes back with this code and
     * RESULT_OK.
     */
    public final int weightRecordRequestCode=11110;//体重记录跳转code
    public UserBean userBean;
    /**
     * Starts at -1, so the first picker opened after launch takes its start value from
     * latestWeight; the picker callback treats 0 as a new record and 1 as a new target.
     */
    public int selectType=-1;//选择模式类型  0,1;
    /**
     * Only the first non-empty showWeightData waits these milliseconds before highlighting the
     * last entry; afterwards it is set to 0.
     */
    public int chartDelay = 10;//图表初次加载到表尾的延迟时间

    /**
     * Filled by refreshTargetDisplay from the visible target text with the unit removed, then
     * compared against AppApplication.recordWeight.
     */
    public String targetWeightText;
    /**
     * Set only in the picker callback, from userBean's target in the current unit, divided by 10
     * when above 301.
     */
    public float targetWeight;

    /**
     * Replaced by each list passed to showWeightData; a null or empty list is swapped for a new
     * empty list.
     */
    public List<WeightData> weightDataList = new ArrayList<>();

    /**
     * Rebuilt on every picker open and set to null on finish, cancel and destroy, so a non-null
     * value means a picker was built and not yet closed.
     */
    public OptionsPickerView pickerView;

    /**
     * Plain number strings used only to find the wheel index that matches pickerWeight; leftCards
     * holds what the wheel displays.
     */
    public ArrayList<String> leftOptions = new ArrayList<>();
    /**
     * Stays at its previous value when no option matches, so an unmatched weight reopens the wheel
     * at the last index.
     */
    public int leftOptionIndex;
    /**
     * Holds the digits "0" to "9", matched against the decimal digit of pickerWeight.
     */
    public ArrayList<String> rightOptions = new ArrayList<>();
    public int rightOptionIndex;
    public ArrayList<CardBean> leftCards;
    public ArrayList<CardBean> rightCards;
    /**
     * Start value of the picker in the current unit; showWeightPicker splits its string form into
     * the integer and decimal wheel positions.
     */
    public float pickerWeight;

    /**
     * Weight of the last list entry in the current unit, or 0.0 for an empty list;
     * showWeightPicker uses it as the start value outside record mode.
     */
    public float latestWeight;
    /**
     * refreshTargetDisplay does its work only while this is 0 and increments it, so only the first
     * call after creation recomputes the target area.
     */
    public int loadState;

    public WeightTargerDataDao weightTargetDao;
    /**
     * All target rows in ascending Id order, reloaded on each loadWeightTargets call.
     */
    public List<WeightTargerData> weightTargetList;

    /**
     * The last row whose device name occurs in the user name; the target branch of the picker
     * deletes it by id before inserting a replacement.
     */
    public WeightTargerData currentWeightTarget;
    /**
     * Both target-saving branches write kilograms into this row field, so refreshTargetDisplay
     * shows it directly in metric mode and converts it with kgToPounds in imperial mode.
     */
    public float targetWeightLb;
    /**
     * Remembered so showWeightData can undo the previous zoom with 1/zoomScale before it applies a
     * new one.
     */
    public float zoomScale = 1.0f; //放大倍数

    public WeightDetailActivity(){
        // Only the card lists are created here; the option lists are created at their
        // declarations.
        leftCards = new ArrayList<>();
        rightCards = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weight_detail;
    }

    /**
     * 构建可点击文本
     * @param strText    整个字符串
     * @param clickText1 可点击显示的文字（如：注册）
     */
    public SpannableStringBuilder buildClickableText(String strText, String clickText1) {
        // Looks up the first occurrence of clickText1 and styles that range with a ClickableSpan.
        // For "70 kg" and " kg" the index is 2 and the span covers 2 to 5. A match at index 0, or
        // no match at all, leaves the text unstyled because the test needs t > 0.
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(strText);

        String[] clickText;
        clickText = new String[]{clickText1};

        for (String temp : clickText) {
            final String tempText = temp;
            int t = strText.indexOf(tempText);
            if (t > 0) {
                spBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The span draws its range at 14dp in the normal font colour and without
                        // an underline, so the unit stands apart from the number.
                        ds.setTextSize(ScreenUtil.dpToPx(14));
                        ds.setColor(getResources().getColor(R.color.normal_font_color));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                    }

                }, t, t + tempText.length(), 0);
            }
        }
        // The styled builder is copied into a new SpannableStringBuilder, and the copy keeps the
        // span.
        return new SpannableStringBuilder(spBuilder);
    }

    @Override
    public void initViews() {
        super.initViews();
        // This runs before userBean is assigned on a new instance, so the user-name match in
        // loadWeightTargets finds nothing here. The later call inside refreshTargetDisplay runs
        // with userBean set.
        loadWeightTargets();
        userBean = AppApplication.getInstance().getUserBean();
        //公制英制显示
        if (AppApplication.getInstance().isMetric()) {
            // A stored weight whose integer part is above 301 is divided by 10 using integer
            // division, then shown and written back to the app and SPHelper. For example, 655.0
            // becomes 65 kg.
            if ((int) userBean.getWeight() > 301) {
                tvWeight.setText(buildClickableText(((int) userBean.getWeight()/10) + " kg", "kg"));
                userBean.setWeight(Float.parseFloat("" + ((int) userBean.getWeight()/10)));
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserInfo(userBean);
            } else {
                //体重
                tvWeight.setText(buildClickableText((int) userBean.getWeight() + " kg", " kg"));
            }
        } else {
            // In imperial mode the 301 check is made after converting the integer pound value to
            // kilograms, but it is the pound value that is divided by 10 and saved.
            if (UnitUtil.poundsToKg((int) userBean.getWeightLb()) > 301) {
                tvWeight.setText(buildClickableText((int) userBean.getWeightLb()/10 + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                userBean.setWeightLb(Float.parseFloat("" + ((int) userBean.getWeightLb()/10)));
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserInfo(userBean);
            } else {
                //体重
                tvWeight.setText(buildClickableText((int) userBean.getWeightLb() + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
            }
        }

        titleText.setText(getResources().getString(R.string.weight_title));

        //右上角按钮
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.statistics));
        rightTextButton.setBackground(null);
        rightTextButton.setTextColor(getResources().getColor(R.color.color_text_darkgray));
        rightTextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        backgroundView.setVisibility(View.GONE);
        // The statistics button opens WeightRecordActivity for a result under
        // weightRecordRequestCode, so returning with RESULT_OK reloads the chart.
        rightTextButton.setOnClickListener(this::openStatistics);

        //图表
        weightChart.getDescription().setEnabled(false);
        // enable touch gestures
        weightChart.setTouchEnabled(true);
        // Scaling, pinch and double-tap zoom are all off, so only the zoom calls in showWeightData
        // set the visible range. Dragging scrolls the chart and, with highlight-per-drag on, keeps
        // calling onValueSelected.
        weightChart.setDragDecelerationFrictionCoef(0.9f);
        weightChart.setDrawGridBackground(false);
        weightChart.setHighlightPerDragEnabled(true);
        weightChart.setPinchZoom(false);
        weightChart.setDoubleTapToZoomEnabled(false);
        weightChart.setBackgroundColor(Color.WHITE);
        weightChart.setScaleEnabled(false);
        weightChart.setOnChartValueSelectedListener(this);
        weightChart.setHorizontalScrollBarEnabled(true);
        weightChart.setMaxVisibleValueCount(7);
        weightChart.setScaleXEnabled(false);
        // Fixed minimum offsets around the chart content; onValueSelected turns entry values into
        // pixels relative to this layout.
        weightChart.setMinOffset(30);
        // The list is requested only after the chart is configured, so showWeightData can set data
        // and zoom on a ready chart.
        presenter.loadWeightList();

        // Fake bold is set on the paint itself, so it applies to every later setText on these
        // views.
        tvWeight.getPaint().setFakeBoldText(true);
        tvWeightTarget.getPaint().setFakeBoldText(true);
        tvWeightNeed.getPaint().setFakeBoldText(true);
    }

    @OnClick(R.id.btnRecord)
    public void addWeightRecord(){
        // Clicks on this id within 1000 ms of the previous one are ignored.
        if (ButtonUtils.isFastClick(R.id.btnRecord, 1000)) {
            return;
        }
        // Any open picker is dismissed unless its base context is an Activity that is finishing or
        // destroyed. The reference is always dropped so showWeightPicker builds a new one.
        if (pickerView != null) {
            if (pickerView.isShowing()) {
                Context context = this.getBaseContext();
                if (context instanceof Activity) {
                    Activity a = (Activity) context;
                    if (!a.isFinishing() && !a.isDestroyed()) {
                        pickerView.dismiss();
                    }
                } else {
                    pickerView.dismiss();
                }
            }
            pickerView = null;
        }
        // showWeightPicker reads selectType before this line updates it, so the wheel's start
        // value follows the previous mode. The select callback runs later and sees 0.
        showWeightPicker();
        selectType=0;
        // showWeightPicker always assigns pickerView, so it is non-null here.
        pickerView.show();
    }

    private void openStatistics(View view){
        IntentUtil.startForResult(this,WeightRecordActivity.class,weightRecordRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK triggers a reload; other results are ignored.
        if(requestCode==weightRecordRequestCode){
            if(resultCode== Activity.RESULT_OK){
                presenter.loadWeightList();
            }
        }
    }

    @Override
    public void showWeightRecords(List<WeightRecordShowList> weightDataList) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The picker is only dereferenced here, not dismissed.
        if (pickerView != null) {
            pickerView = null;
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Each entry carries its WeightData because showWeightData attaches it with setData; an
        // entry without that payload would fail this cast.
        WeightData data = (WeightData) e.getData();

        //公制英制显示
        if (AppApplication.getInstance().isMetric()) {
            //体重
            AppApplication.recordWeight = Float.parseFloat(NumUtil.float2String(data.getWeight(), 1));
            Log.d("trtr5", "weightData.getWeight():" + data.getWeight());
            //体重
            if ((int) data.getWeight() > 301) {
                //体重
                tvWeight.setText(buildClickableText(NumUtil.float2String(data.getWeight()/10, 1) + " kg", "kg"));
                // A selected record above 301 also rewrites userBean's weight with the divided
                // value, for example 655.0 becoming 65.5, and saves it.
                userBean.setWeight(Float.parseFloat("" + NumUtil.float2String(data.getWeight()/10, 1)));
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserInfo(userBean);
            } else {
                //体重
                tvWeight.setText(buildClickableText(NumUtil.float2String(data.getWeight(), 1) + " kg", " kg"));
            }

        } else {
            //体重
            Log.d("trtr5", "weightData.getWeightLb():" + data.getWeightLb());
            AppApplication.recordWeight = Float.parseFloat(NumUtil.float2String(data.getWeightLb(), 1));
            // The imperial threshold uses the integer pound value converted to kilograms, while
            // the divided value written back is in pounds.
            if (UnitUtil.poundsToKg((int) data.getWeightLb()) > 301) {
                //体重
                tvWeight.setText(buildClickableText(NumUtil.float2String(data.getWeightLb()/10, 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                userBean.setWeightLb(Float.parseFloat("" + NumUtil.float2String(data.getWeightLb()/10, 1)));
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserInfo(userBean);
            } else {
                //体重
                tvWeight.setText(buildClickableText(NumUtil.float2String(data.getWeightLb(), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
            }
        }


        // Because of loadState, only the first selection after creation recomputes the target
        // area; later selections change the weight and BMI texts only.
        refreshTargetDisplay();

        // The stored BMI string is the BMI itself: "23.5" falls in the standard band. The bands are
        // <=18.4, <=23.9, <=27.9 and above.
        if (Double.parseDouble(data.getBmi()) <= 18.4) {
            tvBmi.setText("BMI " + Double.parseDouble(data.getBmi()) + " "+ getResources().getString(R.string.too_light));
        } else if (Double.parseDouble(data.getBmi()) <= 23.9) {
            tvBmi.setText("BMI " + Double.parseDouble(data.getBmi()) + " "+ getResources().getString(R.string.standard));
        } else if ((Double.parseDouble(data.getBmi()) <= 27.9)) {
            tvBmi.setText("BMI " + Double.parseDouble(data.getBmi()) + " "+ getResources().getString(R.string.obesity));
        } else {
            tvBmi.setText("BMI " + Double.parseDouble(data.getBmi()) + " "+ getResources().getString(R.string.very_obese));
        }
        // The date comes from the record's own year and month-day fields, and the time text from
        // its hour-minute field.
        tvDate1.setText(data.getYear() + "-" + data.getMongthDay());
        tvDate2.setText(data.getHoutMinter());

        // The first data set's transformer turns the entry's x and y into screen pixels. barLine
        // is then placed at that x, starting at the chart's top edge, 25dp shorter than the chart
        // and 5px wide.
        LineDataSet lineDataSet = (LineDataSet) weightChart.getLineData().getDataSetByIndex(0);
        MPPointD p = weightChart.getTransformer(lineDataSet.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
        ViewGroup.LayoutParams params = barLine.getLayoutParams();
        // New margin params are built from the current ones, so the marker moves by margins
        // instead of by translation.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(params);
        marginLayoutParams.setMargins((int) p.x, (int) weightChart.getY(), 0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginLayoutParams);
        layoutParams.height = (weightChart.getHeight() - ScreenUtil.dpToPx(25));
        layoutParams.width = 5;

        barLine.setLayoutParams(layoutParams);

        img_index_dian.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params_dian = img_index_dian.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams_dian = new ViewGroup.MarginLayoutParams(params_dian);

        // The 26px dot is offset by -11 and -12 so it sits over the point; for a point at (300,
        // 150) the margins become (289, 138).
        marginLayoutParams_dian.setMargins((int) p.x - 11, (int) p.y - 12, 0, 0);
        RelativeLayout.LayoutParams layoutParams_dian = new RelativeLayout.LayoutParams(marginLayoutParams_dian);
        layoutParams_dian.height = 26;
        layoutParams_dian.width = 26;
        img_index_dian.setLayoutParams(layoutParams_dian);
    }

    /**
     * 加载体重目标值基础方法
     */
    public final void loadWeightTargets() {
        //体重
        weightTargetDao = AppApplication.getInstance().getDaoSession().getWeightTargerDataDao();
        // The whole table is read each call; for a handful of target rows this is a small query.
        weightTargetList = weightTargetDao.queryBuilder().orderAsc(WeightTargerDataDao.Properties.Id).list();
        if (weightTargetList != null && weightTargetList.size() > 0) {

            // The loop does not stop at the first match, so among matching rows the one with the
            // highest Id wins. With no match, or a null userBean, the previous targetWeightLb and
            // currentWeightTarget are kept.
            for (int t = 0; t < weightTargetList.size(); t++) {
                if (userBean != null && userBean.getUserName().trim().contains(weightTargetList.get(t).getDeviceName().trim())) {
                    Log.d("ttrt5", "目标值:" + weightTargetList.get(t).getWeightLb());
                    if (userBean != null && userBean.getUserName().trim().contains(weightTargetList.get(t).getDeviceName().trim())) {
                        targetWeightLb = weightTargetList.get(t).getWeightLb();
                        currentWeightTarget = weightTargetList.get(t);
                    }
                }
            }
        }
    }

    public final void drawLimitLine(float targerWeight) {
        //右边坐标轴
        YAxis rightAxis = weightChart.getAxisRight();
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setTextColor(Color.parseColor("#999999"));
        rightAxis.setTextSize(ScreenUtil.dpToPx(4));
        rightAxis.setDrawGridLinesBehindData(false);

        //lab图例
        Legend l = weightChart.getLegend();
        l.setEnabled(false);

        //左边Y轴
        YAxis leftAxis = weightChart.getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);

        //修改网格线颜色 和 虚线样式
        leftAxis.setGridColor(Color.parseColor("#E1E1E1"));
        leftAxis.enableGridDashedLine(10, 10, 0);
        leftAxis.setEnabled(false);

        // The line is drawn at the given value and labelled with it at one decimal, so callers
        // pass a value in the unit being displayed.
        LimitLine ll = new LimitLine(targerWeight, NumUtil.float2String(targerWeight, 1));

        ll.setLineWidth(0.5f);
        ll.setLineColor(Color.parseColor("#A9A9FF"));
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll.setTextSize(13f);
        ll.setTextColor(Color.parseColor("#333333"));
        rightAxis.setDrawLimitLinesBehindData(false);
        // Existing limit lines are cleared first, so repeated calls leave exactly one target line.
        rightAxis.removeAllLimitLines();
        rightAxis.addLimitLine(ll);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showWeightData(List<WeightData> weightDatas) {
        // The field is assigned before the empty check, so a null argument briefly sets it to null
        // until the next branch replaces it.
        this.weightDataList = weightDatas;
        if (weightDatas == null || weightDatas.size() == 0) {
            tvTragetComplete.setVisibility(View.GONE);
            weightDataList = new ArrayList<>();
            // In the empty case the target area is refreshed before recordWeight is reset to 0, so
            // it compares against the previous recordWeight.
            refreshTargetDisplay();
            //体重+bmi
            if (AppApplication.getInstance().isMetric()) {
                tvWeight.setText(buildClickableText("0.0  kg", " kg"));
            } else {
                tvWeight.setText(buildClickableText("0.0  " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
            }

            // The chained assignment zeroes both the shared recordWeight and latestWeight.
            AppApplication.recordWeight = latestWeight = Float.parseFloat("0.0");
            Log.d("FF3334", "onValueSelected_000:" + latestWeight);

            tvBmi.setText("BMI 0.0");

            // The chart is cleared and the no-data text is blanked so an empty history shows an
            // empty white chart; the marker line and dot are hidden too.
            weightChart.clear();
            weightChart.setNoDataText("");
            weightChart.setData(null, 33);
            weightChart.invalidate();

            img_index_dian.setVisibility(View.GONE);
            barLine.setVisibility(View.GONE);
        } else {
            // The last list element is treated as the latest record and drives the weight text,
            // latestWeight and the initial highlight.
            Log.d("tttr45","showWeightData:"+weightDataList.get(0).getWeightLb());
            img_index_dian.setVisibility(View.VISIBLE);
            barLine.setVisibility(View.VISIBLE);
            //体重+bmi
            if (AppApplication.getInstance().isMetric()) {
                //体重
                if ((int) weightDataList.get(weightDataList.size() - 1).getWeight() > 301) {
                    tvWeight.setText(buildClickableText(NumUtil.float2String(weightDataList.get(weightDataList.size() - 1).getWeight()/10, 1) + " kg", "kg"));
                    userBean.setWeight(Float.parseFloat("" + NumUtil.float2String(weightDataList.get(weightDataList.size() - 1).getWeight()/10, 1)));
                    AppApplication.getInstance().setUserBean(userBean);
                    SPHelper.saveUserInfo(userBean);
                    latestWeight = Float.parseFloat("" + (weightDataList.get(weightDataList.size() - 1).getWeight()) / 10);
                } else {
                    //体重
                    tvWeight.setText(buildClickableText(NumUtil.float2String(weightDataList.get(weightDataList.size() - 1).getWeight(), 1) + " kg", " kg"));
                    latestWeight = Float.parseFloat("" + weightDataList.get(weightDataList.size() - 1).getWeight());
                }
            } else {
                // Imperial mode checks the pound value converted to kilograms against 301 but
                // divides and stores pounds.
                if (UnitUtil.poundsToKg((int) weightDataList.get(weightDataList.size() - 1).getWeightLb()) > 301) {
                    //体重
                    tvWeight.setText(buildClickableText(NumUtil.float2String(weightDataList.get(weightDataList.size() - 1).getWeightLb()/10, 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                    userBean.setWeightLb(Float.parseFloat("" + NumUtil.float2String(weightDataList.get(weightDataList.size() - 1).getWeightLb()/10, 1)));
                    AppApplication.getInstance().setUserBean(userBean);
                    SPHelper.saveUserInfo(userBean);
                    latestWeight = Float.parseFloat(NumUtil.float2String(weightDataList.get(weightDataList.size() - 1).getWeightLb()/10, 1));
                } else {
                    //体重
                    tvWeight.setText(buildClickableText(NumUtil.float2String(weightDataList.get(weightDataList.size() - 1).getWeightLb(), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                    latestWeight = Float.parseFloat(NumUtil.float2String(weightDataList.get(weightDataList.size() - 1).getWeightLb(), 1));
                }
            }


            // Seeding pickerWeight here lets a picker opened outside record mode start at the
            // newest weight.
            pickerWeight = latestWeight;
            // The BMI string is shown without a band label here; the delayed highlight below calls
            // onValueSelected, which replaces it with the banded text.
            tvBmi.setText("BMI " + weightDataList.get(weightDataList.size() - 1).getBmi());

            // Entry x is the list index, so the x-axis formatter can read labels by index. Entry y
            // is the weight in the current unit.
            final List<Entry> entries = new ArrayList<>();
            final List<String> labels = new ArrayList<>();

            if (AppApplication.getInstance().isMetric()) {
                for (int i = 0; i < weightDataList.size(); i++) {
                    WeightData s = weightDataList.get(i);
                    Entry e = new Entry(i, s.getWeight());
                    entries.add(e);
                    e.setData(s);
                    labels.add(s.getMongthDay());
                }
            } else {
                for (int i = 0; i < weightDataList.size(); i++) {
                    WeightData s = weightDataList.get(i);
                    Entry e = new Entry(i, s.getWeightLb());
                    entries.add(e);
                    e.setData(s);
                    labels.add(s.getMongthDay());
                }
            }

            //设置字体颜色
            XAxis xAxis = weightChart.getXAxis();
            xAxis.setAxisMaxLabels(7);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);

            //修改网格线颜色
            xAxis.setGridColor(Color.GRAY);
            xAxis.setTextColor(Color.parseColor("#999999"));
            xAxis.setTextSize(ScreenUtil.dpToPx(4));
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The axis value is clamped into the label range: -0.4 gives index 0, and 12
                    // with ten labels gives index 9.
                    int index = Math.min(Math.max((int) value, 0), labels.size() - 1);
                    return labels.get(index);
                }
            });
            // A granularity of 1 keeps labels on whole indexes, so each label names exactly one
            // record.
            xAxis.setGranularity(1f);
            xAxis.setEnabled(true);
            xAxis.setLabelCount(8);
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawLabels(true);

            LineDataSet set1;

            set1 = new LineDataSet(entries, "DataSet 1");

            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.parseColor("#6F6FFF"));
            set1.setLineWidth(2f);
            set1.setFillDrawable(getResources().getDrawable(R.drawable.weight_fill));
            set1.setDrawFilled(true);
            // The highlight colour is fully transparent, so the built-in highlight lines do not
            // show; barLine and the dot mark the selection instead.
            set1.setHighLightColor(Color.parseColor("#00000000"));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            // The horizontal bezier mode keeps the curve monotone between neighbouring points, so
            // it never overshoots past a record.
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.setDrawHorizontalHighlightIndicator(true);
            set1.setHighlightEnabled(true);

            LineData data = new LineData(set1);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);

            // zoom multiplies the current scale, so the old factor is undone before the new one is
            // applied. Thirty records give 1 + 30 × 0.6 / 6 = 4.0, ten give 1.83, a hundred give
            // 17.67, and six or fewer give 1.
            weightChart.zoom(1/zoomScale, 1, 0, 0);
            if (weightDatas.size() >= 80) {
                zoomScale = (float) (1f + weightDatas.size() / 6.0);
            } else if (weightDatas.size() > 60) {
                zoomScale =(float) (1f + weightDatas.size() * 0.8/ 6f);
            } else if (weightDatas.size() > 40) {
                zoomScale = (float) (1f + weightDatas.size() * 0.7/ 6f);
            } else if (weightDatas.size() > 20) {
                zoomScale =(float) (1f + weightDatas.size() * 0.6 / 6f);
            } else if (weightDatas.size() > 6) {
                zoomScale =(float) (1f+ weightDatas.size() * 0.5 / 6f);
            } else {
                zoomScale = 1;
            }
            weightChart.zoom(zoomScale, 1, 0, 0);
            // A large x value scrolls the viewport to its right-most reachable position, where the
            // newest entries are.
            weightChart.moveViewToX(50000f);
            // set data
            weightChart.setData( data, 34);
            Log.d(className, "returnWeightList: " + weightDataList.size());


            if (weightDataList != null && weightDataList.size() > 0) {
                // The highlight is posted so it runs after this pass. highlightValue with a data
                // set index calls the selection listener, so onValueSelected fills the texts and
                // places the marker for the last entry.
                weightChart.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        barLine.setVisibility(View.VISIBLE);
                        weightChart.highlightValue(entries.size() - 1, 0);

                    }
                }, chartDelay);
                Log.d(className, "returnWeightList: " + "设置体重"+chartDelay);

                // Later reloads, such as after a new record, highlight with no delay.
                chartDelay = 0;
            }
            weightChart.invalidate();

        }
    }


    @OnClick(R.id.tvSetWeightTarget)
    public void setWeightTarger(){

        // Same guard, dismissal and rebuild as addWeightRecord, but the picker is put in target
        // mode.
        if (ButtonUtils.isFastClick(R.id.tvSetWeightTarget, 1000)) {
            return;
        }
        if (pickerView != null) {
            if (pickerView.isShowing()) {
                Context context = this.getBaseContext();
                if (context instanceof Activity) {
                    Activity a = (Activity) context;
                    if (!a.isFinishing() && !a.isDestroyed()) {
                        pickerView.dismiss();
                    }
                } else {
                    pickerView.dismiss();
                }
            }
            pickerView = null;
        }
        showWeightPicker();
        // As in addWeightRecord, the picker's start value was computed under the previous
        // selectType.
        selectType=1;
        pickerView.show();
    }

    public final void showWeightPicker() {
        // All option lists are cleared, because each open fills them again.
        if (leftOptions != null) {
            leftOptions.clear();
        }
        leftCards.clear();
        rightCards.clear();
        rightOptions.clear();

        if (AppApplication.getInstance().isMetric()) {
            //最大体重
            for (int o1=0;o1<=280;o1++){
                // The metric left wheel runs from 20 to 300 kg in 281 steps, so a wheel index plus
                // 20 gives the kilogram value.
                leftCards.add(new CardBean(o1,"" +(o1+20)+" kg"));
                leftOptions.add("" + (o1+20));
            }

            // In mode 0 the wheel starts at userBean's target; otherwise, including the first open
            // with -1, it starts at latestWeight.
            if (selectType == 0) {
                pickerWeight = userBean.getWeightTarger();
            } else {
                pickerWeight = latestWeight;
            }
            Log.d("FF5433","selectType1:"+selectType+"  option1:"+pickerWeight);

        } else {
            //最大体重
            for (int i1=44;i1<=661;i1++){
                // The imperial left wheel runs from 44 to 661 lb, so a wheel index plus 44 gives
                // the pound value.
                leftOptions.add("" +(i1));
                leftCards.add(new CardBean(Math.round((float)i1),"" +(Math.round((float)i1)+getResources().getString(R.string.unit_lbs))));
            }

            if (selectType == 0) {
                pickerWeight = userBean.getWeightTargerLb();
            } else {
                pickerWeight = latestWeight;
            }
            Log.d("FF5433","selectType2:"+selectType+"  option1:"+pickerWeight);
        }
        Log.d("FF33", "option1:" + pickerWeight);
        // The float's string form is split at the decimal point. For 72.5 the left part is "72"
        // and the right part is ".5", which becomes digit "5". Both parts are then looked up in
        // the option lists to find the start indexes.
        String stringTemp = pickerWeight + "";
        stringTemp = "" + Float.parseFloat(stringTemp);
        String leftOption = stringTemp.substring(0, stringTemp.indexOf("."));
        String rightOption = stringTemp.substring(stringTemp.indexOf("."));
        Log.d("FF33", "leftOption:" + leftOption);
        Log.d("FF33", "rightOption:" + rightOption.replace(".", ""));
        Log.d("FF33", "size1:" + leftOptions.size());
        if (leftOptions != null && !leftOptions.equals("") && leftOptions.size() > 0) {
            // No break is used, but the option strings are unique, so at most one index matches.
            for (int i1 = 0; i1 < leftOptions.size(); i1++) {
                if (leftOptions.get(i1).equals(leftOption)) {
                    leftOptionIndex = i1;
                }
            }
        }
        Log.d("FF33", "optionInt:" + leftOptionIndex);

        Log.d("FF33", "optionInt2:" + rightOptionIndex);

        // The right wheel shows the tenths "0.0" to "0.9", while rightOptions keeps the bare
        // digits used for matching.
        for (int i1=0;i1<10;i1++){
            rightCards.add(new CardBean(i1,""+i1/10d));
            rightOptions.add("" + (i1));
        }
        if (rightOptions != null && !rightOptions.equals("") && rightOptions.size() > 0) {
            for (int i1 = 0; i1 < rightOptions.size(); i1++) {
                if (rightOptions.get(i1).equals(rightOption.replace(".", ""))) {
                    rightOptionIndex = i1;
                }
            }
        }


        if (pickerView != null) pickerView = null;
        // The callback runs when the finish button calls returnData. options1 and options2 are the
        // left and right wheel indexes, and options3 is unused since only two lists are set.
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1,int options2,int options3,View v) {
                Log.d("ttrt5","selectTtpe:"+selectType);
                //体重
                weightTargetDao = AppApplication.getInstance().getDaoSession().getWeightTargerDataDao();
                WeightTargerData weightTargerData = new WeightTargerData();
                // Reloading here refreshes currentWeightTarget and targetWeightLb before either
                // mode uses them.
                loadWeightTargets();
                if (selectType == 0) {
                    // Mode 0 builds a new WeightData stamped with the current time and inserts it.
                    AbstractDao<WeightData, ?> weightDataDao = AppApplication.getInstance().getDaoSession().getWeightDataDao();

                    Calendar today = Calendar.getInstance();

                    WeightData weightData = new WeightData();
                    weightData.setYear(today.get(Calendar.YEAR));
                    // Calendar months start at 0, hence the +1; the month-day text is padded to
                    // "MM-dd" and the time text to "HH:mm".
                    weightData.setMonth(today.get(Calendar.MONTH) + 1);
                    weightData.setDay(today.get(Calendar.DAY_OF_MONTH));
                    weightData.setMongthDay(StringUtils.format("%02d", weightData.getMonth()) + "-" + StringUtils.format("%02d", weightData.getDay()));

                    weightData.setHour(today.get(Calendar.HOUR_OF_DAY));
                    weightData.setMinuter(today.get(Calendar.MINUTE));
                    weightData.setHoutMinter(StringUtils.format("%02d", weightData.getHour()) + ":" + StringUtils.format("%02d", weightData.getMinuter()));


                    weightData.setData(today.getTimeInMillis());
                    float weight_f;
                    if (AppApplication.getInstance().isMetric()) {
                        // Metric weight is 20 + options1 + options2 × 0.1, so options 52 and 5
                        // give 72.5 kg.
                        weight_f = Float.parseFloat("" + (float) (20 + options1 + options2*0.1));
                        AppApplication.recordWeight = weight_f;
                        //bmi
                        float bmi = (float) (100f * weight_f * 100f / (userBean.getHeight() * userBean.getHeight()));
                        weightData.setBmi(NumUtil.float2String(bmi, 1));
                        if (Double.parseDouble(weightData.getBmi()) <= 18.4) {
                            tvBmi.setText("BMI " + (weightData.getBmi()) + " "+ getResources().getString(R.string.too_light));
                        } else if (Double.parseDouble(weightData.getBmi()) <= 23.9) {
                            tvBmi.setText("BMI " + (weightData.getBmi()) + " "+ getResources().getString(R.string.standard));
                        } else if ((Double.parseDouble(weightData.getBmi()) <= 27.9)) {
                            tvBmi.setText("BMI " + (weightData.getBmi()) + " "+ getResources().getString(R.string.obesity));
                        } else {
                            tvBmi.setText("BMI " + (weightData.getBmi()) + " "+ getResources().getString(R.string.very_obese));
                        }
                        Log.d("FF3232", "weight_f:" + weight_f);
                        weightData.setWeight(weight_f);
                        weightData.setWeightLb(UnitUtil.kgToPounds(weight_f));
                        weightTargerData.setWeightLb(weight_f);
                    } else {
                        // Imperial weight is 44 + options1 + options2 × 0.1, so options 110 and 0
                        // give 154.0 lb. The BMI uses that weight converted to kilograms.
                        weight_f = Float.parseFloat("" + (float) (44 + options1 + options2*0.1));
                        AppApplication.recordWeight = weight_f;
                        //bmi
                        float bmi = (float) (100 * UnitUtil.poundsToKg(weight_f) * 100 / (userBean.getHeight() * userBean.getHeight()));
                        weightData.setBmi(NumUtil.float2String(bmi, 1));
                        if (Double.parseDouble(weightData.getBmi()) <= 18.4) {
                            tvBmi.setText("BMI " + (weightData.getBmi()) + " "+ getResources().getString(R.string.too_light));
                        } else if (Double.parseDouble(weightData.getBmi()) <= 23.9) {
                            tvBmi.setText("BMI " + (weightData.getBmi()) + " "+ getResources().getString(R.string.standard));
                        } else if ((Double.parseDouble(weightData.getBmi()) <= 27.9)) {
                            tvBmi.setText("BMI " + (weightData.getBmi()) + " "+ getResources().getString(R.string.obesity));
                        } else {
                            tvBmi.setText("BMI " + (weightData.getBmi()) + " "+ getResources().getString(R.string.very_obese));
                        }
                        //体重
                        weightData.setWeight(UnitUtil.poundsToKg(weight_f));
                        weightData.setWeightLb(weight_f);
                        weightTargerData.setWeightLb(weight_f);

                    }

                    Log.d("FF33", " --record-- " + weight_f);

                    // The record is inserted before the target comparison and before the reload at
                    // the end, so the new list already contains it.
                    weightDataDao.insertInTx(weightData);
                    loadWeightTargets();
                    AppApplication.getInstance().setUserBean(userBean);
                    SPHelper.saveUserInfo(userBean);
                    // With a non-zero target the difference is shown in the unit that was picked.
                    // If the target is above recordWeight the gain text is shown, if equal the
                    // completed text, and otherwise the lose text.
                    if (userBean.getWeightTarger() != 0 && userBean.getWeightTarger() != 0d) {
                        rlLayout.setVisibility(View.VISIBLE);
                        if (AppApplication.getInstance().isMetric()) {
                            targetWeight = userBean.getWeightTarger();
                            if (Float.parseFloat(targetWeight + "") > 301) {
                                targetWeight = Float.parseFloat("" + targetWeight / 10);
                            } else {
                                targetWeight = Float.parseFloat("" + targetWeight);
                            }
                            // This 301 check converts recordWeight to kilograms and divides it by
                            // 10 when it passes, in metric mode as well.
                            if (UnitUtil.poundsToKg((int) Float.parseFloat("" + AppApplication.recordWeight)) > 301) {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight) / 10;
                            } else {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight);
                            }

                            if (Float.parseFloat(targetWeight + "") > AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_gain_weight));
                                Log.d("tyt5", "weigetTar:" + targetWeight + "  AppApplication.recordWeight:" + AppApplication.recordWeight);
                                // The minus sign is removed from the string form, so the amount
                                // shown is the absolute difference. A target of 70 and a record of
                                // 72.5 show "2.5 kg" in the lose branch.
                                String dum = (Float.parseFloat(targetWeight + "") - AppApplication.recordWeight + "").replace("-", "");
                                tvWeightNeed.setText(buildClickableText(NumUtil.float2String(Float.parseFloat(dum), 1) + " kg", " kg"));
                            } else if (Float.parseFloat(targetWeight + "") == AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.VISIBLE);
                                rlTarget.setVisibility(View.GONE);
                            } else {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_lose_weight));

                                String dum = (Float.parseFloat(targetWeight + "") - AppApplication.recordWeight + "").replace("-", "");
                                tvWeightNeed.setText(buildClickableText(NumUtil.float2String(Float.parseFloat(dum), 1) + " kg", " kg"));
                                Log.d("ttrt5", "Float.parseFloat(weigetTar + \"\"):" + Float.parseFloat(targetWeight + "") + " :还需减重: " + AppApplication.recordWeight);
                            }


                        } else {
                            targetWeight = userBean.getWeightTargerLb();
                            if (Float.parseFloat(targetWeight + "") > 301) {
                                targetWeight = Float.parseFloat("" + targetWeight / 10);
                            } else {
                                targetWeight = Float.parseFloat("" + targetWeight);
                            }
                            if (UnitUtil.poundsToKg((int) Float.parseFloat("" + AppApplication.recordWeight)) > 301) {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight) / 10;
                            } else {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight);
                            }

                            // The imperial branch compares userBean's pound target, formatted to
                            // one decimal, with recordWeight. The equality test uses targetWeight
                            // instead.
                            if (Float.valueOf(NumUtil.float2String(userBean.getWeightTargerLb(), 1)) > AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_gain_weight));

                                String dum = (AppApplication.recordWeight - Float.valueOf(NumUtil.float2String(userBean.getWeightTargerLb(), 1)) + "").replace("-", "");
                                tvWeightNeed.setText(buildClickableText(NumUtil.float2String(Float.parseFloat(dum), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));

                            } else if (Float.parseFloat(targetWeight + "") == AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.VISIBLE);
                                rlTarget.setVisibility(View.GONE);
                            } else {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_lose_weight));

                                String dum = (Float.valueOf(NumUtil.float2String(userBean.getWeightTargerLb(), 1)) - AppApplication.recordWeight + "").replace("-", "");
                                tvWeightNeed.setText(buildClickableText(NumUtil.float2String(Float.parseFloat(dum), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));

                            }
                        }


                    } else {
                        tvTragetComplete.setVisibility(View.GONE);
                        rlTarget.setVisibility(View.GONE);
                        rlLayout.setVisibility(View.GONE);
                    }
                    // Reloading redraws the chart with the new record and highlights it as the
                    // last entry. Event code 1011 is then posted through EventBusHelper.
                    presenter.loadWeightList();
                    EventBusHelper.postCodeMessage(1011);
                } else if (selectType == 1) {
                    //目标值
                    float weight_targer;
                    if (AppApplication.getInstance().isMetric()) {
                        // Metric target is 20 + options1 + options2 × 0.1, so options 45 and 0
                        // give 65.0 kg. It is stored in userBean in both units, and the limit line
                        // is redrawn from it.
                        weight_targer = Float.parseFloat(""+(float) ((float) 20 + options1 +options2*0.1));
                        userBean.setWeightTarger(weight_targer);
                        userBean.setWeightTargerLb(UnitUtil.kgToPounds((float) weight_targer));
                        if (weight_targer > 301) {
                            drawLimitLine((float) weight_targer / 10);
                        } else {
                            drawLimitLine((float) weight_targer);
                        }

                        Log.d("ttrt5", "weight_targer_km:" + (float) weight_targer);
                        // The target row stores kilograms in its weightLb field and is keyed to
                        // the user by user name.
                        weightTargerData.setWeightLb(weight_targer);
                        weightTargerData.setDeviceName(userBean.getUserName());

                        // The user's current target row is looked up again, deleted by id and
                        // replaced by the new row, so each matched user keeps only the newest
                        // target.
                        loadWeightTargets();
                        if (currentWeightTarget != null && currentWeightTarget.getId() != null) {
                            weightTargetDao.deleteByKey(currentWeightTarget.getId());
                        }
                        weightTargetDao.insertInTx(weightTargerData);
                    } else {
                        // Imperial target is 44 + options1 + options2 × 0.1 lb; userBean gets the
                        // kilogram and pound values, and the row stores the kilogram value.
                        weight_targer = Float.parseFloat("" + (float) (44 + options1+options2*0.1));
                        userBean.setWeightTarger(UnitUtil.poundsToKg(weight_targer));
                        userBean.setWeightTargerLb(weight_targer);

                        if (UnitUtil.poundsToKg((int) weight_targer) > 301) {
                            drawLimitLine(weight_targer / 10);
                        } else {
                            drawLimitLine(weight_targer);
                        }

                        weightTargerData.setWeightLb(UnitUtil.poundsToKg(weight_targer));
                        weightTargerData.setDeviceName(userBean.getUserName());

                        loadWeightTargets();
                        if (currentWeightTarget != null && currentWeightTarget.getId() != null) {
                            weightTargetDao.deleteByKey(currentWeightTarget.getId());
                        }
                        weightTargetDao.insertInTx(weightTargerData);
                    }
                    // userBean is saved only after both unit fields are set, so the stored user
                    // always has a matching pair.
                    AppApplication.getInstance().setUserBean(userBean);
                    SPHelper.saveUserInfo(userBean);

                    Log.d("FF33", (options1 + 44) + " --target-- " + options2 + "--target-- " + options3);

                    Log.d("FF33", "weight:" + weight_targer);

                    // The same gain, equal and lose comparison as in record mode runs here, with
                    // the newly picked target against the current recordWeight.
                    if (userBean.getWeightTarger() != 0 && userBean.getWeightTarger() != 0d) {
                        rlLayout.setVisibility(View.VISIBLE);
                        if (AppApplication.getInstance().isMetric()) {
                            targetWeight = userBean.getWeightTarger();
                            targetWeight = targetWeight > 301 ? Float.valueOf("" + targetWeight / 10) : Float.valueOf("" + targetWeight);

                            if (UnitUtil.poundsToKg((int) AppApplication.recordWeight) > 301) {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight) / 10;
                            } else {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight);
                            }

                            if (Float.parseFloat(targetWeight + "") > AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_gain_weight));

                                String dum = ((Float.parseFloat(targetWeight + "") - AppApplication.recordWeight) + "").replace("-", "");
                                tvWeightNeed.setText(buildClickableText(NumUtil.float2String(Float.parseFloat(dum), 1) + " kg", " kg"));
                            } else if (Float.parseFloat(targetWeight + "") == AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.VISIBLE);
                                rlTarget.setVisibility(View.GONE);
                            } else {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_lose_weight));

                                String dum = ((AppApplication.recordWeight - Float.parseFloat(targetWeight + "")) + "").replace("-", "");
                                tvWeightNeed.setText(buildClickableText(NumUtil.float2String(Float.parseFloat(dum), 1) + " kg", " kg"));
                            }
                        } else {
                            targetWeight = userBean.getWeightTargerLb();
                            targetWeight = targetWeight > 301 ? Float.valueOf("" + targetWeight / 10) : Float.valueOf("" + targetWeight);

                            if (UnitUtil.poundsToKg((int) AppApplication.recordWeight) > 301) {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight) / 10;
                            } else {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight);
                            }

                            if (Float.valueOf(NumUtil.float2String(userBean.getWeightTargerLb(), 1)) > AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_gain_weight));

                                String dum = (AppApplication.recordWeight - Float.valueOf(NumUtil.float2String(userBean.getWeightTargerLb(), 1)) + "").replace("-", "");
                                tvWeightNeed.setText(buildClickableText(NumUtil.float2String(Float.parseFloat(dum), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                            } else if (Float.parseFloat(targetWeight + "") == AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.VISIBLE);
                                rlTarget.setVisibility(View.GONE);
                            } else {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_lose_weight));

                                String dum = ((Float.valueOf(NumUtil.float2String(userBean.getWeightTargerLb(), 1)) - AppApplication.recordWeight) + "").replace("-", "");
                                tvWeightNeed.setText(buildClickableText(NumUtil.float2String(Float.parseFloat(dum), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                            }
                        }

                    } else {
                        tvTragetComplete.setVisibility(View.GONE);
                        rlTarget.setVisibility(View.GONE);
                        rlLayout.setVisibility(View.GONE);
                    }
                    // The target text and limit line are redrawn from userBean, divided by 10 when
                    // above 301, in the unit being displayed.
                    if (AppApplication.getInstance().isMetric()) {
                        if ((int) userBean.getWeightTarger() > 301) {
                            tvWeightTarget.setText(buildClickableText(NumUtil.float2String(userBean.getWeightTarger() / 10, 1) + " kg", "kg"));
                            drawLimitLine(userBean.getWeightTarger() / 10);
                        } else {
                            tvWeightTarget.setText(buildClickableText(NumUtil.float2String(userBean.getWeightTarger(), 1) + " kg", " kg"));
                            drawLimitLine(userBean.getWeightTarger());
                        }
                    } else {
                        if (UnitUtil.poundsToKg((int) userBean.getWeightTargerLb()) > 301) {
                            tvWeightTarget.setText(buildClickableText(NumUtil.float2String(userBean.getWeightTargerLb() / 10, 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                            // In this imperial branch userBean's weight in pounds, not its target,
                            // is set to the divided target and saved.
                            userBean.setWeightLb(Float.parseFloat("" + NumUtil.float2String(userBean.getWeightTargerLb() / 10, 1)));
                            AppApplication.getInstance().setUserBean(userBean);
                            SPHelper.saveUserInfo(userBean);
                            drawLimitLine(Float.parseFloat("" + NumUtil.float2String(userBean.getWeightTargerLb() / 10, 1)));
                        } else {
                            tvWeightTarget.setText(buildClickableText(NumUtil.float2String(userBean.getWeightTargerLb(), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                            drawLimitLine(Float.parseFloat("" + NumUtil.float2String(userBean.getWeightTargerLb(), 1)));
                        }
                    }

                    weightChart.invalidate();

                }
                // After either mode the targets are reloaded, and rlLayout and rlTarget are shown
                // or hidden only by whether targetWeightLb is 0. This overrides the visibility set
                // in the branches above.
                loadWeightTargets();
                if (targetWeightLb == 0) {
                    rlLayout.setVisibility(View.GONE);
                    rlTarget.setVisibility(View.GONE);
                } else {
                    rlLayout.setVisibility(View.VISIBLE);
                    rlTarget.setVisibility(View.VISIBLE);
                }
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, this::bindPickerLayout)
                .setLineSpacingMultiplier(2)
                .isDialog(true)
                .setOutSideCancelable(true)
                .setDividerColor(0xFFCCCCCC)
                .setSelectOptions(leftOptionIndex, rightOptionIndex)//设置默认选中项
                .build();
        // The picker shows the two card lists, and the third wheel is left empty. The start
        // indexes were passed to the builder through setSelectOptions.
        pickerView.setPicker(leftCards,rightCards,null);
    }

    private void bindPickerLayout(View v) {
        // The custom layout must contain the ids tv_finish and tv_cancel; both are wired here
        // because the layout replaces the default buttons.
        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
        tvSubmit.setOnClickListener(v1 -> onFinishPickerClick(v1));
        tvCancel.setOnClickListener(v2 -> onCancelPickerClick(v2));
    }

    private void onFinishPickerClick(View v) {
        if (pickerView != null) {
            // returnData hands the current wheel positions to onOptionsSelect, so the record or
            // target is saved before the picker is dismissed and released.
            pickerView.returnData();
            pickerView.dismiss();
            pickerView = null;
        }
    }

    private void onCancelPickerClick(View v) {
        if (pickerView != null) {
            // Cancelling dismisses and drops the picker without calling onOptionsSelect, so
            // nothing is saved.
            pickerView.dismiss();
            pickerView = null;
        }
    }

    /**
     * 设置界面按钮显示
     */
    public final void refreshTargetDisplay(){
        // Guarded by loadState, the body runs once per activity instance; a second call returns
        // without touching the views.
        if (loadState == 0) {
            //刷新体重目标值
            loadState++;
            // Targets are reloaded here because userBean is now assigned, so this call can match
            // the user's row.
            loadWeightTargets();

            if (AppApplication.getInstance().isMetric()) {
                if ((int) userBean.getWeightTarger() > 301) {
                    // The visible target comes from the matched row: kilograms as stored in metric
                    // mode, and converted with kgToPounds in imperial mode. The limit line,
                    // though, uses userBean's own target.
                    tvWeightTarget.setText(buildClickableText(NumUtil.float2String(targetWeightLb, 1) + " kg", "kg"));
                    drawLimitLine(userBean.getWeightTarger() / 10);
                } else {
                    tvWeightTarget.setText(buildClickableText(NumUtil.float2String(targetWeightLb, 1) + " kg", " kg"));
                    drawLimitLine(userBean.getWeightTarger());
                }
            } else {
                if (UnitUtil.poundsToKg((int) userBean.getWeightTargerLb()) > 301) {
                    tvWeightTarget.setText(buildClickableText(NumUtil.float2String(UnitUtil.kgToPounds(targetWeightLb), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                    drawLimitLine(Float.parseFloat("" + NumUtil.float2String(userBean.getWeightTargerLb() / 10, 1)));
                } else {
                    tvWeightTarget.setText(buildClickableText(NumUtil.float2String(UnitUtil.kgToPounds(targetWeightLb), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                    drawLimitLine(Float.parseFloat("" + NumUtil.float2String(userBean.getWeightTargerLb(), 1)));
                }
            }

            Log.d("FF3334", "==UnitUtil.kg2lb(userBean.getWeightTarger())=:" + NumUtil.float2String(Float.parseFloat("" + userBean.getWeightTargerLb()), 1) + "  " + userBean.getWeightTarger());

            // A zero userBean target hides the whole target area. Otherwise the target text is
            // rebuilt and compared with recordWeight.
            if (userBean.getWeightTarger() != 0 && userBean.getWeightTarger() != 0d) {
                rlLayout.setVisibility(View.VISIBLE);
                if (AppApplication.getInstance().isMetric()) {
                    if ((int) userBean.getWeightTarger() > 301) {
                        tvWeightTarget.setText(buildClickableText(NumUtil.float2String(targetWeightLb, 1) + " kg", "Kg"));
                    } else {
                        tvWeightTarget.setText(buildClickableText(NumUtil.float2String(targetWeightLb, 1) + " kg", " Kg"));
                    }
                } else {
                    if (UnitUtil.poundsToKg((int) userBean.getWeightTargerLb()) > 301) {
                        tvWeightTarget.setText(buildClickableText(NumUtil.float2String(UnitUtil.kgToPounds(targetWeightLb), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                    } else {
                        tvWeightTarget.setText(buildClickableText(NumUtil.float2String(UnitUtil.kgToPounds(targetWeightLb), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                    }
                }

                if (AppApplication.getInstance().isMetric()) {
                    // The numeric target is read back from the text just set, with the unit
                    // removed; above 301 it is divided by 10. For "72.5 kg" the value is "72.5".
                    targetWeightText = tvWeightTarget.getText().toString().replace("kg", "").trim();
                    targetWeightText = Float.parseFloat(targetWeightText) > 301 ? (Float.valueOf(targetWeightText) / 10) + "" : Float.valueOf(targetWeightText) + "";

                    if (UnitUtil.poundsToKg((int) Float.parseFloat(AppApplication.recordWeight + "")) > 301) {
                        AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight) / 10;
                    } else {
                        AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight);
                    }
                    Log.d("FF33", userBean.getWeightTarger() + "===" + AppApplication.recordWeight);

                    // As in the picker callback, the gain or lose text shows the unsigned
                    // difference, and an exact match shows the completed text.
                    if (Float.parseFloat(targetWeightText+"") > AppApplication.recordWeight) {
                        tvTragetComplete.setVisibility(View.GONE);
                        rlTarget.setVisibility(View.VISIBLE);
                        tvNeed.setText(getResources().getString(R.string.need_to_gain_weight));
                        String dum_0 = (Float.parseFloat(targetWeightText + "") - AppApplication.recordWeight + "").replace("-", "");
                        tvWeightNeed.setText(buildClickableText(NumUtil.float2String(Float.parseFloat(dum_0), 1) + " kg", " kg"));

                    } else if (Float.parseFloat(targetWeightText+"") == AppApplication.recordWeight) {
                        Log.d("tttft","weightTarget:" + targetWeightText + "  AppApplication.recordWeight:" + AppApplication.recordWeight);
                        // When both the target and recordWeight are 0 the whole area is hidden
                        // instead of being shown as completed.
                        if (Float.parseFloat(targetWeightText+"") == 0 && AppApplication.recordWeight == 0) {
                            rlLayout.setVisibility(View.GONE);
                        } else {
                            tvTragetComplete.setVisibility(View.VISIBLE);
                        }
                        rlTarget.setVisibility(View.GONE);
                    } else {
                        tvTragetComplete.setVisibility(View.GONE);
                        rlTarget.setVisibility(View.VISIBLE);
                        tvNeed.setText(getResources().getString(R.string.need_to_lose_weight));

                        String dum_0 = (AppApplication.recordWeight - Float.parseFloat(targetWeightText + "") + "").replace("-", "");
                        tvWeightNeed.setText(buildClickableText(NumUtil.float2String(Float.parseFloat(dum_0), 1) + " kg", " kg"));
                    }
                    Log.d("FF3334", "userBean.getWeightTarger()_kg:" + userBean.getWeightTarger() + "    AppApplication.recordWeight:" + AppApplication.recordWeight);
                } else {
                    // The pound unit string is removed from the text to get the numeric target,
                    // and the same 301 rule is applied.
                    targetWeightText = tvWeightTarget.getText().toString().replace(getResources().getString(R.string.unit_lbs), "").trim();
                    targetWeightText = Float.parseFloat(targetWeightText) > 301 ? (Float.parseFloat(targetWeightText) / 10) + "" : Float.parseFloat(targetWeightText) + "";

                    if (UnitUtil.poundsToKg((int) Float.parseFloat(AppApplication.recordWeight + "")) > 301) {
                        AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight) / 10;
                    } else {
                        AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight);
                    }

                    Log.d("tyt5", targetWeightText + "    Float.valueOf(NumUtil.float2String(userBean.getWeightTargerLb(), 1)):" + Float.valueOf(NumUtil.float2String(userBean.getWeightTargerLb(), 1)) + "  AppApplication.recordWeight:" + AppApplication.recordWeight);
                    if (Float.valueOf(targetWeightText+"") > AppApplication.recordWeight) {
                        tvTragetComplete.setVisibility(View.GONE);
                        rlTarget.setVisibility(View.VISIBLE);
                        tvNeed.setText(getResources().getString(R.string.need_to_gain_weight));

                        // In this gain branch the subtraction runs record minus target, and the
                        // sign is removed from the string form, so the amount shown is still the
                        // absolute difference.
                        float dum = (AppApplication.recordWeight - Float.valueOf(targetWeightText));
                        Log.d("tyt5", "dum:" + dum);
                        String dum_1 = (dum + "").replace("-", "");
                        tvWeightNeed.setText(buildClickableText(NumUtil.float2String(Float.parseFloat(dum_1), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                    } else if (Float.valueOf(targetWeightText+"") == AppApplication.recordWeight) {
                        // Equality with a zero target hides the completed text; the layout and the
                        // target row are hidden either way.
                        if (Float.valueOf(targetWeightText+"") == 0) {
                            tvTragetComplete.setVisibility(View.GONE);
                        } else {
                            tvTragetComplete.setVisibility(View.VISIBLE);
                        }
                        rlLayout.setVisibility(View.GONE);
                        rlTarget.setVisibility(View.GONE);
                    } else {
                        tvTragetComplete.setVisibility(View.GONE);
                        rlTarget.setVisibility(View.VISIBLE);
                        tvNeed.setText(getResources().getString(R.string.need_to_lose_weight));

                        String dum_1 = (Float.valueOf(targetWeightText+"") - AppApplication.recordWeight + "").replace("-", "");
                        tvWeightNeed.setText(buildClickableText(NumUtil.float2String(Float.parseFloat(dum_1), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                    }
                    Log.d("FF3334", "userBean.getWeightTarger():" + userBean.getWeightTargerLb() + "    AppApplication.recordWeight:" + AppApplication.recordWeight);
                }

                // As at the end of the picker callback, targetWeightLb alone makes the final call
                // on rlLayout and rlTarget visibility.
                if (targetWeightLb == 0) {
                    rlLayout.setVisibility(View.GONE);
                    rlTarget.setVisibility(View.GONE);
                } else {
                    rlLayout.setVisibility(View.VISIBLE);
                    rlTarget.setVisibility(View.VISIBLE);
                }

            } else {
                tvTragetComplete.setVisibility(View.GONE);
                rlTarget.setVisibility(View.GONE);
                rlLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNothingSelected() {

    }
}
