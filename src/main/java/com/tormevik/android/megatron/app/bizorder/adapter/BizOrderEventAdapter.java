/*
 * Fills one timeline row per order event, either a refuel or an exception. onBindViewHolder reads
 * the event at the holder's adapter position with no offset. It then shows or hides each optional
 * part (refuel line, exception block, reason, remark, pictures, voice clips, address) based on
 * whether its data is present. Every part is set in both branches because holders are reused.
 * DynamicUtil supplies the event name text and the status dot image from the event action.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderDynamicVO;
import com.tormevik.android.megatron.app.ladynamic.util.DynamicUtil;
import com.tormevik.android.megatron.app.ladynamic.util.GridViewShowUtil;
import com.tormevik.android.megatron.app.ladynamic.util.VoicePlayingListUtil;
import com.tormevik.android.megatron.app.ui.cityselect.MyGridView;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 订单事件(加油 + 异常事件)
 */
public class BizOrderEventAdapter extends RecyclerView.Adapter<BizOrderEventAdapter.EventViewHolder> {

    private Context context;
    private List<BizOrderDynamicVO> events;
    private LayoutInflater inflater;

    public BizOrderEventAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list by reference without notifying, so the caller must trigger a refresh.
     */
    public void setDataList(List<BizOrderDynamicVO> events){
        this.events = events;
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return events == null ? 0 : events.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the event object's hashCode widened to long. It matters only if the owner
        // turns on stable ids.
        BizOrderDynamicVO dynamic = events.get(position);
        return dynamic.hashCode();
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_biz_order_event, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int viewPosition) {
        // No header offset here: adapter position 0 reads events.get(0).
        int position = holder.getAdapterPosition();
        BizOrderDynamicVO event = events.get(position);
        Date atime = DateUtil.strToDate(event.getEventTime());
        // When the time cannot be parsed the text is cleared, so a recycled row never keeps the
        // previous event's time.
        if (atime != null){
            String strTime = DateUtil.convertDateFormat(atime,"MM/dd HH:mm");
            holder.timeView.setText(strTime);
        }else {
            holder.timeView.setText("");
        }
        DynamicUtil.setDynamicEventStatus(context, holder.topView, event.getEventAction());
        DynamicUtil.setDynamicEventImage(holder.statusPointImage, event.getEventAction());
        holder.driverNameView.setText(event.getDriverName());
        // The line appears when either value is present. Volume "40" with money "300" gives
        // "加油量：40 加油金额：300", and money alone gives just "加油金额：300".
        if (StringUtils.isNotEmpty(event.getVolume()) || StringUtils.isNotEmpty(event.getMoney())){
            holder.refuelView.setVisibility(View.VISIBLE);
            String refuelText = "";
            if(StringUtils.isNotEmpty(event.getVolume())){
                refuelText += "加油量：" + event.getVolume() + " ";
            }
            if(StringUtils.isNotEmpty(event.getMoney())){
                refuelText += "加油金额：" + event.getMoney();
            }
            holder.refuelView.setText(refuelText);
        }else {
            holder.refuelView.setVisibility(View.GONE);
        }
        // Only the value 1 shows the exception block; any other value hides it.
        if(event.getIsException() == 1){
            holder.exceptionLayout.setVisibility(View.VISIBLE);
        }else {
            holder.exceptionLayout.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(event.getExceptionReason())){
            SpannableString spanStr = new SpannableString("异常原因：" + event.getExceptionReason());
            // Indexes 0 to 5 cover the five-character label, four characters plus the full-width
            // colon, so only the label is bold and grey while the reason keeps the default style.
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_darkgrey));
            spanStr.setSpan(foregroundColorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.errorReasonView.setVisibility(View.VISIBLE);
            holder.errorReasonView.setText(spanStr);
        }else {
            holder.errorReasonView.setVisibility(View.GONE);
        }
        // The remark uses the same five-character label styling as the reason, independent of the
        // exception flag.
        if(!StringUtils.isEmpty(event.getRemark())){
            SpannableString spanStr = new SpannableString("异常描述：" + event.getRemark());
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_darkgrey));
            spanStr.setSpan(foregroundColorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.remarkView.setVisibility(View.VISIBLE);
            holder.remarkView.setText(spanStr);
        }else {
            holder.remarkView.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(event.getPics())){
            // The picture string is split on commas, so "a,b" becomes two entries. Arrays.asList
            // gives a fixed-size list backed by the split array.
            List<String> pictureList = Arrays.asList(event.getPics().split(","));
            holder.pictureGridView.setVisibility(View.VISIBLE);
            // GridViewShowUtil draws the list into the grid, with 3 as its last argument.
            GridViewShowUtil.drawPictureList(context,holder.pictureGridView,pictureList,3);
        }else{
            holder.pictureGridView.setVisibility(View.GONE);
        }
        // Both a null list and an empty list hide the voice area.
        if(event.getVoiceList() != null && event.getVoiceList().size()>0){
            holder.voiceListView.setVisibility(View.VISIBLE);
            VoicePlayingListUtil.addVoiceList(context, holder.voiceListView, event.getVoiceList());
        }else {
            holder.voiceListView.setVisibility(View.GONE);
        }
        if(!StringUtils.isEmpty(event.getAddress())){
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.locationView.setText(event.getAddress());
        }else {
            holder.locationLayout.setVisibility(View.GONE);
        }
    }

    class EventViewHolder extends RecyclerView.ViewHolder{

        private ImageView statusPointImage;
        private TextView timeView;
        private TextView driverNameView;
        private TextView topView;  //事件名称
        private LinearLayout exceptionLayout;
        private TextView refuelView;
        private TextView errorReasonView;
        private TextView remarkView;
        private RecyclerView voiceListView;
        private MyGridView pictureGridView;
        private TextView locationView;
        private LinearLayout locationLayout;

        /**
         * Caches the child views once; the layout must hold each id with a matching type for the
         * casts to succeed.
         */
        EventViewHolder(View itemView) {
            super(itemView);
            statusPointImage = (ImageView) itemView.findViewById(R.id.imvStatusPoint);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
            driverNameView = (TextView) itemView.findViewById(R.id.tvDriverName);
            topView = (TextView) itemView.findViewById(R.id.tvTop);
            exceptionLayout = (LinearLayout) itemView.findViewById(R.id.lltException);
            refuelView = (TextView) itemView.findViewById(R.id.tvRefuel);
            errorReasonView = (TextView) itemView.findViewById(R.id.tvErrorReason);
            remarkView = (TextView) itemView.findViewById(R.id.tvRemark);
            voiceListView = (RecyclerView) itemView.findViewById(R.id.rcyVoiceList);
            pictureGridView = (MyGridView) itemView.findViewById(R.id.gridView);
            locationView = (TextView) itemView.findViewById(R.id.tvLocation);
            locationLayout = (LinearLayout) itemView.findViewById(R.id.lltLocation);
        }
    }
}
