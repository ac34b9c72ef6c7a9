/*
 * Lets the user pick customers from one of two sources, chosen by customerType from the arguments.
 * For the designated-customer type, the list given to newInstance is filtered locally by keyWord
 * and delivered as one page. For any other type, partners are fetched page by page from the remote
 * service, with the keyword when set. Tapping a row records the customer in the shared
 * RateSelectedCustomerManager singleton, redraws all rows and notifies the listener. setKeyWord
 * must precede a reload for a new search to apply.
 */
package com.tormevik.android.megatron.app.bizorderrate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateTrialCustomerType;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerRoleType;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bizorderrate.adapter.SelectTrialDesignationCustomerAdapter;
import com.tormevik.android.megatron.app.bizorderrate.util.RateSelectedCustomerManager;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectDiscountDesignationCustomerFragment extends PaginationListFragment<EntPartnersVO>
        implements PaginationListFragment.RequestProxy {

    /**
     * Falls back to FULL_RANGE when the argument is missing, which selects the remote source.
     */
    private int customerType; // 客户类型
    private List<EntPartnersVO> partnersList;
    private String keyWord; // 关键字搜索
    private SelectTrialDesignationCustomerAdapter customerAdapter;

    private OnSelectDiscountDesignationCustomerListener listener;

    public static SelectDiscountDesignationCustomerFragment newInstance(int customerType, List<EntPartnersVO> partnersList) {
        SelectDiscountDesignationCustomerFragment instance = new SelectDiscountDesignationCustomerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rateTrialCustomerType", customerType);
        bundle.putSerializable("entPartnersList", (Serializable) partnersList);
        instance.setArguments(bundle);
        return instance;
    }

    public SelectTrialDesignationCustomerAdapter getCustomerAdapter() {
        return customerAdapter;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout; the adapter and the request proxy are attached right
        // after.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initData();
        bindItemClick();
        return view;
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            customerType = arguments.getInt("rateTrialCustomerType", RateTrialCustomerType.FULL_RANGE.getValue());

            // For designated customers the whole list is local, and a page size of
            // Integer.MAX_VALUE makes one page larger than any list passed in.
            if (customerType == RateTrialCustomerType.DESIGNATION_CUSTOMER.getValue()) {
                partnersList = (List<EntPartnersVO>) arguments.getSerializable("entPartnersList");
                setPageSize(Integer.MAX_VALUE);
            }
        }

        customerAdapter = new SelectTrialDesignationCustomerAdapter(activity);
        setAdapter(customerAdapter);
        setRequestProxy(this);
    }

    private void bindItemClick() {
        customerAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                EntPartnersVO customer = getDataList().get(position);
                // The selection is stored in a shared singleton keyed by customer id, not in this
                // fragment, so other screens reading the manager see it.
                RateSelectedCustomerManager.getInstance().selectCustomer(customer.getId(), customer);
                customerAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectDiscountDesignationCustomer();
                }
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        if (customerType == RateTrialCustomerType.DESIGNATION_CUSTOMER.getValue()) {
            // The local path completes synchronously: success and finish are both reported before
            // this method returns.
            List<EntPartnersVO> tempList = filterCustomers();
            requestSuccess(tempList, pageIndex);
            requestFinish(pageIndex);
        } else {
            HashMap<String, Object> param = new HashMap<>();
            param.put("pageIndex", pageIndex);
            // The remote page size is fixed at 10 whatever pageSize the base class passes.
            param.put("pageSize", 10);
            param.put("entClassify", 1);
            final String keyWordValue = keyWord;
            if (StringUtils.isNotEmpty(keyWordValue)) {
                param.put("keyWord", keyWordValue);
            }
            RetrofitManager.createUnicronService().getPartners(param).enqueue(new MegatronCallback<List<EntPartnersVO>>(activity) {
                @Override
                public void onSuccess(TormevikBase<List<EntPartnersVO>> result) {
                    // Drops the reply when the keyword has changed since the request. A request
                    // made with a null keyword is never dropped; for example, null followed by
                    // "abc" still delivers the unfiltered page.
                    if (keyWordValue != null && !keyWordValue.equals(keyWord)) {
                        return;
                    }
                    requestSuccess(result.getData(), pageIndex);
                }

                @Override
                public void onFailure(TormevikBase<List<EntPartnersVO>> result) {
                    showMessage(result.getMessage());
                }

                @Override
                public void onFinish() {
                    requestFinish(pageIndex);
                }
            });
        }
    }

    private List<EntPartnersVO> filterCustomers() {
        // An empty keyword returns the argument list itself, which is null when the arguments held
        // no list.
        if (StringUtils.isEmpty(keyWord)) {
            return partnersList;
        }

        List<EntPartnersVO> tempList = new ArrayList<>();

        if (partnersList != null && partnersList.size() > 0) {
            for (EntPartnersVO item : partnersList) {
                // Individual clients are matched on coopName and everyone else on name, with a
                // case-sensitive substring test; for example, "Lo" matches "Logistics" but not
                // "logistics". Items with an empty name field never match.
                if (item.getCustomerType() == AddPartnerRoleType.CLIENT_INDIVIDUAL.getId()) {
                    if (StringUtils.isNotEmpty(item.getCoopName())) {
                        if (item.getCoopName().contains(keyWord)) {
                            tempList.add(item);
                        }
                    }
                } else {
                    if (StringUtils.isNotEmpty(item.getName())) {
                        if (item.getName().contains(keyWord)) {
                            tempList.add(item);
                        }
                    }
                }
            }
        }
        return tempList;
    }

    public interface OnSelectDiscountDesignationCustomerListener {
        void onSelectDiscountDesignationCustomer();
    }

    public void setOnSelectDiscountDesignationCustomerListener(OnSelectDiscountDesignationCustomerListener listener) {
        this.listener = listener;
    }
}
