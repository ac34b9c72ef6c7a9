/*
 * Shows one row per process node (copy, approve, system or error), each with a header, a count
 * text and the first person of the node, and lets the user edit the people of copy nodes.
 * onBindViewHolder sets node-level text and dividers and attaches click handlers. bindPersonInfo
 * redraws only the person part and runs again after each edit. Edits change the node's person list
 * in place: the clear button removes the first person, and the add button opens a multi-select
 * screen and appends the result. ShowAllPersonClickListener with ShowAllPersonResultCallback
 * replaces the whole list. The add screen's limit is 20 minus the people already chosen across all
 * copy nodes.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;
import com.tormevik.android.megatron.app.bean.examine.ProcessNodeType;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists process nodes and their people.
 */
public class ProcessExaminePersonListAdapter extends CustomAdapter<OAProcessVO.Process, ProcessExaminePersonListAdapter.ViewHolder> {

    /**
     * Host screen that supplies the context and starts the selection screens. It is
     * package-visible so ShowAllPersonClickListener can open its screen from the same host.
     */
    BaseUI ui;

    public ProcessExaminePersonListAdapter(BaseUI ui) {
        super(ui.getContext(), R.layout.adapter_process_examine_person_list);
        this.ui = ui;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        // The data lookup and every click handler below use this adapter position captured at bind
        // time, not the parameter.
        final int position = holder.getAdapterPosition();
        final OAProcessVO.Process process = getDataByPosition(position);
        // This same list object is captured by the clear handler and by
        // ShowAllPersonClickListener, which both change it in place.
        final List<OAProcessVO.Person> personList = process.getPerson();

        holder.nodeNameText.setText(process.getNodeName());
        // Person info is bound before the node-type switch, so the switch can override what
        // bindPersonInfo set, such as hiding the add-person button on approve and system nodes.
        bindPersonInfo(holder, process);

        // 设置默认显示流程
        holder.normalLayout.setVisibility(View.VISIBLE);
        // Every row starts in the normal layout and only ERROR nodes switch to the message text,
        // which also resets recycled rows.
        holder.errorMessageText.setVisibility(View.GONE);

        switch (process.getNodeType()) {
            case ProcessNodeType.COPY:// 抄送节点
                holder.nodeNameText.setText(process.getNodeName());
                break;
            case ProcessNodeType.EXAMINE:// 审批节点
                holder.addPersonLayout.setVisibility(View.GONE);
                // An approve node with two or more people shows its examine type name. With zero
                // or one person, the node name stays.
                if (personList != null && personList.size() > 1) {
                    holder.nodeNameText.setText(process.getExamineTypeName());
                } else {
                    holder.nodeNameText.setText(process.getNodeName());
                }
                break;
            case ProcessNodeType.SYSTEM:// 系统审批节点
                holder.addPersonLayout.setVisibility(View.GONE);
                holder.nodeNameText.setText("系统审批");
                break;
            case ProcessNodeType.ERROR:// 错误消息节点
                holder.normalLayout.setVisibility(View.GONE);
                holder.errorMessageText.setVisibility(View.VISIBLE);
                holder.errorMessageText.setText(process.getMessage());
                break;
        }

        // The first row hides its top connector but keeps its space with INVISIBLE, so the row
        // content stays aligned.
        if (position == 0) {
            holder.topDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
        }

        // On the last row the middle connector keeps its space while the bottom one is removed.
        // The check uses the data list size.
        if (position == getDataList().size() - 1) {
            holder.middleDivider.setVisibility(View.INVISIBLE);
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.middleDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        // 此监听器创建后未设置到任何视图上
        new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ProcessExaminePersonListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        };

        // 清除当前显示的第一个人员
        holder.clearButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ProcessExaminePersonListAdapter$2",
                        "onClick", new Object[]{view});
                // When the debounce proxy reports the call as handled, the click is dropped.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                // Removes the first person, the one bindPersonInfo displays, then redraws so the
                // next person, the count and the show-all button update.
                personList.remove(0);
                bindPersonInfo(holder, process);
            }
        });

        // 抄送添加更多人员
        holder.addPersonLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ProcessExaminePersonListAdapter$3",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                openMoreSelectPersonActivity(holder);
            }
        });

        // A new listener per bind captures this row's list, node and holder, so the show-all
        // result is written back to the right node and row.
        holder.showAllCopyPersonLayout.setOnClickListener(new ShowAllPersonClickListener(this,personList,process,holder));
    }

    /**
     * Redraws the count text, the add and show-all buttons and the first person. It is
     * package-visible so ShowAllPersonResultCallback can call it after an edit. A null person list
     * returns before any view is touched.
     */
    final void bindPersonInfo(ViewHolder holder, OAProcessVO.Process process) {
        List<OAProcessVO.Person> personList = process.getPerson();
        if(personList == null){
            return;
        }

        int personNum = personList.size();
        // The show-all button appears only with two or more people, since a single person is
        // already fully shown in the row.
        holder.showAllCopyPersonLayout.setVisibility(personNum > 1 ? View.VISIBLE : View.GONE);//显示全部抄送人按钮

        switch (process.getNodeType()) {
            case ProcessNodeType.COPY:// 抄送节点
                holder.personNumText.setText("抄送"+ personNum +"人");

                int visibility = View.GONE;
                // The add button appears only on copy nodes with optionalCc equal to 1 and fewer
                // than 20 people. For example, 19 people show it and 20 hide it.
                if (process.getOptionalCc() == 1
                        && process.getPerson() != null
                        && process.getPerson().size() < 20) {
                    visibility = View.VISIBLE;
                }
                holder.addPersonLayout.setVisibility(visibility);//添加更多按钮
                break;
            case ProcessNodeType.EXAMINE:// 审批节点
                // An approve node with no people prompts the user to choose. Otherwise the count
                // is shown, so 3 gives "3人审批".
                holder.personNumText.setText(personNum == 0 ? "请选择审批人" : personNum + "人审批");
                break;
            case ProcessNodeType.SYSTEM:// 系统审批节点
                SpannableStringBuilder spannableString = new SpannableStringBuilder("找不到主管，将自动通过");
                // Colors the first five characters, indices 0 to 5 exclusive, in the primary
                // color.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.personNumText.setText(spannableString);
                break;
        }

        if (personList.size() > 0) {// 显示人员头像、名称
            OAProcessVO.Person person = personList.get(0);
            ExamineUtil.drawPersonNameByCurrentPerson(holder.nameText,
                    person.getPersonId(), person.getName(),  0);

            ImageLoader.getInstance().displayImage(person.getIcon(), holder.avatarImage, OptionsUtils.getDefaultPersonAngleOptions());

            // A first person without an id hides the whole person block, even though the name and
            // avatar were already set above.
            if (StringUtils.isNotEmpty(person.getPersonId())) {// 如果存在人员，则展示
                holder.personInfoLayout.setVisibility(View.VISIBLE);
            } else {
                holder.personInfoLayout.setVisibility(View.GONE);
            }

            // Preselected people keep the clear button's space but hide it, and an invisible view
            // takes no clicks, so only people chosen by the user can be cleared.
            if(person.isPreselectionPerson()){//预选人
                holder.clearButton.setVisibility(View.INVISIBLE);
            }else{//选择人
                holder.clearButton.setVisibility(View.VISIBLE);
            }
        } else {
            holder.personInfoLayout.setVisibility(View.GONE);
        }
    }

    private void openMoreSelectPersonActivity(final ViewHolder holder) {
        // Captures the row position when the screen opens, so the result callback later appends to
        // the node that was tapped.
        final int position = holder.getAdapterPosition();

        ArrayList<String> selectedPersonIds = new ArrayList<>();
        selectedPersonIds.addAll(getSelectedPersonIds());

        // The limit is 20 minus the people already chosen across all copy nodes, so 18 chosen
        // gives 2. At 20 or more, null is passed instead of zero or a negative number.
        Integer maxCount = 20 - selectedPersonIds.size();
        if (maxCount <= 0) {
            maxCount = null;
        }
        AppRouterTool.goToMoreSelectEntPersonActivity(ui, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The returned "allPersonList" extra is converted by ExamineUtil and appended to
                // the node's list, then only the person part of this row is redrawn.
                ArrayList personVOS = (ArrayList) data.getSerializableExtra("allPersonList");
                getDataList().get(position).getPerson().addAll(ExamineUtil.generatePersonList(personVOS));//将选择的人员加入当前节点，更新数据源
                bindPersonInfo(holder, getDataList().get(position));//更新UI
            }
        }, null, selectedPersonIds, null, maxCount);
    }

    /**
     * 获取抄送节点中已选择的人员id
     */
    private List<String> getSelectedPersonIds() {
        List<OAProcessVO.Process> processList = getDataList();
        List<String> selectedPersonIds = new ArrayList<>();
        for (OAProcessVO.Process process : processList) {
            // Skips non-copy nodes and nodes whose list is null or empty. Inside, null people and
            // empty ids are skipped, and an id present in two copy nodes is added twice.
            if (process.getNodeType() != ProcessNodeType.COPY
                    || process.getPerson() == null
                    || process.getPerson().size() <= 0) {
                continue;
            }

            for (OAProcessVO.Person person : process.getPerson()) {
                if (person != null && StringUtils.isNotEmpty(person.getPersonId())) {
                    selectedPersonIds.add(person.getPersonId());
                }
            }
        }
        return selectedPersonIds;
    }

    /**
     * All row views are looked up in field initializers, which run after super(itemView) has set
     * itemView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View topDivider = findViewById(R.id.line1);
        private View middleDivider = findViewById(R.id.line2);
        private View bottomDivider = findViewById(R.id.line3);
        private RoundedImageView avatarImage = findViewById(R.id.imvPic);
        private ImageView clearButton = findViewById(R.id.imvClear);
        private TextView nameText = findViewById(R.id.tvName);
        private TextView nodeNameText = findViewById(R.id.tvNodeName);
        private TextView personNumText = findViewById(R.id.tvExaminePersonNum);
        private LinearLayout showAllCopyPersonLayout= findViewById(R.id.lltShowAllCopyPerson);
        private LinearLayout personInfoLayout = findViewById(R.id.lltPersonInfo);
        private RelativeLayout addPersonLayout = findViewById(R.id.rltAddPerson);
        private LinearLayout normalLayout = findViewById(R.id.lltNormal);
        private TextView errorMessageText = findViewById(R.id.tvErrorMessage);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * A view whose type differs from the field's declared type throws ClassCastException when
         * the holder is built.
         */
        @SuppressWarnings("unchecked")
        public final <T extends View> T findViewById(int viewId) {
            return (T) itemView.findViewById(viewId);
        }
    }
}
