/*
 * Binds each WarehouseListVO to a row showing its name, address, principal and phone, plus a
 * checkbox ticked when externallyVisible is 1 and an optional edit icon. The contact fields are
 * hidden when empty. Each bind installs three click listeners that first consult a
 * ClickMethodProxy: the edit icon and checkbox forward to OnEditListener, and the row forwards to
 * OnItemClickListener. Edit-icon visibility is applied again on every bind, so setHasEditButton
 * takes effect as soon as rows are rebound.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.WarehouseListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 网点管理适配器
 */
public class NetWorkAdapter extends CustomAdapter<WarehouseListVO, NetWorkAdapter.NetWorkViewHolder> {

    /**
     * Read on every bind, so a change shows on each row the next time that row is bound.
     */
    private boolean hasEditButton;

    private OnEditListener editListener;

    private OnItemClickListener itemClickListener;


    public NetWorkAdapter(Context context) {
        super(context, R.layout.adapter_network);
    }

    public void setHasEditButton(boolean hasEditButton) {
        this.hasEditButton = hasEditButton;
    }

    public void setOnEditListener(OnEditListener editListener) {
        this.editListener = editListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public NetWorkAdapter.NetWorkViewHolder createViewHolder(View view) {
        return new NetWorkAdapter.NetWorkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NetWorkAdapter.NetWorkViewHolder holder, int position) {
        // The adapter position is shifted down by one before it indexes dataList, so adapter
        // position 1 binds dataList.get(0).
        int currentPosition = holder.getAdapterPosition() - 1;

        final WarehouseListVO info = this.dataList.get(currentPosition);

        holder.positionNameTextView.setText(info.getWarehouseName());

        // Principal and phone are each hidden when empty, so a recycled row never shows the
        // previous warehouse's contact details.
        if (StringUtils.isNotEmpty(info.getPrincipal())) {
            holder.contactNameTextView.setVisibility(View.VISIBLE);
            holder.contactNameTextView.setText(info.getPrincipal());
        } else {
            holder.contactNameTextView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(info.getPhone())) {
            holder.contactPhoneTextView.setVisibility(View.VISIBLE);
            holder.contactPhoneTextView.setText(info.getPhone());
        } else {
            holder.contactPhoneTextView.setVisibility(View.GONE);
        }

        // Ticked only when externallyVisible equals 1; both branches set the state so a recycled
        // row's tick is overwritten.
        if (info.getExternallyVisible() == 1) {
            holder.selectCheckBox.setChecked(true);
        } else {
            holder.selectCheckBox.setChecked(false);
        }

        holder.addressTextView.setText(info.getWarehouseAddress());

        if (this.hasEditButton) {
            holder.editImageView.setVisibility(View.VISIBLE);
        } else {
            holder.editImageView.setVisibility(View.GONE);
        }

        // Each listener owns its own lazily created ClickMethodProxy, and a true result from
        // onClickProxy drops the click.
        holder.editImageView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/adapter/NetWorkAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (editListener != null) {
                    editListener.onEdit(info, v);
                }
            }
        });

        // The checkbox toggles itself before this runs. The adapter does not change
        // externallyVisible, so the tick goes back to that value on the next bind.
        holder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/adapter/NetWorkAdapter$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The click goes on to editListener only when an item listener is also set; if
                // either listener is missing, the checkbox just toggles.
                if (itemClickListener == null || editListener == null) {
                    return;
                }
                editListener.onEdit(info, v);
            }
        });

        // Attached to the holder's itemView, so taps anywhere on the row outside the checkbox and
        // edit icon report the whole item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/adapter/NetWorkAdapter$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onClick(info);
                }
            }
        });
    }

    class NetWorkViewHolder extends RecyclerView.ViewHolder {

        private TextView positionNameTextView;

        private TextView contactNameTextView;

        private TextView contactPhoneTextView;

        private TextView addressTextView;

        private CheckBox selectCheckBox;

        private ImageView editImageView;

        public NetWorkViewHolder(@NonNull View itemView) {
            super(itemView);
            positionNameTextView = itemView.findViewById(R.id.tevPositionName);
            contactNameTextView = itemView.findViewById(R.id.tevContactName);
            contactPhoneTextView = itemView.findViewById(R.id.tevContactPhone);
            addressTextView = itemView.findViewById(R.id.tevAddress);
            editImageView = itemView.findViewById(R.id.imvEdit);
            selectCheckBox = itemView.findViewById(R.id.cbSelect);
        }
    }

    /**
     * 点击切换显示/隐藏监听器
     */
    public interface OnEditListener {
        /**
         * Receives the item and the clicked view, which is either the edit icon or the checkbox.
         */
        void onEdit(WarehouseListVO item, View view);
    }

    /**
     * item点击监听
     */
    public interface OnItemClickListener {
        /**
         * Receives the item when the row itself is tapped.
         */
        void onClick(WarehouseListVO item);
    }
}
