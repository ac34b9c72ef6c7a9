/*
 * Lets the user pick orders waiting to be loaded for an assembled order. Orders are loaded from
 * the server in pages of 10, narrowed by an optional filter. Selection lives in a map taken from
 * the adapter, keyed by consign order guid and capped at 50 entries. After each toggle the bottom
 * summary and the button look are refreshed. The confirm button checks for a minimum count and
 * then routes to the assembly order screen. The filter screen returns a query through a callback,
 * and each change of query reloads page 1. In normal mode, leaving the screen asks for
 * confirmation first.
 */
package com.tormevik.android.megatron.app.bizorder.consignorder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblySelectQuery;
import com.tormevik.android.megatron.app.bean.bizorder.BizType;
import com.tormevik.android.megatron.app.bean.bizorder.WaitLoadOrderInfo;
import com.tormevik.android.megatron.app.bizorder.adapter.AssemblySelectAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.util.TextViewUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 拼装订单选择界面
 */
public class LAAssemblySelectActivity extends CommonActivity implements LFRecyclerView.LFRecyclerViewListener {

    /**
     * Read from the "action" intent extra, which defaults to ACTION_NORMAL. The action decides the
     * minimum selection count, the route taken on confirm, and how back is handled.
     */
    public static final int ACTION_NORMAL         = 1;// 普通页面
    public static final int ACTION_ADD_ASSEMBLY_ORDER     = 2;// 新增拼装订单页面
    public static final int ACTION_EDIT_ASSEMBLY_ORDER    = 3;// 编辑拼装订单页面

    private TextView tevtitle;            //界面标题
    private Button btnBarBack;            //返回按钮
    private Button titlerightbtn;        //筛选按钮
    private TextView txtSelectCount;    //已选单数
    private TextView txtTotalInfo;    //合计货物信息
    private LinearLayout lltBottomInfo;    //底部订单信息
    private Button btnAssembly;            //拼装按钮
    private LinearLayout lltBottomButton;    //底部按钮
    private LinearLayout lltBottom;        //底部布局（包含单数和按钮）
    private LinearLayout lltAssemblySelectQuery; //筛选条件
    private TextView tvAssemblySelectQuery;  //筛选条件文本
    private ImageButton ibtnClearAssemblySelectQuery; //清除筛选条件
    private LFRecyclerView rvOrderList;    //订单列表

    private AssemblySelectAdapter selectAdapter;//订单列表适配器

    private int action;

    /**
     * Zero means the width has not been worked out yet.
     */
    private int cachedWidth;

    // 筛选条件
    private AssemblySelectQuery query;

    /**
     * The last page loaded successfully. It is updated only in onSuccess, so a failed load-more
     * retries the same next page.
     */
    private int pageIndex = 1;

    /**
     * 可选择订单列表
     */
    private List<WaitLoadOrderInfo> waitLoadList = new ArrayList<>();
    /**
     * 已选择订单列表
     */
    private List<WaitLoadOrderInfo> selectedOrderList = new ArrayList<>();
    /**
     * 已选择订单Map集合
     */
    private Map<String, WaitLoadOrderInfo> selectOrderMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindViews must run before initData, which writes to the views. Listeners are bound last.
        setContentView(R.layout.activity_laassembly_select);
        bindViews();
        initData();
        bindClickListeners();
    }

    private void bindViews() {
        tevtitle = findViewById(R.id.tevtitle);
        btnBarBack = findViewById(R.id.btnBarBack);
        titlerightbtn = findViewById(R.id.titlerightbtn);
        txtSelectCount = findViewById(R.id.txtSelectCount);
        txtTotalInfo = findViewById(R.id.txtTotalInfo);
        lltBottomInfo = findViewById(R.id.lltBottomInfo);
        btnAssembly = findViewById(R.id.btnAssembly);
        lltBottomButton = findViewById(R.id.lltBottomButton);
        lltBottom = findViewById(R.id.lltBottom);
        rvOrderList = findViewById(R.id.rvOrderList);
        lltAssemblySelectQuery = findViewById(R.id.lltAssemblySelectQuery);
        tvAssemblySelectQuery = findViewById(R.id.tvAssemblySelectQuery);
        ibtnClearAssemblySelectQuery = findViewById(R.id.ibtnClearAssemblySelectQuery);
    }

    private void initData() {
        // Add and edit modes both seed the selection from the "selectOrderList" extra; normal mode
        // starts empty.
        action = getIntent().getIntExtra("action", ACTION_NORMAL);
        if (action == ACTION_ADD_ASSEMBLY_ORDER) {
            List<WaitLoadOrderInfo> orderInfoList = (List<WaitLoadOrderInfo>) getIntent().getSerializableExtra("selectOrderList");
            if (orderInfoList != null) {
                selectedOrderList.addAll(orderInfoList);
            }
        } else if (action == ACTION_EDIT_ASSEMBLY_ORDER) {
            List<WaitLoadOrderInfo> orderInfoList = (List<WaitLoadOrderInfo>) getIntent().getSerializableExtra("selectOrderList");
            if (orderInfoList != null) {
                selectedOrderList.addAll(orderInfoList);
            }
        }
        tevtitle.setText("拼装选择");
        titlerightbtn.setVisibility(View.VISIBLE);
        setRightIcon(R.drawable.icon_filter_white);
        // Must come before the two refresh calls, because they read selectOrderMap, which stays
        // null until initOrderList assigns it.
        initOrderList();
        refreshSelectSummary();
        refreshAssemblyButton();
    }

    /**
     * 初始化订单列表
     */
    private void initOrderList() {
        selectAdapter = new AssemblySelectAdapter(activity);
        selectAdapter.setDataList(waitLoadList);
        selectAdapter.initSelectOrderMap(selectedOrderList);
        selectOrderMap = selectAdapter.getSelectOrderMap();
        selectAdapter.setOnItemClickListener(new AssemblySelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WaitLoadOrderInfo item) {
                // Tapping a selected order always deselects it. A new order is added only while
                // fewer than 50 are selected, so with 50 selected the 51st tap shows a message and
                // changes nothing.
                if (selectOrderMap.containsKey(item.getConsignOrderGuid())) {
                    selectOrderMap.remove(item.getConsignOrderGuid());
                } else {
                    if (selectOrderMap.size() >= 50) {
                        showMessage("拼装的单子不能超过50单");
                    } else {
                        selectOrderMap.put(item.getConsignOrderGuid(), item);
                    }
                }
                // A full refresh redraws the selection state of every visible row.
                selectAdapter.notifyDataSetChanged();
                refreshSelectSummary();
                refreshAssemblyButton();
            }
        });
        rvOrderList.setAdapter(selectAdapter);
        rvOrderList.setItemAnimator(new DefaultItemAnimator());
        rvOrderList.setLFRecyclerViewListener(this);
        // Load-more stays off until a page comes back full. refresh() fires onRefresh, which loads
        // page 1.
        rvOrderList.setLoadMore(false);
        rvOrderList.refresh();
    }

    /**
     * 设置右侧筛选按钮图标
     *
     * @param iconResId 图标资源id
     */
    private void setRightIcon(int iconResId) {
        Drawable iconDrawable = getResources().getDrawable(iconResId);
        // setCompoundDrawables does not size the drawable, so its bounds are set to its minimum
        // size first.
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        titlerightbtn.setCompoundDrawables(null, null, iconDrawable, null);
    }

    /**
     * 根据选择情况刷新汇总信息
     */
    private void refreshSelectSummary() {
        if (selectOrderMap.size() == 0) {
            lltBottomInfo.setVisibility(View.GONE);
        } else {
            lltBottomInfo.setVisibility(View.VISIBLE);
            txtSelectCount.setText("已选：" + selectOrderMap.size() + "单");
            // The totals are built from a copy of the selected orders, in map order.
            txtTotalInfo.setText("合计：" + BizOrderUtil.generateGoodsSpecByWaitLoadOrderInfoList(new ArrayList<>(selectOrderMap.values())));
        }
    }

    /**
     * 根据选择情况，刷新“确定拼装”按钮的状态
     */
    private void refreshAssemblyButton() {
        // Validates without messages, since this only sets the button's look. The button can still
        // be clicked, and a click validates again with messages.
        if (validateSelection(false)) {
            btnAssembly.setBackgroundResource(R.drawable.btn_bg_primary_style); // 可点击
            btnAssembly.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnAssembly.setBackgroundResource(R.drawable.btn_bg_disable);       // 不可点击
            btnAssembly.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 获取ListView项的宽度
     */
    private int getListItemWidth() {
        // Worked out once per activity as the screen width minus 50dp, then reused.
        if (cachedWidth != 0) {
            return cachedWidth;
        }
        cachedWidth = DensityUtils.getScreenW(this) - DensityUtils.dip2px(this, 50.0F);
        return cachedWidth;
    }


    /**
     * 校验订单选择情况
     *
     * @param showMessage 是否提示信息
     * @return true：符合校验；false：不符合校验
     */
    private boolean validateSelection(boolean showMessage) {
        boolean validated;
        String msg = "";
        // Editing needs at least one order, while every other mode needs two. For example, in
        // normal mode with one order selected, the result is false and the message asks for at
        // least two.
        if (action == ACTION_EDIT_ASSEMBLY_ORDER) {//编辑拼装订单
            if (selectOrderMap.size() < 1) {
                validated = false;
                msg = "请选择至少一条数据";
            } else {
                validated = true;
            }
        } else {//其它
            if (selectOrderMap.size() < 2) {
                validated = false;
                msg = "请选择至少两条数据";
            } else {
                validated = true;
            }
        }

        if (!validated && showMessage && StringUtils.isNotEmpty(msg)) {
            showMessage(msg);
        }

        return validated;
    }


    /**
     * 绑定界面元素事件
     */
    private void bindClickListeners() {
        View.OnClickListener goToAssembly = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean validated = validateSelection(true);
                if (!validated) {
                    return;
                }

                // Edit mode passes its action on to the route; other modes use the overload
                // without an action.
                if (action == ACTION_EDIT_ASSEMBLY_ORDER) {//编辑拼装订单
                    AppRouterTool.goToAssemblyOrder(LAAssemblySelectActivity.this, new ArrayList<>(selectOrderMap.values()), ACTION_EDIT_ASSEMBLY_ORDER);
                } else {//其它
                    AppRouterTool.goToAssemblyOrder(LAAssemblySelectActivity.this, new ArrayList<>(selectOrderMap.values()));
                }
            }
        };

        btnAssembly.setOnClickListener(goToAssembly);

        titlerightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQueryFilter();
            }
        });

        lltAssemblySelectQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQueryFilter();
            }
        });

        ibtnClearAssemblySelectQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the filter hides the filter bar, resets the icon and reloads page 1
                // with no filter.
                query = null;
                applyQuery(query);
            }
        });
    }

    /**
     * 打开筛选页面
     */
    private void openQueryFilter() {
        ActivityResultCallback filterResultCallback = new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The filter screen gets the current query and returns the new one under
                // "assemblySelectQuery".
                query = (AssemblySelectQuery) data.getSerializableExtra("assemblySelectQuery");
                applyQuery(query);
            }
        };

        AppRouterTool.goToAssemblyOrderFilter(this, query, filterResultCallback);
    }

    /**
     * 更新筛选后的状态
     *
     * @param query 筛选参数
     */
    private void applyQuery(AssemblySelectQuery query) {
        if (query != null) {
            String displayText = query.generateDisplayText();
            // An empty display text hides the bar as if there were no filter, but the query object
            // is kept and still used to build request parameters.
            if (StringUtils.isNotEmpty(displayText)) {
                lltAssemblySelectQuery.setVisibility(View.VISIBLE);
                tvAssemblySelectQuery.setText(displayText);
                // The full text is set first, so the TextView passed to autoSplitText already
                // holds it. It is then replaced by the result split to fit the item width.
                tvAssemblySelectQuery.setText(TextViewUtils.autoSplitText(tvAssemblySelectQuery, getListItemWidth()));
                setRightIcon(R.drawable.icon_filter_yellow);
            } else {
                lltAssemblySelectQuery.setVisibility(View.GONE);
                setRightIcon(R.drawable.icon_filter_white);
            }
        } else {
            lltAssemblySelectQuery.setVisibility(View.GONE);
            setRightIcon(R.drawable.icon_filter_white);
        }

        // Every change of query, set or cleared, reloads from page 1.
        rvOrderList.refresh();
    }

    /**
     * 返回按钮事件
     *
     * @param view 按钮组件
     */
    public void btnBarBack_Click(View view) {
        this.handleBack();
    }

    @Override
    public void onRefresh() {
        loadOrders(1);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one loaded successfully.
        loadOrders(pageIndex + 1);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // Only normal mode asks before leaving. Add and edit modes close at once and return no
        // selection.
        if (action == ACTION_NORMAL) {
            confirmLeave();
        } else {
            finish();
        }
    }

    private void confirmLeave() {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContentText("当前选择未拼装，确定关闭?");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        commonDialog.show();
    }

    /**
     * 构造获取可选择运单列表的请求参数
     *
     * @param pageIndex 当前页码
     */
    private HashMap<String, String> buildQueryParams(int pageIndex) {
        HashMap<String, String> queryParamMap;
        if (query != null) {
            queryParamMap = query.generateAssemblySelectQuery();
        } else {
            queryParamMap = new HashMap<>();
        }

        // Must match the size check in onSuccess, where a page with fewer than 10 orders ends
        // paging.
        int pageSize = 10;
        queryParamMap.put("pageSize", String.valueOf(pageSize));
        queryParamMap.put("pageIndex", String.valueOf(pageIndex));
        // Every request is sent with the whole-order business type, whatever the filter holds.
        queryParamMap.put("bizType", String.valueOf(BizType.WHOLE_ORDER.getValue()));

        return queryParamMap;
    }

    /**
     * 获取指定页码的可选择运单列表
     *
     * @param pageIndex 当前页码
     */
    private void loadOrders(final int pageIndex) {
        String entId = PreferUtils.getEntId(this);

        HashMap<String, String> queryParamMap = buildQueryParams(pageIndex);

        RetrofitManager.createBizOrderService().getWaitLoadList(entId, queryParamMap)
                .enqueue(new MegatronCallback<List<WaitLoadOrderInfo>>(this) {
            @Override
            public void onSuccess(TormevikBase<List<WaitLoadOrderInfo>> retValue) {
                List<WaitLoadOrderInfo> orderInfoList = retValue.getData();
                // Null data is treated as an empty page, which then ends paging.
                if (orderInfoList == null) {
                    orderInfoList = new ArrayList<>();
                }

                // Page 1 replaces the list, and later pages are appended to it.
                if (pageIndex == 1) {
                    waitLoadList.clear();
                }
                waitLoadList.addAll(orderInfoList);

                // A page of 7 ends paging, while a page of 10 turns load-more on again. If the
                // last page holds exactly 10 orders, one more request returns none and then ends
                // paging.
                if (orderInfoList.size() < 10) {
                    rvOrderList.setNoMoreData();
                } else {
                    rvOrderList.setLoadMore(true);//重置加载更多状态
                }
                // After a refresh with results, the list scrolls back to the top.
                if (pageIndex == 1 && waitLoadList.size() > 0) {
                    rvOrderList.scrollToPosition(0);
                }
                selectAdapter.notifyDataSetChanged();

                LAAssemblySelectActivity.this.pageIndex = pageIndex;
            }

            @Override
            public void onFailure(TormevikBase<List<WaitLoadOrderInfo>> retValue) {
                LAAssemblySelectActivity.this.showMessage(retValue.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the refresh indicator for page 1 and the load-more indicator for any other
                // page.
                if (pageIndex == 1) {
                    rvOrderList.stopRefresh(true);
                } else {
                    rvOrderList.stopLoadMore();
                }
            }
        });
    }

}
