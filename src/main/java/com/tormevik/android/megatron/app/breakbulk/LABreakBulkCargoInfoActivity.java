/*
 * Edits a list of cargo items, a door-pickup flag and a delivery time window, all received as
 * Intent extras and sent back through setResult when the user confirms. onCreate binds views,
 * loads the extras and builds the list adapter, then attaches listeners; listeners must come last
 * because they reference the adapter that initData creates. The goods list is one shared instance
 * held by both the activity and the adapter. Field edits, adds and swipe-deletes all change it in
 * place, and each of these changes calls refreshConfirmButton, which re-runs validation silently
 * to restyle the confirm button. Swipe callbacks switch the adapter's swipe-delete flag and decide
 * whether the enclosing scroll view may take touch events.
 */
package com.tormevik.android.megatron.app.breakbulk;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tormevik.android.common.resource.util.DensityUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.TaskOrdersGoodsDTO;
import com.tormevik.android.megatron.app.bizorder.widget.TimeIntervalDialogFragment;
import com.tormevik.android.megatron.app.breakbulk.adapter.BreakBulkCargoAdapter;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 货物信息
 */
public class LABreakBulkCargoInfoActivity extends CommonFragmentActivity {

    private TextView tevtitle; // 标题
    private SwipeMenuListView lvBreakBulk; // 货物列表容器
    private Button btnConfirm; // 完成按钮
    private ScrollView scrollView; // 内容滚动视图
    private TextView tvDeliveryTime; // 交货时间
    private CheckBox cbDoorDelivery; // 上门提货
    private LinearLayout lltDeliveryTime; // 交货时间容器

    private BreakBulkCargoAdapter breakBulkCargoAdapter; // 拼箱货物适配器
    private List<TaskOrdersGoodsDTO> taskOrdersGoodsDTOList = new ArrayList<>(); // 拼箱货物集合
    /**
     * Seeds the checkbox only; after that the checkbox is read directly and this field is never
     * updated.
     */
    boolean pickUpMode = true; // 上门提货
    /**
     * Raw date strings from the Intent or the time dialog; submit returns them unchanged even when
     * door pickup is unchecked.
     */
    private String deliveryStartTime; // 交货时间start
    private String deliveryEndTime; // 交货时间end


    /**
     * 设置父控件是否拦截滑动事件
     * @param canScroll
     */
    private void setParentTouchIntercept(boolean canScroll) {
        // Passing false tells the ScrollView not to intercept, so a horizontal swipe on a row
        // reaches the list; swipe start passes false and swipe end passes true.
        scrollView.requestDisallowInterceptTouchEvent(!canScroll);
    }

    /**
     * 验证货物列表中的每一项数据
     *
     * @param isShowToast 错误时是否显示Toast提示
     * @return true：验证通过 ，false：验证不通过
     */
    private boolean validateGoods(boolean isShowToast) {
        // A null list counts as valid, though initCargoList replaces null with a one-item list
        // before any check runs.
        if (taskOrdersGoodsDTOList == null) {
            return true;
        }
        String errorMessage = "";

        boolean isCanSubmit = true;
        // Stops at the first failing item, so at most one message is produced; a missing name is
        // checked before quantities, so an item with no name and no quantities reports the name
        // message.
        for (TaskOrdersGoodsDTO goodsDTO : taskOrdersGoodsDTOList) {
            String name = goodsDTO.getName();
            double volume = goodsDTO.getVolume();
            double weight = goodsDTO.getWeight();
            int goodsNum = goodsDTO.getGoodsNum();

            if (StringUtil.isEmpty(name)) {
                isCanSubmit = false;
                errorMessage = "请输入货物名称";
                break;
            }
            // An item passes if any one of volume, weight or count is nonzero, e.g. weight 0.5
            // with volume 0 and count 0 is accepted.
            if (volume == 0 && weight == 0 && goodsNum == 0) {
                isCanSubmit = false;
                errorMessage = "货物详情至少填写一项";
                break;
            }
        }

        if (!isCanSubmit) {
            if (isShowToast && StringUtil.isNotEmpty(errorMessage)) {
                showMessage(errorMessage);
            }
        }
        return isCanSubmit;
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        tevtitle = findViewById(R.id.tevtitle);
        lvBreakBulk = findViewById(R.id.lvBreakBulkCargo);
        btnConfirm = findViewById(R.id.btnConfirm);
        scrollView = findViewById(R.id.scrollView);
        tvDeliveryTime = findViewById(R.id.tvDeliveryTime);
        cbDoorDelivery = findViewById(R.id.cbDoorDelivery);
        lltDeliveryTime = findViewById(R.id.lltDeliveryTime);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tevtitle.setText("货物信息");

        // 请求参数

        taskOrdersGoodsDTOList = (List<TaskOrdersGoodsDTO>) getIntent().getSerializableExtra("taskOrdersGoodsDTOList");
        pickUpMode = getIntent().getBooleanExtra("pickUpMode", true);

        deliveryStartTime = getIntent().getStringExtra("deliveryStartTime");
        deliveryEndTime = getIntent().getStringExtra("deliveryEndTime");

        initCargoList();
        initDoorDelivery();

        // With the blank placeholder item from initCargoList, the name is empty, so the button
        // starts in its disabled style.
        refreshConfirmButton();
    }

    /**
     * 初始化上门交货
     */
    private void initDoorDelivery(){
        // The check-change listener is not bound yet, so visibility must be set by hand; the
        // layout is only made visible when pickUpMode is true.
        cbDoorDelivery.setChecked(pickUpMode);
        if(pickUpMode){
            lltDeliveryTime.setVisibility(View.VISIBLE);
            refreshDeliveryTimeText();
        }
    }


    /**
     * 初始化拼箱列表
     */
    private void initCargoList() {
        // Guarantees at least one editable row; the blank DTO fails validation until a name and a
        // quantity are entered.
        if (taskOrdersGoodsDTOList == null || taskOrdersGoodsDTOList.size() == 0) {
            taskOrdersGoodsDTOList = new ArrayList<>();
            TaskOrdersGoodsDTO goodsDTO = new TaskOrdersGoodsDTO();
            taskOrdersGoodsDTOList.add(goodsDTO);
        }

        // The adapter receives the same list instance, so later in-place edits only need
        // notifyDataSetChanged.
        breakBulkCargoAdapter = new BreakBulkCargoAdapter(this);
        breakBulkCargoAdapter.setDataList(taskOrdersGoodsDTOList);
        lvBreakBulk.setAdapter(breakBulkCargoAdapter);

        lvBreakBulk.setNoScroll(true);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The single delete item is menu index 0, which the menu click listener relies on;
                // its 90 dp width is converted to pixels for the current screen.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FC4C3B")));
                deleteItem.setWidth(DensityUtil.dp2px(activity, 90));
                deleteItem.setIcon(R.drawable.icon_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        lvBreakBulk.setMenuCreator(creator);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // 完成按钮点击监听
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // 交货时间点击事件
        tvDeliveryTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDeliveryTime(v);
            }
        });

        // 拼箱货物适配器监听器
        breakBulkCargoAdapter.setOnCargoChangedListener(new BreakBulkCargoAdapter.OnCargoChangedListener() {
            @Override
            public void onChanged(int position, String newValue, int fieldCode) {
                // Field codes map 1 to name, 2 to count, 3 to weight and 4 to volume; any other
                // code changes nothing but still refreshes the button.
                switch (fieldCode) {
                    case 1:
                        taskOrdersGoodsDTOList.get(position).setName(newValue);
                        break;
                    case 2:
                        taskOrdersGoodsDTOList.get(position).setGoodsNum(StringUtil.toInt(newValue));
                        break;
                    case 3:
                        taskOrdersGoodsDTOList.get(position).setWeight(StringUtil.toDouble(newValue));
                        break;
                    case 4:
                        taskOrdersGoodsDTOList.get(position).setVolume(StringUtil.toDouble(newValue));
                        break;
                }
                refreshConfirmButton();
            }
        });
        // 删除菜单点击监听
        lvBreakBulk.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Deleting is refused when only one item remains, which keeps the list
                        // non-empty.
                        if (taskOrdersGoodsDTOList.size() > 1) {
                            taskOrdersGoodsDTOList.remove(position);
                            breakBulkCargoAdapter.setIsSwipeDelete(false);

                            breakBulkCargoAdapter.notifyDataSetChanged();

                            refreshConfirmButton();
                        } else {
                            showMessage("至少保留一个货物信息");
                        }
                        break;
                }
                return false;
            }
        });

        lvBreakBulk.setOnMenuSmoothCloseListener(new SwipeMenuListView.OnMenuSmoothCloseListener() {
            @Override
            public void onMenuSmoothClose() {
                // The Handler is created on the UI thread, so the reset runs on that thread 350 ms
                // later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        breakBulkCargoAdapter.setIsSwipeDelete(false);

                        breakBulkCargoAdapter.notifyDataSetChanged();
                    }
                }, 350);
            }
        });

        lvBreakBulk.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeEnd(int position) {
                setParentTouchIntercept(true);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the swipe-delete flag only if no menu is open after the delay, so
                        // a swipe that ends with the menu open keeps the flag set.
                        if (!lvBreakBulk.isMenuOpen()) {
                            breakBulkCargoAdapter.setIsSwipeDelete(false);

                            breakBulkCargoAdapter.notifyDataSetChanged();
                        }
                    }
                }, 350);
            }

            @Override
            public void onSwipeStart(int position) {
                setParentTouchIntercept(false);
            }
        });

        lvBreakBulk.setOnHorizontalSwipeListener(new SwipeMenuListView.OnHorizontalSwipeListener() {
            @Override
            public void onHorizontalSwipe(boolean isOpen) {
                if(isOpen){
                    // Only opening sets the flag; clearing it is left to the delayed resets after
                    // a close or a swipe end.
                    breakBulkCargoAdapter.setIsSwipeDelete(true);
                    breakBulkCargoAdapter.notifyDataSetChanged();
                }
            }
        });

        cbDoorDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only toggles visibility; the chosen time is kept and still returned by submit.
                if(isChecked){
                    lltDeliveryTime.setVisibility(View.VISIBLE);
                }else{
                    lltDeliveryTime.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 提交
     */
    private void submit() {
        boolean isCanSubmit = validateGoods(true);
        if (isCanSubmit) {
            Intent intent = new Intent();
            // The cast holds for both sources of the list: it is either an ArrayList built here or
            // the deserialized Serializable extra.
            intent.putExtra("taskOrdersGoodsDTOList", (Serializable) taskOrdersGoodsDTOList);
            intent.putExtra("pickUpMode", cbDoorDelivery.isChecked());
            intent.putExtra("deliveryStartTime", deliveryStartTime);
            intent.putExtra("deliveryEndTime", deliveryEndTime);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 刷新交货时间变更
     */
    private void refreshDeliveryTimeText(){
        // The start is shown with its date and the end with time only, giving text like
        // "yyyy-MM-dd HH:mm-HH:mm"; if either part formats to empty, the previous text stays.
        String endTimeText = DateUtil.formatDate(deliveryEndTime, "HH:mm");
        String startTimeText = DateUtil.formatDate(deliveryStartTime, "yyyy-MM-dd HH:mm");
        if(StringUtil.isNotEmpty(startTimeText) && StringUtil.isNotEmpty(endTimeText)){
            tvDeliveryTime.setText(startTimeText + "-" + endTimeText);
        }
    }

    /**
     * 刷新完成按钮状态
     */
    private void refreshConfirmButton() {
        // Validates without a toast, so the button restyles quietly while the user types.
        boolean isCanSubmit = validateGoods(false);
        if (isCanSubmit) {
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_primary_style);
            btnConfirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_disable);
            btnConfirm.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 交货时间点击
     *
     * @param v
     */
    public void onClickDeliveryTime(View v) {
        TimeIntervalDialogFragment dialogFragment;
        // Only the start is tested; the end is passed as it stands, possibly null.
        if (StringUtil.isNotEmpty(deliveryStartTime)) {
            dialogFragment = TimeIntervalDialogFragment.newInstance(deliveryStartTime, deliveryEndTime);
        } else {
            dialogFragment = TimeIntervalDialogFragment.newInstance("", "");
        }

        dialogFragment.setConfirmListener(new TimeIntervalDialogFragment.ConfirmListener() {
            @Override
            public void confirm(String starTime, String endTime) {
                deliveryStartTime = starTime;
                deliveryEndTime = endTime;

                refreshDeliveryTimeText();

                refreshConfirmButton();
            }
        });

        dialogFragment.show(getSupportFragmentManager(), "DeliveryTime");
    }

    /**
     * 新增拼箱货物信息
     * @param v
     */
    public void onClickLltAddBreakBulkCargo(View v){
        // Caps the list at 10 items; the 11th add is refused with a message.
        if(taskOrdersGoodsDTOList.size() >= 10){
            showMessage("最多添加10条货物信息");
            return;
        }
        TaskOrdersGoodsDTO cargoDTO = new TaskOrdersGoodsDTO();
        taskOrdersGoodsDTOList.add(cargoDTO);

        breakBulkCargoAdapter.notifyDataSetChanged();

        refreshConfirmButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labreak_bulk_cargo_info);

        // bindViews must run before initData, which writes into the views, and initData must run
        // before bindListeners, which needs the adapter.
        bindViews();
        initData();
        bindListeners();
    }
}
