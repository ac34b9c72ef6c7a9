/*
 * Shows a four-column grid of mini-apps, a vertical list of product versions and an underlined
 * customer-service phone link. The host fills the data through setMoreAppList,
 * setMoreProductVersionList and an index-list provider, then calls refreshUI. If the view is not
 * built yet, that refresh is put off until onCreateView. EventBus subscriber methods toggle edit
 * mode and re-mark which mini-apps already appear in the index list. onCreateView must call
 * bindViews, initView and bindListener in that order, because each step uses fields set by the one
 * before it.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.Manifest;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.recyclerview.FullyGridLayoutManager;
import com.tormevik.android.common.resource.ui.recyclerview.FullyLinearLayoutManager;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddMiniappEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EditMiniappEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniAppUpdateEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniappInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.ProductVersionInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.RemoveMiniappEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EditMiniappStatus;
import com.tormevik.android.megatron.app.lacontact.adapter.MoreAppAdapter;
import com.tormevik.android.megatron.app.lacontact.adapter.ProductVersionAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.IndexAppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LAMoreAppFragment extends CommonFragment {

    private LinearLayout productVersionLayout;  //产品版本更多切换
    private RecyclerView moreAppRecycler;
    private RecyclerView productVersionRecycler;
    private TextView serviceTelView; //客服电话
    private MoreAppAdapter moreAppAdapter;
    private ProductVersionAdapter productVersionAdapter;

    /**
     * The setters clear and refill this list in place and never reassign it, so the reference
     * handed to the adapter in initView stays the same object.
     */
    private List<MiniappInfo> moreAppList = new ArrayList<>();
    private List<ProductVersionInfo> productVersionList = new ArrayList<>();

    /**
     * True between an EDITTING event and a CANCEL or DONE event. While it is true, taps on an item
     * body do nothing and the product-version section is hidden.
     */
    private boolean editing;
    /**
     * Set by refreshUI when activity is still null, and cleared once in onCreateView.
     */
    private boolean needsRefresh;               // 是否需要刷新
    /**
     * May be null; in that case no mini-app is ever marked as already showing.
     */
    private RequestIndexMiniappListProvider indexMiniappListProvider;   // 提供索引列表的接口

    /**
     * Must run after initView, because it dereferences both adapters created there.
     */
    private void bindListener() {
        moreAppAdapter.setOnItemViewClickListener(new MoreAppAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int pos) {
                // pos indexes moreAppList directly, so the adapter's items must keep the same
                // order as this list.
                MiniappInfo miniappInfo = moreAppList.get(pos);

                switch (view.getId()){
                    case R.id.itemView:
                        // Only the item body is blocked in edit mode; the add button below still
                        // works while editing.
                        if(editing){
                            return;
                        }
                        IndexAppRouterTool.indexAppRouter(activity, miniappInfo);
                        break;
                    case R.id.imvAdd:
                        // 添加小程序
                        addMiniapp(miniappInfo);
                        break;
                }
            }
        });

        productVersionAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int pos) {
                // Reads the adapter's own data list rather than productVersionList to resolve the
                // tapped row.
                ProductVersionInfo productVersionInfo = productVersionAdapter.getDataList().get(pos);

                switch (view.getId()) {
                    case R.id.btnUpgrade:
                        // 跳转到升级界面
                        AppRouterTool.goToProductVersionUpgradeActivity(activity,
                                productVersionInfo.getProductId(), productVersionInfo.getProductName(),
                                productVersionInfo.getVersionId());
                        break;
                }
            }
        });

        serviceTelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dial screen is opened only from the granted callback, so nothing is dialed
                // unless CALL_PHONE is granted.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // 跳转到拨打电话界面
                        SystemTool.goToDialingInterface(activity,
                                getResources().getString(R.string.customer_service_tel));
                    }
                }, Manifest.permission.CALL_PHONE);

            }
        });
    }

    private void initView() {
        moreAppAdapter = new MoreAppAdapter(activity);
        moreAppAdapter.setDataList(moreAppList);

        moreAppRecycler.setAdapter(moreAppAdapter);
        // Four spans per row; GridSpaceDecoration adds spacing only when it finds this grid
        // manager type.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getContext(), 4);
        moreAppRecycler.setLayoutManager(gridLayoutManager);
        moreAppRecycler.addItemDecoration(new GridSpaceDecoration(
                getResources().getDimensionPixelSize(R.dimen.recyclerview_item_margin)));
        SimpleItemAnimator animator = (SimpleItemAnimator) moreAppRecycler.getItemAnimator();
        // Turning off change animations makes the frequent notifyItemRangeChanged calls redraw
        // items without a cross-fade.
        animator.setSupportsChangeAnimations(false);

        productVersionAdapter = new ProductVersionAdapter(activity);
        productVersionAdapter.setDataList(productVersionList);
        productVersionRecycler.setAdapter(productVersionAdapter);
        LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        productVersionRecycler.setLayoutManager(linearLayoutManager);
        SimpleItemAnimator animator2 = (SimpleItemAnimator) productVersionRecycler.getItemAnimator();
        animator2.setSupportsChangeAnimations(false);

        // 设置客服电话下划线
        serviceTelView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // setFlags replaces every paint flag, so anti-aliasing has to be switched back on after
        // it, not before.
        serviceTelView.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * Posts the add request and only re-checks the showing flags afterwards, so the add button
     * state follows the updated index list.
     */
    private void addMiniapp(MiniappInfo info) {
        EventBus.getDefault().post(new AddMiniappEvent(info));

        // The re-check runs 100 ms later rather than immediately, giving the posted event's
        // handling time to change the provider's index list before it is read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshShowingStatus();
                moreAppAdapter.notifyItemRangeChanged(0, moreAppList.size());
            }
        }, 100);
    }

    // 刷新MiniappInfo的显示状态，如果已在索引列表中显示，则为true，否则为false
    private void refreshShowingStatus() {
        // Null entries are skipped and keep their old flag. Each item calls isCodeInIndexList,
        // which rebuilds the filtered index list on every call.
        for(MiniappInfo miniappInfo: moreAppList){
            if(miniappInfo != null){
                if (isCodeInIndexList(miniappInfo.getCode())){
                    miniappInfo.setIsAlreadyShowing(true);
                }else {
                    miniappInfo.setIsAlreadyShowing(false);
                }
            }
        }
    }

    /**
     * Hides the product-version section in edit mode and shows it otherwise.
     */
    private void updateProductVersionVisibility(){
        productVersionLayout.setVisibility(editing ? View.GONE : View.VISIBLE);
    }

    /**
     * Recomputes the showing flags first, then fully redraws both lists so each row binds against
     * the new flags.
     */
    private void refreshAllViews(){
        refreshShowingStatus();
        updateProductVersionVisibility();
        moreAppAdapter.notifyDataSetChanged();
        productVersionAdapter.notifyDataSetChanged();
    }

    private void bindViews(View view){
        serviceTelView = (TextView) view.findViewById(R.id.tvServiceTel);
        moreAppRecycler = (RecyclerView) view.findViewById(R.id.rvMoreApp);
        productVersionLayout = (LinearLayout) view.findViewById(R.id.lltProductVersion);
        productVersionRecycler = (RecyclerView) view.findViewById(R.id.rvProductVersion);
    }

    /**
     * 取回已被过滤后的索引小程序列表
     */
    private List<MiniappInfo> getFilteredIndexMiniappList(){
        // Stays null when there is no provider. Otherwise it holds a new list, possibly empty, and
        // isCodeInIndexList treats both cases as "not in index".
        List<MiniappInfo> indexMiniappList = null;
        if(indexMiniappListProvider != null){
            indexMiniappList = new ArrayList<>();

            List<MiniappInfo> list = indexMiniappListProvider.getIndexMiniappList();
            for (int i = 0; i < list.size(); i++) {
                MiniappInfo tmpInfo = list.get(i);
                // Empty placeholder slots of the index grid are dropped, so they can never match a
                // real mini-app code.
                if(tmpInfo.getIsEmptyMiniapp()){
                    continue;
                }
                indexMiniappList.add(tmpInfo);
            }
        }
        return indexMiniappList;
    }

    /**
     * 判断小程序的code是否在索引列表中
     */
    private boolean isCodeInIndexList(String code){
        List<MiniappInfo> indexMiniappList = getFilteredIndexMiniappList();
        // A missing or empty index list means nothing is shown yet, so every code gets false.
        if (indexMiniappList == null || indexMiniappList.size() <= 0){
            return false;
        }

        boolean isInIndex = false;
        for(MiniappInfo indexMiniInfo: indexMiniappList){
            // A null or empty code never matches. For example, code "A" checked against index
            // codes ["B", "A"] fails on "B", matches on "A" and stops there with true.
            if (StringUtils.isNotEmpty(code) && code.equals(indexMiniInfo.getCode())){
                isInIndex = true;
                break;
            }
        }
        return isInIndex;
    }

    /**
     * Shows the load dialog before sending the request. onFinish dismisses it whether the call
     * succeeds or fails.
     */
    private void openProduct(String function){
        getLoadDialog().show();

        RetrofitManager.createUnicronService()
                .openProduct(PreferUtils.getPersonId(),PreferUtils.getEntId(),function)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> retMsgInfo) {
                        showMessage(retMsgInfo.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> retMsgInfo) {
                        showMessage("开通成功");
                        // Announces that the product set has changed, for subscribers elsewhere to
                        // reload mini-app data.
                        EventBus.getDefault().post(new MiniAppUpdateEvent(true));
                    }
                });
    }

    /**
     * 显示开通产品询问框
     */
    private void showOpenProductDialog(final String functionId){
        // The open request is sent only from the OK button listener; closing the dialog any other
        // way sends nothing.
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText("开通新版本后，当前账号需退出重新登录，确认开通此版本产品？");

        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                openProduct(functionId);
            }
        });

        commonDialog.show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_more_app, container, false);
        bindViews(view);
        initView();
        bindListener();
        // Applies a refresh requested before the view existed. The flag is reset first, so it runs
        // once; this works because the adapters and views now exist.
        if(needsRefresh){
            needsRefresh = false;
            refreshAllViews();
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditMiniappEvent(EditMiniappEvent event) {
        int status = event.getStatus();

        // 如果取消或完成，则表示取消编辑模式，否则为编辑模式
        if(status == EditMiniappStatus.CANCEL.getValue() || status == EditMiniappStatus.DONE.getValue()){
            editing = false;
        }else if(status == EditMiniappStatus.EDITTING.getValue()){
            editing = true;
        }
        updateProductVersionVisibility();
        moreAppAdapter.setIsEditing(editing);
        moreAppAdapter.notifyItemRangeChanged(0, moreAppList.size());
    }

    /**
     * Shares its name with the edit handler; EventBus picks the method by parameter type, so this
     * one receives only RemoveMiniappEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditMiniappEvent(RemoveMiniappEvent event) {
        // A removed mini-app leaves the index list, so its add button state is recomputed.
        refreshShowingStatus();
        moreAppAdapter.notifyItemRangeChanged(0, moreAppList.size());
    }

    /**
     * Uses activity being null as the sign that the fragment has not been attached yet.
     */
    public void refreshUI(){
        // 如果activity为null，则表示Fragment还未初始化，无法刷新UI，因此记录需要刷新，在onCreateView()的时候刷新
        if(activity == null){
            needsRefresh = true;
        }else {
            refreshAllViews();
        }
    }

    /**
     * Passing null leaves the list empty. No redraw happens here, so callers follow up with
     * refreshUI.
     */
    public void setMoreAppList(List<MiniappInfo> moreAppList) {
        this.moreAppList.clear();
        if(moreAppList != null){
            this.moreAppList.addAll(moreAppList);
        }
    }

    /**
     * Same in-place refill as setMoreAppList; null clears the product-version list.
     */
    public void setMoreProductVersionList(List<ProductVersionInfo> moreProductVersionList) {
        this.productVersionList.clear();
        if(moreProductVersionList != null){
            this.productVersionList.addAll(moreProductVersionList);
        }
    }

    public void setRequestIndexMiniappListProvider(RequestIndexMiniappListProvider indexMiniappListProvider) {
        this.indexMiniappListProvider = indexMiniappListProvider;
    }

    /**
     * Implemented by the host to hand over its current index mini-app list, including empty
     * placeholder entries, which this fragment filters out.
     */
    public interface RequestIndexMiniappListProvider{
        List<MiniappInfo> getIndexMiniappList();
    }

    /**
     * 网格布局时为每个item的右侧和底部设置间隔
     */
    private class GridSpaceDecoration extends RecyclerView.ItemDecoration{

        /**
         * Gap in pixels, taken from the recyclerview_item_margin dimension.
         */
        private int spacing;

        public GridSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        private int getGridSpanCount(RecyclerView parent) {
            // -1 marks a layout manager that is not the grid type, which turns off spacing below.
            int spanCount = -1;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof FullyGridLayoutManager) {
                spanCount = ((FullyGridLayoutManager) layoutManager).getSpanCount();
            }
            return spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int spanCount = getGridSpanCount(parent);
            if (spanCount > 0) {
                // Only the right and bottom sides get a gap. With spacing 8, every cell, including
                // the last column, gets 8 px to its right and 8 px below it.
                outRect.set(0, 0, spacing, spacing);
            }
        }
    }
}
