/*
 * Lists enum constants as selectable rows. The constant passed to setChecked is drawn in the
 * primary color and, when onlyCheckBold is set, in bold. Row text comes from each constant's sval
 * field, read by reflection when present, and otherwise from its name(). Inflation, the data list
 * and the click listener come from CustomAdapter.
 */
package com.tormevik.android.common.resource.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.R;

import java.lang.reflect.Field;

public class SelectEnumAdapter<T extends Enum<T>> extends CustomAdapter<T, SelectEnumAdapter.EnumViewHolder>{

    private T checkedItem;
    private boolean onlyCheckBold;

    public SelectEnumAdapter(Context context) {
        super(context, R.layout.adapter_select_enum);
    }

    public void setChecked(T item){
        this.checkedItem = item;
        // Redraws all rows so that the old and new checked rows both change color.
        notifyDataSetChanged();
    }

    public void setOnlyCheckBold(boolean onlyCheckBold) {
        // Does not redraw; the new style applies from the next bind.
        this.onlyCheckBold = onlyCheckBold;
    }

    @Override
    public EnumViewHolder createViewHolder(final View itemView) {
        return new EnumViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EnumViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();

        final T item = getDataByPosition(adapterPosition);

        try {
            // getDeclaredField looks only at the constant's runtime class, and setAccessible
            // allows a private field to be read.
            Field field = item.getClass().getDeclaredField("sval");
            field.setAccessible(true);
            holder.nameText.setText((String) field.get(item));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            // When there is no sval field, or it cannot be read, the constant's name() is shown
            // instead.
            holder.nameText.setText(item.name());
        }

        holder.topDivider.setVisibility(adapterPosition == 0 ? View.VISIBLE : View.GONE);
        // Enum constants are singletons, so == picks out the checked row; a null checkedItem
        // matches no row.
        holder.nameText.setTextColor(context.getResources().getColor(checkedItem == item ? R.color.colorPrimary : R.color.text_black_color));

        if(onlyCheckBold){
            holder.nameText.setTypeface(Typeface.defaultFromStyle(checkedItem == item ? Typeface.BOLD : Typeface.NORMAL));
        }else{
            // When onlyCheckBold is false, every row is bold whatever the selection.
            holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemViewClickListener != null){
                    // Reports the position captured when the row was bound.
                    onItemViewClickListener.onItemViewClick(v,adapterPosition);
                }
            }
        });
    }

    static class EnumViewHolder extends RecyclerView.ViewHolder{

        View topDivider;
        TextView nameText;

        EnumViewHolder(View itemView) {
            super(itemView);
            topDivider = itemView.findViewById(R.id.viewTopDivider);
            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
