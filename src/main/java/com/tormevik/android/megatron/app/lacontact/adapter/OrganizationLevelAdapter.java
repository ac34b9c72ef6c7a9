/*
 * Shows the path of organization levels as one RecyclerView item per entry of the caller's list.
 * Every item except the last gets a right arrow and yellow text; the last is grey with no arrow.
 * The outer items get 20dp of padding on their outer side. Tapping a name passes through
 * ClickMethodProxy and then reports the item's position to OnOrgLevelItemViewClickListener.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 企业用户及下属节点路径适配器
 *
 */
public class OrganizationLevelAdapter extends RecyclerView.Adapter<OrganizationLevelAdapter.OrganizationLevelViewHolder>{

    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so its changes show once the caller
     * notifies the adapter. A null list gives zero items.
     */
    private List<PersonOrganizationVo> orgList;
    private OnOrgLevelItemViewClickListener orgLevelClickListener;

    public OrganizationLevelAdapter(Context context,List<PersonOrganizationVo> personOrganizationVoList){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.orgList = personOrganizationVoList;
    }

    @Override
    public int getItemCount() {
        return orgList == null ? 0 : orgList.size();
    }

    public void setOnOrgLevelItemViewClickListener(OnOrgLevelItemViewClickListener onOrgLevelItemViewClickListener){
        this.orgLevelClickListener = onOrgLevelItemViewClickListener;
    }

    @Override
    public void onBindViewHolder(OrganizationLevelViewHolder holder, final int position) {
        holder.nameText.setText(orgList.get(position).getName());
        //判断当前位置是否是显示项中的最后一位，如果是则不显示右方箭头
        //判断当前是否是最后一项选择的数据，如果是则置灰色
        if(position == getItemCount()-1){
            // With items A, B and C, only C is grey and has no arrow. A single item is both first
            // and last, so it is grey too.
            holder.rightArrow.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
        }else{
            holder.rightArrow.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
        }

        //第一项左边20dp，最后一项右边20dp
        if(position == 0){
            // The branches are checked in order, so a single item gets only the 20dp left padding.
            // With A, B and C, A gets left padding, C gets right padding, and B is reset to zero
            // so a recycled view drops any old padding.
            holder.nameText.setPadding(DensityUtils.dip2px(context, 20), 0, 0, 0);
        }else if(position == getItemCount()-1){
            holder.nameText.setPadding(0, 0, DensityUtils.dip2px(context, 20), 0);
        }else{
            holder.nameText.setPadding(0, 0, 0, 0);
        }

        // The position captured at bind time is passed to the listener unchanged.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/OrganizationLevelAdapter$1", "onClick", new Object[]{view});
                // A true result from the proxy ends the click without notifying the listener.
                if(clickProxy.onClickProxy(param)){
                    return;
                }

                if(orgLevelClickListener != null){
                    orgLevelClickListener.onOrgLevelNameClick(position);
                }
            }
        });
    }

    @Override
    public OrganizationLevelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached to it, which is what RecyclerView expects
        // of onCreateViewHolder.
        return new OrganizationLevelViewHolder(inflater.inflate(R.layout.adapter_organization_level, viewGroup, false));
    }

    class OrganizationLevelViewHolder extends RecyclerView.ViewHolder{

        TextView nameText;
        ImageView rightArrow;

        public OrganizationLevelViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            rightArrow = itemView.findViewById(R.id.imvRightArrow);
        }
    }

    public interface OnOrgLevelItemViewClickListener{
        void onOrgLevelNameClick(int position);
    }
}
