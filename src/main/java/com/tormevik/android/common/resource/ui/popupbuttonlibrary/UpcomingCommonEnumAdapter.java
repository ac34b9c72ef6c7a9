/*
 * Binds enum constants to the same row layout and labels each row with the constant's private sval
 * field, read by reflection. The row whose constant equals checked is highlighted, setChecked
 * rebinds every row, and taps report the row's position to the listener from CustomAdapter. An
 * sval of 未知 is displayed as 全部, and a constant without a readable sval shows its name() instead.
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
import com.tormevik.android.common.resource.util.StringUtils;

import java.lang.reflect.Field;

public class UpcomingCommonEnumAdapter<T extends Enum<T>> extends CustomAdapter<T, UpcomingCommonEnumAdapter.MyViewHolder> {

    private T checked;

    public UpcomingCommonEnumAdapter(Context context) {
        super(context, R.layout.item_upcoming_common);
    }

    public void setChecked(T checked){
        this.checked = checked;
        notifyDataSetChanged();
    }

    @Override
    public UpcomingCommonEnumAdapter.MyViewHolder createViewHolder(View view) {
        return new UpcomingCommonEnumAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UpcomingCommonEnumAdapter.MyViewHolder holder, int bindPosition) {
        final int position = holder.getAdapterPosition();
        T obj = getDataByPosition(position);

        try {
            // 通过反射读取枚举的 sval 字段作为显示文本
            Field field = obj.getClass().getDeclaredField("sval");
            field.setAccessible(true);
            String name = (String) field.get(obj);

            if(StringUtils.isNotEmpty(name) && "未知".equals(name)){
                name = "全部";
            }

            holder.tvName.setText(name);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            holder.tvName.setText(obj.name());
        }

        // Reference comparison is exact for enums because each constant is a single instance; a
        // null checked highlights no row.
        holder.lltOut.setBackgroundResource(checked==obj?R.color.upcoming_selected:R.color.white);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemViewClickListener!=null){
                    onItemViewClickListener.onItemViewClick(v,position);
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
