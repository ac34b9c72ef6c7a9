/*
 * Shows each GoodsDetail as a card: six optional text rows (name, quantity/weight/volume, spec,
 * material, remarks, delivery remarks) that collapse when empty, a horizontal strip of goods
 * photos, and a divider whose top margin depends on whether photos exist. The photo strip gets a
 * fresh GoodImageAdapter and layout manager on every bind, fed from the comma-separated photo
 * string.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.recyclerview.FullyLinearLayoutManager;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.GoodsDetail;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BizGoodsDetailAdapter extends RecyclerView.Adapter<BizGoodsDetailAdapter.GoodsDetailViewHolder>{

    private Context context;
    private LayoutInflater inflater;

    private List<GoodsDetail> goodsDetails;

    public BizGoodsDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the list given to setGoodsDetails itself, not a copy.
     */
    public List<GoodsDetail> getGoodsDetails() {
        return goodsDetails;
    }

    /**
     * Only stores the reference; the caller must notify the adapter for rows to redraw.
     */
    public void setGoodsDetails(List<GoodsDetail> goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    @Override
    public BizGoodsDetailAdapter.GoodsDetailViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return new BizGoodsDetailAdapter.GoodsDetailViewHolder(inflater.inflate(R.layout.adapter_biz_goods_detail_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BizGoodsDetailAdapter.GoodsDetailViewHolder holder, int position) {
        // The adapter position maps one to one onto goodsDetails, with no offset.
        final int adapterPos  = holder.getAdapterPosition();
        GoodsDetail goodsDetail = goodsDetails.get(adapterPos);

        // Each optional field hides its whole label row with GONE when null or empty, so an item
        // with only a name shows a single line of text; setting visibility in both branches undoes
        // what a recycled holder carried.
        if(StringUtils.isNotEmpty(goodsDetail.getName())){
            holder.nameView.setText(goodsDetail.getName());
            holder.nameLayout.setVisibility(View.VISIBLE);
        }else {
            holder.nameLayout.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(goodsDetail.getGoodsNumberAndWeightAndVolume())){
            holder.numberView.setText(goodsDetail.getGoodsNumberAndWeightAndVolume());
            holder.numberLayout.setVisibility(View.VISIBLE);
        }else {
            holder.numberLayout.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(goodsDetail.getSpec())){
            holder.specView.setText(goodsDetail.getSpec());
            holder.specLayout.setVisibility(View.VISIBLE);
        }else {
            holder.specLayout.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(goodsDetail.getMaterial())){
            holder.materialView.setText(goodsDetail.getMaterial());
            holder.materialLayout.setVisibility(View.VISIBLE);
        }else {
            holder.materialLayout.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(goodsDetail.getRemarks())){
            holder.remarkView.setText(goodsDetail.getRemarks());
            holder.remarkLayout.setVisibility(View.VISIBLE);
        }else {
            holder.remarkLayout.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(goodsDetail.getDeliveryRemarks())){
            holder.deliveryRemarkView.setText(goodsDetail.getDeliveryRemarks());
            holder.deliveryRemarkLayout.setVisibility(View.VISIBLE);
        }else {
            holder.deliveryRemarkLayout.setVisibility(View.GONE);
        }

        // Assigned in both branches below, so it always has a value before the divider is updated.
        int dividerTopMargin;
        //货物的图片
        if(StringUtils.isNotEmpty(goodsDetail.getGoodsphotos())){
            // A new adapter per bind replaces whatever photos the recycled holder showed before.
            GoodImageAdapter adapter = new GoodImageAdapter(context);

            // Java's split keeps empty middle entries and drops trailing ones: "a.jpg,,b.jpg,"
            // yields three entries with an empty second one.
            String[] photos = goodsDetail.getGoodsphotos().split(",");

            List<String> photoList = new ArrayList<>();
            for (int i=0; i<photos.length; i++){
                photoList.add(photos[i]);
            }
            adapter.setDataList(photoList);

            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(context);
            // Horizontal orientation makes the photos scroll sideways inside the vertical goods
            // list.
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.goodImageList.setLayoutManager(linearLayoutManager);
            holder.goodImageList.setAdapter(adapter);

            holder.goodImageList.setVisibility(View.VISIBLE);
            // Less space above the divider when the photo strip is shown (7 dp) than when it is
            // hidden (12 dp); dip2px turns these values into pixels for the device.
            dividerTopMargin = DensityUtils.dip2px(context, 7);
        }else {
            holder.goodImageList.setVisibility(View.GONE);
            dividerTopMargin = DensityUtils.dip2px(context, 12);
        }

        // The cast requires the divider to sit directly inside a LinearLayout; setting the params
        // back applies the new margin on the next layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.dividerView.getLayoutParams();
        layoutParams.topMargin = dividerTopMargin;
        holder.dividerView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before setGoodsDetails is
        // called.
        return goodsDetails == null ? 0:goodsDetails.size();
    }

    /**
     * Holds each label view and its enclosing row, looked up once by id from
     * adapter_biz_goods_detail_list when the row is created.
     */
    class GoodsDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private LinearLayout nameLayout;
        private TextView numberView;
        private LinearLayout numberLayout;
        private TextView specView;
        private LinearLayout specLayout;
        private TextView materialView;
        private LinearLayout materialLayout;
        private TextView remarkView;
        private LinearLayout remarkLayout;
        private TextView deliveryRemarkView;
        private LinearLayout deliveryRemarkLayout;
        private RecyclerView goodImageList;
        private View dividerView;

        public GoodsDetailViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvGoodsName);
            nameLayout = itemView.findViewById(R.id.lltGoodsName);
            numberView = itemView.findViewById(R.id.tvGoodsNumber);
            numberLayout = itemView.findViewById(R.id.lltGoodsNumber);
            specView = itemView.findViewById(R.id.tvGoodsSpec);
            specLayout = itemView.findViewById(R.id.lltGoodsSpec);
            materialView = itemView.findViewById(R.id.tvGoodsMaterial);
            materialLayout = itemView.findViewById(R.id.lltGoodsMaterial);
            remarkView = itemView.findViewById(R.id.tvGoodsRemark);
            remarkLayout = itemView.findViewById(R.id.lltGoodsRemark);
            deliveryRemarkView = itemView.findViewById(R.id.tvDeliveryRemark);
            deliveryRemarkLayout = itemView.findViewById(R.id.lltDeliveryRemark);
            goodImageList = itemView.findViewById(R.id.rcyGoodImage);
            dividerView = itemView.findViewById(R.id.viewDivider);
        }
    }
}
