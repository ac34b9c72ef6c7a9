/*
 * Binds enterprise membership applications into list rows, one AssociationEntApplyListVO per row,
 * on top of CustomAdapter, which supplies the layout, context, data lookup and click listener.
 * PreferUtils.isSupervisoryOrganization() decides whether a row shows the enterprise's own icon
 * and name or the association's icon and name. The join/leave badge comes from bindApplyType. Row
 * clicks are filtered by a per-listener ClickMethodProxy before the bind-time position goes to
 * onItemViewClickListener. SpaceItemDecoration adds a fixed top gap above each row.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.association.AssociationEntApplyListVO;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 入会首页的企业申请列表Adapter
 */
public class IndexEntApplyListAdapter extends CustomAdapter<AssociationEntApplyListVO, IndexEntApplyListAdapter.EntApplyViewHolder> {

    public IndexEntApplyListAdapter(Context context) {
        super(context, R.layout.adapter_index_ent_apply_list);
    }

    /**
     * Holds the icon, name, badge text and badge color views, found once when the row is created.
     */
    static class EntApplyViewHolder extends RecyclerView.ViewHolder{

        CircleImageView iconImage;
        TextView nameText;
        TextView applyTypeText;
        View typeColorView;

        EntApplyViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = findViewById(R.id.imvIcon);
            nameText = findViewById(R.id.tvName);
            applyTypeText = findViewById(R.id.tvApplyType);
            typeColorView = findViewById(R.id.viewTypeColor);
        }

        /**
         * Generic lookup so the fields can be assigned without casts; a mismatched view type fails
         * with a ClassCastException at the assignment.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

    /**
     * Only the join value gets 申请加入 with the blue-toned color; any other value, unknown ones
     * included, shows 申请退出 with colorPrimary. Both colors are applied at 0.16 alpha.
     */
    private void bindApplyType(TextView applyTypeText, View typeColorView, int applyType){
        if (applyType == AssociationApplyType.TYPE_JOIN.getValue()){
            applyTypeText.setText("申请加入");
            typeColorView.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_3B9DFF), 0.16f));
        }else {
            applyTypeText.setText("申请退出");
            typeColorView.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.colorPrimary), 0.16f));
        }
    }

    @Override
    public EntApplyViewHolder createViewHolder(View view) {
        return new EntApplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EntApplyViewHolder viewHolder, int viewType) {
        // The click listener below reports this same bind-time position.
        int position = viewHolder.getBindingAdapterPosition();
        AssociationEntApplyListVO item = getDataByPosition(position);

        // Both branches use the same error drawable, which Glide shows when loading fails; only
        // the source fields for the icon and name differ.
        if (PreferUtils.isSupervisoryOrganization()){
            Glide.with(context).load(item.getIcon())
                    .error(R.drawable.icon_default_primary_ent)
                    .into(viewHolder.iconImage);
            viewHolder.nameText.setText(item.getEntName());
        }else {
            Glide.with(context).load(item.getAssociationIcon())
                    .error(R.drawable.icon_default_primary_ent)
                    .into(viewHolder.iconImage);
            viewHolder.nameText.setText(item.getAssociationName());
        }

        bindApplyType(viewHolder.applyTypeText, viewHolder.typeColorView, item.getApplyType());
        // Replaced on every bind, so the recycled row never keeps the previous item's listener or
        // position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created lazily, once per listener; when onClickProxy returns true,
                // the click is dropped.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/IndexEntApplyListAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    /**
     * With spacing 16, every row, the first included, gets 16 pixels of top offset and no other
     * offsets.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration{

        private int spacing;

        public SpaceItemDecoration(int spacing){
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.set(0, this.spacing, 0, 0);
        }
    }

}
