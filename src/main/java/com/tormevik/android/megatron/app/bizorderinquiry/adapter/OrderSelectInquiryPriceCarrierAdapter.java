/*
 * Binds one row per carrier offered for an inquiry order: name, certification icon, main line,
 * cooperation count, idle vehicles, tags and the carrier's quote. onBindViewHolder reads the
 * record at a shifted index, fills the plain fields, and delegates the tags to bindTags, which
 * builds a tag list and a selection map for the TagCloudView. A click on the row forwards the same
 * shifted index to onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.OrderSelectInquiryPriceCarrierVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.TagCloudView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单选择询价承运商适配器
 */
public class OrderSelectInquiryPriceCarrierAdapter extends CustomAdapter<OrderSelectInquiryPriceCarrierVO, OrderSelectInquiryPriceCarrierAdapter.CarrierViewHolder> {

    public OrderSelectInquiryPriceCarrierAdapter(Context context) {
        super(context, R.layout.adapter_order_select_inquiry_price_carrier);
    }

    @Override
    public CarrierViewHolder createViewHolder(View view) {
        return new CarrierViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarrierViewHolder holder, final int position) {
        // The adapter position is shifted down by one before indexing the data list, so adapter
        // position 1 reads element 0. The click handler below reuses this index.
        final int finalPosition = holder.getAdapterPosition() - 1;
        OrderSelectInquiryPriceCarrierVO data = getDataList().get(finalPosition);

        holder.entNameText.setText(data.getEntName());
        // requestLayout is called right after the name text changes on the recycled view.
        holder.entNameText.requestLayout();
        // Only AuditStatus.Pass gets the certified icon. Every other audit value, including ones
        // not listed in the enum, gets the uncertified icon.
        if (data.getAuditStatus() == AuditStatus.Pass.getValue()) {
            holder.authenticationImage.setBackgroundResource(R.drawable.icon_team_ent_authentication);
        } else {
            holder.authenticationImage.setBackgroundResource(R.drawable.icon_team_unauthentication);
        }

        // Only a null main line becomes "暂无"; an empty string is shown as an empty value after the
        // label.
        String lineName = data.getMainLine() != null ? data.getMainLine() : "暂无";
        holder.classLineNameText.setText("主营线路: " + lineName);

        holder.cooperateCountText.setText("合作次数: " + data.getCoopnumber() + "次");
        holder.freeCarCountText.setText("空闲车辆: " + data.getIdleVehicles() + "辆");

        bindTags(holder, data);

        /* 报价 */
        if (data.getQuotedPrice() == 0) {
            // A quote of exactly zero counts as not quoted and is shown in grey. Any other value
            // is formatted as money in the primary color.
            holder.quotedPriceText.setText("未报价");
            holder.quotedPriceText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
        } else {
            holder.quotedPriceText.setText(String.format("报价: %s元", DoubleUtil.moneyToDisplayText(data.getQuotedPrice())));
            holder.quotedPriceText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        // The whole row is the only click target here. The listener captures finalPosition and
        // checks for a missing onItemViewClickListener at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
                }
            }
        });
    }

    /**
     * 绑定标签
     *
     * @param holder holder
     * @param data 数据
     */
    private void bindTags(CarrierViewHolder holder, OrderSelectInquiryPriceCarrierVO data) {
        // The selection map is keyed by index into the tag list, so it must agree with the order
        // in which tags are inserted below.
        List<String> tags = new ArrayList<>();
        HashMap<Integer, Boolean> selectMap = new HashMap<>();
        // 合作分类
        if (StringUtils.isNotEmpty(data.getCoopClassify())) {
            tags.add(data.getCoopClassify());
        }
        // 星标标签，放在首位并选中
        if (StringUtils.isNotEmpty(data.getStarMark())) {
            // The star mark is inserted at index 0 and pushes any cooperation class to index 1.
            // With both set, the list is [star, class] and only index 0 is marked selected. With
            // only a class, the list is [class] and the map stays empty, so nothing is selected.
            tags.add(0, data.getStarMark());
            selectMap.put(0, true);
        }
        // 设置标签
        if (tags.size() > 0) {
            // With no tags, the cloud view is hidden instead of being given an empty list.
            holder.tagCloudView.setVisibility(View.VISIBLE);
            holder.tagCloudView.setTagsByPosition(selectMap, tags);
        } else {
            holder.tagCloudView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one carrier row's views, resolved once when the holder is created and reused across
     * binds.
     */
    class CarrierViewHolder extends RecyclerView.ViewHolder {

        /*** 承运商名称 ***/
        TextView entNameText;
        /*** 承运商认证状态 ***/
        ImageView authenticationImage;
        /*** 主营线路 ***/
        TextView classLineNameText;
        /*** 合作次数 ***/
        TextView cooperateCountText;
        /*** 空闲车辆 ***/
        TextView freeCarCountText;
        /*** 标签 ***/
        TagCloudView tagCloudView;
        /*** 报价 ***/
        TextView quotedPriceText;

        /**
         * Each id must exist in adapter_order_select_inquiry_price_carrier. A missing one leaves
         * its field null, and the first bind that uses it fails.
         */
        public CarrierViewHolder(View itemView) {
            super(itemView);

            entNameText = itemView.findViewById(R.id.tvEntName);
            authenticationImage = itemView.findViewById(R.id.imvEntAuthentication);
            classLineNameText = itemView.findViewById(R.id.tvClassLineName);
            cooperateCountText = itemView.findViewById(R.id.tvCooperateCount);
            freeCarCountText = itemView.findViewById(R.id.tvFreeCarCount);
            tagCloudView = itemView.findViewById(R.id.tagView);
            quotedPriceText = itemView.findViewById(R.id.tvQuotedPrice);
        }
    }

}
