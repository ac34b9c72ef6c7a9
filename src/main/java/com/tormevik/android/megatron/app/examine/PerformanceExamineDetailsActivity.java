/*
 * Shows one performance-review approval record, its approval process, and a bottom panel where the
 * current approver enters formula scores and an opinion and then submits. On creation the views
 * are bound, and the record details and the process info are requested in parallel; onLoadComplete
 * dismisses the shared loading dialog once both callbacks have finished. Tapping the assess button
 * fetches the custom-field settings if they are not cached, builds formula operands from them and
 * opens the panel. Score edits flow through syncFormulaValues, updateTotalScore and
 * updateCommitButtonColor. A successful submit asks for the next record to review and reloads both
 * requests for it, or closes the screen when none is returned.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ComputationSymbolType;
import com.tormevik.android.megatron.app.bean.examine.ExamineCustomListDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineCustomListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineOperateDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineProcessStatus;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.FormulaObjectVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleComputationalFormulaVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleNumberInputVO;
import com.tormevik.android.megatron.app.bean.examine.NextAssessPersonDTO;
import com.tormevik.android.megatron.app.bean.examine.NextAssessPersonVO;
import com.tormevik.android.megatron.app.bean.examine.OAPerformanceProcessVO;
import com.tormevik.android.megatron.app.bean.examine.OAProcessDTO;
import com.tormevik.android.megatron.app.examine.adapter.ExamineDetailsContentAdapter;
import com.tormevik.android.megatron.app.examine.adapter.FormulaObjectAdapter;
import com.tormevik.android.megatron.app.examine.adapter.PerformanceExamineDetailsProcessAdapter;
import com.tormevik.android.megatron.app.examine.util.ComputationalFormulaUtil;
import com.tormevik.android.megatron.app.examine.util.CustomFieldUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 绩效考核-审批详情
 */
public class PerformanceExamineDetailsActivity extends CommonActivity {

    /**
     * 审批内容部分的折叠高度
     */
    private final static int COLLAPSE_THRESHOLD_DP = 300;

    /**
     * Record id sent with every request. It is read from the launch intent and replaced with the
     * next record's id after a successful submit.
     */
    private String examineId;
    /**
     * Process id from the process info response or the next-record response. The assess button
     * refuses to open the panel while it is empty, and loadCustomList sends it.
     */
    private String processId;
    /**
     * Counts the two parallel requests: the first finished callback sets it and the second
     * dismisses the loading dialog. It is reset to false before reloading for the next record.
     */
    private boolean initialLoadDone;
    /**
     * Backing list shared with contentAdapter. It is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<ExamineValueDTO> contentList;
    /**
     * Custom-field settings for the panel. It is null until loadCustomList succeeds and is set
     * back to null after a submit, so each record fetches its own settings. checkParams treats
     * null as a data error.
     */
    private ExamineCustomListVO customListVO;
    /**
     * First computational-formula module among the custom fields, or null when there is none. It
     * supplies the title and type of the total.
     */
    private ModuleComputationalFormulaVO formulaModule;
    /**
     * Operands of the formula in expression order, shared with formulaAdapter. Each holds its
     * entered value, a linked number input and the symbol that follows it.
     */
    private List<FormulaObjectVO> formulaObjects;

    /**
     * Written by scheduleExpandCheck after measuring and toggled by taps on expandLayout;
     * updateExpandLayout reads it to pick the container height.
     */
    private boolean headerCollapsed;   // true=收起, false=展开
    /**
     * Height in pixels the content container takes while headerCollapsed is true, computed by
     * scheduleExpandCheck from the measured content.
     */
    private int collapsedHeight;

    private LinearLayout baseLayout;
    private LinearLayout titleLayout;
    private TextView titleText;
    private NestedScrollView scrollView;
    private TextView examineTitleText;
    private TextView examineStateText;
    private RecyclerView contentRecycler;
    private ExamineDetailsContentAdapter contentAdapter;
    private LinearLayout processLayout;
    private RecyclerView processRecycler;
    private PerformanceExamineDetailsProcessAdapter processAdapter;
    private List<OAPerformanceProcessVO.Process> processList;
    private TextView examineNumberText;
    private QMUIRoundButton assessButton;
    private View emptyView;
    private RelativeLayout contentContainer;
    private LinearLayout contentLayout;
    private FrameLayout expandedContainer;
    private LinearLayout expandLayout;
    private TextView expandStateText;
    private ImageView expandArrow;

    private FrameLayout assessDialogLayout;
    private LinearLayout dialogContentLayout;
    private ImageView dialogExpandIcon;
    private TextView totalScoreText;
    private ImageView closeIcon;

    private RecyclerView formulaRecycler;
    private FormulaObjectAdapter formulaAdapter;
    private LinearLayout optionLayout;
    private EditText optionEdit;
    private TextView numberText;
    private QMUIRoundButton commitButton;
    private View dialogEmptyView;

    /**
     * Whether the panel fills the space above the keyboard (true) or uses the fixed compact
     * height. It is reset to false each time the assess button opens the panel.
     */
    private boolean dialogExpanded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_examine_details);
        // Views must be found before initViews, which creates the adapters and starts the
        // requests. The adapters must exist before bindListener attaches listeners to them.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    public void btnBarBack_Click(View ivBack) {
        finish();
    }

    @Override
    public void onKeyboardStateChanged(boolean isShowing, int offset) {
        // Called from the global layout listener in listenKeyboardState with the computed keyboard
        // height. It pads dialogEmptyView by offset only while the keyboard shows, so the panel
        // sits above it, and sets emptyView's bottom margin to offset in both states.
        super.onKeyboardStateChanged(isShowing, offset);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialogEmptyView.getLayoutParams();
        LinearLayout.LayoutParams emptyParams = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
        params.height = isShowing ? offset : 0;
        dialogEmptyView.setLayoutParams(params);
        emptyParams.bottomMargin = offset;
        emptyView.setLayoutParams(emptyParams);
        // updateDialogLayout subtracts dialogEmptyView.getHeight() in expanded mode, so it runs 5
        // ms later, after the new padding has had a chance to be laid out.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDialogLayout();
            }
        }, 5);
    }

    /**
     * 加载完成时调用
     */
    private void onLoadComplete() {
        // Both loadExamineDetails and loadProcessInfo call this from onFinish. Whichever finishes
        // second dismisses the dialog, so the order of the responses does not matter.
        if (initialLoadDone) {
            getLoadDialog().dismiss();
        } else {
            initialLoadDone = true;
        }
    }

    /**
     * 检测填写情况，更改提交按钮颜色
     */
    private void updateCommitButtonColor() {
        // The color only signals whether checkParams would pass. The commit button stays
        // clickable, and its click runs checkParams(true) again with messages.
        if (checkParams(false)) {
            commitButton.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
        } else {
            commitButton.setBackgroundColor(Color.parseColor("#FFC7C7C7"));
        }
    }

    /**
     * 显示审批单详情
     *
     * @param itemData 审批单详情
     */
    private void showExamineDetails(ExamineDetailsVO itemData) {
        // A null payload leaves the previous title, number, status and content on screen.
        if (itemData == null) {
            return;
        }

        examineTitleText.setText(itemData.getTitle());
        examineNumberText.setText(itemData.getExamineId());
        updateStatusText(itemData);

        // The list is cleared before the refill so reloading for the next record replaces rows
        // rather than appending them.
        contentList.clear();
        if (itemData.getInfos() != null) {
            contentList.addAll(itemData.getInfos());
        }
        contentAdapter.notifyDataSetChanged();
        // The view returns to the top, and the collapse state is recomputed because it depends on
        // the new content height.
        scrollView.scrollTo(0, 0);
        scheduleExpandCheck();
    }

    /**
     * 更新展开/收起布局
     */
    private void updateExpandLayout() {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        // Example at density 3: content of 1200 px and a 120 px toggle bar give collapsedHeight
        // 1200+120−48=1272 px when true. When false the height is 900+120=1020 px, which cuts the
        // content at the 300 dp threshold and leaves room for the toggle bar.
        if (headerCollapsed) {
            param.height = collapsedHeight;
            expandArrow.setImageResource(R.drawable.icon_arrow_blue_top);
            expandStateText.setText("收起");
        } else {
            param.height = DensityUtils.dip2px(activity, COLLAPSE_THRESHOLD_DP) + expandedContainer.getMeasuredHeight();
            expandArrow.setImageResource(R.drawable.icon_arrow_blue_bottom);
            expandStateText.setText("展开");
        }
        contentContainer.setLayoutParams(param);
    }

    /**
     * 创建公式内容集合
     */
    private void buildFormulaList() {
        // Only the first formula module found is used; any later ones are ignored.
        List<BaseModuleVO> baseList = CustomFieldUtil.getBaseModuleListByCustom(customListVO.getCustom());
        formulaModule = null;
        for (BaseModuleVO vo : baseList) {
            if (vo instanceof ModuleComputationalFormulaVO) {
                formulaModule = (ModuleComputationalFormulaVO) vo;
                break;
            }
        }
        formulaObjects.clear();
        // With no formula the operand list is emptied and the panel shows only the opinion box.
        if (formulaModule == null) {
            formulaAdapter.notifyDataSetChanged();
            return;
        }

        String expression = formulaModule.getExpression();
        // An expression that fails validation returns here with formulaObjects already cleared and
        // formulaModule still set, so the total line shows only the title.
        if (!ComputationalFormulaUtil.isComputationalRight(expression)) {
            return;
        }

        // Tokens alternate operand key, symbol, operand key and so on, starting and ending with an
        // operand key.
        List<String> formulaList = ComputationalFormulaUtil.parseExpression(expression);//算式元素集合
        List<FormulaObjectVO> numberInputList = new ArrayList<>();//算式元素对象集合
        // Example: tokens [k1, s1, k2, s2, k1] yield three operands: k1 carrying s1, k2 carrying
        // s2, and k1 again with no symbol because it is last.
        for (int i = 0; i < formulaList.size(); i = i + 2) {//每隔两位取一个数字作为分析元素
            FormulaObjectVO object = new FormulaObjectVO();
            // Only the last operand has no following token, so it keeps its default symbol.
            if ((i + 1) != formulaList.size()) {
                object.setSymbol(StringUtils.toInt(formulaList.get(i + 1)));
            }
            // This links the operand to the number input whose key matches. An operand with no
            // match keeps a null input, and both checkParams' required check and buildCustomValues
            // skip it.
            for (BaseModuleVO model : baseList) {
                if (model instanceof ModuleNumberInputVO && formulaList.get(i).equals(((ModuleNumberInputVO) model).getNumInputKey())) {
                    object.setModuleNumberInputVO((ModuleNumberInputVO) model);
                    break;
                }
            }
            numberInputList.add(object);
        }
        formulaObjects.addAll(numberInputList);
        formulaAdapter.notifyDataSetChanged();
    }

    /**
     * 更新弹出部分布局
     */
    private void updateDialogLayout() {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) dialogContentLayout.getLayoutParams();
        int editMinHeight;
        if (dialogExpanded) {
            dialogExpandIcon.setImageResource(R.drawable.icon_view_packup);
            // Expanded height is everything below the title bar: the decor view height minus the
            // title bar, the status bar, the keyboard padding in dialogEmptyView and any
            // navigation bar. Because of the keyboard term it is recomputed from
            // onKeyboardStateChanged.
            param.height = getWindow().getDecorView().getHeight() - titleLayout.getHeight() - DensityUtils.getStatusBarHeight(activity) - dialogEmptyView.getHeight() - ScreenUtils.getNavigationBarHeightIfRoom(activity);
            // The opinion box gets whatever is left after the formula grid and 150 dp of other
            // panel content.
            editMinHeight = param.height - formulaRecycler.getHeight() - DensityUtils.dip2px(activity, 150);
        } else {
            dialogExpandIcon.setImageResource(R.drawable.icon_view_expanded);
            // Compact mode uses a fixed 238 dp panel with a 50 dp opinion box.
            param.height = DensityUtils.dip2px(activity, 238);
            editMinHeight = DensityUtils.dip2px(activity, 50);
        }
        optionEdit.setMinHeight(editMinHeight);
        dialogContentLayout.setLayoutParams(param);
    }

    /**
     * 公式输入值改变后同步类型重复的算式元素的值
     *
     * @param position 坐标
     * @param event    改变的参数
     */
    private void syncFormulaValues(int position, FormulaObjectVO event) {
        // The same key can appear more than once in an expression. A value typed into one operand
        // is copied into every other operand linked to the same number input, so all copies feed
        // the same value into the total.
        for (int i = 0; i < formulaObjects.size(); i++) {
            if (i != position) {
                FormulaObjectVO obj = formulaObjects.get(i);
                if (event.getModuleNumberInputVO() != null && event.getModuleNumberInputVO().equals(obj.getModuleNumberInputVO())) {
                    FormulaObjectVO child = formulaObjects.get(i);
                    child.setValue(event.getValue());
                    // The edited item itself is skipped because it already holds the value. The
                    // payload R.id.edtValue is passed so the adapter can refresh just that field.
                    formulaAdapter.notifyItemChanged(i, R.id.edtValue);
                }
            }
        }
    }

    /**
     * 改变编辑框提示
     *
     * @param text     text数据
     * @param required required数据
     */
    private void setOpinionHint(String text, int required) {
        StringBuilder hint = new StringBuilder();
        // StringUtils.isEmptyByString turns the tip text into the base of the hint.
        hint.append(StringUtils.isEmptyByString(text));
        // The caller passes the same required flag that checkParams uses to demand an opinion, so
        // the hint marks the opinion as mandatory exactly when a submit would reject it empty.
        if (required == 1) {
            hint.append("（必填）");
        }
        optionEdit.setHint(hint);
    }

    /**
     * 显示待处理信息
     *
     * @param oaProcess 待处理信息
     */
    private void showProcessInfo(OAPerformanceProcessVO oaProcess) {
        // Stored here for the assess button and loadCustomList. loadProcessInfo only calls this
        // method when the process list is non-empty; otherwise processId keeps its previous value.
        processId = oaProcess.getProcessId();
        titleText.setText(String.format("%s提交的绩效考核", oaProcess.getApplyName()));

        processList.clear();
        if (ListUtil.isNotNullList(oaProcess.getProcess())) {
            processList.addAll(oaProcess.getProcess());
        }

        // This only makes the assess button visible and never hides it. The process adapter is
        // told that the viewer is the current assessor.
        if (oaProcess.getButtonVO().isExamine()) {
            processAdapter.setCurrentAssessPerson(true);
            assessButton.setVisibility(View.VISIBLE);
        }

        processAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化视图并加载数据
     */
    private void initViews() {
        titleText.setText("提交的绩效考核");
        // A deep-link URI carries the id as the examineId query parameter; otherwise it comes from
        // the intent extra of the same name.
        if (getIntent().getData() != null) {
            examineId = getIntent().getData().getQueryParameter("examineId");
        } else {
            examineId = getIntent().getStringExtra("examineId");
        }

        // Lists and their adapters are set up before the requests start because the response
        // callbacks write into them.
        listenKeyboardState();
        initContentList();
        initProcessList();
        initFormulaList();
        // Shown once for both requests; onLoadComplete dismisses it after the second one finishes.
        getLoadDialog().show();
        loadExamineDetails();
        loadProcessInfo();
    }

    /**
     * 调度展开检查，确保视图渲染完毕后收集高度信息
     */
    private void scheduleExpandCheck() {
        // The 20 ms delay lets the content RecyclerView lay out its new rows first, so
        // getMeasuredHeight reflects the new content.
        contentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int contentHeight = contentLayout.getMeasuredHeight();
                // Content taller than 300 dp gets the expand toggle and starts limited to the
                // threshold, with headerCollapsed false. Shorter content hides the toggle and is
                // shown at its own height.
                if (contentHeight > DensityUtils.dip2px(activity, COLLAPSE_THRESHOLD_DP)) {
                    expandedContainer.setVisibility(View.VISIBLE);
                    // The toggle bar is measured with unspecified specs so its height is known
                    // even before its first layout pass.
                    expandedContainer.measure(0, 0);
                    int expandedHeight = expandedContainer.getMeasuredHeight();

                    // 16 dp is taken off the sum of the content and toggle heights for the
                    // full-height state.
                    collapsedHeight = contentHeight + expandedHeight - DensityUtils.dip2px(activity, 16);
                    headerCollapsed = false;
                } else {
                    expandedContainer.setVisibility(View.GONE);
                    collapsedHeight = contentHeight;
                    headerCollapsed = true;
                }
                updateExpandLayout();
            }
        }, 20);
    }

    /**
     * 初始化公式内容
     */
    private void initFormulaList() {
        formulaAdapter = new FormulaObjectAdapter(activity);
        formulaObjects = new ArrayList<>();
        formulaAdapter.setDataList(formulaObjects);

        // The grid shows three operands per row. Nested scrolling is off so the grid moves with
        // the page instead of scrolling by itself.
        formulaRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        formulaRecycler.setAdapter(formulaAdapter);
        formulaRecycler.setNestedScrollingEnabled(false);
    }


    /**
     * 监听键盘的状态,当键盘被关闭后重新恢复弹出框的大小
     */
    private void listenKeyboardState() {
        final View rootView = getWindow().getDecorView();
        baseLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean blnIsOpen = false;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // The visible frame shrinks while the soft keyboard is up. The root height minus
                // that frame, the status bar and the navigation bar approximates the keyboard
                // height.
                baseLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom - r.top) - DensityUtils.getStatusBarHeight(activity) - ScreenUtils.getNavigationBarHeightIfRoom(activity);
                // A difference of more than a quarter of the screen counts as open. Example: root
                // 2000 px, visible frame 1100 px, status bar 60 px and no navigation bar give 840
                // px, which is above 500, so the keyboard is open with offset 840.
                boolean blnIsCurrentlyOpen = Math.abs(heightDifference) > screenHeight / 4;

                // Global layout fires on every layout pass; the flag held by this listener limits
                // calls to real open and close transitions.
                if (blnIsOpen != blnIsCurrentlyOpen) {
                    blnIsOpen = blnIsCurrentlyOpen;
                    onKeyboardStateChanged(blnIsCurrentlyOpen, heightDifference);
                }
            }

        });
    }


    /**
     * 初始化待处理列表
     */
    private void initProcessList() {
        processAdapter = new PerformanceExamineDetailsProcessAdapter(activity);
        processList = new ArrayList<>();
        processAdapter.setDataList(processList);

        processRecycler.setLayoutManager(new LinearLayoutManager(activity));
        processRecycler.setAdapter(processAdapter);
        processRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * 绑定监听
     */
    private void bindListener() {
        processAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                OAPerformanceProcessVO.Process item = processAdapter.getDataByPosition(position);
                if (item != null) {
                    // Opens the multi-level details screen for the tapped process step, passing
                    // its type name, the current record id and the step level.
                    AppRouterTool.goToPerformanceExamineMultipleDetailsActivity(activity, item.getExamineTypeName(), examineId, item.getLevel());
                }
            }
        });

        // 考核（审批操作）
        assessButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy mMethodProxy;

            @Override
            public void onClick(View v) {
                if (mMethodProxy == null) {
                    mMethodProxy = new ClickMethodProxy();
                }
                // When the click proxy returns true the click is dropped; the same guard starts
                // every click handler below.
                if (mMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineDetailsActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // processId comes from the process info response, and without it the custom list
                // cannot be requested.
                if (StringUtils.isEmpty(processId)) {
                    showMessage("数据错误");
                    return;
                }

                // Each opening starts in compact mode.
                dialogExpanded = false;
                updateDialogLayout();

                // Settings are fetched only when not cached. They are null again after a submit,
                // so the next record fetches them anew.
                if (customListVO == null) {
                    loadCustomList();
                } else {
                    showAssessDialog();
                }
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy mMethodProxy;

            @Override
            public void onClick(View v) {
                if (mMethodProxy == null) {
                    mMethodProxy = new ClickMethodProxy();
                }
                if (mMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineDetailsActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // Shows the first validation message, if any, and submits only when all checks
                // pass.
                if (checkParams(true)) {
                    submitOperate();
                }
            }
        });

        expandLayout.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy mMethodProxy;

            @Override
            public void onClick(View v) {
                if (mMethodProxy == null) {
                    mMethodProxy = new ClickMethodProxy();
                }
                if (mMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineDetailsActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }
                // This only toggles the flag; the heights were computed earlier by
                // scheduleExpandCheck.
                headerCollapsed = !headerCollapsed;

                updateExpandLayout();
            }
        });

        formulaAdapter.setOnValueChangedListener(new FormulaObjectAdapter.OnValueChangedListener() {
            @Override
            public void onChanged(int position, String value) {
                FormulaObjectVO obj = formulaAdapter.getDataByPosition(position);
                // The value is written to the model before syncing so that duplicate operands
                // receive the new text. The total and button color are then recomputed from the
                // updated list.
                obj.setValue(value);
                syncFormulaValues(position, obj);
                updateTotalScore();
                updateCommitButtonColor();
            }
        });

        optionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Opinion edits can satisfy the required-opinion check, so the button color is
                // refreshed on each change.
                updateCommitButtonColor();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against the maximum from the settings.
                updateOpinionCount(s.toString().length());
            }
        });

        dialogExpandIcon.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy mMethodProxy;

            @Override
            public void onClick(View v) {
                if (mMethodProxy == null) {
                    mMethodProxy = new ClickMethodProxy();
                }
                if (mMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineDetailsActivity$7", "onClick", new Object[]{v}))) {
                    return;
                }
                dialogExpanded = !dialogExpanded;
                updateDialogLayout();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy mMethodProxy;

            @Override
            public void onClick(View v) {
                if (mMethodProxy == null) {
                    mMethodProxy = new ClickMethodProxy();
                }
                if (mMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineDetailsActivity$8", "onClick", new Object[]{v}))) {
                    return;
                }
                // Closing hides the panel, the keyboard and the emptyView spacer. The next
                // showAssessDialog rebuilds the operands and clears the opinion, so values entered
                // before closing are not kept.
                assessDialogLayout.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(optionEdit.getWindowToken(), 0);
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 更新审批状态文字显示
     *
     * @param itemData 审批单详情
     */
    private void updateStatusText(ExamineDetailsVO itemData) {
        // Statuses other than the four listed leave the text and color from the previous record
        // unchanged.
        ExamineProcessStatus processStatus = ExamineProcessStatus.getEnumForId(itemData.getStatus());
        switch (processStatus) {
            case WAIT:
                // While the record is waiting, the reviewer text is shown instead of a fixed
                // label.
                examineStateText.setText(itemData.getReviewer());
                examineStateText.setTextColor(getResources().getColor(R.color.audit_color_wait));
                break;
            case REVOCATION:
                examineStateText.setText("已撤销");
                examineStateText.setTextColor(getResources().getColor(R.color.audit_color_no));
                break;
            case PASS:
                examineStateText.setText("审批通过");
                examineStateText.setTextColor(getResources().getColor(R.color.audit_color_pass));
                break;
            case FAILURE:
                examineStateText.setText("审批拒绝");
                examineStateText.setTextColor(getResources().getColor(R.color.audit_color_again));
                break;
        }
    }

    /**
     * Binds every view field by id; initViews and bindListener both rely on these fields.
     */
    private void findViews() {
        baseLayout = findViewById(R.id.lltBaseView);
        titleLayout = findViewById(R.id.lltTitle);
        titleText = findViewById(R.id.tvTitle);
        scrollView = findViewById(R.id.scrollView);
        examineTitleText = findViewById(R.id.tvExamineTitle);
        examineStateText = findViewById(R.id.tvExamineState);
        contentRecycler = findViewById(R.id.rcyExamineContent);
        processLayout = findViewById(R.id.lltProcess);
        processRecycler = findViewById(R.id.rcyExamineProcess);
        examineNumberText = findViewById(R.id.tvExamineNumber);
        assessButton = findViewById(R.id.btnAssess);
        emptyView = findViewById(R.id.emptyView);
        contentContainer = findViewById(R.id.rltContentView);
        contentLayout = findViewById(R.id.lltContentView);
        expandedContainer = findViewById(R.id.fltExpandedView);
        expandLayout = findViewById(R.id.lltExpanded);
        expandStateText = findViewById(R.id.tvExpandState);
        expandArrow = findViewById(R.id.imvExpendArrow);

        assessDialogLayout = findViewById(R.id.layoutAssessDialog);
        dialogContentLayout = findViewById(R.id.lltDialogContent);
        dialogExpandIcon = findViewById(R.id.imvExpanded);
        totalScoreText = findViewById(R.id.tvTotalScore);
        closeIcon = findViewById(R.id.imvClose);
        formulaRecycler = findViewById(R.id.rcyFormula);
        optionLayout = findViewById(R.id.lltOption);
        optionEdit = findViewById(R.id.edtOption);
        numberText = findViewById(R.id.tvNum);
        commitButton = findViewById(R.id.btnCommit);
        dialogEmptyView = findViewById(R.id.dialogEmptyView);
    }

    /**
     * 初始化审批内容
     */
    private void initContentList() {
        contentAdapter = new ExamineDetailsContentAdapter(activity);
        contentList = new ArrayList<>();
        contentAdapter.setDataList(contentList);
        contentAdapter.setTextShowShrink(false);

        contentRecycler.setLayoutManager(new LinearLayoutManager(activity));
        contentRecycler.setAdapter(contentAdapter);
        // Nested scrolling is off so the rows scroll with the outer NestedScrollView.
        contentRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * 计算总分
     *
     * @return Double结果，没有任何可解析的数值时为null
     */
    private Double calculateTotalScore() {
        // Null, not zero, signals that nothing parsable has been entered. updateTotalScore then
        // shows the title without a number, and buildCustomValues leaves the total out.
        Double sumValue = null;
        if (ListUtil.isNotNullList(formulaObjects)) {
            boolean hasValue = false;
            for (FormulaObjectVO object : formulaObjects) {
                if (StringUtils.toDoubleOrNull(object.getValue()) != null) {
                    hasValue = true;
                    break;
                }
            }
            if (!hasValue) {
                return sumValue;
            }
            // A lone operand is the total itself.
            if (formulaObjects.size() == 1) {
                sumValue = StringUtils.toDouble(formulaObjects.get(0).getValue());
            } else {
                // Evaluation runs strictly left to right with no precedence. Each step applies the
                // symbol stored on the previous operand to the running sum and the current value.
                // Example: values 80, 10 and 5 with an addition symbol and then another symbol
                // give 80+10=90, then 90−5=85.
                for (int i = 1; i < formulaObjects.size(); i++) {
                    FormulaObjectVO lastObject = formulaObjects.get(i - 1);
                    FormulaObjectVO currentObject = formulaObjects.get(i);
                    if (i == 1) {
                        sumValue = StringUtils.toDouble(lastObject.getValue());
                    }
                    // Only ADDITION_SIGN adds; any other symbol subtracts.
                    if (ComputationSymbolType.getEnumForId(lastObject.getSymbol()) == ComputationSymbolType.ADDITION_SIGN) {
                        sumValue = DoubleUtil.doubleAdd(sumValue, StringUtils.toDouble(currentObject.getValue()));
                    } else {
                        sumValue = DoubleUtil.doubleSubtract(sumValue, StringUtils.toDouble(currentObject.getValue()));
                    }
                }
            }
        }
        return sumValue;
    }


    /**
     * 检测必填必填参数
     *
     * @param isShowMessage 是否显示提示消息
     * @return true ，false
     */
    private boolean checkParams(boolean isShowMessage) {
        String errorMessage = "";
        // Checks run in order and only the first failure is kept: missing settings, then an empty
        // opinion when required is 1, then the first required formula input left empty.
        if (customListVO == null) {
            errorMessage = "数据异常！";
        }
        // The isEmpty test on errorMessage also keeps customListVO from being dereferenced when it
        // is null.
        if (StringUtils.isEmpty(errorMessage) && customListVO.getRequired() == 1) {
            if (StringUtils.isEmpty(optionEdit.getText().toString())) {
                errorMessage = "请填写审批内容！";
            }
        }
        if (StringUtils.isEmpty(errorMessage)) {
            for (FormulaObjectVO obj : formulaObjects) {
                BaseModuleVO model = obj.getModuleNumberInputVO();
                // Only operands linked to a number input can be required. Duplicates of one input
                // share a value through syncFormulaValues, so they pass or fail together.
                if (model != null && model.getRequired() == 1 && StringUtils.isEmpty(obj.getValue())) {
                    errorMessage = String.format("%s不能为空", model.getTitle());
                    break;
                }
            }
        }

        if (StringUtils.isNotEmpty(errorMessage) && isShowMessage) {
            showMessage(errorMessage);
        }

        // The check passes when no message was set.
        return StringUtils.isEmpty(errorMessage);
    }

    /**
     * 更新合计分数
     */
    private void updateTotalScore() {
        Double totalScore = calculateTotalScore();
        // With no formula the text is empty. A formula without parsable values shows the title
        // only. Otherwise the title is followed by the total, with trailing zeros and a dangling
        // dot trimmed by subZeroAndDot.
        if (formulaModule == null) {
            totalScoreText.setText(null);
        } else if (totalScore == null) {
            totalScoreText.setText(String.format("%s：", formulaModule.getTitle()));
        } else {
            totalScoreText.setText(String.format("%s：%s", formulaModule.getTitle(), StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(totalScore))));
        }
    }

    /**
     * 更新文字数量
     *
     * @param length 文字数量
     */
    private void updateOpinionCount(int length) {
        // Zero is shown as the maximum while no settings are loaded.
        int opinionMax = customListVO != null ? customListVO.getOptionMax() : 0;
        numberText.setText(String.format("%s/%s", length, opinionMax));
    }

    /**
     * 创建考核（审批）操作传递的相关数据
     *
     * @return ExamineOperateDTO
     */
    private ExamineOperateDTO buildOperateDTO() {
        ExamineOperateDTO dto = new ExamineOperateDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setExamineId(examineId);
        // The examine flag is fixed at 1 for this submit action.
        dto.setExamine(1);
        dto.setOpinion(optionEdit.getText().toString().trim());
        // The opinion-hide field is filled from the settings' required flag, and the custom-hide
        // field from their hide setting.
        dto.setOptionHide(customListVO.getRequired());
        dto.setCustomHide(customListVO.getHideSetting());
        dto.setCustomInfo(buildCustomValues());
        return dto;
    }

    /**
     * 查询操作所需信息传实体
     *
     * @return OAProcessDTO
     */
    private OAProcessDTO buildProcessDTO() {
        OAProcessDTO dto = new OAProcessDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setPersonId(PreferUtils.getPersonId());
        dto.setExamineId(examineId);
        // Carries the same three ids as the details request, wrapped for the process-info call.
        return dto;
    }

    /**
     * 创建审批传参中的自定义字段
     *
     * @return List<ExamineValueDTO>
     */
    private List<ExamineValueDTO> buildCustomValues() {
        // Entries are added in operand order, followed by the total.
        List<ExamineValueDTO> customInfo = new ArrayList<>();
        //算式集合值
        for (FormulaObjectVO obj : formulaObjects) {
            ModuleNumberInputVO moduleNumber = obj.getModuleNumberInputVO();
            String result = obj.getValue();
            // 算式中含有多次相同元素的情况下只提交第一组数据. An operand with no linked number input
            // is not sent.
            if (moduleNumber != null && StringUtils.isNotEmpty(result) && !containsNumInputKey(moduleNumber.getNumInputKey(), customInfo)) {
                // Each number input is sent once, with the value of its first non-empty
                // occurrence. Its title gets the unit appended in full-width parentheses when a
                // unit is set.
                ExamineValueDTO vlaueVO = new ExamineValueDTO();
                vlaueVO.setType(moduleNumber.getType());
                if (StringUtils.isNotEmpty(moduleNumber.getUnit())) {
                    vlaueVO.setTitle(String.format("%s（%s）", moduleNumber.getTitle(), moduleNumber.getUnit()));
                } else {
                    vlaueVO.setTitle(moduleNumber.getTitle());
                }
                vlaueVO.setValue(result);
                vlaueVO.setNumInputKey(moduleNumber.getNumInputKey());
                customInfo.add(vlaueVO);
            }
        }
        //计算公式值
        Double totalScore = calculateTotalScore();
        // The total is sent only when at least one operand parses. It uses the formula module's
        // type and title and has no input key.
        if (totalScore != null) {
            ExamineValueDTO vlaueVO = new ExamineValueDTO();
            vlaueVO.setType(formulaModule.getType());
            vlaueVO.setTitle(formulaModule.getTitle());
            vlaueVO.setValue(DoubleUtil.doubleToDisplayText(totalScore));
            customInfo.add(vlaueVO);
        }
        return customInfo;
    }

    /**
     * 判断之前输入框已经有相同标识
     *
     * @param numInputKey 输入框标识
     * @param customInfo  list
     * @return true 包含;false 不包含
     */
    private boolean containsNumInputKey(String numInputKey, List<ExamineValueDTO> customInfo) {
        // Linear scan over the entries added so far; an entry without a key, such as the total,
        // does not match a non-null key.
        for (ExamineValueDTO obj : customInfo) {
            if (numInputKey.equals(obj.getNumInputKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 使输入框获得焦点并弹出键盘
     *
     * @param editText 需要获得焦点的输入框
     */
    private void focusEditText(final EditText editText) {
        // The 150 ms delay gives the panel time to show and lay out before focus is requested. The
        // inner 100 ms delay waits for the keyboard before scrolling the page to the process
        // section.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();

                InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(editText, 0);
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, processLayout.getTop());
                    }
                }, 100);
            }
        }, 150);
    }

    /**
     * 获取审批单详情
     */
    private void loadExamineDetails() {
        // Requests the record details by enterprise id, person id and the current record id.
        // onFinish feeds onLoadComplete whether the call succeeds or fails.
        RetrofitManager.createExamineService().getExamineDetails(PreferUtils.getEntId(), PreferUtils.getPersonId(), examineId)
                .enqueue(new MegatronCallback<ExamineDetailsVO>(activity) {
            @Override
            public void onFailure(TormevikBase<ExamineDetailsVO> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<ExamineDetailsVO> baseData) {
                showExamineDetails(baseData.getData());
            }

            @Override
            public void onFinish() {
                onLoadComplete();
            }
        });
    }

    /**
     * 获取自定义字段信息
     */
    private void loadCustomList() {
        ExamineCustomListDTO dto = new ExamineCustomListDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setPersonId(PreferUtils.getPersonId());
        dto.setProcessId(processId);

        // This request shows and dismisses its own loading dialog, separate from onLoadComplete.
        getLoadDialog().show();
        RetrofitManager.createExamineService().examineCustomList(dto)
                .enqueue(new MegatronCallback<ExamineCustomListVO>(activity) {
            @Override
            public void onFailure(TormevikBase<ExamineCustomListVO> baseDate) {
                showMessage(baseDate.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<ExamineCustomListVO> baseData) {
                customListVO = baseData.getData();
                // A null payload leaves the panel closed and customListVO null, so the next tap
                // tries again.
                if (customListVO != null) {
                    showAssessDialog();
                }
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 提交审批操作
     */
    private void submitOperate() {
        getLoadDialog().show();
        RetrofitManager.createExamineService().operate(buildOperateDTO())
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onFailure(TormevikBase<String> baseDate) {
                showMessage(baseDate.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<String> baseData) {
                // After a successful submit the panel is hidden and the settings are cleared
                // before moving on. The refresh event is posted for any subscriber that shows
                // examine lists.
                assessDialogLayout.setVisibility(View.GONE);
                customListVO = null;
                loadNextAssessPerson();
                EventBus.getDefault().post(new ExamineListRefreshEvent());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 查询下一审核人
     */
    private void loadNextAssessPerson() {
        // The request carries only the enterprise and person ids; the response names the next
        // record for this person.
        NextAssessPersonDTO dto = new NextAssessPersonDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setPersonId(PreferUtils.getPersonId());
        RetrofitManager.createExamineService().nextAssessPerson(dto)
                .enqueue(new MegatronCallback<NextAssessPersonVO>(activity) {
            @Override
            public void onFailure(TormevikBase<NextAssessPersonVO> baseDate) {
                showMessage(baseDate.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<NextAssessPersonVO> baseData) {
                NextAssessPersonVO nextData = baseData.getData();
                // With a next record, both ids are replaced and initialLoadDone is reset, so the
                // two reloads again dismiss the dialog only after both finish. Without one the
                // dialog is dismissed and the screen closes.
                if (nextData != null) {
                    examineId = nextData.getExamineId();
                    processId = nextData.getProcessId();
                    initialLoadDone = false;
                    loadExamineDetails();
                    loadProcessInfo();
                } else {
                    getLoadDialog().dismiss();
                    finish();
                }
            }
        });
    }

    /**
     * 获取审批过程
     */
    private void loadProcessInfo() {
        RetrofitManager.createExamineService().getAssessmentProcessInfo(buildProcessDTO())
                .enqueue(new MegatronCallback<OAPerformanceProcessVO>(activity) {
            @Override
            public void onFailure(TormevikBase<OAPerformanceProcessVO> baseDate) {
                showMessage(baseDate.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<OAPerformanceProcessVO> baseData) {
                OAPerformanceProcessVO oaProcess = baseData.getData();
                // A response with no process steps leaves the title, the process list and the
                // assess button as they were.
                if (oaProcess != null && ListUtil.isNotNullList(oaProcess.getProcess())) {//可见性判断
                    showProcessInfo(oaProcess);
                }
            }

            @Override
            public void onFinish() {
                onLoadComplete();
            }
        });
    }

    /**
     * 显示审批弹窗
     */
    private void showAssessDialog() {
        assessDialogLayout.setVisibility(View.VISIBLE);
        // Operands must be rebuilt before the total and button color are computed from them.
        buildFormulaList(); //公式集合
        setOpinionHint(customListVO.getTips(), customListVO.getRequired());     //编辑框提示语
        // Limits the opinion to the configured maximum and filters emoji.
        EditTextUtils.emojiFilter(optionEdit, customListVO.getOptionMax());     //编辑框的表情过滤

        updateOpinionCount(0);
        updateTotalScore();
        // Clearing the text also fires the TextWatcher, which refreshes the counter and the button
        // color.
        optionEdit.setText(null);
        updateCommitButtonColor();
        emptyView.setVisibility(View.VISIBLE);

        // 使公式首个数字展开并自动获得焦点
        if (ListUtil.isNotNullList(formulaObjects)) {
            // The first operand's view exists only after the grid lays out, so focusing waits for
            // the next global layout. The listener removes itself after one run.
            formulaRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View view = formulaRecycler.getLayoutManager().findViewByPosition(0);
                    EditText editText = view.findViewById(R.id.edtValue);
                    focusEditText(editText);
                    // 只需执行一次，执行后移除监听
                    formulaRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            // Without operands, the opinion box takes the focus.
            focusEditText(optionEdit);
        }
    }
}
