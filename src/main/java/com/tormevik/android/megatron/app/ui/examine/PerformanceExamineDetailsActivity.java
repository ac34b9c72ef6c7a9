/*
 * Shows one performance assessment's details and approval steps, and lets the current assessor
 * score it in an in-page panel. Start-up reads examineId from the intent URI query or extras and
 * then sends two requests at once, one for the details and one for the process; the shared loaded
 * flag closes the loading dialog only after both finish. The assess button fetches a custom field
 * list for processId, and its formula module and number inputs become FormulaObjectVO operands
 * that a grid adapter edits. Each edit recomputes the total and recolours the commit button, and a
 * successful submit asks for the next assessment, then reloads the page with it or closes. Soft
 * keyboard visibility is detected from global layout passes and used to pad both the page and the
 * panel.
 */
package com.tormevik.android.megatron.app.ui.examine;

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
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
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
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineDetailsContentAdapter;
import com.tormevik.android.megatron.app.ui.examine.adapter.FormulaObjectAdapter;
import com.tormevik.android.megatron.app.ui.examine.adapter.PerformanceExamineDetailsProcessAdapter;
import com.tormevik.android.megatron.app.ui.examine.util.ComputationalFormulaUtil;
import com.tormevik.android.megatron.app.ui.examine.util.CustomFieldUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 绩效考核详情和考核界面
 */
public class PerformanceExamineDetailsActivity extends CommonActivity {

    /** 收起时内容显示的高度 */
    private static final int MIN_COLLAPSE_DP = 300;

    /**
     * Root whose global layout passes are watched in listenKeyboardVisibility; its visible display
     * frame is compared with the full screen height to detect the keyboard.
     */
    private LinearLayout baseView;
    private LinearLayout titleLayout;
    private TextView titleText;
    /**
     * Scrolled to the top whenever new details arrive, and to processLayout after the keyboard is
     * requested.
     */
    private NestedScrollView scrollView;

    private TextView examineTitleText;
    private TextView examineStateText;
    private RecyclerView contentRecycler;
    private LinearLayout processLayout;
    private RecyclerView processRecycler;
    private TextView examineNumberText;
    private QMUIRoundButton assessButton;
    /**
     * Page spacer whose bottom margin follows the keyboard height difference; it is made visible
     * while the assessment panel is open and hidden when the panel closes.
     */
    private View emptyView;
    private ExamineDetailsContentAdapter contentAdapter;
    private PerformanceExamineDetailsProcessAdapter processAdapter;

    /**
     * Clipping container whose height updateExpandState switches between the collapsed and
     * expanded sizes, while contentLayout inside it is measured to choose between them.
     */
    private RelativeLayout contentView;
    private LinearLayout contentLayout;
    /**
     * Expand/collapse bar, made visible only when the content is taller than MIN_COLLAPSE_DP.
     */
    private FrameLayout expandedLayout;
    private LinearLayout expandLayout;
    private TextView expandStateText;
    private ImageView expandArrowImage;

    /**
     * The assessment panel is a view in this layout that is shown and hidden through its
     * visibility, so closing it keeps the entered values until showAssessDialog resets them.
     */
    private FrameLayout assessDialogLayout;
    private LinearLayout dialogContentLayout;
    private ImageView expandedImage;
    private TextView totalScoreText;
    private ImageView closeImage;
    private RecyclerView formulaRecycler;
    private LinearLayout optionLayout;
    private EditText opinionEditText;
    private TextView numCountText;
    private QMUIRoundButton commitButton;
    /**
     * Spacer inside the panel whose height equals the keyboard height while the keyboard is up,
     * which lifts the inputs above it.
     */
    private View dialogEmptyView;
    private FormulaObjectAdapter formulaAdapter;

    /**
     * Set from the intent at start-up and replaced by the next assessment's id after a successful
     * submit.
     */
    private String examineId;
    /**
     * Filled by the process info response or by the next-assessment response; while it is empty
     * the assess button refuses to open the panel.
     */
    private String processId;
    /**
     * Two-call latch shared by loadExamineDetails and loadProcessInfo; see finishLoading.
     */
    private boolean loaded;
    /**
     * Fetched on the first assess tap and then reused; set back to null after a successful submit
     * so the next assessment fetches its own. While it is null, checkParams fails.
     */
    private ExamineCustomListVO customList;
    /**
     * First ModuleComputationalFormulaVO among customList's modules, or null when there is none;
     * its title and type label the total score.
     */
    private ModuleComputationalFormulaVO formulaModule;
    /**
     * Same list instance the content adapter holds, so it is refilled in place with clear/addAll
     * and never reassigned.
     */
    private List<ExamineValueDTO> examineValueList;// 考核内容
    /**
     * Same list instance the process adapter holds, refilled in place like examineValueList.
     */
    private List<OAPerformanceProcessVO.Process> processList;// 流程内容
    /**
     * Formula operands in expression order, each carrying the operator that follows it; shared
     * with formulaAdapter, so it is only ever modified in place.
     */
    private List<FormulaObjectVO> formulaObjects;
    private boolean contentExpanded;// 展开状态
    /**
     * Full content height in pixels including the bar, computed in checkExpandable and applied
     * when contentExpanded is true.
     */
    private int expandedHeight;
    private boolean dialogExpanded;// 评分弹窗展开状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_examine_details);

        // Views must be found before initViews creates the adapters, and listeners are bound last
        // because bindListener attaches them to those adapters.
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        processAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Opens the multi-level detail page for the tapped step, passing its type name and
                // level together with the current examineId.
                OAPerformanceProcessVO.Process data = processAdapter.getDataByPosition(position);
                if (data != null) {
                    AppRouterTool.goToPerformanceExamineMultipleDetailsActivity(
                            activity, data.getExamineTypeName(), examineId,
                            data.getLevel());
                }
            }
        });
        assessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty when process info has not loaded, failed, or came back with no steps.
                if (StringUtils.isEmpty(processId)) {
                    showMessage("数据错误");
                    return;
                }
                // The panel always opens in its collapsed height, whatever state it was left in.
                dialogExpanded = false;
                updateDialogHeight();

                // Only the first opening goes to the network; after that the cached list is shown
                // straight away.
                if (customList == null) {
                    loadCustomList();
                } else {
                    showAssessDialog();
                }
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With true, checkParams shows the first problem it finds, and the request is not
                // sent.
                if (!checkParams(true)) {
                    return;
                }
                submitExamine();
            }
        });
        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between the heights prepared by checkExpandable.
                contentExpanded = !contentExpanded;
                updateExpandState();
            }
        });
        formulaAdapter.setOnValueChangedListener(new FormulaObjectAdapter.OnValueChangedListener() {
            @Override
            public void onChanged(int position, String value) {
                // The adapter reports text edits by position. The value is stored on the operand,
                // copied to every other occurrence of the same input, and only then are the total
                // and the button refreshed, so both see the synced values.
                FormulaObjectVO object = formulaAdapter.getDataByPosition(position);
                object.setValue(value);

                syncSameInputValues(position, object);
                updateTotalScore();
                updateSubmitButton();
            }
        });
        opinionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refreshes the button because checkParams may require a non-empty opinion.
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the length of the whole text, not just the change.
                updateCountText(s.toString().length());
            }
        });
        expandedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the full-height and compact panel layouts.
                dialogExpanded = !dialogExpanded;
                updateDialogHeight();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing keeps customList, so reopening skips the request but showAssessDialog
                // still clears the opinion and rebuilds the operands.
                assessDialogLayout.setVisibility(View.GONE);

                // 隐藏键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(opinionEditText.getWindowToken(), 0);
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    public void btnBarBack_Click(View view){
        finish();
    }

    private void findViews() {
        // Each cast must match the view type in activity_performance_examine_details, otherwise
        // start-up fails with a ClassCastException.
        baseView = (LinearLayout) findViewById(R.id.lltBaseView);
        titleLayout = (LinearLayout) findViewById(R.id.lltTitle);
        titleText = (TextView) findViewById(R.id.tvTitle);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        examineTitleText = (TextView) findViewById(R.id.tvExamineTitle);
        examineStateText = (TextView) findViewById(R.id.tvExamineState);
        contentRecycler = (RecyclerView) findViewById(R.id.rcyExamineContent);
        processLayout = (LinearLayout) findViewById(R.id.lltProcess);
        processRecycler = (RecyclerView) findViewById(R.id.rcyExamineProcess);
        examineNumberText = (TextView) findViewById(R.id.tvExamineNumber);
        assessButton = (QMUIRoundButton) findViewById(R.id.btnAssess);
        emptyView = findViewById(R.id.emptyView);
        contentView = (RelativeLayout) findViewById(R.id.rltContentView);
        contentLayout = (LinearLayout) findViewById(R.id.lltContentView);
        expandedLayout = (FrameLayout) findViewById(R.id.fltExpandedView);
        expandLayout = (LinearLayout) findViewById(R.id.lltExpanded);
        expandStateText = (TextView) findViewById(R.id.tvExpandState);
        expandArrowImage = (ImageView) findViewById(R.id.imvExpendArrow);
        assessDialogLayout = (FrameLayout) findViewById(R.id.layoutAssessDialog);
        dialogContentLayout = (LinearLayout) findViewById(R.id.lltDialogContent);
        expandedImage = (ImageView) findViewById(R.id.imvExpanded);
        totalScoreText = (TextView) findViewById(R.id.tvTotalScore);
        closeImage = (ImageView) findViewById(R.id.imvClose);
        formulaRecycler = (RecyclerView) findViewById(R.id.rcyFormula);
        optionLayout = (LinearLayout) findViewById(R.id.lltOption);
        opinionEditText = (EditText) findViewById(R.id.edtOption);
        numCountText = (TextView) findViewById(R.id.tvNum);
        commitButton = (QMUIRoundButton) findViewById(R.id.btnCommit);
        dialogEmptyView = findViewById(R.id.dialogEmptyView);
    }

    private void initViews() {
        titleText.setText("提交的绩效考核");

        // A deep-link URI takes priority over the extra; if neither carries the id, examineId
        // stays null.
        if (getIntent().getData() != null) {
            examineId = getIntent().getData().getQueryParameter("examineId");
        } else {
            examineId = getIntent().getStringExtra("examineId");
        }

        // The keyboard listener is registered before any data arrives so the first layout pass
        // already sets its baseline.
        listenKeyboardVisibility();
        initContentAdapter();
        initProcessAdapter();
        initFormulaAdapter();
        // A single loading dialog covers both requests; finishLoading dismisses it when the second
        // one finishes.
        getLoadDialog().show();
        loadExamineDetails();
        loadProcessInfo();
    }

    private void initFormulaAdapter() {
        formulaAdapter = new FormulaObjectAdapter(activity);
        formulaObjects = new ArrayList<>();
        formulaAdapter.setDataList(formulaObjects);
        // Operands are laid out three to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        formulaRecycler.setLayoutManager(layoutManager);
        formulaRecycler.setAdapter(formulaAdapter);
        // The grid does not take part in nested scrolling, so it scrolls together with its parent
        // instead of on its own.
        formulaRecycler.setNestedScrollingEnabled(false);
    }

    private void listenKeyboardVisibility() {
        final View decorView = getWindow().getDecorView();
        baseView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last reported keyboard state; onKeyboardStateChanged fires only on a transition, not
            // on every layout pass.
            boolean isvis = false;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                baseView.getWindowVisibleDisplayFrame(r);
                int screenHeight = decorView.getRootView().getHeight();
                int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
                int navigationBarHeightIfRoom = ScreenUtils.getNavigationBarHeightIfRoom(activity);
                // Example: a screen height of 2400 px with the visible frame at 1500 px, an 80 px
                // status bar and a 120 px navigation bar gives 2400-1500-80-120 = 700. With the
                // keyboard hidden, the visible frame is about 2200 px and the difference is about
                // 0.
                int heightDifference = screenHeight - (r.bottom - r.top) - statusBarHeight - navigationBarHeightIfRoom;
                // The keyboard counts as open once the difference exceeds a quarter of the screen:
                // in the example above, 700 > 600, so it is open.
                boolean isOpen = Math.abs(heightDifference) > screenHeight / 4;
                if (isvis != isOpen) {
                    isvis = isOpen;
                    onKeyboardStateChanged(isOpen, heightDifference);
                }
            }
        });
    }

    private void initProcessAdapter() {
        processAdapter = new PerformanceExamineDetailsProcessAdapter(activity);
        processList = new ArrayList<>();
        processAdapter.setDataList(processList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        processRecycler.setLayoutManager(layoutManager);
        processRecycler.setAdapter(processAdapter);
        processRecycler.setNestedScrollingEnabled(false);
    }

    private void initContentAdapter() {
        contentAdapter = new ExamineDetailsContentAdapter(activity);
        examineValueList = new ArrayList<>();
        contentAdapter.setDataList(examineValueList);
        contentAdapter.setTextShowShrink(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        contentRecycler.setLayoutManager(layoutManager);
        contentRecycler.setAdapter(contentAdapter);
        contentRecycler.setNestedScrollingEnabled(false);
    }


    private void focusAndShowKeyboard(final EditText target) {
        // The focus and keyboard request runs 150 ms after the call, and the page scroll runs
        // another 100 ms after that request.
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Focusability is set explicitly before requestFocus so the request can succeed
                // whatever the layout declared.
                target.setFocusable(true);
                target.setFocusableInTouchMode(true);
                target.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(target, 0);

                target.postDelayed(new Runnable() {
                    @Override
                    public void run() {// 让滚动条滚到流程布局的位置
                        scrollView.scrollTo(0, processLayout.getTop());
                    }
                }, 100L);
            }
        }, 150L);
    }

    private void loadExamineDetails() {
        // Loads the details for the current enterprise, person and examineId. It shares the
        // loading latch with loadProcessInfo through finishLoading in onFinish.
        RetrofitManager.createExamineService().getExamineDetails(PreferUtils.getEntId(), PreferUtils.getPersonId(), examineId).enqueue(new MegatronCallback<ExamineDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<ExamineDetailsVO> tormevikBase) {
                showExamineDetails(tormevikBase.getData());
            }

            @Override
            public void onFailure(TormevikBase<ExamineDetailsVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                finishLoading();
            }
        });
    }

    private void loadCustomList() {
        ExamineCustomListDTO dto = new ExamineCustomListDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setPersonId(PreferUtils.getPersonId());
        dto.setProcessId(processId);

        // This request manages the loading dialog by itself: it is shown here and dismissed in
        // onFinish, separate from the start-up latch.
        getLoadDialog().show();
        RetrofitManager.createExamineService().examineCustomList(dto).enqueue(new MegatronCallback<ExamineCustomListVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<ExamineCustomListVO> tormevikBase) {
                customList = tormevikBase.getData();
                // If the response has no data, customList stays null, no panel opens, and the next
                // tap requests it again.
                if (customList != null) {
                    showAssessDialog();
                }
            }

            @Override
            public void onFailure(TormevikBase<ExamineCustomListVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Linear scan comparing numInputKey values with equals; key must not be null.
     */
    private boolean containsNumInputKey(String key, List<ExamineValueDTO> examineValueList) {
        for (ExamineValueDTO valueDTO: examineValueList) {
            if (key.equals(valueDTO.getNumInputKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Request body for submitting the score. customList must be non-null, which checkParams has
     * already verified before submitExamine runs. The examine flag is fixed at 1.
     */
    private ExamineOperateDTO buildOperateDTO() {
        ExamineOperateDTO operateDTO = new ExamineOperateDTO();
        operateDTO.setEntId(PreferUtils.getEntId());
        operateDTO.setExamineId(examineId);
        operateDTO.setExamine(1);
        operateDTO.setOpinion(opinionEditText.getText().toString().trim());
        // The required flag and hide setting are passed back as they came in the custom list.
        operateDTO.setOptionHide(customList.getRequired());
        operateDTO.setCustomHide(customList.getHideSetting());
        operateDTO.setCustomInfo(buildCustomInfo());
        return operateDTO;
    }

    /**
     * Query body for the approval steps, keyed by the enterprise, the person and the current
     * examineId.
     */
    private OAProcessDTO buildProcessDTO() {
        OAProcessDTO processDTO = new OAProcessDTO();
        processDTO.setEntId(PreferUtils.getEntId());
        processDTO.setPersonId(PreferUtils.getPersonId());
        processDTO.setExamineId(examineId);
        return processDTO;
    }

    /**
     * Example: a formula a + b - a with a = 5 and b = 3 yields entries a (5) and b (3), followed
     * by a total entry built from formulaModule's type and title with value 5 + 3 - 5 = 3.
     */
    private List<ExamineValueDTO> buildCustomInfo() {
        List<ExamineValueDTO> examineValueList = new ArrayList<>();
        for (FormulaObjectVO object : formulaObjects) {
            ModuleNumberInputVO inputVO = object.getModuleNumberInputVO();
            String value = object.getValue();
            // The same input can appear several times in a formula, and only its first non-empty
            // occurrence is sent. Blank values and operands with no linked input are left out.
            if (inputVO != null && StringUtils.isNotEmpty(value) && !containsNumInputKey(inputVO.getNumInputKey(), examineValueList)) {
                ExamineValueDTO valueDTO = new ExamineValueDTO();
                valueDTO.setType(inputVO.getType());
                if (StringUtils.isNotEmpty(inputVO.getUnit())) {
                    // Adds the unit in full-width parentheses after the title.
                    valueDTO.setTitle(String.format("%s（%s）", inputVO.getTitle(), inputVO.getUnit()));
                } else {
                    valueDTO.setTitle(inputVO.getTitle());
                }
                valueDTO.setValue(value);
                valueDTO.setNumInputKey(inputVO.getNumInputKey());
                examineValueList.add(valueDTO);
            }
        }

        // The total is added only when every operand is numeric. A non-null total means
        // formulaObjects is non-empty, and loadFormulaObjects fills that list only after finding
        // formulaModule, so formulaModule is set here.
        Double total = computeTotalScore();
        if (total != null) {
            ExamineValueDTO totalValueDTO = new ExamineValueDTO();
            totalValueDTO.setType(formulaModule.getType());
            totalValueDTO.setTitle(formulaModule.getTitle());
            // Sent as doubleToDisplayText output, without the subZeroAndDot trimming used for the
            // on-screen total.
            totalValueDTO.setValue(DoubleUtil.doubleToDisplayText(total));
            examineValueList.add(totalValueDTO);
        }
        return examineValueList;
    }

    private void submitExamine() {
        getLoadDialog().show();
        RetrofitManager.createExamineService().operate(buildOperateDTO()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> tormevikBase) {
                // After success the panel is hidden, the cached custom list is dropped,
                // subscribers are told to refresh their assessment lists, and the next assessment
                // is requested.
                assessDialogLayout.setVisibility(View.GONE);
                customList = null;
                loadNextAssessPerson();
                // Any subscriber on the default EventBus for ExamineListRefreshEvent reloads its
                // list.
                EventBus.getDefault().post(new ExamineListRefreshEvent());
            }

            @Override
            public void onFailure(TormevikBase<String> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载下一流程考核信息
     */
    private void loadNextAssessPerson() {
        // The lookup is keyed only by enterprise and person; the server chooses which assessment
        // comes next.
        NextAssessPersonDTO dto = new NextAssessPersonDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setPersonId(PreferUtils.getPersonId());

        RetrofitManager.createExamineService().nextAssessPerson(dto).enqueue(new MegatronCallback<NextAssessPersonVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<NextAssessPersonVO> tormevikBase) {
                NextAssessPersonVO data = tormevikBase.getData();
                if (data != null) {
                    // 有下一流程则重新加载该页面
                    examineId = data.getExamineId();
                    processId = data.getProcessId();
                    // Resetting the latch lets the two reloads below pass through finishLoading
                    // exactly as they did at start-up.
                    loaded = false;
                    // Both reloads use the new examineId. buildProcessDTO reads the field at call
                    // time, so the process request sees the new id too.
                    loadExamineDetails();
                    loadProcessInfo();
                } else {
                    // 没有则关闭当前页
                    getLoadDialog().dismiss();
                    // With no pending assessment, the page closes.
                    finish();
                }
            }

            @Override
            public void onFailure(TormevikBase<NextAssessPersonVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    private void loadProcessInfo() {
        // Loads the approval steps; its onFinish is the other half of the loading latch.
        RetrofitManager.createExamineService().getAssessmentProcessInfo(buildProcessDTO()).enqueue(new MegatronCallback<OAPerformanceProcessVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<OAPerformanceProcessVO> tormevikBase) {
                OAPerformanceProcessVO bean = tormevikBase.getData();
                // When the response is empty, processId and the steps shown keep their previous
                // values.
                if (bean != null && ListUtil.isNotNullList(bean.getProcess())) {
                    showProcessInfo(bean);
                }
            }

            @Override
            public void onFailure(TormevikBase<OAPerformanceProcessVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                finishLoading();
            }
        });
    }

    /**
     * Counts two completions. Example: details finishes first and sets loaded to true, then the
     * process request finishes and dismisses the dialog. The order of the two calls does not
     * matter.
     */
    private void finishLoading() {
        if (loaded) {
            getLoadDialog().dismiss();
        } else {
            loaded = true;
        }
    }

    private void showExamineDetails(ExamineDetailsVO bean) {
        // A null body leaves the previous details on screen.
        if (bean == null)
            return;

        examineTitleText.setText(bean.getTitle());
        examineNumberText.setText(bean.getExamineId());
        updateExamineStatus(bean);

        // Refilled in place because the adapter holds this same list instance.
        examineValueList.clear();
        if (bean.getInfos() != null) {
            examineValueList.addAll(bean.getInfos());
        }
        contentAdapter.notifyDataSetChanged();

        // Scrolls back to the top so a reload with the next assessment starts at its header.
        scrollView.scrollTo(0, 0);
        // The collapse check runs only after the new rows have been laid out, through the delay
        // inside checkExpandable.
        checkExpandable();
    }

    private void showProcessInfo(OAPerformanceProcessVO bean) {
        // This processId is the one sent when the custom list is fetched.
        processId = bean.getProcessId();
        // Title becomes the applicant's name followed by the fixed suffix.
        titleText.setText(String.format("%s提交的绩效考核", bean.getApplyName()));

        processList.clear();
        if (ListUtil.isNotNullList(bean.getProcess())) {
            processList.addAll(bean.getProcess());
        }
        // 显示考核按钮
        if (bean.getButtonVO().isExamine()) {
            processAdapter.setCurrentAssessPerson(true);
            assessButton.setVisibility(View.VISIBLE);
        }
        processAdapter.notifyDataSetChanged();
    }

    private void checkExpandable() {
        // Waits 20 ms so contentLayout has been measured with the new rows before its height is
        // read.
        contentLayout.postDelayed(new Runnable() {// 延迟获取View的高度
            @Override
            public void run() {
                // Threshold in pixels: at a density of 3, 300 dp is 900 px.
                int maxHeight = DensityUtils.dip2px(activity, MIN_COLLAPSE_DP);
                int contentHeight = contentLayout.getMeasuredHeight();
                if (contentHeight > maxHeight) {
                    expandedLayout.setVisibility(View.VISIBLE);
                    // Measuring with zero (UNSPECIFIED) specs gives the bar's natural height even
                    // though it was only just made visible.
                    expandedLayout.measure(0, 0);
                    int expandLayoutHeight = expandedLayout.getMeasuredHeight();// 展开/收起栏的高度

                    // Example at a density of 3: content of 1200 px plus a 120 px bar, minus 48 px
                    // (16 dp), gives an expanded height of 1272 px.
                    expandedHeight = contentHeight + expandLayoutHeight - DensityUtils.dip2px(activity, 16);
                    contentExpanded = false;
                } else {
                    // Short content shows in full with no bar and counts as already expanded.
                    expandedLayout.setVisibility(View.GONE);
                    expandedHeight = contentHeight;
                    contentExpanded = true;
                }

                // Applies the chosen state right away, so long content starts collapsed.
                updateExpandState();

            }
        }, 20);
    }

    /**
     * Sets contentView's height from contentExpanded and switches the arrow and label to match.
     */
    private void updateExpandState() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        if (contentExpanded) {
            params.height = expandedHeight;
            expandArrowImage.setImageResource(R.drawable.icon_arrow_blue_top);
            expandStateText.setText("收起");
        } else {
            // Collapsed height is the 300 dp threshold plus the bar, so the bar stays visible
            // below the clipped content.
            params.height = DensityUtils.dip2px(activity, MIN_COLLAPSE_DP) + expandedLayout.getMeasuredHeight();
            expandArrowImage.setImageResource(R.drawable.icon_arrow_blue_bottom);
            expandStateText.setText("展开");
        }
        contentView.setLayoutParams(params);
    }

    private void updateExamineStatus(ExamineDetailsVO bean) {
        // Maps the numeric status to a label and colour; a status outside these four cases leaves
        // the previous text unchanged.
        ExamineProcessStatus status = ExamineProcessStatus.getEnumForId(bean.getStatus());

        switch (status) {
            case WAIT:
                // While waiting, the reviewer text from the response is shown instead of a fixed
                // label.
                examineStateText.setText(bean.getReviewer());
                examineStateText.setTextColor(getResources().getColor(R.color.audit_color_wait));
                break;
            case PASS:
                examineStateText.setText("审批通过");
                examineStateText.setTextColor(getResources().getColor(R.color.audit_color_pass));
                break;
            case FAILURE:
                examineStateText.setText("审批拒绝");
                examineStateText.setTextColor(getResources().getColor(R.color.audit_color_again));
                break;
            case REVOCATION:
                examineStateText.setText("已撤销");
                examineStateText.setTextColor(getResources().getColor(R.color.audit_color_no));
                break;
            default:break;
        }
    }

    private void loadFormulaObjects() {
        // Rebuilds the operand list from the current customList. It is called on every panel
        // opening, so earlier values are discarded.
        List<BaseModuleVO> moduleList = CustomFieldUtil.getBaseModuleListByCustom(customList.getCustom());

        // Reset first so a custom list without a formula leaves no old module behind.
        formulaModule = null;
        for (BaseModuleVO baseModuleVO: moduleList) {
            if (baseModuleVO instanceof ModuleComputationalFormulaVO) {
                formulaModule = (ModuleComputationalFormulaVO) baseModuleVO;
                break;
            }
        }

        formulaObjects.clear();
        if (formulaModule == null) {// 没有公式
            formulaAdapter.notifyDataSetChanged();
            return;
        }

        String expression = formulaModule.getExpression();
        // If the expression fails validation, formulaObjects stays empty while formulaModule stays
        // set, so the panel shows only the title with no inputs.
        if (ComputationalFormulaUtil.isComputationalRight(expression)) {// 公式正确性
            List<String> results = ComputationalFormulaUtil.parseExpression(expression);
            List<FormulaObjectVO> formulaObjects = new ArrayList<>();
            // Parse results alternate operand keys and operator ids, as in [key0, op0, key1, op1,
            // key2], so stepping by 2 visits each operand, and index i+1 is the operator that
            // follows it.
            for (int i=0; i<results.size(); i = i+2) {
                FormulaObjectVO formulaObject = new FormulaObjectVO();
                int opIndex = i + 1;
                // The last operand has no following operator and keeps the default symbol.
                if (opIndex != results.size()) {
                    int value = StringUtils.toInt(results.get(opIndex));
                    formulaObject.setSymbol(value);
                }

                // The operand is linked to the number input whose numInputKey matches the parsed
                // key. Without a match it stays unlinked: it is skipped in buildCustomInfo and in
                // the required check, but still needs a numeric value for the total.
                for (BaseModuleVO module : moduleList) {
                    if (module instanceof ModuleNumberInputVO) {
                        String key = results.get(i);
                        ModuleNumberInputVO numberInputVO = (ModuleNumberInputVO) module;
                        if (key.equals(numberInputVO.getNumInputKey())) {
                            formulaObject.setModuleNumberInputVO(numberInputVO);
                            break;
                        }
                    }
                }
                formulaObjects.add(formulaObject);
            }
            // The local list shadows the field; its contents are copied into the field so the
            // adapter keeps the same list instance.
            this.formulaObjects.addAll(formulaObjects);
            formulaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With no formula the text is cleared; with a formula but an incomplete total only the title
     * and colon are shown; otherwise the trimmed number is added.
     */
    private void updateTotalScore() {
        Double result = computeTotalScore();
        if (formulaModule == null) {
            totalScoreText.setText(null);
        } else if (result == null) {
            totalScoreText.setText(String.format("%s：", formulaModule.getTitle()));
        } else {
            totalScoreText.setText(String.format("%s：%s", formulaModule.getTitle(),
                    StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(result))));
        }
    }

    /**
     * Evaluates the operands strictly left to right with no precedence. It returns null for an
     * empty list or when any value does not parse as a number. Example: 10 (+), 4 (-), 3 gives 10
     * + 4 = 14, then 14 - 3 = 11.
     */
    private Double computeTotalScore() {
        Double result = null;
        if (ListUtil.isNotNullList(formulaObjects)) {
            // 全部输入才赋值
            for (FormulaObjectVO object: formulaObjects) {
                if (StringUtils.toDoubleOrNull(object.getValue()) == null){
                    return result;
                }
            }

            if (formulaObjects.size() == 1) {// 一个数字直接返回，不需要运算
                // A single operand is returned as its own value.
                return StringUtils.toDouble(formulaObjects.get(0).getValue());
            }

            // The operator is stored on the left operand, so last's symbol decides how now is
            // combined into the running result.
            for (int i=1; i<formulaObjects.size(); i++) {
                FormulaObjectVO last = formulaObjects.get(i - 1);
                FormulaObjectVO now = formulaObjects.get(i);

                if (i == 1) {// 首次增加第一个数字
                    result = StringUtils.toDouble(last.getValue());
                }

                // Any symbol other than addition is applied as subtraction.
                if (ComputationSymbolType.getEnumForId(last.getSymbol()) == ComputationSymbolType.ADDITION_SIGN) {// 加法
                    result = DoubleUtil.doubleAdd(result, StringUtils.toDouble(now.getValue()));
                } else {
                    result = DoubleUtil.doubleSubtract(result, StringUtils.toDouble(now.getValue()));
                }
            }
        }
        return result;
    }

    /**
     同步相同的输入框的值

     @param object 存值的FormulaObject
     */
    private void syncSameInputValues(int ignoredIndex, FormulaObjectVO object){
        // Copies the edited value into every other operand linked to the same input, so an input
        // that appears twice in the formula always shows one value.
        for (int i=0; i<formulaObjects.size(); i++) {
            if (i == ignoredIndex) {
                continue;
            }

            FormulaObjectVO now = formulaObjects.get(i);
            // Occurrences are matched with equals on ModuleNumberInputVO. An object with no linked
            // number input matches none.
            if (object.getModuleNumberInputVO() != null && object.getModuleNumberInputVO().equals(now.getModuleNumberInputVO())) {
                now.setValue(object.getValue());
                // Passes R.id.edtValue as the payload, so the adapter receives a partial rebind
                // request for that item.
                formulaAdapter.notifyItemChanged(i, R.id.edtValue);
            }
        }
    }

    /**
     * Only the colour changes; the button stays clickable, and a tap repeats the check with
     * messages shown.
     */
    private void updateSubmitButton() {
        if (checkParams(false)) {
            commitButton.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
        } else {
            commitButton.setBackgroundColor(Color.parseColor("#FFC7C7C7"));
        }
    }

    /**
     * Checks in this order: customList is present, the opinion is filled if required, then the
     * first required number input with an empty value in formula order. Returns true when no
     * message was produced; the message is shown only when showErrorMessage is set.
     */
    private boolean checkParams(boolean showErrorMessage) {
        String errorMessage = "";
        if (customList == null) {
            errorMessage = "数据异常！";
        }
        if (StringUtils.isEmpty(errorMessage)) {
            // 填写资料为必填
            if (customList.getRequired() == 1
                    && StringUtils.isEmpty(opinionEditText.getText().toString())) {
                errorMessage =  "请填写审批内容！";
            }

            if (StringUtils.isEmpty(errorMessage)) {
                for (FormulaObjectVO object:formulaObjects) {
                    ModuleNumberInputVO numberInputVO = object.getModuleNumberInputVO();
                    if (numberInputVO != null && numberInputVO.getRequired() == 1) {// 必填
                        if (StringUtils.isEmpty(object.getValue())) {
                            errorMessage =  String.format("%s不能为空", numberInputVO.getTitle());
                            break;
                        }
                    }
                }
            }
        }

        if (StringUtils.isNotEmpty(errorMessage) && showErrorMessage) {
            showMessage(errorMessage);
        }
        return StringUtils.isEmpty(errorMessage);
    }

    /**
     * 显示考核窗口
     */
    private void showAssessDialog() {
        // Opening order matters: the operands are rebuilt before the total and the button are
        // recomputed, because both read formulaObjects.
        assessDialogLayout.setVisibility(View.VISIBLE);

        loadFormulaObjects();
        updateInputHint(customList.getTips(), customList.getRequired());
        EditTextUtils.emojiFilter(opinionEditText, customList.getOptionMax());

        updateCountText(0);
        updateTotalScore();
        // Clearing the text also fires the TextWatcher, which refreshes the counter and the button
        // again.
        opinionEditText.setText(null);
        updateSubmitButton();
        emptyView.setVisibility(View.VISIBLE);
        if (ListUtil.isNotNullList(formulaObjects)) {
            // One-shot layout listener: it waits until the grid has laid out its first item,
            // focuses that item's edtValue, and then removes itself so later layouts do not
            // refocus.
            formulaRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View itemView = formulaRecycler.getLayoutManager().findViewByPosition(0);
                    EditText valueText = (EditText) itemView.findViewById(R.id.edtValue);
                    focusAndShowKeyboard(valueText);
                    formulaRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            // Without operands, the opinion field gets focus and the keyboard instead.
            focusAndShowKeyboard(opinionEditText);
        }
    }

    /**
     更新内容数量的显示文字

     @param length 已输入的字数
     */
    private void updateCountText(int length) {
        // Shows typed/maximum, for example 12/200; with no customList the maximum shows as 0.
        int max = customList != null ? customList.getOptionMax() : 0;
        numCountText.setText(String.format("%s/%s", length, max));
    }

    private void updateInputHint(String hint, int required) {
        StringBuilder builder = new StringBuilder();
        String hintText = StringUtils.isEmptyByString(hint);
        builder.append(hintText);
        // A required opinion gets the suffix in the hint, matching the check in checkParams.
        if (required == 1) {
            builder.append("（必填）");
        }
        opinionEditText.setHint(builder);
    }

    /**
     * Expanded: the panel fills the window height minus the title bar, status bar, keyboard spacer
     * and navigation bar, and the opinion field gets what remains after the grid and 150 dp.
     * Example: 2400-150-80-0-120 = 2050 px, then 2050-300-450 = 1300 px at a density of 3.
     * Collapsed: a 238 dp panel with a 50 dp field.
     */
    private void updateDialogHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialogContentLayout.getLayoutParams();
        int editHeight;
        if (dialogExpanded) {
            expandedImage.setImageResource(R.drawable.icon_view_packup);
            layoutParams.height = getWindow().getDecorView().getHeight() - titleLayout.getHeight() - DensityUtils.getStatusBarHeight(activity)
                    - dialogEmptyView.getHeight() - ScreenUtils.getNavigationBarHeightIfRoom(activity);
            editHeight = layoutParams.height - formulaRecycler.getHeight() - DensityUtils.dip2px(activity, 150);
        } else {
            expandedImage.setImageResource(R.drawable.icon_view_expanded);
            layoutParams.height = DensityUtils.dip2px(activity, 238);
            editHeight = DensityUtils.dip2px(activity, 50);
        }
        // The minimum height is set before the layout params, so both apply in the same layout
        // pass.
        opinionEditText.setMinHeight(editHeight);
        dialogContentLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void setImmersionBar() {
        // Sets white status and navigation bars for this page.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    public void onKeyboardStateChanged(boolean isShow, int heightDifference) {
        // Called by the layout listener only on open/closed transitions, with the measured height
        // difference.
        super.onKeyboardStateChanged(isShow, heightDifference);
        LinearLayout.LayoutParams dialogParams = (LinearLayout.LayoutParams) dialogEmptyView.getLayoutParams();
        LinearLayout.LayoutParams pageParams = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
        // The panel spacer takes the keyboard height only while the keyboard is shown, whereas the
        // page spacer's margin always follows the raw difference, which is about 0 when the
        // keyboard is hidden.
        dialogParams.height = isShow ? heightDifference : 0;
        dialogEmptyView.setLayoutParams(dialogParams);
        pageParams.bottomMargin = heightDifference;
        emptyView.setLayoutParams(pageParams);

        // The panel height is recomputed 5 ms later so updateDialogHeight reads dialogEmptyView's
        // new height after it has been applied.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDialogHeight();// 键盘状态改变后更新弹窗高度
            }
        }, 5);
    }
}
