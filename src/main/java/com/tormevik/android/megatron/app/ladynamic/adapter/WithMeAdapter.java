/*
 * Fills item_withme rows from FeedbackVo entries with the time, avatar, name, plate and comment
 * text. The avatar and name share one debounced listener, which passes the view and row position
 * to the caller's OnItemViewClickListener. Unlike FeedbackAdapter, it shows no reply prefix, loads
 * the logo URL without resizing and has no reply control.
 */
package com.tormevik.android.megatron.app.ladynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.ladynamic.FeedbackVo;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

public class WithMeAdapter extends EasyAdapter<FeedbackVo,WithMeAdapter.WithMeViewHolder> {

/**
 * Stays null until setOnItemViewClickListener is called; while null, clicks do nothing after
 * debouncing.
 */
private OnItemViewClickListener onItemViewClickListener;

    public WithMeAdapter(Context context) {
        super(context, R.layout.item_withme);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    @Override
    public void fillViewContent(FeedbackVo t, final WithMeViewHolder holder, final int position) {
        // DateUtil formats addtime with a month, day, hour and minute pattern that uses Chinese
        // month and day markers.
        holder.time.setText(DateUtil.convertDateFormat(t.getAddtime(),"MM月dd日 HH:mm"));
        ImageLoader.getInstance().displayImage(t.getDriverLogo(),holder.driverIcon,
                OptionsUtils.getDefaultPersonOptions());
        holder.driverName.setText(t.getPersonName());
        holder.driverName.requestLayout();
        // An empty plate leaves the field blank; otherwise the plate is wrapped in 【 】.
        holder.carNumber.setText(TextUtils.isEmpty(t.getPlateNumber()) ? "" : "【" + t.getPlateNumber() + "】");

        // setText replaces any earlier text, so a recycled row needs no clearing here.
        holder.content.setText(t.getContent());
        // Created on each fill so it captures this row's position; one instance serves both
        // clickable views.
        View.OnClickListener listener = new View.OnClickListener(){
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Identifies this anonymous class's onClick to the proxy; when onClickProxy
                // returns true, the click is dropped.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/adapter/WithMeAdapter$1",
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
    }

    @Override
    public WithMeViewHolder newViewHolder(View view) {
        return new WithMeViewHolder(view);
    }



    /**
     * Finds each child view once when the item is inflated, so later fills reuse the references.
     */
    class WithMeViewHolder {
        public View itemView;
        public RoundImageView driverIcon;
        public TextView driverName;
        public TextView carNumber;
        public TextView time;
        public TextView content;

        public WithMeViewHolder(View itemView) {
            this.itemView = itemView;
            driverIcon = itemView.findViewById(R.id.imvDriverIcon);
            driverName = itemView.findViewById(R.id.tvDriverName);
            carNumber = itemView.findViewById(R.id.tvCarNumber);
            time = itemView.findViewById(R.id.tvTime);
            content = itemView.findViewById(R.id.tvContent);
        }
    }

    public interface OnItemViewClickListener{
        void onItemViewClick(View view, int position);
    }

}
