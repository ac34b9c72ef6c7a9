/*
 * Shows one organization name per row in a RecyclerView and reports row taps to the inherited
 * onItemViewClickListener, using the row index read when the row was bound.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.ixrafen.debounce.lib.MethodHookParam;

public class SelectExamineOrgAdapter extends CustomAdapter<PersonOrganizationVo, SelectExamineOrgAdapter.ExamineOrgViewHolder> {

    public SelectExamineOrgAdapter(Context context) {
        super(context, R.layout.adapter_select_organization);
        this.context = context;
    }

    @Override
    public ExamineOrgViewHolder createViewHolder(View itemView) {
        return new ExamineOrgViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExamineOrgViewHolder holder, final int position) {
        // The holder's adapter position, not the parameter, picks the item and is the index later
        // reported on click; it is captured once and stays as it is until the row is rebound.
        final int clickPosition = holder.getAdapterPosition();
        PersonOrganizationVo personOrganizationVo = getDataList().get(clickPosition);
        holder.nameText.setText(personOrganizationVo.getName());
        // A new listener is set on each bind; its proxy is made lazily on the first tap, and when
        // onClickProxy returns true the tap ends there without reaching the item listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View view) {
                if (clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/SelectExamineOrgAdapter$1", "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, clickPosition);
                }
            }
        });
    }

    /**
     * Inner, non-static holder that looks up the name text view once, when the row view is
     * created.
     */
    class ExamineOrgViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        public ExamineOrgViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
