/*
 * Shows the selection fragment filtered by the typed keyword, starting from the picks passed in
 * under "OBJECT". Tapping the bottom bar returns the fragment's select map as RESULT_OK. Cancel
 * closes without a result, so the caller keeps its own picks.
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
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleType;
import com.tormevik.android.megatron.app.ui.association.fragment.JoinAssociationSelectPersonFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;

import java.util.ArrayList;

/**
 * 加入车队-选择人员搜索页
 */
public class JoinAssociationSelectPersonSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;
    private LinearLayout bottomLayout;
    private JoinAssociationSelectPersonFragment personFragment;

    private String associationId;
    private int vehicleType;

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each text change sets the keyword first. Empty text clears the list and hides both the
        // list and the bottom bar; non-empty text hides the blank view and reloads the list with
        // the new keyword.
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String str) {
                personFragment.setKeyWord(str);
                if (StringUtils.isEmpty(str)) {
                    personFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    personFragment.showBlank(false);
                    personFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the fragment's select map as it stands, and the caller puts that map in
                // place of its own selection.
                intent.putExtra("OBJECT", personFragment.getSelectCarMap());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void bindViews() {
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentLayout= (LinearLayout) findViewById(R.id.lltFragment);
        bottomLayout = (LinearLayout) findViewById(R.id.lltBottom);
    }

    /**
     * The extras are read here because the fragment is built from them; vehicleType defaults to
     * MOTOR when "type" is absent.
     */
    private void initFragment() {
        associationId = getIntent().getStringExtra("associationId");
        vehicleType = getIntent().getIntExtra("type", MotorVehicleType.MOTOR.getValue());

        ArrayList<JoinAssociationSelectPersonVO> selectedList = (ArrayList<JoinAssociationSelectPersonVO>) getIntent().getSerializableExtra("OBJECT");
        personFragment = JoinAssociationSelectPersonFragment.newInstanceBySelect(
                associationId, vehicleType, selectedList);
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, personFragment).commit();
    }

    private void initSearch() {
        searchView.setHint("请输入姓名、手机号");
        initFragment();
        // Posted so it runs after onCreate returns, requesting focus once the view is in the
        // window.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_association_select_person_search);
        // Views are bound before initSearch uses searchView, and listeners come last because they
        // use the fragment that initSearch creates.
        bindViews();
        initSearch();
        bindListeners();
    }
}
