/*
 * Searches persons by keyword in a second AssociationFilterPersonFragment, seeded with the
 * selection list passed under "OBJECT". It returns the fragment's selection map under "OBJECT"
 * when the bottom bar is tapped, and cancel finishes without a result.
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
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.ui.association.fragment.AssociationFilterPersonFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 协会按人员搜索界面
 */
public class AssociationFilterPersonSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;

    private Button cancelButton;

    private LinearLayout fragmentContainer;

    private LinearLayout bottomLayout;

    private AssociationFilterPersonFragment personFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_filter_person_search);

        initViews();

        initSearchView();

        bindListeners();
    }

    private void initViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
        bottomLayout = findViewById(R.id.lltBottom);
    }

    private void initFragment() {
        // The cast to ArrayList on the next line needs the caller to send an ArrayList.
        // AssociationFilterPersonActivity sends the result of generateSelectedCarList, which is
        // one.
        List<AssociationFilingPersonVO> checkedBeans = (List<AssociationFilingPersonVO>) getIntent().getSerializableExtra("OBJECT");

        personFragment =  AssociationFilterPersonFragment.newInstanceBySelect((ArrayList<AssociationFilingPersonVO>) checkedBeans);

        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, personFragment).commit();
    }

    private void initSearchView() {
        searchView.setHint("请输入姓名、手机号");

        // The fragment is created here, before bindListeners attaches the text listener that uses
        // it.
        initFragment();

        // Posting delays the focus request until the view has gone through its next message-queue
        // pass, rather than asking for focus during onCreate.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String newText) {
                // The keyword is stored before branching, so an empty text also resets the
                // fragment's keyword.
                personFragment.setKeyWord(newText);
                if (StringUtils.isEmpty(newText)) {
                    // With no keyword, the list is emptied and both the list and the confirm bar
                    // are hidden. Nothing can be returned until something is typed.
                    personFragment.clearDataList();

                    fragmentContainer.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);

                } else {
                    personFragment.showBlank(false);
                    personFragment.refreshListView();

                    fragmentContainer.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//返回勾选数据
                Intent intent = new Intent();
                // The whole selection map is returned, including persons ticked before this
                // search. The caller replaces its own selection with it.
                intent.putExtra("OBJECT", personFragment.getSelectCarMap());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
