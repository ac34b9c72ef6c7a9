/*
 * Shows the list of approval form templates for the current enterprise and lets the user open one
 * for editing or start creating a new one. The template list is fetched once on creation and again
 * whenever a CreateExamineTemplateEvent is delivered on the main thread. Results are copied into a
 * single list that the RecyclerView adapter holds, and the view switches between that list and a
 * blank placeholder depending on whether any templates came back. The load dialog is shown for
 * each request and dismissed when it finishes.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CreateExamineTemplateEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.tormevik.android.megatron.app.examine.adapter.SettingExamineListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置——审批管理
 */
public class SettingExamineOrderActivity extends CommonActivity {

    private TextView titleView;
    private LinearLayout createButton;
    private RecyclerView templateRecyclerView;

    private LinearLayout blankLayout;
    private TextView blankTextView;

    /**
     * Owned by this activity and given to the adapter once; it is only cleared and refilled in
     * place, so the adapter never needs a new list.
     */
    private List<ExamineTemplateListVO> templateList = new ArrayList<>();
    private SettingExamineListAdapter templateAdapter;

    /**
     * 绑定监听
     */
    private void bindListener() {
        createButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/SettingExamineOrderActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToCreateExamineOrderActivity(activity);
            }
        });

        templateAdapter.setOnExamineTemplateClickListener(new SettingExamineListAdapter.OnExamineTemplateClickListener() {
            @Override
            public void onExamineTemplateClick(ExamineTemplateListVO.ListDetailVO ListDetail) {
                AppRouterTool.goToEditOAExamineOrderActivity(activity, ListDetail.getBusinessId());
            }
        });
    }

    /**
     * 显示审批模板列表
     */
    private void showTemplates(List<ExamineTemplateListVO> resultList) {
        // A null response body is treated as an empty result, so the blank placeholder is shown
        // instead of failing.
        if(resultList == null){
            resultList = new ArrayList<>();
        }

        // Replacing the contents rather than the reference keeps the adapter bound to the list it
        // received in initRecyclerView.
        templateList.clear();
        templateList.addAll(resultList);

        // Only one of the list and the placeholder is visible at a time.
        if(templateList.size() != 0) {
            blankLayout.setVisibility(View.GONE);
            templateRecyclerView.setVisibility(View.VISIBLE);
            templateAdapter.notifyDataSetChanged();
        }else{
            blankLayout.setVisibility(View.VISIBLE);
            templateRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取控件实例
     */
    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        createButton = (LinearLayout) findViewById(R.id.lltCreateExamineTemplate);

        templateRecyclerView = (RecyclerView) findViewById(R.id.rcySimpleTemplateList);

        blankLayout = (LinearLayout) findViewById(R.id.lltBlank);
        blankTextView = (TextView) findViewById(R.id.tvBlank);
    }

    /**
     * 返回事件
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 初始化空白视图
     */
    private void initBlankView() {
        blankLayout.setGravity(Gravity.CENTER);
        blankTextView.setText("暂无审批模板");
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        templateAdapter = new SettingExamineListAdapter(activity);
        // The adapter shares templateList, so showTemplates only has to change that list and
        // notify.
        templateAdapter.setDataList(templateList);
        templateRecyclerView.setAdapter(templateAdapter);
        templateRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * 加载审批模板列表
     */
    private void loadTemplateList(){
        // The dialog is dismissed in onFinish, which runs after both success and failure, so a
        // failed request does not leave it showing.
        getLoadDialog().show();
        RetrofitManager.createExamineService()
                .getExamineTemplateList(PreferUtils.getEntId(), 1)
                .enqueue(new MegatronCallback<List<ExamineTemplateListVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<ExamineTemplateListVO>> result) {
                        showTemplates(result.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<List<ExamineTemplateListVO>> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // initRecyclerView has to run before loadTemplateList, because the response handler
        // notifies templateAdapter; bindListener runs after both and also needs the adapter.
        titleView.setText("审批单");

        initBlankView();
        initRecyclerView();
        loadTemplateList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_examine_order);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * 创建审批单模板事件响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateExamineTemplateEvent(CreateExamineTemplateEvent event){
        // Each event triggers a full reload, so a newly created template appears without reopening
        // the screen.
        loadTemplateList();
    }
}
