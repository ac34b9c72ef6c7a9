/*
 * Searches the entries of one ledger by keyword, using a LedgerDetailsListFragment attached to the
 * lltFragment container. The ledger object comes from the intent's "OBJECT" extra and is handed to
 * the fragment once in initViews. After that, each text change stores the keyword in the fragment.
 * An empty keyword clears the list and hides the container, and any other keyword reloads the list
 * and shows the container. onCreate must call findViews, initViews and bindListener in that order,
 * because the listener uses the fragment that initViews creates.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.LedgerDetailsListFragment;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsListDTO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class SearchLedgerDetailsActivity extends CommonFragmentActivity {

    private LinearLayout baseLayout;
    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;

    private LedgerDetailsListFragment listFragment;
    /**
     * Read in initViews; getSerializableExtra returns null when the extra is absent, and that null
     * is passed on to the fragment unchanged.
     */
    private LedgerDetailsListDTO ledgerDetails;

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            // Created on first click and reused for every later click on this button; a true
            // result from onClickProxy drops the click.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // Debounce: skip repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SearchLedgerDetailsActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String keyword) {
                // Stored before the branch, so the fragment holds the current text on both the
                // clear path and the reload path.
                listFragment.setKeyWord(keyword);

                // For example, clearing the box gives an empty keyword, so the list is emptied and
                // hidden rather than reloaded.
                if (StringUtils.isEmpty(keyword)) {
                    listFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                } else {
                    listFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViews() {
        baseLayout = (LinearLayout) findViewById(R.id.lltBaseView);
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void initViews() {
        baseLayout.setBackgroundResource(R.color.ym_background_color);
        ledgerDetails = (LedgerDetailsListDTO) getIntent().getSerializableExtra("OBJECT");

        searchView.setHint("请输入会员名称");
        searchView.requestFocus();

        // The initial load goes through refreshDTOParams with the ledger object. The text listener
        // instead uses refreshListView.
        listFragment = LedgerDetailsListFragment.newInstance(false);
        listFragment.bindParent(activity, R.id.lltFragment);
        listFragment.refreshDTOParams(ledgerDetails);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate with the same saved state, ahead of the fragment binding in
        // initViews.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);

        findViews();
        initViews();
        bindListener();
    }
}
