/*
 * Builds and maintains the list of custom fields on an approval form. It turns JSON from the
 * server into typed field objects, creates default fields picked from a bottom-sheet dialog, opens
 * the matching editor screen for a tapped field, and validates the list before it is used. Every
 * branch works off the integer type code of each BaseModuleVO, and suites are further split by
 * suiteType, so a field's type code and its concrete class must agree for the casts and instanceof
 * guards to act. The caller owns the field list: this code only reads it, and new fields reach the
 * caller through OnAddCustomFieldListeners rather than by insertion here. Formula expressions are
 * built from the number inputs present, which is why deleting a number input clears every formula.
 */
package com.tormevik.android.megatron.app.examine.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleSuiteVO;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineAddAdvancedCustomFieldVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineAddBaseCustomFieldVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineAddSuiteCustomFieldVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleSuiteViewType;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleViewType;
import com.tormevik.android.megatron.app.bean.examine.ModuleAddressVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleComputationalFormulaVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateIntervalVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleInstructionsVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleNumberInputVO;
import com.tormevik.android.megatron.app.bean.examine.ModulePartnerVO;
import com.tormevik.android.megatron.app.bean.examine.ModulePictureVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleRadioVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleReceiveSendAddressVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleRelationExamineVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleSuiteCreateOrderVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleSuiteReimbursementVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleSuiteRepairRequestVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleTeamMemberVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleTextInputVO;
import com.tormevik.android.megatron.app.examine.adapter.ExamineAddAdvancedCustomFieldAdapter;
import com.tormevik.android.megatron.app.examine.adapter.ExamineAddBaseCustomFieldAdapter;
import com.tormevik.android.megatron.app.examine.adapter.ExamineAddSuiteCustomFieldAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批单自定义字段工具类
 */
public class CustomFieldUtil {

    /**
     * 字段列表中是否已包含计算公式
     *
     * @param moduleList 已有字段列表
     * @return 包含时返回true
     */
    private static boolean hasComputationalFormula(List<BaseModuleVO> moduleList) {
        // Detects a formula by class rather than by type code, so an entry whose type code says
        // formula but whose class differs is not counted. An empty list returns false.
        for (BaseModuleVO baseModuleVO : moduleList) {
            if (baseModuleVO instanceof ModuleComputationalFormulaVO) {
                return true;
            }

        }
        return false;
    }

    /**
     * 字段列表中是否已包含套件（类型99）
     *
     * @param moduleList 已有字段列表
     * @return 包含时返回true
     */
    private static boolean hasSuiteField(List<BaseModuleVO> moduleList) {
        // Matches on the type code only and never looks at suiteType, so a suite of any kind
        // blocks adding another.
        for (BaseModuleVO baseModuleVO : moduleList) {
            if (ExamineModuleViewType.TYPE_SUITE == baseModuleVO.getType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除数字输入组件时，清空所有计算公式组件的表达式
     *
     * @param bean           被删除的字段
     * @param examineModules 自定义字段列表
     */
    public static void disposeComputationalFormulaByDeleteNumInput(BaseModuleVO bean, List<BaseModuleVO> examineModules) {
        // Any other field type leaves formulas untouched, since only number inputs are handed to
        // the formula editor as operands.
        if (bean.getType() != ExamineModuleViewType.TYPE_NUMBER_INPUT) {
            return;
        }
        // Every formula is cleared, whether or not its expression used the deleted input. The cast
        // relies on each entry with the formula type code being a ModuleComputationalFormulaVO. A
        // cleared formula then fails getCheckFieldParams until it is edited again, because an
        // empty expression is rejected there.
        for (BaseModuleVO module : examineModules) {
            if (module.getType() == ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA) {
                ModuleComputationalFormulaVO vo = (ModuleComputationalFormulaVO) module;
                vo.setExpression(null);
            }
        }
    }

    /**
     * 返回字段类型的名称
     *
     * @param type 字段类型
     * @return 类型名称
     */
    private static String getFieldTypeName(int type) {
        // Supplies the label for the "cannot be empty" message in getCheckFieldParams.
        // Instructions, date intervals, send/receive addresses and suites have no case because
        // that check never reaches them, and any other code falls back to the unknown label.
        String name;
        switch (type) {
            case ExamineModuleViewType.TYPE_TEXT_INPUT:
                name = "文本输入";
                break;
            case ExamineModuleViewType.TYPE_NUMBER_INPUT:
                name = "数字输入";
                break;
            case ExamineModuleViewType.TYPE_RADIO:
                name = "单选框";
                break;
            case ExamineModuleViewType.TYPE_DATE:
                name = "日期";
                break;
            case ExamineModuleViewType.TYPE_PICTURE:
                name = "图片";
                break;
            case ExamineModuleViewType.TYPE_ADDRESS:
                name = "地点";
                break;
            case ExamineModuleViewType.TYPE_TEAM_MEMBER:
                name = "团队成员";
                break;
            case ExamineModuleViewType.TYPE_PARTNER:
                name = "合作伙伴";
                break;
            case ExamineModuleViewType.TYPE_RELATION_EXAMINE:
                name = "关联审批单";
                break;
            case ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA:
                name = "计算公式";
                break;
            default:
                name = "未知";
        }
        return name;
    }

    /**
     * 生成字段实例
     *
     * @param type 字段类型
     * @return BaseModuleVO
     */
    private static BaseModuleVO newFieldByType(int type) {
        // Factory for the base and advanced kinds offered in the dialog, each supplying its own
        // default instance. Date intervals and suites have no case here, so their codes, like any
        // unknown code, give null, which the dialog's click handlers treat as nothing to add.
        BaseModuleVO bean;
        switch (type) {
            case ExamineModuleViewType.TYPE_TEXT_INPUT:
                bean = ModuleTextInputVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_NUMBER_INPUT:
                bean = ModuleNumberInputVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_RADIO:
                bean = ModuleRadioVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_DATE:
                bean = ModuleDateVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_INSTRUCTIONS:
                bean = ModuleInstructionsVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_PICTURE:
                bean = ModulePictureVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_ADDRESS:
                bean = ModuleAddressVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_TEAM_MEMBER:
                bean = ModuleTeamMemberVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_PARTNER:
                bean = ModulePartnerVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS:
                bean = ModuleReceiveSendAddressVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA:
                bean = ModuleComputationalFormulaVO.generateDefaultInstance();
                break;
            case ExamineModuleViewType.TYPE_RELATION_EXAMINE:
                bean = ModuleRelationExamineVO.generateDefaultInstance();
                break;
            default:
                bean = null;
        }
        return bean;
    }

    /**
     * 生成套件实例
     *
     * @param context    上下文
     * @param type       套件类型
     * @param moduleList 当前已添加组件集合，已有套件时不再生成
     * @return BaseModuleSuiteVO
     */
    private static BaseModuleVO newSuiteByType(Activity context, int type, List<BaseModuleVO> moduleList) {
        BaseModuleVO bean;
        // The one-suite rule is checked before the type is examined, so once a suite is present
        // even a valid suite type yields null after the toast. An unknown suite type with no suite
        // present returns null with no message.
        if (hasSuiteField(moduleList)) {
            ToastUtil.showCustomShortToast(context, "每个审批单只可添加一个套件，请知悉！");
            return null;
        }
        switch (type) {
            case ExamineModuleSuiteViewType.TYPE_CREATE_ORDER:
                bean = ModuleSuiteCreateOrderVO.generateDefaultInstance();
                break;
            case ExamineModuleSuiteViewType.TYPE_REIMBURSEMENT:
                bean = ModuleSuiteReimbursementVO.generateDefaultInstance();
                break;
            case ExamineModuleSuiteViewType.TYPE_REPAIR_REQUEST:
                bean = ModuleSuiteRepairRequestVO.generateDefaultInstance();
                break;
            default:
                bean = null;
                break;
        }
        return bean;
    }

    /**
     * 跳转到指定组件的编辑页
     *
     * @param context 上下文
     * @param position 位置下标
     * @param moduleList 当前已添加组件集合
     * @param listener 结果监听
     */
    public static void onClickCustomFieldListType(BaseUI context, int position, List<BaseModuleVO> moduleList, ActivityResultCallback listener) {
        // position must be a valid index into moduleList, or get throws. Each case checks the
        // class with instanceof before casting, so an entry whose type code and class disagree is
        // ignored. The listener is passed on so the editor's result comes back to the caller.
        BaseModuleVO moduleVO = moduleList.get(position);
        switch (moduleVO.getType()) {
            case ExamineModuleViewType.TYPE_TEXT_INPUT:
                if (moduleVO instanceof ModuleTextInputVO) {
                    AppRouterTool.goToModuleTextInputFiledActivity(context, (ModuleTextInputVO) moduleVO, listener);
                }
                break;
            case ExamineModuleViewType.TYPE_NUMBER_INPUT:
                if (moduleVO instanceof ModuleNumberInputVO) {
                    AppRouterTool.goToModuleNumberInputFiledActivity(context, (ModuleNumberInputVO) moduleVO, listener);
                }
                break;
            case ExamineModuleViewType.TYPE_RADIO:
                if (moduleVO instanceof ModuleRadioVO) {
                    AppRouterTool.goToModuleRadioFiledActivity(context, (ModuleRadioVO) moduleVO, listener);
                }
                break;
            // Date intervals and plain dates open the same date editor, which receives the field
            // as an untyped BaseModuleVO.
            case ExamineModuleViewType.TYPE_DATE_INTERVAL:
                if (moduleVO instanceof ModuleDateIntervalVO) {
                    AppRouterTool.goToModuleDateFiledActivity(context, moduleVO, listener);
                }
                break;
            case ExamineModuleViewType.TYPE_DATE:
                if (moduleVO instanceof ModuleDateVO) {
                    AppRouterTool.goToModuleDateFiledActivity(context, moduleVO, listener);
                }
                break;
            case ExamineModuleViewType.TYPE_INSTRUCTIONS:
                if (moduleVO instanceof ModuleInstructionsVO) {
                    AppRouterTool.goToModuleInstructionsFiledActivity(context, (ModuleInstructionsVO) moduleVO, listener);
                }
                break;
            case ExamineModuleViewType.TYPE_PICTURE:
                if (moduleVO instanceof ModulePictureVO) {
                    AppRouterTool.goToModulePictureFiledActivity(context, (ModulePictureVO) moduleVO, listener);
                }
                break;
            case ExamineModuleViewType.TYPE_ADDRESS:
                if (moduleVO instanceof ModuleAddressVO) {
                    AppRouterTool.goToModuleAddressFiledActivity(context, (ModuleAddressVO) moduleVO, listener);
                }
                break;
            case ExamineModuleViewType.TYPE_TEAM_MEMBER:
                if (moduleVO instanceof ModuleTeamMemberVO) {
                    AppRouterTool.goToModuleTeamMemberFiledActivity(context, (ModuleTeamMemberVO) moduleVO, listener);
                }
                break;
            case ExamineModuleViewType.TYPE_PARTNER:
                if (moduleVO instanceof ModulePartnerVO) {
                    AppRouterTool.goToModulePartnerFiledActivity(context, (ModulePartnerVO) moduleVO, listener);
                }
                break;
            case ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS:
                if (moduleVO instanceof ModuleReceiveSendAddressVO) {
                    AppRouterTool.goToModuleReceiveSendAddressFiledActivity(context, (ModuleReceiveSendAddressVO) moduleVO, listener);
                }
                break;
            case ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA:
                if (moduleVO instanceof ModuleComputationalFormulaVO) {
                    // The formula editor is given every number input in list order so it can build
                    // expressions from them. With no number inputs the list passed is empty. The
                    // cast relies on each number-input type code belonging to a
                    // ModuleNumberInputVO.
                    ArrayList<ModuleNumberInputVO> moduleNumberInputList = new ArrayList<>();
                    for (BaseModuleVO bean : moduleList) {
                        if (bean.getType() == ExamineModuleViewType.TYPE_NUMBER_INPUT) {
                            moduleNumberInputList.add((ModuleNumberInputVO) bean);
                        }
                    }
                    AppRouterTool.goToModuleComputationalFormulaFiledActivity(context, (ModuleComputationalFormulaVO) moduleVO, moduleNumberInputList, listener);
                }
                break;
            case ExamineModuleViewType.TYPE_RELATION_EXAMINE:
                if (moduleVO instanceof ModuleRelationExamineVO) {
                    AppRouterTool.goToModuleRelationExamineFiledActivity(context, (ModuleRelationExamineVO) moduleVO, listener);
                }
                break;
            case ExamineModuleViewType.TYPE_SUITE:
                // 套件按 suiteType 区分
                if (moduleVO instanceof BaseModuleSuiteVO) {
                    // Suite editors receive only the underlying context, not the field or the
                    // listener, so nothing comes back through the listener for suites. A suiteType
                    // other than the three known ones does nothing.
                    int suiteType = ((BaseModuleSuiteVO) moduleVO).getSuiteType();
                    if (suiteType == ExamineModuleSuiteViewType.TYPE_CREATE_ORDER) {
                        if (moduleVO instanceof ModuleSuiteCreateOrderVO) {
                            AppRouterTool.goToModuleSuiteCreateOrderFiledActivity(context.getContext());
                        }
                    } else if (suiteType == ExamineModuleSuiteViewType.TYPE_REPAIR_REQUEST) {
                        if (moduleVO instanceof ModuleSuiteRepairRequestVO) {
                            AppRouterTool.goToModuleSuiteRepairRequestFiledActivity(context.getContext());
                        }
                    } else if (suiteType == ExamineModuleSuiteViewType.TYPE_REIMBURSEMENT) {
                        if (moduleVO instanceof ModuleSuiteReimbursementVO) {
                            AppRouterTool.goToModuleSuiteReimbursementFiledActivity(context.getContext());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将自定义字段的json列表解析为对应的字段实例，无法识别的类型会被忽略
     *
     * @param customList 自定义字段json列表
     * @return 字段列表，customList为null时返回空列表
     */
    public static List<BaseModuleVO> getBaseModuleListByCustom(List<JsonElement> customList) {
        // A new list is returned in every case, so callers may add to it; a null input gives an
        // empty list.
        List<BaseModuleVO> moduleList = new ArrayList<>();
        if (customList == null) {
            return moduleList;
        }
        // One Gson instance serves all elements. Each TypeToken names the concrete class, so the
        // properties specific to that kind are filled and the cast matches what fromJson built.
        Gson gson = new Gson();
        for (JsonElement element : customList) {
            // Entries that are not objects or that lack a type key are dropped silently, as is any
            // type code with no case below. The result can therefore be shorter than the input,
            // and the kept entries stay in input order. If type is present but not numeric,
            // getAsInt throws and parsing stops.
            if (!element.isJsonObject() || element.getAsJsonObject().get("type") == null) {
                continue;
            }
            int type = element.getAsJsonObject().get("type").getAsInt();
            switch (type) {
                case ExamineModuleViewType.TYPE_TEXT_INPUT:
                    moduleList.add((ModuleTextInputVO) gson.fromJson(element, new TypeToken<ModuleTextInputVO>() {}.getType()));
                    break;
                case ExamineModuleViewType.TYPE_NUMBER_INPUT: {
                    ModuleNumberInputVO numberInputVO = (ModuleNumberInputVO) gson.fromJson(element, new TypeToken<ModuleNumberInputVO>() {}.getType());
                    // A number input that arrives without a key gets a generated one, so every
                    // parsed number input carries a non-empty numInputKey. All other fields are
                    // kept exactly as Gson mapped them.
                    if (StringUtils.isEmpty(numberInputVO.getNumInputKey())) {
                        numberInputVO.setNumInputKey(ModuleNumberInputVO.generateDefaultNumInputKey());
                    }
                    moduleList.add(numberInputVO);
                    break;
                }
                case ExamineModuleViewType.TYPE_RADIO:
                    moduleList.add((ModuleRadioVO) gson.fromJson(element, new TypeToken<ModuleRadioVO>() {}.getType()));
                    break;
                case ExamineModuleViewType.TYPE_DATE:
                    moduleList.add((ModuleDateVO) gson.fromJson(element, new TypeToken<ModuleDateVO>() {}.getType()));
                    break;
                case ExamineModuleViewType.TYPE_DATE_INTERVAL:
                    moduleList.add((ModuleDateIntervalVO) gson.fromJson(element, new TypeToken<ModuleDateIntervalVO>() {}.getType()));
                    break;
                case ExamineModuleViewType.TYPE_INSTRUCTIONS:
                    moduleList.add((ModuleInstructionsVO) gson.fromJson(element, new TypeToken<ModuleInstructionsVO>() {}.getType()));
                    break;
                case ExamineModuleViewType.TYPE_PICTURE:
                    moduleList.add((ModulePictureVO) gson.fromJson(element, new TypeToken<ModulePictureVO>() {}.getType()));
                    break;
                case ExamineModuleViewType.TYPE_TEAM_MEMBER:
                    moduleList.add((ModuleTeamMemberVO) gson.fromJson(element, new TypeToken<ModuleTeamMemberVO>() {}.getType()));
                    break;
                case ExamineModuleViewType.TYPE_ADDRESS:
                    moduleList.add((ModuleAddressVO) gson.fromJson(element, new TypeToken<ModuleAddressVO>() {}.getType()));
                    break;
                case ExamineModuleViewType.TYPE_PARTNER:
                    moduleList.add((ModulePartnerVO) gson.fromJson(element, new TypeToken<ModulePartnerVO>() {}.getType()));
                    break;
                case ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS:
                    moduleList.add((ModuleReceiveSendAddressVO) gson.fromJson(element, new TypeToken<ModuleReceiveSendAddressVO>() {}.getType()));
                    break;
                case ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA:
                    moduleList.add((ModuleComputationalFormulaVO) gson.fromJson(element, new TypeToken<ModuleComputationalFormulaVO>() {}.getType()));
                    break;
                case ExamineModuleViewType.TYPE_RELATION_EXAMINE:
                    moduleList.add((ModuleRelationExamineVO) gson.fromJson(element, new TypeToken<ModuleRelationExamineVO>() {}.getType()));
                    break;
                case ExamineModuleViewType.TYPE_SUITE:
                    // 套件按 suiteType 区分
                    if (element.getAsJsonObject().get("suiteType") != null) {
                        int suiteType = element.getAsJsonObject().get("suiteType").getAsInt();
                        if (suiteType == ExamineModuleSuiteViewType.TYPE_CREATE_ORDER) {
                            moduleList.add((ModuleSuiteCreateOrderVO) gson.fromJson(element, new TypeToken<ModuleSuiteCreateOrderVO>() {}.getType()));
                        } else if (suiteType == ExamineModuleSuiteViewType.TYPE_REPAIR_REQUEST) {
                            moduleList.add((ModuleSuiteRepairRequestVO) gson.fromJson(element, new TypeToken<ModuleSuiteRepairRequestVO>() {}.getType()));
                        } else if (suiteType == ExamineModuleSuiteViewType.TYPE_REIMBURSEMENT) {
                            moduleList.add((ModuleSuiteReimbursementVO) gson.fromJson(element, new TypeToken<ModuleSuiteReimbursementVO>() {}.getType()));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return moduleList;
    }

    /**
     * 校验自定义字段，返回第一条错误提示
     *
     * @param moduleList 新增字段
     * @return 错误提示，全部通过时返回null
     */
    public static String getCheckFieldParams(List<BaseModuleVO> moduleList) {
        // Checks fields in list order and stops at the first failure, so only one message is
        // returned per call. An empty list passes and returns null. Date intervals, send/receive
        // addresses and suites are not checked at all.
        for (BaseModuleVO bean : moduleList) {
            if (ExamineModuleViewType.TYPE_DATE_INTERVAL == bean.getType() ||
                    ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS == bean.getType() ||
                    ExamineModuleViewType.TYPE_SUITE == bean.getType()) {
                continue;
            }
            // The title check comes first and applies to every remaining type except instructions.
            // Because the later checks form an else-if chain, a field with an empty title gets
            // only this message. For example, a text input with no title returns the text-input
            // label followed by the "cannot be empty" text before its max is ever looked at.
            if (ExamineModuleViewType.TYPE_INSTRUCTIONS != bean.getType() && StringUtils.isEmpty(bean.getTitle())) {
                return String.format("%s不能为空", getFieldTypeName(bean.getType()));
            } else if (ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA == bean.getType()) {
                if (bean instanceof ModuleComputationalFormulaVO) {
                    String expression = ((ModuleComputationalFormulaVO) bean).getExpression();
                    // A formula passes only when its expression is non-empty and
                    // ComputationalFormulaUtil accepts it. A null expression, such as one left by
                    // disposeComputationalFormulaByDeleteNumInput, fails with a message that names
                    // the formula's title.
                    if (!StringUtils.isEmpty(expression) && ComputationalFormulaUtil.isComputationalRight(expression)) {
                        continue;
                    }
                    return String.format("%s编辑的公式不符合算法规则，无法计算！", bean.getTitle());
                }
            } else if (ExamineModuleViewType.TYPE_TEXT_INPUT == bean.getType()) {
                if (bean instanceof ModuleTextInputVO) {
                    // A text input must carry a max character count. For example, a null max on a
                    // field titled "Remarks" returns "Remarks" followed by the max-characters
                    // message.
                    if (((ModuleTextInputVO) bean).getMax() == null)
                        return String.format("%s最多可输入字数不能为空！", bean.getTitle());
                }
            } else if (ExamineModuleViewType.TYPE_NUMBER_INPUT == bean.getType()) {
                if (bean instanceof ModuleNumberInputVO) {
                    // A number input must carry a max value, and a null max returns the field's
                    // title followed by the max-value message.
                    if (((ModuleNumberInputVO) bean).getMax() == null)
                        return String.format("%s最大值不能为空！", bean.getTitle());
                }
            } else if (ExamineModuleViewType.TYPE_INSTRUCTIONS == bean.getType()) {
                if (bean instanceof ModuleInstructionsVO) {
                    // Instructions are exempt from the title check but must carry non-empty text
                    // instead.
                    if (StringUtils.isEmpty(((ModuleInstructionsVO) bean).getText()))
                        return "说明文字不能为空";
                }
            }
        }
        return null;
    }

    /**
     * 弹出新增字段对话框
     * @param activity 当前Activity
     * @param moduleList 当前已添加组件列表
     * @param containsSuite 是否包含套件
     * @param listener 选中组件后的结果监听
     */
    public static void showAddCustomFieldDialog(Activity activity, List<BaseModuleVO> moduleList, boolean containsSuite,OnAddCustomFieldListeners listener) {
        // One dialog instance is captured by every click handler below so that any of them can
        // dismiss it. The content view is inflated without a parent and attached later through
        // setDialogContentView.
        final CommonDialog dialog = new CommonDialog(activity);
        View baseFieldView = LayoutInflater.from(activity).inflate(R.layout.dialog_examine_add_custom_field, null);

        // 配置基础字段
        RecyclerView rcyReceiveSendAddress = (RecyclerView) baseFieldView.findViewById(R.id.rcyBaseCustomField);
        // Base kinds are always offered. Tapping one creates its default instance, passes it to
        // the listener and closes the dialog. A kind for which newFieldByType returns null still
        // closes the dialog but adds nothing.
        ExamineAddBaseCustomFieldAdapter adapter = new ExamineAddBaseCustomFieldAdapter(activity);
        adapter.setDataList(ExamineAddBaseCustomFieldVO.generateBaseCustomFieldList());
        rcyReceiveSendAddress.setAdapter(adapter);
        rcyReceiveSendAddress.setLayoutManager(new LinearLayoutManager(activity));
        rcyReceiveSendAddress.setNestedScrollingEnabled(false);
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                ExamineAddBaseCustomFieldVO bean = adapter.getDataByPosition(position);
                BaseModuleVO newModuleVO = newFieldByType(bean.getType());
                if (listener != null && newModuleVO != null) {
                    listener.onAddField(newModuleVO);
                }
                dialog.dismiss();
            }
        });

        // 配置高级字段
        RecyclerView rcyAdvancedCustomField = (RecyclerView) baseFieldView.findViewById(R.id.rcyAdvancedCustomField);
        ExamineAddAdvancedCustomFieldAdapter advancedAdapter = new ExamineAddAdvancedCustomFieldAdapter(activity);
        // The advanced kinds offered depend on containsSuite as given by the caller; moduleList
        // itself is not inspected to choose them.
        advancedAdapter.setDataList(ExamineAddAdvancedCustomFieldVO.generateAdvancedCustomFieldList(containsSuite));
        rcyAdvancedCustomField.setAdapter(advancedAdapter);
        rcyAdvancedCustomField.setLayoutManager(new LinearLayoutManager(activity));
        rcyAdvancedCustomField.setNestedScrollingEnabled(false);
        advancedAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The tapped row's type code drives newFieldByType in the same way as for base
                // kinds.
                ExamineAddAdvancedCustomFieldVO bean = advancedAdapter.getDataByPosition(position);
                BaseModuleVO newModuleVO = newFieldByType(bean.getType());
                // The single-formula limit is applied only when containsSuite is true. moduleList
                // is read at tap time, so fields added before this tap count. Returning here skips
                // dismiss, so after the toast the dialog stays open and another field can be
                // picked.
                if (containsSuite) {
                    if (newModuleVO instanceof ModuleComputationalFormulaVO) {
                        if (hasComputationalFormula(moduleList)) {
                            ToastUtil.showCustomShortToast(activity, "只能添加一个计算公式！");
                            return;
                        }
                    }
                }
                if (listener != null && newModuleVO != null) {
                    listener.onAddField(newModuleVO);
                }
                dialog.dismiss();
            }
        });

        //套件
        LinearLayout suiteLayout = (LinearLayout) baseFieldView.findViewById(R.id.lltSuiteCustomField);
        // The suite section appears only when containsSuite is false, and its entries depend on
        // PreferUtils.isGoodsEnt(). A tap still goes through newSuiteByType, which checks
        // moduleList again. If a suite is already there, it shows a toast and returns null, and
        // the dialog closes with nothing added.
        if(!containsSuite){
            suiteLayout.setVisibility(View.VISIBLE);
            RecyclerView rcySuiteCustomField = (RecyclerView) baseFieldView.findViewById(R.id.rcySuiteCustomField);
            ExamineAddSuiteCustomFieldAdapter suiteAdapter = new ExamineAddSuiteCustomFieldAdapter(activity);
            suiteAdapter.setDataList(ExamineAddSuiteCustomFieldVO.generateExamineAddSuiteCustomFieldList(PreferUtils.isGoodsEnt()));
            rcySuiteCustomField.setAdapter(suiteAdapter);
            rcySuiteCustomField.setLayoutManager(new LinearLayoutManager(activity));
            rcySuiteCustomField.setNestedScrollingEnabled(false);
            suiteAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View v, int position) {
                    ExamineAddSuiteCustomFieldVO bean = suiteAdapter.getDataByPosition(position);
                    BaseModuleVO newModuleVO = newSuiteByType(activity,bean.getSuiteType(),moduleList);

                    if (listener != null && newModuleVO != null) {
                        listener.onAddField(newModuleVO);
                    }
                    dialog.dismiss();
                }
            });
        }else
        {
            suiteLayout.setVisibility(View.GONE);
        }


        ImageView imvClose = (ImageView) baseFieldView.findViewById(R.id.imvClose);
        // The close icon dismisses the dialog without calling the listener.
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setDialogContentView(baseFieldView);
        // The dialog's own button row is hidden, because every choice is made by tapping a list
        // item or the close icon.
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(dialog);

        // 设置dialog最大高度
        DialogUtil.setDialogMaxHeight(baseFieldView, dialog, DensityUtils.getScreenH(activity) * 2 / 3);
        dialog.show();
    }

    /**
     * 添加字段的监听
     */
    public interface OnAddCustomFieldListeners {
        /**
         * 添加字段
         * @param moduleVO 字段实例
         */
        void onAddField(BaseModuleVO moduleVO);

    }

}
