/*
 * Binds personal membership applications into list rows: avatar, name, phone, an enterprise or
 * institution line, and the join/leave badge. Each row's AssociationPersonApplyRecordVO is looked
 * up through CustomAdapter by the holder's binding position.
 * PreferUtils.isSupervisoryOrganization() chooses between listing the person's related enterprises
 * with a count and showing the association name. Clicks pass a per-listener ClickMethodProxy
 * before reaching onItemViewClickListener with the bind-time position. SpaceItemDecoration adds a
 * fixed top gap above each row.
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
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonApplyRecordVO;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;
import java.util.Locale;

/**
 * 入会首页的个人申请列表Adapter
 */
public class IndexPersonApplyListAdapter extends CustomAdapter<AssociationPersonApplyRecordVO, IndexPersonApplyListAdapter.PersonApplyViewHolder> {

    public IndexPersonApplyListAdapter(Context context) {
        super(context, R.layout.adapter_index_person_apply_list);
    }

    /**
     * Finds the seven row views once, when the row is created, so later binds reuse them.
     */
    static class PersonApplyViewHolder extends RecyclerView.ViewHolder{

        CircleImageView iconImage;
        TextView nameText;
        TextView phoneText;
        TextView entNameText;
        TextView applyTypeText;
        TextView entNumText;
        View typeColorView;

        PersonApplyViewHolder(View itemView){
            super(itemView);

            iconImage = findViewById(R.id.imvIcon);
            nameText = findViewById(R.id.tvName);
            phoneText = findViewById(R.id.tvPhone);
            entNameText = findViewById(R.id.tvEntName);
            applyTypeText = findViewById(R.id.tvApplyType);
            entNumText = findViewById(R.id.tvEntNum);
            typeColorView = findViewById(R.id.viewTypeColor);
        }

        /**
         * Generic lookup so fields of different view types can be assigned without casts; a wrong
         * type under an id fails with a ClassCastException at the assignment.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

    /**
     * Writes both entNameText and entNumText, so it takes the whole holder rather than single
     * views.
     */
    private void bindEntInfo(PersonApplyViewHolder viewHolder, AssociationPersonApplyRecordVO item){
        if (PreferUtils.isSupervisoryOrganization()){
            List<AssociationPersonApplyRecordVO.RelationEntListV0> entList = item.getRelationEntList();

            // Only the first related enterprise is named, and the count shows only when there is
            // more than one. With three entries, entNameText shows the first name and entNumText
            // shows 3家企业.
            if (ListUtil.isNotNullList(entList)){
                String entNameContent = String.format("企业：%s", StringUtils.isEmptyByString(entList.get(0).getName()));
                viewHolder.entNameText.setText(entNameContent);
                if (entList.size() > 1){
                    viewHolder.entNumText.setVisibility(View.VISIBLE);
                    viewHolder.entNumText.setText(String.format(Locale.getDefault(), "%d家企业", entList.size()));
                }else {
                    // Hidden explicitly so a recycled row that earlier showed a count does not
                    // keep it.
                    viewHolder.entNumText.setVisibility(View.GONE);
                }
            }else {
                // A null or empty list shows placeholder text and no count.
                viewHolder.entNameText.setText("暂无入职企业");
                viewHolder.entNumText.setVisibility(View.GONE);
            }
        }else {
            // This branch never touches entNumText, which keeps whatever visibility the layout or
            // an earlier bind left.
            if (StringUtils.isNotEmpty(item.getAssociationName())){
                String associationNameContent = String.format("机构：%s", StringUtils.isEmptyByString(item.getAssociationName()));
                viewHolder.entNameText.setText(associationNameContent);
            }else {
                // Cleared so a recycled row does not keep the previous person's institution.
                viewHolder.entNameText.setText(null);
            }
        }
    }

    /**
     * Only the join value gets 申请加入 with the blue-toned color; every other value shows 申请退出 with
     * colorPrimary, both at 0.16 alpha.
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
    public PersonApplyViewHolder createViewHolder(View view) {
        return new PersonApplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonApplyViewHolder viewHolder, int viewType) {
        int position = viewHolder.getBindingAdapterPosition();
        AssociationPersonApplyRecordVO item = getDataByPosition(position);

        // Glide falls back to the default person drawable when the icon fails to load.
        Glide.with(context).load(item.getIcon())
                .error(R.drawable.icon_default_primary_person)
                .into(viewHolder.iconImage);
        viewHolder.nameText.setText(item.getName());
        viewHolder.phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(item.getPhone()));
        bindEntInfo(viewHolder, item);
        bindApplyType(viewHolder.applyTypeText, viewHolder.typeColorView, item.getApplyType());
        // A fresh listener on every bind carries this row's bind-time position and its own proxy.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept in the listener; a true result
                // from onClickProxy drops the click.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/IndexPersonApplyListAdapter$1",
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
     * With spacing 12, every row, the first included, gets 12 pixels above it and no other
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
