/*
 * Paged list of trailer apply records for one apply status, where each row opens that apply's
 * detail screen. newInstance stores the status in the arguments; onCreateView reads it, creates
 * the adapter and registers this fragment as the request proxy before binding clicks.
 * PaginationListFragment then calls onRequestData for each page, which sends the current keyword,
 * status and type, sending UNKNOWN values as null. The request goes to a supervisory or an
 * enterprise endpoint depending on PreferUtils.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.AssociationCarApplyListAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.association.AssociationCarApplyListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 挂车申请列表Fragment
 */
public class AssociationCarApplyListFragment extends PaginationListFragment<AssociationCarApplyListVO> implements PaginationListFragment.RequestProxy{

    private AssociationCarApplyListAdapter listAdapter;
    private int applyStatus;    // 申请状态
    /**
     * Set only through refreshTypeData; it is never read from the arguments.
     */
    private int applyType;      // 申请类型
    private String keyWord;

    /**
     * 绑定监听器
     */
    private void bindListener() {
        listAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener(){

            @Override
            public void onItemViewClick(View view, int position) {
                AssociationCarApplyListVO applyListVO = listAdapter.getDataByPosition(position);
                AppRouterTool.goToAssociationCarApplyDetailsActivity(activity, applyListVO.getApplyId());
            }
        });
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments applyStatus stays 0; with them, a missing state falls back to
            // UNKNOWN's value, which onRequestData turns into no status filter.
            applyStatus = bundle.getInt("state", AssociationApplyStatus.UNKNOWN.getValue());
        }
        listAdapter = new AssociationCarApplyListAdapter(activity);
        setAdapter(listAdapter);
        setRequestProxy(this);
    }

    /**
     * 创建实例对象
     *
     * @param state 申请状态
     * @return 实例
     */
    public static AssociationCarApplyListFragment newInstance(int state) {
        AssociationCarApplyListFragment fragment = new AssociationCarApplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListener();
        return view;
    }



    @Override
    public void onRequestData(int pageIndex, int pageSize) {

        // Captured now so the callback can tell whether the keyword changed while this page was
        // loading.
        String searchKey = keyWord;

        MegatronCallback<List<AssociationCarApplyListVO>> callback = new MegatronCallback<List<AssociationCarApplyListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<AssociationCarApplyListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<AssociationCarApplyListVO>> response) {
                // A page requested with a non-empty keyword is dropped if the keyword has changed
                // since; a page requested with no keyword is always used.
                if (StringUtils.isNotEmpty(searchKey) && !searchKey.equals(keyWord)) {
                    return;
                }
                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        };
        // Boxed as Integer so that an UNKNOWN status or type is sent as null rather than as its
        // numeric value.
        Integer applyStateInteger = null;
        if (applyStatus != AssociationApplyStatus.UNKNOWN.getValue()) {
            applyStateInteger = applyStatus;
        }

        Integer applyTypeInteger = null;
        if (applyType != AssociationApplyType.UNKNOWN.getValue()) {
            applyTypeInteger = applyType;
        }

        // Supervisory organisations query the association-wide apply list; other accounts query
        // their own enterprise's list with the same arguments.
        if (PreferUtils.isSupervisoryOrganization()){
            RetrofitManager.createUnicronService().getAssociationCarApplyList(PreferUtils.getEntId(),
                    searchKey, applyStateInteger, applyTypeInteger, pageSize, pageIndex).enqueue(callback);
        } else {
            RetrofitManager.createUnicronService().getEntCarApplyList(PreferUtils.getEntId(),
                    searchKey, applyStateInteger, applyTypeInteger, pageSize, pageIndex).enqueue(callback);
        }
    }

    /**
     * 设置申请类型
     */
    public void refreshTypeData(int applyType) {

        // Only stores the type; the next page request applies it, and nothing is reloaded here.
        this.applyType = applyType;
    }

    /**
     * 设置申请搜索关键词
     *
     * @param keyWord 搜索关键词
     */
    public void setKeyWord(String keyWord) {
        // Like refreshTypeData, takes effect on the next request; a page still loading under a
        // different non-empty keyword is then dropped when it arrives.
        this.keyWord = keyWord;
    }
}
