/*
 * Builds or edits an approval template form. The screen keeps an ordered list of field modules, a
 * process-settings object and a group type, and lets the user add, edit, reorder and delete
 * modules before previewing or publishing. onCreate looks up views, then initViews either loads an
 * existing template by the "templateId" extra or seeds one text-input module with the QT group,
 * and then bindListener attaches the listeners. Edits to the name, to module titles, to the group,
 * and adding, removing or editing a module all call refreshButtons, which runs checkValid twice to
 * style the preview and publish buttons. Publishing renumbers the module sort values and builds an
 * AddExamineTemplateDTO from the name, modules, persons and group. After a successful post it
 * sends a CreateExamineTemplateEvent on EventBus and closes the screen.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AddExamineTemplateDTO;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleSuiteVO;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.CreateExamineTemplateEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineAddAdvancedCustomFieldVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineAddBaseCustomFieldVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineAddSuiteCustomFieldVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineGroupVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleSuiteViewType;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleViewType;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateDetailsVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateType;
import com.tormevik.android.megatron.app.bean.examine.ModuleAddressVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateIntervalVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleInstructionsVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleNumberInputVO;
import com.tormevik.android.megatron.app.bean.examine.ModulePartnerVO;
import com.tormevik.android.megatron.app.bean.examine.ModulePictureVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleRadioVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleReceiveSendAddressVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleSuiteCreateOrderVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleTeamMemberVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleTextInputVO;
import com.tormevik.android.megatron.app.examine.adapter.ExamineAddAdvancedCustomFieldAdapter;
import com.tormevik.android.megatron.app.examine.adapter.ExamineAddBaseCustomFieldAdapter;
import com.tormevik.android.megatron.app.examine.adapter.ExamineAddSuiteCustomFieldAdapter;
import com.tormevik.android.megatron.app.examine.adapter.ExamineCustomFieldAdapter;
import com.tormevik.android.megatron.app.examine.adapter.ExamineSelectGroupAdapter;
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

/**
 * 创建审批单
 */
public class CreateExamineTemplateActivity extends CommonActivity {

    /**
     * Views looked up by findViews. They are null until onCreate has called it, so the methods
     * that use them depend on that call order.
     */
    private TextView titleView;
    private NestedScrollView scrollView;
    private EditText templateNameEdit;
    private SwipeRecyclerView customFieldList;
    private LinearLayout addCustomFieldLayout;
    private LinearLayout processSettingsLayout;
    private LinearLayout selectGroupLayout;
    private TextView groupNameText;
    private Button previewButton;
    private Button publishButton;

    /**
     * Created in setupRecyclerView. bindListener attaches its item listeners, which is why
     * onCreate calls initViews, and so setupRecyclerView, before bindListener.
     */
    private ExamineCustomFieldAdapter customFieldAdapter;
    /**
     * Ordered modules of the form. This order is the one shown in the list and the one encoded
     * into the sort numbers on publish. It is handed to the adapter in setupRecyclerView and
     * changed in place with add, addAll and set, each followed by an adapter notify call.
     */
    private List<BaseModuleVO> moduleList = new ArrayList<>();
    /**
     * Starts as the default settings instance and is replaced as a whole by the process-settings
     * result or by fillFromDetails. buildTemplateDetails and fillPersons skip all person data when
     * it is null.
     */
    private ExamineSetDTO examineSet = ExamineSetDTO.generateDefaultInstance();
    /**
     * Null until a group is picked, the new-template default is applied or a loaded template sets
     * it. While it is null, checkValid fails with the group message and buildAddTemplateDTO leaves
     * the type unset.
     */
    private ExamineTemplateType templateType;

    /**
     * 生成默认的模块列表（仅包含一个文本输入框）
     *
     * @return 模块列表
     */
    private List<BaseModuleVO> createDefaultModules() {
        // A fresh list on each call, so addDefaultModules can addAll it into moduleList without
        // sharing the list instance.
        List<BaseModuleVO> list = new ArrayList<>();
        //添加默认文本输入框模块
        list.add(ModuleTextInputVO.generateDefaultInstance());
        return list;
    }

    /**
     * 构建用于预览的模板详情VO
     *
     * @return ExamineTemplateDetailsVO对象
     */
    private ExamineTemplateDetailsVO buildTemplateDetails() {
        ExamineTemplateDetailsVO examineTemplate = new ExamineTemplateDetailsVO();
        // The name is taken untrimmed here, while buildAddTemplateDTO trims it before sending.
        examineTemplate.setName(templateNameEdit.getText().toString());
        // moduleList itself is passed, so the preview sees the current drag order. Sort numbers
        // are not renumbered here, because updateModuleSort only runs on the publish path.
        examineTemplate.setBaseModuleVOS(moduleList);

        // When examineSet is null, the preview object carries only the name and the modules.
        if (examineSet != null) {
            examineTemplate.setOptionalCc(examineSet.getCanOptionalCopyPerson());
            examineTemplate.setHasCcTo(examineSet.getHasCopyPersonNode());
            // Approver and copy lists are converted by ExamineUtil from the settings-person form
            // into the person form that the details object uses.
            examineTemplate.setExamine(ExamineUtil.changeExamineSetPersonDTOListListToExaminePersonVO(examineSet.getExaminePersonList()));
            examineTemplate.setCcTo(ExamineUtil.changeExamineSetPersonDTOListListToExaminePersonVO(examineSet.getCopyPersonList()));
            examineTemplate.setApplyRole(examineSet.getApplyRole());
        }

        return examineTemplate;
    }

    /**
     * 获取可供选择的分组类型列表（排除未知类型）
     *
     * @return 过滤后的分组类型列表
     */
    private List<ExamineGroupVO> getSelectableGroupTypes() {
        List<ExamineGroupVO> groupList = new ArrayList<>();
        // Walks the enum in declaration order, so the group dialog lists groups in that order with
        // UNKNOWN left out. Each group id is the enum value, which showGroupDialog maps back with
        // getEnumForId.
        for (ExamineTemplateType type : ExamineTemplateType.values()) {
            if (ExamineTemplateType.UNKNOWN != type) {
                ExamineGroupVO group = new ExamineGroupVO();
                group.setGroupId(type.getValue());
                group.setGroupName(type.getStrValue());
                groupList.add(group);
            }
        }
        return groupList;
    }

    /**
     * 根据模块列表顺序重新编号 sort 字段，从 1 开始
     */
    private void updateModuleSort() {
        // Renumbers from the current list order. For example, three modules at indexes 0, 1 and 2
        // get sort 1, 2 and 3. Drag only swaps list entries, so this pass is what makes the sent
        // sort follow the visible order.
        for (int i = 0; i < moduleList.size(); i++) {
            moduleList.get(i).setSort(i + 1);
        }
    }

    /**
     * 填充审批人、抄送人及申请角色配置
     *
     * @param addExamineTemplateDTO 用于API请求的对象
     */
    private void fillPersons(AddExamineTemplateDTO addExamineTemplateDTO) {
        // If examineSet is null, every person, flag and role field of the DTO is left untouched.
        if (examineSet != null) {
            //审批人
            List<ExamineSetPersonVO> examinePersonDTOList = examineSet.getExaminePersonList();
            // With a null or empty approver list, examine is never set on the DTO. The copy list
            // below gets an empty list in that case instead.
            if (examinePersonDTOList != null && examinePersonDTOList.size() > 0) {
                List<AddExamineTemplateDTO.ExamineTemplatePersonDTO> examineList = new ArrayList<>();
                for (ExamineSetPersonVO dto : examinePersonDTOList) {
                    AddExamineTemplateDTO.ExamineTemplatePersonDTO examinePersonDTO = new AddExamineTemplateDTO.ExamineTemplatePersonDTO();
                    // Approver ids pass through StringUtils.isEmptyByString, while copy-person ids
                    // below are set exactly as returned by getPersonId.
                    examinePersonDTO.setPersonId(StringUtils.isEmptyByString(dto.getPersonId()));
                    examineList.add(examinePersonDTO);
                }
                addExamineTemplateDTO.setExamine(examineList);
            }

            //抄送人
            List<ExamineSetPersonVO> copyPersonList = examineSet.getCopyPersonList();
            // The copy list is always set when examineSet exists: it holds the converted persons,
            // or an empty list when there are none.
            if (copyPersonList != null && copyPersonList.size() > 0) {
                List<AddExamineTemplateDTO.ExamineTemplatePersonDTO> ccToPersons = new ArrayList<>();
                for (ExamineSetPersonVO dto : copyPersonList) {
                    AddExamineTemplateDTO.ExamineTemplatePersonDTO ccToPerson = new AddExamineTemplateDTO.ExamineTemplatePersonDTO();
                    ccToPerson.setPersonId(dto.getPersonId());
                    ccToPersons.add(ccToPerson);
                }
                addExamineTemplateDTO.setCcTo(ccToPersons);

            } else {
                addExamineTemplateDTO.setCcTo(new ArrayList<>());
            }

            // The optional-copy flag, the has-copy-node flag and the apply role are copied no
            // matter what the person lists contain.
            addExamineTemplateDTO.setOptionalCc(examineSet.getCanOptionalCopyPerson());
            addExamineTemplateDTO.setHasCcTo(examineSet.getHasCopyPersonNode());
            // 申请角色
            addExamineTemplateDTO.setApplyRole(examineSet.getApplyRole());
        }
    }

    /**
     * 判断当前模块列表中是否已存在套件制单模块
     *
     * @return true 表示已存在
     */
    private boolean hasSuiteModule() {
        // Linear scan that returns true only for a module whose type is TYPE_SUITE, which is a
        // BaseModuleSuiteVO, and whose suite type is TYPE_CREATE_ORDER. addSuiteModule uses it to
        // allow at most one such module.
        for (BaseModuleVO item : moduleList) {
            if (ExamineModuleViewType.TYPE_SUITE == item.getType() && item instanceof BaseModuleSuiteVO) {
                BaseModuleSuiteVO suiteModule = (BaseModuleSuiteVO) item;
                if (ExamineModuleSuiteViewType.TYPE_CREATE_ORDER == suiteModule.getSuiteType()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wires the module list: a right-side delete swipe menu, removal when the menu is clicked,
     * drag reordering by swapping entries, and the adapter fed with moduleList.
     */
    private void setupRecyclerView() {
        customFieldList.setSwipeMenuCreator(new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Menu width is 60dp converted to pixels for the device density, about 180px at
                // density 3. The item height passed below is -1, which matches Android's
                // MATCH_PARENT constant, so the red delete item fills the row height.
                int width = DensityUtils.dip2px(activity, 60);

                //添加右侧的，如果不添加，则右侧不会出现菜单
                rightMenu.addMenuItem(new SwipeMenuItem(activity)
                        .setBackgroundColor(Color.parseColor("#ff0000"))
                        .setWidth(width)
                        .setHeight(-1)
                        .setText("删除")
                        .setTextSize(14)
                        .setTextColor(getResources().getColor(R.color.white)));
            }
        });

        customFieldList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // Removes by adapter position from the adapter's data list. notifyItemRemoved
                // updates that row, and notifyItemRangeChanged then rebinds all remaining rows so
                // content that depends on position is refreshed.
                customFieldAdapter.getDataList().remove(adapterPosition);
                customFieldAdapter.notifyItemRemoved(adapterPosition);
                customFieldAdapter.notifyItemRangeChanged(0, customFieldAdapter.getDataList().size());
                // Closes the open menu and re-validates, since removing the last module makes
                // checkValid fail with the empty-form message.
                customFieldList.smoothCloseMenu();
                refreshButtons();
            }
        });

        customFieldList.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Called once per step while dragging, so an item travels by repeated swaps.
                // Dragging row 0 to row 2, for example, gives swap(0,1) and then swap(1,2).
                // Returning true accepts the move. Buttons are not refreshed here because
                // checkValid's result does not depend on module order.
                int fromPosition = srcHolder.getAdapterPosition();
                int targetPosition = targetHolder.getAdapterPosition();

                Collections.swap(customFieldAdapter.getDataList(), fromPosition, targetPosition);
                customFieldAdapter.notifyItemMoved(fromPosition, targetPosition);
                customFieldAdapter.notifyItemRangeChanged(0, customFieldAdapter.getDataList().size());
                return true;
            }

            // No swipe-to-dismiss handling; rows are only removed through the delete menu.
            @Override
            public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
            }
        });

        customFieldAdapter = new ExamineCustomFieldAdapter(this);
        // The adapter receives moduleList here, before any module has been added to it.
        customFieldAdapter.setDataList(moduleList);
        customFieldList.setAdapter(customFieldAdapter);
        customFieldList.setLayoutManager(new LinearLayoutManager(this));
        // The swipe gesture is off, so the delete menu opens only through smoothOpenRightMenu when
        // imvDelete is clicked in bindListener.
        customFieldList.setSwipeItemMenuEnabled(false);
        // Long-press drag is on. The adapter's long-click listener in bindListener also starts a
        // drag explicitly.
        customFieldList.setLongPressDragEnabled(true);
        // Nested scrolling is off so the list scrolls together with the outer NestedScrollView
        // instead of on its own.
        customFieldList.setNestedScrollingEnabled(false);
        // Removing the item animator means the rebinds from notifyItemRangeChanged after a delete
        // or move happen without change animations.
        customFieldList.setItemAnimator(null);
    }

    /**
     * 打开指定模块的编辑 Activity，
     * 在回调中替换列表中对应索引的数据并刷新按钮状态
     *
     * @param moduleIndex 模块索引
     */
    private void openModuleEditor(final int moduleIndex) {
        // Type and item are read at call time. moduleIndex is captured, so a later result replaces
        // whatever sits at that index when the editor returns.
        BaseModuleVO item = moduleList.get(moduleIndex);
        int type = item.getType();
        // On an OK result, the module at moduleIndex is replaced by the serialized "OBJECT" extra,
        // the whole list is rebound and the buttons are re-validated. A null intent leaves the
        // module unchanged.
        ActivityResultCallback resultCallback = new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if (data != null) {
                    BaseModuleVO moduleVO = (BaseModuleVO) data.getSerializableExtra("OBJECT");
                    moduleList.set(moduleIndex, moduleVO);
                    customFieldAdapter.notifyDataSetChanged();
                    refreshButtons();
                }
            }
        };
        // Dispatches on the module type. Each case also checks the concrete class, so a type value
        // paired with another class opens nothing. Types not listed here open nothing either.
        switch (type) {
            case ExamineModuleViewType.TYPE_SUITE: {//套件制单
                if (item instanceof BaseModuleSuiteVO) {
                    BaseModuleSuiteVO suiteVO = (BaseModuleSuiteVO) item;
                    if (ExamineModuleSuiteViewType.TYPE_CREATE_ORDER == suiteVO.getSuiteType()) {
                        if (item instanceof ModuleSuiteCreateOrderVO) {
                            // The create-order suite editor is opened with only the activity and
                            // no result callback, so nothing it returns replaces the module in
                            // this list.
                            AppRouterTool.goToModuleSuiteCreateOrderFiledActivity(activity);
                        }
                    }
                }
                break;
            }
            case ExamineModuleViewType.TYPE_TEXT_INPUT: {//文本输入框
                if (item instanceof ModuleTextInputVO) {
                    AppRouterTool.goToModuleTextInputFiledActivity(activity, (ModuleTextInputVO) item, resultCallback);
                }
                break;
            }
            case ExamineModuleViewType.TYPE_NUMBER_INPUT: {//数字输入框
                if (item instanceof ModuleNumberInputVO) {
                    AppRouterTool.goToModuleNumberInputFiledActivity(activity, (ModuleNumberInputVO) item, resultCallback);
                }
                break;
            }
            case ExamineModuleViewType.TYPE_RADIO: {//单选框
                if (item instanceof ModuleRadioVO) {
                    AppRouterTool.goToModuleRadioFiledActivity(activity, (ModuleRadioVO) item, resultCallback);
                }
                break;
            }
            // Date and date-interval modules both go to the same date editor, passed as a
            // BaseModuleVO rather than a concrete type.
            case ExamineModuleViewType.TYPE_DATE: //日期
                if (item instanceof ModuleDateVO) {
                    AppRouterTool.goToModuleDateFiledActivity(activity, item, resultCallback);
                }
                break;
            case ExamineModuleViewType.TYPE_DATE_INTERVAL: {//时间区间
                if (item instanceof ModuleDateIntervalVO) {
                    AppRouterTool.goToModuleDateFiledActivity(activity, item, resultCallback);
                }
                break;
            }
            case ExamineModuleViewType.TYPE_INSTRUCTIONS: {//说明文字
                if (item instanceof ModuleInstructionsVO) {
                    AppRouterTool.goToModuleInstructionsFiledActivity(activity, (ModuleInstructionsVO) item, resultCallback);
                }
                break;
            }
            case ExamineModuleViewType.TYPE_PICTURE: {//图片
                if (item instanceof ModulePictureVO) {
                    AppRouterTool.goToModulePictureFiledActivity(activity, (ModulePictureVO) item, resultCallback);
                }
                break;
            }
            case ExamineModuleViewType.TYPE_TEAM_MEMBER: {//团队成员
                if (item instanceof ModuleTeamMemberVO) {
                    AppRouterTool.goToModuleTeamMemberFiledActivity(activity, (ModuleTeamMemberVO) item, resultCallback);
                }
                break;
            }
            case ExamineModuleViewType.TYPE_ADDRESS: {//地址
                if (item instanceof ModuleAddressVO) {
                    AppRouterTool.goToModuleAddressFiledActivity(activity, (ModuleAddressVO) item, resultCallback);
                }
                break;
            }
            case ExamineModuleViewType.TYPE_PARTNER: {//合作伙伴
                if (item instanceof ModulePartnerVO) {
                    AppRouterTool.goToModulePartnerFiledActivity(activity, (ModulePartnerVO) item, resultCallback);
                }
                break;
            }
            case ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS: {//收发地址
                if (item instanceof ModuleReceiveSendAddressVO) {
                    AppRouterTool.goToModuleReceiveSendAddressFiledActivity(activity, (ModuleReceiveSendAddressVO) item, resultCallback);
                }
                break;
            }
        }
    }

    /**
     * 将当前表单数据转换为 AddExamineTemplateDTO 并调用 API 发布模板
     */
    private void publishTemplate() {
        // The load dialog is shown before the request; onFinish dismisses it after either success
        // or failure.
        getLoadDialog().show();
        // The request body is built at call time by buildAddTemplateDTO, which also rewrites the
        // sort values inside moduleList.
        RetrofitManager.createExamineService()
                .addExamineTemplate(buildAddTemplateDTO())
                .enqueue(new MegatronCallback<Object>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Object> retMsgInfo) {
                        showMessage("发布成功");
                        // Subscribers to CreateExamineTemplateEvent are notified before finish
                        // closes this screen.
                        EventBus.getDefault().post(new CreateExamineTemplateEvent());
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Object> retMsgInfo) {
                        // On failure the server message is shown and the screen stays open with
                        // the form intact, so the user can publish again.
                        showMessage(retMsgInfo.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 从 API 加载模板详情，填充到编辑界面
     *
     * @param id 模板ID
     */
    private void loadTemplateDetails(String id) {
        // The template is fetched with the enterprise id from PreferUtils and the given template
        // id.
        RetrofitManager.createExamineService()
                .getExamineTemplateDetails(PreferUtils.getEntId(), id)
                .enqueue(new MegatronCallback<ExamineTemplateDetailsVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<ExamineTemplateDetailsVO> retMsgInfo) {
                        // getData may be null; fillFromDetails then fills nothing and only
                        // refreshes the buttons.
                        fillFromDetails(retMsgInfo.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<ExamineTemplateDetailsVO> retMsgInfo) {
                        showMessage(retMsgInfo.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 显示添加字段的底部对话框，包含基础模块、高级模块和套件模块（仅 isGoodsEnt 时可见）
     */
    private void showAddFieldDialog() {
        // One dialog instance is captured by each click listener, so every item choice adds its
        // module and then dismisses it.
        final CommonDialog dialog = new CommonDialog(this);
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_examine_add_custom_field, null);
        //基础模块
        RecyclerView rcyBaseCustomField = contentView.findViewById(R.id.rcyBaseCustomField);
        final ExamineAddBaseCustomFieldAdapter baseAdapter = new ExamineAddBaseCustomFieldAdapter(this);
        // Base and advanced choices come from static lists. A click passes the item's type to
        // addModuleByType, which appends a default module at the end of the list.
        baseAdapter.setDataList(ExamineAddBaseCustomFieldVO.generateBaseCustomFieldList());
        rcyBaseCustomField.setAdapter(baseAdapter);
        rcyBaseCustomField.setLayoutManager(new LinearLayoutManager(activity));
        rcyBaseCustomField.setNestedScrollingEnabled(false);
        baseAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                ExamineAddBaseCustomFieldVO item = baseAdapter.getDataByPosition(position);
                addModuleByType(item.getType());
                dialog.dismiss();
            }
        });
        //高级模块
        RecyclerView rcyAdvancedCustomField = contentView.findViewById(R.id.rcyAdvancedCustomField);
        final ExamineAddAdvancedCustomFieldAdapter advancedAdapter = new ExamineAddAdvancedCustomFieldAdapter(this);
        advancedAdapter.setDataList(ExamineAddAdvancedCustomFieldVO.generateAdvancedCustomFieldList());
        rcyAdvancedCustomField.setAdapter(advancedAdapter);
        rcyAdvancedCustomField.setLayoutManager(new LinearLayoutManager(activity));
        rcyAdvancedCustomField.setNestedScrollingEnabled(false);
        advancedAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                ExamineAddAdvancedCustomFieldVO item = advancedAdapter.getDataByPosition(position);
                addModuleByType(item.getType());
                dialog.dismiss();
            }
        });
        // The suite section appears only when PreferUtils.isGoodsEnt is true. Otherwise it is
        // hidden and its list is never set up.
        LinearLayout linSuiteCustomField = contentView.findViewById(R.id.lltSuiteCustomField);
        //套件模块
        if (PreferUtils.isGoodsEnt()) {
            linSuiteCustomField.setVisibility(View.VISIBLE);
            RecyclerView rcySuiteCustomField = contentView.findViewById(R.id.rcySuiteCustomField);
            final ExamineAddSuiteCustomFieldAdapter suiteAdapter = new ExamineAddSuiteCustomFieldAdapter(this);
            suiteAdapter.setDataList(ExamineAddSuiteCustomFieldVO.generateExamineAddSuiteCustomFieldList());
            rcySuiteCustomField.setAdapter(suiteAdapter);
            rcySuiteCustomField.setLayoutManager(new LinearLayoutManager(activity));
            rcySuiteCustomField.setNestedScrollingEnabled(false);
            suiteAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View v, int position) {
                    ExamineAddSuiteCustomFieldVO item = suiteAdapter.getDataByPosition(position);
                    // Suite choices go through addSuiteModule, which refuses a second create-order
                    // suite. The dialog is dismissed either way.
                    addSuiteModule(item.getSuiteType());
                    dialog.dismiss();
                }
            });
        } else {
            linSuiteCustomField.setVisibility(View.GONE);
        }
        ImageView imvClose = contentView.findViewById(R.id.imvClose);
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setDialogContentView(contentView);
        // The dialog's own button row is hidden. It closes through imvClose or an item click.
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(dialog);
        // Maximum height is two thirds of the screen height in integer pixels; a 2400px screen,
        // for example, gives 1600px.
        DialogUtil.setDialogMaxHeight(contentView, dialog,
                (DensityUtils.getScreenH(aty) * 2 / 3));
        dialog.show();
    }

    /**
     * 显示选择分组的底部对话框（RecyclerView 列表）
     */
    private void showGroupDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_examine_select_group, null);
        RecyclerView rcyGroup = contentView.findViewById(R.id.rcyGroup);
        Button btnCancel = contentView.findViewById(R.id.btnCancel);

        final ExamineSelectGroupAdapter adapter = new ExamineSelectGroupAdapter(this);
        // Rows come from getSelectableGroupTypes, so UNKNOWN can never be picked here.
        adapter.setDataList(getSelectableGroupTypes());
        rcyGroup.setAdapter(adapter);
        rcyGroup.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                // Maps the chosen group id back to the enum, shows its label and re-validates,
                // since a missing group is the last check in checkValid.
                templateType = ExamineTemplateType.getEnumForId(adapter.getDataByPosition(position).getGroupId());
                groupNameText.setText(templateType.getStrValue());
                refreshButtons();
                dialog.dismiss();
            }
        });

        // Cancel closes the dialog and leaves templateType as it was.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setDialogContentView(contentView);
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(dialog);
        DialogUtil.setDialogMaxHeight(contentView, dialog,
                DensityUtils.getScreenH(aty) * 2 / 3);
        dialog.show();
    }

    /**
     * Must run after setupRecyclerView, because it sets listeners on customFieldAdapter, which
     * would be null before that.
     */
    private void bindListener() {
        //触摸时收回菜单
        View.OnTouchListener closeMenuListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                customFieldList.smoothCloseMenu();
                return false;
            }
        };
        scrollView.setOnTouchListener(closeMenuListener);
        templateNameEdit.setOnTouchListener(closeMenuListener);

        //监听文本变化时，自动加粗
        templateNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bold when the text is non-empty. Buttons are refreshed because the name decides
                // publish validity, though not preview validity.
                templateNameEdit.getPaint().setFakeBoldText(StringUtils.isNotEmpty(s));
                refreshButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //添加自定义字段
        addCustomFieldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customFieldList.smoothCloseMenu();
                showAddFieldDialog();
            }
        });

        //跳转到审批设置页
        processSettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An OK result replaces examineSet with the returned "OBJECT" extra. Buttons are
                // not refreshed because checkValid never reads examineSet.
                AppRouterTool.goToExamineSetActivity(activity, examineSet, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if (data != null) {
                            examineSet = (ExamineSetDTO) data.getSerializableExtra("OBJECT");
                        }
                    }
                });
                customFieldList.smoothCloseMenu();
            }
        });

        //选择分组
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
            public void onClick(View v) {
                customFieldList.smoothCloseMenu();
                // Preview validates with isPreview true, so an empty name is allowed; failures are
                // shown as a toast.
                if (checkValid(true, true)) {
                    AppRouterTool.goToExaminePreviewActivity(activity, buildTemplateDetails());
                }
            }
        });

        //发布
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customFieldList.smoothCloseMenu();
                // Publish validates with isPreview false, so an empty or all-space name blocks the
                // request.
                if (checkValid(false, true)) {
                    publishTemplate();
                }
            }
        });

        //监听模块点击、删除、拖动事件
        customFieldAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Dispatches on the clicked child view. tvType opens the editor for the row,
                // imvDelete slides open that row's delete menu (the only way, since swiping is
                // off), and the row body or drag handle just closes any open menu.
                switch (v.getId()) {
                    case R.id.tvType: {//点击模块
                        openModuleEditor(position);
                        customFieldList.smoothCloseMenu();
                        break;
                    }
                    case R.id.imvDelete: {
                        customFieldList.smoothOpenRightMenu(position);
                        break;
                    }
                    case R.id.lltItemView:
                    case R.id.imvDrag: {
                        customFieldList.smoothCloseMenu();
                        break;
                    }
                }
            }
        });

        customFieldAdapter.setOnItemViewTouchListener(new ExamineCustomFieldAdapter.OnItemViewTouchListener() {
            @Override
            public void onItemViewTouch(View touchView, int position) {
                // Touching a row's title editor closes an open delete menu, the same way touches
                // on the name field do.
                if (touchView.getId() == R.id.edtTitle) {
                    customFieldList.smoothCloseMenu();
                }
            }
        });

        customFieldAdapter.setOnItemViewLongClickListener(new ExamineCustomFieldAdapter.OnItemViewLongClickListener() {
            @Override
            public void onItemViewLongClick(ExamineCustomFieldAdapter.MyViewHolder viewHolder) {
                // Long-press hands the holder to SwipeRecyclerView to start a drag; the moves
                // themselves are handled in onItemMove.
                customFieldList.startDrag(viewHolder);
            }
        });

        customFieldAdapter.setOnTitleTextWatcher(new ExamineCustomFieldAdapter.OnTitleTextWatcher() {
            @Override
            public void onTextChanged(String text, int position) {
                // Inline title edits are written straight into moduleList at the adapter position.
                // Instruction modules store the text as their text, which is what checkValid
                // checks for them; other types store it as the title.
                BaseModuleVO moduleVO = moduleList.get(position);
                if (ExamineModuleViewType.TYPE_INSTRUCTIONS == moduleVO.getType()) {
                    if (moduleVO instanceof ModuleInstructionsVO) {
                        ((ModuleInstructionsVO) moduleVO).setText(text);
                    }
                } else {
                    moduleVO.setTitle(text);
                }

                refreshButtons();
            }
        });
    }

    private void findViews() {
        // The casts must match the view types in activity_create_examine_template.
        titleView = (TextView) findViewById(R.id.tvTitle);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        templateNameEdit = (EditText) findViewById(R.id.edtTemplateName);
        customFieldList = (SwipeRecyclerView) findViewById(R.id.rcyCustomField);
        addCustomFieldLayout = (LinearLayout) findViewById(R.id.lltAddCustomField);
        processSettingsLayout = (LinearLayout) findViewById(R.id.lltProcessSettings);
        selectGroupLayout = (LinearLayout) findViewById(R.id.lltSelectGroup);
        groupNameText = (TextView) findViewById(R.id.tvGroupName);
        previewButton = (Button) findViewById(R.id.btnPreview);
        publishButton = (Button) findViewById(R.id.btnPublish);
    }

    private void initViews() {
        // The header text is fixed, whether a template is being created or loaded.
        titleView.setText("编辑");
        //输入框
        EditTextUtils.emojiFilter(templateNameEdit, 20);

        // Must come before loading or seeding defaults, so the adapter exists when those paths
        // call notifyDataSetChanged.
        setupRecyclerView();

        // A non-empty id means edit mode: data and group arrive asynchronously through
        // fillFromDetails. Otherwise a new form gets one default text-input module and the QT
        // group.
        String templateId = getIntent().getStringExtra("templateId");
        if (StringUtils.isNotEmpty(templateId)) {
            loadTemplateDetails(templateId);
        } else {
            addDefaultModules();
            templateType = ExamineTemplateType.QT;
            groupNameText.setText(templateType.getStrValue());
        }
        // In edit mode this runs before the response arrives, while moduleList is empty and
        // templateType is null, so both buttons show disabled until fillFromDetails refreshes
        // them.
        refreshButtons();
    }

    /**
     * 根据模块类型创建（默认）模块并添加到列表末尾，同时刷新按钮状态
     *
     * @param type 模块类型
     */
    private void addModuleByType(int type) {
        // Only the listed types are created here. Any other value, including date interval and
        // suite, returns without adding anything.
        BaseModuleVO newModuleVO;
        switch (type) {
            case ExamineModuleViewType.TYPE_TEXT_INPUT://文本输入框
                newModuleVO = ModuleTextInputVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_NUMBER_INPUT://数字输入框
                newModuleVO = ModuleNumberInputVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_RADIO://单选框
                newModuleVO = ModuleRadioVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_DATE://日期
                newModuleVO = ModuleDateVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_INSTRUCTIONS://说明
                newModuleVO = ModuleInstructionsVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_PICTURE://图片
                newModuleVO = ModulePictureVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_TEAM_MEMBER://团队成员
                newModuleVO = ModuleTeamMemberVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_ADDRESS://地址
                newModuleVO = ModuleAddressVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_PARTNER://合作伙伴
                newModuleVO = ModulePartnerVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS://收发地址
                newModuleVO = ModuleReceiveSendAddressVO.generateDefaultInstance();
                break;
            default:
                return;
        }

        // Appends and notifies only the new last index. With three modules already present, for
        // example, the insert is reported at index 3.
        moduleList.add(newModuleVO);
        customFieldAdapter.notifyItemInserted(moduleList.size() - 1);
        refreshButtons();
    }

    /**
     * 根据套件类型添加套件模块，仅支持可创建订单类型；已存在套件则提示
     *
     * @param suiteType 套件类型
     */
    private void addSuiteModule(int suiteType) {
        // Only the create-order suite is handled; any other suite type is ignored without a
        // message.
        switch (suiteType) {
            case ExamineModuleSuiteViewType.TYPE_CREATE_ORDER://可创建订单
                // A second create-order suite is refused with a message, and the list stays
                // unchanged.
                if (hasSuiteModule()) {
                    showMessage("每个审批单只可添加一个套件，请知悉！");
                    return;
                }
                ModuleSuiteCreateOrderVO moduleSuiteCreateOrderVO = ModuleSuiteCreateOrderVO.generateDefaultInstance();
                moduleList.add(moduleSuiteCreateOrderVO);
                customFieldAdapter.notifyItemInserted(moduleList.size() - 1);
                refreshButtons();
                break;
            default:
                break;
        }
    }

    /**
     * 校验审批单模板表单的完整性
     *
     * @param isPreview 是否为预览模式（预览时不校验审批单名称）
     * @param hasToast  校验失败时是否提示用户
     * @return true 表示校验通过，false 表示校验失败
     */
    private boolean checkValid(boolean isPreview, boolean hasToast) {
        // validMsg stays null while checks pass. Each later stage runs only if the earlier ones
        // found nothing, so the first failure wins. The order is: name (publish only), non-empty
        // list, per-module title or text, then group.
        String validMsg = null;
        //校验审批单名称
        if (!isPreview) {
            String templateName = templateNameEdit.getText().toString().trim();
            if (StringUtils.isEmpty(templateName)) {
                validMsg = "审批单名称不能为空";
            }
        }
        //校验模块列表
        if (StringUtils.isEmpty(validMsg)) {
            // An empty module list fails for preview as well as publish.
            if (moduleList.size() == 0) {
                validMsg = "空审批单不可发布，请知悉";
            } else {
                for (BaseModuleVO item : moduleList) {
                    // Date-interval, receive/send-address and suite modules are skipped, so their
                    // titles are never required.
                    if (ExamineModuleViewType.TYPE_DATE_INTERVAL == item.getType() || ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS == item.getType() || ExamineModuleViewType.TYPE_SUITE == item.getType()) {
                        continue;
                    }
                    // Instruction modules need non-empty text instead of a title. An
                    // instruction-type module that is not a ModuleInstructionsVO passes this
                    // check.
                    if (ExamineModuleViewType.TYPE_INSTRUCTIONS == item.getType()) {//说明文字
                        if (item instanceof ModuleInstructionsVO) {
                            ModuleInstructionsVO instructionsVO = (ModuleInstructionsVO) item;
                            if (StringUtils.isEmpty(instructionsVO.getText())) {
                                validMsg = "说明文字不能为空";
                                break;
                            }
                        }
                    } else {
                        if (StringUtils.isEmpty(item.getTitle())) {
                            // The message names the module type. An empty title on a number-input
                            // module, for example, gives "数字输入不能为空".
                            validMsg = String.format("%s不能为空", getModuleTypeName(item.getType()));
                            break;
                        }
                    }
                }
            }
        }

        //校验分组
        if (StringUtils.isEmpty(validMsg) && templateType == null) {
            // The group is checked last, so it is reported only when the name and modules are
            // valid.
            validMsg = "请选择分组";
        }

        if (StringUtils.isNotEmpty(validMsg)) {
            // refreshButtons passes hasToast false, so background re-validation never shows
            // messages.
            if (hasToast) {
                showMessage(validMsg);
            }
            return false;
        }

        return true;
    }

    /**
     * 根据模块类型返回中文名称，用于校验提示
     *
     * @param type 模块类型值
     * @return 中文类型名称
     */
    private String getModuleTypeName(int type) {
        // Covers the types that can reach the title check in checkValid. Anything else is named
        // "未知".
        String typeName;
        switch (type) {
            case ExamineModuleViewType.TYPE_TEXT_INPUT:
                typeName = "文本输入";
                break;
            case ExamineModuleViewType.TYPE_NUMBER_INPUT:
                typeName = "数字输入";
                break;
            case ExamineModuleViewType.TYPE_RADIO:
                typeName = "单选框";
                break;
            case ExamineModuleViewType.TYPE_DATE:
                typeName = "日期";
                break;
            case ExamineModuleViewType.TYPE_PICTURE:
                typeName = "图片";
                break;
            case ExamineModuleViewType.TYPE_TEAM_MEMBER:
                typeName = "团队成员";
                break;
            case ExamineModuleViewType.TYPE_ADDRESS:
                typeName = "地点";
                break;
            case ExamineModuleViewType.TYPE_PARTNER:
                typeName = "合作伙伴";
                break;
            default:
                typeName = "未知";
                break;
        }
        return typeName;
    }

    /**
     * 刷新预览和发布按钮的启用/禁用状态
     * 表单合法时按钮高亮可用，否则显示为禁用状态
     */
    private void refreshButtons() {
        //预览按钮
        if (checkValid(true, false)) {
            // Only the styling changes: both buttons stay clickable, and their click handlers run
            // checkValid again with toasts, so a greyed button still explains why it failed.
            previewButton.setBackgroundResource(R.drawable.btn_bg_white_radius_grey_6dp_style);
            previewButton.setTextColor(getResources().getColor(R.color.font_color_1E0B02));
        } else {
            previewButton.setBackgroundResource(R.drawable.btn_bg_disable);
            previewButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }

        //发布按钮
        if (checkValid(false, false)) {
            // Publish is styled separately because, unlike preview, it also needs a non-empty
            // name.
            publishButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            publishButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            publishButton.setBackgroundResource(R.drawable.btn_bg_disable);
            publishButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 将模板详情 VO 中的数据填充到各个 UI 组件和模块列表中
     *
     * @param templateDetails 审批模板详情对象
     */
    private void fillFromDetails(ExamineTemplateDetailsVO templateDetails) {
        // Null details skip all filling, but the buttons are still refreshed below.
        if (templateDetails != null) {
            templateNameEdit.setText(templateDetails.getName());
            // Appends to the current list, which is empty in edit mode because initViews does not
            // add default modules when a template id is given.
            moduleList.addAll(templateDetails.getBaseModuleList());
            customFieldAdapter.notifyDataSetChanged();

            // Rebuilt from a new ExamineSetDTO instead of the default instance, so only the fields
            // copied here are set. Person lists are filled only when the details carry them.
            examineSet = new ExamineSetDTO();
            examineSet.setHasCopyPersonNode(templateDetails.getHasCcTo());
            examineSet.setCanOptionalCopyPerson(templateDetails.getOptionalCc());
            if (templateDetails.getExamine() != null) {
                examineSet.setExaminePersonList(ExamineUtil.changeExaminePersonVOListToExamineSetPersonDTOList(templateDetails.getExamine()));
            }
            if (templateDetails.getCcTo() != null) {
                examineSet.setCopyPersonList(ExamineUtil.changeExaminePersonVOListToExamineSetPersonDTOList(templateDetails.getCcTo()));
            }
            examineSet.setApplyRole(templateDetails.getApplyRole());

            // The group comes from the template's type id and is shown in the group label.
            templateType = ExamineTemplateType.getEnumForId(templateDetails.getType());
            groupNameText.setText(templateType.getStrValue());
        }

        refreshButtons();
    }

    /**
     * 添加默认模块（文本输入框）
     */
    private void addDefaultModules() {
        // Appends rather than replaces, then rebinds the whole adapter.
        moduleList.addAll(createDefaultModules());
        customFieldAdapter.notifyDataSetChanged();
    }

    /**
     * 将当前表单数据转换为 AddExamineTemplateDTO 对象，用于调用 API 发布模板
     *
     * @return 填充好的 AddExamineTemplateDTO 对象
     */
    private AddExamineTemplateDTO buildAddTemplateDTO() {
        //更新排序
        updateModuleSort();

        // Runs after updateModuleSort, so the custom list sent with the request carries sort 1..n
        // in the visible order.
        AddExamineTemplateDTO addExamineTemplateDTO = new AddExamineTemplateDTO();
        addExamineTemplateDTO.setEntId(PreferUtils.getEntId());
        // Unlike the preview path, the name is trimmed before sending.
        addExamineTemplateDTO.setName(templateNameEdit.getText().toString().trim());
        addExamineTemplateDTO.setCustom(moduleList);
        //审批人员处理
        fillPersons(addExamineTemplateDTO);
        //分组
        if (templateType != null) {
            // Type is omitted when templateType is null. The publish click has already required a
            // group through checkValid.
            addExamineTemplateDTO.setType(templateType.getValue());
        }

        return addExamineTemplateDTO;
    }

    public void btnBarBack_Click(View v) {
        // Closes the screen without saving, so all form content is discarded.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, findViews before initViews, and initViews
        // (which creates the adapter) before bindListener.
        setContentView(R.layout.activity_create_examine_template);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Sets white status and navigation bars for this screen.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
