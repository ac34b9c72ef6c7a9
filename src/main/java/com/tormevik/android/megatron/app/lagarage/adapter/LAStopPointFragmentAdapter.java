/*
 * Lists a vehicle's stop points as rows grouped under day headings. Each row shows the stop's
 * start and end clock times, its address (or "--") and its parking duration. getView builds a day
 * key from the stop's start time with the pattern MM月dd日 and looks it up in positionMap, which
 * setPositionMap supplies and which maps each day key to the positions of that day's rows. Four
 * helpers then use where the position falls in that list to decide the heading, the card corners,
 * the timeline segments and the dividers. Until a map is set, every row is drawn as a single
 * rounded card with no heading and no timeline.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsSpecialVo;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 车辆驶离停留点的历史停留点列表数据适配器
 *
 */
public class LAStopPointFragmentAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<CarGpsSpecialVo> stops;
    /**
     * Each list is read as ascending row positions: its first element is the day's first row and
     * its last element the day's last row. A day key with no list in the map is drawn as
     * standalone rows.
     */
    private LinkedHashMap<String, List<Integer>> positionMap;

    public LAStopPointFragmentAdapter(Context context, List<CarGpsSpecialVo> stops) {
        this.context = context;
        this.stops = stops;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return stops.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder is created and stored in the tag only for a freshly inflated row; a recycled
        // row gets it back from the tag.
        StopPointHolder holder = null;
        if (convertView == null){
            holder = new StopPointHolder();
            convertView = inflater.inflate(R.layout.adapter_dynamic_stop_point_list_item, parent,false);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.startTimeView = (TextView) convertView.findViewById(R.id.tvStartTime);
            holder.endTimeView = (TextView) convertView.findViewById(R.id.tvEndTime);
            holder.addressView = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.parkingTimeView = (TextView) convertView.findViewById(R.id.tvParkingTime);
            holder.lineTopView = convertView.findViewById(R.id.viewLineTop);
            holder.lineBottomView = convertView.findViewById(R.id.viewLineBottom);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.lltContent);
            holder.dateDividerView = convertView.findViewById(R.id.viewDateDivider);
            holder.bottomDividerView = convertView.findViewById(R.id.viewBottomDivider);
            convertView.setTag(holder);
        }else{
            holder = (StopPointHolder) convertView.getTag();
        }

        CarGpsSpecialVo vo = stops.get(position);
        // 设置开始时间
        Date startTrack = new Date(vo.getLastStopGpsTime());
        // Start time comes from getLastStopGpsTime and end time from getLastGpsTime; both are
        // millisecond timestamps shown as HH:mm:ss.
        holder.startTimeView.setText(DateUtil.convertDateFormat(startTrack,"HH:mm:ss"));
        // 设置结束时间
        Date endTrack = new Date(vo.getLastGpsTime());
        holder.endTimeView.setText(DateUtil.convertDateFormat(endTrack,"HH:mm:ss"));
        // 设置地址
        holder.addressView.setText(getAddressText(vo));
        // 设置停留时长
        long during = vo.getParkingTime() / 1000;
        // Parking time is held in milliseconds and passed on as whole seconds, so 90500 ms becomes
        // 90 before formatting.
        holder.parkingTimeView.setText(DateUtil.formatDuring(during));

        // The key must use the same pattern as the keys in positionMap, or lookups miss and the
        // row falls back to standalone drawing.
        String date = formatDate(vo.getLastStopGpsTime());
        // 设置日期可见性
        setDateVisibility(holder,date,position);
        // 设置item背景
        setItemBackground(holder.contentLayout,date,position);
        // 显示隐藏线
        setLineVisibility(holder.lineTopView,holder.lineBottomView,date,position);
        // 显示隐藏分隔线
        setDividerVisibility(holder.dateDividerView,holder.bottomDividerView,date,position);

        return convertView;
    }

    public void setPositionMap(LinkedHashMap<String, List<Integer>> positionMap){

        this.positionMap = positionMap;
    }

    /**
     * For a day whose list is [4, 5, 6]: row 4 gets the top-rounded background, row 6 the
     * bottom-rounded one and row 5 plain white, so the three join into one card. A one-element
     * list keeps full rounding.
     */
    private void setItemBackground(LinearLayout contentLayout,String date,int position){

        if(positionMap == null || !StringUtils.isNotEmpty(date)){
            contentLayout.setBackgroundResource(R.drawable.bg_white_radius_8dp);
            return;
        }

        List<Integer> positionList = positionMap.get(date);

        if(ListUtil.isNotNullList(positionList)){

            if(positionList.size() == 1){
                // 只显示一个
                contentLayout.setBackgroundResource(R.drawable.bg_white_radius_8dp);
            }else if(position == positionList.get(0)){
                // 第一个
                contentLayout.setBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
            }else if(position == positionList.get(positionList.size()-1)){
                // 最后一个
                contentLayout.setBackgroundResource(R.drawable.bg_white_solid_bottom_radius_8dp);
            }else{
                // 中间的
                contentLayout.setBackgroundResource(R.color.white);
            }
        }else{
            contentLayout.setBackgroundResource(R.drawable.bg_white_radius_8dp);
        }
    }

    private void setDateVisibility(StopPointHolder holder,String date,int position){

        if(positionMap == null || !StringUtils.isNotEmpty(date)){
            holder.timeView.setVisibility(View.GONE);
            return;
        }
        List<Integer> positionList = positionMap.get(date);

        if(ListUtil.isNotNullList(positionList)){
            // Only the day's first row shows the day key as a heading, so each day is labelled
            // once.
            if(position == positionList.get(0)){
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(date);
            }else{
                holder.timeView.setVisibility(View.GONE);
            }
        }else{
            holder.timeView.setVisibility(View.GONE);
        }
    }

    /**
     * 分隔线可见性
     *
     * @param dateDivider 日期分割线
     * @param bottomDivider 底部分割线
     * @param date 日期
     * @param position 索引
     */
    private void setDividerVisibility(View dateDivider,View bottomDivider,String date,int position){
        // Unlike the other helpers this one has no early return, so the bottom divider below is
        // still decided when positionMap is null.
        List<Integer> positionList = positionMap == null ? null : positionMap.get(date);
        if(ListUtil.isNotNullList(positionList)){
            // The date divider sits under the last row of each day.
            if(position == positionList.get(positionList.size() - 1)){
                dateDivider.setVisibility(View.VISIBLE);
            }else{
                dateDivider.setVisibility(View.GONE);
            }
        }else{
            dateDivider.setVisibility(View.GONE);
        }

        // The bottom divider appears only under the final row of the whole list.
        if(position == stops.size() - 1){
            bottomDivider.setVisibility(View.VISIBLE);
        }else{
            bottomDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 时间线可见性
     * @param lineTop       时间线上段
     * @param lineBottom    时间线下段
     * @param date          日期
     * @param position      索引
     */
    private void setLineVisibility(View lineTop,View lineBottom,String date,int position){
        // Segments are hidden with INVISIBLE rather than GONE, which keeps their space in the
        // layout.
        if(positionMap == null || !StringUtils.isNotEmpty(date)){
            lineTop.setVisibility(View.INVISIBLE);
            lineBottom.setVisibility(View.INVISIBLE);
            return;
        }

        List<Integer> positionList = positionMap.get(date);
        if(ListUtil.isNotNullList(positionList)){
            // For a list [4, 5, 6], row 4 shows only the lower segment, row 6 only the upper one
            // and row 5 both, so the segments join into one line through the day. A lone row shows
            // neither.
            if(positionList.size() == 1){
                // 只显示一个
                lineTop.setVisibility(View.INVISIBLE);
                lineBottom.setVisibility(View.INVISIBLE);
            }else if(position == positionList.get(0)){
                // 第一个
                lineTop.setVisibility(View.INVISIBLE);
                lineBottom.setVisibility(View.VISIBLE);
            }else if(position == positionList.get(positionList.size()-1)){
                // 最后一个
                lineTop.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.INVISIBLE);
            }else{
                // 中间的
                lineTop.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.VISIBLE);
            }
        }else{
            lineTop.setVisibility(View.INVISIBLE);
            lineBottom.setVisibility(View.INVISIBLE);
        }
    }

    private String formatDate(long time){
        Date date = new Date(time);
        return DateUtil.convertDateFormat(date,"MM月dd日");
    }

    @Override
    public CarGpsSpecialVo getItem(int position) {
        return stops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Falls back to "--" whenever StringUtils.isNotEmpty rejects the address.
     */
    private String getAddressText(CarGpsSpecialVo vo){
        if(StringUtils.isNotEmpty(vo.getAddress())){
            return vo.getAddress();
        }else{
            return "--";
        }
    }


    private class StopPointHolder{
        TextView startTimeView;
        TextView endTimeView;
        TextView addressView;
        TextView parkingTimeView;
        TextView timeView;
        View lineTopView;
        View lineBottomView;
        LinearLayout contentLayout;
        View dateDividerView;
        View bottomDividerView;
    }
}
