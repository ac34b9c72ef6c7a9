/*
 * Binds examine templates into rows that show a name, remarks and up to five title fields, and
 * forwards row taps to the inherited item click listener. Each title comes from the template's
 * title list by index. A missing entry leaves its field empty and hides the divider view in front
 * of it.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.OAExamineTemplateListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class SimpleExamineTemplateListAdapter extends CustomAdapter<OAExamineTemplateListVO.TemplateVO,SimpleExamineTemplateListAdapter.SimpleExamineTemplateViewHolder> {
    public SimpleExamineTemplateListAdapter(Context context) {
        super(context, R.layout.adapter_simple_examine_template_list);
    }

    @Override
    public SimpleExamineTemplateViewHolder createViewHolder(View itemView) {
        return new SimpleExamineTemplateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleExamineTemplateViewHolder holder, int i) {
        // The adapter position is read once, and the row's click listener captures it.
        int position = holder.getAdapterPosition();
        OAExamineTemplateListVO.TemplateVO item = getDataByPosition(position);

        holder.nameView.setText(item.getName());
        holder.remarkView.setText(item.getRemarks());

        // Only the first five titles are shown; any further entries are ignored.
        List<String> titles = item.getTitle();

        // Field 1 has no divider, so it is only set to text, which may be null.
        holder.field1View.setText(getTitleOrNull(titles,0));

        String str2 = getTitleOrNull(titles,1);
        holder.field2View.setText(str2);
        if (StringUtils.isNotEmpty(str2)) {
            holder.line2View.setVisibility(View.VISIBLE);
        } else {
            holder.line2View.setVisibility(View.INVISIBLE);
        }

        String str3 = getTitleOrNull(titles,2);
        holder.field3View.setText(str3);
        if (StringUtils.isNotEmpty(str3)) {
            holder.line3View.setVisibility(View.VISIBLE);
        } else {
            holder.line3View.setVisibility(View.INVISIBLE);
        }

        String str4 = getTitleOrNull(titles,3);
        holder.field4View.setText(str4);
        if (StringUtils.isNotEmpty(str4)) {
            holder.line4View.setVisibility(View.VISIBLE);
        } else {
            holder.line4View.setVisibility(View.INVISIBLE);
        }

        String str5 = getTitleOrNull(titles,4);
        holder.field5View.setText(str5);
        if (StringUtils.isNotEmpty(str5)) {
            holder.line5View.setVisibility(View.VISIBLE);
        } else {
            holder.line5View.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The debounce proxy is created lazily and lives only in this listener instance.
                // The inherited listener may be null, so it is checked before use.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Ignore repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/SimpleExamineTemplateListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v,position);
                }
            }
        });
    }

    /**
     * Returns null for a null list, or for an index at or beyond the list size. Callers pass only
     * indexes 0 to 4, so negative indexes are never reached.
     */
    private String getTitleOrNull(List<String> titles, int position){
        String title = null;
        if (titles != null && position < titles.size()) {
            title = titles.get(position);
        }
        return title;
    }

    /**
     * Looks up every view once per holder so that binding does no repeated searches.
     */
    static class SimpleExamineTemplateViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TextView field1View;
        TextView field2View;
        TextView field3View;
        TextView field4View;
        TextView field5View;
        TextView remarkView;
        View line2View;
        View line3View;
        View line4View;
        View line5View;

        SimpleExamineTemplateViewHolder(View itemView){
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            field1View = itemView.findViewById(R.id.tvFieldName1);
            field2View = itemView.findViewById(R.id.tvFieldName2);
            field3View = itemView.findViewById(R.id.tvFieldName3);
            field4View = itemView.findViewById(R.id.tvFieldName4);
            field5View = itemView.findViewById(R.id.tvFieldName5);
            remarkView = itemView.findViewById(R.id.tvRemark);
            line2View = itemView.findViewById(R.id.line2);
            line3View = itemView.findViewById(R.id.line3);
            line4View = itemView.findViewById(R.id.line4);
            line5View = itemView.findViewById(R.id.line5);
        }
    }
}
