/*
 * Shows a paged list of carriers for a price inquiry and lets the user pick one. onCreateView
 * builds the adapter and registers this fragment as the page loader. Each onRequestData call then
 * turns the current filter object and keyword into request parameters, and the response goes back
 * to the base list through requestSuccess and requestFinish. Tapping a row passes the choice to
 * the shared InquiryPriceSelectedObjectManager singleton and redraws the list; the listener is
 * told only when the manager accepts the choice. The filter and keyword setters take effect only
 * on the next page request.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnerQueryVo;
import com.tormevik.android.megatron.app.bizorderinquiry.adapter.InquiryPriceFromCarrierAdapter;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceSelectedObjectManager;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 询单承运商界面
 */
public class InquiryPriceFromCarrierFragment extends PaginationListFragment<BizEntInfo> implements PaginationListFragment.RequestProxy {

    /**
     * Told only after a carrier is accepted as selected. If it is null, the selection still
     * happens but nobody is notified.
     */
    public OnSelectCarrierListener onSelectCarrierListener;

    private InquiryPriceFromCarrierAdapter adapter;
    //承运商查询条件，用于界面过滤
    private EntPartnerQueryVo entPartnerQueryVo = new EntPartnerQueryVo();
    //搜索关键字
    private String entName;

    public static InquiryPriceFromCarrierFragment newInstance() {
        return new InquiryPriceFromCarrierFragment();
    }

    /**
     * 设置承运商查询条件
     */
    public void setEntPartnerQueryVo(EntPartnerQueryVo entPartnerQueryVo) {
        // onRequestData calls this object's getters without a null check, so callers must pass a
        // non-null object.
        this.entPartnerQueryVo = entPartnerQueryVo;
    }

    /**
     * 设置企业名称作为搜索关键字
     */
    public void setEntName(String entName) {
        // Sent as coopEntName only when non-empty. onSuccess also reads it to drop responses sent
        // for an older keyword.
        this.entName = entName;
    }

    public InquiryPriceFromCarrierAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is built first. initListener must run after initAdapter, because it
        // dereferences the adapter that initAdapter creates.
        View mainView = super.onCreateView(inflater, container, savedInstanceState);
        initAdapter();
        initListener();
        return mainView;
    }

    private void initAdapter() {
        adapter = new InquiryPriceFromCarrierAdapter(activity);
        setAdapter(adapter);
        // Makes the base list call onRequestData for every page it needs.
        setRequestProxy(this);
    }

    private void initListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // position indexes getDataList(), the same list the adapter displays.
                BizEntInfo bizEntInfo = getDataList().get(position);
                // The manager is keyed by the cooperating enterprise id and returns false when it
                // refuses this pick.
                boolean isSelectedWin = InquiryPriceSelectedObjectManager.getInstance().selectCarrier(activity, bizEntInfo.getCoopEntId(), bizEntInfo);
                // The redraw happens before the result is checked, so rows show the manager's
                // current state whether or not the pick was accepted.
                adapter.notifyDataSetChanged();
                if (!isSelectedWin)
                    return;
                if (onSelectCarrierListener != null)
                    onSelectCarrierListener.onSelectCarrier();
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // Example: page 2 with size 20 sends pageIndex 2, pageSize 20, searchType 1 and the
        // enterprise and user ids from preferences. Each optional filter below is added only when
        // it has a value.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("searchType", 1);
        params.put("baseEntId", PreferUtils.getEntId(activity));
        params.put("baseUserId", PreferUtils.getPersonID(activity));
        if (StringUtils.isNotEmpty(entPartnerQueryVo.getRegionCode()))
            params.put("regionCode", entPartnerQueryVo.getRegionCode());
        if (StringUtils.isNotEmpty(entPartnerQueryVo.getEntTypeDictGUID()))
            params.put("entTypeDictGUID", entPartnerQueryVo.getEntTypeDictGUID());
        if (StringUtils.isNotEmpty(entPartnerQueryVo.getStarLevelId()))
            params.put("starLevelId", entPartnerQueryVo.getStarLevelId());
        // cooperation is sent only when its value is 1. Any other value leaves the key out, so the
        // results are not filtered by it.
        if (entPartnerQueryVo.getCooperation() == 1)
            params.put("cooperation", entPartnerQueryVo.getCooperation());
        if (StringUtils.isNotEmpty(entPartnerQueryVo.getCoopClassify()))
            params.put("coopClassify", entPartnerQueryVo.getCoopClassify());
        if (StringUtils.isNotEmpty(entPartnerQueryVo.getStartCityCode()))
            params.put("startCityCode", entPartnerQueryVo.getStartCityCode());
        if (StringUtils.isNotEmpty(entPartnerQueryVo.getEndCityCode()))
            params.put("endCityCode", entPartnerQueryVo.getEndCityCode());
        if (StringUtils.isNotEmpty(entName))
            params.put("coopEntName", entName);

        RetrofitManager.createBizOrderService().getCarrierList(params).enqueue(new MegatronCallback<List<BizEntInfo>>(activity) {
            // params holds the keyword as it was when the request was sent. If entName has since
            // changed to a different non-empty value, for example from "abc" to "abd", the
            // response is ignored. If the keyword was cleared, the response is still used.
            @Override
            public void onSuccess(TormevikBase<List<BizEntInfo>> response) {
                // 关键字已变化时丢弃过期结果
                if (StringUtils.isNotEmpty(entName) && !entName.equals(params.get("coopEntName")))
                    return;
                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<BizEntInfo>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // This runs in onFinish rather than in either branch, so it is called with the
                // request's pageIndex on both success and failure.
                requestFinish(pageIndex);
            }
        });
    }

    public void setOnSelectCarrierListener(OnSelectCarrierListener onSelectCarrierListener) {
        this.onSelectCarrierListener = onSelectCarrierListener;
    }

    /**
     * The callback carries no data, so the listener must read the chosen carrier from elsewhere.
     */
    public interface OnSelectCarrierListener {
        void onSelectCarrier();
    }
}
