/*
 * Binds title and value pairs, one per ExamineValueDTO, for the value list nested inside examine
 * list rows. Row clicks pass through a debounce proxy and are then reported to the item listener
 * with the row position. In both examine list adapters shown here, that listener ignores the
 * position and reports the outer row index instead.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 审批列表界面的值列表Item适配器
 */
public class ExamineListValueAdapter extends CustomAdapter<ExamineValueDTO, ExamineListValueAdapter.ViewHolder> {

    public ExamineListValueAdapter(Context context) {
        super(context, R.layout.adapter_examine_list_value);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder valueHolder, int position) {
        // The holder's adapter position indexes the list directly, with no offset.
        final int postion = valueHolder.getAdapterPosition();
        // Reads the element straight from getDataList() instead of going through
        // getDataByPosition.
        ExamineValueDTO data =  getDataList().get(postion);
        valueHolder.title.setText(data.getTitle());
        valueHolder.content.setText(data.getValue());

        valueHolder.itemView.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and owned by this one listener, which is rebuilt
            // on every bind.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineListValueAdapter$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener != null){
                    // Reports the position captured at bind time.
                    onItemViewClickListener.onItemViewClick(view, postion);
                }
            }
        });

    }

    public  class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title =findViewById(R.id.tvTitle);
            content = findViewById(R.id.tvContent);
        }

        public final <T extends View> T findViewById(int id){
            return itemView.findViewById(id);
        }
    }
}
