/*
 * Fetches the enterprise's approval templates, shows group names in a horizontal list and the
 * selected group's templates in a two-column grid, and opens the order creation screen with a
 * template's business id, or with none. onCreate finds the views, builds the adapters over the
 * three lists, starts the request and then binds the listeners. A successful response fills
 * templateGroups; loadGroups derives groupList from it, and loadTemplatesByGroup fills
 * templateList with the first group's templates. A click on a different group refills
 * templateList, and updateBlankVisibility toggles and re-centres the empty-state layout.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineGroupVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateDTO;
import com.tormevik.android.megatron.app.bean.examine.OAExamineTemplateListVO;
import com.tormevik.android.megatron.app.examine.adapter.ExamineGroupAdapter;
import com.tormevik.android.megatron.app.examine.adapter.SimpleExamineTemplateListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建OA审批单界面
 *
 */
public class CreateExamineOrderActivity extends CommonActivity {

    private TextView titleView;
    private LinearLayout createTemplateLayout;
    private RecyclerView simpleTemplateList;
    private LinearLayout blankLayout;
    private RecyclerView groupRecyclerView;
    private TextView blankText;
    private SimpleExamineTemplateListAdapter templateAdapter;
    private ExamineGroupAdapter groupAdapter;

    /**
     * Handed to templateAdapter once in initAdapters; afterwards it is only cleared, refilled and
     * followed by notifyDataSetChanged, and the grid click handler indexes it directly.
     */
    private List<OAExamineTemplateListVO.TemplateVO> templateList;
    /**
     * Raw server response; the single source from which both groupList and templateList are
     * derived.
     */
    private List<OAExamineTemplateListVO> templateGroups;
    /**
     * One entry per response group, carrying only its id and name.
     */
    private List<ExamineGroupVO> groupList;

    /**
     * The lists exist before onCreate so initAdapters can pass them to the adapters.
     */
    public CreateExamineOrderActivity() {
        templateList = new ArrayList<>();
        templateGroups = new ArrayList<>();
        groupList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_examine_order);

        // Order matters: initViews uses the view fields set by findViews, and bindListener uses
        // the adapters created in initAdapters.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        createTemplateLayout = (LinearLayout) findViewById(R.id.lltCreateExamineTemplate);
        simpleTemplateList = (RecyclerView) findViewById(R.id.rcySimpleTemplateList);
        blankLayout = (LinearLayout) findViewById(R.id.lltBlank);
        blankText = (TextView) findViewById(R.id.tvBlank);
        groupRecyclerView = (RecyclerView) findViewById(R.id.rcyGroup);
    }

    private void initViews() {
        titleView.setText("创建审批单");
        initAdapters();
        requestTemplateList();
    }

    /**
     * 加载模板分组列表
     */
    private void loadGroups() {
        // When templateGroups is empty, groupList and the group adapter are left as they were.
        if (ListUtil.isNotNullList(templateGroups)) {
            groupList.clear();
            for (OAExamineTemplateListVO data : templateGroups) {
                ExamineGroupVO groupVO = new ExamineGroupVO();
                groupVO.setGroupId(data.getGroupId());
                groupVO.setGroupName(data.getGroupName());
                groupList.add(groupVO);
            }

            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据模板数量判断，调整空白图的显示
     */
    private void updateBlankVisibility(){
        if(ListUtil.isNotNullList(templateList)){
            blankLayout.setVisibility(View.GONE);
            simpleTemplateList.setVisibility(View.VISIBLE);
        }else{
            blankLayout.setVisibility(View.VISIBLE);
            simpleTemplateList.setVisibility(View.GONE);
        }
        // Runs in both branches; each call registers a new one-shot layout listener.
        adjustBlankPosition();
    }

    /**
     * 加载审批单模板列表
     */
    private void loadTemplatesByGroup(String groupId) {
        //先清空模板
        templateList.clear();

        if (ListUtil.isNotNullList(templateGroups)) {
            for (OAExamineTemplateListVO data : templateGroups) {
                // Returns at the first group whose id equals the given one, so if two groups share
                // an id only the first group's templates appear. If no group matches, templateList
                // stays empty and the blank layout is shown.
                if (StringUtils.isEmptyByString(groupId).equals(data.getGroupId())) {
                    // A matching group whose business list is null or empty also leaves
                    // templateList empty.
                    if (ListUtil.isNotNullList(data.getBusiness())) {
                        templateList.addAll(data.getBusiness());
                    }
                    break;
                }
            }
        }
        // Notified even when empty so the grid drops the previous group's items.
        templateAdapter.notifyDataSetChanged();

        updateBlankVisibility();
    }

    private void adjustBlankPosition(){
        blankText.setText("暂无审批模板");
        // Waits for the next layout pass, because heights and screen positions read before layout
        // are zero.
        groupRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes the measurement run once per adjustBlankPosition
                // call.
                groupRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int screenHeight = ScreenUtils.getScreenHeight();
                int viewHeight = blankLayout.getHeight();
                int[] viewLocation = new int[2];
                groupRecyclerView.getLocationOnScreen(viewLocation);
                int viewTop = viewLocation[1];

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                // Top margin = screenHeight/2 - viewHeight/2 - viewTop. Example: screen 1920,
                // blank layout 400 high, group list top at 300 gives 960 - 200 - 300 = 460. The
                // result is negative when viewTop exceeds screenHeight/2 - viewHeight/2.
                layoutParams.setMargins(0, screenHeight / 2 - viewHeight / 2 - viewTop, 0, 0);
                blankLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 初始化列表适配器
     */
    private void initAdapters() {
        //初始化简单模板列表适配器
        templateAdapter = new SimpleExamineTemplateListAdapter(activity);
        templateAdapter.setDataList(templateList);
        simpleTemplateList.setAdapter(templateAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        simpleTemplateList.setLayoutManager(gridLayoutManager);

        //初始化审批模板分组适配器
        groupAdapter = new ExamineGroupAdapter(activity);
        groupAdapter.setDataList(groupList);
        groupRecyclerView.setAdapter(groupAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        groupRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void bindListener() {
        createTemplateLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy is created on the first click and kept in this listener; when
                // onClickProxy returns true the click is dropped.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/CreateExamineOrderActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                // A null id opens the creation screen without a template.
                AppRouterTool.goToCreateOAExamineOrderActivity(activity, null);
            }
        });

        groupAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Clicking the group that is already checked does nothing, so no reload or redraw
                // happens.
                if (position != groupAdapter.getCheckedIndex()) {
                    groupAdapter.setCheckedIndex(position);
                    groupAdapter.notifyDataSetChanged();
                    ExamineGroupVO groupVO = groupAdapter.getDataByPosition(position);
                    loadTemplatesByGroup(groupVO.getGroupId());
                }
            }
        });

        templateAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Relies on templateList holding the same items, in the same order, as the grid
                // shows.
                OAExamineTemplateListVO.TemplateVO templateVO = templateList.get(position);
                AppRouterTool.goToCreateOAExamineOrderActivity(activity, templateVO.getBusinessId());
            }
        });
    }

    /**
     * 请求模板列表
     */
    private void requestTemplateList() {
        // Shown before the request and dismissed in onFinish.
        getLoadDialog().show();

        ExamineTemplateDTO dto = new ExamineTemplateDTO();
        dto.setEntId(PreferUtils.getEntId());
        RetrofitManager.createExamineService().getExamineTemplateList(dto)
                .enqueue(new MegatronCallback<List<OAExamineTemplateListVO>>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<OAExamineTemplateListVO>> result) {
                        // Cleared before the data check. If the response data is null or empty,
                        // nothing further runs, so the groups and templates on screen are not
                        // updated.
                        templateGroups.clear();
                        List<OAExamineTemplateListVO> list = result.getData();
                        if (ListUtil.isNotNullList(list)) {
                            templateGroups.addAll(list);
                            loadGroups();
                            // The first group's templates are shown initially.
                            loadTemplatesByGroup(templateGroups.get(0).getGroupId());
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<OAExamineTemplateListVO>> result) {
                        showMessage(result.getMessage());
                    }
                });
    }

    public void btnBarBack_Click(View v) {
        finish();
    }
}
