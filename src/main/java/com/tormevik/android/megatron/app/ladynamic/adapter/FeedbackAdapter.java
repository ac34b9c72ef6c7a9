/*
 * Fills item_feedback rows from FeedbackVo comments with the time, avatar, name, plate and text,
 * and adds a reply prefix for replies. fillViewContent builds one debounced listener per row and
 * shares it among the clickable views. That listener passes the clicked view and the row position
 * to the caller's OnItemViewClickListener. The showReply flag and the person id read at
 * construction decide whether the reply control and the row click are enabled.
 */
package com.tormevik.android.megatron.app.ladynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.ladynamic.FeedbackVo;
import com.tormevik.android.megatron.app.ladynamic.util.ParseEventAction;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

public class FeedbackAdapter extends EasyAdapter<FeedbackVo,FeedbackAdapter.FeedbackViewHolder> {

    /**
     * Stays null until set; while null, clicks do nothing after debouncing.
     */
    private OnItemViewClickListener onItemViewClickListener;

    // 是否需要展示回复逻辑
    private boolean showReply;

    /**
     * Read once when the adapter is constructed, so later changes to the stored id are not seen
     * here; rows whose author matches it get no reply control.
     */
    private String personId = PreferUtils.getPersonId();

    public FeedbackAdapter(Context context) {
        super(context, R.layout.item_feedback);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }

    @Override
    public void fillViewContent(FeedbackVo t, final FeedbackViewHolder holder, final int position) {
        holder.time.setText(DateUtil.convertDateFormat(t.getAddtime(),"MM月dd日 HH:mm"));
        // The logo URL goes through the OSS resize helper before the image loader fetches it.
        String url = OSSImageUrlUtil.getResizeUrl(t.getDriverLogo());
        ImageLoader.getInstance().displayImage(url, holder.driverIcon, OptionsUtils.getDefaultPersonOptions());
        holder.driverName.setText(t.getPersonName());
        holder.driverName.requestLayout();
        // An empty plate shows nothing; a plate X123 shows as 【X123】.
        holder.carNumber.setText(TextUtils.isEmpty(t.getPlateNumber()) ? "" : "【" + t.getPlateNumber() + "】");

        // Cleared first because the rest is added with append; otherwise a recycled row would keep
        // the previous comment's text in front of the new one.
        holder.content.setText("");
        //有父id说明是回复，需要加上‘回复’字样和被回复人名字
        if (StringUtils.isNotEmpty(t.getParentPersonId())){
            // For a reply to A with text hi, this yields a grey 回复, a blue " A: " and then the
            // plain text: 回复 A: hi.
            CharSequence builder = ParseEventAction.getSpanByColor("回复", Color.parseColor("#666666"));
            holder.content.setText(builder);
            builder = ParseEventAction.getSpanByColor(" "+t.getParentPersonName()+": ",Color.parseColor("#495b8d"));
            holder.content.append(builder);
        }
        holder.content.append(t.getContent());


        // Created on each fill so it captures this row's position; every clickable view reports
        // that index, and the view argument tells which one was hit.
        View.OnClickListener listener = new View.OnClickListener(){
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The descriptor names this anonymous class's onClick for the proxy; when
                // onClickProxy returns true, the click stops before the item listener.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/adapter/FeedbackAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        };

        holder.driverIcon.setOnClickListener(listener);
        holder.driverName.setOnClickListener(listener);
        // Both branches set the listeners explicitly because holders are reused: a row that once
        // allowed replies must drop them when it now holds the user's own comment.
        if(showReply && !personId.equals(t.getPersonId())){
            //不是我的时候才允许评论
            holder.feedback.setVisibility(View.VISIBLE);
            holder.feedback.setOnClickListener(listener);
            holder.feedbackItemLayout.setOnClickListener(listener);
        }else{
            holder.feedback.setVisibility(View.GONE);
            holder.feedback.setOnClickListener(null);
            holder.feedbackItemLayout.setOnClickListener(null);
        }
    }

    @Override
    public FeedbackViewHolder newViewHolder(View view) {
        return new FeedbackViewHolder(view);
    }



    class FeedbackViewHolder {
        public View itemView;
        public RoundImageView driverIcon;
        public TextView driverName;
        public TextView carNumber;
        public TextView time;
        public TextView feedback;
        public TextView content;
        public LinearLayout feedbackItemLayout;

        public FeedbackViewHolder(View itemView) {
            this.itemView = itemView;
            driverIcon = itemView.findViewById(R.id.imvDriverIcon);
            driverName = itemView.findViewById(R.id.tvDriverName);
            carNumber = itemView.findViewById(R.id.tvCarNumber);
            time = itemView.findViewById(R.id.tvTime);
            feedback = itemView.findViewById(R.id.tvFeedback);
            content = itemView.findViewById(R.id.tvContent);
            feedbackItemLayout = itemView.findViewById(R.id.lltFeedBackItem);
        }
    }

    public interface OnItemViewClickListener{
        void onItemViewClick(View view,int position);
    }

}
