/*
 * Lets the user build an approval form template, either as a new one or by editing an existing
 * one. The "mode" and "templateId" intent extras pick one of three starts: a blank form with one
 * default title field, a new form prefilled from an existing template, or an edit of an existing
 * order. The user names the form, adds, reorders and deletes field modules in a swipe-and-drag
 * list, and fills in process settings, approval settings and a group through other screens and
 * dialogs. All these edits land in shared fields such as moduleList, processList, selectedGroup
 * and approvalSetup. After most edits, refreshButtons re-runs validate in draft and full modes to
 * restyle the buttons. A successful publish, update or delete posts a CreateExamineTemplateEvent
 * on EventBus and closes the screen.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AddExamineTemplateDTO;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.CompetentLevelType;
import com.tormevik.android.megatron.app.bean.examine.CreateExamineTemplateEvent;
import com.tormevik.android.megatron.app.bean.examine.EmptyPersonApprovalType;
import com.tormevik.android.megatron.app.bean.examine.ExamineApprovalSetupDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineGroupVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleViewType;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetApprovalNodeVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateDetailsDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateDetailsVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateProcessVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleInstructionsVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleTextInputVO;
import com.tormevik.android.megatron.app.bean.examine.MorePersonApprovalType;
import com.tormevik.android.megatron.app.bean.examine.UpdateExamineOrderStatusDTO;
import com.tormevik.android.megatron.app.examine.adapter.ExamineCustomFieldAdapter;
import com.tormevik.android.megatron.app.examine.adapter.ExamineSelectGroupAdapter;
import com.tormevik.android.megatron.app.examine.util.CustomFieldUtil;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateOAExamineOrderActivity extends CommonActivity {

    /**
     * Default for the "mode" extra when the intent has none; initViews treats any value other than
     * MODE_CREATE as edit mode.
     */
    public final static int MODE_CREATE = 0;
    public final static int MODE_EDIT = 1;

    private TextView tvTitle;
    private NestedScrollView scrollView;
    private EditText edtTemplateName;//审批单名称
    private SwipeRecyclerView rcyCustomField;//自定义字段列表
    private LinearLayout lltAddCustomField;//添加自定义字段区域
    private LinearLayout lltProcessSettings;//流程设置区域
    private LinearLayout lltSelectGroup;//选择分组区域
    private LinearLayout lltApprovalSetup;//审批设置
    private TextView tvGroupName;//分组名称
    private Button btnPreview;//预览
    private Button btnPublish;//发布
    private Button btnEdit;//更新
    private Button btnTitleRight;//右侧按钮

    /**
     * Ordered field modules shown in the list. It is handed to the adapter, and each module's
     * position plus one becomes its sort value when the template is submitted.
     */
    private List<BaseModuleVO> moduleList = new ArrayList<>();
    private ExamineCustomFieldAdapter fieldAdapter;
    private List<ExamineGroupVO> groupList = new ArrayList<>();
    /**
     * Starts as a list holding one default ExamineSetDTO from initViews. It is replaced by loaded
     * details or by the process settings screen's result, and it is checked for null or empty
     * before use.
     */
    private ArrayList<ExamineSetDTO> processList;//流程设置信息
    /**
     * Stays null until the user picks a group or loaded details supply both a group id and a name;
     * full validation fails while it is null.
     */
    private ExamineGroupVO selectedGroup;
    /**
     * In create mode, a non-empty id names a template to copy from. In edit mode it names the
     * order that is loaded, updated and deleted.
     */
    private String templateId;
    private int mode;

    /**
     * 审批设置实体
     */
    private ExamineApprovalSetupDTO approvalSetup = ExamineApprovalSetupDTO.generateDefaultInstance();

    /**
     * Builds at most one message by running the checks in order: name, then fields, then process,
     * then group. Each later check runs only while no message exists yet, so only the first
     * problem is reported. With isDraft true, the preview path skips the name, process and group
     * checks and looks only at the fields. For example, an empty name and no group in full mode
     * yields only the name message. With showTips false, the result is silent, which lets
     * refreshButtons call it freely.
     */
    private boolean validate(boolean isDraft, boolean showTips) {
        String message = null;

        if (!isDraft) {//预览时，不校验名称
            if (StringUtils.isEmpty(edtTemplateName.getText().toString().trim())) {
                message = "审批单名称不能为空";
            }
        }

        if (StringUtils.isEmpty(message)) {
            // This check also applies in draft mode, so a form with no fields can't be previewed.
            // A non-empty list is delegated to CustomFieldUtil, whose returned message, if any,
            // becomes the failure.
            if (moduleList.size() == 0) {
                message = "空审批单不可发布，请知悉";
            } else {
                message = CustomFieldUtil.getCheckFieldParams(moduleList);
            }
        }

        if (!isDraft) {//预览时，不校验流程信息和分组
            if (StringUtils.isEmpty(message)) {
                message = checkProcessSettings();
            }

            if (StringUtils.isEmpty(message)) {
                if (selectedGroup == null) {
                    message = "请选择分组";
                }
            }

        }

        // An empty or null message means every check that ran passed.
        if (StringUtils.isNotEmpty(message)) {
            if (showTips) {
                showMessage(message);
            }
            return false;
        }

        return true;
    }

    /**
     * Only changes how the buttons look; click handlers still call validate with tips on, so
     * tapping a grey button shows why it fails. Draft validity styles Preview. Full validity
     * styles Publish and Edit together, since only one of the two is visible in a given mode.
     */
    private void refreshButtons() {
        if (validate(true, false)) {
            btnPreview.setBackgroundResource(R.drawable.btn_bg_white_radius_grey_6dp_style);
            btnPreview.setTextColor(getResources().getColor(R.color.font_color_1E0B02));
        } else {
            btnPreview.setBackgroundResource(R.drawable.btn_bg_disable);
            btnPreview.setTextColor(getResources().getColor(R.color.font_color_grey));
        }

        if (validate(false, false)) {
            btnPublish.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnPublish.setTextColor(getResources().getColor(R.color.white));
            btnEdit.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnEdit.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnPublish.setBackgroundResource(R.drawable.btn_bg_disable);
            btnPublish.setTextColor(getResources().getColor(R.color.font_color_grey));
            btnEdit.setBackgroundResource(R.drawable.btn_bg_disable);
            btnEdit.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Shared by both detail loaders. The loaded fields are appended to moduleList; neither load
     * path adds default modules first. If the data is null the form is left as it is, but the
     * buttons are still refreshed.
     */
    private void showTemplateDetails(ExamineTemplateDetailsVO examineTemplate) {
        if (examineTemplate != null) {
            edtTemplateName.setText(examineTemplate.getName());
            List<BaseModuleVO> fields = CustomFieldUtil.getBaseModuleListByCustom(examineTemplate.getCustom());
            moduleList.addAll(fields);
            fieldAdapter.notifyDataSetChanged();

            // Falls back to the default settings when the converter yields null, so approvalSetup
            // is never left null here.
            approvalSetup = ExamineUtil.changeExamineApprovalSetupVOToExamineApprovalSetupDTO(examineTemplate.getExamineSetting());
            if (approvalSetup == null) {
                approvalSetup = ExamineApprovalSetupDTO.generateDefaultInstance();
            }

            // Replaces the single default entry that initViews created with the loaded process.
            processList = ExamineUtil.changeExamineTemplateProcessListVOListToExamineSetDTOList(examineTemplate.getProcess());

            // The group is rebuilt locally from the template's type and name, without looking it
            // up in groupList. If either value is empty, no group is restored.
            if (StringUtils.isNotEmpty(examineTemplate.getType()) && StringUtils.isNotEmpty(examineTemplate.getGroupName())) {
                selectedGroup = new ExamineGroupVO();
                selectedGroup.setGroupId(examineTemplate.getType());
                selectedGroup.setGroupName(examineTemplate.getGroupName());
                tvGroupName.setText(selectedGroup.getGroupName());
            }
        }

        refreshButtons();
    }

    /**
     * 模板的默认字段，包括：
     * 1.标题输入字段
     */
    private void addDefaultModules() {
        List<BaseModuleVO> list = createDefaultModuleList();
        moduleList.addAll(list);
        fieldAdapter.notifyDataSetChanged();
    }

    /**
     * Renumbers the sort values before the list is attached, so the server receives the order
     * currently on screen. The name is trimmed here, the process is filled only when non-empty,
     * and the group id is sent as the type.
     */
    private AddExamineTemplateDTO buildAddTemplateDTO() {
        updateModuleSort();

        AddExamineTemplateDTO examineTemplate = new AddExamineTemplateDTO();
        examineTemplate.setEntId(PreferUtils.getEntId());
        examineTemplate.setName(edtTemplateName.getText().toString().trim());
        examineTemplate.setCustom(moduleList);
        fillProcess(examineTemplate);//填充流程设置信息
        if (selectedGroup != null) {
            examineTemplate.setType(selectedGroup.getGroupId());
        }
        if (approvalSetup != null) {
            examineTemplate.setExamineSetting(approvalSetup);
        }
        return examineTemplate;
    }

    /**
     * Holds exactly one module, a default text-input instance from ModuleTextInputVO.
     */
    private List<BaseModuleVO> createDefaultModuleList() {
        List<BaseModuleVO> list = new ArrayList<>();
        ModuleTextInputVO textInputTitle = ModuleTextInputVO.generateDefaultInstance();
        list.add(textInputTitle);
        return list;
    }

    /**
     * 根据界面信息，生成一个审批详情VO实体
     */
    private ExamineTemplateDetailsVO buildTemplateDetailsVO() {
        // Uses the untrimmed name and only the fields; the process, group and approval settings
        // are left out of the preview entity.
        ExamineTemplateDetailsVO examineTemplate = new ExamineTemplateDetailsVO();
        examineTemplate.setName(edtTemplateName.getText().toString());
        examineTemplate.setBaseModuleVOS(moduleList);
        return examineTemplate;
    }

    /**
     * 校验流程设置信息
     */
    private String checkProcessSettings() {

        // Returns null when every process entry passes, otherwise the first error message. Each
        // entry needs at least one applicant and at least one approval node.
        if (processList == null || processList.size() == 0) {
            return "流程信息有误，不能提交";
        }

        for (ExamineSetDTO dto : processList) {
            if (isListEmpty(dto.getApplyPersonList())) {
                return "流程设置里发起人信息有误！";
            }

            List<ExamineSetApprovalNodeVO> approvalNodes = dto.getApprovalPersonList();
            if (isListEmpty(approvalNodes)) {
                return "流程设置里审批人信息有误！";
            }

            for (ExamineSetApprovalNodeVO node : approvalNodes) {
                // Nodes with examineType 1 list their approvers explicitly. Every other
                // examineType is checked through the role level, multi-person type and
                // empty-approver type codes instead.
                if (node.getExamineType() == 1) {
                    if (isListEmpty(node.getExaminePersons())) {
                        return "流程设置里审批人信息有误！";
                    }

                    // A multi-person type is only required when more than one approver is listed;
                    // with exactly one, node.getType() is not checked.
                    if (node.getExaminePersons().size() > 1) {
                        if (MorePersonApprovalType.getEnumForId(StringUtils.toInt(node.getType())) == MorePersonApprovalType.UNKNOWN) {
                            return "流程设置里审批人信息有误！";
                        }
                    }
                } else {
                    // The string codes go through StringUtils.toInt and the enums' getEnumForId;
                    // any code that maps to UNKNOWN rejects the node.
                    if (CompetentLevelType.getEnumForId(StringUtils.toInt(node.getRoleLevel())) == CompetentLevelType.UNKNOWN) {
                        return "流程设置里审批人信息有误！";
                    }

                    if (MorePersonApprovalType.getEnumForId(StringUtils.toInt(node.getType())) == MorePersonApprovalType.UNKNOWN) {
                        return "流程设置里审批人信息有误！";
                    }

                    EmptyPersonApprovalType emptyType = EmptyPersonApprovalType.getEnumForId(StringUtils.toInt(node.getEmptyType()));
                    if (emptyType == EmptyPersonApprovalType.UNKNOWN) {
                        return "流程设置里审批人信息有误！";
                    } else if (emptyType == EmptyPersonApprovalType.PASS_ON_PERSON) {
                        if (isListEmpty(node.getEmptyExaminePersons())) {
                            return "流程设置里审批人信息有误！";
                        }
                    }
                }

            }

            //判断抄送人是否为空
            if (dto.getHasCopyPersonNode() == 1) {
                // Copy recipients are required only when the entry has a copy node and recipients
                // can't be chosen optionally. For example, hasCopyPersonNode 1 with
                // canOptionalCopyPerson 0 and no copy persons fails.
                if (dto.getCanOptionalCopyPerson() == 1) {//如果允许抄送人可编辑
                    //不校验抄送人是否为空

                } else {//如果不允许抄送人可编辑，则需要必传抄送人
                    if (isListEmpty(dto.getCopyPersonList())) {
                        return "流程设置里抄送人信息有误！";
                    }
                }
            }


        }

        return null;
    }

    /**
     * 跟新审批字段排序字段
     */
    private void updateModuleSort() {
        // Sort values are one-based and written in place on the modules. For example, three fields
        // in the order A, C, B get sorts 1, 2 and 3, in that order.
        for (int i = 0; i < moduleList.size(); i++) {
            BaseModuleVO module = moduleList.get(i);
            module.setSort(i + 1);
        }
    }

    /**
     * @param model 发布或更新审批模板信息
     */
    private void fillProcess(AddExamineTemplateDTO model) {
        // Leaves the DTO's process unset when processList is empty or the conversion returns null.
        if (processList != null && processList.size() > 0) {
            List<ExamineTemplateProcessVO> processVOList = ExamineUtil.changeExamineSetDTOListToExamineTemplateProcessVOList(processList);
            if (processVOList != null) {
                model.setProcess(processVOList);
            }
        }

    }

    /**
     * Builds a right-side menu with a single delete item. Gesture swiping is turned off below, so
     * the menu opens only through smoothOpenRightMenu from a row's delete icon. Long-press drag
     * reorders the rows. The adapter is created here, so this must run before bindListener
     * attaches its listeners.
     */
    private void setupSwipeRecycler() {
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem;

                // A 60dp width converted to pixels for the current density.
                int width = DensityUtils.dip2px(activity, 60);

                deleteItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(Color.parseColor("#ff0000"))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText("删除")
                        .setTextSize(14)
                        .setTextColor(getResources().getColor(R.color.white));

                rightMenu.addMenuItem(deleteItem);
            }
        };

        rcyCustomField.setSwipeMenuCreator(mSwipeMenuCreator);

        rcyCustomField.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge bridge, int position) {
                // The module is read and passed to CustomFieldUtil, together with moduleList,
                // before it is removed, so that call still sees it in the list.
                BaseModuleVO customModuleVO = fieldAdapter.getDataByPosition(position);
                CustomFieldUtil.disposeComputationalFormulaByDeleteNumInput(customModuleVO, moduleList);
                fieldAdapter.getDataList().remove(position);
                fieldAdapter.notifyItemRemoved(position);
                fieldAdapter.notifyItemRangeChanged(0, fieldAdapter.getDataList().size());// 刷新被删除时间后的position
                rcyCustomField.smoothCloseMenu();
                // Removing a field can change the validity of both draft and full modes, so the
                // button styles are recomputed.
                refreshButtons();
            }
        });

        rcyCustomField.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Swaps the source and target positions and returns true to accept the move. The
                // full-range refresh rebinds the rows so their reported positions match the new
                // order.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                Collections.swap(fieldAdapter.getDataList(), fromPosition, toPosition);

                fieldAdapter.notifyItemMoved(fromPosition, toPosition);
                fieldAdapter.notifyItemRangeChanged(0, fieldAdapter.getDataList().size());
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        });

        fieldAdapter = new ExamineCustomFieldAdapter(this);
        fieldAdapter.setDataList(moduleList);
        rcyCustomField.setAdapter(fieldAdapter);
        rcyCustomField.setLayoutManager(new LinearLayoutManager(this));
        // Disables opening the menu by swiping; the delete icon opens it instead.
        rcyCustomField.setSwipeItemMenuEnabled(false);
        rcyCustomField.setLongPressDragEnabled(true);// 长按拖拽
        // Disabled so the list scrolls as part of the enclosing NestedScrollView rather than on
        // its own.
        rcyCustomField.setNestedScrollingEnabled(false);
        rcyCustomField.setItemAnimator(null);//去除动画，减少闪现
    }

    private <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 选择列表字段类型
     */
    private void selectListTypeField(final int position) {
        // On an OK result, the module returned in the "OBJECT" extra replaces the one at the given
        // position, and the buttons are restyled. A null intent leaves the list unchanged.
        ActivityResultCallback listener = new ActivityResultCallback() {

            @Override
            public void onResultOk(Intent data) {
                if (data != null) {
                    BaseModuleVO baseModuleVO = (BaseModuleVO) data.getSerializableExtra("OBJECT");
                    moduleList.set(position, baseModuleVO);
                    fieldAdapter.notifyDataSetChanged();
                    refreshButtons();
                }
            }
        };

        CustomFieldUtil.onClickCustomFieldListType(activity, position, moduleList, listener);
    }

    /**
     * 发布审批模板
     */
    private void publishTemplate() {
        // The loading dialog is shown before the request and dismissed in onFinish. On failure the
        // server message is shown and the screen stays open, so the user can retry.
        getLoadDialog().show();

        RetrofitManager.createExamineService().addExamineTemplate(buildAddTemplateDTO()).enqueue(new MegatronCallback<Object>(activity) {

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Object> tormevikBase) {
                showMessage("发布成功");
                EventBus.getDefault().post(new CreateExamineTemplateEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Object> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * 删除审批模板
     */
    private void deleteTemplate() {
        getLoadDialog().show();

        // The delete request identifies the order by templateId and the enterprise id, with a
        // fixed type code of 3.
        UpdateExamineOrderStatusDTO postData = new UpdateExamineOrderStatusDTO();
        postData.setBusinessId(templateId);
        postData.setEntId(PreferUtils.getEntId());
        postData.setType(3);

        RetrofitManager.createExamineService().deleteExamineOrder(postData).enqueue(new MegatronCallback<JsonElement>(activity) {

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                showMessage("删除成功");
                EventBus.getDefault().post(new CreateExamineTemplateEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * Used in edit mode; fetches the order by enterprise id and templateId, then fills the form
     * through showTemplateDetails.
     */
    private void loadOrderDetails() {
        RetrofitManager.createExamineService().getExamineOrderDetails(PreferUtils.getEntId(), templateId).enqueue(new MegatronCallback<ExamineTemplateDetailsVO>(activity) {

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<ExamineTemplateDetailsVO> tormevikBase) {
                showTemplateDetails(tormevikBase.getData());
            }

            @Override
            public void onFailure(TormevikBase<ExamineTemplateDetailsVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * Used in create mode when a source templateId was given. The request carries only the
     * business id, and the response prefills the form.
     */
    private void loadTemplateDetails() {
        ExamineTemplateDetailsDTO postData = new ExamineTemplateDetailsDTO();
        postData.setBusinessId(templateId);

        RetrofitManager.createExamineService().getExamineTemplateDetails(postData).enqueue(new MegatronCallback<ExamineTemplateDetailsVO>(activity) {

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<ExamineTemplateDetailsVO> tormevikBase) {
                showTemplateDetails(tormevikBase.getData());
            }

            @Override
            public void onFailure(TormevikBase<ExamineTemplateDetailsVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * Always called from initViews. groupList is replaced only when the response holds a non-empty
     * list, so an empty reply keeps whatever the list already held.
     */
    private void loadGroupList() {
        RetrofitManager.createExamineService().getExamineGroupList(PreferUtils.getEntId()).enqueue(new MegatronCallback<List<ExamineGroupVO>>(activity) {

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<ExamineGroupVO>> tormevikBase) {
                List<ExamineGroupVO> data = tormevikBase.getData();
                if (ListUtil.isNotNullList(data)) {
                    groupList.clear();
                    groupList.addAll(data);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<ExamineGroupVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * Sends the same payload as publishing, plus templateId as the business id, so the server
     * updates the existing record.
     */
    private void updateTemplate() {
        getLoadDialog().show();

        AddExamineTemplateDTO model = buildAddTemplateDTO();
        model.setBusinessId(templateId);

        RetrofitManager.createExamineService().updateExamineTemplate(model).enqueue(new MegatronCallback<Object>(activity) {

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Object> tormevikBase) {
                showMessage("修改成功");
                EventBus.getDefault().post(new CreateExamineTemplateEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Object> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * A new field is appended at the end, so the insert notification uses the last index,
     * moduleList.size() - 1.
     */
    private void showAddFieldDialog() {
        CustomFieldUtil.OnAddCustomFieldListeners listener = new CustomFieldUtil.OnAddCustomFieldListeners() {
            @Override
            public void onAddField(BaseModuleVO baseModuleVO) {
                moduleList.add(baseModuleVO);
                fieldAdapter.notifyItemInserted(moduleList.size() - 1);
                refreshButtons();
            }
        };

        CustomFieldUtil.showAddCustomFieldDialog(activity, moduleList, false, listener);
    }

    /**
     * Deletion starts only after the user confirms with OK.
     */
    private void showDeleteConfirmDialog() {
        String content = "确定删除此审批单";
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText(content);
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                deleteTemplate();
            }
        });
        dialog.show();
    }

    /**
     * Shows groupList in a bottom dialog capped at two thirds of the screen height; for example, a
     * 1920px screen gives a 1280px limit. Choosing a row sets selectedGroup, updates the label and
     * button styles, then closes the dialog.
     */
    private void showGroupSelectDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        View convertView = LayoutInflater.from(this).inflate(R.layout.dialog_examine_select_group, null);
        RecyclerView rcyGroup = convertView.findViewById(R.id.rcyGroup);
        Button btnCancel = convertView.findViewById(R.id.btnCancel);

        final ExamineSelectGroupAdapter adapter = new ExamineSelectGroupAdapter(this);
        adapter.setDataList(groupList);
        rcyGroup.setAdapter(adapter);
        rcyGroup.setLayoutManager(new LinearLayoutManager(activity));

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                selectedGroup = adapter.getDataByPosition(position);
                tvGroupName.setText(selectedGroup.getGroupName());
                refreshButtons();
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setDialogContentView(convertView);
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(dialog);
        DialogUtil.setDialogMaxHeight(convertView, dialog, DensityUtils.getScreenH(aty) * 2 / 3);
        dialog.show();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_examine_template);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        edtTemplateName = (EditText) findViewById(R.id.edtTemplateName);
        rcyCustomField = (SwipeRecyclerView) findViewById(R.id.rcyCustomField);
        lltAddCustomField = (LinearLayout) findViewById(R.id.lltAddCustomField);
        lltProcessSettings = (LinearLayout) findViewById(R.id.lltProcessSettings);
        lltSelectGroup = (LinearLayout) findViewById(R.id.lltSelectGroup);
        tvGroupName = (TextView) findViewById(R.id.tvGroupName);
        lltApprovalSetup = (LinearLayout) findViewById(R.id.lltApprovalSetup);
        btnPreview = (Button) findViewById(R.id.btnPreview);
        btnPublish = (Button) findViewById(R.id.btnPublish);
        btnEdit = (Button) findViewById(R.id.btnEdit);
        btnTitleRight = (Button) findViewById(R.id.btnTitleRight);
    }

    private void initViews() {
        // A missing "mode" extra falls back to create mode.
        mode = getIntent().getIntExtra("mode", MODE_CREATE);
        templateId = getIntent().getStringExtra("templateId");

        EditTextUtils.emojiFilter(edtTemplateName, 20);//标题输入框过滤器
        setupSwipeRecycler();
        // Seeds one default process entry so the process check and settings screen have data even
        // before any details load.
        processList = new ArrayList<>();
        processList.add(ExamineSetDTO.generateDefaultInstance());
        if (mode == MODE_CREATE) {//新建模式
            tvTitle.setText("新增");
            btnEdit.setVisibility(View.GONE);
            btnTitleRight.setVisibility(View.GONE);
            btnPublish.setVisibility(View.VISIBLE);
            // A non-empty templateId copies an existing template; otherwise the form starts with
            // the default title field.
            if (StringUtils.isNotEmpty(templateId)) {
                loadTemplateDetails();
            } else {
                addDefaultModules();
            }
        } else {//编辑模式
            tvTitle.setText("编辑");
            btnEdit.setVisibility(View.VISIBLE);
            btnTitleRight.setVisibility(View.VISIBLE);
            btnPublish.setVisibility(View.GONE);
            loadOrderDetails();
        }

        // Turns the title-bar button into a text-only delete button; it is only visible in edit
        // mode.
        btnTitleRight.setText("删除");
        btnTitleRight.setCompoundDrawables(null, null, null, null);

        // Styles the buttons right away, before any request returns.
        refreshButtons();

        loadGroupList();
    }

    private void bindListener() {
        // Any touch on the scroll view or the name field closes an open delete menu. Returning
        // false lets the touch continue to the view as usual.
        View.OnTouchListener topViewTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rcyCustomField.smoothCloseMenu();
                return false;
            }
        };
        scrollView.setOnTouchListener(topViewTouchListener);
        edtTemplateName.setOnTouchListener(topViewTouchListener);

        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirmDialog();
            }
        });

        edtTemplateName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name is drawn in fake bold only while it has text.
                edtTemplateName.getPaint().setFakeBoldText(StringUtils.isNotEmpty(s));
                refreshButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lltAddCustomField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcyCustomField.smoothCloseMenu();
                showAddFieldDialog();
            }
        });

        lltProcessSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current processList to the settings screen. On an OK result with
                // data, the "LIST" extra replaces it and the buttons are restyled.
                AppRouterTool.goToExamineSetActivity(activity, processList, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if (data != null) {
                            processList = (ArrayList<ExamineSetDTO>) data.getSerializableExtra("LIST");
                            refreshButtons();
                        }
                    }
                });

                rcyCustomField.smoothCloseMenu();
            }
        });

        lltSelectGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcyCustomField.smoothCloseMenu();
                showGroupSelectDialog();
            }
        });

        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcyCustomField.smoothCloseMenu();

                if (validate(true, true)) {
                    AppRouterTool.goToExaminePreviewActivity(activity, buildTemplateDetailsVO());
                }
            }
        });

        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcyCustomField.smoothCloseMenu();

                if (validate(false, true)) {
                    publishTemplate();
                }
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcyCustomField.smoothCloseMenu();

                if (validate(false, true)) {
                    updateTemplate();
                }
            }
        });

        fieldAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Row clicks: the delete icon opens that row's menu, which is the only way it
                // opens, while the drag handle and row body close any open menu. The type label
                // opens the list-type picker for that position.
                switch (v.getId()) {
                    case R.id.imvDrag:
                        rcyCustomField.smoothCloseMenu();
                        break;
                    case R.id.imvDelete:
                        rcyCustomField.smoothOpenRightMenu(position);
                        break;
                    case R.id.lltItemView:
                        rcyCustomField.smoothCloseMenu();
                        break;
                    case R.id.tvType:
                        selectListTypeField(position);
                        rcyCustomField.smoothCloseMenu();
                        break;
                }
            }
        });

        fieldAdapter.setOnItemViewTouchListener(new ExamineCustomFieldAdapter.OnItemViewTouchListener() {
            @Override
            public void onItemViewTouch(View v, int position) {
                if (v.getId() == R.id.edtTitle) {
                    rcyCustomField.smoothCloseMenu();
                }
            }
        });

        fieldAdapter.setOnItemViewLongClickListener(new ExamineCustomFieldAdapter.OnItemViewLongClickListener() {
            @Override
            public void onItemViewLongClick(ExamineCustomFieldAdapter.MyViewHolder holder) {
                // Dragging starts from the adapter's long-click callback on the row's holder.
                rcyCustomField.startDrag(holder);
            }
        });

        fieldAdapter.setOnTitleTextWatcher(new ExamineCustomFieldAdapter.OnTitleTextWatcher() {
            @Override
            public void onTextChanged(String text, int position) {
                // Writes edited row text back into moduleList. Instructions modules keep their
                // text in setText rather than in the title, and only instances of
                // ModuleInstructionsVO are cast to set it.
                BaseModuleVO moduleVO = moduleList.get(position);
                if (ExamineModuleViewType.TYPE_INSTRUCTIONS == moduleVO.getType()) {//注意字段类型
                    if (moduleVO instanceof ModuleInstructionsVO) {
                        ((ModuleInstructionsVO) moduleVO).setText(text);
                    }
                } else {
                    moduleVO.setTitle(text);
                }

                refreshButtons();
            }
        });

        lltApprovalSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The approval setup screen receives the current settings, and its "OBJECT" result
                // replaces approvalSetup. validate never reads this field, so the button styles
                // are not refreshed here.
                AppRouterTool.goToExamineApprovalSetupActivity(activity, approvalSetup, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        approvalSetup = (ExamineApprovalSetupDTO) data.getSerializableExtra("OBJECT");
                    }
                });
            }
        });

    }

    /**
     * Closes the screen without sending or saving anything.
     */
    public void btnBarBack_Click(View button) {
        finish();
    }

}
