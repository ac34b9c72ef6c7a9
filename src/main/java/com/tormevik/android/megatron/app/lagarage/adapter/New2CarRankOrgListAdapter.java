/*
 * Fills EasyAdapter list rows for car rank groups with the group name and a count in brackets. The
 * count shown depends on coopType: self, friend or affiliated car totals, and the overall number
 * for any other value, including the default 0. Only the last row shows a placeholder view. Taps
 * on the name area pass through a debounce proxy and then go to a listener stored in this class,
 * separate from any listener the base class may hold.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 描述：组织层级列表数据适配器
 *
 */
public class New2CarRankOrgListAdapter extends EasyAdapter<CarRankGroupVO,New2CarRankOrgListAdapter.New2RankOrgViewHolder> {

    /**
     * Set through setOnItemViewClickListener; while it is null, clicks are dropped after the
     * debounce check.
     */
    private OnItemViewClickListener itemClickListener;
    /**
     * Read on every fill; a change after the list is shown affects only the rows filled
     * afterwards.
     */
    private int coopType = 0;

    public New2CarRankOrgListAdapter(Context context) {
        super(context, R.layout.adapter_new2_car_manage_org_list);
    }

    /**
     * 设置查询车辆类型
     * @param coopType
     */
    public void setCoopType(int coopType) {
        // Only stores the value; rows already filled keep their count until they are filled again.
        this.coopType = coopType;
    }

    @Override
    public void fillViewContent(CarRankGroupVO vo, New2RankOrgViewHolder holder, final int position) {
        holder.nameText.setText(vo.getCarRanksName());

        // Example: if coopType equals CoopType.FriendCar's value and the friend count is 5, the
        // row shows (5).
        if(this.coopType == CoopType.SelfCar.getValue()){
            holder.numText.setText(String.format("(%s)",vo.getSelfNum()));
        }else if(this.coopType == CoopType.FriendCar.getValue()){
            holder.numText.setText(String.format("(%s)",vo.getFriendNum()));
        }else if(this.coopType == CoopType.AffiliationCar.getValue()){
            holder.numText.setText(String.format("(%s)",vo.getAffiliatedCarNum()));
        }else{
            holder.numText.setText(String.format("(%s)",vo.getNum()));
        }

        // The position is compared with getCount() so only the final item shows the placeholder.
        // Earlier rows hide it explicitly because views are reused.
        if(position == getCount()-1){
            holder.emptyView.setVisibility(View.VISIBLE);
        }else{
            holder.emptyView.setVisibility(View.GONE);
        }

        // Only the name area is clickable, not the whole row view.
        holder.nameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/New2CarRankOrgListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(itemClickListener != null){
                    // position is the final parameter passed to fillViewContent, so the listener
                    // gets the index this view was filled for.
                    itemClickListener.onItemViewClick(v,position);
                }
            }
        });
    }

    /**
     * Called for each new content view; it looks up the four children once so fillViewContent only
     * sets values.
     */
    @Override
    public New2RankOrgViewHolder newViewHolder(View contentView) {
        New2RankOrgViewHolder holder = new New2RankOrgViewHolder();
        holder.nameLayout = contentView.findViewById(R.id.lltName);
        holder.nameText = contentView.findViewById(R.id.tvName);
        holder.numText = contentView.findViewById(R.id.tvNum);
        holder.emptyView = contentView.findViewById(R.id.emptyView);
        return holder;
    }

    /**
     * A plain holder object, not a RecyclerView.ViewHolder, whose reuse is handled by EasyAdapter.
     */
    static class New2RankOrgViewHolder{
        LinearLayout nameLayout;
        TextView nameText;
        TextView numText;
        View emptyView;// 占位View
    }

    /**
     * 设置列表项点击监听器
     * @param listener
     */
    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Callback for a tap on a row's name area, with the tapped view and the row's list index.
     */
    public interface OnItemViewClickListener {
        void onItemViewClick(View v, int position);
    }
}
