/*
 * Lets the user find cars by plate number and adjust the selection before sending it back. The
 * incoming "OBJECT" list seeds a selection-mode list fragment. Each text change updates the
 * fragment's keyword and reloads or clears the list. Tapping the bottom area returns the
 * fragment's selectCarMap under "OBJECT" with RESULT_OK. Cancel finishes with no result, so the
 * caller keeps its old selection.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationCarListVO;
import com.tormevik.android.megatron.app.ui.association.fragment.AssociationCarListFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;

import java.util.ArrayList;

/**
 * 业务单位与车辆关联删除搜索车辆
 */
public class AssociationCarDeleteSearchActivity  extends CommonFragmentActivity {

    private RequestSearchView edtSearch;
    private Button btnCancel;
    private LinearLayout lltFragment;
    private LinearLayout lltBottom;
    private AssociationCarListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_car_delete_search);
        initViews();
        // initSearchView creates listFragment through initFragment, so it must run before
        // initListeners, which registers listeners on that fragment.
        initSearchView();
        initListeners();
    }

    private void initViews() {
        edtSearch = findViewById(R.id.edtSearch);
        btnCancel = findViewById(R.id.btnCancel);
        lltFragment = findViewById(R.id.lltFragment);
        lltBottom = findViewById(R.id.lltBottom);
    }

    private void initListeners() {
        // 取消按钮点击事件
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 搜索框文本变化监听
        edtSearch.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String keyStr) {
                // The keyword is set before the branch in both cases. Empty text clears the rows
                // and hides both the list and the bottom area, so a result can only be returned
                // while a search term is present.
                listFragment.setKeyWord(keyStr);
                if (StringUtils.isEmpty(keyStr)) {
                    listFragment.clearDataList();
                    lltFragment.setVisibility(View.GONE);
                    lltBottom.setVisibility(View.GONE);
                } else {
                    // For non-empty text, the blank state is turned off and the list is reloaded
                    // for the new keyword.
                    listFragment.showBlank(false);
                    listFragment.refreshListView();
                    lltFragment.setVisibility(View.VISIBLE);
                    lltBottom.setVisibility(View.VISIBLE);
                }
            }
        });

        // Nothing to update here. The selection is read straight from the fragment's map when the
        // bottom area is tapped.
        listFragment.setOnCheckedListeners(new AssociationCarListFragment.OnCheckedListeners() {
            @Override
            public void onChecked(AssociationCarListVO carListVO, int position) {

            }
        });

        lltBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 点击底部区域，返回车辆选择结果
                Intent data=new Intent();
                data.putExtra("OBJECT", listFragment.getSelectCarMap());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    private void initFragment() {
        Intent intent=getIntent();
        // Unchecked cast, and null if the caller sent no extra. The list is handed to the fragment
        // as its starting selection.
        ArrayList<AssociationCarListVO> selectCarList = (ArrayList<AssociationCarListVO>) intent.getSerializableExtra("OBJECT");

        listFragment = AssociationCarListFragment.newInstanceBySelect(selectCarList);
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, listFragment).commit();
    }

    private void initSearchView(){
        edtSearch.setHint("请输入车牌号");
        initFragment();

        // 初始化完成后自动聚焦搜索框
        edtSearch.post(new Runnable() {
            @Override
            public void run() {
                edtSearch.setFocusable(true);
                edtSearch.setFocusableInTouchMode(true);
                edtSearch.requestFocus();
            }
        });
    }
}
