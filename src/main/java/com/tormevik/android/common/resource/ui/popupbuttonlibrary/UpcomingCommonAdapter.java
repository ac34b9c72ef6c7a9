/*
 * Binds a list of strings to rows of item_upcoming_common and highlights the row whose index
 * equals selection. selection starts at 0, so the first row stays highlighted until setSelection
 * is called, and setSelection rebinds every row. Row taps go to the listener inherited from
 * CustomAdapter, together with the row's position.
 */
package com.tormevik.android.common.resource.ui.popupbuttonlibrary;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.adapter.CustomAdapter;

public class UpcomingCommonAdapter extends CustomAdapter<String, UpcomingCommonAdapter.MyViewHolder> {

    private int selection;

    public UpcomingCommonAdapter(Context context) {
        super(context, R.layout.item_upcoming_common);
    }

    public void setSelection(int selection){
        this.selection = selection;
        notifyDataSetChanged();
    }

    @Override
    public UpcomingCommonAdapter.MyViewHolder createViewHolder(View view) {
        return new UpcomingCommonAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UpcomingCommonAdapter.MyViewHolder holder, int bindPosition) {
        // The position comes from the holder, not from bindPosition, and the click handler
        // captures this value, so a tap reports the position as it was at bind time.
        final int position = holder.getAdapterPosition();
        String obj = getDataByPosition(position);
        holder.tvName.setText(obj);
        // For example, with selection 2 only the third row gets upcoming_selected, and every other
        // row gets white.
        holder.lltOut.setBackgroundResource(selection==position? R.color.upcoming_selected:R.color.white);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemViewClickListener!=null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private LinearLayout lltOut;

        MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            lltOut = itemView.findViewById(R.id.lltOut);
        }
    }

}
