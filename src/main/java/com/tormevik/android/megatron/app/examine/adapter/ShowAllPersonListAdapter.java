/*
 * Shows a list of selected persons with a trailing "add" cell, and reports add and remove taps to
 * an optional listener. The add cell appears only when canOptional is set and fewer than 20
 * persons are listed. getItemCount and onBindViewHolder both depend on canAddPerson, so the add
 * cell's position is always the last index. Removing a person edits the adapter's own data list in
 * place and then notifies the listener.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

public class ShowAllPersonListAdapter extends CustomAdapter<OAProcessVO.Person,ShowAllPersonListAdapter.ViewHolder> {

    /**
     * Controls whether the trailing add cell may be shown; it is false until setCanOptional is
     * called.
     */
    private boolean canOptional;

    private OnAddOrRemoveListeners addOrRemoveListeners;

    public ShowAllPersonListAdapter(Context context){
        super(context, R.layout.adapter_show_all_copy_person_list);
    }

    /**
     * The ImageView tag stores the URL that was last loaded into it, so rebinding the same person
     * skips a second ImageLoader request. A different URL, or an untagged view, loads the image
     * again.
     */
    private void loadPersonIcon(ImageView imageView, String icon){
        String tag = (String) imageView.getTag();
        if (tag == null || !tag.equals(icon)) {
            ImageLoader.getInstance().displayImage(icon, imageView, OptionsUtils.getDefaultPersonAngleOptions());
            imageView.setTag(icon);
        }
    }

    /**
     * For example, with canOptional true and 19 persons this returns true, so getItemCount reports
     * 20. With 20 persons it returns false and the count stays 20, with no add cell.
     */
    private boolean canAddPerson() {
        return canOptional && getDataList().size() < 20;
    }

    @Override
    public int getItemCount() {
        if (canAddPerson()) {
            return getDataList().size() + 1;
        }
        return getDataList().size();
    }

    /**
     * The item count depends on this flag, but setting it sends no notify call, so a refresh must
     * follow for the list to change.
     */
    public void setCanOptional(boolean canOptional) {
        this.canOptional = canOptional;
    }

    public void setOnAddOrRemoveListeners(OnAddOrRemoveListeners addOrRemoveListeners) {
        this.addOrRemoveListeners = addOrRemoveListeners;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // The position is read once at bind time, and both click listeners capture it. Taps
        // therefore report the index the row had when it was last bound.
        int position = holder.getAdapterPosition();
        if (position == getItemCount() - 1 && canAddPerson()) {
            holder.picView.setImageResource(R.drawable.icon_examine_add_blue);
            // The tag is cleared so that if this view is later rebound as a person row,
            // loadPersonIcon cannot match a stale URL and skip loading.
            holder.picView.setTag(null);
            holder.clearView.setVisibility(View.INVISIBLE);
            holder.nameView.setText(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    // The proxy is created on the first click and kept in this listener. Each bind
                    // creates a new listener, so its state does not carry over to a rebound row.
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    // Ignore repeated clicks
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ShowAllPersonListAdapter$1",
                            "onClick", new Object[]{v});
                    if (clickMethodProxy.onClickProxy(param)) {
                        return;
                    }
                    if (addOrRemoveListeners != null) {
                        addOrRemoveListeners.onAdd(v, position);
                    }
                }
            });
        } else {
            // This removes any add-cell listener left on a recycled view, so that a tap on a
            // person row does nothing.
            holder.itemView.setOnClickListener(null);
            OAProcessVO.Person person = getDataByPosition(position);
            ExamineUtil.drawPersonNameByCurrentPerson(holder.nameView, person.getPersonId(), person.getName(), 0);
            loadPersonIcon(holder.picView, person.getIcon());

            // Preselected persons get no visible remove control. Every other person does.
            if (!person.isPreselectionPerson()) {
                holder.clearView.setVisibility(View.VISIBLE);
            } else {
                holder.clearView.setVisibility(View.INVISIBLE);
            }
            holder.clearView.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    // Ignore repeated clicks
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ShowAllPersonListAdapter$2",
                            "onClick", new Object[]{v});
                    if (clickMethodProxy.onClickProxy(param)) {
                        return;
                    }
                    // The list is changed before notifying, and every row is then rebound so that
                    // captured positions and separators match the shorter list. An add cell that
                    // comes back below 20 persons is announced as inserted. The listener is told
                    // last, after the item is already gone.
                    boolean couldAdd = canAddPerson();
                    getDataList().remove(position);
                    notifyItemRemoved(position);
                    // Example: canOptional is true and there are 20 persons, so couldAdd is false.
                    // After the removal 19 remain, and the add cell now appears at index 19.
                    if (!couldAdd && canAddPerson()) {
                        notifyItemInserted(getDataList().size());
                    }
                    notifyItemRangeChanged(0, getItemCount());
                    if (addOrRemoveListeners != null) {
                        addOrRemoveListeners.onRemove(v, position);
                    }
                }
            });
        }
        // Positions 0, 6, 12 and so on hide the separator view; every other position, the add cell
        // included, shows it. For example, position 7 shows it.
        if (position % 6 == 0) {
            holder.plusView.setVisibility(View.INVISIBLE);
        } else {
            holder.plusView.setVisibility(View.VISIBLE);
        }
    }

    public interface OnAddOrRemoveListeners {
        void onAdd(View v, int position);

        void onRemove(View v, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView picView;

        private ImageView clearView;

        private TextView nameView;
        /**
         * 逗号
         */
        private TextView plusView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            picView = findViewById(R.id.imvPic);
            clearView = findViewById(R.id.imvClear);
            nameView = findViewById(R.id.tvName);
            plusView = findViewById(R.id.tvPlus);
        }

        /**
         * The generic return type lets each field assignment infer its view type without a cast.
         */
        public final <T extends View> T findViewById(@IdRes int id)
        {
            return itemView.findViewById(id);
        }
    }
}
