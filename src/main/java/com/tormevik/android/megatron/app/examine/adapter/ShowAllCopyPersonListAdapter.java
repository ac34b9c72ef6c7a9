/*
 * Renders copy recipients as grid cells with a plus sign between neighbours in a row. When
 * canOptional is set, one extra add tile follows the last person. The add tile sends its click to
 * the item click listener. A person's clear button removes that person from the data list directly
 * and rebinds all cells. Preselected persons hide their clear button.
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

/***
 * 查看抄送人列表适配器
 */
public class ShowAllCopyPersonListAdapter extends CustomAdapter<ExaminePersonVO, ShowAllCopyPersonListAdapter.ViewHolder> {

    /**
     * getItemCount and onBindViewHolder both read this flag, so it should be set before the
     * adapter is attached for the add tile to appear in the first layout.
     */
    private boolean canOptional; //列表是否可添加成员

    public ShowAllCopyPersonListAdapter(Context context) {
        super(context, R.layout.adapter_show_all_copy_person_list);
    }

    /***
     * 加载人员图标
     * @param imageView
     * @param pictureUrl
     */
    private void loadPersonIcon(ImageView imageView, String pictureUrl) {
        // Skips the image request when the recycled view already shows this URL. A null URL never
        // matches and is requested again each time.
        String viewTag = (String) imageView.getTag();
        if (viewTag == null || !viewTag.equals(pictureUrl)) {
            ImageLoader.getInstance().displayImage(pictureUrl, imageView, OptionsUtils.getDefaultPersonAngleOptions());
            imageView.setTag(pictureUrl);
        }
    }

    @Override
    public int getItemCount() {
        // With 4 persons the count is 5 when canOptional is true, position 4 being the add tile.
        // Otherwise it is 4.
        return canOptional ? getDataList().size() + 1 : getDataList().size();
    }

    /**
     * 是否可以增删成员
     *
     * @param canOptional
     */
    public void setCanOptional(boolean canOptional) {
        this.canOptional = canOptional;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        final int finalPosition = holder.getAdapterPosition();

        // The add tile is the position just past the last person, so getDataByPosition is never
        // called for it.
        if (finalPosition == getItemCount() - 1 && canOptional) {
            holder.picView.setImageResource(R.drawable.icon_examine_add_blue);
            holder.clearView.setVisibility(View.INVISIBLE);
            holder.nameView.setText(null);
            // On the add tile the listener goes on the whole item view, not on clearView, which is
            // hidden there.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(v, finalPosition);
                    }
                }
            });
        } else {
            ExaminePersonVO copyPerson = getDataByPosition(finalPosition);
            holder.nameView.setText(copyPerson.getName());
            loadPersonIcon(holder.picView, copyPerson.getIcon());

            if (copyPerson.isPreselectionPerson()) {
                holder.clearView.setVisibility(View.INVISIBLE);
            } else {
                holder.clearView.setVisibility(View.VISIBLE);
            }
            // Removal edits the list returned by getDataList in place. The range change then
            // rebinds every remaining cell, so captured positions and plus signs shift. Removing
            // position 2 of 5, for example, makes the old position 3 bind as 2.
            holder.clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDataList().remove(finalPosition);
                    notifyItemRemoved(finalPosition);
                    notifyItemRangeChanged(0, getItemCount());
                }
            });
        }

        // Positions 0, 6, 12 and so on start a row in a six-column grid and hide the plus sign.
        // INVISIBLE keeps the cell's width, and the add tile follows the same rule.
        if (finalPosition % 6 == 0) {
            // 每行第一个不需要“+”
            holder.plusView.setVisibility(View.INVISIBLE);
        } else {
            holder.plusView.setVisibility(View.VISIBLE);
        }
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
         * Lets the constructor find children of itemView with the same call form an activity uses.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
