/*
 * Shows a paged list of carriers for a relation guid, from which the host picks one for an
 * inquiry. The arguments supply the relation guid and a source. The host sets the sort type, the
 * company-name filter and a selection listener through setters, and PaginationListFragment calls
 * onRequestData for each page using those values. A tap reaches the listener only when source is
 * not -1 and the carrier has a nonzero quoted price. A response is dropped if the name filter
 * changed while its request was in flight.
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
import com.tormevik.android.megatron.app.bean.bizorderinquiry.OrderSelectInquiryPriceCarrierVO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.OrderSelectInquiryPriceObjectSort;
import com.tormevik.android.megatron.app.bizorderinquiry.adapter.OrderSelectInquiryPriceCarrierAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 选择承运商（询价）界面——选择承运商分页Fragment
 */

public class OrderSelectInquiryPriceCarrierFragment extends PaginationListFragment<OrderSelectInquiryPriceCarrierVO>
        implements PaginationListFragment.RequestProxy {

    private OrderSelectInquiryPriceCarrierAdapter carrierAdapter;

    /**
     * ALL sends a null state, so the list starts without a state filter.
     */
    private OrderSelectInquiryPriceObjectSort sortType = OrderSelectInquiryPriceObjectSort.ALL;// 默认全部（当前排序）

    private String relationGuid;
    private String entName;
    /**
     * A value of -1 disables selection; the value is read only for that check.
     */
    private int source;

    private OnSelectCarrierListener carrierListener;

    public interface OnSelectCarrierListener {
        void onSelectCarrier(OrderSelectInquiryPriceCarrierVO model);
    }

    public static OrderSelectInquiryPriceCarrierFragment newInstance(String relationGuid, int source) {
        OrderSelectInquiryPriceCarrierFragment fragment = new OrderSelectInquiryPriceCarrierFragment();

        Bundle args = new Bundle();
        args.putString("relationGuid", relationGuid);
        args.putInt("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The value is only stored and applies from the next onRequestData; this setter does not start
     * a reload.
     */
    public void setCurrentSortType(OrderSelectInquiryPriceObjectSort sortType) {
        this.sortType = sortType;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the view created by PaginationListFragment rather than inflating its own layout.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        bindItemClicks();
        return rootView;
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            relationGuid = bundle.getString("relationGuid");
            source = bundle.getInt("source");
        }
        carrierAdapter = new OrderSelectInquiryPriceCarrierAdapter(activity);
        setAdapter(carrierAdapter);
        setRequestProxy(this);
    }

    private void bindItemClicks() {
        carrierAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                OrderSelectInquiryPriceCarrierVO model = getDataList().get(position);
                if (model == null) {
                    return;
                }
                if (source == -1) {// 来源为-1时不可选择
                    return;
                }
                // Carriers with a zero quoted price cannot be chosen; the user gets a message
                // instead.
                if (model.getQuotedPrice() == 0) {
                    showMessage("\u8bf7\u9009\u62e9\u6709\u62a5\u4ef7\u7684\u627f\u8fd0\u5546");
                    return;
                }
                // With no listener set, a valid tap has no effect.
                if (carrierListener != null) {
                    carrierListener.onSelectCarrier(model);
                }
            }
        });
    }

    @Override
    public void onRequestData(final int page, int pageSize) {
        Integer state = null;
        if (sortType != null && sortType != OrderSelectInquiryPriceObjectSort.ALL) {
            state = sortType.getValue();
        }

        // 记录请求时的企业名称，返回时若名称已变化则丢弃结果
        final String requestEntName = entName;
        RetrofitManager.createBizOrderService()
                .getSendOrderEntList(relationGuid, requestEntName, state, page, pageSize)
                .enqueue(new MegatronCallback<List<OrderSelectInquiryPriceCarrierVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<OrderSelectInquiryPriceCarrierVO>> tormevikBase) {
                        // Drops the result only when the current name is non-empty and differs. If
                        // "A" was sent and the filter is now "AB", the result is discarded; if the
                        // filter was cleared, the result is kept. This return does not skip
                        // requestFinish in onFinish.
                        if (StringUtils.isNotEmpty(entName) && !entName.equals(requestEntName)) {
                            return;
                        }
                        requestSuccess(tormevikBase.getData(), page);
                    }

                    @Override
                    public void onFailure(TormevikBase<List<OrderSelectInquiryPriceCarrierVO>> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        requestFinish(page);
                    }
                });
    }

    public void setOnSelectCarrierListener(OnSelectCarrierListener carrierListener) {
        this.carrierListener = carrierListener;
    }

}
