/*
 * Shows a six-column grid of people for one approval step, titled as copy recipients or approvers
 * depending on the isCopyPerson extra, and returns the edited list to the caller. initViews fills
 * persons from the "personList" extra and keeps the "fixedCheckedPersonId" IDs separately. onAdd
 * opens a multi-select picker seeded with the fixed IDs plus the IDs already in persons, capped so
 * the total stays at 20, and appends the chosen people. Both the title-bar back button and the
 * system back key call returnResult, which puts persons under "OBJECT" with RESULT_OK and
 * finishes.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.ShowAllPersonListAdapter;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看所有人员列表页面
 *
 * 用于显示审批流程中的审批人员或抄送人员列表，
 * 支持显示固定审批人、添加新的抄送人、以及对已选人员进行增删操作。
 * 根据不同类型（审批人/抄送人）显示不同的标题和提示文本，
 * 支持选择是否可以动态添加人员（isCanOptional）。
 */
public class ShowAllPersonListActivity extends CommonActivity {

    private TextView titleView;                       // 标题文本视图（显示"审批人"或"抄送人"）
    private TextView remarkView;                      // 备注文本视图（显示人员数量统计）
    private RecyclerView personRecyclerView;          // 人员列表视图
    private ShowAllPersonListAdapter personAdapter;   // 人员列表适配器

    /**
     * Never null after initViews: it starts as a copy of the "personList" extra, or empty when
     * that extra is absent. The adapter receives it in initViews, and onAdd appends to it.
     */
    private List<OAProcessVO.Person> persons;           // 人员数据列表
    /**
     * Null when the caller passes no "fixedCheckedPersonId" extra; onAdd checks for null before
     * using it.
     */
    private ArrayList<String> fixedCheckedPersonIds;    // 固定选择的人员ID列表

    /**
     * 绑定事件监听器
     *
     * 设置人员列表项的添加和删除按钮事件监听，
     * 实现添加他人和删除的功能。
     */
    private void bindListener(){
        // 设置添加和删除按钮的点击事件监听器
        personAdapter.setOnAddOrRemoveListeners(new ShowAllPersonListAdapter.OnAddOrRemoveListeners() {
            @Override
            public void onAdd(View view, int position) {
                // 跳转到添加他人选择器页面
                ArrayList<String> checkedPersonIds = new ArrayList<>();
                if (fixedCheckedPersonIds != null) {
                    checkedPersonIds.addAll(fixedCheckedPersonIds);
                }
                // The two sources are concatenated without removing duplicates, so an ID that is
                // both fixed and already listed counts twice toward the limit of 20.
                checkedPersonIds.addAll(collectPersonIds());
                // 最多可选20人，剩余名额不足时不限制
                Integer maxCheckCount = null;
                // Example: 3 fixed IDs plus 5 listed gives remain 12, so the picker gets a maximum
                // of 12. At 20 or more, remain is 0 or less, maxCheckCount stays null, and null is
                // passed as the maximum.
                int remain = 20 - checkedPersonIds.size();
                if (remain > 0) {
                    maxCheckCount = remain;
                }

                AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        // The extra is read as a raw ArrayList and converted by
                        // ExamineUtil.generatePersonList before being appended to the end of
                        // persons.
                        ArrayList personList = (ArrayList) intent.getSerializableExtra("allPersonList");
                        persons.addAll(ExamineUtil.generatePersonList(personList));
                        // The insert notice starts at the tapped position and counts the raw
                        // picked list. The range-changed notice that follows rebinds every row
                        // from 0 to the new size.
                        personAdapter.notifyItemRangeInserted(position, personList.size());
                        personAdapter.notifyItemRangeChanged(0, persons.size());

                        // Rewrites the remark with the new total in either mode, so after an add
                        // the approver page also shows the copy-count text.
                        refreshCopyCount();
                    }
                }, null, checkedPersonIds,
                        null, maxCheckCount);
            }

            // No list change happens here; this only recounts persons after the adapter reports a
            // removal.
            @Override
            public void onRemove(View view, int position) {
                // 刷新抄送人数量显示
                refreshCopyCount();
            }
        });
    }

    /**
     * 查找布局中的视图组件
     */
    private void findViews() {
        titleView = this.findViewById(R.id.tvTitle);
        personRecyclerView = this.findViewById(R.id.rcyList);
        remarkView = findViewById(R.id.tvRemark);
    }

    /**
     * 初始化页面视图和数据
     *
     * 从Intent中获取传递的参数，包括：
     * 1. 固定选择的人员ID列表（fixedCheckedPersonIds）
     * 2. 已选的人员列表（personList）
     * 3. 是否为抄送人模式（isCopyPerson）
     * 4. 是否可以添加人员（isCanOptional）
     * 5. 审批类型（examineType）
     *
     * 根据不同的模式显示不同的标题和提示文本，
     * 并初始化人员列表适配器。
     */
    private void initViews() {
        // 获取从上一页传递过来的数据参数
        this.fixedCheckedPersonIds = (ArrayList<String>) getIntent().getSerializableExtra("fixedCheckedPersonId");
        ArrayList<OAProcessVO.Person> extraList = (ArrayList<OAProcessVO.Person>) getIntent().getSerializableExtra("personList");

        persons = new ArrayList<>();

        if (extraList != null) {
            persons.addAll(extraList);
        }

        // Both flags default to false, so without extras the page opens in approver mode with
        // adding turned off.
        boolean isCopyPerson = getIntent().getBooleanExtra("isCopyPerson", false);
        boolean isCanOptional = getIntent().getBooleanExtra("isCanOptional", false);
        int examineType = getIntent().getIntExtra("examineType", 0);

        // 根据不同模式设置页面标题和提示文本
        if (isCopyPerson) {
            // 抄送人模式
            titleView.setText("抄送人");
            refreshCopyCount();
        } else {
            // 审批人模式
            titleView.setText("审批人");

            String examineTypeText = "";
            // 1 adds the countersign suffix and 2 adds the or-sign suffix; any other value,
            // including the default 0, adds nothing. Example: 3 people and type 1 give "3人审批（会签）".
            if (examineType == 1) {
                // 会签模式
                examineTypeText = "（会签）";
            } else if (examineType == 2) {
                // 或签模式
                examineTypeText = "（或签）";
            }

            // The approver remark is written only once here and is not recomputed in this branch
            // when the list changes.
            remarkView.setText(String.format("%s人审批%s",persons.size(),examineTypeText));
        }

        personAdapter = new ShowAllPersonListAdapter(activity);
        personAdapter.setDataList(persons);
        // Passed to the adapter, which decides from it whether add and remove controls appear;
        // this activity does not check it again.
        personAdapter.setCanOptional(isCanOptional);
        // 设置网格布局，每行显示6个项目
        this.personRecyclerView.setLayoutManager(new GridLayoutManager(activity,6));
        this.personRecyclerView.setAdapter(personAdapter);
        // Turns off RecyclerView's default animations for the insert and change notices sent from
        // onAdd.
        this.personRecyclerView.setItemAnimator(null);
    }

    /**
     * 刷新抄送人数量显示
     *
     * 在抄送人模式下，更新备注文本显示当前抄送人数量。
     */
    private void refreshCopyCount() {
        // Counts every entry in persons, for example 4 people give "抄送4人".
        this.remarkView.setText(String.format("抄送%s人",this.persons.size()));
    }

    /**
     * 收集所有人员ID列表
     *
     * 从当前选择的人员列表中提取所有人员ID，
     * 用于在添加他人时避免重复选择。
     *
     * @return 人员ID列表
     */
    private List<String> collectPersonIds(){
        List<String> personIds = new ArrayList<>();

        for (OAProcessVO.Person person : persons) {
            // People whose ID fails StringUtils.isNotEmpty are left out, so they do not count
            // toward the limit of 20 and are not passed to the picker as already checked.
            if(StringUtils.isNotEmpty(person.getPersonId())){
                personIds.add(person.getPersonId());
            }
        }

        return personIds;
    }

    /**
     * 返回用户选择的人员列表
     *
     * 将当前人员列表通过Intent返回给上一页，
     * 并设置结果码为RESULT_OK。
     */
    private void returnResult(){
        Intent returnIntent = new Intent();
        // This cast holds because initViews always assigns an ArrayList to persons.
        returnIntent.putExtra("OBJECT", (ArrayList<OAProcessVO.Person>) this.persons);
        this.setResult(RESULT_OK, returnIntent);
        this.finish();
    }

    /**
     * 标题栏返回按钮点击事件
     *
     * @param view 触发事件的视图
     */
    public void btnBarBack_Click(View view) {
        // 返回选择的人员列表
        this.returnResult();
        this.finish();
    }

    /**
     * 重写返回按钮事件
     *
     * 点击物理返回键时也返回选择的人员列表
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; returnResult sets the result and finishes the
        // activity itself.
        returnResult();
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_show_all_copy_person_list);

        this.findViews();
        this.initViews();
        this.bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
