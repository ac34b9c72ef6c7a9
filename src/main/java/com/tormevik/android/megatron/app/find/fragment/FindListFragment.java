/*
 * Shows one label's feed of dynamics in a vertical list. For the follow label, it also shows a
 * horizontal strip of followed enterprises above the feed. The label code and a header-animation
 * flag come from the arguments set by newInstance. Pull-to-refresh and refreshListView load page
 * 1, plus the followed list for the follow label; load-more asks for pageIndex + 1, and updateList
 * merges each page into dynamicList. Item taps either navigate or send like, collect or follow
 * requests. On success these post EventBus events, which the subscriber methods here apply to
 * matching items in place.
 */
package com.tormevik.android.megatron.app.find.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicFollowRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicFollowVO;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.bean.find.DynamicOperateRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicOperateVO;
import com.tormevik.android.megatron.app.bean.find.FollowEntListVO;
import com.tormevik.android.megatron.app.bean.find.LabelCodeType;
import com.tormevik.android.megatron.app.find.adapter.AttentionEntListAdapter;
import com.tormevik.android.megatron.app.find.adapter.FindListNewAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态列表的Fragment
 */
public class FindListFragment extends CommonFragment {
    /**
     * Page size sent with each feed request. updateList also uses it to detect the last page.
     */
    private static final int FIND_PAGE_SIZE = 15;
    private static final int DEF_PAGE_INDEX = 1;
    private SmartRefreshLayout refreshLayout;//刷新布局
    private NestedScrollView scrollView;//滚动视图
    private LinearLayout followListContainer;//关注列表容器
    private RecyclerView followRecyclerView;//关注列表的RecyclerView
    private RecyclerView findRecyclerView;//动态列表的RecyclerView
    private LinearLayout blankLayout;//空白布局
    private FindListNewAdapter findAdapter;//动态列表的适配器
    private AttentionEntListAdapter followAdapter;//关注列表的适配器
    private String labelCode;//标签编码
    /**
     * Set when a refresh is asked for before onCreateView. initView then starts one automatic
     * refresh and clears it.
     */
    private boolean needsRefresh = false;
    private List<DynamicListVO> dynamicList = new ArrayList<>();//动态列表数据
    /**
     * Filled only by loadFollowList, which runs only for the follow label, the one case where
     * followAdapter exists.
     */
    private List<FollowEntListVO> followList = new ArrayList<>();//关注列表数据
    /**
     * Last page that loaded successfully. Only updateList sets it, so a failed load-more retries
     * the same next page.
     */
    private int pageIndex = 1;
    /**
     * Overwritten from the arguments in initView. When false, the refresh header is shrunk to 0.1
     * so the pull animation is barely visible.
     */
    private boolean showRefreshAnimation = true;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_list, container, false);
        // Order matters: initView needs these views and creates findAdapter, and bindListener then
        // attaches listeners to that adapter.
        findViews(view);
        initView();
        bindListener();
        return view;
    }

    /**
     * 绑定监听器（点击、刷新、加载）
     */
    private void bindListener() {
        findAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                final DynamicListVO dynamicListVO = findAdapter.getDataByPosition(position) ;
                handleItemClick(view, dynamicListVO);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Requests the page after the last successful one; with pageIndex 3 this asks for
                // page 4.
                loadFindList(pageIndex + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // For the follow label, the followed-enterprise strip is reloaded alongside page
                // 1. The two requests run independently, and neither waits for the other.
                if(StringUtils.equals(labelCode, LabelCodeType.TYPE_FOLLOW.getLabelCode())){
                    //如果是关注列表，需要先加载关注列表数据
                    loadFollowList();
                }
                loadFindList(DEF_PAGE_INDEX);
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView(){
        findAdapter = new FindListNewAdapter(activity);
        // followAdapter is built only for the follow label. loadFollowList uses it, and
        // loadFollowList is likewise only called for that label.
        if(StringUtils.equals(labelCode,LabelCodeType.TYPE_FOLLOW.getLabelCode())){
            initFollowList();
            followListContainer.setVisibility(View.VISIBLE);
        }else {
            followListContainer.setVisibility(View.GONE);
        }
        findAdapter.setDataList(dynamicList);
        findRecyclerView.setAdapter(findAdapter);
        findRecyclerView.setNestedScrollingEnabled(false);
        findRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * 初始化视图
     */
    private void initView(){
        Bundle bundle = getArguments();
        if(bundle != null){
            // labelCode must be read before initRecyclerView, which decides from it whether to
            // build the follow strip.
            labelCode = bundle.getString("labelCode");
            showRefreshAnimation = bundle.getBoolean("showRefreshAnimation");
        }
        initRecyclerView();

        if(needsRefresh){
            needsRefresh = false;
            // A refresh requested before the views existed is replayed here as an automatic
            // pull-to-refresh.
            refreshLayout.autoRefresh();
        }

        if (!showRefreshAnimation) {
            refreshLayout.setHeaderHeight(0.1f);
        }
        blankLayout.setGravity(Gravity.CENTER);
    }

    /**
     * 创建实例
     */
    public static FindListFragment newInstance(String labelCode,boolean showRefreshAnimation) {
        // The argument keys must match the ones read in initView.
        FindListFragment fragment = new FindListFragment();
        Bundle args = new Bundle();
        args.putString("labelCode", labelCode);
        args.putBoolean("showRefreshAnimation", showRefreshAnimation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 刷新列表
     */
    public void refreshListView() {
        // Before onCreateView the views are null, so the request is only remembered for initView.
        // Once the views exist, this path requests data directly, without starting the pull
        // animation that refreshPullListView uses.
        if (activity == null || refreshLayout == null) {
            needsRefresh = true;
        } else {
            if(StringUtils.equals(labelCode, LabelCodeType.TYPE_FOLLOW.getLabelCode())){
                //如果是关注列表，需要先加载关注列表数据
                loadFollowList();
            }
            loadFindList(DEF_PAGE_INDEX);
        }
    }

    /**
     * 下拉刷新列表
     */
    public void refreshPullListView(){
        if (activity == null || refreshLayout == null) {
            needsRefresh = true;
        }else{
            // Loading then happens in the onRefresh listener, with the header animation shown.
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 更新列表数据
     *
     * @param dataList
     * @param page
     */
    private void updateList(List<DynamicListVO> dataList, int page) {
        // markFollowed checks its own input, so it can run before the null check below.
        markFollowed(dataList);
        pageIndex = page;
        if (page == DEF_PAGE_INDEX) {
            dynamicList.clear();
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dynamicList.addAll(dataList);
        findAdapter.notifyDataSetChanged();
        // With nothing at all to show, load-more is turned off and the refresh is closed as having
        // no more data.
        if (dynamicList.size() == 0) {
            showBlank(true);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.finishRefreshWithNoMoreData();
        } else {
            showBlank(false);
            refreshLayout.setEnableLoadMore(true);
            // A page shorter than FIND_PAGE_SIZE is taken as the last one. For example, 9 items on
            // page 1 ends the refresh with no more data. Exactly 15 items keeps load-more open,
            // even if the next page turns out empty.
            if (dataList.size() < FIND_PAGE_SIZE) {
                if (page == DEF_PAGE_INDEX) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (page == DEF_PAGE_INDEX) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }
    }

    /**
     * 控件初始化方法
     */
    private void findViews(View view){
        refreshLayout = view.findViewById(R.id.refreshLayout);
        scrollView = view.findViewById(R.id.scrollView);
        followListContainer = view.findViewById(R.id.lltFollowList);
        followRecyclerView = view.findViewById(R.id.rcyFollowList);
        findRecyclerView = view.findViewById(R.id.rcyFindList);
        blankLayout = view.findViewById(R.id.lltBlank);
    }

    /**
     * 标记已关注
     *
     * @param dataList
     */
    private void markFollowed(List<DynamicListVO> dataList) {
        // Records which items arrived already followed, in a flag kept apart from isfollow, which
        // applyFollow later changes.
        if (ListUtil.isNotNullList(dataList)) {
            for (DynamicListVO item : dataList) {
                if (item.getIsfollow() == 1) {
                    item.setInitIsfollow(true);
                }
            }
        }
    }

    /**
     * 初始化关注列表
     */
    private void initFollowList(){
        followAdapter = new AttentionEntListAdapter(activity);
        followAdapter.setDataList(followList);
        followRecyclerView.setAdapter(followAdapter);
        followRecyclerView.setNestedScrollingEnabled(false);
        // Horizontal, non-reversed layout for the strip of followed enterprises.
        followRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        followAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                FollowEntListVO item = followAdapter.getDataByPosition(position);
                // Tapping an enterprise in the strip opens that enterprise's main page.
                AppRouterTool.goToAssociationEntMainActivity(activity, item.getServiceId(),null);
            }
        });
    }

    /**
     * 处理item点击
     * @param view 对应的View
     * @param dynamicListVO 实体对象
     */
    private void handleItemClick(View view, DynamicListVO dynamicListVO){
        // Taps are routed by the id of the child view that was touched. Anything other than the
        // four action areas opens a detail screen.
        if(view.getId() == R.id.lltEntInfo){
            AppRouterTool.goToAssociationEntMainActivity(activity, dynamicListVO.getServiceId(),null);
        }else if(view.getId() == R.id.lltFollow){
            followEnt(dynamicListVO.getServiceId(), dynamicListVO.getIsfollow());
        }else if(view.getId() == R.id.lltLike){
            // Acts as a toggle: 0 sends a like (1), and any other value sends an unlike (4). The
            // collect branch below works the same way with 2 and 5.
            if (dynamicListVO.getIslikes() == 0) {
                operateDynamic(1, dynamicListVO.getDynamicId(), dynamicListVO.getServiceId());
            } else {
                operateDynamic(4, dynamicListVO.getDynamicId(), dynamicListVO.getServiceId());
            }
        }else if(view.getId() == R.id.lltCollect){
            if (dynamicListVO.getIscollects() == 0) {
                operateDynamic(2, dynamicListVO.getDynamicId(), dynamicListVO.getServiceId());
            }else{
                operateDynamic(5, dynamicListVO.getDynamicId(), dynamicListVO.getServiceId());
            }
        } else {
            // Type 100 opens the video detail screen with the same type-or-label context that
            // loadFindList uses for this feed. Every other type opens the trends detail screen.
            if(dynamicListVO.getDynamicType() == 100) {
                Integer dynamicsType = null;
                String labelCodeStr = null;
                if(LabelCodeType.getEnumForString(labelCode) == LabelCodeType.TYPE_FOLLOW){
                    dynamicsType = LabelCodeType.TYPE_FOLLOW.getType();
                }else if(LabelCodeType.getEnumForString(labelCode) == LabelCodeType.TYPE_RECOMMEND){
                    dynamicsType = LabelCodeType.TYPE_RECOMMEND.getType();
                }else if(LabelCodeType.getEnumForString(labelCode) == LabelCodeType.TYPE_GOVERNMENT_DYNAMICS){
                    dynamicsType = LabelCodeType.TYPE_GOVERNMENT_DYNAMICS.getType();
                }else{
                    labelCodeStr = labelCode;
                }
                AppRouterTool.goToVideoDynamicDetailsActivity(activity, dynamicListVO.getDynamicId(),null, dynamicsType, labelCodeStr);
            }else {
                AppRouterTool.goToFindTrendsDetailsActivity(activity, dynamicListVO.getDynamicId());
            }
        }
    }

    /**
     * 动态空白列表显示页面
     */
    private void showBlank(boolean show) {
        if (show) {
            findRecyclerView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            findRecyclerView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 应用关注状态变更
     * @param followVO
     */
    private void applyFollow(DynamicFollowVO followVO){
        // Every item from the same enterprise is updated, not just the first. For each one, num
        // goes down by one on unfollow and up by one otherwise.
        for(DynamicListVO item:dynamicList){
            if(StringUtils.equals(followVO.getServiceId(),item.getServiceId())){
                item.setIsfollow(followVO.getIsfollow());
                if(followVO.getIsfollow() == 0){//取消关注
                    item.setNum(item.getNum() -1);
                }else{
                    item.setNum(item.getNum() +1);
                }
            }
        }
        findAdapter.notifyDataSetChanged();
    }

    /**
     * 应用点赞及收藏
     * @param operateVO
     */
    private void applyOperate(DynamicOperateVO operateVO){
        // Unlike applyFollow, only the first item with the dynamic ID is changed before the loop
        // stops. Types 1 and 4 change likes, 2 and 5 change collects, and other types change
        // nothing.
        for(DynamicListVO item:dynamicList){
            if(StringUtils.equals(operateVO.getDynamicId(),item.getDynamicId())){
                if(operateVO.getOperateType() == 1){//点赞
                    item.setTotalLikes(item.getTotalLikes() +1);
                    item.setIslikes(1);
                }else if(operateVO.getOperateType() == 4){//取消点赞
                    item.setTotalLikes(item.getTotalLikes() -1);
                    item.setIslikes(0);
                }else if(operateVO.getOperateType() == 2){//收藏
                    item.setTotalCollects(item.getTotalCollects() + 1);
                    item.setIscollects(1);
                }else if(operateVO.getOperateType() == 5){//取消收藏
                    item.setTotalCollects(item.getTotalCollects() - 1);
                    item.setIscollects(0);
                }
                break;
            }
        }
        findAdapter.notifyDataSetChanged();
    }

    /**
     * 加载关注列表数据
     */
    private void loadFollowList(){
        // Requests the enterprises the current person follows. onFinish is left empty here, while
        // the other requests in this class dismiss the loading dialog in theirs.
        RetrofitManager.createUnicronService()
                .getFollowEntList(PreferUtils.getPersonId()).enqueue(new MegatronCallback<List<FollowEntListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<FollowEntListVO>> responseMessage) {
                List<FollowEntListVO> data = responseMessage.getData();
                // The strip is cleared even when the response holds no data, so an empty result
                // empties it.
                followList.clear();
                if(ListUtil.isNotNullList(data)){
                    followList.addAll(data);
                }
                followAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TormevikBase<List<FollowEntListVO>> responseMessage) {
                showMessage(responseMessage.getMessage());
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 点赞或收藏
     *
     * @param operateType 类型(1:点赞；2:收藏；4:取消点赞；5:取消收藏)
     * @param dynamicId   动态id
     */
    private void operateDynamic(final int operateType, final String dynamicId, final String serviceId) {
        // The list is not changed here. On success, the posted event carries the change, and
        // onDynamicOperateRefreshEvent applies it, so counts move only after the server accepts
        // the request.
        RetrofitManager.createUnicronService()
                .getDynamicOperate(PreferUtils.getPersonId(), dynamicId, operateType).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> responseMessage) {
                DynamicOperateVO operateVO = new DynamicOperateVO();
                operateVO.setDynamicId(dynamicId);
                operateVO.setOperateType(operateType);
                operateVO.setServiceId(serviceId);
                EventBus.getDefault().post(new DynamicOperateRefreshEvent(operateVO));
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> responseMessage) {
                showMessage(responseMessage.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载动态列表数据
     * @param page
     */
    private void loadFindList(final int page){
        // The follow, recommend and government labels are sent as a numeric type with a null
        // label. Any other label code is sent as the label string with a null type.
        Integer dynamicsType = null;
        String labelCodeStr = null;
        if(LabelCodeType.getEnumForString(labelCode) == LabelCodeType.TYPE_FOLLOW){
            dynamicsType = LabelCodeType.TYPE_FOLLOW.getType();
        }else if(LabelCodeType.getEnumForString(labelCode) == LabelCodeType.TYPE_RECOMMEND){
            dynamicsType = LabelCodeType.TYPE_RECOMMEND.getType();
        }else if(LabelCodeType.getEnumForString(labelCode) == LabelCodeType.TYPE_GOVERNMENT_DYNAMICS){
            dynamicsType = LabelCodeType.TYPE_GOVERNMENT_DYNAMICS.getType();
        }else{
            labelCodeStr = labelCode;
        }
        RetrofitManager.createUnicronService()
                .getFindDynamicList(PreferUtils.getPersonId(), dynamicsType,labelCodeStr, page, FIND_PAGE_SIZE).enqueue(new MegatronCallback<List<DynamicListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<DynamicListVO>> responseMessage) {
                updateList(responseMessage.getData(), page);
            }

            @Override
            public void onFailure(TormevikBase<List<DynamicListVO>> responseMessage) {
                showMessage(responseMessage.getMessage());
                // A failed first page also turns off load-more, which leaves pulling down as the
                // way to retry. A failed later page keeps pageIndex, so the next load-more asks
                // for the same page.
                if (page == DEF_PAGE_INDEX) {
                    refreshLayout.finishRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 关注或取消关注企业
     * @param serviceId
     * @param isFollow 是否关注（0-未关注，其他-已关注）
     */
    private void followEnt(final String serviceId,int isFollow){
        // Requests the opposite of the current state: 0 becomes 1, and any other value becomes 0.
        final int followValue;
        if(isFollow == 0){
            followValue = 1;
        }else{
            followValue = 0;
        }
        RetrofitManager.createUnicronService().followOrCancelEntService(PreferUtils.getPersonId(), serviceId, followValue).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> responseMessage) {
                //通知关注状态刷新
                DynamicFollowVO dynamicFollowVO = new DynamicFollowVO();
                dynamicFollowVO.setServiceId(serviceId);
                dynamicFollowVO.setIsfollow(followValue);
                // Local follow state changes only when onDynamicFollowRefreshEvent receives this
                // event and passes it to applyFollow.
                EventBus.getDefault().post(new DynamicFollowRefreshEvent(dynamicFollowVO));
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> responseMessage) {
                showMessage(responseMessage.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    //动态关注刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicFollowRefreshEvent(DynamicFollowRefreshEvent dynamicFollowRefreshEvent) {
        // Events without a payload are ignored.
        if (dynamicFollowRefreshEvent != null && dynamicFollowRefreshEvent.getDynamicFollowVO() != null) {
            DynamicFollowVO dynamicFollowVO = dynamicFollowRefreshEvent.getDynamicFollowVO();
            applyFollow(dynamicFollowVO);
        }
    }

    //动态点赞、收藏刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicOperateRefreshEvent(DynamicOperateRefreshEvent dynamicOperateRefreshEvent) {
        // Events without a payload are ignored; otherwise the change goes to applyOperate.
        if (dynamicOperateRefreshEvent != null && dynamicOperateRefreshEvent.getDynamicOperateVO() != null) {
            DynamicOperateVO dynamicOperateVO = dynamicOperateRefreshEvent.getDynamicOperateVO();
            applyOperate(dynamicOperateVO);
        }
    }
}
