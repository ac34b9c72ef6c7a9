/*
 * Binds a list of plain option strings, one text row per option, for a single-choice question. A
 * tap on an option's text reports that row's position through the shared item-view click listener.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;

/**
 * 考核选项（单选题）
 */
public class ExamineRadioAdapter extends CustomAdapter<String, ExamineRadioAdapter.ViewHolder> {

    public ExamineRadioAdapter(Context context) {
        super(context, R.layout.adapter_examine_radio);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The lookup runs as a field initializer after the super constructor has set itemView.
         */
        private TextView optionText = findViewById(R.id.tvOptionContent);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the holder's adapter position, not the bind argument. The same value indexes the
        // data list and is captured for the click callback.
        final int adapterPosition = holder.getAdapterPosition();
        String option = getDataList().get(adapterPosition);
        holder.optionText.setText(option);
        // Only the option text is clickable, not the whole row.
        holder.optionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v,adapterPosition);
                }
            }
        });
    }
}
