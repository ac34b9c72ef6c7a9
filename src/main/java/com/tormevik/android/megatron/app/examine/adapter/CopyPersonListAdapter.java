/*
 * Shows at most the first two copy recipients on the create and edit approval screen. Each cell
 * has a name, an avatar and a clear button, and the clear button is hidden for a preselected
 * person. The first cell shows its plus sign only when more than two recipients exist, and the
 * second cell always shows it. Clear taps go, with the position, to the item click listener, which
 * does the removal.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExaminePersonVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *  创建/编辑审批 ， 抄送人列表适配器
 *
 *
 */
public class CopyPersonListAdapter extends CustomAdapter<ExaminePersonVO, CopyPersonListAdapter.ViewHolder> {

    public CopyPersonListAdapter(Context context) {
        super(context, R.layout.adapter_copy_person_list);
    }

    /***
     * 加载人员图标
     * @param imageView
     * @param pictureUrl
     */
    private void loadPersonIcon(ImageView imageView, String pictureUrl) {
        // The tag remembers the URL last requested for this view, so a recycled view that already
        // shows the same URL skips a reload. A null URL never matches, so it is requested on every
        // bind.
        String viewTag = (String) imageView.getTag();
        if (viewTag == null || !viewTag.equals(pictureUrl)) {
            ImageLoader.getInstance().displayImage(pictureUrl, imageView, OptionsUtils.getDefaultPersonAngleOptions());
            imageView.setTag(pictureUrl);
        }
    }
    @Override
    public int getItemCount() {
        // Caps the count at two. For 5 recipients only positions 0 and 1 are bound, and for 1
        // recipient just position 0.
        return getDataList().size() <= 2 ? getDataList().size() : 2;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        final int finalPosition = holder.getAdapterPosition();
        ExaminePersonVO examinePersonVO = this.getDataByPosition(finalPosition);
        holder.nameView.setText(examinePersonVO.getName());
        loadPersonIcon(holder.picView, examinePersonVO.getIcon());
        // A preselected person keeps the clear button's layout space but hides the button, so it
        // cannot be cleared from this list.
        if (examinePersonVO.isPreselectionPerson()){
            holder.clearView.setVisibility(View.INVISIBLE);
        }else{
            holder.clearView.setVisibility(View.VISIBLE);
        }

        // With 3 or more recipients position 0 shows the plus sign, and with 1 or 2 it is hidden.
        // Position 1 always shows it.
        if (finalPosition == 0) {
            if (getDataList().size() > 2) {
                holder.plusView.setVisibility(View.VISIBLE);
            } else {
                holder.plusView.setVisibility(View.GONE);
            }
        } else {
            holder.plusView.setVisibility(View.VISIBLE);
        }

        holder.clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView picView;
        private ImageView clearView;
        private TextView nameView;
        private TextView plusView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            picView = findViewById(R.id.imvPic);
            clearView = findViewById(R.id.imvClear);
            nameView = findViewById(R.id.tvName);
            plusView = findViewById(R.id.tvPlus);
        }

        /**
         * Lets the constructor look up children of itemView with the same call form an activity
         * uses.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
