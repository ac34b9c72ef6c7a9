/*
 * Renders the week options of a week-picker dialog. Each row shows a week description, a "current
 * week" label and a nested 7-column grid of that week's day numbers, built with
 * EveryWeekDateAdapter. At bind, the row gets the selected style when its week contains
 * currentDate; otherwise it gets today's-week style or a past/future style. The chosen colour
 * resource is passed down so the grid's day numbers match the row. Taps on the row or on any day
 * cell report the same row position through the inherited listener.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.WeekDateVO;
import com.tormevik.android.megatron.app.ui.drivingbehavior.util.DrivingBehaviorDateUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.Calendar;

/**
 * 按周查询对话框选项的适配器
 *
 */
public class WeekDateDialogAdapter extends CustomAdapter<WeekDateVO, WeekDateDialogAdapter.ViewHolder>{

    /** 当前选中的日期 */
    private String currentDate;

    /**
     * Expected as "yyyy-MM-dd"; when empty, the week check is skipped and no row gets the selected
     * style.
     */
    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public WeekDateDialogAdapter(Context context) {
        super(context, R.layout.adapter_week_date);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * 根据 日期 绑定每周7天的列表
     * @param weekStartDate 起始日期
     * @param  color 日期字体颜色
     * @param weekPosition 所在周的位置
     */
    private void bindEveryWeekList(RecyclerView recyclerView, String weekStartDate, int color,final int weekPosition){

        // A fresh adapter and layout manager are created on every bind, so a recycled row's grid
        // always shows this row's week.
        EveryWeekDateAdapter adapter = new EveryWeekDateAdapter(context);
        adapter.setDataList(DrivingBehaviorDateUtil.getEveryWeekDateListByDate(weekStartDate));
        adapter.setColorId(color);

        // Seven spans give each day one column; any dates beyond seven would wrap onto another
        // line.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, scroll gestures go to the outer dialog list instead of the
        // inner grid.
        recyclerView.setNestedScrollingEnabled(false);

        // Day taps are converted to weekPosition rather than the day index, so tapping any day
        // selects the whole week.
        adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View convertView, int position) {
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(convertView, weekPosition);
                }
            }
        });

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int finalPosition = holder.getAdapterPosition();
        WeekDateVO vo = dataList.get(finalPosition);
        holder.weekDescribeText.setText(vo.getWeekDescribe());
        boolean isNowWeek = false;
        if(StringUtils.isNotEmpty(currentDate)){
            // Converted to a Calendar because isIntoWeekCycleByTarget takes the target date as a
            // Calendar and the week bounds as strings.
            Calendar date = Calendar.getInstance();
            date.setTime(DateUtil.strToDate(currentDate,"yyyy-MM-dd"));
            isNowWeek = DrivingBehaviorDateUtil.isIntoWeekCycleByTarget(date, vo.getWeekStartDate(), vo.getWeekEndDate());
        }
        // Assumes the QMUIRoundLinearLayout's background is a QMUIRoundButtonDrawable; setBgData
        // then recolours it directly.
        QMUIRoundButtonDrawable buttonDrawable = (QMUIRoundButtonDrawable) holder.content.getBackground();
        int dateColorId;
        // Selection is checked first, so a selected week that also contains today shows the
        // selected style.
        if (isNowWeek) {//当前日期背景
            buttonDrawable.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_FF8549)));
            holder.weekDescribeText.setTextColor(context.getResources().getColor(R.color.white));
            holder.currentWeekText.setTextColor(context.getResources().getColor(R.color.white));
            // dateColorId is a resource id that EveryWeekDateAdapter resolves when it binds.
            dateColorId = R.color.white;
        }else if (vo.isIntoByCurrent()) {//本周
            buttonDrawable.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_FFEDE4)));
            holder.weekDescribeText.setTextColor(context.getResources().getColor(R.color.text_black_color));
            holder.currentWeekText.setTextColor(context.getResources().getColor(R.color.font_color_FF8549));
            dateColorId = R.color.font_color_FF8549;
        } else {
            // currentWeekText keeps its previous colour in this branch, which does not show
            // because the label is hidden below for weeks not containing today.
            buttonDrawable.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.ym_background_color)));
            // String comparison, valid only if the week end date uses the same zero-padded
            // "yyyy-MM-dd" format as the system date.
            if(vo.getWeekEndDate().compareTo(DateUtil.getSYSData("yyyy-MM-dd")) > 0){//未来时间
                holder.weekDescribeText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                dateColorId = R.color.font_color_grey;
            }else {
                holder.weekDescribeText.setTextColor(context.getResources().getColor(R.color.text_black_color));
                dateColorId = R.color.text_black_color;
            }
        }

        // Runs after every branch has set dateColorId, so the day numbers use the row's colour.
        bindEveryWeekList(holder.weekList, vo.getWeekStartDate(), dateColorId, finalPosition);

        if (vo.isIntoByCurrent()) {
            holder.currentWeekText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space, so week descriptions stay aligned across rows.
            holder.currentWeekText.setVisibility(View.INVISIBLE);
        }


        // The whole row reports the same position as its day cells.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        /** 第几周描述 */
        TextView weekDescribeText;

        /** 是否是当前周 */
        TextView currentWeekText;

        /** 每周日期列表 */
        RecyclerView weekList;

        /** 内容布局 */
        QMUIRoundLinearLayout content;

        /** item布局 */
        LinearLayout itemLayout;

        public ViewHolder(View itemView){
            super(itemView);
            weekDescribeText = findViewById(R.id.tvWeekDescribe);
            currentWeekText = findViewById(R.id.tvIsCurrentWeek);
            weekList = findViewById(R.id.rcyWeekList);
            content = findViewById(R.id.lltContent);
            itemLayout = findViewById(R.id.lltItemView);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
