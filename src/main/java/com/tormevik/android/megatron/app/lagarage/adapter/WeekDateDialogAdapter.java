/*
 * Lists selectable weeks in a dialog, where each row shows a week description, a "current week"
 * label and a nested 7-column grid of that week's day cells. The adapter's currentDate decides
 * which row is highlighted: a row whose start/end range contains that date gets an orange fill and
 * white text. The chosen day-text colour is passed down to the nested grid. A tap on a day cell or
 * on the row itself reports the outer row position to the same inherited listener, so callers
 * cannot tell which one was tapped.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.WeekDateVO;
import com.tormevik.android.megatron.app.lagarage.util.DrivingBehaviorDateUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Calendar;

/**
 * 每周周期选择适配器
 */
public class WeekDateDialogAdapter extends CustomAdapter<WeekDateVO, WeekDateDialogAdapter.ViewHolder> {
    /**
     * The selected date in yyyy-MM-dd form. When it is null or empty, no row counts as
     * intersecting, so only the today-based styles apply.
     */
    private String currentDate;

    public WeekDateDialogAdapter(Context context) {
        super(context, R.layout.adapter_week_date);
    }

    /**
     * Builds a new inner adapter on every bind, loading it with the day list that
     * DrivingBehaviorDateUtil derives from the week start date and with the colour resource used
     * for the day text.
     */
    private void setupWeekList(RecyclerView weekListView, String weekStartDate, int textColorResId, final int p) {
        EveryWeekDateAdapter adapter = new EveryWeekDateAdapter(context);
        adapter.setDataList(DrivingBehaviorDateUtil.getEveryWeekDateListByDate(weekStartDate));
        adapter.setColorId(textColorResId);

        // The span count of 7 lays out one grid row per week, one column per day.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7);
        weekListView.setLayoutManager(layoutManager);
        weekListView.setAdapter(adapter);
        // With nested scrolling off, the grid does not scroll on its own inside the outer list.
        weekListView.setNestedScrollingEnabled(false);

        // Taps on any day cell are translated into the outer row position p, so the caller
        // receives the week and not the day.
        adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                if (onItemViewClickListener != null)
                    onItemViewClickListener.onItemViewClick(itemView, p);
            }
        });
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int finalPosition = holder.getAdapterPosition();
        WeekDateVO item = dataList.get(finalPosition);
        holder.descText.setText(item.getWeekDescribe());

        // 当前选择和当前日期是否有交集
        boolean hasIntersection = false;
        // The selected date is parsed into a Calendar so DrivingBehaviorDateUtil can test whether
        // it falls between the week's start and end strings.
        if (StringUtils.isNotEmpty(currentDate)) {
            Calendar weekCalendar = Calendar.getInstance();
            weekCalendar.setTime(DateUtil.strToDate(currentDate, "yyyy-MM-dd"));
            hasIntersection = DrivingBehaviorDateUtil.isIntoWeekCycleByTarget(weekCalendar, item.getWeekStartDate(), item.getWeekEndDate());
        }

        // Serves as the day-text colour for the row that contains today but is not selected; every
        // other branch below overwrites it.
        int textColorResId = R.color.font_color_FF8549; // 周列表颜色
        // The row's background must be a QMUIRoundButtonDrawable, or this cast throws. Recoloring
        // this drawable changes the fill without replacing the background.
        QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) holder.contentLayout.getBackground();
        if (hasIntersection) {
            drawable.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_FF8549)));
            textColorResId = R.color.white;
            holder.descText.setTextColor(context.getResources().getColor(R.color.white));
            holder.currentWeekText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // In this branch only the day-grid colour keeps its default value. The description
            // turns black while the label stays orange.
            if (item.isIntoByCurrent()) {
                drawable.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_FFEDE4)));
                holder.descText.setTextColor(context.getResources().getColor(R.color.text_black_color));
                holder.currentWeekText.setTextColor(context.getResources().getColor(R.color.font_color_FF8549));
            } else {
                // The current-week label colour is left unset here, because this branch runs only
                // when isIntoByCurrent is false and the label is then hidden below.
                drawable.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.ym_background_color)));
                // 判断周日期是否大于当前日期，如果大于，就显示灰色
                if (item.getWeekEndDate().compareTo(DateUtil.getSYSData("yyyy-MM-dd")) > 0) {
                    textColorResId = R.color.font_color_grey;
                    holder.descText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                } else {
                    textColorResId = R.color.text_black_color;
                    holder.descText.setTextColor(context.getResources().getColor(R.color.text_black_color));
                }
            }
        }

        // 每周日期列表
        setupWeekList(holder.weekListView, item.getWeekStartDate(),
                textColorResId, finalPosition);
        if (item.isIntoByCurrent()) {
            holder.currentWeekText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space, so every row keeps the same layout whether or not
            // it is the current week.
            holder.currentWeekText.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/WeekDateDialogAdapter$1", "onClick", new Object[]{v});
                // When the proxy reports true, the row tap is discarded.
                if (clickProxy.onClickProxy(methodHookParam))
                    return;
                if (onItemViewClickListener != null)
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView) has stored itemView, so these lookups find
         * views in this row's layout.
         */
        TextView descText = findViewById(R.id.tvWeekDescribe);
        TextView currentWeekText = findViewById(R.id.tvIsCurrentWeek);
        RecyclerView weekListView = findViewById(R.id.rcyWeekList);
        QMUIRoundLinearLayout contentLayout = findViewById(R.id.lltContent);
        LinearLayout itemLayout = findViewById(R.id.lltItemView);

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public final <T extends View> T findViewById(int resId) {
            return itemView.findViewById(resId);
        }
    }
}
