/*
 * Lists organizations by name so one can be chosen as the related organization for an approval.
 * Each row taps through to the inherited item-click listener with its adapter position.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;

/**
 * 设置审批关联机构，选择关联机构列表适配器
 */
public class SelectExamineOrgAdapter extends CustomAdapter<PersonOrganizationVo,SelectExamineOrgAdapter.OrgViewHolder> {

    public SelectExamineOrgAdapter(Context context) {
        super(context, R.layout.adapter_select_organization);
        // Assigns the inherited context field from here as well as passing the context to the
        // super constructor.
        this.context = context;
    }

    @Override
    public OrgViewHolder createViewHolder(View convertView) {
        return new OrgViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(OrgViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        // Indexes the list from getDataList() directly by the holder's live position, rather than
        // using getDataByPosition as the other adapters do.
        PersonOrganizationVo item = getDataList().get(adapterPosition);
        holder.nameText.setText(item.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    /**
     * Not static, so each holder keeps a reference to its enclosing adapter.
     */
    class OrgViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        public OrgViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tvName);
        }
    }
}
