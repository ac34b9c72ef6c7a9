/*
 * Binds grade count rows: each InfoCountByDataDTO becomes a row showing its count, its grade name
 * and a percentage line. The row count comes straight from the data list, and the final row hides
 * its percentage text.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.InfoCountByDataDTO;
import com.tormevik.android.common.resource.util.StringUtils;

public class ExamineGradeDetailedAdapter extends CustomAdapter<InfoCountByDataDTO, ExamineGradeDetailedAdapter.ViewHolder> {

    public ExamineGradeDetailedAdapter(Context context) {
        super(context, R.layout.item_examine_grade_detailed);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The holder's current adapter position is used instead of the parameter, and it indexes
        // the data list directly with no offset.
        int postion = viewHolder.getAdapterPosition();
        InfoCountByDataDTO infoCountByDataDTO = getDataByPosition(postion);
        viewHolder.num.setText(String.valueOf(infoCountByDataDTO.getNum()));
        // A null or empty grade name shows as an empty string, so a recycled row never keeps the
        // previous item's name.
        viewHolder.gradeName.setText(StringUtils.isNotEmpty(infoCountByDataDTO.getGradeName()) ? infoCountByDataDTO.getGradeName() : "");

        // Only the final row, at position getItemCount()-1, hides the percentage. INVISIBLE keeps
        // its layout space so the other columns stay put; for example, with 4 items only position
        // 3 hides it.
        if(getItemCount() - 1 == postion){
            viewHolder.percentage.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.percentage.setVisibility(View.VISIBLE);
            // Text is the percentage, then "%约", then the percentage count, then "人"; for example,
            // 25 and 3 give "25%约3人".
            viewHolder.percentage.setText(infoCountByDataDTO.getPercentage() + "%约" + infoCountByDataDTO.getPercentageNum() +"人");
        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView num;
        private TextView gradeName;
        private TextView percentage;

        /**
         * Resolves the three text views once, so each bind reuses them without a lookup.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            num = findViewById(R.id.tvNum);
            gradeName = findViewById(R.id.tvGradeName);
            percentage = findViewById(R.id.tvNumPercentage);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
