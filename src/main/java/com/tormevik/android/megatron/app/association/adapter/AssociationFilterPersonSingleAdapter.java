/*
 * Binds AssociationFilingPersonVO records to single-choice person rows that show avatar, name,
 * phone and joined enterprises. The data index is always one less than the list row, so list row 1
 * shows data item 0. No selection state is kept or drawn. A tap only reports the data index to the
 * base class's onItemViewClickListener, once ClickMethodProxy lets it through, and the caller
 * decides what a choice means.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonJoinListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 单选人员Adapter
 */
public class AssociationFilterPersonSingleAdapter extends CustomAdapter<AssociationFilingPersonVO, AssociationFilterPersonSingleAdapter.MyViewHolder> {

    /**
     * 构造方法
     *
     * @param context Context对象
     */
    public AssociationFilterPersonSingleAdapter(Context context) {
        super(context, R.layout.adapter_association_filter_person_single);
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A fixed shift of one: list row 5 reads data item 4, and row 0 would give -1, which is no
        // data index. The position argument is not used.
        int adjustedPosition = holder.getBindingAdapterPosition() - 1;
        // The avatar URL passes through OSSImageUrlUtil.getResizeUrl, and the default person
        // drawable shows both while loading and when the load fails.
        AssociationFilingPersonVO filingPersonInfo = getDataByPosition(adjustedPosition);
        //头像
        Glide.with(context)
                .load(OSSImageUrlUtil.getResizeUrl(filingPersonInfo.getIcon()))
                .error(R.drawable.icon_default_primary_person)
                .placeholder(R.drawable.icon_default_primary_person)
                .into(holder.logoImage);

        // Every branch sets visibility because recycled holders keep the previous row's state. An
        // empty name collapses the view, and requestLayout makes it measure again for new text.
        if (StringUtils.isNotEmpty(filingPersonInfo.getName())) {
            holder.nameText.setText(filingPersonInfo.getName());
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.requestLayout();
        } else {
            holder.nameText.setVisibility(View.GONE);
        }

        holder.phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(filingPersonInfo.getPhone()));
        bindJoinEnts(holder, filingPersonInfo.getJoinList());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // When the proxy returns true, the tap stops here and no listener is called.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationFilterPersonSingleAdapter$1", "onClick", new Object[]{v}))) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    // Reports the shifted data index captured at bind time, not the list row.
                    onItemViewClickListener.onItemViewClick(v, adjustedPosition);
                }
            }
        });
    }

    /**
     * Shows the first joined enterprise's name, and adds a count label only for two or more. A
     * list of 4 shows the first name and "4家企业", while a list of 1 shows the name alone. A null or
     * empty list shows "暂无入职企业" in font_color_FF6D3B and hides the count. Each branch sets colour
     * and visibility so that recycled rows don't keep old values.
     */
    private void bindJoinEnts(MyViewHolder holder, List<AssociationPersonJoinListVO> joinList) {
        if(joinList != null && joinList.size() > 0){
            holder.entNameText.setText(joinList.get(0).getName());
            holder.entNameText.setTextColor(context.getResources().getColor(R.color.font_color_grey));

            if(joinList.size() > 1){
                holder.entNumText.setVisibility(View.VISIBLE);
                holder.entNumText.setText(String.format("%s家企业",joinList.size()));
            }else{
                holder.entNumText.setVisibility(View.GONE);
            }
        }else{
            holder.entNameText.setText("暂无入职企业");
            holder.entNameText.setTextColor(context.getResources().getColor(R.color.font_color_FF6D3B));
            holder.entNumText.setVisibility(View.GONE);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * item布局
         */
        private LinearLayout itemLayout;

        /**
         * 头像
         */
        private CircleImageView logoImage;

        /**
         * 姓名
         */
        private TextView nameText;

        /**
         * 电话
         */
        private TextView phoneText;

        /**
         * 入职企业
         */
        private TextView entNameText;

        /**
         * 入职企业数量
         */
        private TextView entNumText;

        MyViewHolder(View itemView) {
            super(itemView);

            itemLayout = findViewById(R.id.lltItemView);
            logoImage = findViewById(R.id.imvLogo);
            nameText = findViewById(R.id.tvName);
            phoneText = findViewById(R.id.tvPhone);
            entNameText = findViewById(R.id.tvEntName);
            entNumText = findViewById(R.id.tvEntNum);
        }

        /**
         * A generic lookup inside this row's view, so the constructor's assignments need no casts.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
