/*
 * Feeds an expandable list where each group is one ECG record list with a month title and each
 * child is one stored record. A child row shows a status line, the measurement time in the
 * device's 12- or 24-hour style and the average heart rate. Records with a nonzero state get a
 * short text built by describeResult from their comma-separated result codes. setGroups swaps in a
 * new group list and redraws.
 */
package app.ui.main.page.ecg.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavia.android.R;
import com.valvavia.android.greendao.bean.EcgRecordInfo;
import com.valvavia.android.model.bean.ECGRecordShowList;
import com.valvavia.android.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class EcgRecordAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List<ECGRecordShowList> groups  = new ArrayList<>();
    public String[] amPmStrings;
    public EcgRecordAdapter(Context context, List<ECGRecordShowList> groups) {
        this.context = context;
        this.groups = groups;
        amPmStrings = context.getResources().getStringArray(R.array.amOrpm);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A group whose record list is null is treated as empty here and in getChildrenCount, so
        // the list never asks for its children.
        if(groups.get(groupPosition).getRecordInfos()==null){
            return null;
        }
        return groups.get(groupPosition).getRecordInfos().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean
            isLastChild, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_ecg_record, null);
            holder = new ViewHolder();
            holder.stateView = (TextView) view.findViewById(R.id.tvState);
            holder.timeView = (TextView) view.findViewById(R.id.tvMesaureTime);
            holder.avgHeartView = (TextView) view.findViewById(R.id.tvAvgHr);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }

        EcgRecordInfo info = groups.get(groupPosition).getRecordInfos().get(childPosition);

        // State 0 is shown with the normal-status text and color; any other state uses the anomaly
        // color and the text derived from the record's codes.
        if(info.getState()==0)
        {
            holder.stateView.setText(context.getResources().getString(R.string.ecg_state_1));
            holder.stateView.setTextColor(context.getResources().getColor(R.color.normal_font_color));
        }else{
            holder.stateView.setText(describeResult(info.getDesc()));
            holder.stateView.setTextColor(context.getResources().getColor(R.color.ecg_anomaly_text_color));
        }

        // In 12-hour mode the suffix is picked from Calendar.AM_PM of the record time, where 0
        // means before noon; for a record at 14:05 the field is 1 and " PM" is appended after the
        // formatted date.
        if(DateFormat.is24HourFormat(context)){
            holder.timeView.setText(DateUtil.dateMinuteFormat.format(info.getDate()));
        }else{
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(info.getDate());
            if(c.get(Calendar.AM_PM)==0){
                holder.timeView.setText(DateUtil.dateMinute12Format.format(info.getDate())+ " "+" AM");
            }else{
                holder.timeView.setText(DateUtil.dateMinute12Format.format(info.getDate())+ " "+" PM");
            }
        }

        // Builds text such as "<label>:72bpm" from the localized label and the stored average.
        holder.avgHeartView.setText(context.getResources().getString(R.string.avg_heart_rate)+ ":" +info.getAvgHeart()+ "bpm");



        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if(groups.get(groupPosition).getRecordInfos()==null){
            return 0;
        }
        return groups.get(groupPosition).getRecordInfos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean
            isExpanded, View view, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.expand_title, null);
            holder = new GroupViewHolder();
            holder.monthView = (TextView)
                    view.findViewById(R.id.monthName);
            holder.expandIcon = (ImageView) view.findViewById(R.id.expanIcon);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        // The arrow image follows the expanded flag each time the header is bound, so a recycled
        // header never keeps a stale arrow.
        if(isExpanded)
        {
            holder.expandIcon.setImageResource(R.mipmap.arrow_down_gray);
        }else{
            holder.expandIcon.setImageResource(R.mipmap.arrow_up_gray);
        }
        holder.monthView.setText(groups.get(groupPosition).getDateMonth());

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they stay stable only while the group and record lists are
        // not reordered.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int
            childPosition) {
        return true;
    }

    public class GroupViewHolder {
        public TextView monthView;
        public ImageView expandIcon;
    }

    public class ViewHolder {
        public TextView stateView;
        public TextView timeView;
        public TextView avgHeartView;
    }

    // Shows the text of the first result code; "..." marks that more codes follow
    public final String describeResult(String desc){
        List<String> results = Arrays.asList(desc.split(","));
        StringBuilder sb = new StringBuilder();
        String ecgResult = results.get(0);
        if(ecgResult.equals("8")){
            sb.append(context.getResources().getString(R.string.ecg_result_8_n));
        }else if(ecgResult.equals("9")){
            sb.append(context.getResources().getString(R.string.ecg_result_9_n));
        }else if(ecgResult.equals("10")){
            sb.append(context.getResources().getString(R.string.ecg_result_10_n));
        }else if(ecgResult.equals("11")){
            sb.append(context.getResources().getString(R.string.ecg_result_11_n));
        }else if(ecgResult.equals("16")){
            sb.append(context.getResources().getString(R.string.ecg_result_16_n));
        }else if(ecgResult.equals("7")){
            sb.append(context.getResources().getString(R.string.ecg_result_7_n));
        }else if(ecgResult.equals("6")){
            sb.append(context.getResources().getString(R.string.ecg_result_6_n));
        }else if(ecgResult.equals("3")){
            sb.append(context.getResources().getString(R.string.ecg_result_3_n));
        }

        if(results.size()>1){
            sb.append("...");
        }

        return sb.toString();
    }

    /**
     * The list is replaced rather than copied, so later changes to the passed list show up on the
     * next redraw.
     */
    public void setGroups(List<ECGRecordShowList> groups){
        this.groups = groups;
        notifyDataSetChanged();
    }
}
