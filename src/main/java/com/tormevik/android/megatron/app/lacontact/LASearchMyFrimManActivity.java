/*
 * Hosts LAOrgMyFirmManFragment under a search box for finding an enterprise's staff by name or
 * phone number. initViews creates the fragment for entId, attaches it to the lltFragment container
 * and loads it once. After that, every text change passes the keyword to the fragment. Empty text
 * clears the fragment's list and hides the container, and any other text refreshes the list and
 * shows the container.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class LASearchMyFrimManActivity extends CommonFragmentActivity {
    private RequestSearchView searchView;
    private Button cancelButton;

    private LinearLayout fragmentContainer;
    private LAOrgMyFirmManFragment firmFragment;

    private String entId;
    private String pendingKeyWord;

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy mClickMethodProxy;

            @Override
            public void onClick(View v) {
                if (null == mClickMethodProxy) {
                    mClickMethodProxy = new ClickMethodProxy();
                }
                Object[] args = new Object[]{v};
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LASearchMyFrimManActivity$1", "onClick", args);
                boolean isReplace = mClickMethodProxy.onClickProxy(methodHookParam);
                if (isReplace) {
                    // When the proxy returns true, the tap is consumed and the screen stays open.
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String keyWord) {
                // The keyword is set before either branch, so the fragment holds the current text,
                // even an empty one, before it clears or refreshes.
                firmFragment.setKeyWord(keyWord);
                if (StringUtils.isEmpty(keyWord)) {
                    firmFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                } else {
                    firmFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViews() {
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentContainer = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void initViews() {

        // Uses the "entId" extra and falls back to the stored enterprise id when the extra is
        // missing or empty.
        entId = getIntent().getStringExtra("entId");
        if (StringUtils.isEmpty(entId)) {
            entId = PreferUtils.getEntId();
        }
        searchView.setHint("请输入姓名、手机号搜索");
        searchView.requestFocus();

        // The first refresh runs before any text is typed, so no keyword has been set yet. The
        // container's visibility is left as the layout sets it until the first text change.
        firmFragment = LAOrgMyFirmManFragment.newInstanceForList(entId);
        firmFragment.bindParent(activity, R.id.lltFragment);
        firmFragment.refreshListView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        findViews();
        initViews();
        bindListener();
    }
}
