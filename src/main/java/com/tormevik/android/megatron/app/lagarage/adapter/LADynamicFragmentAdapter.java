/*
 * Fills list rows from a list of TaskPointVo records, one row per record, using the BaseAdapter
 * view-recycling pattern. The first time a row is built, getView inflates it and stores an
 * ItemHolder of its child views in the view's tag; a recycled row reuses that holder. Each bind
 * writes the time, the status text and image through DynamicUtil, the driver name and the refuel
 * text. It also writes the exception flag, the exception reason and the remark, both with bold
 * dark-grey labels, then the picture grid, the voice list and the address. Every optional section
 * has its visibility set both ways, so recycled rows keep no earlier content. A tap on the address
 * area is passed, with the row position, to the listener registered through
 * setOnItemViewClickListener.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.TaskPointVo;
import com.tormevik.android.megatron.app.ladynamic.util.DynamicUtil;
import com.tormevik.android.megatron.app.ladynamic.util.GridViewShowUtil;
import com.tormevik.android.megatron.app.ladynamic.util.VoicePlayingListUtil;
import com.tormevik.android.megatron.app.ui.cityselect.MyGridView;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class LADynamicFragmentAdapter extends BaseAdapter {

    List<String> dataList;
    /**
     * Holds the holder of the row currently being bound; getView reassigns it on each call, so it
     * only means something during that call.
     */
    ItemHolder itemHolder;
    private LayoutInflater inflater;private Context context;
    /**
     * Holds the caller's list reference itself, so getCount and getView follow any changes the
     * caller makes to it once the list view redraws.
     */
    private List<TaskPointVo> taskPoints;
    private OnItemViewClickListener itemViewClickListener;

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.itemViewClickListener = onItemViewClickListener;
    }

    /**
     * Callback for taps on a row's address area, given the row position.
     */
    public interface OnItemViewClickListener {
        void onDynamicAddressClick(int position);
    }

    public LADynamicFragmentAdapter(Context context, List<TaskPointVo> taskPoints) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.taskPoints = taskPoints;
    }

    @Override
    public int getCount() {
        return taskPoints.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is on hand, so a new one is inflated against
        // the parent without being attached, and its children are cached in the tag.
        if(convertView == null){
            itemHolder = new ItemHolder();
            convertView = inflater.inflate(R.layout.adapter_dynamicfragment_item, parent,false);
            itemHolder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            itemHolder.driverNameView = (TextView) convertView.findViewById(R.id.tvDriverName);
            itemHolder.addressView = (TextView) convertView.findViewById(R.id.tvLocation);
            itemHolder.addressLayout = (LinearLayout) convertView.findViewById(R.id.lltLocation);
            itemHolder.iconView = (CircleImageView) convertView.findViewById(R.id.imvIcon);
            itemHolder.gridView = (MyGridView) convertView.findViewById(R.id.gridView);
            itemHolder.statusPointView = (ImageView) convertView.findViewById(R.id.imvStatusPoint);
            itemHolder.topView = (TextView) convertView.findViewById(R.id.tvTop);
            itemHolder.exceptionLayout = (LinearLayout) convertView.findViewById(R.id.lltException);
            itemHolder.refuelView = (TextView) convertView.findViewById(R.id.tvRefuel);
            itemHolder.errorReasonView = (TextView) convertView.findViewById(R.id.tvErrorReason);
            itemHolder.remarkView = (TextView) convertView.findViewById(R.id.tvRemark);
            itemHolder.voiceListView = (RecyclerView)convertView.findViewById(R.id.rcyVoiceList);
            convertView.setTag(itemHolder);
        }else{
            itemHolder = (ItemHolder)convertView.getTag();
        }

        TaskPointVo vo = taskPoints.get(position);
        // 设置时间
        itemHolder.timeView.setText(DateUtil.convertDateFormat(vo.getTime(),"MM/dd HH:mm"));
        // 设置司机处理状态
        DynamicUtil.setDynamicEventStatus(context,itemHolder.topView,vo.getAction());
        DynamicUtil.setDynamicEventImage(itemHolder.statusPointView,vo.getAction());
        // 设置司机名称
        itemHolder.driverNameView.setText(vo.getDriverName());

        // 加油信息
        if(StringUtils.isNotEmpty(vo.getVolume()) || StringUtils.isNotEmpty(vo.getMoney())){
            itemHolder.refuelView.setVisibility(View.VISIBLE);
            // Either amount alone is enough to show the refuel line. A volume of 20 with an empty
            // money value gives the volume label, 20 and a trailing space; money alone gives only
            // its label and value.
            String fuelStr = "";
            if(StringUtils.isNotEmpty(vo.getVolume())){
                fuelStr += "加油量：" + vo.getVolume()+" ";
            }
            if(StringUtils.isNotEmpty(vo.getMoney())){
                fuelStr += "加油金额：" + vo.getMoney();
            }
            itemHolder.refuelView.setText(fuelStr);
        }else{
            itemHolder.refuelView.setVisibility(View.GONE);
        }

        // 是否异常
        if(vo.getIsException() == 1){
            // Only the value 1 shows the exception marker; any other value hides it.
            itemHolder.exceptionLayout.setVisibility(View.VISIBLE);
        }else{
            itemHolder.exceptionLayout.setVisibility(View.GONE);
        }
        // 异常原因
        if(StringUtils.isNotEmpty(vo.getExceptionReason())){
            String content = "异常原因："+vo.getExceptionReason();
            SpannableString style = new SpannableString(content);
            // Characters 0 to 5 cover the four-character label 异常原因 plus the full-width colon, so
            // only the label is bold and dark grey while the reason text keeps the view's own
            // style.
            style.setSpan(new StyleSpan(Typeface.BOLD), 0,5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_darkgrey)),
                    0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            itemHolder.errorReasonView.setVisibility(View.VISIBLE);
            itemHolder.errorReasonView.setText(style);
        }else{
            itemHolder.errorReasonView.setVisibility(View.GONE);
        }
        // 设置异常描述
        if(!StringUtils.isEmpty(vo.getRemark())){
            String exceptionDesc = "异常描述：" + vo.getRemark();
            SpannableString style = new SpannableString(exceptionDesc);
            // Uses the same five-character span as the reason line, here covering the remark label
            // 异常描述 and its colon.
            style.setSpan(new StyleSpan(Typeface.BOLD), 0,5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_darkgrey)),
                    0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            itemHolder.remarkView.setVisibility(View.VISIBLE);
            itemHolder.remarkView.setText(style);
        }else{
            itemHolder.remarkView.setVisibility(View.GONE);
        }
        // 绘制图片列表
        if(vo.getDynamicPics() != null && vo.getDynamicPics().size() > 0){
            itemHolder.gridView.setVisibility(View.VISIBLE);
            // GridViewShowUtil draws the pictures into the grid, with 3 passed as its last
            // argument.
            GridViewShowUtil.drawPictureList(context,itemHolder.gridView,vo.getDynamicPics(),3);
        }else{
            itemHolder.gridView.setVisibility(View.GONE);
        }
        // 设置语音文件列表
        if(vo.getVoiceList() != null && vo.getVoiceList().size() > 0){
            itemHolder.voiceListView.setVisibility(View.VISIBLE);
            // VoicePlayingListUtil fills the row's RecyclerView from the voice list; it runs only
            // when the list is non-null and non-empty.
            VoicePlayingListUtil.addVoiceList(context, itemHolder.voiceListView, vo.getVoiceList());
        }else{
            itemHolder.voiceListView.setVisibility(View.GONE);
        }
        // 设置地址
        if(!StringUtils.isEmpty(vo.getAddress())){
            itemHolder.addressLayout.setVisibility(View.VISIBLE);
            itemHolder.addressView.setText(vo.getAddress());
        }else{
            itemHolder.addressLayout.setVisibility(View.GONE);
        }
        // Attached even when the address area is hidden; it captures the final position parameter,
        // so each rebind replaces it with a listener for the new position.
        itemHolder.addressLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/LADynamicFragmentAdapter$1", "onClick",new Object[]{v});
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                if (itemViewClickListener != null) {
                    itemViewClickListener.onDynamicAddressClick(position);
                }
            }
        });
        return convertView;
    }

    @Override
    public TaskPointVo getItem(int position) {
        return taskPoints.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever items are inserted or removed.
        return position;
    }


    private class ItemHolder{
        TextView timeView;
        TextView driverNameView;
        TextView topView;
        CircleImageView iconView;
        MyGridView gridView;
        ImageView statusPointView;
        LinearLayout addressLayout;
        TextView addressView;
        private LinearLayout exceptionLayout;
        private TextView refuelView;
        private TextView errorReasonView;
        private TextView remarkView;
        private RecyclerView voiceListView;
    }
}
