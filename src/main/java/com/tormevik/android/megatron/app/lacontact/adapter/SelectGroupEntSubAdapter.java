/*
 * Lists the companies of a group, each with a logo, a name and a type badge, and marks the one
 * whose id matches checkedEntId with a check icon and a tinted background. The first row is
 * labeled as head office and hides the sub-company icon, and every later row is labeled as a
 * subsidiary. Taps go to the inherited item listener with the row index captured at bind time.
 * Selection lives only in checkedEntId, and setCheckedEntId does not notify the list, so a caller
 * must refresh it for rows to redraw.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntGroupSubListVo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 企业集团子企业列表适配器
 */
public class SelectGroupEntSubAdapter extends CustomAdapter<EntGroupSubListVo.GroupSubVO, SelectGroupEntSubAdapter.GroupEntSubViewHolder> {

    /**
     * Id of the company drawn as selected; stored as given and compared with each item's entId
     * during binding.
     */
    private String checkedEntId;

    public SelectGroupEntSubAdapter(Context context) {
        super(context, R.layout.adapter_select_group_ent_sub);
    }

    public void setCheckedEntId(String checkedEntId) {
        this.checkedEntId = checkedEntId;
    }

    @Override
    public GroupEntSubViewHolder createViewHolder(View convertView) {
        return new GroupEntSubViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupEntSubViewHolder holder, final int position) {
        final int clickPosition = holder.getAdapterPosition();
        EntGroupSubListVo.GroupSubVO item = getDataByPosition(clickPosition);

        // The logo URL passes through the OSS resize helper before loading, using the shared
        // default company image options.
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(item.getLogo()), holder.icon, OptionsUtils.getDefaultEntOptions());
        holder.entNameText.setText(item.getEntName());

        // Compares what StringUtils.isEmptyByString returns for checkedEntId with the item's id;
        // both branches set the icon and the background, so a recycled row does not keep an old
        // selection look.
        if(StringUtils.isEmptyByString(checkedEntId).equals(item.getEntId())){
            holder.checkedIcon.setVisibility(View.VISIBLE);
            holder.itemLayout.getBackground();
            applyCheckedBackground(holder.itemLayout,true);
        }else{
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between checked and unchecked.
            holder.checkedIcon.setVisibility(View.INVISIBLE);
            applyCheckedBackground(holder.itemLayout,false);
        }

        // The type depends only on position: a list of three shows head office, subsidiary,
        // subsidiary.
        if(clickPosition == 0){
            holder.subIcon.setVisibility(View.GONE);
            holder.entTypeButton.setText("总公司");
        }else{
            holder.subIcon.setVisibility(View.VISIBLE);
            holder.entTypeButton.setText("子公司");
        }

        // A fresh listener on each bind with its own lazily made proxy; a true result from
        // onClickProxy stops the tap before it reaches the item listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/SelectGroupEntSubAdapter$1", "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(view, clickPosition);
                }
            }
        });
    }

    /**
     * 应用选中样式
     * @param layout 子项布局
     * @param isSelect 是否选中
     */
    private void applyCheckedBackground(QMUIRoundLinearLayout layout,boolean isSelect){
        // Assumes the layout's background is a QMUI round-button drawable; setBgData changes only
        // its fill color list.
        QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) layout.getBackground();
        if(isSelect){
            // The selected fill is the fixed color with its alpha set to 0.06, so only a faint
            // tint shows; the unselected fill is plain white.
            background.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(Color.parseColor("#F77932"), 0.06f)));
        }else{
            background.setBgData(ColorStateList.valueOf(Color.WHITE));
        }
    }

    static class GroupEntSubViewHolder extends RecyclerView.ViewHolder {
        private QMUIRoundLinearLayout itemLayout;
        private ImageView subIcon; //子企业图标
        private ImageView icon; //企业Logo
        private TextView entNameText; //企业名称
        private QMUIRoundButton entTypeButton; //企业类型
        private ImageView checkedIcon; //已选中的选项

        GroupEntSubViewHolder(View itemView) {
            super(itemView);
            itemLayout = findViewById(R.id.lltItemView);
            subIcon = findViewById(R.id.imvSub);
            icon = findViewById(R.id.imvIcon);
            entNameText = findViewById(R.id.tvEntName);
            entTypeButton = findViewById(R.id.btnEntType);
            checkedIcon = findViewById(R.id.imvChecked);
        }

        /**
         * Generic lookup that casts to whatever view type the assigned field expects, so the
         * constructor needs no explicit casts; a mismatched type fails with ClassCastException at
         * the assignment.
         */
        @SuppressWarnings("unchecked")
        public final <T extends View> T findViewById(int id){
            return (T)itemView.findViewById(id);
        }
    }
}
