/*
 * Shows a list of permission explanations in a RecyclerView, one title and content pair per row.
 * The caller supplies the list through setDataList, and getItemCount reports its size.
 * onCreateViewHolder inflates each row and caches its child views in the holder, and
 * onBindViewHolder fills them. Only the first row shows the icon and the top spacer. Only the last
 * row shows the middle and bottom spacers, so the group reads as one framed block.
 */
package com.tormevik.android.permission.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.permission.R;
import com.tormevik.android.permission.bean.PermissionRequestExplainListVO;

import java.util.List;

public class PermissionRequestAdapter extends RecyclerView.Adapter<PermissionRequestAdapter.PermissionRequestViewHolder>{

    protected Context context;
    protected List<PermissionRequestExplainListVO> dataList;
    protected LayoutInflater inflater;

    public PermissionRequestAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty, so nothing is bound before setDataList
        // is called.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Stores the caller's list reference as it is; later changes to that list are seen on the next
     * bind.
     */
    public void setDataList(List<PermissionRequestExplainListVO> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionRequestViewHolder holder, int position) {
        // The position is read from the holder, and the same value drives both the data lookup and
        // the first-row and last-row checks below.
        int adapterPosition = holder.getAdapterPosition();
        PermissionRequestExplainListVO data = dataList.get(adapterPosition);
        // INVISIBLE rather than GONE keeps the icon's space on later rows, so their text lines up
        // under the first row's.
        holder.iconView.setVisibility(adapterPosition == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.titleView.setText(data.getTitle());
        holder.contentView.setText(data.getContent());
        holder.topDividerView.setVisibility(adapterPosition == 0 ? View.VISIBLE : View.GONE);
        // getItemCount() - 1 is the last index. With 3 items, row 0 gets the icon and top spacer,
        // row 2 gets the middle and bottom spacers, and row 1 gets none. With a single item, row 0
        // gets all of them.
        holder.middleDividerView.setVisibility(adapterPosition == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        holder.bottomDividerView.setVisibility(adapterPosition == getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public PermissionRequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // the RecyclerView to attach the row.
        View itemView = inflater.inflate(R.layout.adapter_permission_request, parent, false);
        return new PermissionRequestViewHolder(itemView);
    }

    static class PermissionRequestViewHolder extends RecyclerView.ViewHolder{

        ImageView iconView;
        TextView titleView;
        TextView contentView;
        Space topDividerView;
        Space middleDividerView;
        Space bottomDividerView;

        /**
         * The casts require the row layout to define these ids with matching view types, or
         * construction throws ClassCastException.
         */
        PermissionRequestViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.imvIcon);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            contentView = (TextView) itemView.findViewById(R.id.tvContent);
            topDividerView = (Space) itemView.findViewById(R.id.spaceTopDivider);
            middleDividerView = (Space) itemView.findViewById(R.id.spaceMiddleDivider);
            bottomDividerView = (Space) itemView.findViewById(R.id.spaceBottomDivider);
        }
    }
}
