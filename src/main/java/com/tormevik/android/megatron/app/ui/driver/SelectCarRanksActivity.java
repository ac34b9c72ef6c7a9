/*
 * Lets the user pick a car rank from a SelectCarRanksFragment list and returns the chosen
 * CarRanksListVO to the caller under the extra "carRanksListVO" with RESULT_OK. A choice can
 * arrive two ways: a direct check in the fragment, or a pick made on the search screen opened from
 * the search bar, which is forwarded unchanged. Both paths end in finishWithResult, while the bar
 * back button finishes without setting a result.
 */
package com.tormevik.android.megatron.app.ui.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.driver.CarRanksListVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.driver.fragment.SelectCarRanksFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

/**
 * 选择车队页面
 *
 * @ClassName: SelectCarRanksActivity
 */
public class SelectCarRanksActivity extends CommonFragmentActivity {

    private TextView tvTitle;
    private LinearLayout lltSearch;

    private SelectCarRanksFragment carRanksFragment;

    private void bindSearchClick() {
        lltSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSelectCarRanksSearchActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The search screen puts its pick under the same key, so the value is
                        // passed on as is rather than rebuilt.
                        CarRanksListVO carRanksListVO = (CarRanksListVO) data.getSerializableExtra("carRanksListVO");
                        finishWithResult(carRanksListVO);
                    }
                });
            }
        });
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lltSearch = (LinearLayout) findViewById(R.id.lltSearch);
    }

    private void initFragment() {
        carRanksFragment = SelectCarRanksFragment.newInstance();
        carRanksFragment.refreshListView();
        carRanksFragment.bindParent(activity, R.id.lltFragment);
        carRanksFragment.setOnCheckedCarRanksListener(new SelectCarRanksFragment.OnCheckedCarRanksListener() {
            @Override
            public void onCheck(CarRanksListVO carRanksListVO) {
                finishWithResult(carRanksListVO);
            }
        });
    }

    // 初始化views
    private void initViews() {
        tvTitle.setText("选择车队");
        initFragment();
    }

    /**
     * The single exit for both selection paths; the extra key has to match what the caller reads
     * and what the search screen sends back.
     */
    private void finishWithResult(CarRanksListVO carRanksListVO) {
        Intent intent = new Intent();
        intent.putExtra("carRanksListVO", carRanksListVO);
        setResult(RESULT_OK, intent);
        finish();
    }

    // region Listeners

    public void btnBarBack_Click(View v) {
        finish();
    }

    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Given the saved state before super.onCreate, which is where a FragmentActivity restores
        // its fragments; initFragment attaches a new fragment on every create, so this call must
        // stay ahead of super.onCreate.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_ranks);

        findViews();
        initViews();

        bindSearchClick();
    }
}
