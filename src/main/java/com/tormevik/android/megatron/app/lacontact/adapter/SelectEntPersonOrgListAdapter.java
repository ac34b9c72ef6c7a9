/*
 * Binds organization rows: newViewHolder collects each row's views into a holder, and
 * fillViewContent writes the name with its member count, picks the divider, and, when listType is
 * 2, styles a check image from the shared CheckedEntPersonManager singleton. The name area and the
 * lower-organization area both send clicks to one listener with the row position, so the receiver
 * tells them apart by the view it gets. A checked organization's lower-organization area is
 * disabled, which keeps it from reporting clicks.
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
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.lacontact.util.CheckedEntPersonManager;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 选择企业人员组织列表适配器
 */
public class SelectEntPersonOrgListAdapter extends EasyAdapter<EntOrganizeVo, SelectEntPersonOrgListAdapter.EntPersonOrgViewHolder> {

    /**
     * Single receiver for clicks from both tappable areas of every row; while it is null, clicks
     * are dropped.
     */
    private OnItemViewClickListener itemClickListener;

    /**
     * Fixed at construction; only the value 2 shows the check image with its checked or unchecked
     * styling, and any other value hides it.
     */
    private int listType;

    public interface OnItemViewClickListener{
        void onItemViewClick(View view, int position);
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param listType 列表类型
     */
    public SelectEntPersonOrgListAdapter(Context context, int listType) {
        super(context, R.layout.adapter_select_ent_person_org_list);
        this.listType = listType;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void fillViewContent(EntOrganizeVo item, EntPersonOrgViewHolder holder, final int position) {
        // Name and member count joined with full-width brackets, e.g. name "Sales" and perNum 12
        // give "Sales（12）".
        String entOrgName = item.getName() + "（" + item.getPerNum() + "）";
        holder.nameText.setText(entOrgName);

        // getCount is the base adapter's item count, so when there is a single item that item gets
        // the spacer instead of the line.
        if(position == getCount() - 1){ //如果是最后一条数据，则隐藏下划线
            holder.dividerLine.setVisibility(View.GONE);
            holder.dividerSpace.setVisibility(View.VISIBLE);
        }else{
            holder.dividerLine.setVisibility(View.VISIBLE);
            holder.dividerSpace.setVisibility(View.GONE);
        }

        if(listType == 2){ //类型为2时显示多选框
            holder.checkBox.setVisibility(View.VISIBLE);

            // Both branches set every styled property, so a recycled row never keeps the look of
            // the organization it showed before.
            if(CheckedEntPersonManager.getInstance().isCheckedEntOrgMapContainEntOrg(item)){
                holder.checkBox.setImageResource(R.drawable.icon_more_checked); //多选框变成已选中
                holder.lowerOrgIcon.setImageResource(R.drawable.icon_lower_org_disable); //下级部门图标变成不可用图标
                holder.lowerOrgText.setTextColor(context.getResources().getColor(R.color.font_color_yellow_translucence)); //下级部门文本颜色变成不可用颜色
                // A disabled view does not fire its click listener, so a checked organization
                // cannot be opened to its lower level from this row.
                holder.lowerOrgLayout.setEnabled(false);
            }else{
                holder.checkBox.setImageResource(R.drawable.icon_more_no_checked); //多选框变成未选中
                holder.lowerOrgIcon.setImageResource(R.drawable.icon_lower_org); //下级部门图标变成可用图标
                holder.lowerOrgText.setTextColor(context.getResources().getColor(R.color.font_color_yellow)); //下级部门文本颜色变成可用颜色
                holder.lowerOrgLayout.setEnabled(true);
            }
        }else{
            holder.checkBox.setVisibility(View.GONE);

            // Same enabled styling as the unchecked case, so without check boxes the
            // lower-organization area always accepts clicks.
            holder.lowerOrgIcon.setImageResource(R.drawable.icon_lower_org); //下级部门图标变成可用图标
            holder.lowerOrgText.setTextColor(context.getResources().getColor(R.color.font_color_yellow)); //下级部门文本颜色变成可用颜色
            holder.lowerOrgLayout.setEnabled(true);
        }

        // Built anew on each bind and captures this bind's position, so its lazily made proxy also
        // starts empty each time.
        View.OnClickListener clickListener = new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/SelectEntPersonOrgListAdapter$1", "onClick", new Object[]{view});
                // When the proxy reports true for this call, the click is swallowed and the item
                // listener is not told.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if(itemClickListener != null){
                    itemClickListener.onItemViewClick(view, position);
                }
            }
        };

        // The same listener goes on both areas; onItemViewClick receives the tapped view, which is
        // how a caller tells a name tap from a lower-organization tap.
        holder.nameLayout.setOnClickListener(clickListener);

        holder.lowerOrgLayout.setOnClickListener(clickListener);
    }

    @Override
    public EntPersonOrgViewHolder newViewHolder(View convertView) {
        EntPersonOrgViewHolder holder = new EntPersonOrgViewHolder();
        holder.nameLayout = (LinearLayout) convertView.findViewById(R.id.lltName);
        holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
        holder.dividerLine = convertView.findViewById(R.id.viewDividerLine);
        holder.dividerSpace = convertView.findViewById(R.id.viewDividerSpace);
        holder.lowerOrgLayout = (LinearLayout) convertView.findViewById(R.id.lltLowerOrg);
        holder.lowerOrgIcon = (ImageView) convertView.findViewById(R.id.imvLowerOrg);
        holder.lowerOrgText = (TextView) convertView.findViewById(R.id.tvLowerOrg);
        holder.checkBox = (ImageView) convertView.findViewById(R.id.imvCheckbox);

        return holder;
    }

    /**
     * Plain holder of looked-up views; newViewHolder fills every field, and fillViewContent
     * dereferences all of them.
     */
    static class EntPersonOrgViewHolder{
        LinearLayout nameLayout;
        TextView nameText;
        View dividerLine;
        View dividerSpace;
        ImageView checkBox;
        LinearLayout lowerOrgLayout;
        ImageView lowerOrgIcon;
        TextView lowerOrgText;
    }
}
