/*
 * Search screen for picking people, hosting its own JoinAssociationSelectPersonFragment built from
 * the intent's associationId, type and previous selection. Each keyword change is passed to the
 * fragment. A non-empty keyword reloads the list and shows both the list and the confirm bar,
 * while an empty one clears the list and hides both. Tapping the bottom bar returns the fragment's
 * selection map under "OBJECT" with RESULT_OK. Cancel finishes without setting a result.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.JoinAssociationSelectPersonFragment;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleType;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

/**
 * 加入联盟选择搜索界面
 *
 */
public class JoinAssociationSelectPersonSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;
    private LinearLayout bottomLayout;

    /**
     * Holds the keyword, the search results and the selection map that is returned to the caller.
     */
    private JoinAssociationSelectPersonFragment fragment;
    private String associationId;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_association_select_person_search);

        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true the cancel tap is dropped; otherwise the screen
                // closes with no result.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectPersonSearchActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {

            @Override
            public void onTextChanged(String keyWords) {
                // The keyword is stored before the refresh below so that the reload uses it.
                fragment.setKeyWord(keyWords);
                // An empty keyword empties the list and hides the confirm bar, so the selection
                // can only be returned while a keyword is entered.
                if(StringUtils.isEmpty(keyWords)){
                    fragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }else{
                    fragment.showBlank(false);
                    fragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectPersonSearchActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }
                Intent intent = new Intent();
                // The fragment's map itself is sent; the caller casts it back to a Map and
                // replaces its whole selection with it.
                intent.putExtra("OBJECT", fragment.getSelectCarMap());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void findViews(){
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
        bottomLayout = (LinearLayout) findViewById(R.id.lltBottom);
    }

    private void initFragment() {
        associationId = getIntent().getStringExtra("associationId");
        // Same default as the calling screen, MOTOR when the extra is missing.
        type = getIntent().getIntExtra("type", MotorVehicleType.MOTOR.getValue());
        @SuppressWarnings("unchecked")
        ArrayList<JoinAssociationSelectPersonVO> oldSelectList = (ArrayList<JoinAssociationSelectPersonVO>) getIntent().getSerializableExtra("OBJECT");
        fragment = JoinAssociationSelectPersonFragment.newInstanceBySelect(associationId, type, oldSelectList);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, fragment)
                .commit();
    }

    private void initViews() {
        searchView.setHint("请输入姓名、手机号");

        initFragment();

        // Posting defers the focus request until the view has been attached and laid out.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }
}
