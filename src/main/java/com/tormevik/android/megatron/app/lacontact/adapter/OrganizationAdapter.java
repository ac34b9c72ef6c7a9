/*
 * Binds one row per organization unit for a list where units can be picked and lower levels
 * opened. selectOrgMode is fixed at construction and decides whether rows show a selection circle
 * (More) or a plain organization icon. allowLowerOrg decides whether a selected unit's lower-level
 * button stays usable. Each bind sets the row's dividers from its position, shows the lower-level
 * button for units that have children and whose level differs from maxVisibleLevel, and wires that
 * button to OnItemViewClickListener.gotoNextLevelOrg with the row position. setMaxVisibleLevel and
 * the listener are read at bind time, so they should be set before rows are displayed or followed
 * by a refresh.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.SelectOrgMode;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 企业用户及下属节点数据适配器
 */
public class OrganizationAdapter extends EasyAdapter<PersonOrganizationVo, OrganizationAdapter.OrganizationViewHolder> {

    private SelectOrgMode selectOrgMode;
    private boolean allowLowerOrg;//是否允许选择下级节点，仅当selectOrgMode=MORE时有效
    /**
     * Compared by equality, so only a unit whose level matches exactly hides the button; left
     * unset, the value is 0.
     */
    private int maxVisibleLevel;//最大可见节点级别，达到该级别时，不显示下级节点按钮

    private OnItemViewClickListener onItemViewClickListener;

    public OrganizationAdapter(Context context, SelectOrgMode selectOrgMode, boolean allowLowerOrg) {
        super(context, R.layout.adapter_organization);
        this.selectOrgMode = selectOrgMode;
        this.allowLowerOrg = allowLowerOrg;
    }

    public void setMaxVisibleLevel(int maxVisibleLevel) {
        this.maxVisibleLevel = maxVisibleLevel;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    @Override
    public OrganizationViewHolder newViewHolder(View view) {
        // The holder has no constructor of its own; each view reference is looked up here once per
        // inflated row.
        OrganizationViewHolder holder = new OrganizationViewHolder();
        holder.topDivider = view.findViewById(R.id.viewTopDivider);
        holder.selectOrgIcon = view.findViewById(R.id.imvSelectOrg);
        holder.orgIcon = view.findViewById(R.id.imvOrganization);
        holder.orgName = view.findViewById(R.id.tvOrgName);
        holder.lowerOrgLayout = view.findViewById(R.id.lltLowerOrg);
        holder.lowerOrgIcon = view.findViewById(R.id.imvLowerOrg);
        holder.lowerOrgText = view.findViewById(R.id.tvLowerOrg);
        holder.middleDivider = view.findViewById(R.id.viewMiddleDivider);
        holder.bottomDivider = view.findViewById(R.id.viewBottomDivider);
        return holder;
    }

    @Override
    public void fillViewContent(PersonOrganizationVo data, OrganizationViewHolder holder, int position) {
        holder.orgName.setText(data.getName());
        // A new listener is attached on every bind, so the captured position matches the row now
        // shown in a recycled view.
        holder.lowerOrgLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/OrganizationAdapter$1", "onClick", new Object[]{view});
                // A true result from the proxy drops the click before the item listener sees it.
                if(clickProxy.onClickProxy(param)){
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.gotoNextLevelOrg(position);
                }
            }
        });

        // More mode shows the selection circle in place of the organization icon; any other mode
        // shows the icon.
        if (selectOrgMode == SelectOrgMode.More) {
            holder.selectOrgIcon.setVisibility(View.VISIBLE);
            holder.orgIcon.setVisibility(View.GONE);
        } else {
            holder.selectOrgIcon.setVisibility(View.GONE);
            holder.orgIcon.setVisibility(View.VISIBLE);
        }

        // With four rows, row 0 shows the top and middle dividers, rows 1 and 2 show only the
        // middle one, and row 3 shows only the bottom one. A single row shows top and bottom with
        // no middle.
        if (getCount() == 1) {
            holder.middleDivider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
            holder.topDivider.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) { // 当前为最后一位
            holder.middleDivider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
            holder.topDivider.setVisibility(View.GONE);
        } else {
            holder.middleDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.GONE);

            if (position == 0) { // 当前为第一位
                holder.topDivider.setVisibility(View.VISIBLE);
            } else {
                holder.topDivider.setVisibility(View.GONE);
            }
        }

        //判断当前单位是否已经处于权限的最低级，如果是，则不显示下级单位按钮
        if (data.getOrgLevel() == maxVisibleLevel) {
            //隐藏下级单位的点击布局按钮
            holder.lowerOrgLayout.setVisibility(View.GONE);
        } else if (data.getIsHasChildOrg()) {
            //如果当前单位有子单位，则显示下级单位按钮
            holder.lowerOrgLayout.setVisibility(View.VISIBLE);
        } else {
            //如果当前单位没有子单位，则隐藏下级单位按钮
            holder.lowerOrgLayout.setVisibility(View.GONE);
        }

        // The lower-level button's icon, text color and enabled state are only changed in More
        // mode; other modes keep what the layout defines.
        if (selectOrgMode == SelectOrgMode.More) {
            if (data.getIsSelected()) {
                holder.selectOrgIcon.setImageResource(R.drawable.icon_circle_select);
                // A selected unit keeps its lower-level button active only when allowLowerOrg is
                // true. Otherwise the disabled icon, translucent text and setEnabled(false) stop
                // taps from reaching gotoNextLevelOrg.
                if (allowLowerOrg) {
                    holder.lowerOrgIcon.setImageResource(R.drawable.icon_lower_org);
                    holder.lowerOrgText.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
                    holder.lowerOrgLayout.setEnabled(true);
                } else {
                    holder.lowerOrgIcon.setImageResource(R.drawable.icon_lower_org_disable);
                    holder.lowerOrgText.setTextColor(context.getResources().getColor(R.color.font_color_yellow_translucence));
                    holder.lowerOrgLayout.setEnabled(false);
                }
            } else {
                // An unselected unit always gets the active look back, which undoes a disabled
                // state left on a recycled view.
                holder.selectOrgIcon.setImageResource(R.drawable.icon_circle_unselect);

                holder.lowerOrgIcon.setImageResource(R.drawable.icon_lower_org);
                holder.lowerOrgText.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
                holder.lowerOrgLayout.setEnabled(true);

            }
        }
    }


    /**
     * Plain holder of package-private view references, filled in newViewHolder and read directly
     * in fillViewContent.
     */
    static class OrganizationViewHolder {
        View topDivider;
        ImageView selectOrgIcon;//选择框图标，多选时有效
        ImageView orgIcon;
        TextView orgName;
        LinearLayout lowerOrgLayout;//下级组织按钮布局
        ImageView lowerOrgIcon;
        TextView lowerOrgText;
        View middleDivider;
        View bottomDivider;
    }

    /**
     * Receives the adapter position of the row whose lower-level button was tapped.
     */
    public interface OnItemViewClickListener {
        void gotoNextLevelOrg(int position);
    }
}
