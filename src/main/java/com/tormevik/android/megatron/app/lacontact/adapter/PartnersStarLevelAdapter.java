/*
 * Shows star-level dictionary entries (DictInfo) as selectable chips in a RecyclerView built on
 * CustomAdapter, highlighting the entry whose GUID matches selectDictInfo. Taps are only reported
 * through OnItemClickListener. The caller moves the highlight by calling setSelectDictInfo and
 * refreshing the list.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;

/**
 * 合作企业星级适配器
 *
 */
public class PartnersStarLevelAdapter extends CustomAdapter<DictInfo,
        PartnersStarLevelAdapter.PartnersStarLevelViewHolder> {

    /**
     * The entry drawn as selected. It must be set to a non-null value before the list binds,
     * because every bind reads its GUID.
     */
    private DictInfo selectDictInfo;
    private OnItemClickListener onItemClickListener;

    public PartnersStarLevelAdapter(Context context) {
        super(context, R.layout.adapter_partners_star_level);
    }


    public DictInfo getSelectDictInfo() {
        return selectDictInfo;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectDictInfo(DictInfo selectDictInfo) {
        this.selectDictInfo = selectDictInfo;
    }

    @Override
    public PartnersStarLevelViewHolder createViewHolder(View convertView) {
        return new PartnersStarLevelViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull PartnersStarLevelViewHolder holder, int position) {
        final DictInfo item = dataList.get(holder.getAdapterPosition());
        holder.nameText.setText(item.getName());
        // Matching is by GUID, not by object identity, so a different DictInfo instance with the
        // same GUID is still highlighted. Each branch sets both background and text colour so a
        // recycled holder does not keep the other state.
        if (item.getGUID().equals(selectDictInfo.getGUID())){
            holder.container.setBackgroundResource(R.drawable.btn_bg_primary_frame);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.container.setBackgroundResource(R.drawable.btn_bg_grey_d6d6d6_frame);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }

        // Attached again on every bind so a click reports this row's item.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    /**
     * 自定义ViewHolder
     */
    class PartnersStarLevelViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout container;
        private TextView nameText;

        public PartnersStarLevelViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rltStarLevelItem);
            nameText = itemView.findViewById(R.id.tevStarLevelItem);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(DictInfo item);
    }
}
