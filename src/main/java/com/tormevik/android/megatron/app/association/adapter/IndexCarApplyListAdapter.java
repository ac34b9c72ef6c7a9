/*
 * Binds car membership applications into list rows on top of CustomAdapter, which supplies the
 * layout, the context, getDataByPosition and the item click listener. Each bind reads one
 * AssociationCarApplyListVO and passes its fields through three helpers that switch on
 * PreferUtils.isSupervisoryOrganization(): the plate color icon, the enterprise or institution
 * line, and the join/leave badge. Row clicks go through a per-listener ClickMethodProxy before
 * reaching onItemViewClickListener with the position captured at bind time. SpaceItemDecoration is
 * a separate helper the host list can attach to put a fixed gap above every row.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.association.AssociationCarApplyListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationJoinEntVO;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 入会首页的车辆申请列表Adapter
 */
public class IndexCarApplyListAdapter extends CustomAdapter<AssociationCarApplyListVO, IndexCarApplyListAdapter.CarApplyViewHolder> {

    public IndexCarApplyListAdapter(Context context) {
        super(context, R.layout.adapter_index_car_apply_list);
    }

    /**
     * Looks up the six row views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class CarApplyViewHolder extends RecyclerView.ViewHolder{
        TextView brandText;
        TextView typeText;
        TextView entNameText;
        TextView applyTypeText;
        View typeColorView;
        ImageView plateColorImage;

        CarApplyViewHolder(@NonNull View itemView) {
            super(itemView);
            brandText = findViewById(R.id.tvCarBrand);
            typeText = findViewById(R.id.tvCarType);
            entNameText = findViewById(R.id.tvEntName);
            applyTypeText = findViewById(R.id.tvApplyType);
            typeColorView = findViewById(R.id.viewTypeColor);
            plateColorImage = findViewById(R.id.imvPlateColor);
        }

        /**
         * Generic lookup that lets the constructor assign to TextView, View or ImageView fields
         * without casts; a view of the wrong type under an id fails with a ClassCastException at
         * the assignment, and an id not in the layout yields null.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

    /**
     * Visibility is set in both branches because rows are recycled, so a row never keeps the
     * visibility from an earlier bind.
     */
    private void bindPlateColor(ImageView plateColorImage, String plateColor){
        if (PreferUtils.isSupervisoryOrganization()){
            plateColorImage.setVisibility(View.GONE);
        }else {
            plateColorImage.setVisibility(View.VISIBLE);
            PlateColorUtil.drawPlateColor(plateColorImage, plateColor);
        }
    }

    /**
     * Only the first entry of joinList is shown, so with two entries only the first name appears.
     * Supervisory mode prefixes it with 企业 and shows a placeholder when the list is empty or null.
     * The other mode prefixes 机构 and clears the text instead.
     */
    private void bindEntName(TextView entNameText, AssociationCarApplyListVO item){
        List<AssociationJoinEntVO> joinList = item.getJoinList();
        if (PreferUtils.isSupervisoryOrganization()){
            if (ListUtil.isNotNullList(joinList)){
                String entNameContent = String.format("企业：%s", StringUtils.isEmptyByString(joinList.get(0).getName()));
                entNameText.setText(entNameContent);
            }else {
                entNameText.setText(null);
                entNameText.setText("暂无运营企业");
            }
        }else {
            if (ListUtil.isNotNullList(joinList)){
                String entNameContent = String.format("机构：%s", StringUtils.isEmptyByString(joinList.get(0).getName()));
                entNameText.setText(entNameContent);
            }else {
                entNameText.setText(null);
            }
        }
    }

    /**
     * Only the join value counts as joining; every other value, unknown ones included, shows 申请退出.
     * The badge background is the chosen color at 0.16 alpha, about 16 percent opacity.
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
    public CarApplyViewHolder createViewHolder(View view) {
        return new CarApplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarApplyViewHolder viewHolder, int viewType) {
        // The position comes from the holder, and the click listener below reuses this same value.
        int position = viewHolder.getBindingAdapterPosition();
        AssociationCarApplyListVO item = getDataByPosition(position);

        viewHolder.brandText.setText(PlateColorUtil.getPlateNumberFrame(item.getCarBrand()));
        bindPlateColor(viewHolder.plateColorImage, item.getPlateColor());
        viewHolder.typeText.setText(item.getCarType());
        bindEntName(viewHolder.entNameText, item);
        bindApplyType(viewHolder.applyTypeText, viewHolder.typeColorView, item.getApplyType());
        // A new listener replaces the previous one on every bind, so a recycled row never reports
        // an earlier item's position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and then kept in this listener, so its
                // state lasts as long as this binding.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/IndexCarApplyListAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // With no listener registered, a click that passes the proxy does nothing.
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    /**
     * Adds spacing only at the top of each row. With spacing 24, the first row is pushed down 24
     * pixels and adjacent rows sit 24 pixels apart.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration{

        private int spacing;

        public SpaceItemDecoration(int spacing){
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Overwrites whatever the super call set, so left, right and bottom offsets are always
            // 0.
            outRect.set(0, this.spacing, 0, 0);
        }
    }

}
