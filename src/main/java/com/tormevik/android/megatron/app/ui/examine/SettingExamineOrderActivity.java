/*
 * Shows the enterprise's approval templates in a vertical list and swaps in a centred placeholder
 * when the server returns none. Tapping the create button opens the template creation screen, and
 * tapping a row opens the edit screen for that template. onCreate runs findViews, then initViews
 * (title, placeholder, adapter, first load), then bindListener. That order matters because
 * bindListener sets a listener on templateAdapter, which only initAdapter creates. loadTemplates
 * fetches the list for PreferUtils.getEntId() and passes the result to updateTemplates, and a
 * CreateExamineTemplateEvent delivered on the main thread runs loadTemplates again.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CreateExamineTemplateEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.SettingExamineListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审批管理页面
 * <p>
 * 用于管理审批模板的设置，提供创建新模板和查看现有模板列表的功能。
 * 通过RecyclerView展示模板列表。
 */
public class SettingExamineOrderActivity extends CommonActivity {

    private TextView titleView;                                // 页面标题视图
    private LinearLayout createButton;                         // 创建审批模板按钮
    private RecyclerView templateRecyclerView;                 // 模板列表视图
    private LinearLayout blankLayout;                          // 空数据占位布局
    private TextView blankTextView;                            // 空数据提示文本
    private SettingExamineListAdapter templateAdapter;         // 审批模板列表适配器
    /**
     * Created once here and never reassigned. updateTemplates clears and refills this same object,
     * so the reference passed to setDataList in initAdapter is the one that receives new data.
     */
    private List<ExamineTemplateListVO> templates = new ArrayList<>();  // 模板列表数据

    /**
     * 绑定所有点击事件的监听器
     * <p>
     * 包括创建模板按钮和模板列表项的点击事件
     */
    private void bindListener() {
        // 创建审批模板按钮点击事件
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToCreateExamineOrderActivity(activity);
            }
        });

        // 审批模板列表项点击事件
        templateAdapter.setOnExamineTemplateClickListener(new SettingExamineListAdapter.OnExamineTemplateClickListener() {
            @Override
            public void onExamineTemplateClick(ExamineTemplateListVO.ListDetailVO item) {
                // Rows are ExamineTemplateListVO.ListDetailVO items, not the top-level
                // ExamineTemplateListVO elements, and only their businessId is passed on to the
                // edit screen.
                AppRouterTool.goToEditOAExamineOrderActivity(activity, item.getBusinessId());
            }
        });
    }

    /**
     * 更新模板列表数据并刷新显示
     * <p>
     * 处理空数据或重置列表的情况，根据数据是否为空显示或隐藏占位视图
     *
     * @param templateList 新的模板列表，为null时视为空列表
     */
    private void updateTemplates(List<ExamineTemplateListVO> templateList) {
        // A null data field from the server is treated as an empty result, so the placeholder is
        // shown instead of addAll failing on null.
        if (templateList == null) {
            templateList = new ArrayList<>();
        }

        // 清空并重新填充模板列表数据
        templates.clear();
        templates.addAll(templateList);

        // Only the non-empty branch notifies the adapter; when empty, the RecyclerView is hidden,
        // so rows that are left over are not visible.
        if (templates.size() != 0) {
            // 有数据时显示RecyclerView，隐藏空数据占位视图
            blankLayout.setVisibility(View.GONE);
            templateRecyclerView.setVisibility(View.VISIBLE);
            // 通知适配器刷新界面
            templateAdapter.notifyDataSetChanged();
        } else {
            // 无数据时显示空数据占位视图，隐藏RecyclerView
            blankLayout.setVisibility(View.VISIBLE);
            templateRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 查找并初始化页面所有视图组件
     */
    private void findViews() {
        titleView = findViewById(R.id.tvTitle);                // 页面标题
        createButton = findViewById(R.id.lltCreateExamineTemplate);  // 创建模板按钮
        templateRecyclerView = findViewById(R.id.rcySimpleTemplateList);  // 模板列表视图
        // These two ids come from the common resource module's R class rather than the app's R, so
        // the placeholder views belong to a layout from that module.
        blankLayout = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);             // 空数据占位布局
        blankTextView = findViewById(com.tormevik.android.common.resource.R.id.tvBlank);            // 空数据提示文本
    }

    /**
     * 初始化空数据占位视图
     */
    private void initBlankView() {
        blankLayout.setGravity(Gravity.CENTER);                // 居中显示
        blankTextView.setText("暂无审批模板");                  // 设置空数据提示文本
    }

    /**
     * 初始化模板列表适配器
     */
    private void initAdapter() {
        // The adapter must exist before loadTemplates runs, because updateTemplates calls
        // notifyDataSetChanged on it when data arrives.
        templateAdapter = new SettingExamineListAdapter(activity);
        templateAdapter.setDataList(templates);
        // 设置RecyclerView的适配器
        templateRecyclerView.setAdapter(templateAdapter);
        // 设置RecyclerView的布局管理器，使用垂直线性布局
        templateRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * 从服务器加载模板列表
     */
    private void loadTemplates() {
        // Shown before each request and dismissed only in onFinish, so every call to
        // loadTemplates, including the event-driven reloads, shows the loading dialog again.
        getLoadDialog().show();
        RetrofitManager.createExamineService()
                .getExamineTemplateList(PreferUtils.getEntId(), 1)
                .enqueue(new MegatronCallback<List<ExamineTemplateListVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<ExamineTemplateListVO>> response) {
                        // updateTemplates runs inside the callback, so the list and the
                        // placeholder change only after the response is handled, never
                        // synchronously from loadTemplates.
                        updateTemplates(response.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<List<ExamineTemplateListVO>> response) {
                        // A failed request shows the server message and leaves the current list
                        // and placeholder state unchanged.
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 初始化页面视图和数据
     */
    private void initViews() {
        titleView.setText("审批单");
        initBlankView();        // 初始化空数据占位视图
        initAdapter();          // 初始化列表适配器
        // The request is asynchronous, so onCreate continues to bindListener before any data has
        // loaded.
        loadTemplates();        // 加载模板列表数据
    }

    /**
     * 返回按钮点击事件处理
     *
     * @param view 触发事件的视图
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_examine_order);

        findViews();            // 查找所有视图组件
        initViews();            // 初始化视图和数据
        bindListener();         // 绑定所有点击事件监听器
    }

    /**
     * 处理创建审批模板事件
     * <p>
     * 当有新模板创建成功时，重新加载模板列表
     *
     * @param event 创建模板事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateExamineTemplateEvent(CreateExamineTemplateEvent event) {
        // 接收到创建新模板事件后，重新拉取模板列表
        loadTemplates();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
