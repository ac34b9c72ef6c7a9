/*
 * Shows the members of a post in a RecyclerView through CustomAdapter: name, phone and an avatar
 * loaded with Universal Image Loader using the default person angle options. Only the delete text
 * reacts to clicks. It forwards itself and the row position to onItemViewClickListener unless the
 * repeat-click proxy flags the tap.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.PostMemberItemVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

public class PostMemberListAdapter extends CustomAdapter<PostMemberItemVO, PostMemberListAdapter.InnerViewHolder> {

    public PostMemberListAdapter(Context context) {
        super(context, R.layout.adapter_post_member_list);
    }

    @Override
    public InnerViewHolder createViewHolder(View layoutView) {
        return new InnerViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull InnerViewHolder holder, int position) {
        // Uses the position parameter directly, and the delete listener captures that bind-time
        // value as it is.
        PostMemberItemVO memberItemVO = dataList.get(position);

        // Name and phone go to setText unchanged, so a null value shows as empty text.
        holder.nameView.setText(memberItemVO.getName());
        holder.telView.setText(memberItemVO.getPhone());
        ImageLoader.getInstance().displayImage(memberItemVO.getHdpic(), holder.avatarView, OptionsUtils.getDefaultPersonAngleOptions());

        // A new listener is built on each bind and replaces the previous one on the recycled
        // delView. Its proxy is created on the first click, and a true result from onClickProxy
        // drops the tap.
        holder.delView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if(clickMethodProxy == null){
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if(clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/PostMemberListAdapter$1",
                        "onClick", new Object[]{v}))){
                    return;
                }
                if(onItemViewClickListener != null){
                    // Reports delView so the receiver can recognise the delete action from the
                    // view it gets.
                    onItemViewClickListener.onItemViewClick(holder.delView, position);
                }
            }
        });
    }

    /**
     * Looks up the row's views once per inflated layout so binding only sets values.
     */
    public class InnerViewHolder extends RecyclerView.ViewHolder {

        private TextView delView;
        private TextView nameView;
        private TextView telView;
        private CircleImageView avatarView;

        public InnerViewHolder(@NonNull View itemView) {
            super(itemView);
            delView = itemView.findViewById(R.id.tvDel);
            nameView = itemView.findViewById(R.id.tvName);
            telView = itemView.findViewById(R.id.tvTel);
            avatarView = itemView.findViewById(R.id.imvAvator);
        }
    }
}
