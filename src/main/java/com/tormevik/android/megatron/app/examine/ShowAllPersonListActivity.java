/*
 * Shows the people on an approval or copy step in a six-column grid and returns the edited list
 * when the user leaves. The incoming list is copied into personList, which the adapter shares, so
 * adds and removes change that list directly. Adding opens a multi-person picker that excludes
 * both the fixed people and everyone already listed, with the picker's limit derived from the
 * remaining slots. Leaving by the bar button or the back key always returns the list with
 * RESULT_OK under "OBJECT".
 */
package com.tormevik.android.megatron.app.examine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO.Person;
import com.tormevik.android.megatron.app.examine.adapter.ShowAllPersonListAdapter;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：审批/抄送人的列表查看
 */
public class ShowAllPersonListActivity extends CommonActivity {
    //控件
    private TextView        titleView;
    private RecyclerView    personRecyclerView;
    private TextView        remarkView;

    //适配器
    private ShowAllPersonListAdapter personAdapter;

    //变量
    private ArrayList<String> fixedPersonIds;
    /**
     * Shared with the adapter; the remark count and the ids excluded from the picker are both read
     * from it.
     */
    private List<Person>    personList;

    /**
     * 绑定监听
     */
    private void bindListener() {
        personAdapter.setOnAddOrRemoveListeners(new ShowAllPersonListAdapter.OnAddOrRemoveListeners() {
            @Override
            public void onAdd(final View v, final int position) {

                // A missing fixed-person extra leaves fixedPersonIds null, so only non-null values
                // are copied.
                ArrayList<String> excludePersonIds = new ArrayList<>();
                if (fixedPersonIds != null) {
                    excludePersonIds.addAll(fixedPersonIds);
                }

                excludePersonIds.addAll(collectPersonIds());
                // Slots left out of 20: with 3 fixed ids and 5 listed people with ids, 8 are
                // excluded and the picker may select 12; with 22 excluded the result is -2, which
                // becomes null.
                Integer maxCheckCount = 20 - excludePersonIds.size();
                if (maxCheckCount <= 0) {
                    //已无剩余名额时不传最大数量
                    maxCheckCount = null;
                }

                // The null arguments and the exclusion list are passed positionally, with
                // maxCheckCount last.
                AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        ArrayList list = (ArrayList) data.getSerializableExtra("allPersonList");
                        // New people are appended, and the whole range is then rebound so every
                        // cell reflects the new size.
                        personList.addAll(ExamineUtil.generatePersonList(list));
                        personAdapter.notifyItemRangeInserted(position, list.size());
                        personAdapter.notifyItemRangeChanged(0, personList.size());

                        updateCopyCountText();
                    }
                }, null, excludePersonIds, null, maxCheckCount);
            }

            @Override
            public void onRemove(View v, int position) {
                // Removal only refreshes the copy-count remark.
                updateCopyCountText();
            }
        });
    }

    /**
     * 获取控件实例
     */
    private void findViews() {
        titleView           = (TextView)        findViewById(R.id.tvTitle);
        personRecyclerView  = (RecyclerView)    findViewById(R.id.rcyList);
        remarkView          = (TextView)        findViewById(R.id.tvRemark);
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        fixedPersonIds = (ArrayList<String>) getIntent().getSerializableExtra("fixedCheckedPersonId");

        ArrayList<Person> resultList = (ArrayList<Person>) getIntent().getSerializableExtra("personList");

        // Always a new list, so edits here do not touch the list held in the intent and a missing
        // extra still gives an empty list.
        personList = new ArrayList<>();
        if (resultList != null) {
            personList.addAll(resultList);
        }

        boolean isCopyPerson = getIntent().getBooleanExtra("isCopyPerson", false);
        boolean isCanOptional = getIntent().getBooleanExtra("isCanOptional", false);
        int examineType = getIntent().getIntExtra("examineType", 0);
        if (isCopyPerson) {
            titleView.setText("抄送人");
            updateCopyCountText();
        } else {
            titleView.setText("审批人");
            // The approver remark shows the count, plus a suffix only when examineType is 1 or 2;
            // it is set once and not refreshed after edits.
            remarkView.setText(String.format("%s人审批%s", personList.size(),
                    examineType == 1 ? "（会签）" : examineType == 2 ? "（或签）" : ""));
        }

        personAdapter = new ShowAllPersonListAdapter(activity);
        personAdapter.setDataList(personList);
        personAdapter.setCanOptional(isCanOptional);
        personRecyclerView.setLayoutManager(new GridLayoutManager(activity, 6));
        personRecyclerView.setAdapter(personAdapter);
        // Item animations are turned off for this grid.
        personRecyclerView.setItemAnimator(null);
    }

    private void updateCopyCountText() {
        remarkView.setText(String.format("抄送%s人", personList.size()));
    }

    /**
     * People with an empty id are left out, so they never count toward the exclusion list or the
     * 20-slot limit.
     */
    private List<String> collectPersonIds() {
        List<String> ids = new ArrayList<>();
        for (Person item : personList) {
            if (StringUtils.isNotEmpty(item.getPersonId())) {
                ids.add(item.getPersonId());
            }
        }

        return ids;
    }

    /**
     * 关闭页面并返回数据结果
     */
    private void returnPersonList() {
        Intent intent = new Intent();
        // The same list the adapter edited is returned, cast to ArrayList so it can be put as a
        // serializable extra.
        intent.putExtra("OBJECT", (ArrayList) personList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 返回事件
     */
    public void btnBarBack_Click(View v) {
        returnPersonList();
        finish();
    }

    @Override
    public void onBackPressed(){
        returnPersonList();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_copy_person_list);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
