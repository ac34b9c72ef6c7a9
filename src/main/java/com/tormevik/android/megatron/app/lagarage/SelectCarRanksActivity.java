/*
 * Lets the user pick a fleet and returns it to the caller as a RESULT_OK extra named
 * "carRanksListVO". A choice comes either from the embedded list fragment's check callback or from
 * the search screen's result. Both paths go through `returnResult`, which sets the result and
 * closes the screen. The back handler finishes without setting a result.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRanksListVO;
import com.tormevik.android.megatron.app.lagarage.fragment.SelectCarRanksFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 选择车队
 */
public class SelectCarRanksActivity extends CommonFragmentActivity {

    private TextView tvTitle;
    private LinearLayout lltSearch;
    /**
     * Created and wired in `initFragment`; its check listener is one of the two ways a result is
     * produced.
     */
    private SelectCarRanksFragment carRanksFragment;

    private void bindListener() {
        lltSearch.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null)
                    clickMethodProxy = new ClickMethodProxy();
                if(clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SelectCarRanksActivity$2", "onClick", new Object[]{v}))){
                    return;
                }

                // The search screen reports through an `ActivityResultCallback`; only its OK
                // result is handled here.
                AppRouterTool.goToSelectCarRanksSearchActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // Read with the same key this screen uses, so the chosen fleet is
                        // forwarded unchanged.
                        CarRanksListVO carRanksListVO = (CarRanksListVO) data.getSerializableExtra("carRanksListVO");
                        returnResult(carRanksListVO);
                    }
                });
            }
        });
    }

    /**
     * 返回选中的车队
     */
    private void returnResult(CarRanksListVO carRanksListVO) {
        // Both selection paths end here. The result is set before `finish` so the caller receives
        // it.
        Intent intent = new Intent();
        intent.putExtra("carRanksListVO", carRanksListVO);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lltSearch = (LinearLayout) findViewById(R.id.lltSearch);
    }

    private void initFragment() {
        carRanksFragment = SelectCarRanksFragment.newInstance();
        // A load is requested before the fragment is bound into `lltFragment`.
        carRanksFragment.refreshListView();
        carRanksFragment.bindParent(activity, R.id.lltFragment);
        carRanksFragment.setOnCheckedCarRanksListener(new SelectCarRanksFragment.OnCheckedCarRanksListener() {
            @Override
            public void onCheck(CarRanksListVO carRanksListVO) {
                returnResult(carRanksListVO);
            }
        });
    }

    private void initViews() {
        tvTitle.setText("选择车队");
        initFragment();
    }

    /**
     * Finishes without `setResult`, so the caller receives `RESULT_CANCELED` and no extra.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_ranks);
        // The views must be found before `initViews` sets the title and before `bindListener`
        // attaches to `lltSearch`.
        findViews();
        initViews();
        bindListener();
    }
}
