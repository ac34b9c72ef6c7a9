/*
 * Lists recommended enterprises for one partner label in a paged list run by CommonListFragment.
 * The label comes from the arguments in onCreate, where the adapter, the request proxy and the row
 * click handler are also set. The base class calls onRequestData with a page index and size, and
 * the result is handed back through requestSuccess, showMessage and requestFinish. A tapped
 * enterprise opens one of two detail screens, chosen by whether it has entered.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonListFragment;
import com.tormevik.android.megatron.app.bean.constant.TeamType;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.lacontact.adapter.EntPartnersAdapter;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * 推荐企业列表（按合作伙伴标签），用于申请加入企业、添加承运商页面
 */
public class RecommendEntFragment extends CommonListFragment<EntPartnersVO> implements CommonListFragment.RequestProxy {

    /**
     * Sent with every page request and passed on to both detail screens.
     */
    private String coopLableValue;// 合作伙伴标签
    private EntPartnersAdapter adapter;

    public static RecommendEntFragment newInstance(String coopLableValue) {
        Bundle args = new Bundle();
        args.putString("coopLableValue", coopLableValue);
        RecommendEntFragment fragment = new RecommendEntFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            coopLableValue = arguments.getString("coopLableValue");
        }
        // The adapter is kept in a field because the click handler reads rows from it.
        adapter = new EntPartnersAdapter(getContext());
        setAdapter(adapter);
        // Set before onViewCreated, where a refresh asked for before the view existed is run.
        setRequestProxy(this);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the list's header view, so the data index is position - 1.
                EntPartnersVO vo = adapter.getItem(position - 1);
                // An enterprise that has not entered is opened from its registration fields alone,
                // since no id is passed; any other status opens the detail screen by the
                // enterprise id.
                if (vo.getEntStatus() == TeamType.UNENTER.getValue()) { //未入驻
                    LaResourceNavigator.toUnenteredEntDetail(activity, vo.getRegStatus(), vo.getBuildDate(),
                            vo.getRegNumber(), vo.getLegalPerson(), vo.getEntName(), coopLableValue);
                } else {
                    LaResourceNavigator.toEntDetail(activity, vo.getId(), coopLableValue);
                }
            }
        });
    }

    /**
     * 刷新推荐企业列表；Fragment尚未创建时，创建后再刷新
     */
    public void refreshData() {
        // Delegates to the base class's refresh, which asks for data again through onRequestData.
        refreshListView();
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // pageIndex is final so that the callback hands the same page number back to
        // requestSuccess.
        RetrofitManager.createUnicronService().getRecommendEnt(coopLableValue, pageIndex, pageSize)
                .enqueue(new MegatronCallback<List<EntPartnersVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<EntPartnersVO>> response) {
                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<EntPartnersVO>> response) {
                // On failure only the server's message is shown; the list data is not changed
                // here.
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // requestFinish lives in onFinish rather than in either branch above.
                requestFinish();
            }
        });
    }
}
