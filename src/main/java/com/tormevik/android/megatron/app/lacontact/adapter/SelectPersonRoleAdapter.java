/*
 * Shows person roles as tappable tags and draws a role as selected when its id is in the set given
 * to setSelectedRoleSet. The adapter reads that set but never changes it. Taps reach the inherited
 * item listener with the row index captured at bind time, so the set's owner applies the change
 * and refreshes the list.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonRoleVO;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Set;

/**
 * 选择人员角色适配器
 */
public class SelectPersonRoleAdapter extends CustomAdapter<PersonRoleVO, SelectPersonRoleAdapter.PersonRoleViewHolder> {

    /**
     * Role ids of the current selection, held by reference; null means no role is drawn as
     * selected.
     */
    private Set<String> selectedRoleIds;

    public SelectPersonRoleAdapter(Context context) {
        super(context, R.layout.adapter_select_person_role);
    }

    public void setSelectedRoleSet(Set<String> selectedRoleIds) {
        this.selectedRoleIds = selectedRoleIds;
    }

    @Override
    public PersonRoleViewHolder createViewHolder(View convertView) {
        return new PersonRoleViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonRoleViewHolder holder, final int position) {
        final int clickPosition = holder.getAdapterPosition();
        PersonRoleVO item = getDataByPosition(clickPosition);

        // The shown text is the role name, but selection is matched by role id, so two roles with
        // the same name stay distinct.
        holder.roleText.setText(item.getRoleName());

        // Both branches set the text color and the background, so a recycled holder never keeps a
        // previous role's selected look.
        if(selectedRoleIds != null && selectedRoleIds.contains(item.getRoleId())){
            holder.roleText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.roleText.setBackgroundResource(R.drawable.bg_select_person_role_selected);
        }else{
            holder.roleText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.roleText.setBackgroundResource(R.drawable.bg_select_person_role_normal);
        }

        // The tap target is the role text itself; the listener is rebuilt on each bind, creates
        // its proxy lazily, and returns early when onClickProxy returns true.
        holder.roleText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/SelectPersonRoleAdapter$1", "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(view, clickPosition);
                }
            }
        });
    }

    static class PersonRoleViewHolder extends RecyclerView.ViewHolder {
        TextView roleText;

        PersonRoleViewHolder(View itemView) {
            super(itemView);
            roleText = itemView.findViewById(R.id.tvRoleName);
        }
    }
}
