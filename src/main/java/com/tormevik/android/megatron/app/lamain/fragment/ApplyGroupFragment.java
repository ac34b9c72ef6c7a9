/*
 * Fragment showing one application group's apps in a grid whose column count, group data and mode
 * come from its arguments. In my-apps mode an extra add tile is appended while the group has fewer
 * than ten apps, and tapping it opens the add page for this group; every other tap goes through
 * the index app router. onCreateView runs findViews, initViews and bindListener in that order
 * because the adapter the listener attaches to is created in initViews.
 */
package com.tormevik.android.megatron.app.lamain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyGroupVO;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.tormevik.android.megatron.app.lamain.adapter.ApplyModeAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.IndexAppRouterTool;

import java.util.ArrayList;
import java.util.List;

public class ApplyGroupFragment extends CommonFragment {

    /**
     * Upper bound for showing the add tile: a group with 9 apps gets a tenth tile for adding, one
     * with 10 gets none.
     */
    private static final int MAX_APPLY_COUNT = 10;

    private View rootView;
    // 应用组信息
    private AllApplyGroupVO groupInfo;
    // 是否查看我的应用
    private boolean isMyApply = false;
    private int spanCount = 4;

    // 应用列表适配器
    private ApplyModeAdapter adapter;

    // 控件
    private RecyclerView recyclerView;

    /**
     * The group travels as a Serializable argument, so the fragment reads it back in initViews
     * rather than holding a constructor reference.
     */
    public static ApplyGroupFragment newInstance(AllApplyGroupVO groupInfo, boolean isMyApply, int spanCount) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupInfo", groupInfo);
        bundle.putBoolean("isMyApply", isMyApply);
        bundle.putInt("spanCount", spanCount);
        ApplyGroupFragment fragment = new ApplyGroupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_apply_group, container, false);

        findViews();
        initViews();
        bindListener();

        return rootView;
    }

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                AllApplyVO apply = adapter.getDataByPosition(position);
                // The add tile only acts as such in my-apps mode; in any other case the item goes
                // to the router.
                if (isMyApply && apply.isAddApply()) {
                    // 点击了添加应用按钮
                    AppRouterTool.goToAndApplyActivity(activity, groupInfo.getGuid(), groupInfo.getName());
                } else {
                    IndexAppRouterTool.indexAppRouter(activity, apply);
                }
            }
        });
    }

    private void findViews() {
        recyclerView = findViewById(R.id.rcyList);
    }

    // 追加一个添加应用的类型
    private List<AllApplyVO> appendAddItem(List<AllApplyVO> list) {
        if (list == null) {
            // A null list becomes a new list holding only the add tile.
            list = new ArrayList<>();
        }

        // Empty branch: a list that already ends with the add tile is returned unchanged, so
        // repeated calls never add a second one.
        if (list.size() > 0 && list.get(list.size() - 1).isAddApply()) {
        } else {
            if (list.size() < MAX_APPLY_COUNT) {
                AllApplyVO addApplyVO = new AllApplyVO();
                addApplyVO.setAddApply(true);
                list.add(addApplyVO);
            }
        }

        return list;
    }

    private void initViews() {
        Bundle args = getArguments();
        if (args != null) {
            groupInfo = (AllApplyGroupVO) args.getSerializable("groupInfo");
            isMyApply = args.getBoolean("isMyApply");
            spanCount = args.getInt("spanCount");
        }
        setupAdapter();
    }

    /**
     * 绑定适配器
     */
    private void setupAdapter() {
        adapter = new ApplyModeAdapter(activity);
        if (isMyApply) {
            // In my-apps mode the adapter list ends with the add tile, which bindListener detects
            // through isAddApply.
            adapter.setDataList(appendAddItem(groupInfo.getApplyList()));
        } else {
            adapter.setDataList(groupInfo.getApplyList());
        }
        adapter.setMyApply(isMyApply);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        // Disabled so the grid does not scroll on its own and scrolling is left to the enclosing
        // container.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }
}
