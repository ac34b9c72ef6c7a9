/*
 * Shows the user's home application groups as a list, and opens a sort screen for the group that
 * is tapped. On the first resume it fetches the groups with workBenchDetailList and the value 1,
 * where MiniAppFragment passes 0. Later resumes refetch only after an apply or group update event
 * has set needReload again. Each successful fetch replaces the contents of the list the adapter
 * holds and refreshes the adapter.
 */
package com.tormevik.android.megatron.app.lamain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyGroupVO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupInfo;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupUpdateEvent;
import com.tormevik.android.megatron.app.bean.lamain.ApplyUpdateEvent;
import com.tormevik.android.megatron.app.lamain.adapter.WorkbenchAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新应用页面首页
 *
 */
public class MiniAppHomeFragment extends CommonFragment {
    /**
     * Starts true so the first resume loads. The event handlers set it again, and onResume clears
     * it before each load.
     */
    private boolean needReload = true;

    private RecyclerView rcyMyApply;
    /**
     * Created once in initAdapter and shared with myApplyAdapter, so a fetch refills it in place.
     */
    private List<AllApplyGroupVO> myApplyList;

    private WorkbenchAdapter myApplyAdapter;


    private View rootView;

    public final <T extends View> T findViewById(int resId) {
        // Same generic lookup as in MiniAppFragment; rootView must already be inflated.
        return (T) rootView.findViewById(resId);
    }

    private void findViews() {
        rcyMyApply = findViewById(R.id.rcyMyApply);
    }

    private void initAdapter() {
        myApplyList = new ArrayList<>();
        myApplyAdapter = new WorkbenchAdapter(activity);
        myApplyAdapter.setMyApply(true);
        // Besides the my-apply flag, this adapter gets the situation flag, which MiniAppFragment's
        // adapters never set.
        myApplyAdapter.setSituation(true);
        myApplyAdapter.setDataList(myApplyList);
        rcyMyApply.setAdapter(myApplyAdapter);
        rcyMyApply.setLayoutManager(new LinearLayoutManager(activity));
        rcyMyApply.setNestedScrollingEnabled(false);
    }

    private void initViews() {
        getArguments();
        initAdapter();
    }

    private void loadHomeApplyList() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().workBenchDetailList(PreferUtils.getEntId(), PreferUtils.getPersonId(),
                1, "app").enqueue(new MegatronCallback<List<AllApplyGroupVO>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<AllApplyGroupVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<AllApplyGroupVO>> response) {
                // A null or empty result clears the list. The adapter is notified either way.
                myApplyList.clear();
                List<AllApplyGroupVO> list = response.getData();
                if (ListUtil.isNotNullList(list)) {
                    myApplyList.addAll(list);
                }
                myApplyAdapter.notifyDataSetChanged();
            }
        });
    }

    private void bindListener() {
        myApplyAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Copies only guid, name and default flag from the tapped group into a new
                // ApplyGroupInfo for the sort screen; other group fields are not passed on.
                AllApplyGroupVO allApplyGroupVO = myApplyAdapter.getDataByPosition(position);
                ApplyGroupInfo groupInfo = new ApplyGroupInfo();
                groupInfo.setGuid(allApplyGroupVO.getGuid());
                groupInfo.setName(allApplyGroupVO.getName());
                groupInfo.setIsDefault(allApplyGroupVO.getIsDefault());
                AppRouterTool.goToApplySortActivity(activity, groupInfo);
            }
        });
    }

    public static MiniAppHomeFragment newInstance() {
        MiniAppHomeFragment fragment = new MiniAppHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mini_app_home, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the flag before the load means a second resume during the request does not
        // start another fetch.
        if (needReload) {
            needReload = false;
            loadHomeApplyList();
        }
    }

    /**
     * 接收应用组更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyGroupUpdateEvent(ApplyGroupUpdateEvent event) {
        // Only sets the flag, so several events before the next resume lead to a single refetch.
        needReload = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyUpdateEvent(ApplyUpdateEvent event) {
        needReload = true;
    }

}
