/*
 * Fills rows of the organization-selection list. The SelectOrgMode chosen at construction picks
 * the leading icon: More shows a select circle, and any other mode shows the organization icon.
 * Divider lines depend on the row's place in the list. The drill-down entry shows only for items
 * that have child organizations and whose level is not maxVisibleLevel. In More mode a selected
 * row's drill-down entry is enabled or disabled by canDrillDown. Taps on the drill-down entry
 * report the row position through OnItemViewClickListener.
 */
package com.tormevik.android.megatron.app.ui.person.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.person.SelectOrgMode;

/**
 * 选择组织界面组织列表适配器
 */
public class OrganizationAdapter extends EasyAdapter<PersonOrganizationVo, OrganizationAdapter.OrganizationViewHolder> {

    private OnItemViewClickListener itemViewClickListener;
    private SelectOrgMode mode;
    /**
     * Stays 0 until setMaxVisibleLevel is called; items whose getOrgLevel equals it never show the
     * drill-down entry.
     */
    private int maxVisibleLevel;
    /**
     * Read only for selected rows in More mode; unselected rows always keep drill-down enabled.
     */
    private boolean canDrillDown;

    public OrganizationAdapter(Context context, SelectOrgMode mode, boolean canDrillDown) {
        super(context, R.layout.adapter_organization);
        this.mode = mode;
        this.canDrillDown = canDrillDown;
    }

    public void setMaxVisibleLevel(int maxVisibleLevel) {
        this.maxVisibleLevel = maxVisibleLevel;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    @Override
    public OrganizationViewHolder newViewHolder(View itemView) {
        // Views are looked up once per item view and reused by fillViewContent.
        OrganizationViewHolder holder = new OrganizationViewHolder();
        holder.topDivider = itemView.findViewById(R.id.viewTopDivider);
        holder.selectIcon = itemView.findViewById(R.id.imvSelectOrg);
        holder.orgIcon = itemView.findViewById(R.id.imvOrganization);
        holder.orgNameView = itemView.findViewById(R.id.tvOrgName);
        holder.lowerOrgLayout = itemView.findViewById(R.id.lltLowerOrg);
        holder.lowerOrgIcon = itemView.findViewById(R.id.imvLowerOrg);
        holder.lowerOrgText = itemView.findViewById(R.id.tvLowerOrg);
        holder.middleDivider = itemView.findViewById(R.id.viewMiddleDivider);
        holder.bottomDivider = itemView.findViewById(R.id.viewBottomDivider);
        return holder;
    }

    @Override
    public void fillViewContent(PersonOrganizationVo dataItem, OrganizationViewHolder viewHolder, final int position) {
        viewHolder.orgNameView.setText(dataItem.getName());

        // The listener is set again on every bind so it carries this row's position; with no
        // listener registered, a tap does nothing.
        viewHolder.lowerOrgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.gotoNextLevelOrg(position);
                }
            }
        });

        if (mode == SelectOrgMode.More) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
            viewHolder.orgIcon.setVisibility(View.GONE);
        } else {
            viewHolder.selectIcon.setVisibility(View.GONE);
            viewHolder.orgIcon.setVisibility(View.VISIBLE);
        }

        // Example with three rows: row 0 shows top and middle dividers, row 1 only the middle one,
        // and row 2 only the bottom one; a single row shows top and bottom dividers.
        if (this.getCount() == 1) {
            // 只有一条记录
            viewHolder.middleDivider.setVisibility(View.GONE);
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            viewHolder.topDivider.setVisibility(View.VISIBLE);
        } else if (position == this.getCount() - 1) {
            // 最后一条记录
            viewHolder.middleDivider.setVisibility(View.GONE);
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            viewHolder.topDivider.setVisibility(View.GONE);
        } else {
            // 显示中间间隔线
            viewHolder.middleDivider.setVisibility(View.VISIBLE);
            viewHolder.bottomDivider.setVisibility(View.GONE);
            if (position == 0) {
                viewHolder.topDivider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.topDivider.setVisibility(View.GONE);
            }
        }

        // The level check comes first, so a row at maxVisibleLevel hides the entry even when it
        // has children.
        if (dataItem.getOrgLevel() == maxVisibleLevel) {
            viewHolder.lowerOrgLayout.setVisibility(View.GONE);
        } else if (dataItem.getIsHasChildOrg()) {
            viewHolder.lowerOrgLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lowerOrgLayout.setVisibility(View.GONE);
        }

        // In other modes the drill-down icon, text color and enabled state are not set here.
        if (mode == SelectOrgMode.More) {
            if (dataItem.getIsSelected()) {
                viewHolder.selectIcon.setImageResource(R.drawable.icon_circle_select);
                if (canDrillDown) {
                    viewHolder.lowerOrgIcon.setImageResource(R.drawable.icon_lower_org);
                    viewHolder.lowerOrgText.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
                    viewHolder.lowerOrgLayout.setEnabled(true);
                } else {
                    viewHolder.lowerOrgIcon.setImageResource(R.drawable.icon_lower_org_disable);
                    viewHolder.lowerOrgText.setTextColor(context.getResources().getColor(R.color.font_color_yellow_translucence));
                    // A disabled layout does not deliver clicks, so gotoNextLevelOrg is not called
                    // for this row.
                    viewHolder.lowerOrgLayout.setEnabled(false);
                }
            } else {
                // Unselected rows always get the normal look and an enabled entry, whatever
                // canDrillDown says.
                viewHolder.selectIcon.setImageResource(R.drawable.icon_circle_unselect);
                viewHolder.lowerOrgIcon.setImageResource(R.drawable.icon_lower_org);
                viewHolder.lowerOrgText.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
                viewHolder.lowerOrgLayout.setEnabled(true);
            }
        }
    }

    /**
     * Receives the list position of the row whose drill-down entry was tapped.
     */
    public interface OnItemViewClickListener {
        void gotoNextLevelOrg(int position);
    }

    static class OrganizationViewHolder {
        View topDivider;
        ImageView selectIcon;
        ImageView orgIcon;
        TextView orgNameView;
        LinearLayout lowerOrgLayout;
        ImageView lowerOrgIcon;
        TextView lowerOrgText;
        View middleDivider;
        View bottomDivider;
    }
}
