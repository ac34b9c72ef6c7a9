/*
 * Lists phone number strings, one per adapter_select_call_phone_dialog row, each with a call
 * button and a message button. onBindViewHolder sets the number, hides the divider under the last
 * row and attaches a separate debounced listener to each button. Both listeners report the tapped
 * button view and the row's data index to the same inherited item-view listener. The receiver must
 * therefore look at the view to tell a call tap from a message tap.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.ixrafen.debounce.lib.MethodHookParam;

public class SelectCallPhoneDialogAdapter extends CustomAdapter<String, SelectCallPhoneDialogAdapter.CallPhoneViewHolder> {
    public SelectCallPhoneDialogAdapter(Context context) {
        super(context, R.layout.adapter_select_call_phone_dialog);
    }

    @Override
    public CallPhoneViewHolder createViewHolder(View convertView) {
        return new CallPhoneViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull CallPhoneViewHolder holder, int position) {
        // The index comes from the holder's adapter position and is captured by both listeners
        // below.
        final int dataPosition = holder.getAdapterPosition();
        String phone = dataList.get(dataPosition);
        holder.phoneText.setText(phone);
        // Only the final entry drops its divider. With three numbers, indices 0 and 1 show it, and
        // index 2, equal to size - 1, hides it. Both branches set visibility because holders move
        // between positions.
        if(dataPosition == dataList.size() - 1){
            holder.dividerView.setVisibility(View.GONE);
        }else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The call and message listeners each own a separate, lazily created proxy, so
                // taps on one button are filtered apart from taps on the other.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // repeated clicks are swallowed by the proxy
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/SelectCallPhoneDialogAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, dataPosition);
                }
            }
        });

        holder.messageButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // This applies the same filtering as the call button, through this listener's own
                // proxy, before the message button view is reported.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/SelectCallPhoneDialogAdapter$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, dataPosition);
                }
            }
        });
    }

    /**
     * The nested holder is static and holds no adapter reference; it caches the number text, both
     * buttons and the divider.
     */
    static class CallPhoneViewHolder extends RecyclerView.ViewHolder{
        TextView phoneText;
        TextView callButton;
        TextView messageButton;
        View dividerView;

        public CallPhoneViewHolder(@NonNull View itemView) {
            super(itemView);
            phoneText = itemView.findViewById(R.id.tvPhone);
            callButton = itemView.findViewById(R.id.tvCallPhone);
            messageButton = itemView.findViewById(R.id.tvSendMessage);
            dividerView = itemView.findViewById(R.id.viewDivider);
        }
    }
}
