/*
 * Lists posts in a RecyclerView through CustomAdapter. The post name is always shown as it is.
 * jobState controls the status button's visibility and the name colour. Tapping a row forwards the
 * row view and its position to onItemViewClickListener, unless the repeat-click proxy drops the
 * tap.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.PostItemVO;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

public class PostSettingAdapter extends CustomAdapter<PostItemVO, PostSettingAdapter.InnerViewHolder> {

    public PostSettingAdapter(Context context) {
        super(context, R.layout.adapter_post_setting);
    }

    @Override
    public InnerViewHolder createViewHolder(View layoutView) {
        return new InnerViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull InnerViewHolder holder, int position) {
        // Takes the position from the holder; the click listener below captures this value.
        final int finalPosition = holder.getAdapterPosition();
        PostItemVO postItemVO = dataList.get(finalPosition);

        // 获取职位状态
        Integer jobState = postItemVO.getJobState();

        // 显示职位名称
        holder.postNameView.setText(postItemVO.getName());

        // 职位状态
        if(jobState != null){
            // The status button is hidden for jobState 0
            // and shown for any other value.
            int stvisibility = View.VISIBLE;
            if(jobState == 0){
                stvisibility = View.GONE;
            }else{
                stvisibility = View.VISIBLE;
            }
            holder.statusButton.setVisibility(stvisibility);

            // Only jobState 1 uses font_color_black; every other non-null value, 0 included, uses
            // text_black_color.
            int pNameColor = 0;
            if(1 == jobState){
                pNameColor = ContextCompat.getColor(context, R.color.font_color_black);
            }else{
                pNameColor = ContextCompat.getColor(context, R.color.text_black_color);
            }
            holder.postNameView.setTextColor(pNameColor);
        }else{
            // A null jobState hides the button but leaves the text colour as it was last bound on
            // this recycled holder.
            holder.statusButton.setVisibility(View.GONE);
        }

        // Each bind installs a fresh listener on the row. Its proxy is created on the first click,
        // and a true result from onClickProxy treats the click as a repeat and drops it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if(clickMethodProxy == null){
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if(clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/PostSettingAdapter$1",
                        "onClick", new Object[]{v}))){
                    return;
                }
                if(onItemViewClickListener != null){
                    // Reports holder.itemView, the same view the listener is attached to, with the
                    // position captured at bind time.
                    onItemViewClickListener.onItemViewClick(holder.itemView, finalPosition);
                }
            }
        });

    }

    /**
     * Looks up the row's views once per inflated layout.
     */
    public class InnerViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout rootLayout;
        private TextView postNameView;
        private QMUIRoundButton statusButton;

        public InnerViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cltRoot);
            postNameView = itemView.findViewById(R.id.tvPost);
            statusButton = itemView.findViewById(R.id.rbtStatus);
        }
    }
}
