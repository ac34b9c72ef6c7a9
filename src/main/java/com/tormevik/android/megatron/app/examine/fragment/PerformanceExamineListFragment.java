/*
 * Shows a paginated list of performance assessments of one type for the current user. The base
 * PaginationListFragment pages through results by calling back into onRequestData, which fetches
 * each page over Retrofit using the stored enterprise and person ids. Tapping an item opens a
 * manager or personal detail screen, depending on the isAdmin flag passed to newInstance.
 */
package com.tormevik.android.megatron.app.examine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.PerformanceExamineListVO;
import com.tormevik.android.megatron.app.bean.examine.PerformanceExamineType;
import com.tormevik.android.megatron.app.examine.adapter.PerformanceExamineListAdapter;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

/**
 * 绩效考核列表
 */
public class PerformanceExamineListFragment extends PaginationListFragment<PerformanceExamineListVO>
        implements PaginationListFragment.RequestProxy {

    private View rootView;

    private PerformanceExamineListAdapter adapter;

    /**
     * Assessment type sent with every list request. It stays 0 if the fragment has no arguments at
     * all.
     */
    private int examineType;
    private boolean isAdmin;    // isAdmin: 是否管理员，true：管理员   false：非管理员

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set before calling the base onCreateView, whose returned view becomes
        // rootView for the lookups below.
        setLayoutId(R.layout.fragment_pagination_list);
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    private void findViews() {
    }

    private void initViews() {
        findViewById(R.id.lltBaseView).setBackgroundResource(R.color.ym_background_color);
        findViewById(R.id.recyclerView).setBackgroundResource(R.color.ym_background_color);
        findViewById(R.id.lltBlankContent).setBackgroundResource(R.color.ym_background_color);

        // The month type and non-admin defaults apply only when arguments exist but lack a key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            examineType = bundle.getInt("type", PerformanceExamineType.TYPE_MONTH.getValue());
            isAdmin = bundle.getBoolean("isAdmin", false);
        }

        adapter = new PerformanceExamineListAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    public static PerformanceExamineListFragment newInstance(int examineType, boolean isAdmin) {
        PerformanceExamineListFragment fragment = new PerformanceExamineListFragment();
        Bundle args = new Bundle();
        args.putInt("type", examineType);
        args.putBoolean("isAdmin", isAdmin);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                PerformanceExamineListVO bean = adapter.getDataByPosition(position);
                // This local shadows the field, so the detail screen uses the item's own
                // assessment type and period, not the fragment's filter.
                int examineType = bean.getAssessmentType();
                CalendarBean calendarBean = new CalendarBean(examineType, bean.getYear(),
                        bean.getMonQuarter());
                // Admins open the manager detail screen; everyone else opens their own detail
                // screen, identified by the stored person id.
                if (isAdmin) {
                    AppRouterTool.goToManagerExamineDetailActivity(activity,
                            bean.getAssessmentType(), calendarBean);
                } else {
                    AppRouterTool.goToPersonalExamineDetailActivity(activity,
                            bean.getAssessmentType(), PreferUtils.getPersonId(), calendarBean);
                }
            }
        });
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        RetrofitManager.createExamineService()
                .getExamineList(PreferUtils.getEntId(), PreferUtils.getPersonId(), examineType, pageIndex, pageSize)
                .enqueue(new MegatronCallback<List<PerformanceExamineListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<PerformanceExamineListVO>> tormevikBase) {
                // The page index is passed through so the base class can place this page's data.
                requestSuccess(tormevikBase.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<PerformanceExamineListVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }

    /**
     * Delegates to the view returned by the base onCreateView, so it works only after onCreateView
     * has run.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

}
