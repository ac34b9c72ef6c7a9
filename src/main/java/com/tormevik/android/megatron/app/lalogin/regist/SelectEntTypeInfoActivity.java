/*
 * Shows a vertical list of enterprise-type entries received under the "list" extra and hands the
 * tapped entry back to the caller. onCreate must run findViews, initViews and setItemClickListener
 * in that order: initViews needs the RecyclerView found first, and the click listener is set on
 * the adapter that initViews creates. A tap puts the chosen EntTypeInfoVO under the "info" extra
 * with RESULT_OK and finishes. The bar back button finishes without setting a result, so the
 * caller gets Android's default cancelled result.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeInfoVO;
import com.tormevik.android.megatron.app.lalogin.adapter.EntTypeInfoSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择公司类型界面
 */
public class SelectEntTypeInfoActivity extends CommonActivity {
    private RecyclerView recyclerView;
    private EntTypeInfoSelectAdapter entTypeInfoAdapter;

    private void setItemClickListener() {
        entTypeInfoAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                EntTypeInfoVO selectEntTypeInfoVO = entTypeInfoAdapter.getDataByPosition(position);
                Intent intent = new Intent();
                intent.putExtra("info", selectEntTypeInfoVO);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rcyEntType);
    }

    private void initViews() {
        // Unchecked cast of the serialized extra. A missing extra leaves the adapter with an empty
        // list, and the entries are copied into a new list before the adapter gets them.
        List<EntTypeInfoVO> infoList = (List<EntTypeInfoVO>) getIntent().getSerializableExtra("list");
        List<EntTypeInfoVO> newList = new ArrayList<EntTypeInfoVO>();
        if (infoList != null) {
            newList.addAll(infoList);
        }
        entTypeInfoAdapter = new EntTypeInfoSelectAdapter(activity);
        entTypeInfoAdapter.setDataList(newList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(entTypeInfoAdapter);
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ent_type_info);
        findViews();
        initViews();
        setItemClickListener();
    }
}
