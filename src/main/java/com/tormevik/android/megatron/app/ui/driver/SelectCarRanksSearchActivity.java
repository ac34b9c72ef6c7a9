/*
 * Search screen for car ranks: typing into the search view filters a SelectCarRanksFragment by
 * keyword, and checking an entry returns it to the caller with RESULT_OK under the extra
 * "carRanksListVO". The fragment is created in initViews before the listeners are bound, because
 * the text listener calls into carRanksFragment. Cancel finishes without a result.
 */
package com.tormevik.android.megatron.app.ui.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.driver.CarRanksListVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.driver.fragment.SelectCarRanksFragment;

/**
 * 选择车队搜索页面
 *
 * @ClassName: SelectCarRanksSearchActivity
 */
public class SelectCarRanksSearchActivity extends CommonFragmentActivity {

    private RequestSearchView edtSearch;
    private Button btnCancel;
    private LinearLayout lltFragment;

    private SelectCarRanksFragment carRanksFragment;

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
                // The keyword is stored before branching, so it is also reset when the text
                // becomes empty.
                carRanksFragment.setKeyWord(text);
                // Empty text clears the list and hides its container; any other text hides the
                // blank view, reloads the list with the new keyword and shows the container.
                if (StringUtils.isEmpty(text)) {
                    carRanksFragment.clearDataList();
                    lltFragment.setVisibility(View.GONE);
                } else {
                    carRanksFragment.showBlank(false);
                    carRanksFragment.refreshListView();
                    lltFragment.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViews() {
        edtSearch = (RequestSearchView) findViewById(R.id.edtSearch);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        lltFragment = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void initFragment() {
        carRanksFragment = SelectCarRanksFragment.newInstance();
        carRanksFragment.refreshListView();
        carRanksFragment.bindParent(activity, R.id.lltFragment);
        carRanksFragment.setOnCheckedCarRanksListener(new SelectCarRanksFragment.OnCheckedCarRanksListener() {
            @Override
            public void onCheck(CarRanksListVO carRanksListVO) {
                // This key must match the one SelectCarRanksActivity reads in its search callback,
                // since that screen forwards the value unchanged.
                Intent intent = new Intent();
                intent.putExtra("carRanksListVO", carRanksListVO);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    // 初始化views
    private void initViews() {

        edtSearch.setHint("请输入车队名称");

        initFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, as in SelectCarRanksActivity, because a new fragment is
        // attached on each create.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);

        findViews();
        initViews();

        bindListeners();
    }
}
