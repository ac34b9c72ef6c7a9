/*
 * Runs a paged keyword search over pending tasks. The host sets the keyword through setKeyWord,
 * and the base PaginationListFragment calls onRequestData for each page once this class has
 * registered itself as the RequestProxy. Each request captures the keyword in use, builds its
 * query from it plus fixed values, and discards the reply if the keyword has changed by the time
 * it arrives. The fragment reads no arguments and starts with no keyword.
 */
package com.tormevik.android.megatron.app.bill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingSortType;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingVO;
import com.tormevik.android.megatron.app.lamain.adapter.UpcomingAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.HashMap;
import java.util.List;

/**
 * 待办搜索列表Fragment
 *
 */
public class UpcomingSearchFragment extends PaginationListFragment<UpcomingVO>
        implements PaginationListFragment.RequestProxy {

    private View rootView;

    /**
     * Null until setKeyWord is called; a null keyword is still placed into the query map.
     */
    private String keyWord;// 查询关键词
    private UpcomingAdapter adapter;

    private void initAdapter() {
        adapter = new UpcomingAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    private void initViews() {
        initAdapter();
    }

    /**
     * Has no listeners to attach.
     */
    private void bindListener() {
    }

    /**
     * 创建实例对象
     */
    public static UpcomingSearchFragment newInstance() {
        return new UpcomingSearchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_upcoming_search,
                container, false);
        initViews();
        bindListener();
        return rootView;
    }

    @Override
    public void onRequestData(final int pageIndex, final int pageSize) {
        // The keyword is captured per request to catch stale replies. If a request goes out with
        // "abc" and the user changes it to "abcd" before the reply, the reply is dropped. If the
        // keyword is cleared to null instead, the check is skipped and the reply is kept.
        final String currentKeyWord = keyWord;
        HashMap<String, Object> parameters = buildQueryParams(pageIndex, pageSize, currentKeyWord);
        RetrofitManager.createUnicronService().waitDealList(parameters)
                .enqueue(new MegatronCallback<List<UpcomingVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<UpcomingVO>> response) {
                // 关键词已变化时丢弃过期结果
                if (keyWord != null && !keyWord.equals(currentKeyWord)) {
                    return;
                }
                // A null payload skips requestSuccess, but onFinish still calls requestFinish for
                // that page.
                if (response.getData() == null) {
                    return;
                }
                requestSuccess(response.getData(), pageIndex);
            }

            // Failures are silent here: no message is shown, and onFinish still ends the page.
            @Override
            public void onFailure(TormevikBase<List<UpcomingVO>> response) {
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }

    /**
     * Only stores the keyword; no request is sent until the base class next asks for a page.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * 创建查询参数
     */
    private HashMap<String, Object> buildQueryParams(int pageIndex, int pageSize, String keyWord) {
        // Only the keyword and the two paging values change between requests; every other entry is
        // a constant.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("categoryCode", "0");
        parameters.put("threeLevelCode", "0");
        parameters.put("sortType", UpcomingSortType.NEGATIVE.getValue());
        parameters.put("keyWord", keyWord);
        parameters.put("pageIndex", pageIndex);
        parameters.put("pageSize", pageSize);
        parameters.put("terminal", 1);
        return parameters;
    }
}
