/*
 * Edits an approval step's advanced settings and returns them to the caller. An incoming setup
 * DTO, or a default one, fills the switches, the two edit fields and a list of custom fields. The
 * list can be dragged and its rows deleted through a swipe menu. fieldList is shared state: the
 * add and type-change handlers, validation and export all read or change it. After most edits,
 * checkParams(false) restyles the confirm button. Confirm runs checkParams(true), builds a fresh
 * DTO from the views and returns it under "OBJECT" with RESULT_OK. onCreate must call findViews,
 * initViews and bindListener in that order.
 */
package com.tormevik.android.megatron.app.examine;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineApprovalSetupDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleViewType;
import com.tormevik.android.megatron.app.bean.examine.ModuleInstructionsVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleTextInputVO;
import com.tormevik.android.megatron.app.examine.adapter.ExamineCustomFieldAdapter;
import com.tormevik.android.megatron.app.examine.util.CustomFieldUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;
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
 * 描述：审批高级设置界面
 */
public class ExamineApprovalSetupActivity extends CommonActivity {

    private TextView titleView;
    private NestedScrollView scrollView;
    private SwipeRecyclerView customFieldList;
    private LinearLayout addFieldLayout;
    private EditText tipsEdit;
    private SwitchButton requiredSwitch;
    private SwitchButton hideSwitch;
    private SwitchButton allowCustomSwitch;
    private EditText maxNumEdit;
    private SwitchButton allowAddSwitch;
    private SwitchButton allowTurnSwitch;
    private SwitchButton removeDuplicatesSwitch;
    private SwitchButton removeApprovalSwitch;
    private SwitchButton viewHistorySwitch;
    private TextView hintView;
    private Button   confirmButton;

    /**
     * Holds only the incoming values shown by fillViews. buildSetupDTO creates a new object and
     * never writes into this one.
     */
    private ExamineApprovalSetupDTO  setupDTO;
    private ExamineCustomFieldAdapter customFieldAdapter;
    /**
     * Backing list handed to the adapter. The add dialog and the type change write to it directly,
     * and validation and export read it.
     */
    private List<BaseModuleVO> fieldList = new ArrayList<>();

    /**
     * Needs customFieldAdapter to exist, so it runs after initViews. Because it runs after
     * fillViews, the programmatic setChecked calls made while filling fire none of these
     * listeners.
     */
    private void bindListener() {
        View.OnTouchListener scrollTouch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                customFieldList.smoothCloseMenu();
                // Returning false leaves the touch unconsumed, so the scroll view and the tips
                // field still scroll and take focus. The listener only closes an open swipe menu.
                return false;
            }
        };
        scrollView.setOnTouchListener(scrollTouch);
        tipsEdit.setOnTouchListener(scrollTouch);

        CompoundButton.OnCheckedChangeListener checkChange = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                customFieldList.smoothCloseMenu();
            }
        };
        maxNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the max-length text, including clearing it, re-runs validation so
                // the button style follows whether the field is empty.
                refreshConfirmButton();
            }
        });
        requiredSwitch.setOnCheckedChangeListener(checkChange);
        hideSwitch.setOnCheckedChangeListener(checkChange);
        allowAddSwitch.setOnCheckedChangeListener(checkChange);
        allowTurnSwitch.setOnCheckedChangeListener(checkChange);
        removeDuplicatesSwitch.setOnCheckedChangeListener(checkChange);
        removeApprovalSwitch.setOnCheckedChangeListener(checkChange);
        viewHistorySwitch.setOnCheckedChangeListener(checkChange);
        allowCustomSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                customFieldList.smoothCloseMenu();
                // Only this switch changes validation and visibility. Turning it off hides the
                // list but keeps fieldList unchanged, so turning it back on shows the same fields.
                updateCustomFieldVisibility();
                refreshConfirmButton();
            }
        });
        addFieldLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // Passes the proxy a class identifier, the method name and the clicked view. The
                // proxy decides from these whether this click repeats an earlier one.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineApprovalSetupActivity$5",
                        "onClick", new Object[]{view});
                // 防抖：重复点击时直接返回
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                customFieldList.smoothCloseMenu();
                showAddFieldDialog();
            }
        });
        customFieldAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View convertView, int position) {
                switch (convertView.getId()) {
                    case R.id.tvType:
                        onFieldTypeClick(position);
                        customFieldList.smoothCloseMenu();
                        break;
                    case R.id.imvDelete:
                        // Swiping is turned off in setupRecyclerView, so this delete icon is the
                        // only way to reveal a row's delete menu.
                        customFieldList.smoothOpenRightMenu(position);
                        break;
                    case R.id.lltItemView:
                    case R.id.imvDrag:
                        customFieldList.smoothCloseMenu();
                        break;
                }
            }
        });
        customFieldAdapter.setOnItemViewTouchListener(new ExamineCustomFieldAdapter.OnItemViewTouchListener() {
            @Override
            public void onItemViewTouch(View convertView, int position) {
                switch (convertView.getId()) {
                    case R.id.edtTitle:
                        customFieldList.smoothCloseMenu();
                        break;
                }
            }
        });
        customFieldAdapter.setOnItemViewLongClickListener(new ExamineCustomFieldAdapter.OnItemViewLongClickListener() {
            @Override
            public void onItemViewLongClick(ExamineCustomFieldAdapter.MyViewHolder viewHolder) {
                // A long press hands the row's holder to the list to start a manual drag, which
                // onItemMove then applies.
                customFieldList.startDrag(viewHolder);
            }
        });
        customFieldAdapter.setOnTitleTextWatcher(new ExamineCustomFieldAdapter.OnTitleTextWatcher() {
            @Override
            public void onTextChanged(String title,int position) {
                BaseModuleVO vo = fieldList.get(position);
                // Instruction fields keep their text in setText rather than the title. If the type
                // says instructions but the object is not a ModuleInstructionsVO, nothing is
                // stored.
                if(ExamineModuleViewType.TYPE_INSTRUCTIONS == vo.getType()){
                    if(vo instanceof ModuleInstructionsVO){
                        ModuleInstructionsVO instructionsVO = (ModuleInstructionsVO)vo;
                        instructionsVO.setText(title);
                    }
                }else{
                    vo.setTitle(title);
                }
                refreshConfirmButton();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineApprovalSetupActivity$10",
                        "onClick", new Object[]{view});
                // 防抖：重复点击时直接返回
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The button is never disabled, only restyled, so this check runs again here with
                // messages shown. A tap on a grey button only reports the first error.
                if (checkParams(true)) {
                    Intent intent = new Intent();
                    intent.putExtra("OBJECT", buildSetupDTO());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 校验各个字段，自定义字段需要编辑状态下才校验
     *
     * @param showMsg 是否弹出错误提示
     * @return 返回校验结果
     */
    private boolean checkParams(boolean showMsg) {
        // The first failure wins. An empty max-length field is reported even when the custom field
        // list is also invalid, because the later checks only run while msg is still empty.
        String msg = null;
        if (StringUtils.isEmpty(maxNumEdit.getText())) {
            msg = "最多可输入字数不能为空！";
        }
        if (StringUtils.isEmpty(msg) && allowCustomSwitch.isChecked()) {
            if (fieldList.size() == 0) {
                msg = "请添加审批字段";
            } else {
                // Assumed to return an empty value when every field passes. Any non-empty text
                // becomes the error shown to the user.
                msg = CustomFieldUtil.getCheckFieldParams(fieldList);
            }
        }
        if (StringUtils.isNotEmpty(msg)) {
            if (showMsg) {
                showMessage(msg);
            }
            return false;
        }
        return true;
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        scrollView = findViewById(R.id.scrollView);
        customFieldList = findViewById(R.id.rcyCustomField);
        addFieldLayout = findViewById(R.id.lltAddCustomField);
        tipsEdit = findViewById(R.id.edtTips);
        requiredSwitch = findViewById(R.id.sbtnRequired);
        hideSwitch = findViewById(R.id.sbtnHide);
        allowCustomSwitch = findViewById(R.id.sbtnAllowCustom);
        maxNumEdit = findViewById(R.id.edtMaxNum);
        allowAddSwitch = findViewById(R.id.sbtnAllowAdd);
        allowTurnSwitch = findViewById(R.id.sbtnAllowTurn);
        removeDuplicatesSwitch = findViewById(R.id.sbtnApprovalRemoveDuplicates);
        removeApprovalSwitch = findViewById(R.id.sbtnRemoveApproval);
        hintView = findViewById(R.id.tvSetupHint);
        confirmButton = findViewById(R.id.btnOK);
        viewHistorySwitch = findViewById(R.id.sbtnViewHistory);
    }

    private void initViews() {
        titleView.setText("高级设置");
        // Called before fillViews, so the filter and the integer limit also apply to the text
        // loaded from the DTO.
        EditTextUtils.emojiFilter(tipsEdit, 20);
        EditTextUtils.setIntegerMaxValue(maxNumEdit, 2000);
        // Must run before fillViews, which calls notifyDataSetChanged on the adapter created here.
        setupRecyclerView();
        setupDTO = (ExamineApprovalSetupDTO) getIntent().getSerializableExtra("OBJECT");
        if (setupDTO == null) {
            // With no extra the screen starts from the DTO's default values rather than failing on
            // null.
            setupDTO = ExamineApprovalSetupDTO.generateDefaultInstance();
        }
        fillViews();
        refreshConfirmButton();
    }

    /**
     * 刷新确定按钮
     */
    private void refreshConfirmButton() {
        // Sets appearance only. Valid input gets the primary background and white text, and
        // invalid input gets the disabled background and grey text, but clicks still reach the
        // confirm handler.
        if (checkParams(false)) {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 更新控件的显示或隐藏
     */
    private void updateCustomFieldVisibility() {
        // The hint, the add row and the list are shown or hidden together. fillViews calls this
        // directly because the switch listener is not yet attached when the switch is first set.
        if (allowCustomSwitch.isChecked()) {
            hintView.setVisibility(View.VISIBLE);
            addFieldLayout.setVisibility(View.VISIBLE);
            customFieldList.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
            addFieldLayout.setVisibility(View.GONE);
            customFieldList.setVisibility(View.GONE);
        }
    }

    /**
     * @return 创建默认的自定义字段列表
     */
    private List<BaseModuleVO> createDefaultFieldList() {
        // Returns a fresh list holding one default text-input field. fillViews uses it when custom
        // fields are off or the incoming list is null or empty.
        List<BaseModuleVO> fieldList = new ArrayList<>();
        fieldList.add(ModuleTextInputVO.generateDefaultInstance());
        return fieldList;
    }

    /**
     * @return 获取界面填写的数据
     */
    private ExamineApprovalSetupDTO buildSetupDTO() {
        ExamineApprovalSetupDTO examineApprovalSetupDTO = new ExamineApprovalSetupDTO();
        examineApprovalSetupDTO.setTips(tipsEdit.getText().toString());
        // An empty text maps to null, and "150" maps to 150. On the confirm path checkParams has
        // already rejected empty text.
        examineApprovalSetupDTO.setOptionMax(StringUtils.isEmpty(maxNumEdit.getText().toString()) ? null : Integer.valueOf(maxNumEdit.getText().toString()));
        // Each switch is exported as 1 when on and 0 when off, matching the == 1 tests in
        // fillViews.
        examineApprovalSetupDTO.setRequired(requiredSwitch.isChecked() ? 1 : 0);
        examineApprovalSetupDTO.setHide(hideSwitch.isChecked() ? 1 : 0);
        examineApprovalSetupDTO.setAllowCustom(allowCustomSwitch.isChecked() ? 1 : 0);
        examineApprovalSetupDTO.setAllowAdd(allowAddSwitch.isChecked() ? 1 : 0);
        examineApprovalSetupDTO.setAllowTurn(allowTurnSwitch.isChecked() ? 1 : 0);
        examineApprovalSetupDTO.setApproveExamine(removeDuplicatesSwitch.isChecked() ? 1 : 0);
        examineApprovalSetupDTO.setApproveEAndA(removeApprovalSwitch.isChecked() ? 1 : 0);
        // When custom fields are off, the new DTO's custom list is never set, so edits made to
        // fieldList while the switch was on are dropped.
        if (allowCustomSwitch.isChecked()) {
            // Numbers the fields just before export so the order after any drags is kept.
            resetFieldSort();
            examineApprovalSetupDTO.setExamineCustoms(fieldList);
        }
        examineApprovalSetupDTO.setViewHistory(viewHistorySwitch.isChecked() ? 1 : 0);
        return examineApprovalSetupDTO;
    }

    /**
     * 重置字段顺序
     */
    private void resetFieldSort() {
        int sort = 0;
        for (BaseModuleVO customField : fieldList) {
            // Pre-increment makes the order 1-based: three fields in list order get 1, 2 and 3,
            // ignoring any sort values they arrived with.
            customField.setSort(++sort);
        }
    }

    /**
     * 填充界面初始数据
     */
    private void fillViews() {
        tipsEdit.setText(setupDTO.getTips());
        maxNumEdit.setText(setupDTO.getOptionMax() == null ? "" : String.valueOf(setupDTO.getOptionMax()));
        requiredSwitch.setChecked(setupDTO.getRequired() == 1);
        hideSwitch.setChecked(setupDTO.getHide() == 1);
        allowCustomSwitch.setChecked(setupDTO.getAllowCustom() == 1);
        allowAddSwitch.setChecked(setupDTO.getAllowAdd() == 1);
        allowTurnSwitch.setChecked(setupDTO.getAllowTurn() == 1);
        removeDuplicatesSwitch.setChecked(setupDTO.getApproveExamine() == 1);
        removeApprovalSwitch.setChecked(setupDTO.getApproveEAndA() == 1);
        // Incoming custom fields are loaded only when the DTO allows them and the list is
        // non-empty. Otherwise the single default field is used, so switching custom fields on
        // never shows an empty list.
        if (setupDTO.getAllowCustom() == 1 && !isListEmpty(setupDTO.getExamineCustoms())) {
            fieldList.addAll(setupDTO.getExamineCustoms());
        } else {
            fieldList.addAll(createDefaultFieldList());
        }
        updateCustomFieldVisibility();
        // A full refresh is needed because fieldList was filled after the adapter took it in
        // setupRecyclerView.
        customFieldAdapter.notifyDataSetChanged();
        viewHistorySwitch.setChecked(setupDTO.getViewHistory() == 1);
    }

    /**
     * 初始化自定义字段列表
     */
    private void setupRecyclerView() {
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Builds one red delete item 60 dp wide, as tall as the row, on the right side
                // only, for every view type.
                int width = DensityUtils.dip2px(activity, 60);
                SwipeMenuItem menuItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(Color.parseColor("#ff0000"))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText("删除")
                        .setTextSize(14)
                        .setTextColor(getResources().getColor(R.color.white));

                swipeRightMenu.addMenuItem(menuItem);
            }
        };
        customFieldList.setSwipeMenuCreator(mSwipeMenuCreator);
        customFieldList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                BaseModuleVO item = customFieldAdapter.getDataByPosition(adapterPosition);
                //删除字段之后要对相关公式字段做处理
                CustomFieldUtil.disposeComputationalFormulaByDeleteNumInput(item, fieldList);
                // Removes from the adapter's list by adapter position.
                customFieldAdapter.getDataList().remove(adapterPosition);
                customFieldAdapter.notifyItemRemoved(adapterPosition);
                // Rebinds every row after the removal, because rows below the deleted one have
                // shifted to new positions.
                customFieldAdapter.notifyItemRangeChanged(0, customFieldAdapter.getDataList().size());
                customFieldList.smoothCloseMenu();
                refreshConfirmButton();
            }
        });
        customFieldList.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // A drag moving one row over its neighbour swaps the two entries. A move from 0 to
                // 2 arrives as swaps 0↔1, then 1↔2.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                Collections.swap(customFieldAdapter.getDataList(), fromPosition, toPosition);
                customFieldAdapter.notifyItemMoved(fromPosition, toPosition);
                // Rebinding the whole range keeps each row's bound position current after the
                // swap.
                customFieldAdapter.notifyItemRangeChanged(0, customFieldAdapter.getDataList().size());
                // Returning true accepts every move, so any row can be dropped at any position.
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });

        customFieldAdapter = new ExamineCustomFieldAdapter(this);
        customFieldAdapter.setDataList(fieldList);
        customFieldList.setAdapter(customFieldAdapter);
        customFieldList.setLayoutManager(new LinearLayoutManager(this));
        // Stops users swiping rows open. The menu is opened only through smoothOpenRightMenu from
        // the delete icon.
        customFieldList.setSwipeItemMenuEnabled(false);
        customFieldList.setLongPressDragEnabled(true);
        // Turned off so the list scrolls as part of the outer NestedScrollView instead of on its
        // own.
        customFieldList.setNestedScrollingEnabled(false);
        // With no animator, the removal and move notifications apply at once and don't animate.
        customFieldList.setItemAnimator(null);
    }

    /**
     * Null and size zero are both treated as empty.
     */
    private <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 类型选择
     *
     * @param position 位置
     */
    private void onFieldTypeClick(final int position) {
        ActivityResultCallback callback = new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The callback receives the new field under "OBJECT" and replaces the entry at the
                // clicked index. The list is then fully redrawn, because the new field may need a
                // different row layout.
                if (data != null) {
                    BaseModuleVO newVO = (BaseModuleVO)data.getSerializableExtra("OBJECT");
                    fieldList.set(position, newVO);
                    customFieldAdapter.notifyDataSetChanged();
                    refreshConfirmButton();
                }
            }
        };
        CustomFieldUtil.onClickCustomFieldListType(activity, position, fieldList, callback);
    }

    /**
     * 打开选择框，选择添加字段类型
     */
    private void showAddFieldDialog() {
        CustomFieldUtil.showAddCustomFieldDialog(activity, fieldList, true, new CustomFieldUtil.OnAddCustomFieldListeners() {
            @Override
            public void onAddField(BaseModuleVO field) {
                fieldList.add(field);
                // The new field is always appended: a list of two becomes three and index 2 is
                // inserted.
                customFieldAdapter.notifyItemInserted(fieldList.size() - 1);
                refreshConfirmButton();
            }
        });
    }

    public void btnBarBack_Click(View v) {
        // Finishes without setResult, so the caller gets RESULT_CANCELED with no data and its
        // original settings stay unchanged.
        finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_examine_approval_setup);
        // The order matters: views must be found before initViews uses them, and initViews creates
        // the adapter that bindListener attaches listeners to.
        findViews();
        initViews();
        bindListener();
    }
}
