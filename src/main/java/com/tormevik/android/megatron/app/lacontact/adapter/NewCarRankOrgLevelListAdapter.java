/*
 * Shows a chain of car-rank group levels in a RecyclerView. The last item is drawn in black with
 * no arrow and with a count in parentheses. Every earlier item is drawn in orange with an arrow
 * and no count. The item at position 0 is always labelled "全部" instead of its name. The count
 * field is chosen by coopType, and clicks on the name area report the item's adapter position
 * through the inherited item listener.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.ixrafen.debounce.lib.MethodHookParam;

public class NewCarRankOrgLevelListAdapter extends CustomAdapter<CarRankGroupVO, NewCarRankOrgLevelListAdapter.OrgLevelViewHolder> {

    /**
     * This value is compared against CoopType values in onBindViewHolder; when none match, the
     * general getNum() count is shown.
     */
    private int coopType = 0;

    public NewCarRankOrgLevelListAdapter(Context context) {
        super(context, R.layout.adapter_new_ready_manage_org_level_list);
    }

    /**
     * No refresh is triggered here, so the change is only visible on rows bound afterwards.
     */
    public void setCoopType(int coopType) {
        this.coopType = coopType;
    }

    @Override
    public OrgLevelViewHolder createViewHolder(View view) {
        return new OrgLevelViewHolder(view);
    }

    static class OrgLevelViewHolder extends RecyclerView.ViewHolder {

        LinearLayout nameLayout;
        TextView name;
        TextView num;
        ImageView arrow;

        public OrgLevelViewHolder(View itemView) {
            super(itemView);
            nameLayout = (LinearLayout)itemView.findViewById(R.id.lltName);
            name = (TextView)itemView.findViewById(R.id.tvName);
            num = (TextView)itemView.findViewById(R.id.tvNum);
            arrow = (ImageView)itemView.findViewById(R.id.imvArrow);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OrgLevelViewHolder holder, int position) {
        // No header offset is applied: the adapter position is used directly as the data index and
        // is captured for the click listener.
        final int dataPos = holder.getAdapterPosition();
        CarRankGroupVO data = getDataByPosition(dataPos);

        // Only the last item shows a count. coopType picks the field: SelfCar uses getSelfNum,
        // FriendCar uses getFriendNum, AffiliationCar uses getAffiliatedCarNum, and anything else
        // uses getNum. For example, 12 is shown as "(12)".
        if(dataPos == getItemCount()-1){
            long num = data.getNum();
            if (coopType == CoopType.SelfCar.getValue()) {
                num = data.getSelfNum();
            } else if (coopType == CoopType.FriendCar.getValue()) {
                num = data.getFriendNum();
            } else if (coopType == CoopType.AffiliationCar.getValue()) {
                num = data.getAffiliatedCarNum();
            }
            holder.num.setVisibility(View.VISIBLE);
            holder.num.setText(String.format("(%s)", num));
        } else {
            holder.num.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled holder does not carry an old
            // count.
            holder.num.setText(null);
        }

        // Both branches label position 0 "全部". When the list holds a single item, it is both first
        // and last, so it gets that label in black with no arrow.
        if(dataPos == getItemCount()-1){
            holder.name.setTextColor(context.getResources().getColor(R.color.font_color_black));
            holder.arrow.setVisibility(View.GONE);
            if(dataPos == 0){
                holder.name.setText("全部");
            }else{
                holder.name.setText(data.getCarRanksName());
            }
        }else{
            holder.name.setTextColor(context.getResources().getColor(R.color.font_color_FF6D3B));
            holder.arrow.setVisibility(View.VISIBLE);
            if(dataPos == 0){
                holder.name.setText("全部");
            } else {
                holder.name.setText(data.getCarRanksName());
            }
        }

        // The listener is attached to the name area only, not the whole row. Clicks swallowed by
        // the proxy are not forwarded.
        holder.nameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/NewCarRankOrgLevelListAdapter$1",
                        "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, dataPos);
                }
            }
        });

    }
}
