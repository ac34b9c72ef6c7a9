/*
 * Lets the user look up an enterprise or team to join and shows the results in a popup dropped
 * below the list area. onCreate finds the views, then initData sets the title and hint, raises the
 * keyboard and creates a SearchEntPopup bound to the root layout, and then bindListeners wires the
 * controls. The search button and the field's own search action run the same check and, for
 * non-empty text, call search on the popup and show it as a drop-down. Clearing the field,
 * pressing back while the popup is showing and destroying the activity all dismiss the popup.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.util.KeyboardUtil;
import com.tormevik.android.megatron.app.util.StringUtil;

/**
 * 加入团队搜索页
 */
public class LASearchEntRequestActivity extends CommonActivity {

    private Button backButton;
    private Button closeButton;
    private Button searchButton;
    private TextView titleView;
    private SimpleSearchView searchView;
    private LinearLayout scanLayout;
    private LinearLayout searchListLayout;
    private LinearLayout rootLayout;

    /**
     * Created in initData, and onBackPressed uses it without a null check, so initData must run in
     * onCreate before any back press.
     */
    private SearchEntPopup searchPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lasearch_ent_request);

        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        backButton = findViewById(R.id.btnCreateEnt);
        closeButton = findViewById(R.id.btnBarBack);
        searchButton = findViewById(R.id.btnSearch);
        titleView = findViewById(R.id.tevtitle);
        searchView = findViewById(R.id.edtSearch);
        scanLayout = findViewById(R.id.lltScanQRCode);
        searchListLayout = findViewById(R.id.lltSearchList);
        rootLayout = findViewById(R.id.lltRootView);
    }

    private void initData() {
        titleView.setText("加入团队");
        searchView.setHint("请输入企业名称或运脉号");
        KeyboardUtil.showSoftInput(searchView);
        searchPopup = new SearchEntPopup(aty);
        searchPopup.bindRootView(rootLayout);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing, because initData raised it when the screen
                // opened.
                hideSoftInputMethod();
                finish();
            }
        });

        // The button held in backButton is found as btnCreateEnt, and its click passes the trimmed
        // search text to enterprise creation.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = searchView.getText().toString().trim();
                LaResourceNavigator.goCreateEnt(LASearchEntRequestActivity.this, inputText);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same check and call sequence as onSearchClick below, so the two
                // handlers must be kept in step.
                String searchKey = searchView.getText().toString();
                if (StringUtil.isNotEmpty(searchKey)) {
                    searchPopup.search(searchKey);
                    searchPopup.showAsDropDown(searchListLayout);
                } else {
                    showMessage("请输入企业/团队名称");
                }
            }
        });

        searchView.setOnSearchClickListener(new SimpleSearchView.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                String searchKey = searchView.getText().toString();
                if (StringUtil.isNotEmpty(searchKey)) {
                    searchPopup.search(searchKey);
                    searchPopup.showAsDropDown(searchListLayout);
                } else {
                    showMessage("请输入企业/团队名称");
                }
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a fully cleared field dismisses the popup, so a shortened but non-empty
                // query leaves the old results visible until the next search.
                if (s.length() == 0) {
                    searchPopup.dismiss();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast compiles only because this activity is assigned to BaseUI, and it would
                // throw ClassCastException at click time if CommonActivity stopped extending it.
                LaResourceNavigator.goScanQRCode((BaseUI) LASearchEntRequestActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The first back press closes only the popup, and the next one leaves the screen.
        if (searchPopup.isShowing()) {
            searchPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super.onDestroy so its window does not outlive the
        // activity's window.
        if (searchPopup != null) {
            searchPopup.dismiss();
        }
        super.onDestroy();
    }
}
