/*
 * Binds AssociationFilingPersonVO records to RecyclerView rows that show avatar, name, phone,
 * joined enterprises and a selection mark, on top of the shared CustomAdapter base. Selection is
 * not stored here. The caller passes in a map keyed by personId through setSelectCarMap, and each
 * bind looks the row's person up in it. After setOffset(true), list rows are shifted one place
 * against the data, so list row 1 shows data item 0. A tap is passed to the base class's
 * onItemViewClickListener with the data index, unless the ClickMethodProxy check stops it.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选人员Adapter
 */
public class AssociationFilterPersonAdapter extends CustomAdapter<AssociationFilingPersonVO, AssociationFilterPersonAdapter.MyViewHolder> {

    /**
     * 选中的用户信息
     */
    private Map<String, AssociationFilingPersonVO> selectCarMap = new HashMap<>();

    private boolean offset;// 是否偏移（为true时数据位置为列表位置减1）

    /**
     * 构造方法
     *
     * @param context Context对象
     */
    public AssociationFilterPersonAdapter(Context context) {
        super(context, R.layout.adapter_association_filter_person);
    }

    public void setOffset(boolean offset) {
        this.offset = offset;
    }

    /**
     * Keeps a reference to the caller's map, so changes the caller makes later show at the next
     * bind. Null makes every row show as unselected.
     */
    public void setSelectCarMap(Map<String, AssociationFilingPersonVO> selectCarMap) {
        this.selectCarMap = selectCarMap;
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    /**
     * Turns the holder's binding-adapter position into a data index. With offset on, list row 4
     * maps to data item 3, and row 0 would give -1, which is no data index.
     */
    private int getAdjustedPosition(MyViewHolder holder) {
        return offset ? holder.getBindingAdapterPosition() - 1 : holder.getBindingAdapterPosition();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The position argument is not used. This index is read once here and is also captured by
        // the click listener below.
        int adjustedPosition = getAdjustedPosition(holder);
        AssociationFilingPersonVO filingPersonInfo = getDataByPosition(adjustedPosition);
        //头像
        Glide.with(context)
                .load(OSSImageUrlUtil.getResizeUrl(filingPersonInfo.getIcon()))
                .error(R.drawable.icon_default_primary_person)
                .placeholder(R.drawable.icon_default_primary_person)
                .into(holder.logoImage);

        // Every branch sets visibility because recycled holders keep the previous row's state. An
        // empty name collapses the view with GONE.
        if (StringUtils.isNotEmpty(filingPersonInfo.getName())) {
            holder.nameText.setText(filingPersonInfo.getName());
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.requestLayout();
        } else {
            holder.nameText.setVisibility(View.GONE);
        }

        holder.phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(filingPersonInfo.getPhone()));
        holder.selectImage.setVisibility(View.VISIBLE);
        // 选中状态
        if (selectCarMap != null && selectCarMap.containsKey(filingPersonInfo.getPersonId())) {
            // A row is selected when its personId is a key in the map. The value stored under that
            // key is not read here.
            holder.selectImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            holder.selectImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        }

        bindJoinEnts(holder, filingPersonInfo.getJoinList());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // When the proxy returns true, the click stops here and no listener is called.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationFilterPersonAdapter$1", "onClick", new Object[]{v}))) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    // Passes the data index captured at bind time, not the list row.
                    onItemViewClickListener.onItemViewClick(v, adjustedPosition);
                }
            }
        });
    }

    /**
     * Shows the first joined enterprise's name, and adds a count label only for two or more. A
     * list of 3 shows the first name and "3家企业", while a list of 1 shows the name alone. A null or
     * empty list shows "暂无入职企业" in font_color_FF6D3B and hides the count. Each branch sets colour
     * and count visibility so that recycled rows don't keep old values.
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
         * 选中图标
         */
        private ImageView selectImage;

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
            selectImage = findViewById(R.id.imvSelect);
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
