/*
 * Fills each row of an organization list with the organization's name and terminal count, adds a
 * spacer above the first row and forwards name taps to a listener. newViewHolder looks the row's
 * views up once, and fillViewContent rebinds them for each position. The listener is registered
 * through setOnItemViewClickListener and may stay null, in which case taps do nothing.
 */
package com.tormevik.android.megatron.app.terminal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 终端管理-组织架构列表适配器
 */
public class TerminalManageOrgListAdapter extends EasyAdapter<EntOrganizeVo, TerminalManageOrgListAdapter.OrgViewHolder> {

    /**
     * Kept separate from any listener in the base adapter and read at click time, so setting it
     * later still affects rows already filled.
     */
    private OnItemViewClickListener itemClickListener;

    public TerminalManageOrgListAdapter(Context context) {
        super(context, R.layout.adapter_terminal_manage_org_list);
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void fillViewContent(EntOrganizeVo entOrganizeVo, OrgViewHolder holder, int position) {
        // 渲染名称
        StringBuilder showName = new StringBuilder();
        // Builds the label as the name followed by the count in full-width parentheses. For
        // example, the name Sales with 5 terminals shows as Sales（5）.
        showName.append(entOrganizeVo.getName());
        showName.append("（");
        showName.append(entOrganizeVo.getTerminalNum());
        showName.append("）");
        holder.nameText.setText(showName);

        // 首项显示分割间距
        if (position == 0) {
            holder.dividerSpace.setVisibility(View.VISIBLE);
        } else {
            holder.dividerSpace.setVisibility(View.GONE);
        }

        // The position is captured when the row is filled, so a tap reports the index from the
        // last fill. A ClickMethodProxy check runs first and can drop the click.
        holder.nameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/adapter/TerminalManageOrgListAdapter$1",
                        "onClick", new Object[]{v});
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
    public OrgViewHolder newViewHolder(View convertView) {
        // The view lookups happen only here, once per new row view.
        OrgViewHolder holder = new OrgViewHolder();
        holder.nameLayout = convertView.findViewById(R.id.lltName);
        holder.nameText = convertView.findViewById(R.id.tvName);
        holder.dividerLine = convertView.findViewById(R.id.viewDividerLine);
        holder.dividerSpace = convertView.findViewById(R.id.viewDividerSpace);
        return holder;
    }

    static class OrgViewHolder {
        LinearLayout nameLayout;
        TextView nameText;
        View dividerLine;
        View dividerSpace;
    }
}
