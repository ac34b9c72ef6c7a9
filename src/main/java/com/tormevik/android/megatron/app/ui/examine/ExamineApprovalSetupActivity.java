/*
 * Lets the user edit the advanced settings of an approval step and returns the edited settings to
 * the caller. The incoming ExamineApprovalSetupDTO comes from the "OBJECT" extra, or from a
 * default instance when the extra is absent. Its values are copied into the switches, text boxes
 * and the customFieldList that backs the swipe/drag RecyclerView. Every edit re-runs
 * checkParams(false), which only restyles the OK button. Tapping OK re-runs the check with toasts;
 * if the check passes, buildResultDto reads the widgets back into a new DTO and returns it under
 * "OBJECT" with RESULT_OK. onCreate's order matters: views are found first, then data is bound
 * (which creates the adapter), then listeners are attached.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineApprovalSetupDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleViewType;
import com.tormevik.android.megatron.app.bean.examine.ModuleInstructionsVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleTextInputVO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineCustomFieldAdapter;
import com.tormevik.android.megatron.app.ui.examine.util.CustomFieldUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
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

/**
 * 审批 高级设置
 *
 */
public class ExamineApprovalSetupActivity extends CommonActivity {

    private TextView tvTitle;
    private NestedScrollView scrollView;
    private SwipeRecyclerView rcyCustomField;
    private LinearLayout lltAddCustomField;
    private EditText edtTips;
    private SwitchButton sbtnRequired;
    private SwitchButton sbtnHide;
    private SwitchButton sbtnAllowCustom;
    private EditText edtMaxNum;
    private SwitchButton sbtnAllowAdd;
    private SwitchButton sbtnAllowTurn;
    private SwitchButton sbtnApprovalRemoveDuplicates;
    private SwitchButton sbtnRemoveApproval;
    private TextView tvSetupHint;
    private Button btnOK;
    private SwitchButton sbtnViewHistory;
    /**
     * Created in setupRecyclerView, so it is null until initViews runs; bindListener and
     * bindDataToViews both dereference it.
     */
    private ExamineCustomFieldAdapter adapter;
    /**
     * Holds the custom fields being edited, in display order. It is handed to the adapter and is
     * also what buildResultDto returns, renumbered, when custom fields are enabled.
     */
    private List<BaseModuleVO> customFieldList = new ArrayList<>();

    /**
     * Holds the input configuration only; it is read once in bindDataToViews, and the result is
     * always a freshly built DTO rather than this object.
     */
    private ExamineApprovalSetupDTO approvalSetup; //审批配置相关信息

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews(){
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        scrollView = findViewById(R.id.scrollView);
        rcyCustomField = (SwipeRecyclerView) findViewById(R.id.rcyCustomField);
        lltAddCustomField = (LinearLayout) findViewById(R.id.lltAddCustomField);
        edtTips = (EditText) findViewById(R.id.edtTips);
        sbtnRequired = (SwitchButton) findViewById(R.id.sbtnRequired);
        sbtnHide = (SwitchButton) findViewById(R.id.sbtnHide);
        sbtnAllowCustom = (SwitchButton) findViewById(R.id.sbtnAllowCustom);
        edtMaxNum = (EditText) findViewById(R.id.edtMaxNum);
        sbtnAllowAdd = (SwitchButton) findViewById(R.id.sbtnAllowAdd);
        sbtnAllowTurn = (SwitchButton) findViewById(R.id.sbtnAllowTurn);
        sbtnApprovalRemoveDuplicates = (SwitchButton) findViewById(R.id.sbtnApprovalRemoveDuplicates);
        sbtnRemoveApproval = (SwitchButton) findViewById(R.id.sbtnRemoveApproval);
        tvSetupHint = (TextView) findViewById(R.id.tvSetupHint);
        btnOK = (Button) findViewById(R.id.btnOK);
        sbtnViewHistory = findViewById(R.id.sbtnViewHistory);
    }

    private void initViews(){
        tvTitle.setText("高级设置");

        EditTextUtils.emojiFilter(edtTips, 20);
        // Caps the maximum-character box at 2000, so the Integer.valueOf in buildResultDto only
        // sees the digits this filter allows.
        EditTextUtils.setIntegerMaxValue(edtMaxNum, 2000);

        // Must run before bindDataToViews, because that method calls
        // adapter.notifyDataSetChanged() and the adapter is created here.
        setupRecyclerView();

        approvalSetup = (ExamineApprovalSetupDTO) getIntent().getSerializableExtra("OBJECT");

        // A missing extra opens the screen with default settings instead of failing.
        if(approvalSetup == null){
            approvalSetup = ExamineApprovalSetupDTO.generateDefaultInstance();
        }

        // Runs before bindListener attaches the switch and text listeners, so the programmatic
        // setChecked/setText calls here fire none of them.
        bindDataToViews();
        // The button style is computed once explicitly because no listener exists yet to trigger
        // it.
        updateSubmitButton();
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitButton(){
        if(checkParams(false)){
            btnOK.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnOK.setTextColor(getResources().getColor(R.color.white));
        }else{
            btnOK.setBackgroundResource(R.drawable.btn_bg_disable);
            btnOK.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 设置自定义字段的可见性
     */
    private void updateCustomFieldVisibility() {
        if (sbtnAllowCustom.isChecked()) {
            tvSetupHint.setVisibility(View.VISIBLE);
            lltAddCustomField.setVisibility(View.VISIBLE);
            rcyCustomField.setVisibility(View.VISIBLE);
        } else {
            tvSetupHint.setVisibility(View.GONE);
            lltAddCustomField.setVisibility(View.GONE);
            rcyCustomField.setVisibility(View.GONE);
        }
    }

    /**
     * 生成默认的自定义字段列表
     * 创建一个文本输入框作为默认的自定义字段
     *
     * @return 包含默认自定义字段的列表
     */
    private List<BaseModuleVO> createDefaultFields() {
        List<BaseModuleVO> fields = new ArrayList<>();
        ModuleTextInputVO defaultTextInput = ModuleTextInputVO.generateDefaultInstance();
        fields.add(defaultTextInput);
        return fields;
    }

    private void bindListener(){
        // Any touch on the scroll view or the tips box closes an open delete menu. Returning false
        // leaves the event unconsumed, so scrolling and text editing still work.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rcyCustomField.smoothCloseMenu();
                return false;
            }
        };
        scrollView.setOnTouchListener(onTouchListener);
        edtTips.setOnTouchListener(onTouchListener);

        //开关控件选中状态变化监听
        CompoundButton.OnCheckedChangeListener switchCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                rcyCustomField.smoothCloseMenu();
            }
        };
        //最多可输入字数文本输入框监听
        edtMaxNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The max-character box is one of the two inputs checkParams looks at, so every
                // edit refreshes the button.
                updateSubmitButton();
            }
        });

        //必填-开关监听
        sbtnRequired.setOnCheckedChangeListener(switchCheckedListener);
        //隐藏-开关监听
        sbtnHide.setOnCheckedChangeListener(switchCheckedListener);
        sbtnAllowAdd.setOnCheckedChangeListener(switchCheckedListener);
        //转审-开关监听
        sbtnAllowTurn.setOnCheckedChangeListener(switchCheckedListener);
        //审批人去重-开关监听
        sbtnApprovalRemoveDuplicates.setOnCheckedChangeListener(switchCheckedListener);
        sbtnRemoveApproval.setOnCheckedChangeListener(switchCheckedListener);
        //查看历史记录-开关监听
        sbtnViewHistory.setOnCheckedChangeListener(switchCheckedListener);
        //自定义字段-开关监听
        sbtnAllowCustom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                rcyCustomField.smoothCloseMenu();
                updateCustomFieldVisibility();
                updateSubmitButton();
            }
        });

        lltAddCustomField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcyCustomField.smoothCloseMenu();
                showAddFieldDialog();
            }
        });

        //自定义字段列表-item键监听
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // A tap on the row body or the drag handle only closes any open menu.
                if(view.getId() == R.id.lltItemView || view.getId() == R.id.imvDrag){
                    rcyCustomField.smoothCloseMenu();
                }else if(view.getId() == R.id.imvDelete){//点击了删除按钮
                    //打开右侧菜单
                    rcyCustomField.smoothOpenRightMenu(position);
                }else if(view.getId() == R.id.tvType){//点击了类型按钮
                    //显示字段类型弹窗
                    showFieldTypeDialog(position);
                    rcyCustomField.smoothCloseMenu();
                }
            }
        });
        adapter.setOnItemViewTouchListener(new ExamineCustomFieldAdapter.OnItemViewTouchListener() {
            @Override
            public void onItemViewTouch(View view, int position) {
                if(view.getId() == R.id.edtTitle){
                    //点击了字段标题输入框，收起菜单
                    rcyCustomField.smoothCloseMenu();
                }
            }
        });
        adapter.setOnItemViewLongClickListener(new ExamineCustomFieldAdapter.OnItemViewLongClickListener() {
            @Override
            public void onItemViewLongClick(ExamineCustomFieldAdapter.MyViewHolder holder) {
                //开启拖拽
                rcyCustomField.startDrag(holder);
            }
        });
        adapter.setOnTitleTextWatcher(new ExamineCustomFieldAdapter.OnTitleTextWatcher() {
            @Override
            public void onTextChanged(String newStr, int position) {
                // The position is the adapter row being typed in, used directly as an index into
                // customFieldList.
                BaseModuleVO data = customFieldList.get(position);
                // 类型6为说明字段，修改的是说明文字而非标题
                if(ExamineModuleViewType.TYPE_INSTRUCTIONS == data.getType()){
                    // The instanceof guard avoids a ClassCastException when an item reports the
                    // instructions type but is not a ModuleInstructionsVO; such an item's edit is
                    // then dropped.
                    if(data instanceof ModuleInstructionsVO){
                        ModuleInstructionsVO instructionsVO = (ModuleInstructionsVO) data;
                        instructionsVO.setText(newStr);
                    }
                }else{
                    data.setTitle(newStr);
                }

                updateSubmitButton();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validates with toasts on; if validation fails the screen stays open and nothing
                // is returned.
                if(checkParams(true)){
                    Intent intent = new Intent();
                    ExamineApprovalSetupDTO data = buildResultDto();
                    intent.putExtra("OBJECT", data);
                    setResult(RESULT_OK, intent);

                    finish();
                }
            }
        });
    }

    /**
     * 检查相关配置的参数是否合法
     *
     * @param isShowToast 当校验失败时，是否需要提示
     */
    private boolean checkParams(boolean isShowToast){
        String ruleMessage = null;

        // getText() returns an Editable, so StringUtils.isEmpty here works on a CharSequence
        // rather than a String.
        if(StringUtils.isEmpty(edtMaxNum.getText())){
            ruleMessage = "最多可输入字数不能为空！";
        }

        if(StringUtils.isEmpty(ruleMessage)){
            if(sbtnAllowCustom.isChecked()){
                if(customFieldList.size() == 0){
                    ruleMessage = "请添加审批字段";
                }else{
                    ruleMessage = CustomFieldUtil.getCheckFieldParams(customFieldList);
                }
            }
        }

        if(StringUtils.isNotEmpty(ruleMessage)){
            if(isShowToast){
                showMessage(ruleMessage);
            }
            return false;
        }else{
            return true;
        }
    }

    /**
     * 根据用户选择，构建结果
     */
    private ExamineApprovalSetupDTO buildResultDto(){
        // Every field is read from the widgets, so values the user never touched come from what
        // bindDataToViews put there.
        ExamineApprovalSetupDTO resultDatas = new ExamineApprovalSetupDTO();
        resultDatas.setTips(edtTips.getText().toString());
        // Gives null for an empty box; on the OK path checkParams has already rejected an empty
        // box, so a number is always parsed there.
        resultDatas.setOptionMax(StringUtils.isEmpty(edtMaxNum.getText().toString()) ? null : Integer.valueOf(edtMaxNum.getText().toString()));
        resultDatas.setRequired(sbtnRequired.isChecked() ? 1 : 0);
        resultDatas.setHide(sbtnHide.isChecked() ? 1 : 0);
        resultDatas.setAllowCustom(sbtnAllowCustom.isChecked() ? 1 : 0);
        resultDatas.setAllowAdd(sbtnAllowAdd.isChecked() ? 1 : 0);
        resultDatas.setAllowTurn(sbtnAllowTurn.isChecked() ? 1 : 0);
        resultDatas.setApproveExamine(sbtnApprovalRemoveDuplicates.isChecked() ? 1 : 0);
        resultDatas.setApproveEAndA(sbtnRemoveApproval.isChecked() ? 1 : 0);
        // With custom fields off, examineCustoms is not set on the result, even if the list still
        // holds fields from earlier editing.
        if(sbtnAllowCustom.isChecked()){
            // Sort numbers are assigned just before returning, so drags and deletes never need to
            // maintain them.
            updateSortNumbers();
            resultDatas.setExamineCustoms(customFieldList);
        }
        resultDatas.setViewHistory(sbtnViewHistory.isChecked() ? 1 : 0);
        return resultDatas;
    }

    /**
     * 更新所有自定义字段的序号
     */
    private void updateSortNumbers() {
        for (int i = 0; i < customFieldList.size(); i++) {
            BaseModuleVO field = customFieldList.get(i);
            field.setSort(i + 1);
        }
    }

    /**
     * 将传入的配置显示到界面
     */
    private void bindDataToViews(){
        edtTips.setText(approvalSetup.getTips());
        edtMaxNum.setText(approvalSetup.getOptionMax() == null ? "" : String.valueOf(approvalSetup.getOptionMax()));
        // A flag counts as on only when it equals 1; any other value leaves the switch off.
        sbtnRequired.setChecked(approvalSetup.getRequired() == 1);
        sbtnHide.setChecked(approvalSetup.getHide() == 1);
        sbtnAllowCustom.setChecked(approvalSetup.getAllowCustom() == 1);
        sbtnAllowAdd.setChecked(approvalSetup.getAllowAdd() == 1);
        sbtnAllowTurn.setChecked(approvalSetup.getAllowTurn() == 1);
        sbtnApprovalRemoveDuplicates.setChecked(approvalSetup.getApproveExamine() == 1);
        sbtnRemoveApproval.setChecked(approvalSetup.getApproveEAndA() == 1);
        // 处理自定义字段列表
        if (approvalSetup.getAllowCustom() == 1 && !isListEmpty(approvalSetup.getExamineCustoms())) {
            // 如果开启了自定义字段且列表不为空，则添加传入的字段
            customFieldList.addAll(approvalSetup.getExamineCustoms());
        } else {
            // 否则添加默认字段
            customFieldList.addAll(createDefaultFields());
        }
        // Must follow the setChecked of sbtnAllowCustom above, because visibility is read from
        // that switch.
        updateCustomFieldVisibility();
        adapter.notifyDataSetChanged();
        sbtnViewHistory.setChecked(approvalSetup.getViewHistory() == 1);
    }

    /**
     * 自定义字段列表添加右侧侧滑菜单（删除菜单）
     */
    private void setupRecyclerView() {
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // The delete action is 60dp wide, converted to pixels for this screen's density.
                int width = DensityUtils.dip2px(activity, 60.0F);

                // MATCH_PARENT 自适应高度，保持和Item一样高
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(Color.parseColor("#ff0000"))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText("删除")
                        .setTextSize(14)
                        .setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
            }
        };

        rcyCustomField.setSwipeMenuCreator(mSwipeMenuCreator);

        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {

                // The deleted item is handed to CustomFieldUtil together with customFieldList
                // before removal, so it can handle calculation formulas that depend on the field.
                BaseModuleVO deleteItem = adapter.getDataByPosition(position);
                CustomFieldUtil.disposeComputationalFormulaByDeleteNumInput(deleteItem,customFieldList);
                adapter.getDataList().remove(position);
                adapter.notifyItemRemoved(position);
                // Rebinds all remaining rows, not just the removed one, so rows below the gap show
                // their new positions.
                adapter.notifyItemRangeChanged(0, adapter.getDataList().size());
                rcyCustomField.smoothCloseMenu();
                updateSubmitButton();
            }
        };

        // 菜单点击监听。
        rcyCustomField.setOnItemMenuClickListener(mItemMenuClickListener);

        //设置拖拽移动监听器
        rcyCustomField.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Called repeatedly while dragging; each call swaps the two adjacent positions, so
                // a row dragged from 0 to 2 is moved by swaps (0,1) then (1,2).
                int srcIndex = srcHolder.getAdapterPosition();
                int targetIndex = targetHolder.getAdapterPosition();

                Collections.swap(adapter.getDataList(), srcIndex, targetIndex);
                adapter.notifyItemMoved(srcIndex, targetIndex);
                adapter.notifyItemRangeChanged(0, adapter.getDataList().size());

                // Returning true accepts the move so the drag continues.
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });

        //设置数据
        adapter = new ExamineCustomFieldAdapter(this);
        adapter.setDataList(customFieldList);

        rcyCustomField.setAdapter(adapter);
        rcyCustomField.setLayoutManager(new LinearLayoutManager(this));

        // 禁用侧滑菜单
        rcyCustomField.setSwipeItemMenuEnabled(false);
        // 开启长按拖曳
        rcyCustomField.setLongPressDragEnabled(true);

        // 去除item闪烁
        rcyCustomField.setNestedScrollingEnabled(false);
        // A null item animator removes the change animation, so a full-range
        // notifyItemRangeChanged does not flash every row.
        rcyCustomField.setItemAnimator(null);
    }

    /**
     * Treats null and zero-size lists alike, so a config with no examineCustoms falls back to the
     * default field.
     */
    private <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 点击了字段类型选择
     *
     * @param position 点击的字段所在位置
     */
    private void showFieldTypeDialog(final int position) {
        // The captured position is the row tapped when the picker opened. The returned field
        // replaces that index wholesale, and the whole list is rebound.
        ActivityResultCallback activityResultCallback = new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if (data != null) {
                    BaseModuleVO updateField = (BaseModuleVO) data.getSerializableExtra("OBJECT");
                    customFieldList.set(position, updateField);
                    adapter.notifyDataSetChanged();
                    updateSubmitButton();
                }
            }
        };

        CustomFieldUtil.onClickCustomFieldListType(activity,position,customFieldList,activityResultCallback);
    }

    /**
     * 显示添加字段弹窗
     */
    private void showAddFieldDialog(){
        // New fields always go to the end of the list; notifyItemInserted uses the new last index,
        // for example 3 when the list grows to 4.
        CustomFieldUtil.showAddCustomFieldDialog(activity, customFieldList, true, new CustomFieldUtil.OnAddCustomFieldListeners() {
            @Override
            public void onAddField(BaseModuleVO data) {
                customFieldList.add(data);
                adapter.notifyItemInserted(customFieldList.size() - 1);
                updateSubmitButton();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_examine_approval_setup);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * Leaves without setting a result, so the caller gets no "OBJECT" extra and its settings stay
     * as they were.
     */
    public void btnBarBack_Click(View view){
        finish();
    }
}
