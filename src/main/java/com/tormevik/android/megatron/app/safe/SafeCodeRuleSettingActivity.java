/*
 * Lets the user view and edit the safe-code rule for the enterprise id from PreferUtils. The rule
 * covers whether the code is on, which of the red and green colors apply, which of three factors
 * (every day, learning card, violating exam) apply, and which status string triggers each color
 * and factor pair. On start it fetches either the group rule (reset source) or the last rule, and
 * showRuleVo reveals only the colors and factors that rule lists; for the default source it chains
 * loadCurrentRule so fillRuleData can tick boxes and fill rows. Three LinkedHashMaps, one per
 * factor and shared by its red and green rows, record which status strings are taken, so the popup
 * menu cannot give one status to both colors. Edits end in updateSaveButton, which tints the save
 * button by checkParams(false); pressing save runs checkParams(true), builds a SaveSafeCodeRuleDTO
 * from the widgets and posts it.
 */
package com.tormevik.android.megatron.app.safe;

import android.content.res.ColorStateList;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.EveryDayStatus;
import com.tormevik.android.megatron.app.bean.safe.LearningCardStatus;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeChangeRuleVO;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeColorType;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeFactorType;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeRuleVO;
import com.tormevik.android.megatron.app.bean.safe.SaveSafeCodeRuleDTO;
import com.tormevik.android.megatron.app.bean.safe.ViolatingStatus;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.noober.menu.FloatMenu;
import com.noober.menu.MenuItem;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 安全码 设置规则Activity
 */
public class SafeCodeRuleSettingActivity extends CommonActivity {

    /** 标题 */
    private TextView titleView;
    /** 返回按钮 */
    private Button backButton;
    /** 未开启安全码的提示 */
    private TextView notOpenView;
    /** 是否开启安全码 */
    private RadioGroup openRadioGroup;
    /**
     * Read by checkParams and buildSaveDto: colors, factors and rules are validated and sent only
     * while the Yes button is checked.
     */
    private RadioButton openYesRadio, openNoRadio;
    /** 红码、绿码 */
    private CheckBox redCodeCheck,greenCodeCheck;
    /** 三大影响因子内容 */
    private LinearLayout factorContentLayout;
    /** 红绿颜色设置内容 */
    private LinearLayout colorLayout;
    /** 每一天 */
    private CheckBox everyDayCheck;
    /** 在学卡片 */
    private CheckBox learningCardCheck;
    /** 违章考试 */
    private CheckBox violatingCheck;
    /** 红色布局 */
    private RelativeLayout redLayout;
    /** 绿色布局 */
    private RelativeLayout greenLayout;
    /** 红色 每一天规则 */
    private TextView everyDayRedText;
    /**
     * Each rule row pairs a down arrow with a clear icon. setRuleItem shows the clear icon and
     * hides the arrow once a status is filled, clearRuleItem reverses that, and showRuleMenu turns
     * the arrow while its menu is open.
     */
    private ImageView everyDayRedClearImage,everyDayRedArrowImage;
    /**
     * Click target for the red every-day row: it opens the every-day status menu and is shown or
     * hidden with the red checkbox by setColorLayoutsVisible.
     */
    private RelativeLayout everyDayRedLayout;
    /** 绿色 每一天规则 */
    private TextView everyDayGreenText;
    /**
     * Same arrow and clear pair for the green every-day row, which shares everyDayStatusMap with
     * the red row above.
     */
    private ImageView everyDayGreenClearImage,everyDayGreenArrowImage;
    private RelativeLayout everyDayGreenLayout;
    /** 每一天布局 */
    private LinearLayout everyDayLayout;
    /** 红色 在学卡片规则 */
    private TextView learningCardRedText;
    /**
     * Learning-card rows, red here and green below, both draw their options from
     * learningCardStatusMap.
     */
    private ImageView learningCardRedClearImage,learningCardRedArrowImage;
    private RelativeLayout learningCardRedLayout;
    /** 绿色 在学卡片规则 */
    private TextView learningCardGreenText;
    private ImageView learningCardGreenClearImage,learningCardGreenArrowImage;
    private RelativeLayout learningCardGreenLayout;
    /** 在学卡片布局 */
    private LinearLayout learningCardLayout;
    /** 红色 违章考试规则 */
    private TextView violatingRedText;
    /**
     * Violating rows, red here and green below, both draw their options from violatingStatusMap.
     */
    private ImageView violatingRedClearImage,violatingRedArrowImage;
    private RelativeLayout violatingRedLayout;
    /** 绿色 违章考试规则 */
    private TextView violatingGreenText;
    private ImageView violatingGreenClearImage,violatingGreenArrowImage;
    private RelativeLayout violatingGreenLayout;
    /** 违章考试布局 */
    private LinearLayout violatingLayout;
    /** 规则设置内容 */
    private LinearLayout ruleLayout;
    /** 保存按钮 */
    private QMUIRoundButton saveButton;
    /** 规则设置的内容布局 */
    private LinearLayout ruleContentLayout;
    /** 修改提示 */
    private TextView changeHintText;
    /** 重置按钮 */
    private QMUIRoundButton resetButton;

    /**
     * 每一天的状态Map
     */
    private LinkedHashMap<String, Boolean> everyDayStatusMap = new LinkedHashMap<>();//键：状态标题，值：是否被选中

    /**
     * 在学卡片的状态Map
     */
    private LinkedHashMap<String, Boolean> learningCardStatusMap = new LinkedHashMap<>();//键：状态标题，值：是否被选中

    /**
     * 违章考试的状态Map
     */
    private LinkedHashMap<String, Boolean> violatingStatusMap = new LinkedHashMap<>();//键：状态标题，值：是否被选中

    /** 来源：默认 */
    public static final int SOURCE_DEFAULT = 0;
    /** 来源：重置 */
    public static final int SOURCE_RESET = 1;
    /** 来源类型 */
    private int sourceType;
    /** 规则VO */
    private SafeCodeRuleVO ruleVo;
    /** 触摸点 */
    private Point touchPoint = new Point();


    /**
     * Runs the three setup steps in a fixed order, because initViews and bindListener dereference
     * the widget fields that findViews fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_code_rule_setting);

        // Must come first; findViewById leaves a field null if its id is absent from the inflated
        // layout.
        findViews();
        // Only starts the rule load. The response is handled later in Retrofit callbacks, which
        // change widgets whose listeners bindListener attaches here.
        initViews();
        bindListener();
    }

    /**
     * Binds each widget field to its id in activity_safe_code_rule_setting; renaming an id in the
     * layout breaks the matching lookup here.
     */
    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBarBack);
        notOpenView = findViewById(R.id.tvNotOpen);
        openRadioGroup = findViewById(R.id.rgIsOpen);
        openYesRadio = findViewById(R.id.rbTrue);
        openNoRadio = findViewById(R.id.rbFlase);
        redCodeCheck = findViewById(R.id.cboxRedCode);
        greenCodeCheck = findViewById(R.id.cboxGreenCode);
        factorContentLayout = findViewById(R.id.lltFactorContent);
        colorLayout = findViewById(R.id.lltColor);
        everyDayCheck = findViewById(R.id.cboxEveryDay);
        learningCardCheck = findViewById(R.id.cboxLearningCard);
        violatingCheck = findViewById(R.id.cboxViolating);
        redLayout = findViewById(R.id.rltRed);
        greenLayout = findViewById(R.id.rltGreen);
        everyDayRedText = findViewById(R.id.tvEveryDayRed);
        everyDayRedClearImage = findViewById(R.id.imvEveryDayRedClear);
        everyDayRedArrowImage = findViewById(R.id.imvEveryDayRedArrow);
        everyDayRedLayout = findViewById(R.id.rltEveryDayRed);
        everyDayGreenText = findViewById(R.id.tvEveryDayGreen);
        everyDayGreenClearImage = findViewById(R.id.imvEveryDayGreenClear);
        everyDayGreenArrowImage = findViewById(R.id.imvEveryDayGreenArrow);
        everyDayGreenLayout = findViewById(R.id.rltEveryDayGreen);
        everyDayLayout = findViewById(R.id.lltEveryDay);
        learningCardRedText = findViewById(R.id.tvLearningCardRed);
        learningCardRedClearImage = findViewById(R.id.imvLearningCardRedClear);
        learningCardRedArrowImage = findViewById(R.id.imvLearningCardRedArrow);
        learningCardRedLayout = findViewById(R.id.rltLearningCardRed);
        learningCardGreenText = findViewById(R.id.tvLearningCardGreen);
        learningCardGreenClearImage = findViewById(R.id.imvLearningCardGreenClear);
        learningCardGreenArrowImage = findViewById(R.id.imvLearningCardGreenArrow);
        learningCardGreenLayout = findViewById(R.id.rltLearningCardGreen);
        learningCardLayout = findViewById(R.id.lltLearningCard);
        violatingRedText = findViewById(R.id.tvViolatingRed);
        violatingRedClearImage = findViewById(R.id.imvViolatingRedClear);
        violatingRedArrowImage = findViewById(R.id.imvViolatingRedArrow);
        violatingRedLayout = findViewById(R.id.rltViolatingRed);
        violatingGreenText = findViewById(R.id.tvViolatingGreen);
        violatingGreenClearImage = findViewById(R.id.imvViolatingGreenClear);
        violatingGreenArrowImage = findViewById(R.id.imvViolatingGreenArrow);
        violatingGreenLayout = findViewById(R.id.rltViolatingGreen);
        violatingLayout = findViewById(R.id.lltViolating);
        ruleLayout = findViewById(R.id.lltRule);
        saveButton = findViewById(R.id.btnSave);
        ruleContentLayout = findViewById(R.id.lltRuleContent);
        changeHintText = findViewById(R.id.tvChangeHint);
        resetButton = findViewById(R.id.btnReset);
    }

    private void initViews() {
        titleView.setText("规则设置");

        // Defaults to SOURCE_DEFAULT when the launching Intent carries no source extra; only
        // SOURCE_RESET switches to the group rule below.
        sourceType = getIntent().getIntExtra("source",SOURCE_DEFAULT);

        // The width is applied after the current layout pass, since the work runs in a posted
        // Runnable.
        adjustCheckBoxWidth();

        // Must run before any menu opens, because showRuleMenu builds its options solely from
        // these map keys.
        initStatusMaps();

        // With SOURCE_RESET the group rule drives visibility only: showRuleVo skips
        // loadCurrentRule, so nothing is ticked or filled by this code, and the ruleVo field stays
        // null, which leaves the rule id and delay fields off the saved DTO.
        if(sourceType == SOURCE_RESET){
            loadBossRule();//加载集团的规则
        }else{
            // Default path: showRuleVo goes on to loadCurrentRule when this last rule is open.
            loadLastRule();//加载上次的规则
        }

    }

    /**
     * 动态计算CheckBox的宽度
     */
    private void adjustCheckBoxWidth(){

        // post queues the Runnable on the view's message queue, so it runs once the view hierarchy
        // is attached and not during onCreate.
        ruleContentLayout.post(new Runnable() {
            @Override
            public void run() {
                // One LayoutParams object, taken from the red checkbox, is handed to all five
                // checkboxes, so they share the same instance and the same width.
                ViewGroup.LayoutParams lp = redCodeCheck.getLayoutParams();

                //计算宽度。（屏幕的宽度 - 146dp）/ 2
                int width = (ScreenUtils.getScreenW(activity) - ScreenUtils.dp2px(activity, 146.0F)) / 2;

                // Example: a 1080 px wide screen at density 3 makes 146 dp about 438 px, so each
                // box is (1080 - 438) / 2 = 321 px; integer division drops any half pixel.
                lp.width = width;

                redCodeCheck.setLayoutParams(lp);
                greenCodeCheck.setLayoutParams(lp);
                everyDayCheck.setLayoutParams(lp);
                learningCardCheck.setLayoutParams(lp);
                violatingCheck.setLayoutParams(lp);
            }
        });
    }

    /**
     * 初始化各影响因子的状态Map
     */
    private void initStatusMaps() {
        // Keys are the display strings that rows show; false means no red or green row holds that
        // status yet. Insertion order fixes the menu order, HAVE first, then Not.
        everyDayStatusMap.put(EveryDayStatus.HAVE.getStrValue(), false);
        everyDayStatusMap.put(EveryDayStatus.Not.getStrValue(), false);

        // Each factor's map is shared by its red and green rows, so a status taken by one color is
        // made not clickable in the other color's menu by showRuleMenu.
        learningCardStatusMap.put(LearningCardStatus.HAVE.getStrValue(), false);
        learningCardStatusMap.put(LearningCardStatus.Not.getStrValue(), false);

        violatingStatusMap.put(ViolatingStatus.HAVE.getStrValue(), false);
        violatingStatusMap.put(ViolatingStatus.Not.getStrValue(), false);
    }

    /**
     * 加载集团的规则
     */
    private void loadBossRule() {
        // The dialog opened here is dismissed in the onFinish override below.
        getLoadDialog().show();

        // Fetches the group rule for the stored enterprise id. Its payload only decides which
        // colors and factors are offered, through showRuleVo.
        RetrofitManager.createUnicronService().getBossSafeCodeRuleVO(PreferUtils.getEntId()).enqueue(new MegatronCallback<SafeCodeRuleVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<SafeCodeRuleVO> data) {
                showRuleVo(data.getData());
            }

            @Override
            public void onFailure(TormevikBase<SafeCodeRuleVO> data) {
                // On failure the response message is shown and no rule is applied to the screen.
                showMessage(data.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载上次的规则
     **/
    private void loadLastRule(){
        // Same flow as loadBossRule but for the last rule. When showRuleVo finds it open under
        // SOURCE_DEFAULT, it goes on to loadCurrentRule.
        getLoadDialog().show();

        RetrofitManager.createUnicronService().getLaseSafeCodeRuleVO(PreferUtils.getEntId()).enqueue(new MegatronCallback<SafeCodeRuleVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<SafeCodeRuleVO> data) {
                showRuleVo(data.getData());
            }

            @Override
            public void onFailure(TormevikBase<SafeCodeRuleVO> data) {
                showMessage(data.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载当前的规则
     */
    private void loadCurrentRule(){
        // Called only from showRuleVo, and only for SOURCE_DEFAULT with an open rule. It is a
        // second request that opens its own load dialog.
        getLoadDialog().show();

        RetrofitManager.createUnicronService().getSafeCodeRuleVO(PreferUtils.getEntId()).enqueue(new MegatronCallback<SafeCodeRuleVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<SafeCodeRuleVO> data) {
                // Unlike showRuleVo, fillRuleData keeps the result in the ruleVo field and ticks
                // boxes and fills rows from it.
                fillRuleData(data.getData());
            }

            @Override
            public void onFailure(TormevikBase<SafeCodeRuleVO> data) {
                showMessage(data.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Called only from the save button handler, after checkParams(true) has passed.
     */
    private void saveRule() {
        getLoadDialog().show();
        // The DTO is built from the widget state at the moment of the click, before the request is
        // queued.
        SaveSafeCodeRuleDTO safeCodeRuleDTO = buildSaveDto();

        RetrofitManager.createUnicronService().saveYcChangeRuleInfo(safeCodeRuleDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> data) {
                // Success closes the screen. This callback has no onFinish override, so each
                // branch dismisses the dialog itself.
                showMessage("保存成功");
                getLoadDialog().dismiss();
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> data) {
                // On failure the screen stays open with the user's edits intact, so save can be
                // pressed again.
                showMessage(data.getMessage());
                getLoadDialog().dismiss();
            }

        });
    }

    /**
     * Turns widget state into the save payload: the rule source, values carried over from ruleVo,
     * and, when Yes is checked, the open flag, the joined color and factor id lists, and one
     * change rule per ticked color and factor pair.
     */
    private SaveSafeCodeRuleDTO buildSaveDto(){
        SaveSafeCodeRuleDTO saveSafeCodeRuleDTO = new SaveSafeCodeRuleDTO();
        // The source is chosen from the stored account type, independent of sourceType.
        if(PreferUtils.isAssociationEnt()){
            saveSafeCodeRuleDTO.setRuleSource("association");//协会的来源
        }else{
            saveSafeCodeRuleDTO.setRuleSource("ent");//企业的来源
        }

        // Only fillRuleData sets ruleVo, so after a reset-source load or a failed current-rule
        // load these four fields stay unset on the DTO.
        if(ruleVo != null) {
            saveSafeCodeRuleDTO.setChangeRuleId(ruleVo.getChangeRuleId());//规则ID

            saveSafeCodeRuleDTO.setDelayTime(ruleVo.getDelayTime());
            saveSafeCodeRuleDTO.setDelayType(ruleVo.getDelayType());
            saveSafeCodeRuleDTO.setGiveLearnTime(ruleVo.getGiveLearnTime());
        }

        // When No is checked, none of the open flag, colors, factors or change rules is set here,
        // so the DTO carries only the source and the carried-over fields.
        if(openYesRadio.isChecked()){//开
            saveSafeCodeRuleDTO.setIsOpean(1);

            // Each color is appended with a leading comma, and the first comma is stripped at the
            // end. With both boxes ticked, ",r,g" becomes "r,g", where r and g stand for the RED
            // and GREEN enum values, red always first.
            StringBuilder colorSb = new StringBuilder();
            // Each ticked color gets one entry per ticked factor, so two colors and three factors
            // give six entries, red entries first.
            List<SafeCodeChangeRuleVO> infoList = new ArrayList<>();
            if(redCodeCheck.isChecked()){
                colorSb.append(",").append(SafeCodeColorType.RED.getValue());

                if(everyDayCheck.isChecked()){
                    SafeCodeChangeRuleVO changeRuleVo = new SafeCodeChangeRuleVO();
                    changeRuleVo.setCodeType(SafeCodeColorType.RED.getValue());
                    changeRuleVo.setFactorType(SafeCodeFactorType.EVERY_DAY.getValue());

                    // The operate type is read back by matching the row text to a status string;
                    // checkParams has already required a non-empty text for every ticked color and
                    // factor pair.
                    changeRuleVo.setOperateType(EveryDayStatus.getEnumForString(everyDayRedText.getText().toString()).getValue());

                    infoList.add(changeRuleVo);
                }

                if(learningCardCheck.isChecked()){
                    SafeCodeChangeRuleVO changeRuleVo = new SafeCodeChangeRuleVO();
                    changeRuleVo.setCodeType(SafeCodeColorType.RED.getValue());
                    changeRuleVo.setFactorType(SafeCodeFactorType.LEARNING_CARD.getValue());

                    changeRuleVo.setOperateType(LearningCardStatus.getEnumForString(learningCardRedText.getText().toString()).getValue());

                    infoList.add(changeRuleVo);
                }

                if(violatingCheck.isChecked()){
                    SafeCodeChangeRuleVO changeRuleVo = new SafeCodeChangeRuleVO();
                    changeRuleVo.setCodeType(SafeCodeColorType.RED.getValue());
                    changeRuleVo.setFactorType(SafeCodeFactorType.VIOLATING.getValue());

                    changeRuleVo.setOperateType(ViolatingStatus.getEnumForString(violatingRedText.getText().toString()).getValue());

                    infoList.add(changeRuleVo);
                }
            }

            // Green mirrors the red block using the green row texts. An unticked factor adds
            // nothing even if its row still holds text, because unticking a factor only hides its
            // layout.
            if(greenCodeCheck.isChecked()){
                colorSb.append(",").append(SafeCodeColorType.GREEN.getValue());

                if(everyDayCheck.isChecked()){
                    SafeCodeChangeRuleVO changeRuleVo = new SafeCodeChangeRuleVO();
                    changeRuleVo.setCodeType(SafeCodeColorType.GREEN.getValue());
                    changeRuleVo.setFactorType(SafeCodeFactorType.EVERY_DAY.getValue());

                    changeRuleVo.setOperateType(EveryDayStatus.getEnumForString(everyDayGreenText.getText().toString()).getValue());

                    infoList.add(changeRuleVo);
                }

                if(learningCardCheck.isChecked()){
                    SafeCodeChangeRuleVO changeRuleVo = new SafeCodeChangeRuleVO();
                    changeRuleVo.setCodeType(SafeCodeColorType.GREEN.getValue());
                    changeRuleVo.setFactorType(SafeCodeFactorType.LEARNING_CARD.getValue());

                    changeRuleVo.setOperateType(LearningCardStatus.getEnumForString(learningCardGreenText.getText().toString()).getValue());

                    infoList.add(changeRuleVo);
                }

                if(violatingCheck.isChecked()){
                    SafeCodeChangeRuleVO changeRuleVo = new SafeCodeChangeRuleVO();
                    changeRuleVo.setCodeType(SafeCodeColorType.GREEN.getValue());
                    changeRuleVo.setFactorType(SafeCodeFactorType.VIOLATING.getValue());

                    changeRuleVo.setOperateType(ViolatingStatus.getEnumForString(violatingGreenText.getText().toString()).getValue());

                    infoList.add(changeRuleVo);
                }
            }

            saveSafeCodeRuleDTO.setChangeRuleInfoDtoList(infoList);
            // With no color ticked the builder would be empty and replaceFirst would leave an
            // empty string, but checkParams has already rejected that case.
            saveSafeCodeRuleDTO.setOpenColor(colorSb.toString().replaceFirst(",",""));//开启的颜色

            // Factor ids are joined in the order learning card, every day, violating, which
            // differs from the screen order. With every day and violating ticked, ",e,v" becomes
            // "e,v", where e and v stand for the enum values.
            StringBuilder factorSb = new StringBuilder();
            if(learningCardCheck.isChecked()){
                factorSb.append(",").append(SafeCodeFactorType.LEARNING_CARD.getValue());
            }
            if(everyDayCheck.isChecked()){
                factorSb.append(",").append(SafeCodeFactorType.EVERY_DAY.getValue());
            }
            if(violatingCheck.isChecked()){
                factorSb.append(",").append(SafeCodeFactorType.VIOLATING.getValue());
            }
            saveSafeCodeRuleDTO.setFactor(factorSb.toString().replaceFirst(",",""));//三大影响因子多选
        }

        return saveSafeCodeRuleDTO;
    }

    /**
     * Attaches all handlers. Each click handler for a button or rule row keeps its own
     * ClickMethodProxy, created on the first click, and drops the click before any action when
     * onClickProxy returns true.
     */
    private void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // Each handler passes its own distinct identifier string, plus the method name and
                // clicked view, to the proxy.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeRuleSettingActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        // Yes reveals the factor and rule sections and No hides them; fillRuleData also triggers
        // this when it checks a radio button.
        openRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checked) {
                if(checked == R.id.rbTrue){
                    factorContentLayout.setVisibility(View.VISIBLE);
                    ruleLayout.setVisibility(View.VISIBLE);
                }else{
                    factorContentLayout.setVisibility(View.GONE);
                    ruleLayout.setVisibility(View.GONE);
                }

                // Switching to No makes checkParams pass at once, so the save button takes the
                // primary color even with incomplete rows.
                updateSaveButton();
            }
        });

        // If this change would leave neither color ticked, the box is forced back on. That
        // setChecked fires this listener again with checked true, which re-shows the red layouts,
        // and the outer call then returns.
        redCodeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                if(!checked && !greenCodeCheck.isChecked()){
                    showMessage("最少选择1种安全码颜色!");
                    redCodeCheck.setChecked(true);
                    return;
                }else if(!checked){
                    // Unticking red while green stays ticked empties all three red rows and frees
                    // their statuses in the shared maps, so the green menus can offer them.
                    clearRedRules();//清空红色规则
                }

                // Shows or hides the red header and its three rows, then refreshes the save button
                // tint.
                setColorLayoutsVisible(checked,redLayout,everyDayRedLayout,learningCardRedLayout,violatingRedLayout);
            }
        });

        greenCodeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                // Mirror of the red guard: green can be unticked only while red is ticked, and
                // unticking it frees the green rows' statuses.
                if(!redCodeCheck.isChecked() && !checked){
                    showMessage("最少选择1种安全码颜色!");
                    greenCodeCheck.setChecked(true);
                    return;
                }else if(!checked){
                    clearGreenRules();//清空绿色规则
                }

                setColorLayoutsVisible(checked,greenLayout,everyDayGreenLayout,learningCardGreenLayout,violatingGreenLayout);
            }
        });

        everyDayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                // The last ticked factor cannot be cleared; re-ticking re-enters this listener
                // with true. Unlike colors, unticking a factor keeps its row texts and map
                // entries, so those statuses stay not clickable in the other color's menu.
                if(!checked && !learningCardCheck.isChecked() && !violatingCheck.isChecked()){
                    showMessage("最少选择1种影响因子!");
                    everyDayCheck.setChecked(true);
                    return;
                }

                setFactorLayoutVisible(checked,everyDayLayout);
            }
        });

        learningCardCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                if(!everyDayCheck.isChecked() && !checked && !violatingCheck.isChecked()){
                    showMessage("最少选择1种影响因子!");
                    learningCardCheck.setChecked(true);
                    return;
                }

                setFactorLayoutVisible(checked,learningCardLayout);
            }
        });

        violatingCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                if(!everyDayCheck.isChecked() && !learningCardCheck.isChecked() && !checked){
                    showMessage("最少选择1种影响因子!");
                    violatingCheck.setChecked(true);
                    return;
                }

                setFactorLayoutVisible(checked,violatingLayout);
            }
        });

        everyDayRedLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeRuleSettingActivity$8",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The red and green every-day rows share everyDayStatusMap, so a status picked
                // here becomes not clickable in the green every-day menu.
                showRuleMenu(everyDayStatusMap, everyDayRedText,everyDayRedArrowImage,everyDayRedClearImage);
            }
        });

        everyDayRedClearImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeRuleSettingActivity$9",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Clearing frees this row's status in the shared map before emptying the text.
                clearRuleItem(everyDayStatusMap, everyDayRedText,everyDayRedArrowImage,everyDayRedClearImage);
            }
        });

        everyDayGreenLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeRuleSettingActivity$10",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                showRuleMenu(everyDayStatusMap, everyDayGreenText,everyDayGreenArrowImage,everyDayGreenClearImage);
            }
        });

        everyDayGreenClearImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeRuleSettingActivity$11",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                clearRuleItem(everyDayStatusMap,everyDayGreenText,everyDayGreenArrowImage,everyDayGreenClearImage);
            }
        });

        learningCardRedLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeRuleSettingActivity$12",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Learning-card rows use learningCardStatusMap in the same way as the every-day
                // rows above.
                showRuleMenu(learningCardStatusMap,learningCardRedText,learningCardRedArrowImage,learningCardRedClearImage);
            }
        });

        learningCardRedClearImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeRuleSettingActivity$13",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                clearRuleItem(learningCardStatusMap,learningCardRedText,learningCardRedArrowImage,learningCardRedClearImage);
            }
        });

        learningCardGreenLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeRuleSettingActivity$14",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                showRuleMenu(learningCardStatusMap,learningCardGreenText,learningCardGreenArrowImage,learningCardGreenClearImage);
            }
        });

        learningCardGreenClearImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeRuleSettingActivity$15",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                clearRuleItem(learningCardStatusMap,learningCardGreenText,learningCardGreenArrowImage,learningCardGreenClearImage);
            }
        });

        violatingRedLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeRuleSettingActivity$16",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Violating rows use violatingStatusMap in the same way.
                showRuleMenu(violatingStatusMap,violatingRedText,violatingRedArrowImage,violatingRedClearImage);
            }
        });

        violatingRedClearImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeRuleSettingActivity$17",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                clearRuleItem(violatingStatusMap,violatingRedText,violatingRedArrowImage,violatingRedClearImage);
            }
        });

        violatingGreenLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeRuleSettingActivity$18",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                showRuleMenu(violatingStatusMap,violatingGreenText,violatingGreenArrowImage,violatingGreenClearImage);
            }
        });

        violatingGreenClearImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeRuleSettingActivity$19",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                clearRuleItem(violatingStatusMap,violatingGreenText,violatingGreenArrowImage,violatingGreenClearImage);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeRuleSettingActivity$20",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The tint from updateSaveButton is only visual. The click re-runs the checks
                // itself and shows the first failing message.
                if(checkParams(true)){
                    saveRule();
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeRuleSettingActivity$21",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Opens the reset rule screen for the same enterprise id and finishes this
                // activity, so going back does not return here.
                AppRouterTool.goToResetSafeCodeRuleSettingActivity(activity,PreferUtils.getEntId());
                finish();
            }
        });
    }

    /**
     * 校验参数。是否能保存
     */
    private boolean checkParams(boolean isShowMsg){
        // Returns true with no message when No is checked. Otherwise it checks, in order, colors,
        // factors, red rows and green rows, and keeps only the first failing message, since each
        // later check runs only while msg is still empty.
        String msg = "";
        if(openYesRadio.isChecked()){//开启
            if(!redCodeCheck.isChecked() && !greenCodeCheck.isChecked()){
                msg = "最少选择1种安全码颜色!";
            }

            if(StringUtils.isEmpty(msg) && !everyDayCheck.isChecked() && !learningCardCheck.isChecked() && !violatingCheck.isChecked()){
                msg = "最少选择1种影响因子!";
            }

            if(StringUtils.isEmpty(msg) && redCodeCheck.isChecked()){//验证红色颜色的情况
                // && binds tighter than ||, so each line is one clause: factor ticked and red text
                // empty. Example: with every day and violating ticked, a filled red every-day row
                // and an empty red violating row give the rule message.
                if(everyDayCheck.isChecked() && StringUtils.isEmpty(everyDayRedText.getText())
                || learningCardCheck.isChecked() && StringUtils.isEmpty(learningCardRedText.getText())
                || violatingCheck.isChecked() && StringUtils.isEmpty(violatingRedText.getText())){
                    msg = "请选择规则!";
                }
            }

            //验证绿色颜色的情况
            if(StringUtils.isEmpty(msg) && greenCodeCheck.isChecked()){
                if(everyDayCheck.isChecked() && StringUtils.isEmpty(everyDayGreenText.getText())
                        || learningCardCheck.isChecked() && StringUtils.isEmpty(learningCardGreenText.getText())
                        || violatingCheck.isChecked() && StringUtils.isEmpty(violatingGreenText.getText())){
                    msg = "请选择规则!";
                }
            }

        }

        // isShowMsg is false when called from updateSaveButton, so refreshing the tint never shows
        // a message.
        if(StringUtils.isNotEmpty(msg)){
            if(isShowMsg) {
                showMessage(msg);
            }
            return false;
        }

        return true;
    }

    /**
     * 设置颜色布局显示与否
     */
    private void setColorLayoutsVisible(boolean checked,RelativeLayout colorRedLayoutParam,RelativeLayout rltEveryDayLayout,RelativeLayout rltLearningCardLayout,RelativeLayout rltViolatingLayout){
        // The first parameter is the color's header layout, used for red and green alike; the
        // three row layouts follow in factor order.
        if(checked) {
            colorRedLayoutParam.setVisibility(View.VISIBLE);
            rltEveryDayLayout.setVisibility(View.VISIBLE);
            rltLearningCardLayout.setVisibility(View.VISIBLE);
            rltViolatingLayout.setVisibility(View.VISIBLE);
        }else{
            colorRedLayoutParam.setVisibility(View.GONE);
            rltEveryDayLayout.setVisibility(View.GONE);
            rltLearningCardLayout.setVisibility(View.GONE);
            rltViolatingLayout.setVisibility(View.GONE);
        }

        updateSaveButton();
    }

    /**
     * 设置影响因子的相关布局
     * @param checked 是否选中
     * @param factorLayout 布局对象
     */
    private void setFactorLayoutVisible(boolean checked,LinearLayout factorLayout){
        // Hides the factor's layout without touching row texts or the status maps.
        if(checked) {
            factorLayout.setVisibility(View.VISIBLE);
        }else{
            factorLayout.setVisibility(View.GONE);
        }

        updateSaveButton();
    }

    /**
     * 清空绿色相关规则
     */
    private void clearGreenRules(){
        // Clears all three green rows. clearRuleItem skips rows that are already empty except for
        // the save tint refresh.
        clearRuleItem(everyDayStatusMap, everyDayGreenText,everyDayGreenArrowImage,everyDayGreenClearImage);
        clearRuleItem(learningCardStatusMap,learningCardGreenText,learningCardGreenArrowImage,learningCardGreenClearImage);
        clearRuleItem(violatingStatusMap,violatingGreenText,violatingGreenArrowImage,violatingGreenClearImage);
    }

    /**
     * 清空红色相关规则
     */
    private void clearRedRules(){
        clearRuleItem(everyDayStatusMap, everyDayRedText,everyDayRedArrowImage,everyDayRedClearImage);
        clearRuleItem(learningCardStatusMap,learningCardRedText,learningCardRedArrowImage,learningCardRedClearImage);
        clearRuleItem(violatingStatusMap,violatingRedText,violatingRedArrowImage,violatingRedClearImage);
    }

    /**
     * 展示规则数据
     **/
    private void showRuleVo(SafeCodeRuleVO ruleVo){
        // A missing rule or isOpean 0 hides the whole rule content and shows the not-open hint;
        // nothing else runs then, including loadCurrentRule.
        if(ruleVo == null || ruleVo.getIsOpean() == 0){//未开启安全码
            ruleContentLayout.setVisibility(View.GONE);
            notOpenView.setVisibility(View.VISIBLE);
        }else{
            ruleContentLayout.setVisibility(View.VISIBLE);
            notOpenView.setVisibility(View.GONE);

            // split on an empty string yields one empty piece, so the loop breaks at once, while
            // "1,2" yields "1" and "2". The loop stops at the first empty piece, and a non-numeric
            // piece makes Integer.parseInt throw NumberFormatException.
            String openColor = StringUtils.isEmptyByString(ruleVo.getOpenColor());
            String colors[] = openColor.split(",");
            for (String colorIdStr:colors) {
                if(StringUtils.isEmpty(colorIdStr)){
                    break;
                }

                SafeCodeColorType safeCodeColorType = SafeCodeColorType.getEnumForId(Integer.parseInt(colorIdStr));
                switch (safeCodeColorType){
                    case RED://红色
                        // Colors listed in the rule are only made visible here, not ticked; colors
                        // not listed are left untouched. Ticking comes from fillRuleData.
                        redCodeCheck.setVisibility(View.VISIBLE);
                        break;
                    case GREEN://绿色
                        greenCodeCheck.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            // Factors follow the same parsing as colors and likewise only become visible.
            String factor = StringUtils.isEmptyByString(ruleVo.getFactor());
            String factors[] = factor.split(",");
            for (String factorIdStr:factors) {
                if(StringUtils.isEmpty(factorIdStr)){
                    break;
                }

                SafeCodeFactorType safeCodeFactorType = SafeCodeFactorType.getEnumForId(Integer.parseInt(factorIdStr));
                switch (safeCodeFactorType){
                    case EVERY_DAY://每一天
                        everyDayCheck.setVisibility(View.VISIBLE);
                        break;
                    case LEARNING_CARD://在学卡片
                        learningCardCheck.setVisibility(View.VISIBLE);
                        break;
                    case VIOLATING://违章考试
                        violatingCheck.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            // Only the default source checks for a changed rule and fetches the current rule.
            if(sourceType == SOURCE_DEFAULT) {

                // With happenChanged 1, saving is replaced by the reset button and the change
                // hint; the current rule is still loaded for display.
                if (ruleVo.getHappenChanged() == 1) {//改变了
                    changeHintText.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.GONE);
                    resetButton.setVisibility(View.VISIBLE);
                }

                loadCurrentRule();//加载当前规则
            }

            // Refreshes the tint now; fillRuleData calls it again after the current rule arrives.
            updateSaveButton();//更新保存按钮
        }
    }

    /**
     * 更新保存按钮
     */
    private void updateSaveButton(){
        // Only the background tint changes; the button stays clickable whatever checkParams
        // returns.
        if(checkParams(false)){//参数完整，可以保存
            saveButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }else{
            saveButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * 清除Item内容
     * @param valueMap 状态集合Map
     * @param statusTextView 状态内容TextView
     * @param arrowImageView 下拉箭头图片
     * @param clearImageView 清除图片
     */
    private void clearRuleItem(LinkedHashMap<String, Boolean> valueMap,TextView statusTextView,ImageView arrowImageView,ImageView clearImageView){
        // The trimmed row text is the map key. Clearing sets it false, so the other color's menu
        // offers it again, then empties the text and restores the hint and arrow. An empty row is
        // left as it is, but the tint is still refreshed.
        String key = statusTextView.getText().toString().trim();
        if (StringUtils.isNotEmpty(key)) {
            valueMap.put(key, false);
            statusTextView.setText(null);
            statusTextView.setHint("请选择");

            arrowImageView.setVisibility(View.VISIBLE);
            clearImageView.setVisibility(View.GONE);
        }

        updateSaveButton();
    }

    /**
     * 填充规则数据
     */
    private void fillRuleData(SafeCodeRuleVO ruleVo){
        // A null payload leaves both the screen and the ruleVo field unchanged.
        if(ruleVo == null)return;

        // Kept for buildSaveDto, which copies its rule id and delay fields into the save payload.
        this.ruleVo = ruleVo;

        if(ruleVo.getIsOpean() == 0){//未开启安全码
            // Checking a radio fires the group listener, which shows or hides the factor and rule
            // sections.
            openNoRadio.setChecked(true);
        }else{
            openYesRadio.setChecked(true);
        }

        String openColor = StringUtils.isEmptyByString(ruleVo.getOpenColor());
        String colors[] = openColor.split(",");
        for (String colorIdStr:colors) {
            if(StringUtils.isEmpty(colorIdStr)){
                break;
            }

            SafeCodeColorType safeCodeColorType = SafeCodeColorType.getEnumForId(Integer.parseInt(colorIdStr));
            switch (safeCodeColorType){
                case RED://红色
                    // setChecked(true) also fires the red checkbox listener, which shows the same
                    // layouts; the explicit call keeps them visible either way.
                    redCodeCheck.setChecked(true);
                    setColorLayoutsVisible(true,redLayout,everyDayRedLayout,learningCardRedLayout,violatingRedLayout);
                    break;
                case GREEN://绿色
                    greenCodeCheck.setChecked(true);
                    setColorLayoutsVisible(true,greenLayout,everyDayGreenLayout,learningCardGreenLayout,violatingGreenLayout);
                    break;
                default:
                    break;
            }
        }
        String factor = StringUtils.isEmptyByString(ruleVo.getFactor());
        String factors[] = factor.split(",");
        for (String factorIdStr:factors) {
            if(StringUtils.isEmpty(factorIdStr)){
                break;
            }

            SafeCodeFactorType safeCodeFactorType = SafeCodeFactorType.getEnumForId(Integer.parseInt(factorIdStr));
            switch (safeCodeFactorType){
                case EVERY_DAY://每一天
                    everyDayCheck.setChecked(true);
                    setFactorLayoutVisible(true, everyDayLayout);
                    break;
                case LEARNING_CARD://在学卡片
                    learningCardCheck.setChecked(true);
                    setFactorLayoutVisible(true,learningCardLayout);
                    break;
                case VIOLATING://违章考试
                    violatingCheck.setChecked(true);
                    setFactorLayoutVisible(true,violatingLayout);
                    break;
                default:
                    break;
            }
        }

        // Each item names a color, a factor and an operate type; the type is turned into the
        // status string shown in the matching row. Items with any other color or factor value are
        // skipped.
        List<SafeCodeChangeRuleVO> ycChangeRuleInfoVoList = ruleVo.getYcChangeRuleInfoVoList();
        if(ListUtil.isNotNullList(ycChangeRuleInfoVoList)) {
            for (SafeCodeChangeRuleVO item : ycChangeRuleInfoVoList) {

                if (item.getCodeType() == SafeCodeColorType.RED.getValue()) {//红色
                    if (item.getFactorType() == SafeCodeFactorType.EVERY_DAY.getValue()) {//每一天

                        EveryDayStatus status = EveryDayStatus.getEnumForId(item.getOperateType());
                        // setRuleItem marks the string taken without consulting the map first, so
                        // a rule giving one status to both red and green leaves both rows showing
                        // it and the entry true.
                        setRuleItem(everyDayStatusMap, status.getStrValue(), everyDayRedText, everyDayRedArrowImage,everyDayRedClearImage);

                    } else if (item.getFactorType() == SafeCodeFactorType.LEARNING_CARD.getValue()) {//在学卡片

                        LearningCardStatus status = LearningCardStatus.getEnumForId(item.getOperateType());
                        setRuleItem(learningCardStatusMap, status.getStrValue(), learningCardRedText,learningCardRedArrowImage,learningCardRedClearImage);

                    } else if (item.getFactorType() == SafeCodeFactorType.VIOLATING.getValue()) {//违章考试

                        ViolatingStatus status = ViolatingStatus.getEnumForId(item.getOperateType());
                        setRuleItem(violatingStatusMap, status.getStrValue(), violatingRedText,violatingRedArrowImage,violatingRedClearImage);
                    }
                } else if (item.getCodeType() == SafeCodeColorType.GREEN.getValue()) {//绿色
                    if (item.getFactorType() == SafeCodeFactorType.EVERY_DAY.getValue()) {//每一天

                        EveryDayStatus status = EveryDayStatus.getEnumForId(item.getOperateType());
                        setRuleItem(everyDayStatusMap, status.getStrValue(), everyDayGreenText,everyDayGreenArrowImage,everyDayGreenClearImage);

                    } else if (item.getFactorType() == SafeCodeFactorType.LEARNING_CARD.getValue()) {//在学卡片

                        LearningCardStatus status = LearningCardStatus.getEnumForId(item.getOperateType());
                        setRuleItem(learningCardStatusMap, status.getStrValue(), learningCardGreenText,learningCardGreenArrowImage,learningCardGreenClearImage);

                    } else if (item.getFactorType() == SafeCodeFactorType.VIOLATING.getValue()) {//违章考试

                        ViolatingStatus status = ViolatingStatus.getEnumForId(item.getOperateType());
                        setRuleItem(violatingStatusMap, status.getStrValue(), violatingGreenText,violatingGreenArrowImage,violatingGreenClearImage);
                    }
                }
            }
        }

        // setRuleItem does not refresh the tint itself, so this final call covers every row filled
        // above.
        updateSaveButton();
    }

    /**
     * Shows the status, drops the hint, marks the status taken, and swaps the arrow for the clear
     * icon. requestLayout lets the row resize to fit the new text.
     */
    private void setRuleItem(LinkedHashMap<String, Boolean> valueMap,String value,TextView statusTextView,ImageView arrowImageView,ImageView clearImageView){
        //刷新UI
        statusTextView.setText(value);
        statusTextView.setHint(null);
        statusTextView.requestLayout();

        valueMap.put(value, true);

        arrowImageView.setVisibility(View.GONE);
        clearImageView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示规则菜单
     * @param valueMap 规则对应的数据
     * @param statusTextView 规则选项的展示控件
     */
    private void showRuleMenu(final LinkedHashMap<String, Boolean> valueMap, final TextView statusTextView,final ImageView arrowImageView,final ImageView clearImageView) {
        //1.1当前所有选项
        final List<MenuItem> items = new ArrayList<>();
        //1.2当前状态
        String currStatus = statusTextView.getText().toString().trim();
        //1.3构造选项数据
        final Iterator<Map.Entry<String, Boolean>> item = valueMap.entrySet().iterator();
        // Options follow the map's insertion order. The row's own status stays clickable so it can
        // be picked again, while other statuses are clickable only when no row of this factor
        // holds them. Example: red every-day shows A, so A maps to true; the green every-day menu
        // marks A not clickable and B clickable, and the red menu allows both.
        while (item.hasNext()) {
            Map.Entry<String, Boolean> map = item.next();
            MenuItem menuItem = new MenuItem();
            menuItem.setItem(map.getKey());
            // 当前所选的项，永远能点击
            if (map.getKey().equals(currStatus)) {
                menuItem.setCanClick(true);
            } else {
                // 已被其他项选中的状态不能点击
                if (!map.getValue()) {
                    menuItem.setCanClick(true);
                } else {
                    menuItem.setCanClick(false);
                }
            }
            items.add(menuItem);
        }

        // The menu is created with the activity as context and later shown at touchPoint, the
        // screen position of the last press.
        FloatMenu menu = new FloatMenu(activity);
        menu.items(items);

        //1.4点击事件
        menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Freeing the old status first keeps the map right when switching from A to B: A
                // becomes false, then B becomes true. Picking the same status frees it and then
                // takes it again.
                if (StringUtils.isNotEmpty(statusTextView.getText().toString().trim())) {
                    // 取消之前所选的状态
                    clearRuleItem(valueMap, statusTextView,arrowImageView,clearImageView);
                }

                // position indexes the items list built above, which follows the map order at the
                // time the menu opened.
                String status = items.get(position).getItem();
                setRuleItem(valueMap,status,statusTextView,arrowImageView,clearImageView);

                updateSaveButton();//更新保存按钮
            }
        });

        //1.5显示下拉窗
        arrowImageView.setRotation(180);

        // Turns the arrow back whenever the menu is dismissed.
        menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowImageView.setRotation(0);
            }
        });

        menu.show(touchPoint);
    }

    /**
     * Records the raw screen coordinates of each press before passing the event on, so a row
     * click, which fires later on release, opens its menu at the press point. Other actions leave
     * touchPoint unchanged, and the event is always dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 记录按下时的坐标，用于弹出菜单的位置
            touchPoint.x = (int) ev.getRawX();
            touchPoint.y = (int) ev.getRawY();
        }

        return super.dispatchTouchEvent(ev);
    }

}
