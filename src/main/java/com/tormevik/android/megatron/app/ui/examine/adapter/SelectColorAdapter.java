/*
 * Shows the ExamineColorType choices. Each row has a round swatch painted from the type's color
 * string, a text label, and a background that switches to a light primary tint when the row is the
 * selected type. setSelectedType chooses that type by reference, and taps on a row's content
 * layout go to the inherited item-click listener with the row position.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineColorType;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

/**
 * 选择审批颜色属性文字适配器
 */
public class SelectColorAdapter extends CustomAdapter<ExamineColorType,SelectColorAdapter.ColorViewHolder> {

    /**
     * Compared with ==, so it must be the same instance as an item in the list. When it is null,
     * every row draws in the unselected style.
     */
    private ExamineColorType selectedType;

    public SelectColorAdapter(Context context) {
        super(context, R.layout.item_examine_select_color);
    }

    /**
     * A two-character label gets a third character appended and colored transparent. That
     * character takes up width but cannot be seen, so two-character labels occupy as much space as
     * three-character ones. Labels of any other length are shown unchanged.
     */
    private void setColorText(TextView textView, String typeText) {
        if (typeText.length() == 2) {
            SpannableStringBuilder builder = new SpannableStringBuilder(typeText);
            builder.append("色");

            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.transparent));
            // Start 2 and end 3 cover only the appended character at index 2, leaving the first
            // two characters in the normal text color.
            builder.setSpan(span, 2, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(builder);
        } else {
            textView.setText(typeText);
        }
    }

    private void updateItemState(ColorViewHolder holder, ExamineColorType colorType) {
        // Assumes the layout gives the content view a QMUIRoundButtonDrawable background. Any
        // other background type makes this cast throw a ClassCastException.
        QMUIRoundButtonDrawable bgDrawable = (QMUIRoundButtonDrawable) holder.contentLayout.getBackground();

        if (selectedType == colorType) {
            holder.colorText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            // The selected row's background is the primary color at 15% alpha, behind
            // primary-colored text.
            bgDrawable.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.colorPrimary), 0.15f)));
        } else {
            holder.colorText.setTextColor(context.getResources().getColor(R.color.text_black_color));
            bgDrawable.setBgData(ColorStateList.valueOf(Color.parseColor("#F9FAFC")));
        }
    }

    public void setSelectedType(ExamineColorType selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public ColorViewHolder createViewHolder(View convertView) {
        return new ColorViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();

        ExamineColorType item = this.getDataByPosition(adapterPosition);

        setColorText(holder.colorText, item.getStrValue());
        // Color.parseColor throws IllegalArgumentException when the type's color string is not a
        // color it can parse, so every ExamineColorType needs a parseable color.
        holder.colorButton.setBgData(ColorStateList.valueOf(Color.parseColor(item.getColor())));

        updateItemState(holder, item);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        };

        holder.contentLayout.setOnClickListener(onClickListener);
    }

    static class ColorViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private QMUIRoundButton colorButton;
        private TextView colorText;

        ColorViewHolder(View view) {
            super(view);
            contentLayout = findViewById(R.id.lltContentView);
            colorButton = findViewById(R.id.btnColor);
            colorText = findViewById(R.id.tvColor);
        }

        /**
         * Looks views up inside itemView, so the constructor can call findViewById the way an
         * Activity would.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
