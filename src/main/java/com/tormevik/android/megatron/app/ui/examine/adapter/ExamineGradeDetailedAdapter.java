/*
 * Binds a list of InfoCountByDataDTO grade entries into rows built from
 * item_examine_grade_detailed, each showing a count, a grade name and a percentage line. The base
 * adapter holds the data list and inflates the layout. This class supplies the holder, reports the
 * list size as the item count and fills the three text views, hiding the percentage text on the
 * final row.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.InfoCountByDataDTO;

/**
 * 审核分级详情适配器
 */
public class ExamineGradeDetailedAdapter extends CustomAdapter<InfoCountByDataDTO,ExamineGradeDetailedAdapter.ViewHolder> {

    public ExamineGradeDetailedAdapter(Context context) {
        super(context, R.layout.item_examine_grade_detailed);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's current adapter position replaces the passed-in index, so the data lookup
        // and the last-row test both use the row's present place in the list.
        position = holder.getAdapterPosition();
        InfoCountByDataDTO dataModel = getDataByPosition(position);
        holder.numText.setText(String.valueOf(dataModel.getNum()));
        holder.gradeNameText.setText(StringUtils.isNotEmpty(dataModel.getGradeName())?dataModel.getGradeName():"");
        // The last row uses INVISIBLE rather than GONE, so the percentage text keeps its layout
        // space and the row height matches the others.
        if(getItemCount()-1 == position){//最后一个
            holder.percentageText.setVisibility(View.INVISIBLE);
        }else{
            holder.percentageText.setVisibility(View.VISIBLE);
            // Example: percentage 25 and percentageNum 10 render as "25%约10人"; the doubled %%
            // produces a literal percent sign.
            holder.percentageText.setText(String.format("%s%%约%s人",dataModel.getPercentage(),dataModel.getPercentageNum()));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView numText;
        private TextView gradeNameText;
        private TextView percentageText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            numText = findViewById(R.id.tvNum);
            gradeNameText = findViewById(R.id.tvGradeName);
            percentageText = findViewById(R.id.tvNumPercentage);
        }

        /**
         * Casts the found view to whatever type the receiving field declares; a wrong id-to-type
         * pairing fails only at runtime with ClassCastException.
         */
        public final <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
