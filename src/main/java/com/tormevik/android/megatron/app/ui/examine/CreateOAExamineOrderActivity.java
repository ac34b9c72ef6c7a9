/*
 * Builds a new approval-form template, or edits an existing one, from four parts: a name, an
 * ordered and drag-sortable list of field modules, a list of process settings and a group, plus an
 * approval setup that comes from a child screen. onCreate finds the views and reads the mode and
 * template id from the launching Intent. It then seeds the page with one default field, with a
 * template fetched as a starting copy, or with the order being edited, and it starts loading the
 * group list. Most edit paths call refreshButtons, which runs validate in draft and in full mode
 * to restyle the preview, publish and edit buttons. Publish, update and delete each send one
 * request; on success they post a CreateExamineTemplateEvent and close the page.
 */
package com.tormevik.android.megatron.app.ui.examine;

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
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonDialog;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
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
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineCustomFieldAdapter;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineSelectGroupAdapter;
import com.tormevik.android.megatron.app.ui.examine.util.CustomFieldUtil;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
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

/**
 * 新增模板页||编辑模板页
 *
 */
public class CreateOAExamineOrderActivity extends CommonActivity {

    /** 新增*/
    public static final int MODE_CREATE = 0;
    /** 编辑*/
    public static final int MODE_EDIT = 1;
    /**当前模式：新增、编辑*/
    private int mode;
    /**
     * Read from the "templateId" extra. In create mode, a non-empty value makes the page load that
     * template as a starting copy. In edit mode it names the order that is loaded, updated (set on
     * the request) and deleted.
     */
    private String businessId;
    /** 流程设置*/
    private ArrayList<ExamineSetDTO> processList;
    /** 自定义字段list*/
    private List<BaseModuleVO> moduleList = new ArrayList<>();
    /**
     * Filled by loadGroupList. The same list object is handed to the group dialog's adapter, so
     * new data is written into it with clear and addAll rather than by assigning a new list.
     */
    private List<ExamineGroupVO> groupList = new ArrayList<>();
    /** 已选择的分组信息*/
    private ExamineGroupVO selectedGroup;
    /**
     * Starts as a default instance, so a template submitted without ever opening the approval
     * setup screen still carries a setting. It is replaced by the server's value in
     * showTemplateDetails or by the approval setup screen's result.
     */
    private ExamineApprovalSetupDTO approvalSetup = ExamineApprovalSetupDTO.generateDefaultInstance();

    private TextView      titleView;//标题栏
    private NestedScrollView scrollView;
    private EditText         nameEdit;
    private SwipeRecyclerView customFieldList;
    private LinearLayout     addCustomFieldLayout;
    private LinearLayout     processSettingsLayout;
    private LinearLayout     selectGroupLayout;
    private TextView         groupNameView;
    private LinearLayout     approvalSetupLayout;
    /**
     * deleteButton is the title bar's right-hand button (btnTitleRight); initViews turns it into a
     * text-only delete action.
     */
    private Button           previewButton, publishButton, editButton, deleteButton;
    /**
     * Created in initCustomFieldList with moduleList as its data. Code that changes the field list
     * must send the matching adapter notification, or the rows drift out of step with the data.
     */
    private ExamineCustomFieldAdapter customFieldAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews uses the views found by findViews, and bindListener sets
        // listeners on customFieldAdapter, which only exists after initViews has run
        // initCustomFieldList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_examine_template);
        findViews();
        initViews();
        bindListener();
    }
    private void findViews(){
        titleView = findViewById(R.id.tvTitle);
        scrollView = findViewById(R.id.scrollView);
        nameEdit = findViewById(R.id.edtTemplateName);
        customFieldList = findViewById(R.id.rcyCustomField);
        addCustomFieldLayout = findViewById(R.id.lltAddCustomField);
        processSettingsLayout = findViewById(R.id.lltProcessSettings);
        selectGroupLayout = findViewById(R.id.lltSelectGroup);
        groupNameView = findViewById(R.id.tvGroupName);
        approvalSetupLayout = findViewById(R.id.lltApprovalSetup);
        previewButton = findViewById(R.id.btnPreview);
        publishButton = findViewById(R.id.btnPublish);
        editButton = findViewById(R.id.btnEdit);
        deleteButton = findViewById(R.id.btnTitleRight);
    }
    private void initViews(){
        // A missing "mode" extra falls back to 0, which is MODE_CREATE.
        mode = getIntent().getIntExtra("mode",0);
        businessId = getIntent().getStringExtra("templateId");
        EditTextUtils.emojiFilter(nameEdit,20);
        // This must run before loadDefaultModules and the detail loads, because those notify
        // customFieldAdapter once it exists.
        initCustomFieldList();
        processList = new ArrayList<>();
        // Seeds one default process entry so a fresh template starts with a process. Server data
        // in showTemplateDetails or the process settings screen's result replaces the whole list.
        processList.add(ExamineSetDTO.generateDefaultInstance());
        if(mode == MODE_CREATE){
            titleView.setText("新增");
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            publishButton.setVisibility(View.VISIBLE);
            // In create mode, a given id copies an existing template's content; with no id the
            // page starts with a single default text input field.
            if(StringUtils.isNotEmpty(businessId)){
                loadTemplateDetails();
            }else{
                loadDefaultModules();
            }
        }else{
            titleView.setText("编辑");
            editButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            publishButton.setVisibility(View.GONE);
            // Edit mode fetches the order by entId and businessId; the response goes through the
            // same showTemplateDetails path as a copied template.
            loadEditDetails();
        }
        deleteButton.setText("删除");
        // Removes the title button's compound drawables so only the delete text shows.
        deleteButton.setCompoundDrawables(null,null,null,null);
        // First styling pass on the start-up data. showTemplateDetails runs it again when server
        // data arrives.
        refreshButtons();
        // The group list is loaded in both modes, so the group dialog has entries to choose from.
        loadGroupList();
    }
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
    private void initCustomFieldList(){
        //定义滑动菜单
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int i) {
                // The menu item is 60dp wide, converted to pixels for this device, and as tall as
                // the row.
                int width = DensityUtils.dip2px(activity, 60);
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(Color.parseColor("#ff0000"))
                        .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText("删除").setTextSize(14)
                        .setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        };
        // Rows get a right-side delete menu. Swiping is turned off below, so the menu opens only
        // through smoothOpenRightMenu when the row's delete icon is tapped.
        customFieldList.setSwipeMenuCreator(mSwipeMenuCreator);
        customFieldList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The module is read while it is still in the list. CustomFieldUtil then gets both
                // the module and the full list, so the helper sees the list as it stood before the
                // removal.
                BaseModuleVO delModule = customFieldAdapter.getDataByPosition(adapterPosition);
                CustomFieldUtil.disposeComputationalFormulaByDeleteNumInput(delModule,moduleList);
                customFieldAdapter.getDataList().remove(adapterPosition);
                customFieldAdapter.notifyItemRemoved(adapterPosition);
                // Every remaining row is rebound because all positions after the removed row
                // shift: removing index 1 of 4 moves the old rows 2 and 3 to positions 1 and 2.
                customFieldAdapter.notifyItemRangeChanged(0,customFieldAdapter.getDataList().size());
                customFieldList.smoothCloseMenu();
                // Removing a field can change validity; for example, deleting the last field makes
                // even the draft check fail.
                refreshButtons();
            }
        });


        OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                // Swaps the two entries in the adapter's data. Sort numbers are not touched here;
                // refreshModuleSort renumbers them from list order when the request is built.
                Collections.swap(customFieldAdapter.getDataList(), fromPosition, toPosition);
                customFieldAdapter.notifyItemMoved(fromPosition, toPosition);
                // Rebinds all rows so each one reflects its new position after the swap.
                customFieldAdapter.notifyItemRangeChanged(0,customFieldAdapter.getDataList().size());
                // Returning true accepts the move, so the library keeps dragging the row.
                return true;
            }

            // Does nothing, so a dismiss gesture does not change the list; rows are removed only
            // through the swipe menu.
            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        };
        customFieldList.setOnItemMoveListener(onItemMoveListener);

        customFieldAdapter = new ExamineCustomFieldAdapter(this);
        customFieldAdapter.setDataList(moduleList);
        customFieldList.setAdapter(customFieldAdapter);
        customFieldList.setLayoutManager(new LinearLayoutManager(this));
        // Turns off gesture-opened menus; the menu is opened from code when the row's delete icon
        // is clicked.
        customFieldList.setSwipeItemMenuEnabled(false);
        // Long-press starts a drag. The adapter's long-click listener in bindListener also calls
        // startDrag directly.
        customFieldList.setLongPressDragEnabled(true);
        // Turns off the list's own nested scrolling so the surrounding NestedScrollView scrolls
        // the whole page as one.
        customFieldList.setNestedScrollingEnabled(false);
        customFieldList.setItemAnimator(null);
    }
    /**
     * 校验页面数据的合法性
     */
    private boolean validate(boolean isCheckForDraft, boolean isShowToast){
        // Returns true only when no error message is set. Draft mode (isCheckForDraft true) checks
        // only that the field list is non-empty and that the fields pass; full mode also checks
        // the name, the process settings and the group. Example: with an empty name and one valid
        // field, the draft check passes and the full check fails on the name.
        String errMsg = null;
        // The name is trimmed first, so a name of only spaces counts as empty.
        if(!isCheckForDraft && StringUtils.isEmpty(nameEdit.getText().toString().trim())){
            errMsg = "审批单名称不能为空";
        }
        // Each later check runs only if no error has been found yet, so the message shown follows
        // a fixed order: name, empty field list, field contents, process, group.
        if(StringUtils.isEmpty(errMsg)){
            if(moduleList.size() == 0){
                errMsg = "空审批单不可发布，请知悉";
            }else{
                // CustomFieldUtil returns the first field problem as a message; an empty result
                // lets validation go on.
                errMsg = CustomFieldUtil.getCheckFieldParams(moduleList);
            }
        }

        if(!isCheckForDraft){
            if(StringUtils.isEmpty(errMsg)){
                errMsg = validateProcessSettings();
            }
            if(StringUtils.isEmpty(errMsg) && selectedGroup == null){
                errMsg = "请选择分组";
            }
        }

        if(StringUtils.isNotEmpty(errMsg)){
            // refreshButtons passes false so it can restyle without a toast; button clicks pass
            // true so the user sees why an action was refused.
            if(isShowToast){
                showMessage(errMsg);
            }
            return false;
        }

        return true;
    }
    /**
     * 校验流程设置
     * @return 校验通过则返回null，否则返回错误信息
     */
    private String validateProcessSettings(){
        // Returns the first problem found across all process entries, or null when every entry
        // passes. A null or empty list is itself an error.
        if(processList != null && processList.size() != 0){
            for(ExamineSetDTO item : processList){
                // Each entry needs at least one initiator and at least one approval node.
                if(isListEmpty(item.getApplyPersonList())){
                    return "流程设置里发起人信息有误！";
                }
                List<ExamineSetApprovalNodeVO> approvalNodeList = item.getApprovalPersonList();
                if(isListEmpty(approvalNodeList)){
                    return "流程设置里审批人信息有误！";
                }
                for(ExamineSetApprovalNodeVO node: approvalNodeList){
                    // For nodes with examineType 1, at least one person must be listed, and a
                    // multi-person approval type must be known only when more than one person is
                    // listed. Example: a node with one person and an unknown type passes; the same
                    // node with two persons fails.
                    if(node.getExamineType() == 1){
                        if(isListEmpty(node.getExaminePersons())){
                            return "流程设置里审批人信息有误！";
                        }
                        if(node.getExaminePersons().size() > 1
                                && MorePersonApprovalType.getEnumForId(StringUtils.toInt(node.getType())) == MorePersonApprovalType.UNKNOWN){

                            return "流程设置里审批人信息有误！";
                        }
                    }else{
                        // For any other examineType, the role level, the multi-person type and the
                        // empty-approver handling must all map to known enum values.
                        if(CompetentLevelType.getEnumForId(StringUtils.toInt(node.getRoleLevel())) == CompetentLevelType.UNKNOWN){
                            return "流程设置里审批人信息有误！";
                        }
                        if(MorePersonApprovalType.getEnumForId(StringUtils.toInt(node.getType())) == MorePersonApprovalType.UNKNOWN){
                            return "流程设置里审批人信息有误！";
                        }
                        if(EmptyPersonApprovalType.getEnumForId(StringUtils.toInt(node.getEmptyType())) == EmptyPersonApprovalType.UNKNOWN){
                            return "流程设置里审批人信息有误！";
                        }
                        // When empty-approver handling is PASS_ON_PERSON, the node must also list
                        // the persons to pass to.
                        if(EmptyPersonApprovalType.getEnumForId(StringUtils.toInt(node.getEmptyType())) == EmptyPersonApprovalType.PASS_ON_PERSON
                                && isListEmpty(node.getEmptyExaminePersons())){
                            return "流程设置里审批人信息有误！";
                        }
                    }
                }
                // A copy node with hasCopyPersonNode 1 needs a non-empty copy list, unless
                // canOptionalCopyPerson is 1.
                if(item.getHasCopyPersonNode() == 1){
                    if(item.getCanOptionalCopyPerson() != 1 && isListEmpty(item.getCopyPersonList())){
                        return "流程设置里抄送人信息有误！";
                    }
                }
            }
        }else{
            return "流程信息有误，不能提交";
        }
        return null;
    }
    /**
     * 根据校验结果，更新按钮样式
     */
    private void refreshButtons(){
        // Only the look changes here; the buttons stay clickable. Preview follows the draft check.
        // Publish and edit share the full check, since only one of them is visible in a given
        // mode.
        if(validate(true,false)){
            previewButton.setBackgroundResource(R.drawable.btn_bg_white_radius_grey_6dp_style);
            previewButton.setTextColor(getResources().getColor(R.color.font_color_1E0B02));
        }else{
            previewButton.setBackgroundResource(R.drawable.btn_bg_disable);
            previewButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
        if(validate(false,false)){
            publishButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            publishButton.setTextColor(getResources().getColor(R.color.white));
            editButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            editButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            publishButton.setBackgroundResource(R.drawable.btn_bg_disable);
            publishButton.setTextColor(getResources().getColor(R.color.font_color_grey));
            editButton.setBackgroundResource(R.drawable.btn_bg_disable);
            editButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 显示审批单详情
     * @param templateDetails 审批单模板信息
     */
    private void showTemplateDetails(ExamineTemplateDetailsVO templateDetails){
        // When the data is null, the page keeps its current content, and the buttons are still
        // restyled below.
        if(templateDetails != null){
            nameEdit.setText(templateDetails.getName());
            // The fields are appended to moduleList, not swapped in. Neither detail-loading branch
            // in initViews calls loadDefaultModules first, so the list is empty when this runs at
            // start-up.
            moduleList.addAll(CustomFieldUtil.getBaseModuleListByCustom(templateDetails.getCustom()));
            customFieldAdapter.notifyDataSetChanged();

            // If the server's setting converts to null, the default instance is used, so later
            // requests still carry a setting.
            approvalSetup = ExamineUtil.changeExamineApprovalSetupVOToExamineApprovalSetupDTO(templateDetails.getExamineSetting());
            if(approvalSetup == null){
                approvalSetup = ExamineApprovalSetupDTO.generateDefaultInstance();
            }
            // The process list is replaced by the converted server list. If that list is null or
            // empty, validateProcessSettings reports an error and publishing stays blocked.
            processList = ExamineUtil.changeExamineTemplateProcessListVOListToExamineSetDTOList(templateDetails.getProcess());
            // A group is preselected only when both its id (the template's type) and its name are
            // present; otherwise the user must pick one before the full check passes.
            if(StringUtils.isNotEmpty(templateDetails.getType()) && StringUtils.isNotEmpty(templateDetails.getGroupName())){
                selectedGroup = new ExamineGroupVO();
                selectedGroup.setGroupId(templateDetails.getType());
                selectedGroup.setGroupName(templateDetails.getGroupName());
                groupNameView.setText(selectedGroup.getGroupName());
            }
        }
        refreshButtons();
    }
    /**
     * 加载默认的业务模块
     */
    private void loadDefaultModules(){
        // Appends the one default text input field and refreshes all rows.
        moduleList.addAll(createDefaultModules());
        customFieldAdapter.notifyDataSetChanged();
    }

    /**
     * 构建提交模板的Request
     *
     * @return 新增模板的Request
     */
    private AddExamineTemplateDTO buildAddTemplateDTO() {
        // Sort numbers are rewritten from the current list order before the request is built, so
        // reordering by drag is sent to the server.
        refreshModuleSort();
        AddExamineTemplateDTO addExamineTemplateDTO = new AddExamineTemplateDTO();
        addExamineTemplateDTO.setEntId(PreferUtils.getEntId());
        // The name is sent trimmed here. The preview in buildTemplateDetails keeps it untrimmed.
        addExamineTemplateDTO.setName(nameEdit.getText().toString().trim());
        addExamineTemplateDTO.setCustom(moduleList);
        // The process is set only when processList converts to a non-null list.
        fillProcess(addExamineTemplateDTO);
        if(selectedGroup != null){
            addExamineTemplateDTO.setType(selectedGroup.getGroupId());
        }
        // approvalSetup starts as a default and is reset to a default when the server value is
        // null, so this branch covers every path that assigns it in showTemplateDetails.
        if(approvalSetup != null){
            addExamineTemplateDTO.setExamineSetting(approvalSetup);
        }
        return addExamineTemplateDTO;
    }
    /**
     * 创建默认的字段列表（一个文本输入字段）
     */
    private List<BaseModuleVO> createDefaultModules(){
        // This local list shadows the moduleList field; the caller appends its single default text
        // input module to the real list.
        List<BaseModuleVO> moduleList = new ArrayList<>();
        moduleList.add(ModuleTextInputVO.generateDefaultInstance());
        return moduleList;
    }
    /**
     * 构建预览用的审批单详情
     * @return 审批单详情
     */
    private ExamineTemplateDetailsVO buildTemplateDetails(){
        // The preview carries only the name and the field modules. The process, group and approval
        // setup are not part of it, which is why preview needs only the draft check.
        ExamineTemplateDetailsVO templateDetails = new ExamineTemplateDetailsVO();
        templateDetails.setName(nameEdit.getText().toString());
        templateDetails.setBaseModuleVOS(moduleList);
        return templateDetails;
    }

    /**
     * 按当前列表顺序刷新模块排序
     */
    private void refreshModuleSort(){
        // Numbering is 1-based: for fields ordered B, A, C the sorts become B=1, A=2, C=3.
        for(int i = 0; i < moduleList.size(); i++){
            moduleList.get(i).setSort(i + 1);
        }
    }
    /**
     * 填充审批流程到提交新增请求的Request中
     */
    private void fillProcess(AddExamineTemplateDTO addExamineTemplateDTO){
        // When processList is null or empty, or the conversion returns null, the request's process
        // is left unset.
        if (processList != null && processList.size() > 0){

            List<ExamineTemplateProcessVO> processVOList = ExamineUtil.changeExamineSetDTOListToExamineTemplateProcessVOList(processList);
            if(processVOList != null){
                addExamineTemplateDTO.setProcess(processVOList);
            }
        }
    }
    /**
     * Treats null and a zero-size list the same, so callers need no separate null checks.
     */
    private <T> boolean isListEmpty(List<T> list){
        if(list == null || list.size() == 0){
            return true;
        }
        return false;
    }
    /**
     * 选择业务模块类型
     * @param position 当前模块位置
     */
    private void chooseFieldType(final int position){
        // The position is captured when the type chooser opens; on an OK result the returned
        // module replaces the entry at that position.
        ActivityResultCallback callback = new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if (data != null){
                    BaseModuleVO module = (BaseModuleVO) data.getSerializableExtra("OBJECT");
                    moduleList.set(position, module);
                    customFieldAdapter.notifyDataSetChanged();
                    refreshButtons();
                }
            }
        };
        // CustomFieldUtil gets the full list along with the position and reports the chosen module
        // through the callback.
        CustomFieldUtil.onClickCustomFieldListType(activity, position, moduleList, callback);
    }

    /**
     * 发布审批单模板
     */
    private void publishTemplate() {
        // The loading dialog is shown before the request and dismissed in onFinish, which this
        // callback uses for both success and failure.
        getLoadDialog().show();
        AddExamineTemplateDTO addExamineTemplateDTO = buildAddTemplateDTO();

        RetrofitManager.createExamineService()
                .addExamineTemplate(addExamineTemplateDTO)
                .enqueue(new MegatronCallback<Object>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Object> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Object> response) {
                        showMessage("发布成功");
                        // EventBus subscribers are told that the template list changed before this
                        // page closes.
                        EventBus.getDefault().post(new CreateExamineTemplateEvent());
                        finish();
                    }
                });
    }
    /**
     * 删除审批单
     */
    private void deleteTemplate(){
        getLoadDialog().show();
        UpdateExamineOrderStatusDTO deleteExamineDTO = new UpdateExamineOrderStatusDTO();
        deleteExamineDTO.setBusinessId(businessId);
        deleteExamineDTO.setEntId(PreferUtils.getEntId());
        // Sends the delete request with type 3 and the template's businessId under the current
        // entId; on success it posts the same event and closes.
        deleteExamineDTO.setType(3);
        RetrofitManager.createExamineService()
                .deleteExamineOrder(deleteExamineDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                        showMessage("删除成功");
                        EventBus.getDefault().post(new CreateExamineTemplateEvent());
                        finish();
                    }
                });
    }
    /**
     * 加载待编辑的详情
     */
    private void loadEditDetails(){
        // Edit mode fetches by entId and businessId directly, while loadTemplateDetails sends a
        // DTO; both hand their data to showTemplateDetails.
        RetrofitManager.createExamineService().getExamineOrderDetails(PreferUtils.getEntId(),businessId)
                .enqueue(new MegatronCallback<ExamineTemplateDetailsVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<ExamineTemplateDetailsVO> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<ExamineTemplateDetailsVO> response) {
                        showTemplateDetails(response.getData());
                    }
                });
    }

    /**
     * 加载审批单详情
     */
    private void loadTemplateDetails(){
        // Used in create mode to load an existing template whose content becomes the starting
        // point for a new one.
        ExamineTemplateDetailsDTO examineTemplateDetailsDTO = new ExamineTemplateDetailsDTO();
        examineTemplateDetailsDTO.setBusinessId(businessId);
        RetrofitManager.createExamineService()
                .getExamineTemplateDetails(examineTemplateDetailsDTO)
                .enqueue(new MegatronCallback<ExamineTemplateDetailsVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<ExamineTemplateDetailsVO> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<ExamineTemplateDetailsVO> response) {
                        showTemplateDetails(response.getData());
                    }
                });
    }
    /**
     * 加载审批分组列表
     */
    private void loadGroupList(){
        RetrofitManager.createExamineService()
                .getExamineGroupList(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<List<ExamineGroupVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<ExamineGroupVO>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<ExamineGroupVO>> response) {
                        List<ExamineGroupVO> dataList = response.getData();
                        // An empty or null response leaves the previous groups in place; new data
                        // replaces them in the same list object that the dialog adapter uses.
                        if (ListUtil.isNotNullList(dataList)){
                            groupList.clear();
                            groupList.addAll(dataList);
                        }
                    }
                });
    }
    /**
     * 修改审批单模板
     */
    private void updateTemplate(){
        getLoadDialog().show();
        // Builds the same request as publishing and adds businessId so the server updates this
        // template instead of creating one.
        AddExamineTemplateDTO examineTemplateDTO = buildAddTemplateDTO();
        examineTemplateDTO.setBusinessId(businessId);
        RetrofitManager.createExamineService()
                .updateExamineTemplate(examineTemplateDTO)
                .enqueue(new MegatronCallback<Object>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Object> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Object> response) {
                        showMessage("修改成功");
                        EventBus.getDefault().post(new CreateExamineTemplateEvent());
                        finish();
                    }
                });
    }
    /**
     * 显示添加字段对话框
     */
    private void showAddFieldDialog(){
        CustomFieldUtil.OnAddCustomFieldListeners listeners = new CustomFieldUtil.OnAddCustomFieldListeners() {
            @Override
            public void onAddField(BaseModuleVO module) {
                // New fields go to the end of the list, so only the last index is reported as
                // inserted.
                moduleList.add(module);
                customFieldAdapter.notifyItemInserted(moduleList.size()-1);
                refreshButtons();
            }
        };
        // The current module list and a false flag go to CustomFieldUtil's dialog along with the
        // listener that receives the added module.
        CustomFieldUtil.showAddCustomFieldDialog(activity, moduleList, false, listeners);
    }
    /**
     * 弹出确认删除框
     */
    private void confirmDelete(){
        // Deletion runs only after the user confirms in the dialog.
        new CommonResourceDialog(activity)
                .setDialogContentText("确定删除此审批单")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        deleteTemplate();
                    }
                }).show();
    }

    /**
     * The dialog is built fresh on each open and lists groupList as it stands; if the group load
     * has not returned yet, the list may be empty.
     */
    private void showGroupDialog(){
        CommonDialog dialog = new CommonDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_examine_select_group,null);

        RecyclerView rcyGroup = dialogView.findViewById(R.id.rcyGroup);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        final ExamineSelectGroupAdapter groupAdapter = new ExamineSelectGroupAdapter(this);

        groupAdapter.setDataList(groupList);
        rcyGroup.setAdapter(groupAdapter);
        rcyGroup.setLayoutManager(new LinearLayoutManager(activity));
        groupAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The choice is stored, shown in the group row and counted in the full check right
                // away, and then the dialog closes.
                selectedGroup = groupAdapter.getDataByPosition(position);
                groupNameView.setText(selectedGroup.getGroupName());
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
        dialog.setDialogContentView(dialogView);
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(dialog);
        // Caps the dialog at two thirds of the screen height; a 1920 px screen gives at most 1280
        // px.
        DialogUtil.setDialogMaxHeight(dialogView, dialog, DensityUtils.getScreenH(aty) * 2 / 3);
        dialog.show();
    }
    /**
     * 事件监听
     */
    private void bindListener(){
        //当手指点击到左滑动菜单算外部区域，则让滑动菜单回退
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch carry on to the view, so scrolling and focusing
                // the name field still work while an open row menu closes.
                customFieldList.smoothCloseMenu();
                return false;
            }
        };
        scrollView.setOnTouchListener(touchListener);
        nameEdit.setOnTouchListener(touchListener);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        //审批单名称改变
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name text turns bold once it has any content and plain when it is empty.
                nameEdit.getPaint().setFakeBoldText(StringUtils.isNotEmpty(s));//设置是否是粗体
                refreshButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //添加字段
        addCustomFieldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customFieldList.smoothCloseMenu();
                showAddFieldDialog();
            }
        });
        //设置流程
        processSettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current process list goes to the settings screen; an OK result replaces the
                // list with the "LIST" extra and restyles the buttons.
                AppRouterTool.goToExamineSetActivity(activity, processList, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if (data != null){
                            ArrayList<ExamineSetDTO> list = (ArrayList<ExamineSetDTO>) data.getSerializableExtra("LIST");
                            processList = list;
                            refreshButtons();
                        }
                    }
                });
                customFieldList.smoothCloseMenu();
            }
        });
        selectGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customFieldList.smoothCloseMenu();
                showGroupDialog();
            }
        });
        //预览
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customFieldList.smoothCloseMenu();
                // Preview uses the draft check with a toast, so it works before a name, process or
                // group is set.
                if(validate(true,true)){
                    AppRouterTool.goToExaminePreviewActivity(activity, buildTemplateDetails());
                }
            }
        });
        //发布
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customFieldList.smoothCloseMenu();
                // Publishing requires the full check; a failure shows its message instead of
                // sending.
                if(validate(false,true)){
                    publishTemplate();
                }
            }
        });
        //编辑
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customFieldList.smoothCloseMenu();
                if(validate(false,true)){
                    updateTemplate();
                }
            }
        });
        //字段item控件点击监听
        customFieldAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // A tap on the row body or the drag handle only closes any open menu, while the
                // delete icon opens this row's menu because swiping is disabled.
                if(v.getId() == R.id.lltItemView || v.getId() == R.id.imvDrag){
                    customFieldList.smoothCloseMenu();
                }else if(v.getId() == R.id.imvDelete){
                    customFieldList.smoothOpenRightMenu(position);
                }else if(v.getId() == R.id.tvType){
                    // Tapping the type label opens the type chooser for this row.
                    chooseFieldType(position);
                    customFieldList.smoothCloseMenu();
                }
            }
        });
        //触摸标题输入框时关闭滑动菜单
        customFieldAdapter.setOnItemViewTouchListener(new ExamineCustomFieldAdapter.OnItemViewTouchListener() {
            @Override
            public void onItemViewTouch(View v, int position) {
                if(v.getId() == R.id.edtTitle) {
                    customFieldList.smoothCloseMenu();
                }
            }
        });
        //item控件长点击，拖动监听
        customFieldAdapter.setOnItemViewLongClickListener(new ExamineCustomFieldAdapter.OnItemViewLongClickListener() {
            @Override
            public void onItemViewLongClick(ExamineCustomFieldAdapter.MyViewHolder holder) {
                // A long click on a row starts a drag from code through the holder the adapter
                // passes in.
                customFieldList.startDrag(holder);
            }
        });
        //标题内容改变监听
        customFieldAdapter.setOnTitleTextWatcher(new ExamineCustomFieldAdapter.OnTitleTextWatcher() {
            @Override
            public void onTextChanged(String charSequence, int position) {
                // Instruction modules keep the typed text in their text, and every other module
                // keeps it as its title. The instanceof check guards the cast when a module of the
                // instructions type is not a ModuleInstructionsVO.
                BaseModuleVO module = moduleList.get(position);
                if(ExamineModuleViewType.TYPE_INSTRUCTIONS == module.getType()){
                    if(module instanceof ModuleInstructionsVO){
                        ((ModuleInstructionsVO) module).setText(charSequence);
                    }
                }else{
                    module.setTitle(charSequence);
                }
                // Titles feed the field checks, so every keystroke restyles the buttons.
                refreshButtons();
            }
        });
        approvalSetupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only approvalSetup is replaced from the "OBJECT" extra. The buttons are not
                // restyled here, because validate does not read approvalSetup.
                AppRouterTool.goToExamineApprovalSetupActivity(activity, approvalSetup, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        approvalSetup = (ExamineApprovalSetupDTO)data.getSerializableExtra("OBJECT");
                    }
                });
            }
        });
    }

    /**
     * Closes the page without saving. It is public and takes a View, the signature that an
     * android:onClick layout attribute needs.
     */
    public void btnBarBack_Click(View v){
        finish();
    }
}
