/*
 * Shows approval templates grouped into horizontal tabs and opens the order-creation screen for
 * the chosen template. On start, loadExamineTemplates fetches the groups for the enterprise into
 * templateGroupList. refreshGroupList mirrors those groups into groupList for the tab adapter, and
 * the first group's templates are copied into templateList for the two-column grid. Choosing
 * another tab repeats that copy for its group. updateBlankVisibility swaps the grid for a blank
 * message, centred vertically on screen, when the chosen group has no templates.
 */
package com.tormevik.android.megatron.app.ui.examine;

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
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineGroupVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateDTO;
import com.tormevik.android.megatron.app.bean.examine.OAExamineTemplateListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineGroupAdapter;
import com.tormevik.android.megatron.app.ui.examine.adapter.SimpleExamineTemplateListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建审批单页面
 */
public class CreateExamineOrderActivity extends CommonActivity {

    private TextView          titleView;                 //标题
    private LinearLayout      createTemplateLayout;      //跳转创建审批模板的layout
    private RecyclerView      simpleTemplateRecycler;    //简单审批模板列表的RecyclerView
    private RecyclerView      groupRecycler;             //分组的RecyclerView
    private LinearLayout      blankLayout;               //空布局的LinearLayout
    private TextView          blankText;                 //空布局提示文字的TextView

    private SimpleExamineTemplateListAdapter simpleTemplateAdapter; //简单审批模板列表的adapter
    private ExamineGroupAdapter groupAdapter;                                   //分组的adapter

    /**
     * These lists are cleared and refilled in place, and are never reassigned after being handed
     * to the adapters in initAdapters.
     */
    private List<OAExamineTemplateListVO.TemplateVO> templateList     = new ArrayList<>();//模板列表
    private List<OAExamineTemplateListVO>            templateGroupList= new ArrayList<>();//带分组的审批模板列表
    private List<ExamineGroupVO>                     groupList        = new ArrayList<>();//分组列表

    /**
     * 绑定事件
     */
    private void bindListener() {
        createTemplateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null business id opens the creation screen without a chosen template.
                AppRouterTool.goToCreateOAExamineOrderActivity(activity, null);
            }
        });

        groupAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Clicking the tab that is already checked does nothing, so the current template
                // list is not reloaded.
                if (position != groupAdapter.getCheckedIndex()) {
                    groupAdapter.setCheckedIndex(position);
                    groupAdapter.notifyDataSetChanged();
                    ExamineGroupVO group = groupAdapter.getDataByPosition(position);
                    loadTemplatesByGroup(group.getGroupId());
                }
            }
        });

        simpleTemplateAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // position indexes templateList directly, which is the list this adapter received
                // in initAdapters.
                OAExamineTemplateListVO.TemplateVO bussiness = templateList.get(position);
                AppRouterTool.goToCreateOAExamineOrderActivity(activity, bussiness.getBusinessId());
            }
        });

    }

    /**
     * 获取布局中的控件
     */
    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        createTemplateLayout = findViewById(R.id.lltCreateExamineTemplate);
        simpleTemplateRecycler = findViewById(R.id.rcySimpleTemplateList);
        blankLayout = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
        blankText = findViewById(com.tormevik.android.common.resource.R.id.tvBlank);
        groupRecycler = findViewById(R.id.rcyGroup);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleView.setText("创建审批单");
        initAdapters();
        loadExamineTemplates();
    }

    /**
     *  根据templateGroupList更新分组信息
     */
    private void refreshGroupList() {
        // When templateGroupList is empty, the existing tabs are left as they are.
        if(ListUtil.isNotNullList(templateGroupList)) {
            groupList.clear();
            // Tabs keep the server's group order, one per group, and carry only the id and name.
            for (OAExamineTemplateListVO data : templateGroupList) {
                ExamineGroupVO group = new ExamineGroupVO();
                group.setGroupId(data.getGroupId());
                group.setGroupName(data.getGroupName());
                groupList.add(group);
            }
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据条件更新空布局的显示
     */
    private void updateBlankVisibility() {
        if (ListUtil.isNotNullList(templateList)) {
            blankLayout.setVisibility(View.GONE);
            simpleTemplateRecycler.setVisibility(View.VISIBLE);
        } else {
            blankLayout.setVisibility(View.VISIBLE);
            simpleTemplateRecycler.setVisibility(View.GONE);
        }

        // Runs on every refresh, including when the blank view is hidden, and registers a new
        // one-shot layout listener each time.
        centerBlankLayout();
    }

    /**
     * 加载某一组下的审批单
     *
     * @param groupId 分组的id
     */
    private void loadTemplatesByGroup(String groupId) {
        // Cleared first, so a group id with no match, or a match with no templates, leaves the
        // grid empty and shows the blank message.
        templateList.clear();
        if (ListUtil.isNotNullList(templateGroupList)) {
            for (OAExamineTemplateListVO data : templateGroupList) {
                // The first group whose id matches is used, and the search stops there.
                if (StringUtils.isEmptyByString(groupId).equals(data.getGroupId())) {
                    if (ListUtil.isNotNullList(data.getBusiness())) {
                        templateList.addAll(data.getBusiness());
                    }
                    break;
                }
            }
        }
        simpleTemplateAdapter.notifyDataSetChanged();
        updateBlankVisibility();
    }

    /**
     * 设置空布局的上边距，使其在屏幕中间显示
     */
    private void centerBlankLayout(){
        blankText.setText("暂无审批模板");

        groupRecycler.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on its first call, so the margin is computed once per
                        // registration, after the next layout pass when heights and positions are
                        // known.
                        groupRecycler.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        int pageHeight = ScreenUtils.getScreenHeight();
                        int blankHeight = blankLayout.getHeight();

                        int[] local = new int[2];
                        groupRecycler.getLocationOnScreen(local);
                        int positionY = local[1];

                        // The cast requires blankLayout's parent to be a LinearLayout.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                        // Top margin = half the screen height − half the blank height −
                        // groupRecycler's top on screen. For example, a 2000 px screen, a 300 px
                        // blank and tabs at y 400 give 1000 − 150 − 400 = 450. The result is
                        // negative when the tabs sit below the screen's centre line.
                        lp.setMargins(0, pageHeight/2 - blankHeight/2 - positionY, 0, 0);
                        blankLayout.setLayoutParams(lp);
                    }
                });
    }

    /**
     * 创建列表对应的adapter
     */
    private void initAdapters() {
        simpleTemplateAdapter = new SimpleExamineTemplateListAdapter(activity);
        simpleTemplateAdapter.setDataList(templateList);
        simpleTemplateRecycler.setAdapter(simpleTemplateAdapter);
        // Templates are laid out two per row.
        simpleTemplateRecycler.setLayoutManager(new GridLayoutManager(activity, 2));

        groupAdapter = new ExamineGroupAdapter(activity);
        groupAdapter.setDataList(groupList);
        groupRecycler.setAdapter(groupAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // Group tabs are laid out in one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        groupRecycler.setLayoutManager(linearLayoutManager);
    }

    /**
     * 获取审批模板列表
     */
    private void loadExamineTemplates() {
        getLoadDialog().show();
        ExamineTemplateDTO templateDTO = new ExamineTemplateDTO();
        templateDTO.setEntId(PreferUtils.getEntId());

        RetrofitManager.createExamineService().getExamineTemplateList(templateDTO)
                .enqueue(new MegatronCallback<List<OAExamineTemplateListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<OAExamineTemplateListVO>> responseDTO) {
                // Old groups are cleared before the new ones are added. On an empty or null
                // response nothing else is refreshed, so tabs and templates keep their earlier
                // content.
                templateGroupList.clear();
                List<OAExamineTemplateListVO> list = responseDTO.getData();
                if(ListUtil.isNotNullList(list)) {
                    templateGroupList.addAll(list);
                    refreshGroupList();
                    // The first group's templates are loaded by default; the tab adapter's checked
                    // index is not changed here.
                    loadTemplatesByGroup(templateGroupList.get(0).getGroupId());
                }
            }

            @Override
            public void onFailure(TormevikBase<List<OAExamineTemplateListVO>> responseDTO) {
                showMessage(responseDTO.getMessage());
            }

            @Override
            public void onFinish() {
                // Dismisses the load dialog after both success and failure.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Public with a single View argument, which is the form an android:onClick attribute in a
     * layout requires.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_examine_order);
        findViews();
        // The order matters: findViews runs before initViews creates the adapters, and those
        // adapters must exist before bindListener attaches click listeners to them.
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Overrides the base activity's bar setup to use white status and navigation bars through
        // ImmersionBarUtil.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
