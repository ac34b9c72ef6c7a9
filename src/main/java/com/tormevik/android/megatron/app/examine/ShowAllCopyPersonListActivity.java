/*
 * Displays every copy recipient in a six-column grid. When the caller allows it, the user can add
 * recipients through a multi-select person picker and remove them in the adapter. The starting
 * list, the fixed person IDs and the add flag come from the launching intent, and copyPersons
 * holds the working list. Whether the bar back button or Back is used, the current list is
 * returned to the caller under "OBJECT" with RESULT_OK.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExaminePersonVO;
import com.tormevik.android.megatron.app.examine.adapter.ShowAllCopyPersonListAdapter;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看所有抄送人
 *
 */
public class ShowAllCopyPersonListActivity extends CommonActivity {

    private ShowAllCopyPersonListAdapter adapter;
    private RecyclerView listView;
    private TextView titleView;
    private ArrayList<String> fixedCheckedPersonIds;
    private List<ExaminePersonVO> copyPersons;

    private void bindListener() {
        // Only the adapter's trailing add tile reports item clicks, so position is the add tile's
        // index, which equals the number of persons before the new ones are added.
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // 获取已选和固定人员的personId
                ArrayList<String> checkedPersonIds = new ArrayList<>();
                // The picker gets the fixed IDs plus the IDs already in the list as its checked
                // set. fixedCheckedPersonIds is null when the intent did not carry it, so only the
                // current IDs are sent then.
                if (fixedCheckedPersonIds != null) {
                    checkedPersonIds.addAll(fixedCheckedPersonIds);
                }
                checkedPersonIds.addAll(getPersonIds());

                AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The picked persons are converted to ExaminePersonVO and appended. With 3
                        // persons the add tile sits at 3. Picking 2 inserts rows 3 and 4 and moves
                        // the tile to 5, and then the persons' rows are rebound so that each
                        // cell's captured position and plus sign are refreshed.
                        ArrayList newCopyPersonList = (ArrayList) data.getSerializableExtra("OBJECT");
                        // 添加已选择的抄送人
                        copyPersons.addAll(ExamineUtil.changeEntPersonListToExamineList(newCopyPersonList));
                        adapter.notifyItemRangeInserted(position, newCopyPersonList.size());
                        adapter.notifyItemRangeChanged(0, copyPersons.size());
                    }
                }, null, checkedPersonIds, null, null);
            }
        });
    }

    /**
     * 获取人员的PersonId
     */
    private List<String> getPersonIds() {
        // Persons with an empty personId are skipped, so the result can be shorter than
        // copyPersons.
        List<String> personIds = new ArrayList<>();
        for (ExaminePersonVO copyPerson : copyPersons) {
            if (StringUtils.isNotEmpty(copyPerson.getPersonId())) {
                personIds.add(copyPerson.getPersonId());
            }
        }
        return personIds;
    }

    /**
     * 返回结果
     */
    private void returnResult() {
        Intent intent = new Intent();
        // The cast holds because initViews always creates copyPersons as an ArrayList, which is
        // Serializable.
        intent.putExtra("OBJECT", (ArrayList) copyPersons);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 查找控件
     */
    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        listView = findViewById(R.id.rcyList);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleView.setText("抄送人");
        // Both lists are optional extras. A missing copyPersonList gives an empty starting list,
        // and isCanOptional defaults to false, which hides the add tile.
        fixedCheckedPersonIds = (ArrayList<String>) getIntent().getSerializableExtra("fixedCheckedPersonId");
        ArrayList<ExaminePersonVO> copyPersonList = (ArrayList<ExaminePersonVO>) getIntent().getSerializableExtra("copyPersonList");
        boolean isCanOptional = getIntent().getBooleanExtra("isCanOptional", false);

        copyPersons = new ArrayList<>();
        if (copyPersonList != null) {
            copyPersons.addAll(copyPersonList);
        }

        adapter = new ShowAllCopyPersonListAdapter(activity);
        adapter.setDataList(copyPersons);
        adapter.setCanOptional(isCanOptional);
        // The column count of 6 matches the adapter, which hides the plus sign on every sixth
        // position because that cell starts a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 6);
        listView.setLayoutManager(gridLayoutManager);
        listView.setAdapter(adapter);
        // Without an item animator, the insert, remove and range-change notifications redraw
        // without animation.
        listView.setItemAnimator(null);
    }

    public void btnBarBack_Click(View view) {
        returnResult();
        finish();
    }

    @Override
    public void onBackPressed() {
        returnResult();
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
