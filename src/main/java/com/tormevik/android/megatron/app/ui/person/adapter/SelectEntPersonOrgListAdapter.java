/*
 * Fills ListView-style rows through EasyAdapter's newViewHolder and fillViewContent, one per child
 * organization, each showing the name with its member count, a divider, an optional checkbox and a
 * lower-organization entry. With checkType 2 the checkbox mirrors CheckedEntPersonManager, and a
 * checked organization has its lower-organization entry dimmed and disabled. In every other case
 * that entry stays enabled. Taps on the name area and on the lower-organization area both go to
 * one listener of this class's own interface, which tells them apart by the view passed in.
 */
package com.tormevik.android.megatron.app.ui.person.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.ui.person.util.CheckedEntPersonManager;

public class SelectEntPersonOrgListAdapter extends EasyAdapter<EntOrganizeVo, SelectEntPersonOrgListAdapter.ViewHolder> {

    /**
     * Only value 2 shows checkboxes; any other value hides them and leaves the lower-organization
     * entry enabled.
     */
    private int checkType;                      //选中类型
    /**
     * Separate from any listener in the base class and set only through
     * setOnItemViewClickListener; while null, taps are ignored.
     */
    private OnItemViewClickListener itemClickListener;

    public SelectEntPersonOrgListAdapter(Context context, int checkType) {
        super(context, R.layout.adapter_select_ent_person_org_list);
        this.checkType = checkType;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void fillViewContent(EntOrganizeVo entOrganizeVo, ViewHolder holder, int position) {
        // Example: name "Sales" with perNum 12 is shown as "Sales（12）", using full-width
        // parentheses.
        StringBuilder sb = new StringBuilder().append(entOrganizeVo.getName());
        sb.append("（");
        sb.append(entOrganizeVo.getPerNum());
        sb.append("）");
        holder.nameView.setText(sb);

        // The last row swaps the divider line for a spacing block; every other row shows the line.
        if (position == getCount() - 1) {
            holder.dividerLine.setVisibility(View.GONE);
            holder.dividerSpace.setVisibility(View.VISIBLE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
            holder.dividerSpace.setVisibility(View.GONE);
        }

        // Each branch sets the icon, the text color and the enabled state, because reused rows
        // would otherwise keep the values of another organization.
        if (checkType == 2) {
            holder.checkboxView.setVisibility(View.VISIBLE);
            if(CheckedEntPersonManager.getInstance().isCheckedEntOrgMapContainEntOrg(entOrganizeVo)){
                holder.checkboxView.setImageResource(R.drawable.icon_more_checked);
                holder.lowerOrgIcon.setImageResource(R.drawable.icon_lower_org_disable);
                holder.lowerOrgText.setTextColor(context.getResources().getColor(R.color.font_color_yellow_translucence));
                // A disabled view does not deliver clicks, so the lower-organization entry of a
                // checked organization cannot be opened from here.
                holder.lowerOrgLayout.setEnabled(false);
            }else {
                holder.checkboxView.setImageResource(R.drawable.icon_more_no_checked);
                holder.lowerOrgIcon.setImageResource(R.drawable.icon_lower_org);
                holder.lowerOrgText.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
                holder.lowerOrgLayout.setEnabled(true);
            }
        } else {
            holder.checkboxView.setVisibility(View.GONE);
            holder.lowerOrgIcon.setImageResource(R.drawable.icon_lower_org);
            holder.lowerOrgText.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
            holder.lowerOrgLayout.setEnabled(true);
        }

        // One listener instance serves both tappable areas of the row and reports the row position
        // that EasyAdapter passed to fillViewContent.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemViewClick(v, position);
                }
            }
        };
        holder.nameLayout.setOnClickListener(onClickListener);
        holder.lowerOrgLayout.setOnClickListener(onClickListener);
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        // Views are looked up once when a row view is created and then reused on each later fill.
        ViewHolder holder = new ViewHolder();
        holder.nameLayout = (LinearLayout) convertView.findViewById(R.id.lltName);
        holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
        holder.dividerLine = convertView.findViewById(R.id.viewDividerLine);
        holder.dividerSpace = convertView.findViewById(R.id.viewDividerSpace);
        holder.lowerOrgLayout = (LinearLayout) convertView.findViewById(R.id.lltLowerOrg);
        holder.lowerOrgIcon = (ImageView) convertView.findViewById(R.id.imvLowerOrg);
        holder.lowerOrgText = (TextView) convertView.findViewById(R.id.tvLowerOrg);
        holder.checkboxView = convertView.findViewById(R.id.imvCheckbox);

        return holder;
    }

    static class ViewHolder {
        LinearLayout nameLayout;
        TextView nameView;
        View dividerLine;
        View dividerSpace;
        ImageView checkboxView;
        LinearLayout lowerOrgLayout;
        ImageView lowerOrgIcon;
        TextView lowerOrgText;
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View v, int position);

    }
}
