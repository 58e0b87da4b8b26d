/*
 * Feeds an expandable list in which each group is a HealthMonthActivity, shown as a month title
 * with an expand arrow, and its children are that month's HealthActivity records. Group and child
 * rows inflate their layout once and keep a holder object in the view tag, so recycled rows skip
 * the view lookups. Each child row shows the sport icon and name, a start time in 24- or 12-hour
 * style, a device-source badge, distance in kilometres or miles, calories, average heart rate and
 * an hh:mm:ss duration. setGroups swaps the whole backing list and asks the list to redraw.
 */
package app.health.kit.ui.adapter.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.greendao.bean.HealthActivity;
import com.valvavia.android.model.bean.HealthMonthActivity;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.SportDataHelper;
import com.valvavia.android.util.UnitUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 历史记录适配器
 */
public class HealthHistoryAdapter extends BaseExpandableListAdapter {
    /**
     * Group positions are indexes into this list, and each group's activity list gives its child
     * positions.
     */
    public List<HealthMonthActivity> groups;
    public Context context;

    public HealthHistoryAdapter(Context context, List<HealthMonthActivity> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A month whose activity list is null reports zero children, so the list never asks for
        // child views of that month.
        if (groups.get(groupPosition).getHealthActivities() == null) {
            return 0;
        }
        return groups.get(groupPosition).getHealthActivities().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groups.get(groupPosition).getHealthActivities() == null) {
            return null;
        }
        return groups.get(groupPosition).getHealthActivities().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups and change whenever the list
        // is reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A fresh row is inflated and its holder is stored in the tag; a recycled row returns the
        // holder it was given when it was first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expand_title, parent, false);
            holder = new GroupViewHolder();
            holder.monthNameText = (TextView) convertView.findViewById(R.id.monthName);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.expanIcon);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The arrow is set on every bind because a recycled row may still show the icon of the
        // group it displayed before.
        if (isExpanded) {
            holder.arrowIcon.setImageResource(R.mipmap.arrow_down_gray);
        } else {
            holder.arrowIcon.setImageResource(R.mipmap.arrow_up_gray);
        }
        holder.monthNameText.setText(groups.get(groupPosition).getStMonth());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sport_health, parent, false);
            holder = new ChildViewHolder();

            holder.sportTypeIcon = (ImageView) convertView.findViewById(R.id.ivSportType);

            holder.sportTypeText = (TextView) convertView.findViewById(R.id.tvSportType);
            holder.dateText = (TextView) convertView.findViewById(R.id.tvDate);

            //距离
            holder.distanceText = (TextView) convertView.findViewById(R.id.tvDistance);

            //距离单位
            holder.distanceUnitText = (TextView) convertView.findViewById(R.id.tvDistanceUnit);

            //时长
            holder.durationText = (TextView) convertView.findViewById(R.id.tvDuration);

            //平均心率
            holder.heartRateText = (TextView) convertView.findViewById(R.id.tvAvHeartRate);
            holder.heartIcon = (ImageView) convertView.findViewById(R.id.ivHeart);

            //卡路里
            holder.calorieText = (TextView) convertView.findViewById(R.id.tvCal);

            holder.bluetoothTagIcon = (ImageView) convertView.findViewById(R.id.imBluthTag);

            holder.heartLayout = (LinearLayout) convertView.findViewById(R.id.layoutHeart);
            holder.distanceLayout = (LinearLayout) convertView.findViewById(R.id.layoutDis);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // This runs only for positions below getChildrenCount, which is zero when the activity
        // list is null.
        HealthActivity healthActivity = groups.get(groupPosition).getHealthActivities().get(childPosition);
        holder.sportTypeIcon.setImageResource(SportDataHelper.getSportIcon(healthActivity.getType()));

        Log.d("545rfr", "id:" + SportDataHelper.getSportName(healthActivity.getType()) + "   type:" + healthActivity.getType());
        holder.sportTypeText.setText(SportDataHelper.getSportName(healthActivity.getType()));
        // The format follows the device's 24-hour setting. For a 14:30 start, the 24-hour branch
        // gives "MM-dd 14:30". The other branch formats with hh, giving "02:30", and appends AM or
        // PM from Calendar.AM_PM, where 0 means AM.
        if (DateFormat.is24HourFormat(context)) {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            holder.dateText.setText(simpleDateFormat.format(healthActivity.getDate()));
        } else {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd hh:mm");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(healthActivity.getDate());
            int ap = calendar.get(Calendar.AM_PM);
            if (ap == 0) {
                holder.dateText.setText(simpleDateFormat.format(healthActivity.getDate()) + "  AM");
            } else {
                holder.dateText.setText(simpleDateFormat.format(healthActivity.getDate()) + "  PM");
            }
        }

        // The badge appears only for records whose source is DATA_FROM_DEVICE.
        if (healthActivity.getDataFrom() == HealthActivity.DATA_FROM_DEVICE) {
            holder.bluetoothTagIcon.setVisibility(View.VISIBLE);
        } else {
            holder.bluetoothTagIcon.setVisibility(View.GONE);
        }

        // The first choice depends on type: types 0, 1 and 4 show the distance row, type 3 shows
        // heart rate only when the record came from the device, and every other type shows heart
        // rate.
        if (healthActivity.getType() == 0 || healthActivity.getType() == 1 || healthActivity.getType() == 4) {
            holder.heartLayout.setVisibility(View.GONE);
            holder.distanceLayout.setVisibility(View.VISIBLE);
        } else if (healthActivity.getType() == 3) {
            if (healthActivity.getDataFrom() == HealthActivity.DATA_FROM_DEVICE) {
                holder.heartLayout.setVisibility(View.VISIBLE);
                holder.distanceLayout.setVisibility(View.GONE);
            } else {
                holder.heartLayout.setVisibility(View.GONE);
                holder.distanceLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.heartLayout.setVisibility(View.VISIBLE);
            holder.distanceLayout.setVisibility(View.GONE);
        }

        // These checks run after the type choice and override it. For example, a manual type-3
        // record with distance 0 and average 80 first gets the distance row, then loses it here
        // and gets the heart row instead.
        if (healthActivity.getDistance() == 0) {
            holder.distanceLayout.setVisibility(View.GONE);
            if (healthActivity.getAvg_hr_value() != 0) {
                holder.heartLayout.setVisibility(View.VISIBLE);
            }

        }

        // A zero average always hides the heart row, whatever the earlier steps chose.
        if (healthActivity.getAvg_hr_value() == 0) {
            holder.heartLayout.setVisibility(View.GONE);
        }

        // The font is loaded from assets on every child bind.
        Typeface mType = Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedBold.ttf");
        holder.distanceText.setTypeface(mType);
        if (AppApplication.getInstance().isMetricUnit()) {
            // The stored distance is divided by 1000 before formatting, so 2500 is passed to
            // NumUtil.formatNumber as 2.5 under the kilometre label.
            holder.distanceText.setText( NumUtil.formatNumber(healthActivity.getDistance() / 1000f));
            holder.distanceUnitText.setText(context.getResources().getString(R.string.unit_kilometer));

        } else {
            // In non-metric mode, the divided value goes through UnitUtil.convertWeightScale and
            // is shown with the mile label.
            holder.distanceText.setText(NumUtil.formatNumber( UnitUtil.convertWeightScale
                    ((healthActivity.getDistance() / 1000f))));

            holder.distanceUnitText.setText(context.getResources().getString
                    (R.string.unit_mi));
        }
        holder.calorieText.setText(healthActivity.getCalories() + context.getResources().getString(R.string.unit_calorie));
        // A zero average is shown as "--" rather than 0.
        String av_hr = healthActivity.getAvg_hr_value() == 0 ? "--" : healthActivity.getAvg_hr_value() + "";
        holder.heartRateText.setText(av_hr);

        // Durations are in seconds. For example, 3725 gives hours 01, minutes 125/60 = 02 and
        // seconds 05, so the text is "01:02:05". Hours are not capped, so 360000 seconds shows
        // "100:00:00".
        String hh = String.format(Locale.ENGLISH, "%02d", healthActivity.getDurations() / 3600);
        String mm = String.format(Locale.ENGLISH, "%02d", healthActivity.getDurations() % 3600 / 60);
        String ss = String.format(Locale.ENGLISH, "%02d", healthActivity.getDurations() % 60);
        String timesS = hh + ":" + mm + ":" + ss;
        holder.durationText.setText(timesS);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * These holders cache the row's child views and live in the row's tag.
     */
    public class GroupViewHolder {
        public ImageView arrowIcon;
        public TextView monthNameText;
    }

    public class ChildViewHolder {
        public ImageView sportTypeIcon;
        public TextView sportTypeText;
        public TextView dateText;
        public TextView durationText;
        public TextView calorieText;
        public TextView distanceText;
        public TextView distanceUnitText;
        public TextView heartRateText;
        public ImageView heartIcon;
        public ImageView bluetoothTagIcon;
        public LinearLayout heartLayout;
        public LinearLayout distanceLayout;
    }

    /**
     * Only the reference is replaced. Calling notifyDataSetChanged makes the list re-query the
     * counts and rebind the visible rows.
     */
    public void setGroups(List<HealthMonthActivity> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }
}
