/*
 * Search screen for picking cars. It hosts a select-mode JoinAssociationSelectCarFragment seeded
 * with the association id and the caller's current selection, and passes each change of the search
 * text to the fragment as its keyword. Empty text clears the list and hides both the list and the
 * bottom bar. Tapping the bottom bar returns the fragment's whole selection map under "OBJECT",
 * which the caller uses to replace its own.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.ui.association.fragment.JoinAssociationSelectCarFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;

import java.util.ArrayList;

/**
 * 加入协会选择车辆搜索页面
 */
public class JoinAssociationSelectCarSearchActivity extends CommonFragmentActivity{
    private RequestSearchView edtSearch;
    private Button btnCancel;
    private LinearLayout lltFragment;
    private LinearLayout lltBottom;

    private String associationId;
    private JoinAssociationSelectCarFragment carFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_car_delete_search);
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        edtSearch = findViewById(R.id.edtSearch);
        btnCancel = findViewById(R.id.btnCancel);
        lltFragment = findViewById(R.id.lltFragment);
        lltBottom = findViewById(R.id.lltBottom);
    }

    private void initFragment() {
        associationId = getIntent().getStringExtra("associationId");
        ArrayList<JoinAssociationSelectCarVO> selectCarVOList = (ArrayList<JoinAssociationSelectCarVO>) getIntent().getSerializableExtra("OBJECT");
        carFragment = JoinAssociationSelectCarFragment.newInstanceBySelect(associationId, selectCarVOList);
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, carFragment).commit();
    }

    private void initData(){
        edtSearch.setHint("请输入车牌号");
        initFragment();

        // Focus is requested in a posted runnable, so it runs after the view has been attached and
        // laid out.
        edtSearch.post(new Runnable() {
            @Override
            public void run() {
                edtSearch.setFocusable(true);
                edtSearch.setFocusableInTouchMode(true);
                edtSearch.requestFocus();
            }
        });
    }

    private void bindListeners() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edtSearch.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The keyword is set before either branch, so a later refresh always uses the
                // current text.
                carFragment.setKeyWord(text);
                if (StringUtils.isEmpty(text)) {
                    carFragment.clearDataList();
                    lltFragment.setVisibility(View.GONE);
                    lltBottom.setVisibility(View.GONE);
                } else {
                    // Non-empty text hides the blank view, reloads the list with the keyword, and
                    // shows both the list and the bottom bar.
                    carFragment.showBlank(false);
                    carFragment.refreshListView();
                    lltFragment.setVisibility(View.VISIBLE);
                    lltBottom.setVisibility(View.VISIBLE);
                }
            }
        });

        lltBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Sends the map itself rather than a list, because that is the type
                // handleSearchResult on the select screen casts the extra to.
                intent.putExtra("OBJECT", carFragment.getSelectCarMap());
                JoinAssociationSelectCarSearchActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
