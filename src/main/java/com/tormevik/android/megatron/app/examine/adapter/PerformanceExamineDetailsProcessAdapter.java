/*
 * Turns each step of a performance assessment's approval flow into one row, with a line and spacer
 * joining it to the next row. onBindViewHolder sets the row's status icon and time and hides a
 * fixed set of optional views. It then picks a binder by node type: system and examine nodes go to
 * bindProcess, revoke nodes go to bindRevokedProcess, and final-result nodes fill score and level
 * inline. An examine step with several approvers shows one of two things, chosen by the
 * currentAssessPerson flag. One is a nested five-column grid driven by
 * PerformanceExamineMultipleAdapter. The other is a summary with average and counts, whose "show
 * all" tap goes to onItemViewClickListener. A single approver gets an avatar, name and the score
 * and opinion block.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExaminePersonStatus;
import com.tormevik.android.megatron.app.bean.examine.OAPerformanceProcessVO;
import com.tormevik.android.megatron.app.bean.examine.ProcessNodeType;
import com.tormevik.android.megatron.app.examine.util.ContentExpandedUtil;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.List;

public class PerformanceExamineDetailsProcessAdapter extends CustomAdapter<OAPerformanceProcessVO.Process, PerformanceExamineDetailsProcessAdapter.ViewHolder> {

    /**
     * Chooses, for multi-approver examine steps, between the full per-approver grid (true) and the
     * average/count summary (false); defaults to false.
     */
    private boolean currentAssessPerson;

    public PerformanceExamineDetailsProcessAdapter(Context context) {
        super(context, R.layout.adapter_performance_details_process);
    }

    /**
     * Only affects rows bound after the call; rows already on screen keep their old layout until
     * they are rebound.
     */
    public void setCurrentAssessPerson(boolean currentAssessPerson) {
        this.currentAssessPerson = currentAssessPerson;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The item and the index passed to the "show all" click both come from the holder's
        // adapter position rather than the position argument.
        final int position2 = holder.getAdapterPosition();
        OAPerformanceProcessVO.Process item = getDataByPosition(position2);

        // Recycled holders keep whatever the last row made visible. So the status icon is
        // recomputed first, and the views below are hidden up front; only the branch that needs
        // one shows it again.
        bindProcessState(holder.stateIcon, item);
        holder.moreState.setVisibility(View.INVISIBLE);
        holder.state.setVisibility(View.GONE);
        holder.auditContent.setVisibility(View.GONE);
        holder.morePersonList.setVisibility(View.GONE);
        holder.morePerson.setVisibility(View.GONE);
        holder.finalResult.setVisibility(View.GONE);

        // The operate time is reformatted to year.month.day hour:minute before display.
        String time = DateUtil.convertDateFormat(item.getOperateTime(), "yyyy.MM.dd HH:mm");
        holder.time.setText(time);

        // A node type matching no case binds nothing more, so the row shows only the status icon
        // and time on top of the hidden views above.
        int processType = item.getNodeType();
        switch (processType) {
            case ProcessNodeType.SYSTEM:
                bindProcess(holder, item, position2);
                break;
            case ProcessNodeType.EXAMINE:
                bindProcess(holder, item, position2);
                break;
            case ProcessNodeType.REVOKE:
                bindRevokedProcess(holder, item);
                break;
            case ProcessNodeType.FINAL_RESULT:
                holder.icon.setImageResource(R.drawable.icon_performance_group);
                holder.name.setText(item.getNodeName());
                holder.finalResult.setVisibility(View.VISIBLE);
                holder.assessScore.setText(item.getResultScore());
                holder.assessLevel.setText(item.getResultLevel());
                break;

        }

        // The connector is dropped only on the final row; with 4 items, position 3 hides line and
        // spacer while positions 0 to 2 show them.
        if (position2 == getItemCount() - 1) {
            holder.space.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定工作流程节点视图
     *
     * @param holder   ViewHolder
     * @param item     考核流程数据
     * @param position 数据位置
     */
    private void bindProcess(ViewHolder holder, OAPerformanceProcessVO.Process item, final int position) {
        // System nodes do not display a person, yet they still go through checkPersons. A system
        // step with a null or empty list therefore shows the default avatar and a blank name
        // instead of "系统".
        List<OAPerformanceProcessVO.Person> persons = item.getPerson();

        if (checkPersons(holder, persons)) {
            OAPerformanceProcessVO.Person person = persons.get(0);
            int nodeType = item.getNodeType();

            // Only the first person is used for a single-approver step; in the multi-approver path
            // person is read but not shown.
            if (nodeType == ProcessNodeType.EXAMINE) {
                if (persons.size() > 1) {
                    holder.icon.setImageResource(R.drawable.icon_performance_group);
                    holder.name.setText(item.getExamineTypeName());
                    holder.moreState.setVisibility(View.VISIBLE);
                    // The step's overall status comes from the process item, not from any one
                    // approver, and drives both the header text and whether scores appear.
                    ExaminePersonStatus state = ExaminePersonStatus.getEnumForId(item.getStatus());
                    // Only a waiting step gets the status label appended; with 3 approvers and
                    // WAIT the header reads "共3人审批 (label)", and with PASS it reads "共3人审批".
                    if (state == ExaminePersonStatus.WAIT) {
                        holder.moreState.setText(String.format("共%s人审批 (%s)", persons.size(), state.getStrValue()));
                    } else {
                        holder.moreState.setText(String.format("共%s人审批", persons.size()));
                    }

                    if (currentAssessPerson) {
                        holder.morePersonList.setVisibility(View.VISIBLE);
                        // In the UNKNOWN and NO_TURN states the grid is still shown, but each
                        // cell's score line is hidden.
                        boolean hideScore = state == ExaminePersonStatus.UNKNOWN || state == ExaminePersonStatus.NO_TURN;
                        bindMorePersons(holder.morePersonList, persons, hideScore);
                    } else {
                        // When not viewing as the current assessor, the summary panel stays hidden
                        // until the step has actually started (neither UNKNOWN nor NO_TURN).
                        if (state == ExaminePersonStatus.UNKNOWN || state == ExaminePersonStatus.NO_TURN) {
                            holder.morePerson.setVisibility(View.GONE);
                        } else {
                            holder.morePerson.setVisibility(View.VISIBLE);
                            // An empty average shows "--" so the panel never has a blank score.
                            if (StringUtils.isNotEmpty(item.getAverage())) {
                                holder.averageScore.setText(item.getAverage());
                            } else {
                                holder.averageScore.setText("--");
                            }
                            holder.approvedNum.setText(item.getApproved());
                            holder.notApprovedNum.setText(item.getNotApproved());

                            // A fresh listener is attached on every bind and captures this bind's
                            // position, so a recycled holder never reports a stale row index.
                            holder.showAllPerson.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (onItemViewClickListener != null) {
                                        onItemViewClickListener.onItemViewClick(v, position);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Single approver: the avatar loads from the person's icon URL, then name and
                    // status are laid out by the two helpers below.
                    ImageLoader.getInstance().displayImage(person.getIcon(), holder.icon,
                            OptionsUtils.getDefaultPersonAngleOptions());
                    bindPersonName(holder, person);
                    bindPersonStatus(holder, person);
                }

            } else if (nodeType == ProcessNodeType.SYSTEM) {
                // Automatic steps always show a fixed name, group icon and grey "自动通过" text,
                // whatever the person data says.
                holder.name.setText("系统");
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                holder.state.setText("自动通过");
                holder.icon.setImageResource(R.drawable.icon_performance_group);
            }
        }
    }

    /**
     * 检查流程中的人员数量
     *
     * @param holder  ViewHolder
     * @param persons 流程人员列表
     * @return true进行流程数据绑定 false不处理
     */
    private boolean checkPersons(ViewHolder holder, List<OAPerformanceProcessVO.Person> persons) {
        // A null or empty approver list clears the avatar, the name and the status icon that
        // bindProcessState may have just shown, and tells bindProcess to stop.
        if (persons == null || persons.size() <= 0) {
            holder.icon.setImageResource(R.drawable.icon_person_default_angle);
            holder.name.setText("");
            holder.stateIcon.setVisibility(View.GONE);
            return false;
        }

        return true;
    }

    /**
     * 绑定审核人名称，拒绝时显示状态图标，待审批时显示状态文字
     *
     * @param holder ViewHolder
     * @param person 流程审核人
     */
    private void bindPersonName(ViewHolder holder, OAPerformanceProcessVO.Person person) {
        // The approver's own status is used here, so a refusal icon replaces the step-level icon
        // set by bindProcessState.
        ExaminePersonStatus state = ExaminePersonStatus.getEnumForId(person.getStatus());

        switch (state) {
            case REFUSE:
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setImageResource(R.drawable.icon_examine_process_failure);
                break;
            case WAIT:
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.state.setText(state.getStrValue());
                break;
            default:
                break;
        }
        // The name is written last through ExamineUtil, which is given the person id along with
        // the name.
        ExamineUtil.drawPersonNameByCurrentPerson(holder.name, person.getPersonId(), person.getName());
    }

    /**
     * 绑定已处理审核人的评分与审核意见，两者都没有时显示审核人状态
     *
     * @param holder ViewHolder
     * @param person 流程审核人
     */
    private void bindPersonStatus(ViewHolder holder, OAPerformanceProcessVO.Person person) {
        // Only PASS and REFUSE approvers get a score/opinion block; any other status leaves these
        // views as they were.
        ExaminePersonStatus state = ExaminePersonStatus.getEnumForId(person.getStatus());

        switch (state) {
            case PASS:
            case REFUSE:
                // The score block needs a non-empty total score; the per-item breakdown and its
                // symbol also need non-empty score info, else the symbol stays INVISIBLE so it
                // keeps its space.
                if (StringUtils.isNotEmpty(person.getTotalScore())) {
                    holder.scoreInfo.setVisibility(View.VISIBLE);
                    holder.totalScore.setText(person.getTotalScore());

                    if (StringUtils.isNotEmpty(person.getScoreInfo())) {
                        holder.symbol.setVisibility(View.VISIBLE);

                        holder.scoreList.setVisibility(View.VISIBLE);
                        ContentExpandedUtil.drawShowTextViewInfo(holder.scoreList, holder.scoreExpand,
                                holder.scoreArrow, person.getScoreInfo(), 1);
                    } else {
                        holder.scoreList.setVisibility(View.GONE);
                        holder.symbol.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.scoreInfo.setVisibility(View.GONE);
                    holder.scoreList.setVisibility(View.GONE);
                    holder.symbol.setVisibility(View.INVISIBLE);
                }

                if (StringUtils.isNotEmpty(person.getOpinion())) {
                    holder.auditOpinion.setVisibility(View.VISIBLE);
                    // This reads the score block's visibility set just above, so the score step
                    // must run first; the divider appears only when both score and opinion are
                    // shown.
                    if (holder.scoreInfo.getVisibility() == View.VISIBLE) {
                        holder.opinionLine.setVisibility(View.VISIBLE);
                    } else {
                        holder.opinionLine.setVisibility(View.GONE);
                    }
                    ContentExpandedUtil.drawShowTextViewInfo(holder.auditOpinionText, holder.opinionExpand,
                            holder.opinionArrow, person.getOpinion(), 5);
                } else {
                    holder.auditOpinion.setVisibility(View.GONE);
                }

                // If an approver finished but left neither score nor opinion, the card is hidden
                // and the status text is shown in grey instead, so the row is never empty.
                if (holder.auditOpinion.getVisibility() == View.VISIBLE || holder.scoreInfo.getVisibility() == View.VISIBLE) {
                    holder.auditContent.setVisibility(View.VISIBLE);
                } else {
                    holder.auditContent.setVisibility(View.GONE);
                    holder.state.setVisibility(View.VISIBLE);
                    holder.state.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                    holder.state.setText(state.getStrValue());
                }
                break;
        }
    }

    /**
     * 绑定流程的审批状态
     *
     * @param imageView 状态图片
     * @param item      流程信息
     */
    private void bindProcessState(ImageView imageView, OAPerformanceProcessVO.Process item) {
        // Only PASS and WAIT have a step icon; every other status hides it, though bindPersonName
        // or bindRevokedProcess may show it again afterwards.
        ExaminePersonStatus state = ExaminePersonStatus.getEnumForId(item.getStatus());

        switch (state) {
            case PASS:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.icon_examine_process_pass);
                break;
            case WAIT:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.icon_examine_process_wait);
                break;
            default:
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 绑定多数审核人列表
     *
     * @param recyclerView 多数审核列表控件
     * @param persons      流程审核人列表
     * @param hide         是否隐藏评分
     */
    private void bindMorePersons(RecyclerView recyclerView, List<OAPerformanceProcessVO.Person> persons, boolean hide) {
        // A new child adapter and layout manager are built on every bind. setShowScore runs before
        // setAdapter so the first layout already knows whether to show scores.
        PerformanceExamineMultipleAdapter adapter = new PerformanceExamineMultipleAdapter(context);
        adapter.setDataList(persons);
        adapter.setShowScore(!hide);

        // Five approvers per row; for example 7 approvers fill one full row of 5 and a second row
        // of 2.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 绑定撤销流程
     *
     * @param holder ViewHolder
     * @param item   流程信息
     */
    private void bindRevokedProcess(ViewHolder holder, OAPerformanceProcessVO.Process item) {
        // Revoked steps always show the revoke icon, whatever the step status set earlier.
        holder.stateIcon.setVisibility(View.VISIBLE);
        holder.stateIcon.setImageResource(R.drawable.icon_examine_process_revoke);

        List<OAPerformanceProcessVO.Person> persons = item.getPerson();
        // Only the first person is shown; with no persons, just the default avatar is set.
        if (persons != null && persons.size() > 0) {
            OAPerformanceProcessVO.Person person = persons.get(0);
            ImageLoader.getInstance().displayImage(person.getIcon(), holder.icon,
                    OptionsUtils.getDefaultPersonAngleOptions());
            ExamineUtil.drawPersonNameByCurrentPerson(holder.name, person.getPersonId(), person.getName());
        } else {
            holder.icon.setImageResource(R.drawable.icon_person_default_angle);
        }
        holder.state.setVisibility(View.VISIBLE);
        holder.state.setText("已撤销");
    }

    /**
     * Resolves every child view once per inflated row so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView icon;
        private ImageView stateIcon;
        private View line;
        private Space space;
        private LinearLayout noCopyPersonLayout;
        private TextView name;
        private TextView moreState;
        private TextView time;
        private TextView state;
        private QMUIRoundLinearLayout auditContent;
        private LinearLayout scoreInfo;
        private TextView totalScore;
        private TextView symbol;
        private TextView scoreList;
        private LinearLayout auditOpinion;
        private View opinionLine;
        private TextView auditOpinionText;
        private RecyclerView morePersonList;
        private QMUIRoundLinearLayout morePerson;
        private TextView averageScore;
        private TextView approvedNum;
        private TextView notApprovedNum;
        private TextView showAllPerson;
        private QMUIRoundLinearLayout finalResult;
        private TextView assessScore;
        private TextView assessLevel;
        private LinearLayout scoreExpand;
        private ImageView scoreArrow;
        private LinearLayout opinionExpand;
        private ImageView opinionArrow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = findViewById(R.id.imvIcon);
            stateIcon = findViewById(R.id.imvState);
            line = findViewById(R.id.line);
            noCopyPersonLayout = findViewById(R.id.lltNoCopyPerson);
            name = findViewById(R.id.tvName);
            moreState = findViewById(R.id.tvMoreState);
            time = findViewById(R.id.tvTime);
            state = findViewById(R.id.tvState);
            auditContent = findViewById(R.id.lltAuditContent);
            scoreInfo = findViewById(R.id.lltScoreInfo);
            totalScore = findViewById(R.id.tvTotalScore);
            symbol = findViewById(R.id.tvSymbol);
            scoreList = findViewById(R.id.tvScoreList);
            auditOpinion = findViewById(R.id.lltAuditOpinion);
            opinionLine = findViewById(R.id.opinionLineView);
            auditOpinionText = findViewById(R.id.tvAuditOpinion);
            morePersonList = findViewById(R.id.rcyMorePerson);
            morePerson = findViewById(R.id.lltMorePerson);
            averageScore = findViewById(R.id.tvAverageScore);
            approvedNum = findViewById(R.id.tvApprovedNum);
            notApprovedNum = findViewById(R.id.tvNotApprovedNum);
            showAllPerson = findViewById(R.id.tvShowAllPerson);
            space = findViewById(R.id.space);
            finalResult = findViewById(R.id.lltFinalResult);
            assessScore = findViewById(R.id.tvAssessScore);
            assessLevel = findViewById(R.id.tvAssessLevel);
            scoreExpand = findViewById(R.id.lltScoreExpand);
            scoreArrow = findViewById(R.id.imvScoreArrow);
            opinionExpand = findViewById(R.id.lltOpinionExpand);
            opinionArrow = findViewById(R.id.imvOpinionArrow);
        }

        /**
         * The return type is inferred from the assignment target, so an id bound to a different
         * widget class fails with ClassCastException when assigned.
         */
        public <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
