/*
 * Binds the chosen persons of an approval into cells, each with a photo, a name and a clear
 * button, and can add one extra trailing cell for adding a person. The add cell exists only while
 * setCanOptional(true) has been called and the list holds fewer than 20 persons, so getItemCount
 * and the add-cell test in onBindViewHolder both depend on canOptional and the list size. Tapping
 * the add cell calls onAdd. Tapping a clear button removes that person from the list, tells the
 * RecyclerView what moved, and then calls onRemove.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 审批-显示所有选中人员的适配器
 */
public class ShowAllPersonListAdapter extends CustomAdapter<OAProcessVO.Person, ShowAllPersonListAdapter.ViewHolder> {
    /**
     * May stay null, so both callbacks are null-checked before use.
     */
    private OnAddOrRemoveListeners listeners;
    /**
     * Defaults to false, which means no add cell is shown until setCanOptional(true) is called.
     */
    private boolean canOptional;

    public ShowAllPersonListAdapter(Context context){
        super(context, R.layout.adapter_show_all_copy_person_list);
    }

    private void displayIcon(ImageView imageView, String imgUrl) {
        // The tag holds the URL last loaded into this view, so rebinding the same person skips a
        // reload; the cast assumes the tag is a String or null.
        String tag = (String) imageView.getTag();
        if(tag == null || !tag.equals(imgUrl)){
            ImageLoader.getInstance().displayImage(imgUrl, imageView, OptionsUtils.getDefaultPersonAngleOptions());
            imageView.setTag(imgUrl);
        }
    }
    /**
     * 判断是否可以添加
     */
    private boolean canAddPerson() {
        // Example: with canOptional true, 19 persons give 20 items including the add cell, while
        // 20 persons give 20 items and no add cell.
        return canOptional && getDataList().size() < 20;
    }

    @Override
    public int getItemCount() {
        return canAddPerson() ? getDataList().size() + 1 : getDataList().size();
    }

    public void setCanOptional(boolean canOptional) {
        this.canOptional = canOptional;
    }

    public void setOnAddOrRemoveListeners(OnAddOrRemoveListeners listeners){
        this.listeners = listeners;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The bound index is read from the holder and captured by the click listeners created
        // below.
        final int adapterPosition = holder.getAdapterPosition();
        // The add cell is the last slot only while adding is allowed. For example, 3 persons give
        // 4 items, and index 3 is the add cell.
        if ((adapterPosition == getItemCount() - 1) && canAddPerson()) {
            holder.pictureView.setImageResource(R.drawable.icon_examine_add_blue);
            // Clearing the tag makes displayIcon load the photo again if this recycled holder
            // later shows a person.
            holder.pictureView.setTag(null);
            holder.clearView.setVisibility(View.INVISIBLE);
            holder.nameView.setText(null);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listeners != null) {
                        listeners.onAdd(v, adapterPosition);
                    }
                }
            });
        } else {
            // Drops any item click listener left over from when this holder was used as the add
            // cell.
            holder.itemView.setOnClickListener(null);
            OAProcessVO.Person person = getDataByPosition(adapterPosition);
            ExamineUtil.drawPersonNameByCurrentPerson(holder.nameView, person.getPersonId(), person.getName(), 0);
            displayIcon(holder.pictureView, person.getIcon());
            // Preselected persons cannot be removed, so their clear button is hidden; INVISIBLE
            // keeps its space in the layout.
            if (!person.isPreselectionPerson()) {
                holder.clearView.setVisibility(View.VISIBLE);
            } else {
                holder.clearView.setVisibility(View.INVISIBLE);
            }

            holder.clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captured its own position at bind time. After removing, the
                    // whole range is rebound so every remaining cell gets its shifted position,
                    // and the add cell, announced as inserted, comes back once the count drops
                    // below 20.
                    boolean couldAdd = canAddPerson();
                    getDataList().remove(adapterPosition);
                    notifyItemRemoved(adapterPosition);
                    if (!couldAdd && canAddPerson()) {
                        // The new add cell sits at the index equal to the new list size. For
                        // example, removing one of 20 persons leaves 19, so the add cell is
                        // inserted at 19.
                        notifyItemInserted(getDataList().size());
                    }
                    notifyItemRangeChanged(0, getItemCount());
                    if(listeners != null){
                        // By the time onRemove runs, the person has already been removed from the
                        // list.
                        listeners.onRemove(v, adapterPosition);
                    }
                }
            });
        }

        // Positions 0, 6, 12 and so on hide the plus sign, and every other position shows it.
        if (adapterPosition % 6 == 0) {
            holder.plusView.setVisibility(View.INVISIBLE);
        } else {
            holder.plusView.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView pictureView;//照片框
        private ImageView clearView;
        private TextView nameView;//姓名
        private TextView plusView;//加号

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pictureView = findViewById(R.id.imvPic);
            clearView = findViewById(R.id.imvClear);
            nameView = findViewById(R.id.tvName);
            plusView = findViewById(R.id.tvPlus);
        }

        /**
         * The return type is taken from the assignment target, so a view of a different type fails
         * with ClassCastException.
         */
        public final <T extends View> T findViewById(int id){
            return itemView.findViewById(id);
        }
    }

    /**
     * onAdd gets the add cell's index, and onRemove gets the index of the person just removed.
     */
    public interface OnAddOrRemoveListeners{
        void onAdd(View v, int position);
        void onRemove(View v, int position);
    }
}
