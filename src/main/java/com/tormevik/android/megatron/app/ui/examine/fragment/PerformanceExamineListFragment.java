/*
 * Shows a paginated list of performance assessments of one type, with PaginationListFragment
 * driving paging through the RequestProxy callback onRequestData. Each page is fetched from the
 * examine service for the current enterprise and person. Results and completion are handed back to
 * the base class with the page index that was requested. Tapping an entry opens the manager or the
 * personal detail screen, depending on the isAdmin argument.
 */
package com.tormevik.android.megatron.app.ui.examine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.PerformanceExamineListVO;
import com.tormevik.android.megatron.app.bean.examine.PerformanceExamineType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.examine.adapter.PerformanceExamineListAdapter;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

/**
 * 绩效考核考核列表
 */
public class PerformanceExamineListFragment extends PaginationListFragment<PerformanceExamineListVO> implements PaginationListFragment.RequestProxy {

    private View contentView;
    private PerformanceExamineListAdapter adapter;

    /**
     * Assessment type used as the list filter. It keeps the int default 0 when there are no
     * arguments, and falls back to the monthly type when a bundle lacks the key.
     */
    private int type;
    private boolean isAdmin;

    private void prepare(){

    }

    /**
     * 获取控件
     */
    public final <T extends View> T findViewById(int id) {
        // Valid only once onCreateView has stored contentView.
        return contentView.findViewById(id);
    }

    private void initRefreshListener(){
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener(){

            @Override
            public void onItemViewClick(View view, int position) {
                PerformanceExamineListVO examineListVO = adapter.getDataByPosition(position);

                // The detail screens get the tapped item's own assessment type, year and month or
                // quarter, not the list's type field, which this local shadows.
                int type = examineListVO.getAssessmentType();
                CalendarBean bean = new CalendarBean(type, examineListVO.getYear(), examineListVO.getMonQuarter());

                // Admins open the manager detail; everyone else opens their personal detail for
                // the stored person id.
                if (isAdmin) {
                    AppRouterTool.goToManagerExamineDetailActivity(activity, examineListVO.getAssessmentType(), bean);
                } else {
                    AppRouterTool.goToPersonalExamineDetailActivity(activity, examineListVO.getAssessmentType(), PreferUtils.getPersonId(), bean);
                }
            }
        });
    }

    private void initViews() {
        ((View) findViewById(R.id.lltBaseView)).setBackgroundResource(R.color.ym_background_color);
        ((View) findViewById(R.id.recyclerView)).setBackgroundResource(R.color.ym_background_color);
        ((View) findViewById(R.id.lltBlankContent)).setBackgroundResource(R.color.ym_background_color);

        Bundle bundle = getArguments();

        if (bundle != null) {
            type = bundle.getInt("type", PerformanceExamineType.TYPE_MONTH.getValue());
            isAdmin = bundle.getBoolean("isAdmin", false);
        }

        // 初始化适配器
        adapter = new PerformanceExamineListAdapter(activity);

        setAdapter(adapter);

        // Registering this fragment as the request proxy is what routes page loads to
        // onRequestData.
        setRequestProxy(this);
    }

    public static PerformanceExamineListFragment newInstance(int type, boolean isAdmin) {
        PerformanceExamineListFragment fragment = new PerformanceExamineListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isAdmin", isAdmin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        // contentView comes from the superclass after the layout id is set. initViews needs it for
        // findViewById, and initRefreshListener needs the adapter that initViews creates.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        prepare();
        initViews();
        initRefreshListener();
        return contentView;
    }

    @Override
    public void onRequestData(final int pagerIndex, int pageSize) {
        RetrofitManager.createExamineService()
                       .getExamineList(PreferUtils.getEntId(), PreferUtils.getPersonId(), type, pagerIndex, pageSize)
                       .enqueue(new MegatronCallback<List<PerformanceExamineListVO>>(activity){

                            @Override
                            public void onSuccess(TormevikBase<List<PerformanceExamineListVO>> data) {
                                requestSuccess(data.getData(), pagerIndex);
                            }

                            @Override
                            public void onFailure(TormevikBase<List<PerformanceExamineListVO>> data) {
                                showMessage(data.getMessage());
                            }

                            @Override
                            public void onFinish() {
                                requestFinish(pagerIndex);
                            }
                        });
    }
}
