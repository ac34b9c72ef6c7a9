/*
 * Renders each branch condition of a custom approval flow as a card with a "条件N" title, the
 * initiator scope, a nested list of approval nodes and an optional copy-recipient row.
 * onBindViewHolder fetches the ExamineSetDTO for the holder's adapter position and hands its parts
 * to bindApplyPersons, bindApprovalNodes and ExamineUtil. bindApplyPersons passes its joined text
 * to setFlowText, which waits for a layout pass so it can measure the TextView before truncating
 * the text and appending a grey suffix. Taps on the card, on the delete icon and on any nested
 * approval node all reach the one onItemViewClickListener with the branch position, so the owner
 * tells them apart by the view passed in.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetApplyPersonVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetApprovalNodeVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

/**
 * 自定义审批流程-多分支流程列表Adapter
 *
 */
public class SetExamineBranchingFlowListAdapter extends CustomAdapter<ExamineSetDTO, SetExamineBranchingFlowListAdapter.BranchingFlowViewHolder> {

    public SetExamineBranchingFlowListAdapter(Context context) {
        super(context, R.layout.adapter_set_examine_branching_flow_list);
    }

    @Override
    public BranchingFlowViewHolder createViewHolder(View itemView) {
        return new BranchingFlowViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final BranchingFlowViewHolder myViewHolder, int position) {
        // The holder's adapter position is read once here and captured by the click listener
        // below, so a click reports the position as it was at this bind.
        final int adapterPosition = myViewHolder.getAdapterPosition();
        ExamineSetDTO examineSetVO = getDataByPosition(adapterPosition);

        // The title is 1-based, so position 0 shows "条件1".
        myViewHolder.titleView.setText(String.format("条件%s", adapterPosition + 1));

        List<ExamineSetApplyPersonVO> applyPersonList = examineSetVO.getApplyPersonList();
        bindApplyPersons(myViewHolder, applyPersonList);

        int hasCopyPersonNode = examineSetVO.getHasCopyPersonNode();
        // Only the value 1 shows the copy-recipient row; any other value hides it with GONE.
        if (hasCopyPersonNode == 1) {
            myViewHolder.copyPersonLayout.setVisibility(View.VISIBLE);
            ExamineUtil.drawBranchingFlowPersonInfo(myViewHolder.copyPersonInfoView, examineSetVO.getCopyPersonList());
        } else {
            myViewHolder.copyPersonLayout.setVisibility(View.GONE);
        }

        List<ExamineSetApprovalNodeVO> approvalPersonList = examineSetVO.getApprovalPersonList();
        final LinearLayout itemLayout = myViewHolder.itemLayout;
        final RecyclerView examinePersonListView = myViewHolder.examinePersonListView;
        bindApprovalNodes(itemLayout, examinePersonListView, approvalPersonList);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        };

        int itemCount = getItemCount();
        // With a single branch the delete icon is hidden. INVISIBLE keeps the icon's space in the
        // row, unlike GONE.
        if (itemCount == 1) {
            myViewHolder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.deleteView.setVisibility(View.VISIBLE);
        }

        myViewHolder.itemLayout.setOnClickListener(onClickListener);
        myViewHolder.deleteView.setOnClickListener(onClickListener);
    }

    /**
     * A null or empty list shows the setup hint instead of the initiator row. Each entry is
     * prefixed with "、", and entries with apply type 3 show the enterprise name from PreferUtils
     * instead of their own name. Only the leading separator is stripped afterwards, so ["A", type
     * 3, "B"] builds "、A、Ent、B" and then becomes "发起人属于：A、Ent、B".
     */
    private void bindApplyPersons(BranchingFlowViewHolder myViewHolder, List<ExamineSetApplyPersonVO> applyPersonList) {
        if (applyPersonList != null && applyPersonList.size() > 0) {
            myViewHolder.setupHintView.setVisibility(View.GONE);
            myViewHolder.applyPersonLayout.setVisibility(View.VISIBLE);

            StringBuilder sb = new StringBuilder();
            for (ExamineSetApplyPersonVO item : applyPersonList) {
                if (item.getApplyType() == 3) {
                    sb.append("、");
                    sb.append(PreferUtils.getEntName());
                } else {
                    sb.append("、");
                    sb.append(item.getName());
                }
            }
            String applyPersonInfo = "发起人属于：" + sb.toString().replaceFirst("、","");

            TextView textView = myViewHolder.applyPersonInfoView;
            setFlowText(textView, applyPersonInfo);
        } else {
            myViewHolder.setupHintView.setVisibility(View.VISIBLE);
            myViewHolder.applyPersonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty node list hides the nested RecyclerView. Otherwise a new
     * SetExamineBranchingFlowApprovalPersonAdapter is created on every bind. A tap on a node is
     * forwarded through itemLayout.callOnClick(), so it behaves exactly like a tap on the card,
     * and the listener receives itemLayout as the view.
     */
    private void bindApprovalNodes(final LinearLayout itemLayout, RecyclerView examinePersonListView, List<ExamineSetApprovalNodeVO> approvalPersonList) {
        if (approvalPersonList != null && approvalPersonList.size() > 0) {
            examinePersonListView.setVisibility(View.VISIBLE);

            CustomAdapter<ExamineSetApprovalNodeVO, SetExamineBranchingFlowApprovalPersonAdapter.ApprovalPersonViewHolder> approvalPersonAdapter = new SetExamineBranchingFlowApprovalPersonAdapter(context);
            approvalPersonAdapter.setDataList(approvalPersonList);
            approvalPersonAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View v, int position) {
                    itemLayout.callOnClick();
                }
            });

            examinePersonListView.setLayoutManager(new LinearLayoutManager(context));
            examinePersonListView.setAdapter(approvalPersonAdapter);
            // Nested scrolling is disabled so the inner list does not scroll independently of the
            // outer list.
            examinePersonListView.setNestedScrollingEnabled(false);
        } else {
            examinePersonListView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty text clears the view at once. The view's tag holds the last text rendered by the
     * layout callback, and identical text returns early without measuring again.
     */
    private void setFlowText(final TextView textView, final String text) {
        if (StringUtils.isEmpty(text)) {
            textView.setText(null);
            return;
        }

        String tagText = StringUtils.isEmptyByString((String) textView.getTag());
        if (tagText.equals(text)) {
            return;
        }

        // The TextView's width is only known after layout, so the measuring is deferred to a
        // global layout listener.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.setTag(text);

                TextPaint paint = textView.getPaint();

                int paddingLeft = textView.getPaddingLeft();
                int paddingRight = textView.getPaddingRight();

                String targetText = " 进入此流程";
                float targetFontSize = paint.getTextSize();
                float targetTextWidth = paint.measureText(targetText);

                // Room is reserved for the suffix plus three times the text size. For example, a
                // 60px suffix at a 14px text size reserves 102px. The available width is two lines
                // of inner width: a 300px view with 10px padding on each side gives 560px, which
                // leaves 458px for the truncated text.
                int ellipsizeWidth = (int) (targetTextWidth + targetFontSize * 3);
                int maxWidth = (textView.getWidth() - paddingLeft - paddingRight) * 2;
                int endEllipsizeWidth = maxWidth - ellipsizeWidth;

                // TruncateAt.END cuts the text at the end and adds an ellipsis when it exceeds the
                // width.
                CharSequence ellipsize = TextUtils.ellipsize(text, paint, endEllipsizeWidth, TextUtils.TruncateAt.END);
                String flowString = (String) ellipsize;

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(flowString + targetText);

                int startIndex = flowString.length();
                int endIndex = flowString.length() + targetText.length();
                // The span covers only the appended " 进入此流程" suffix, from the end of the truncated
                // text to the end of the string. SPAN_EXCLUSIVE_INCLUSIVE extends the color to any
                // text later inserted at the span's end.
                ForegroundColorSpan foregroundColorSpan =  new ForegroundColorSpan(
                        context.getResources().getColor(R.color.font_color_CECAC9));
                spannableStringBuilder.setSpan(foregroundColorSpan,  startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                textView.setText(spannableStringBuilder);

                // The listener removes itself, so the measurement runs once per call of
                // setFlowText.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    static class BranchingFlowViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView titleView;
        private ImageView deleteView;

        private LinearLayout setupLayout;
        private TextView setupHintView;

        private LinearLayout applyPersonLayout;
        private TextView applyPersonInfoView;

        private RecyclerView examinePersonListView;

        private LinearLayout copyPersonLayout;
        private TextView copyPersonInfoView;

        BranchingFlowViewHolder(View view) {
            super(view);
            itemLayout = findViewById(R.id.lltItemView);
            titleView = findViewById(R.id.tvTitle);
            deleteView = findViewById(R.id.imvDelete);

            setupLayout = findViewById(R.id.lltSetup);
            setupHintView = findViewById(R.id.tvSetupHint);

            applyPersonLayout = findViewById(R.id.lltApplyPersonInfo);
            applyPersonInfoView = findViewById(R.id.tvApplyPersonInfo);

            examinePersonListView = findViewById(R.id.rcyExaminePersonList);

            copyPersonLayout = findViewById(R.id.lltCopyPerson);
            copyPersonInfoView = findViewById(R.id.tvCopyPerson);
        }

        /**
         * Generic lookup on itemView, so the field assignments above need no casts.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
