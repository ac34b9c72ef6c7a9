/*
 * Provides a search screen over ledger details that narrows a caller-supplied filter by the typed
 * member name. The filter DTO comes from the intent's "OBJECT" extra and is handed to the list
 * fragment once during setup. After that, each text change only updates the fragment's keyword:
 * empty text clears the list and hides its container, and any other text reloads the list and
 * shows it. Cancel closes the screen.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsListDTO;
import com.tormevik.android.megatron.app.ui.association.fragment.LedgerDetailsListFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;

/**
 * @Description:台账明细搜索
 */
public class SearchLedgerDetailsActivity extends CommonFragmentActivity {

    private LinearLayout baseLayout;
    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;

    /**
     * Filter received from the caller; it is null if the "OBJECT" extra is missing.
     */
    private LedgerDetailsListDTO ledgerDetailsDTO;
    private LedgerDetailsListFragment ledgerListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);

        findViews();
        initViews();
        bindListeners();
    }

    private void findViews(){
        baseLayout = findViewById(R.id.lltBaseView);
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentLayout = findViewById(R.id.lltFragment);
    }

    private void initViews(){
        baseLayout.setBackgroundResource(R.color.ym_background_color);
        ledgerDetailsDTO = (LedgerDetailsListDTO) getIntent().getSerializableExtra("OBJECT");
        searchView.setHint("请输入会员名称");
        searchView.requestFocus();
        ledgerListFragment = LedgerDetailsListFragment.newInstance(false);
        ledgerListFragment.bindParent(activity, R.id.lltFragment);
        // Hands the caller's filter to the fragment before any keyword is typed, so later keyword
        // searches run within that filter.
        ledgerListFragment.refreshDTOParams(ledgerDetailsDTO);
    }

    private void bindListeners(){
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {

            @Override
            public void onTextChanged(String text) {
                // The keyword is set before branching so both clearing and reloading act on the
                // current text.
                ledgerListFragment.setKeyWord(text);
                if(StringUtils.isEmpty(text)){
                    ledgerListFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                }else{
                    ledgerListFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
