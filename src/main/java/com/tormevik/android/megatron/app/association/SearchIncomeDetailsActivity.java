/*
 * Searches income details by keyword, showing the results in an IncomeDetailsListFragment attached
 * to the lltFragment container. onCreate runs findViews, initViews and bindListener in that order:
 * initViews needs the views found first, and the text listener uses the fragment that initViews
 * creates. Each change of the search text goes to the fragment. An empty keyword clears the list
 * and hides the container, and any other keyword reloads the list and shows the container. The
 * cancel button just closes the screen.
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
import com.tormevik.android.megatron.app.association.fragment.IncomeDetailsListFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class SearchIncomeDetailsActivity extends CommonFragmentActivity {

    private LinearLayout baseLayout;
    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;

    /**
     * Created in initViews; the text listener dereferences it without a null check, so it must
     * exist before bindListener runs.
     */
    private IncomeDetailsListFragment listFragment;

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and kept by this listener, so one proxy sees every click
            // on the cancel button; when onClickProxy returns true the click is dropped.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // Debounce: skip repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SearchIncomeDetailsActivity$1",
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
                // The keyword reaches the fragment before either branch runs, so it is updated
                // even when the box is emptied.
                listFragment.setKeyWord(keyword);

                // Deleting the last character gives an empty keyword, so the old results are
                // cleared and the container hidden instead of reloaded.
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

        searchView.setHint("请输入会员名称");
        searchView.requestFocus();

        listFragment = IncomeDetailsListFragment.newInstance();
        listFragment.bindParent(activity, R.id.lltFragment);
        // Loads the list once at start-up, before any keyword has been typed.
        listFragment.refreshListView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate with the same saved state, before initViews binds a new
        // list fragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);

        findViews();
        initViews();
        bindListener();
    }
}
