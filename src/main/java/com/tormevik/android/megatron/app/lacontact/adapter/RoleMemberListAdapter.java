/*
 * Binds each PostMemberItemVO in the inherited dataList to one adapter_post_member_list row,
 * showing name, phone and an avatar loaded through the shared ImageLoader instance.
 * createViewHolder wraps each inflated row in InnerViewHolder, which finds its four child views
 * once, and onBindViewHolder then fills them for a position. A member whose role type is 1 gets no
 * delete label; any other type shows it. A tap on the label passes through a per-listener
 * ClickMethodProxy and, unless swallowed, is reported with the bound position to the registered
 * item-view listener.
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

/**
 * 职位人员列表
 *
 */
public class RoleMemberListAdapter extends CustomAdapter<PostMemberItemVO, RoleMemberListAdapter.InnerViewHolder> {

    public RoleMemberListAdapter(Context context) {
        super(context, R.layout.adapter_post_member_list);
    }

    @Override
    public InnerViewHolder createViewHolder(View view) {
        return new InnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final InnerViewHolder holder, final int position) {
        // The position argument indexes dataList directly, and the click listener below captures
        // this same value for its callback.
        PostMemberItemVO data = dataList.get(position);

        holder.nameText.setText(data.getName());
        holder.phoneText.setText(data.getPhone());
        ImageLoader.getInstance().displayImage(data.getHdpic(), holder.avatarView, OptionsUtils.getDefaultPersonAngleOptions());

        // Visibility is set in both branches because holders are recycled: a holder last bound to
        // a role-type-1 member would otherwise keep the label hidden for the next member.
        Integer type = data.getRoleType();
        if (1 == type.intValue()) {
            holder.deleteText.setVisibility(View.GONE);
        } else {
            holder.deleteText.setVisibility(View.VISIBLE);
        }

        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener instance creates its own proxy on the first tap and keeps it for
                // later taps on this label.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // repeated clicks are swallowed by the proxy
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/RoleMemberListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // With no registered listener the tap is ignored; the callback receives the delete
                // label itself, not the whole row.
                if(onItemViewClickListener != null){

                    onItemViewClickListener.onItemViewClick(holder.deleteText, position);
                }
            }
        });
    }

    public class InnerViewHolder extends RecyclerView.ViewHolder {

        private TextView deleteText;
        private TextView nameText;
        private TextView phoneText;
        private CircleImageView avatarView;


        /**
         * Child views are looked up once per inflated row, so binding a recycled row repeats no
         * findViewById calls.
         */
        public InnerViewHolder(@NonNull View itemView) {
            super(itemView);

            deleteText = itemView.findViewById(R.id.tvDel);
            nameText = itemView.findViewById(R.id.tvName);
            phoneText = itemView.findViewById(R.id.tvTel);
            avatarView = itemView.findViewById(R.id.imvAvator);
        }
    }
}
