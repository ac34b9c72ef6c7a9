/*
 * Like UpcomingCommonAdapter, but the items are constants of enum T and the highlight follows a
 * chosen constant instead of an index. Each label is read by reflection from a field named sval on
 * the constant's class, with "未知" shown as "全部". If the field cannot be read, the label falls back
 * to the constant's name().
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.lang.reflect.Field;

public class UpcomingCommonEnumAdapter<T extends Enum<T>>  extends CustomAdapter<T, UpcomingCommonEnumAdapter.ItemHolder> {

    /**
     * Compared by identity with each item; while null, no row is highlighted.
     */
    private T checked;

    public UpcomingCommonEnumAdapter(Context context) {
        super(context, R.layout.item_upcoming_common);
    }

    public void setChecked(T checked) {
        this.checked = checked;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder createViewHolder(View view) {
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final int idx = holder.getAdapterPosition();
        T name = getDataByPosition(idx);

        try {
            // getDeclaredField looks only at the runtime class. A constant with its own body is an
            // anonymous subclass, so the lookup throws there and the catch below shows name()
            // instead.
            Field valField = name.getClass().getDeclaredField("sval");
            valField.setAccessible(true);
            String val = (String) valField.get(name);
            // Only the exact text "未知" is replaced with "全部"; every other value, including an
            // empty one, is shown as read.
            if (StringUtils.isNotEmpty(val) && "未知".equals(val)) {
                val = "全部";
            }
            holder.nameText.setText(val);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            holder.nameText.setText(name.name());
        }

        // == is sufficient because each enum constant is a single instance.
        holder.container.setBackgroundResource(checked == name ?
                R.color.upcoming_selected : R.color.white);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy proxy;

            @Override
            public void onClick(View v) {
                if(null == proxy) proxy = new ClickMethodProxy();
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/UpcomingCommonEnumAdapter$1",
                        "onClick", new Object[]{v});
                // A click the proxy claims stops here; otherwise the bound index is reported and
                // the caller is expected to call setChecked.
                if(proxy.onClickProxy(param)) return;

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, idx);
                }
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private LinearLayout container;

        ItemHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tvName);
            container = itemView.findViewById(R.id.lltOut);
        }
    }
}
