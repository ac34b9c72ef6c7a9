/*
 * Shows value-added service tags as rows built from adapter_ent_label. On each bind, a tag gets
 * the yellow style when its GUID is a key of the caller's selected map, and the grey style
 * otherwise. A tap on the row's layout reports the layout, the text view and the row's current
 * position to ServiceTagClickListener, so the caller can change the map and the styles.
 */
package com.tormevik.android.megatron.app.entindex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;

import java.util.List;
import java.util.Map;

/**
 * Tags of the value-added services a route offers. A tag is shown selected when its dictionary
 * GUID is a key of the selected map; the text view carries that GUID as its tag.
 */
public class ServiceTagAdapter extends RecyclerView.Adapter<ServiceTagAdapter.ServiceTagViewHolder> {

    public interface ServiceTagClickListener {
        void onTagClick(LinearLayout layout, TextView textView, int position);
    }

    private final Context context;
    private final List<DictInfo> dictList;
    /**
     * Held by reference and only its keys are read, so changes made by the caller show up on the
     * next bind.
     */
    private final Map<String, String> selectedDicts;
    private ServiceTagClickListener tagClickListener;

    public ServiceTagAdapter(Context context, List<DictInfo> dictList, Map<String, String> selectedDicts) {
        this.context = context;
        this.dictList = dictList;
        this.selectedDicts = selectedDicts;
    }

    public void setTagClickListener(ServiceTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    @Override
    public ServiceTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_ent_label, parent, false);
        return new ServiceTagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ServiceTagViewHolder holder, int position) {
        DictInfo dictInfo = dictList.get(position);
        holder.textView.setText(dictInfo.getName());
        // The GUID is stored on the text view so that a click handler can tell which dictionary
        // entry was tapped.
        holder.textView.setTag(dictInfo.getGUID());
        // A null map means no tag is selected, and every tag is drawn grey.
        if (selectedDicts != null && selectedDicts.containsKey(dictInfo.getGUID())) {
            holder.layout.setBackgroundResource(R.drawable.bg_yellow_rect_round);
            holder.textView.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
        } else {
            holder.layout.setBackgroundResource(R.drawable.bg_grey_rect_round);
            holder.textView.setTextColor(context.getResources().getColor(R.color.font_color_black));
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagClickListener != null) {
                    // The position is read at click time through getAdapterPosition, so it is the
                    // row's current place even if items moved after binding.
                    tagClickListener.onTagClick(holder.layout, holder.textView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dictList == null ? 0 : dictList.size();
    }

    static class ServiceTagViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layout;
        final TextView textView;

        ServiceTagViewHolder(View itemView) {
            super(itemView);
            // The cast requires the root view of adapter_ent_label to be a LinearLayout.
            layout = (LinearLayout) itemView;
            textView = (TextView) itemView.findViewById(R.id.tvEntLabel);
        }
    }
}
