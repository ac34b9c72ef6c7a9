/*
 * Shows the enterprise suggestions offered while searching, each with a logo, a name, a fan count
 * and a short description. By default, adapter position 0 maps to no data item, so each row reads
 * dataList at its adapter position minus one. setIsOffset(false) turns this shift off. The shifted
 * index is both read from the list and reported to the item click listener after the click passes
 * ClickMethodProxy.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.FollowEntVo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.ixrafen.debounce.lib.MethodHookParam;

/***
 * 自动查询提示企业列表
 */
public class AutoSearchEntAdapter extends CustomAdapter<FollowEntVo,AutoSearchEntAdapter.PopupEntViewHolder>{

    /**
     * True by default, which shifts every row's data index down by one.
     */
    private boolean offsetEnabled = true;

    public AutoSearchEntAdapter(Context context) {
        super(context, R.layout.adapter_find_search_popup_ent);
    }

    /**
     * With the offset, adapter position 3 reads data index 2. This adapter must then never bind
     * position 0, since index -1 would make dataList.get throw.
     */
    private int getOffsetPosition(PopupEntViewHolder holder){
        int offsetPosition;
        if (offsetEnabled){
            offsetPosition = holder.getAdapterPosition() - 1;
        }else{
            offsetPosition = holder.getAdapterPosition();
        }
        return offsetPosition;
    }

    public void setIsOffset(boolean isOffset){
        this.offsetEnabled = isOffset;
    }

    @Override
    public PopupEntViewHolder createViewHolder(View convertView) {
        return new PopupEntViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull PopupEntViewHolder holder, int position) {
        final int pos = getOffsetPosition(holder);
        FollowEntVo info = dataList.get(pos);

        Glide.with(context)
                .load(info.getLogo())
                .error(R.drawable.icon_default_primary_ent)
                .into(holder.logoView);

        holder.nameView.setText(info.getName());
        // The %s format prints the fan count through its string form, so any type works.
        holder.fansView.setText(String.format("粉丝：%s", info.getFans()));

        // Shows the brief introduction if there is one, otherwise the business scope, and hides
        // the line when both are empty.
        if (StringUtils.isNotEmpty(info.getBriefIntro())) {
            holder.briefView.setVisibility(View.VISIBLE);
            holder.briefView.setText(info.getBriefIntro());
        } else if (StringUtils.isNotEmpty(info.getBusinessScope())) {
            holder.briefView.setVisibility(View.VISIBLE);
            holder.briefView.setText(info.getBusinessScope());
        } else {
            holder.briefView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                if(clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When the proxy returns true the click ends here. Otherwise the shifted data
                // index is passed on, not the raw adapter position.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/adapter/AutoSearchEntAdapter$1", "onClick", new Object[]{v}))) {
                    return;
                }

                if (onItemViewClickListener!=null){
                    onItemViewClickListener.onItemViewClick(v,pos);
                }
            }
        });
    }


    /**
     * Caches the suggestion row's logo, name, fan count and description views.
     */
    class PopupEntViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView logoView;
        private TextView        nameView;
        private TextView        fansView;
        private TextView        briefView;

        public PopupEntViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.imvPopupEntLogo);
            nameView = itemView.findViewById(R.id.tvPopupEntName);
            fansView = itemView.findViewById(R.id.tvPopupFans);
            briefView = itemView.findViewById(R.id.tvContent);
        }
    }

}
