/*
 * Shows the people linked to one notice, filtered by read state, as a list driven by the
 * pagination base class. newInstance stores the notice id and read type in the fragment arguments.
 * onCreateView sets the layout, lets the base class build the view, and then calls initViews.
 * initViews reads those arguments back, installs the adapter and registers this fragment as the
 * request proxy. The base class then calls onRequestData with a page index and size. The fetched
 * rows and the page index go back to it through requestSuccess and requestFinish.
 */
package com.tormevik.android.megatron.app.lanotice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReadType;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReadVO;
import com.tormevik.android.megatron.app.lanotice.adapter.NoticeReadPersonAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class NoticeReadListFragment extends PaginationListFragment<NoticeReadVO> implements PaginationListFragment.RequestProxy {

    private String noticeId;
    private int readType;

    /**
     * Values go through the arguments Bundle rather than a constructor, so the fragment framework
     * can restore them when it recreates the fragment.
     */
    public static NoticeReadListFragment newInstance(@NonNull String noticeId, int readType) {
        NoticeReadListFragment fragment = new NoticeReadListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("noticeId", noticeId);
        bundle.putInt("readType", readType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * If there are no arguments, noticeId stays null and readType stays 0. The Unread value is
     * used only when the Bundle exists but lacks the "readType" key.
     */
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            noticeId = bundle.getString("noticeId");
            readType = bundle.getInt("readType", NoticeReadType.Unread.getValue());
        }
        // A page size of 999 makes one request return nearly the whole list.
        this.setPageSize(999);
        NoticeReadPersonAdapter adapter = new NoticeReadPersonAdapter(activity);
        this.setAdapter(adapter);
        this.setRequestProxy(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set before super.onCreateView, and initViews runs only after the view
        // has been created.
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        return view;
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        this.setRefresh(false);
        HashMap<String, Object> params = new HashMap<>();
        if (StringUtils.isNotEmpty(noticeId)) {
            params.put("noticeId", noticeId);
        }
        params.put("entId", PreferUtils.getEntId());
        params.put("searchType", readType);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        RetrofitManager.createExamineService().getReadNoticeList(params)
                .enqueue(new MegatronCallback<List<NoticeReadVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<NoticeReadVO>> responseBean) {
                        // pageIndex is passed back so the base class knows which page the rows
                        // belong to.
                        requestSuccess(responseBean.getData(), pageIndex);
                    }

                    @Override
                    public void onFailure(TormevikBase<List<NoticeReadVO>> responseBean) {
                        showMessage(responseBean.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        requestFinish(pageIndex);
                    }
                });
    }
}
