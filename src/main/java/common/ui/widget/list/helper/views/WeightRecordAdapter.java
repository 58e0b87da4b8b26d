/*
 * Expandable list of weight records grouped by month: group rows show the month and an average
 * weight, and child rows show a time, a formatted weight and a swipe-revealed delete area. The
 * adapter keeps at most one child swiped open. openGroupPosition and openChildPosition mark that
 * child, ChildEntity.isOpen carries each row's state across view recycling, and each entity keeps
 * its last bound holder so that opening another row can close it. A delete click clears the open
 * state and passes the event to OnChildClickListener, and updateData swaps in a new list and
 * resets the open position.
 */
package common.ui.widget.list.helper.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.ui.main.bean.ChildEntity;
import com.valvavia.android.ui.main.bean.WeightData;
import com.valvavia.android.ui.main.bean.WeightRecordShowList;
import com.valvavia.android.util.DateUtil;
import com.valvavia.android.util.NumUtil;
import com.valvavia.android.util.UnitUtil;
import com.valvavia.android.views.SwipeDragLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeightRecordAdapter extends BaseExpandableListAdapter {

    public List<WeightRecordShowList> records = new ArrayList<>();

    public OnChildClickListener itemClickListener;

    public Context context;

    /**
     * -1 in both fields means no child is open; the two are always set and cleared together.
     */
    public int openGroupPosition = -1;
    public int openChildPosition = -1;

    /**
     * The caller's list is kept by reference, and every group and child lookup reads it directly.
     */
    public WeightRecordAdapter(Context context, List<WeightRecordShowList> records) {
        this.context = context;
        this.records = records;

    }

    @Override
    public int getGroupCount() {
        return this.records.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A group whose record list is null counts as having no children.
        if (records.get(i).getRecordInfos() == null) {
            return 0;
        }
        return this.records.get(i).getRecordInfos().size();
    }


    @Override
    public ChildEntity getChild(int i, int i2) {
        return records.get(i).getRecordInfos().get(i2);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public final void bindChildView(final ChildViewHolder holder, final ChildEntity childEntity, final int group, final int childPosition, final View view, final ViewGroup parent) {
        // Storing the holder on the entity lets onOpen for another row reach this row's swipe
        // layout later, even after it has been rebound.
        childEntity.setViewHolder(holder);
        // Recycled views get their swipe state from the entity, not from whatever row last used
        // the layout.
        if (childEntity.isOpen) {
            holder.swipeLayout.setOpened(false);
        } else {
            holder.swipeLayout.setClosed(false);
        }
        holder.swipeLayout.setOnSwipeListener(new SwipeDragLayout.OnSwipeListener() {
            @Override
            public void onSwipeCancel(SwipeDragLayout swipeDragLayout) {
            }

            @Override
            public void onDragging(SwipeDragLayout swipeDragLayout, float offset) {
            }

            @Override
            public void onDragStart(SwipeDragLayout swipeDragLayout) {
            }

            @Override
            public void onDragEnd(SwipeDragLayout swipeDragLayout) {
            }

            @Override
            public void onSwipeEnd(SwipeDragLayout swipeDragLayout) {

            }

            @Override
            public void onOpen(SwipeDragLayout swipeDragLayout) {
                // Example: child (0,2) is open and the user opens (1,0); (0,2) is closed through
                // its stored holder and its isOpen flag is cleared, then the positions become 1
                // and 0.
                if (openGroupPosition != -1) {
                    ChildEntity openChild = getChild(openGroupPosition, openChildPosition);
                    ChildViewHolder viewHolder = openChild.getViewHolder();
                    viewHolder.swipeLayout.setClosed(true);
                    openChild.isOpen = false;
                }

                openGroupPosition = group;
                openChildPosition = childPosition;
                childEntity.isOpen = true;
            }

            @Override
            public void onClose(SwipeDragLayout swipeDragLayout) {
                // Closing clears the tracked position, so the next open has no earlier row to
                // close.
                openGroupPosition = -1;
                openChildPosition = -1;
                childEntity.isOpen = false;
            }
        });


        //时间显示格式：MM-DD  HH:mm
        WeightData data = childEntity.getWeightData();

        // In 24-hour mode the precomputed month-day and hour-minute strings are used. Otherwise an
        // hh pattern is used and AM/PM is added from the Calendar: 14:05 on 3 March shows as
        // "03-03 02:05  PM".
        if (DateFormat.is24HourFormat(this.context)) {
            holder.timeText.setText(data.getMongthDay() + "  " + data.getHoutMinter());

        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(data.getData());
            // A fixed English locale keeps the formatted output the same whatever the device
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd hh:mm", Locale.ENGLISH);
            if (c.get(Calendar.AM_PM) == Calendar.AM) {
                holder.timeText.setText(DateUtil.format2(sdf, new Date(data.getData())) + "  AM");
            } else {
                holder.timeText.setText(DateUtil.format2(sdf, new Date(data.getData())) + "  PM");
            }
        }
        String size;
        if (AppApplication.getInstance().isMetricUnit()) {
            // Metric weights above 301 are divided by 10 before formatting: 655 gives "65.5 kg",
            // while 72.3 gives "72.3 kg".
            if (data.getWeight() > 301) {
                size = NumUtil.formatNumber(data.getWeight() / 10, 1) + " kg";
            } else {
                size = NumUtil.formatNumber(data.getWeight(), 1) + " kg";
            }
        } else {
            // In imperial mode the threshold is tested on the pound value converted with
            // poundsToKg, and above it the pound value is divided by 10.
            if (UnitUtil.poundsToKg((int) data.getWeightLb()) > 301) {
                size = NumUtil.formatNumber(data.getWeightLb() / 10, 1) + " " + context.getResources().getString(R.string.unit_lbs);
            } else {
                size = NumUtil.formatNumber(data.getWeightLb(), 1) + " " + context.getResources().getString(R.string.unit_lbs);
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(size);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(60);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(30);
        // The last two characters are drawn at 30 px and the rest at 60 px: for "65.5 kg", "65.5 "
        // is large and "kg" is small. For pounds, the split depends on the length of the unit
        // string.
        builder.setSpan(sizeSpan, 0, size.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(sizeSpan2, size.length() - 2, size.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedBold.ttf");

        holder.totalText.setText(builder);

        // The lambda captures the group and child positions at bind time; binding a recycled row
        // again replaces the listener with the new positions.
        holder.deleteLayout.setOnClickListener((view1) -> onChildClicked(childEntity, parent, view, group, childPosition, view1));

    }

    /**
     * Positions are reset because the old ones may not exist in the new list; isOpen flags come
     * with the new list's entities.
     */
    public void updateData(List<WeightRecordShowList> list) {
        this.records = list;
        openGroupPosition = -1;
        openChildPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * With no listener set, the click does nothing and the open state is left as it is.
     */
    private void onChildClicked(ChildEntity childEntity, ViewGroup viewGroup, View view, int group, int childPosition, View itemView) {
        if (this.itemClickListener != null) {
            openGroupPosition = -1;
            openChildPosition = -1;
            childEntity.isOpen = false;

            // The parent must be an ExpandableListView for this cast to work; the id combines the
            // group and child ids through BaseExpandableListAdapter.getCombinedChildId.
            this.itemClickListener.onChildClick((ExpandableListView) viewGroup, view, group, childPosition, getCombinedChildId(group, childPosition));
        }
    }

    public void setOnChildClickListener(OnChildClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    public interface OnChildClickListener {
        boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                             int childPosition, long id);
    }


    @Override
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }

    @Override
    public long getGroupId(int i) {
        // Ids are the positions themselves, so group 3 has id 3.
        return i;
    }

    @Override
    public long getChildId(int i, int i2) {
        // A child's id is only its index within its group; getCombinedChildId adds the group.
        return i2;
    }


    @Override
    public Object getGroup(int i) {
        return records.get(i);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean lastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // Views are inflated only when there is no recycled view, and the holder is kept in the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weight_record, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.timeText = (TextView) convertView.findViewById(R.id.tvWeightTime);
            childViewHolder.totalText = (TextView) convertView.findViewById(R.id.weightTotal);
            childViewHolder.swipeLayout = (SwipeDragLayout) convertView.findViewById(R.id.sample);
            childViewHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.layout_delete);
            childViewHolder.divider = convertView.findViewById(R.id.line);
            childViewHolder.dividerLast = convertView.findViewById(R.id.line2);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        ChildEntity childEntity = getChild(groupPosition, childPosition);
        // Binding runs only for a non-null entity, but the divider below is set in either case.
        if (childEntity != null) {
            bindChildView(childViewHolder, childEntity, groupPosition, childPosition, convertView, parent);
        }
        // The last child of a group shows the alternate divider line and hides the normal one.
        if (lastChild) {
            childViewHolder.divider.setVisibility(View.GONE);
            childViewHolder.dividerLast.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.divider.setVisibility(View.VISIBLE);
            childViewHolder.dividerLast.setVisibility(View.GONE);
        }
        childViewHolder.totalText.getPaint().setFakeBoldText(true);
        return convertView;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View view, ViewGroup viewGroup) {


        GroupViewHolder groupHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.expand_title, null);
            groupHolder = new GroupViewHolder();
            groupHolder.monthText = (TextView) view.findViewById(R.id.monthName);
            groupHolder.arrowIcon = (ImageView) view.findViewById(R.id.expanIcon);
            groupHolder.averageText = (TextView) view.findViewById(R.id.tvAvgWeight);
            view.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) view.getTag();
        }
        // The arrow icon follows the expanded state each time the group row is rebound.
        if (isExpanded) {
            groupHolder.arrowIcon.setImageResource(R.mipmap.arrow_down_gray);
        } else {
            groupHolder.arrowIcon.setImageResource(R.mipmap.arrow_up_gray);
        }

        // In metric mode the threshold is tested on the average converted to pounds, while the
        // text shows the kg average, divided by 10 above the threshold.
        if (AppApplication.getInstance().isMetricUnit()) {
            if (UnitUtil.kgToPounds(records.get(i).getAvgWeight()) > 301) {
                groupHolder.averageText.setText(context.getResources().getString(R.string.avg_day) +
                        NumUtil.formatNumber(records.get(i).getAvgWeight()/10, 1) + " kg");
            } else {
                groupHolder.averageText.setText(context.getResources().getString(R.string.avg_day) +
                        NumUtil.formatNumber(records.get(i).getAvgWeight(), 1) + " kg");
            }
        } else {
            // In imperial mode the average is converted to pounds for display; above the threshold
            // the kg average is divided by 10 before that conversion.
            if (UnitUtil.poundsToKg(UnitUtil.kgToPounds(records.get(i).getAvgWeight())) > 301) {
                groupHolder.averageText.setText(context.getResources().getString(R.string.avg_day) +
                        NumUtil.formatNumber(UnitUtil.kgToPounds(records.get(i).getAvgWeight()/10), 1) + " " + context.getResources().getString(R.string.unit_lbs));

            } else {
                groupHolder.averageText.setText(context.getResources().getString(R.string.avg_day) +
                        NumUtil.formatNumber(UnitUtil.kgToPounds(records.get(i).getAvgWeight()), 1) + " " + context.getResources().getString(R.string.unit_lbs));
            }
        }

        groupHolder.monthText.setText(records.get(i).getDateMonth());
        // Fake bold is set on the month text's paint on every bind.
        groupHolder.monthText.getPaint().setFakeBoldText(true);

        return view;
    }

    /**
     * Views are looked up once per inflated child row and reused through the tag.
     */
    public class ChildViewHolder {
        public TextView timeText, totalText;
        public SwipeDragLayout swipeLayout;
        public LinearLayout deleteLayout;
        public View divider, dividerLast;
    }

    /**
     * Holds a group row's views, cached in the tag like the child holder.
     */
    public class GroupViewHolder {
        public TextView monthText;
        public TextView averageText;
        public ImageView arrowIcon;
    }
}
