/*
 * EasyAdapter that shows each string of its list as one row of adapter_service_free_list. The
 * string is set as the text of a single TextView, which is looked up once per inflated row.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;

public class ServiceFreeListAdapter extends EasyAdapter<String, ServiceFreeListAdapter.ServiceFreeViewHolder> {


    public ServiceFreeListAdapter(Context context) {
        super(context, R.layout.adapter_service_free_list);
    }

    @Override
    public ServiceFreeViewHolder newViewHolder(View itemView) {
        return new ServiceFreeViewHolder(itemView);
    }

    @Override
    public void fillViewContent(String item, ServiceFreeViewHolder holder, int position) {
        holder.nameText.setText(item);
    }

    /**
     * Caches the single tvName lookup, so rebinding a recycled row only sets text.
     */
    static class ServiceFreeViewHolder{
        TextView nameText;

        ServiceFreeViewHolder(View view){
            nameText = (TextView) view.findViewById(R.id.tvName);
        }

    }
}
