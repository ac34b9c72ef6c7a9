/*
 * Shows a popup filter for a capital-flow list with two levels of categories and reports the
 * chosen pair to a listener. The constructor finds the views inside the given view. Then initPopup
 * builds both adapters and starts the first-level request, and only then does bindListeners attach
 * click handlers, which reach into those adapters. Tapping a first-level category of type "1"
 * shows its second-level categories, fetched from the trade service once per code and then served
 * from secCategoryCache. The two selected fields are shared by the click handlers, the adapters'
 * highlight state and showAsDropDown; OK reports them and closes, Reset clears and reports them,
 * and tapping the bottom divider only closes.
 */
package com.tormevik.android.megatron.app.entpurse.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.CapitalFlowListFilterCategoryVO;
import com.tormevik.android.megatron.app.entpurse.adapter.CapitalFlowListFilterCategoryAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询资金流水列表过滤弹出窗
 */
public class CapitalFlowListFilterPopup extends CompatPopup {

    /**
     * Taken from the constructor's view; used for the adapters, the loading dialog, the requests
     * and the toasts.
     */
    private Context context;
    /**
     * Every child view is looked up inside this view, so it must be the layout that holds
     * rcyOneCategory, btnOk and the rest.
     */
    private View anchorView;
    private RecyclerView oneCategoryRecyclerView;
    private LinearLayout secCategoryLayout;
    private RecyclerView secCategoryRecyclerView;
    private Button okButton;
    private Button resetButton;
    private View bottomDividerView;

    /**
     * Both lists are cleared and filled in place, and the matching adapter is notified after each
     * change.
     */
    private List<CapitalFlowListFilterCategoryVO> oneCategoryList = new ArrayList<>();
    private List<CapitalFlowListFilterCategoryVO> secCategoryList = new ArrayList<>();
    // 二级分类缓存
    private Map<String, List<CapitalFlowListFilterCategoryVO>> secCategoryCache = new HashMap<>();
    private CapitalFlowListFilterCategoryAdapter oneCategoryAdapter;
    private CapitalFlowListFilterCategoryAdapter secCategoryAdapter;

    private LoadingDialog loadingDialog;

    private OnSelectFilterCategoryListener selectListener;
    /**
     * Current picks; null means nothing is selected, and null is then what the listener receives.
     */
    private CapitalFlowListFilterCategoryVO selectedOneCategory;
    private CapitalFlowListFilterCategoryVO selectedSecCategory;

    public CapitalFlowListFilterPopup(View anchorView, int width, int height) {
        super(anchorView, width, height);
        this.context = anchorView.getContext();
        this.anchorView = anchorView;
        // The order matters: initViews must fill the view fields before initPopup attaches
        // adapters to the RecyclerViews, and bindListeners needs the adapters that initAdapters
        // created.
        initViews();
        initPopup();
        bindListeners();
    }

    private CapitalFlowListFilterPopup(Context context) {
        super(context);
    }

    private void bindListeners() {
        oneCategoryAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                CapitalFlowListFilterCategoryVO category = oneCategoryList.get(position);
                // Selection is matched by code, not by object, so a category handed in through
                // showAsDropDown still counts as selected; a selected item with an empty code
                // never matches and is simply selected again.
                if (selectedOneCategory != null && StringUtils.isNotEmpty(selectedOneCategory.getCode())
                        && selectedOneCategory.getCode().equals(category.getCode())) {
                    // 点击已选分类:取消选中
                    if ("1".equals(selectedOneCategory.getType())) {
                        resetSecCategory();
                    }
                    // Deselecting a first-level category whose type is not "1" leaves
                    // selectedSecCategory as it was; only a type "1" category goes through
                    // resetSecCategory, which clears it.
                    selectedOneCategory = null;
                } else {
                    // Picking a different first-level category always drops the second-level pick
                    // before the new second-level list is shown or hidden.
                    selectedOneCategory = category;
                    selectedSecCategory = null;
                    secCategoryAdapter.setSelectedCategory(null);
                    secCategoryAdapter.notifyDataSetChanged();
                    if ("1".equals(category.getType())) {
                        showSecCategories(category.getCode());
                    } else {
                        resetSecCategory();
                    }
                }
                oneCategoryAdapter.setSelectedCategory(selectedOneCategory);
                oneCategoryAdapter.notifyDataSetChanged();
            }
        });

        secCategoryAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                CapitalFlowListFilterCategoryVO category = secCategoryList.get(position);
                // Second-level taps toggle the same way, by code, and leave the first-level pick
                // untouched.
                if (selectedSecCategory != null && StringUtils.isNotEmpty(selectedSecCategory.getCode())
                        && selectedSecCategory.getCode().equals(category.getCode())) {
                    // 点击已选分类:取消选中
                    selectedSecCategory = null;
                } else {
                    selectedSecCategory = category;
                }
                secCategoryAdapter.setSelectedCategory(selectedSecCategory);
                secCategoryAdapter.notifyDataSetChanged();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy is created on the first tap and kept by this handler, so it can
                // compare successive taps described by this param; a true result drops the tap.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/widget/CapitalFlowListFilterPopup$3",
                        "onClick", new Object[]{view});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(selectListener != null){
                    // Either value may be null; the listener is called before the popup closes.
                    selectListener.onSelectFilterCategory(selectedOneCategory,selectedSecCategory);
                }
                dismiss();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/widget/CapitalFlowListFilterPopup$4",
                        "onClick", new Object[]{view});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Unlike OK, Reset keeps the popup open but still reports the cleared state.
                selectedOneCategory = null;
                oneCategoryAdapter.setSelectedCategory(null);
                oneCategoryAdapter.notifyDataSetChanged();
                resetSecCategory();

                // resetSecCategory has already run, so selectedSecCategory is null here and the
                // listener receives two nulls.
                if(selectListener != null){
                    selectListener.onSelectFilterCategory(selectedOneCategory,selectedSecCategory);
                }
            }
        });

        bottomDividerView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/widget/CapitalFlowListFilterPopup$5",
                        "onClick", new Object[]{view});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Closes without calling the listener, though the selection fields keep any picks
                // made in this session until showAsDropDown overwrites them.
                dismiss();
            }
        });
    }

    private void initViews() {
        oneCategoryRecyclerView = (RecyclerView) anchorView.findViewById(R.id.rcyOneCategory);
        secCategoryLayout = anchorView.findViewById(R.id.lltSecCategory);
        secCategoryRecyclerView = (RecyclerView) anchorView.findViewById(R.id.rcySecCategory);
        okButton = (Button) anchorView.findViewById(R.id.btnOk);
        resetButton = (Button) anchorView.findViewById(R.id.btnReset);
        bottomDividerView = anchorView.findViewById(R.id.viewDividerBottom);
    }

    /**
     * The returned code is sent with both the first-level and second-level category requests.
     */
    private String getCategoryType() {
        if (PreferUtils.isGoodsEnt()) {
            // 货主企业类型（2）
            return "2";
        } else {
            // 其他企业类型（3）
            return "3";
        }
    }

    /**
     * Hides the second-level area and empties both its list and its selection, so no stale
     * second-level pick can be reported.
     */
    private void resetSecCategory() {
        secCategoryLayout.setVisibility(View.GONE);
        selectedSecCategory = null;
        secCategoryList.clear();
        secCategoryAdapter.setSelectedCategory(null);
        secCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Both grids use three columns with 10dp spacing; each adapter is given its own data list,
     * which later changes in place before notifyDataSetChanged.
     */
    private void initAdapters() {
        oneCategoryAdapter = new CapitalFlowListFilterCategoryAdapter(context);
        oneCategoryAdapter.setDataList(oneCategoryList);
        oneCategoryAdapter.setSelectedCategory(selectedOneCategory);
        oneCategoryRecyclerView.setAdapter(oneCategoryAdapter);
        oneCategoryRecyclerView.setNestedScrollingEnabled(false);
        oneCategoryRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        oneCategoryRecyclerView.addItemDecoration(new CustomAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 10)));

        secCategoryAdapter = new CapitalFlowListFilterCategoryAdapter(context);
        secCategoryAdapter.setDataList(secCategoryList);
        secCategoryAdapter.setSelectedCategory(selectedSecCategory);
        secCategoryRecyclerView.setAdapter(secCategoryAdapter);
        secCategoryRecyclerView.setNestedScrollingEnabled(false);
        secCategoryRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        secCategoryRecyclerView.addItemDecoration(new CustomAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 10)));
    }

    private void initPopup() {
        // 使PopupWindow可获取焦点
        setFocusable(true);
        // 允许外部触摸
        setOutsideTouchable(true);
        // 设置弹出动画
        setAnimationStyle(R.style.popBottomStyle);

        loadingDialog = new LoadingDialog(context);

        initAdapters();
        // The first-level list is requested as soon as the popup is built, so it may arrive before
        // or after the popup is shown; the adapter refresh on success covers both cases.
        loadOneCategories();
    }

    private void loadOneCategories() {
        loadingDialog.show();

        String type = getCategoryType();
        RetrofitManager
                .createTradeService()
                .getCapitalFlowListFilterOneCategoryList(type)
                .enqueue(new MegatronCallback<List<CapitalFlowListFilterCategoryVO>>(context) {
            @Override
            public void onSuccess(TormevikBase<List<CapitalFlowListFilterCategoryVO>> tormevikBase) {
                if (tormevikBase.getData() != null) {
                    // Appends rather than replaces; this request runs once, from initPopup, so no
                    // entries repeat, and null data leaves the list empty.
                    oneCategoryList.addAll(tormevikBase.getData());
                }
                oneCategoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TormevikBase<List<CapitalFlowListFilterCategoryVO>> tormevikBase) {
                // Error toasts appear only when the context is an Activity; otherwise a failure
                // shows nothing beyond the dialog closing.
                if (context instanceof Activity) {
                    ToastUtil.tosatMessage((Activity) context, tormevikBase.getMessage());
                }
            }

            @Override
            public void onFinish() {
                // Hides the dialog shown at the start of loadOneCategories.
                loadingDialog.dismiss();
            }
        });
    }

    private void showSecCategories(String primaryCode) {
        // The area becomes visible before the data is known; on a cache miss it shows the previous
        // list until the request returns.
        secCategoryLayout.setVisibility(View.VISIBLE);
        // A key is stored only after a successful load, including an empty one, so empty results
        // are not fetched again, while failed loads are retried on the next pick.
        if (secCategoryCache.containsKey(primaryCode)) {
            secCategoryList.clear();
            List<CapitalFlowListFilterCategoryVO> cacheList = secCategoryCache.get(primaryCode);
            if (cacheList != null) {
                secCategoryList.addAll(cacheList);
            }
            secCategoryAdapter.notifyDataSetChanged();
        } else {
            loadSecCategories(primaryCode);
        }
    }

    private void loadSecCategories(final String primaryCode) {
        loadingDialog.show();

        String type = getCategoryType();
        RetrofitManager
                .createTradeService()
                .getCapitalFlowListFilterSecCategoryList(primaryCode, type)
                .enqueue(new MegatronCallback<List<CapitalFlowListFilterCategoryVO>>(context) {
            @Override
            public void onSuccess(TormevikBase<List<CapitalFlowListFilterCategoryVO>> tormevikBase) {
                // Null data becomes an empty list so that both the display and the cache get a
                // non-null value.
                List<CapitalFlowListFilterCategoryVO> categoies = tormevikBase.getData() == null
                        ? new ArrayList<CapitalFlowListFilterCategoryVO>()
                        : tormevikBase.getData();
                secCategoryList.clear();
                secCategoryList.addAll(categoies);
                secCategoryAdapter.notifyDataSetChanged();

                // 保存二级分类缓存
                secCategoryCache.put(primaryCode, categoies);
            }

            @Override
            public void onFailure(TormevikBase<List<CapitalFlowListFilterCategoryVO>> tormevikBase) {
                if (context instanceof Activity) {
                    ToastUtil.tosatMessage((Activity) context, tormevikBase.getMessage());
                }
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }
        });
    }

    public void setOnSelectFilterCategoryListener(OnSelectFilterCategoryListener selectFilterCategoryListener){
        this.selectListener = selectFilterCategoryListener;
    }

    public void showAsDropDown(View anchor, CapitalFlowListFilterCategoryVO selectOneCategory,
                               CapitalFlowListFilterCategoryVO selectSecCategory) {
        // The popup is shown first and the selections restored afterwards; a first-level pick of
        // type "1" rebuilds its second-level list, from the cache or a new request.
        super.showAsDropDown(anchor);

        selectedOneCategory = selectOneCategory;
        selectedSecCategory = selectSecCategory;

        if (selectOneCategory != null && "1".equals(selectOneCategory.getType())) {
            showSecCategories(selectOneCategory.getCode());
        }

        // 更新选中状态
        if (oneCategoryAdapter != null) {
            oneCategoryAdapter.setSelectedCategory(selectOneCategory);
            oneCategoryAdapter.notifyDataSetChanged();
        }
        if (secCategoryAdapter != null) {
            secCategoryAdapter.setSelectedCategory(selectSecCategory);
            secCategoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the first- and second-level picks; either may be null, and Reset sends two nulls.
     */
    public interface OnSelectFilterCategoryListener{
        void onSelectFilterCategory(CapitalFlowListFilterCategoryVO selectOneCategory,
                                    CapitalFlowListFilterCategoryVO selectSecCategory);
    }
}
