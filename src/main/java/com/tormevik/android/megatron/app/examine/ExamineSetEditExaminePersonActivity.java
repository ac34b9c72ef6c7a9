/*
 * Edits one approval node of an approval flow passed in through the intent, either as named
 * approvers (type 1) or by organization role level (type 2), plus a multi-person mode, a fallback
 * for when no approver exists, and anonymity. onCreate finds the views, reads the flow and node
 * index, loads that node into the fields and only then binds the listeners. Each user change
 * updates a field and calls a refresh method, and those refresh methods end in refreshOkButton,
 * which reruns checkParams silently. Saving replaces the node in the flow and deleting removes it.
 * Both return the whole flow as the "OBJECT" result.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CompetentLevelType;
import com.tormevik.android.megatron.app.bean.examine.EmptyPersonApprovalType;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetApprovalNodeVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.bean.examine.MorePersonApprovalType;
import com.tormevik.android.megatron.app.examine.adapter.ExamineSetEditPersonAdapter;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class ExamineSetEditExaminePersonActivity extends CommonActivity {

    /**
     * 审批流
     */
    private ExamineSetDTO examineSetDTO;
    /**
     * 审批节点在列表中的位置，-1为无效
     */
    private int nodeIndex;

    /**
     * Every view field is assigned in findViews, which onCreate runs before anything else reads
     * them. toOrgLayout, morePersonSelectLayout and emptySelectLayout are also the tap targets
     * that open their selectors.
     */
    private TextView titleText;
    private RadioGroup examineTypeGroup;
    private RadioButton toPersonRadio;
    private RadioButton toOrgRadio;
    private RecyclerView personListView;
    private LinearLayout toOrgLayout;
    private TextView competentLevelText;
    private LinearLayout morePersonSelectLayout;
    private TextView morePersonSelectText;
    private LinearLayout emptySelectLayout;
    private TextView emptySelectText;
    private RecyclerView emptyPersonListView;
    private SwitchButton anonymitySwitch;
    private TextView deleteText;
    private Button okButton;

    /**
     * 审批人adapter
     */
    private ExamineSetEditPersonAdapter personAdapter;

    /**
     * Named approvers for type 1. This same instance is handed to personAdapter in initAdapters
     * and afterwards is only changed in place with clear, addAll and remove, each change followed
     * by a notify call, so it must not be reassigned.
     */
    private List<ExamineSetPersonVO> examinePersonList = new ArrayList<>();

    /**
     * Fallback approvers used when the empty-approver mode is PASS_ON_PERSON; kept in step with
     * personAdapterForEmpty the same way examinePersonList is with personAdapter.
     */
    private List<ExamineSetPersonVO> emptyExaminePersonList = new ArrayList<>();

    /**
     * 审批类型，1：指定人员，2：按组织
     */
    private int examineType = 1;

    /**
     * 角色等级
     */
    private CompetentLevelType competentLevelType = CompetentLevelType.CURRENT;

    /**
     * 多人审批方式
     */
    private MorePersonApprovalType morePersonApprovalType = MorePersonApprovalType.UNKNOWN;

    /**
     * 审批人为空时，审批方式
     */
    private EmptyPersonApprovalType emptyPersonApprovalType = EmptyPersonApprovalType.UNKNOWN;

    /**
     * 审批人为空时，指定人员的adapter
     */
    private ExamineSetEditPersonAdapter personAdapterForEmpty;

    /**
     * 判断审批人对象是否有效
     * @param toast 是否弹出提示
     */
    private boolean isApprovalNodeValid(boolean toast){
        // Valid only when the flow, its node list and the node at nodeIndex all exist; for example
        // with three nodes an index of 3 or the default -1 fails, while 0 to 2 pass if that
        // element is not null.
        if (examineSetDTO != null
                && examineSetDTO.getApprovalPersonList() != null
                && nodeIndex != -1 && nodeIndex < examineSetDTO.getApprovalPersonList().size()
                && examineSetDTO.getApprovalPersonList().get(nodeIndex) != null){
            return true;
        }else {
            // loadApprovalNode calls this silently, the delete action with a toast, and
            // checkParams folds the same test into its own message.
            if (toast){
                showMessage("审批人信息异常");
            }
            return false;
        }
    }

    private void returnResultAndFinish(){
        // The whole flow, not just the edited node, goes back under the same "OBJECT" key that
        // initViews reads.
        Intent intent = new Intent();
        intent.putExtra("OBJECT", examineSetDTO);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 移除指定的审批人（审批人为空时，指定审批人）
     * @param position 位置
     */
    private void removeEmptyPerson(int position){
        // Removing shifts later elements down; the range-changed call after notifyItemRemoved
        // rebinds every remaining row from its current position.
        emptyExaminePersonList.remove(position);
        personAdapterForEmpty.notifyItemRemoved(position);
        personAdapterForEmpty.notifyItemRangeChanged(0, personAdapterForEmpty.getItemCount());

        // No refreshMorePersonLayout here because this list does not affect whether the
        // multi-person row is shown.
        refreshOkButton();
    }

    /**
     * 移除指定的审批人
     * @param position 位置
     */
    private void removePerson(int position){
        examinePersonList.remove(position);

        personAdapter.notifyItemRemoved(position);
        personAdapter.notifyItemRangeChanged(0, personAdapter.getItemCount());

        // Going from two approvers to one hides the multi-person row again.
        refreshMorePersonLayout();
        refreshOkButton();
    }

    /**
     * 刷新不同审批类型下的布局
     */
    private void refreshTypeLayout(){
        // Type 1 shows only the person grid; type 2 hides it and shows the role level row and the
        // empty-approver row instead.
        if (examineType == 1){
            personListView.setVisibility(View.VISIBLE);
            toOrgLayout.setVisibility(View.GONE);
            emptySelectLayout.setVisibility(View.GONE);
        }else {
            personListView.setVisibility(View.GONE);
            toOrgLayout.setVisibility(View.VISIBLE);
            emptySelectLayout.setVisibility(View.VISIBLE);
        }

        // Multi-person visibility and the button state both depend on the type, so both are
        // recomputed after every type change.
        refreshMorePersonLayout();
        refreshOkButton();
    }

    /**
     * 刷新确定按钮的状态，根据必填项是否填写完成，改变颜色
     */
    private void refreshOkButton(){
        // Runs the same checks as the OK button without a toast, so the button's look matches
        // whether a tap would save.
        if (checkParams(false)){
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        }else {
            okButton.setBackgroundResource(R.drawable.btn_bg_disable);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 刷新角色等级显示
     */
    private void refreshCompetentLevelText(){
        // UNKNOWN means "not chosen yet" and is shown as the 请选择 prompt; the selectors never offer
        // it.
        if (competentLevelType != CompetentLevelType.UNKNOWN){
            competentLevelText.setText(competentLevelType.getStrValue());
        }else {
            competentLevelText.setText("请选择");
        }
        refreshOkButton();
    }

    /**
     * 刷新审批人为空时的显示
     */
    private void refreshEmptyTypeText(){
        if (emptyPersonApprovalType != EmptyPersonApprovalType.UNKNOWN){
            emptySelectText.setText(emptyPersonApprovalType.getStrValue());

            // The fallback person grid is only shown for PASS_ON_PERSON; in the UNKNOWN branch its
            // visibility is left unchanged.
            if (emptyPersonApprovalType == EmptyPersonApprovalType.PASS_ON_PERSON){
                emptyPersonListView.setVisibility(View.VISIBLE);
            }else {
                emptyPersonListView.setVisibility(View.GONE);
            }
        }else {
            emptySelectText.setText("请选择");
        }
        refreshOkButton();
    }

    /**
     * 刷新多人审批时的显示
     */
    private void refreshMorePersonText(){
        if (morePersonApprovalType != MorePersonApprovalType.UNKNOWN){
            morePersonSelectText.setText(morePersonApprovalType.getStrValue());
        }else {
            morePersonSelectText.setText("请选择");
        }
        refreshOkButton();
    }

    /**
     * 根据审批人数量，改变多人审批方式是否显示
     */
    private void refreshMorePersonLayout(){
        // With named approvers the mode only matters for two or more people, e.g. one person hides
        // the row and two show it; by organization the row is always shown.
        if (examineType == 1){
            if (examinePersonList.size() > 1){
                morePersonSelectLayout.setVisibility(View.VISIBLE);
            }else {
                morePersonSelectLayout.setVisibility(View.GONE);
            }
        }else {
            morePersonSelectLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取角色等级选择数据列表
     */
    private List<CompetentLevelType> getCompetentLevelOptions(){
        // All three option builders return every constant except UNKNOWN, in declaration order, so
        // the user cannot pick the placeholder that checkParams treats as missing.
        List<CompetentLevelType> list = new ArrayList<>();

        for (CompetentLevelType type : CompetentLevelType.values()) {
            if (CompetentLevelType.UNKNOWN != type){
                list.add(type);
            }
        }
        return list;
    }

    /**
     * 获取审批人为空时审批方式选择的列表
     */
    private List<EmptyPersonApprovalType> getEmptyPersonApprovalOptions(){
        List<EmptyPersonApprovalType> list = new ArrayList<>();

        for (EmptyPersonApprovalType type : EmptyPersonApprovalType.values()) {
            if (EmptyPersonApprovalType.UNKNOWN != type){
                list.add(type);
            }
        }
        return list;
    }

    /**
     * 获取多人审批时的审批方式选择的列表
     */
    private List<MorePersonApprovalType> getMorePersonApprovalOptions(){
        List<MorePersonApprovalType> list = new ArrayList<>();

        for (MorePersonApprovalType type : MorePersonApprovalType.values()) {
            if (MorePersonApprovalType.UNKNOWN != type){
                list.add(type);
            }
        }
        return list;
    }

    /**
     * 选择无人时的审批人
     */
    private void selectEmptyPersons(){
        // The current fallback list is converted and passed to the multi-select screen; on success
        // the returned "allPersonList" replaces the list entirely rather than being appended.
        AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                ArrayList personnelVOList = (ArrayList) data.getSerializableExtra("allPersonList");
                List<ExamineSetPersonVO> personVOList = ExamineUtil.changeEntPersonnelVoListToExamineSetPersonDTOList(personnelVOList);

                emptyExaminePersonList.clear();
                emptyExaminePersonList.addAll(personVOList);

                personAdapterForEmpty.notifyDataSetChanged();
                personAdapterForEmpty.notifyItemRangeChanged(0, personAdapterForEmpty.getItemCount());

                refreshOkButton();
            }
        }, null,null, ExamineUtil.changeExamineSetPersonDTOListToEntPersonnelVoList(emptyExaminePersonList),null);
    }

    /**
     * 选择审批人
     */
    private void selectPersons(){
        // Same flow as selectEmptyPersons but for the named approvers; afterwards the multi-person
        // row is recomputed since the count may have crossed one.
        AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                ArrayList personnelVOList = (ArrayList) data.getSerializableExtra("allPersonList");
                List<ExamineSetPersonVO> personVOList = ExamineUtil.changeEntPersonnelVoListToExamineSetPersonDTOList(personnelVOList);

                examinePersonList.clear();
                examinePersonList.addAll(personVOList);

                personAdapter.notifyDataSetChanged();
                personAdapter.notifyItemRangeChanged(0, personAdapter.getItemCount());

                refreshMorePersonLayout();
                refreshOkButton();
            }
        }, null,null, ExamineUtil.changeExamineSetPersonDTOListToEntPersonnelVoList(examinePersonList),null);
    }

    private void initAdapters(){
        // Both grids use seven columns, no item animator and no nested scrolling; this must run
        // before loadApprovalNode, which fills the lists and notifies these adapters.
        personAdapter = new ExamineSetEditPersonAdapter(activity);
        personAdapter.setDataList(examinePersonList);
        personListView.setAdapter(personAdapter);
        personListView.setLayoutManager(new GridLayoutManager(activity,7));
        personListView.setItemAnimator(null);
        personListView.setNestedScrollingEnabled(false);

        personAdapterForEmpty = new ExamineSetEditPersonAdapter(activity);
        personAdapterForEmpty.setDataList(emptyExaminePersonList);
        emptyPersonListView.setAdapter(personAdapterForEmpty);
        emptyPersonListView.setLayoutManager(new GridLayoutManager(activity,7));
        emptyPersonListView.setItemAnimator(null);
        emptyPersonListView.setNestedScrollingEnabled(false);
    }

    /**
     * 加载要编辑的审批节点信息
     */
    private void loadApprovalNode(){
        // An invalid node leaves every field at its default, so the screen opens as an empty type
        // 1 node and checkParams still refuses to save.
        if (!isApprovalNodeValid(false)){
            return;
        }

        ExamineSetApprovalNodeVO nodeVO = examineSetDTO.getApprovalPersonList().get(nodeIndex);

        // Any stored type other than 1 is treated as organization, e.g. 0, 2 or 5 all become 2.
        examineType = nodeVO.getExamineType() == 1 ? 1 : 2;
        if (examineType == 1){
            // Listeners are not bound yet when this runs, so checking a radio here does not
            // trigger refreshTypeLayout; the call at the end of this method does that instead.
            toPersonRadio.setChecked(true);
            if (nodeVO.getExaminePersons() != null){
                examinePersonList.clear();
                examinePersonList.addAll(nodeVO.getExaminePersons());

                // This runs once from initViews while the list is still empty, so the added rows
                // are reported as inserted from position 0.
                personAdapter.notifyItemRangeInserted(0, examinePersonList.size());
                personAdapter.notifyItemRangeChanged(0, personAdapter.getItemCount());
            }
        }else {
            toOrgRadio.setChecked(true);
            if (nodeVO.getRoleLevel() != null){
                // A role level that maps to UNKNOWN falls back to CURRENT, the same default the
                // field starts with, so an organization node always ends up with a level.
                competentLevelType = CompetentLevelType.getEnumForId(nodeVO.getRoleLevel() == null ? 0 : nodeVO.getRoleLevel());
                if (competentLevelType == CompetentLevelType.UNKNOWN){
                    competentLevelType = CompetentLevelType.CURRENT;
                }

                refreshCompetentLevelText();
            }

            // A missing empty type is looked up as 0; stored fallback persons are only loaded when
            // the mode is PASS_ON_PERSON.
            emptyPersonApprovalType = EmptyPersonApprovalType.getEnumForId(nodeVO.getEmptyType() == null ? 0 : nodeVO.getEmptyType());
            if (emptyPersonApprovalType == EmptyPersonApprovalType.PASS_ON_PERSON){
                if (nodeVO.getEmptyExaminePersons() != null){
                    emptyExaminePersonList.clear();
                    emptyExaminePersonList.addAll(nodeVO.getEmptyExaminePersons());

                    personAdapterForEmpty.notifyItemRangeInserted(0, emptyExaminePersonList.size());
                    personAdapterForEmpty.notifyItemRangeChanged(0, personAdapterForEmpty.getItemCount());
                }
            }
            refreshEmptyTypeText();
        }

        // Anonymity and the multi-person mode are read for both types; a missing multi-person type
        // is looked up as 0.
        anonymitySwitch.setChecked(nodeVO.getAnonymous() == 1);
        morePersonApprovalType = MorePersonApprovalType.getEnumForId(nodeVO.getType() != null ? nodeVO.getType() : 0);

        // refreshTypeLayout runs last so every section's visibility reflects the loaded type and
        // person count.
        refreshMorePersonText();
        refreshTypeLayout();
    }

    /**
     * Only called from the OK button after checkParams(true) passed, which includes the node index
     * check, so nodeIndex is within the list when set is called.
     */
    private void saveApprovalNode(){
        // A fresh node is built rather than editing the old one, so settings of the other type are
        // not carried over; e.g. switching a node to named persons drops its role level and
        // empty-approver settings.
        ExamineSetApprovalNodeVO approvalNodeVO = new ExamineSetApprovalNodeVO();
        approvalNodeVO.setExamineType(examineType);

        if (examineType == 1){
            approvalNodeVO.setExaminePersons(examinePersonList);
        }else if (examineType == 2){
            approvalNodeVO.setRoleLevel(competentLevelType.getValue());
            approvalNodeVO.setEmptyType(emptyPersonApprovalType.getValue());
            // Fallback persons are stored only for PASS_ON_PERSON; other modes leave them unset
            // even if the list still holds people from an earlier choice.
            if (emptyPersonApprovalType == EmptyPersonApprovalType.PASS_ON_PERSON){
                approvalNodeVO.setEmptyExaminePersons(emptyExaminePersonList);
            }
        }

        approvalNodeVO.setAnonymous(anonymitySwitch.isChecked()?1:0);
        // UNKNOWN is left unset; this happens for a single named approver, where checkParams does
        // not require a mode.
        if (morePersonApprovalType != MorePersonApprovalType.UNKNOWN){
            approvalNodeVO.setType(morePersonApprovalType.getValue());
        }

        examineSetDTO.getApprovalPersonList().set(nodeIndex, approvalNodeVO);
        returnResultAndFinish();
    }

    /**
     * 删除审批节点
     */
    private void deleteApprovalNode(){
        if (!isApprovalNodeValid(true)){
            return;
        }

        // A flow must keep at least one node, so deleting the only one is refused before any
        // dialog opens.
        if (examineSetDTO.getApprovalPersonList().size() == 1) {
            showMessage("审批节点不可低于1级，请知晓！");
            return;
        }

        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setTitle("确定删除审批人吗？");
        dialog.setDialogContentText("删除后将不可恢复");
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                // The node is removed only after the user confirms; the shortened flow is then
                // returned the same way as a save.
                examineSetDTO.getApprovalPersonList().remove(nodeIndex);
                returnResultAndFinish();
            }
        });
        dialog.show();
    }

    private void bindListener(){
        // The delete icon removes that approver; a tap on an avatar opens the selector only when
        // it is in the last position, and other avatars ignore the tap.
        personAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (view.getId() == R.id.imvDeletePerson){
                    removePerson(position);
                }else if (view.getId() == R.id.imvPersonLogo){
                    if (position == personAdapter.getItemCount() - 1){
                        selectPersons();
                    }
                }
            }
        });

        // Same handling for the fallback grid, routed to its own remove and select methods.
        personAdapterForEmpty.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (view.getId() == R.id.imvDeletePerson){
                    removeEmptyPerson(position);
                }else if (view.getId() == R.id.imvPersonLogo){
                    if (position == personAdapterForEmpty.getItemCount() - 1){
                        selectEmptyPersons();
                    }
                }
            }
        });

        examineTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int selId) {
                // Reads the group's checked id rather than selId; anything but the person radio
                // counts as type 2.
                if (examineTypeGroup.getCheckedRadioButtonId() == toPersonRadio.getId()){
                    examineType = 1;
                } else {
                    examineType = 2;
                }
                refreshTypeLayout();
            }
        });

        toOrgLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first tap and kept per listener; when onClickProxy
                // returns true the tap is dropped and nothing else runs.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineSetEditExaminePersonActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The cast in onSelect holds because the offered list contains only
                // CompetentLevelType values.
                EnumUtil.showSelectEnumDialog(activity,getCompetentLevelOptions(), new EnumUtil.OnSelectEnumListener() {
                    @Override
                    public void onSelect(Enum anEnum) {
                        competentLevelType = (CompetentLevelType)anEnum;
                        refreshCompetentLevelText();
                    }
                });
            }
        });

        morePersonSelectLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineSetEditExaminePersonActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Picking a mode only updates its text and the button state; layout visibility is
                // unaffected.
                EnumUtil.showSelectEnumDialog(activity,getMorePersonApprovalOptions(), new EnumUtil.OnSelectEnumListener() {
                    @Override
                    public void onSelect(Enum anEnum) {
                        morePersonApprovalType = (MorePersonApprovalType) anEnum;
                        refreshMorePersonText();
                    }
                });
            }
        });

        emptySelectLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineSetEditExaminePersonActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Choosing PASS_ON_PERSON reveals the fallback grid through refreshEmptyTypeText;
                // switching to another mode hides it but keeps its people, which saveApprovalNode
                // then ignores.
                EnumUtil.showSelectEnumDialog(activity,getEmptyPersonApprovalOptions(), new EnumUtil.OnSelectEnumListener() {
                    @Override
                    public void onSelect(Enum anEnum) {
                        emptyPersonApprovalType = (EmptyPersonApprovalType) anEnum;
                        refreshEmptyTypeText();
                    }
                });
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineSetEditExaminePersonActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Validity and the one-node minimum are checked inside deleteApprovalNode.
                deleteApprovalNode();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineSetEditExaminePersonActivity$8",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // With a toast, the first failing rule is shown and nothing is saved until all
                // rules pass.
                if (checkParams(true)){
                    saveApprovalNode();
                }
            }
        });
    }

    /**
     * Rules are checked in order and only the first failure is kept, because each later rule runs
     * only while message is still empty. For example, type 2 with both modes UNKNOWN reports only
     * the multi-person message, and type 1 with one approver and no mode passes.
     */
    private boolean checkParams(boolean toast){
        String message = null;

        if (!isApprovalNodeValid(false)){
            message = "审批人信息异常";
        }

        if (StringUtils.isEmpty(message)) {
           if (examineType == 1){
               if (examinePersonList.size() == 0){
                   message = "审批人不能为空，请知悉！";
               }
               if (StringUtils.isEmpty(message) && examinePersonList.size() > 1 && morePersonApprovalType == MorePersonApprovalType.UNKNOWN){
                   message = "请选择多人审批时的审批方式！";
               }
           }else {
               if (morePersonApprovalType == MorePersonApprovalType.UNKNOWN){
                   message = "请选择多人审批时的审批方式！";
               }
               if (StringUtils.isEmpty(message) && emptyPersonApprovalType == EmptyPersonApprovalType.UNKNOWN){
                   message = "请选择审批人为空时的审批方式！";
               }

               // For example, PASS_ON_PERSON with zero fallback persons fails, while any other
               // mode passes whatever the list holds.
               if (StringUtils.isEmpty(message)
                       && emptyPersonApprovalType == EmptyPersonApprovalType.PASS_ON_PERSON
                       && emptyExaminePersonList.size() == 0){
                   message = "审批人为空时的指定人员必选！";
               }
           }
        }

        if (StringUtils.isNotEmpty(message)){
            if (toast){
                showMessage(message);
            }

            return false;
        }else {
            return true;
        }
    }

    /**
     * Must run right after setContentView, since every later step reads these fields.
     */
    private void findViews(){
        titleText = findViewById(R.id.tvTitle);
        examineTypeGroup = findViewById(R.id.rgType);
        toPersonRadio = findViewById(R.id.rbToPerson);
        toOrgRadio = findViewById(R.id.rbToOrg);
        personListView = findViewById(R.id.rcyToPersonList);
        toOrgLayout = findViewById(R.id.lltToOrg);
        competentLevelText = findViewById(R.id.tvCompetentLevelType);
        morePersonSelectLayout = findViewById(R.id.lltMorePersonSelect);
        morePersonSelectText = findViewById(R.id.tvMorePersonSelect);
        emptySelectLayout = findViewById(R.id.lltEmptySelect);
        emptySelectText = findViewById(R.id.tvEmptySelect);
        emptyPersonListView = findViewById(R.id.rcyEmptyPersonList);
        anonymitySwitch = findViewById(R.id.sbtnAnonymity);
        deleteText = findViewById(R.id.tvDelete);
        okButton = findViewById(R.id.btnOk);
    }

    private void initViews(){
        // The nodeIndex default of -1 marks a missing extra, which isApprovalNodeValid rejects.
        examineSetDTO = (ExamineSetDTO) getIntent().getSerializableExtra("OBJECT");
        nodeIndex = getIntent().getIntExtra("nodeIndex", -1);

        titleText.setText("编辑审批人");

        initAdapters();
        loadApprovalNode();
    }

    /**
     * 返回按钮点击事件
     */
    public void btnBarBack_Click(View view) {
        // No result is set, so the caller receives RESULT_CANCELED and the edits are discarded.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. Views are found before initViews uses them. Listeners are bound
        // last, so loading the node does not fire the radio group listener, and personAdapter
        // already exists when its click listener is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_set_edit_examine_person);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
