/*
 * Binds each car-rank group into a list row showing its name with the count in full-width
 * parentheses, and passes row taps to an optional listener along with the row position. The base
 * EasyAdapter inflates the row layout given in the constructor. It calls newViewHolder to look up
 * the four views, then calls fillViewContent for each position. Divider and spacer visibility
 * depend on whether the row is last, so both branches set both views to keep reused rows correct.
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
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 车辆分类机构列表适配器
 */
public class CarRankOrgListAdapter extends EasyAdapter<CarRankGroupVO, CarRankOrgListAdapter.OrgViewHolder> {

    /**
     * Null until setOnItemViewClickListener is called; taps are ignored while it stays null.
     */
    private OnItemViewClickListener itemClickListener;

    public CarRankOrgListAdapter(Context context) {
        super(context, R.layout.adapter_driver_manage_org_list);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void fillViewContent(CarRankGroupVO carRankGroupVO, OrgViewHolder holder, int position) {
        // Example: name "A" with num 5 gives "A（5）".
        holder.nameText.setText(carRankGroupVO.getCarRanksName() + "（" + carRankGroupVO.getNum() + "）");

        // The last row hides the top divider and shows the bottom spacer, and every other row does
        // the opposite. Both views are set in each branch because a row reused from the last
        // position would otherwise keep that state.
        if (position == getCount() - 1) {
            holder.topDivider.setVisibility(View.GONE);
            holder.bottomSpace.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.bottomSpace.setVisibility(View.GONE);
        }

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/CarRankOrgListAdapter$1",
                        "onClick", new Object[]{v});
                // When onClickProxy returns true the tap is dropped and the listener is not
                // called.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    @Override
    public OrgViewHolder newViewHolder(View view) {
        OrgViewHolder holder = new OrgViewHolder();
        holder.contentLayout = view.findViewById(R.id.lltName);
        holder.nameText = view.findViewById(R.id.tvName);
        holder.topDivider = view.findViewById(R.id.viewDividerLine);
        holder.bottomSpace = view.findViewById(R.id.viewDividerSpace);

        return holder;
    }

    static class OrgViewHolder {

        LinearLayout contentLayout;
        TextView nameText;
        View topDivider;
        View bottomSpace;
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View v, int position);
    }
}
