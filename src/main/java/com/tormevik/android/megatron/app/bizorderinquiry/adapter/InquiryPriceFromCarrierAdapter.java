/*
 * Binds carrier enterprise records into selectable list rows for an inquiry-price screen. Each
 * bind reads one BizEntInfo by adapter position minus one and fills the row: name, audit icon,
 * main line, cooperation count and free-car count. It also builds up to two tags and restores the
 * checkbox from the shared InquiryPriceSelectedObjectManager singleton, keyed by the carrier's
 * enterprise id. Taps on the row or the checkbox pass the data index to the listener inherited
 * from the base adapter. This class never changes the selection itself.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceSelectedObjectManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.TagCloudView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InquiryPriceFromCarrierAdapter extends CustomAdapter<BizEntInfo, InquiryPriceFromCarrierAdapter.CarrierViewHolder> {

    public InquiryPriceFromCarrierAdapter(Context context) {
        super(context, R.layout.adapter_inquiry_price_from_carrier);
    }

    @Override
    public CarrierViewHolder createViewHolder(View itemView) {
        return new CarrierViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CarrierViewHolder holder, int position) {
        // The data index comes from the holder's adapter position minus one, not from the position
        // argument, so adapter position 1 reads data item 0. Both click listeners below capture
        // this same value.
        final int carrierIndex = holder.getAdapterPosition() - 1;
        BizEntInfo entInfo = getDataList().get(carrierIndex);

        holder.entNameView.setText(entInfo.getCoopEntName());
        holder.entNameView.requestLayout();

        // Only AuditStatus.Pass shows the authenticated icon; any other status value falls through
        // to the unauthenticated icon.
        if (entInfo.getAuditStatus() == AuditStatus.Pass.getValue()) {
            holder.authenticationView.setBackgroundResource(R.drawable.icon_team_ent_authentication);
        } else {
            holder.authenticationView.setBackgroundResource(R.drawable.icon_team_unauthentication);
        }

        // Only a null line name is replaced by the fixed placeholder; an empty string passes
        // through and shows the label with nothing after it.
        String classLineView = entInfo.getClassLineName() != null ? entInfo.getClassLineName() : "暂无";
        holder.classLineView.setText("主营线路: " + classLineView);

        holder.cooperateCountView.setText("合作次数: " + entInfo.getCooperateCount() + "次");
        holder.freeCarCountView.setText("空闲车辆: " + entInfo.getFreeCarCount() + "辆");

        bindTags(holder, entInfo);

        // The checked state is reapplied from the shared manager on every bind because recycled
        // rows keep the previous item's state. A tap that the listener does not record in the
        // manager is undone the next time this row is bound.
        boolean isSelect = InquiryPriceSelectedObjectManager.getInstance().isSelectedCarrier(entInfo.getCoopEntId());
        holder.checkBox.setChecked(isSelect);

        // Both listeners only report the index. The CheckBox toggles its own checked look on tap,
        // but a tap on the itemView leaves the checkbox untouched.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, carrierIndex);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, carrierIndex);
                }
            }
        });
    }

    /**
     * Builds the tag list with the star level, when present, always at the front. With both values
     * the list is [starLevel, classify] and the map is {0: true}. With only a classify value the
     * list is [classify] and the map is empty, so position 0 is flagged only when it holds the
     * star-level tag.
     */
    private void bindTags(CarrierViewHolder holder, BizEntInfo entInfo) {
        List<String> tagList = new ArrayList<>();
        HashMap<Integer, Boolean> tag = new HashMap<>();
        if (StringUtils.isNotEmpty(entInfo.getCoopClassify())) {
            tagList.add(entInfo.getCoopClassify());
        }
        if (StringUtils.isNotEmpty(entInfo.getStarLevelName())) {
            tagList.add(0, entInfo.getStarLevelName());
            tag.put(0, true);
        }

        // With neither value the tag view is removed from the layout (GONE) rather than left
        // empty.
        if (tagList.size() > 0) {
            holder.tagCloudView.setVisibility(View.VISIBLE);
            holder.tagCloudView.setTagsByPosition(tag, tagList);
        } else {
            holder.tagCloudView.setVisibility(View.GONE);
        }
    }

    class CarrierViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView entNameView;
        ImageView authenticationView;
        TextView classLineView;
        TextView cooperateCountView;
        TextView freeCarCountView;
        TagCloudView tagCloudView;

        public CarrierViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cbSelect);
            entNameView = itemView.findViewById(R.id.tvEntName);
            authenticationView = itemView.findViewById(R.id.imvEntAuthentication);
            classLineView = itemView.findViewById(R.id.tvClassLineName);
            cooperateCountView = itemView.findViewById(R.id.tvCooperateCount);
            freeCarCountView = itemView.findViewById(R.id.tvFreeCarCount);
            tagCloudView = itemView.findViewById(R.id.tagView);
        }
    }
}
