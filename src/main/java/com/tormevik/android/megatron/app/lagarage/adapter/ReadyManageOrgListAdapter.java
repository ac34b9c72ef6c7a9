/*
 * Lists organizations through an EasyAdapter, each row showing the name followed by its car count
 * in full-width brackets. EasyAdapter builds the holder through newViewHolder and then calls
 * fillViewContent for each position. The adapter declares its own click listener interface and
 * field, set through setOnItemViewClickListener. Row taps reach that listener after the
 * ClickMethodProxy check.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 描述：车辆管理企业列适配器
 *
 */
public class ReadyManageOrgListAdapter extends EasyAdapter<PersonOrganizationVo,
        ReadyManageOrgListAdapter.OrgListViewHolder> {

    /**
     * Null until set. While it is null, taps do nothing past the proxy check.
     */
    private OnItemViewClickListener itemViewClickListener;

    /**
     * A plain holder with no base class, filled in once by newViewHolder.
     */
    static class OrgListViewHolder {

        LinearLayout containerLayout;
        TextView nameView;
        View dividerLineView;
        View dividerSpaceView;

    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public ReadyManageOrgListAdapter(Context context) {
        super(context, R.layout.adapter_ready_manage_org_list);
    }

    @Override
    public void fillViewContent(PersonOrganizationVo info, OrgListViewHolder holder, final int position) {
        // For name "A" and car count 5 this builds "A（5）", with full-width brackets.
        StringBuilder builder = new StringBuilder();
        builder.append(info.getName());
        builder.append("（");
        builder.append(info.getCarNum());
        builder.append("）");
        holder.nameView.setText(builder);

        // The last row hides its divider line and shows a spacer instead, and every other row does
        // the reverse. Setting both views each time resets recycled rows.
        if (position == (getCount() - 1)) {
            holder.dividerLineView.setVisibility(View.GONE);
            holder.dividerSpaceView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerLineView.setVisibility(View.VISIBLE);
            holder.dividerSpaceView.setVisibility(View.GONE);
        }

        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/ReadyManageOrgListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (itemViewClickListener != null) {
                    // Reports the position passed to fillViewContent, captured as final when the
                    // row was filled.
                    itemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    @Override
    public OrgListViewHolder newViewHolder(View view) {
        // Looks up the container, the name and both divider views once per inflated row.
        OrgListViewHolder holder = new OrgListViewHolder();
        holder.containerLayout = (LinearLayout) view.findViewById(R.id.lltName);
        holder.nameView = (TextView) view.findViewById(R.id.tvName);
        holder.dividerLineView = view.findViewById(R.id.viewDividerLine);
        holder.dividerSpaceView = view.findViewById(R.id.viewDividerSpace);
        return holder;
    }

}
