/*
 * Shows the persons passed under "OBJECT" in its own adapter, with a local HashMap as the
 * selection. Tapping a row toggles it, the title-right button clears all ticks, and the bottom bar
 * returns the map under "OBJECT" with RESULT_OK. Only the map changes, so unticked rows stay
 * listed. Back finishes without a result.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.ui.association.adapter.AssociationFilterPersonAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 协会按人员筛选的已选页面
 */
public class AssociationFilterPersonSelectedActivity extends CommonFragmentActivity {

    private Button backButton;

    private TextView titleView;

    private Button clearButton;

    private RecyclerView listView;

    private LinearLayout bottomLayout;


    private AssociationFilterPersonAdapter adapter;

    /**
     * Filled from the incoming list and handed to the adapter. The click and clear handlers change
     * this map and then call notifyDataSetChanged to redraw the rows.
     */
    private HashMap<String, AssociationFilingPersonVO> selectedPersons = new HashMap<>(); // 存储选中的人员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_filter_person_selected);

        initViews();
        // initData must run before bindListeners, because bindListeners calls
        // adapter.setOnItemViewClickListener and the adapter is only created in initAdapter.
        initData();
        bindListeners();
    }

    private void initViews() {
        backButton = findViewById(R.id.btnBarBack);

        clearButton = findViewById(R.id.btnTitleRight);

        titleView = findViewById(R.id.tvTitle);

        bottomLayout = findViewById(R.id.lltBottom);

        listView = findViewById(R.id.rcyList);
    }

    private void initAdapter(List<AssociationFilingPersonVO> checkedBeans) {
        adapter = new AssociationFilterPersonAdapter(activity);

        adapter.setSelectCarMap(selectedPersons);

        adapter.setDataList(checkedBeans);

        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setNestedScrollingEnabled(false);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除已选
                selectedPersons.clear();

                // The rows stay on screen with no ticks. Confirming after clearing returns an
                // empty map, and the caller then clears its own selection.
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {

                AssociationFilingPersonVO carVo = (AssociationFilingPersonVO) adapter.getDataByPosition(position);
                // A row with an empty personId cannot be toggled. Otherwise the tap flips
                // membership, so tapping the same row twice restores the original state.
                String key = carVo.getPersonId();
                if (StringUtils.isNotEmpty(key)) {
                    if (selectedPersons.containsKey(key)) {
                        selectedPersons.remove(key);
                    } else {
                        selectedPersons.put(key, carVo);
                    }

                    adapter.notifyDataSetChanged();

                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//返回勾选数据
                Intent intent = new Intent();

                // The HashMap is Serializable. The calling screen reads it as a Map and replaces
                // its selection with it.
                intent.putExtra("OBJECT", selectedPersons);

                setResult(RESULT_OK, intent);

                finish();
            }
        });
    }

    private void fillSelectedPersons(List<AssociationFilingPersonVO> checkedBeans) {
        if (ListUtil.isNotNullList(checkedBeans)) {
            for (AssociationFilingPersonVO carInfoBean : checkedBeans) {
                // Ids are not checked here, so an empty or null personId is also stored as a key.
                // Entries with the same id collapse to the last one.
                selectedPersons.put(carInfoBean.getPersonId(), carInfoBean);
            }
        }
    }

    private void initData(){
        titleView.setText("当前已选");
        // Removing the compound drawables leaves the title-right button showing only the "清空"
        // text.
        clearButton.setCompoundDrawables(null, null, null, null);
        clearButton.setText("清空");
        clearButton.setVisibility(View.VISIBLE);

        List<AssociationFilingPersonVO> checkedBeans = (List<AssociationFilingPersonVO>) getIntent().getSerializableExtra("OBJECT");

        fillSelectedPersons(checkedBeans);

        // The adapter gets the full incoming list, so the row count equals the list size even when
        // duplicate ids left fewer map entries.
        initAdapter(checkedBeans);
    }
}
