/*
 * Search screen for picking vehicles to delete. It receives the caller's current selection as a
 * list under "OBJECT", builds a selection list fragment from it, and lets the user filter by plate
 * number. Typing a keyword shows the fragment and the bottom bar; clearing it hides both and drops
 * the loaded rows. Tapping the bottom bar returns the fragment's select map under "OBJECT" with
 * RESULT_OK, which the delete screen uses to replace its own selection. Cancel closes the screen
 * without setting a result.
 */
package com.tormevik.android.megatron.app.association;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.AssociationCarListFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationCarListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

/**
 * 删除挂靠车辆搜索页面
 */
public class AssociationCarDeleteSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentContainer;
    private LinearLayout bottomLayout;
    private AssociationCarListFragment carListFragment; // 显示车辆列表的Fragment


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_association_car_delete_search);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
        bottomLayout = findViewById(R.id.lltBottom);
    }

    private void initFragment() {
        // Unchecked cast of the list the caller built from its selected values; a missing extra
        // yields null.
        ArrayList<AssociationCarListVO> selectedCarList = (ArrayList<AssociationCarListVO>) getIntent().getSerializableExtra("OBJECT");
        carListFragment = AssociationCarListFragment.newInstanceBySelect(selectedCarList);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, carListFragment)
                .commit();
    }

    /**
     * 初始化视图样式
     */
    private void initViews() {
        searchView.setHint("请输入车牌号");

        initFragment();

        // Focus is requested through post, so it runs after onCreate returns rather than during
        // setup. The view is made focusable in touch mode first so that requestFocus can take
        // effect.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/AssociationCarDeleteSearchActivity$2",
                        "onClick",
                        new Object[] { view }
                );
                // A true result from the lazily created proxy ends the click without closing the
                // screen.
                if (clickProxy.onClickProxy(param)) return;
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // Stored first so the refresh below queries with the new text.
                carListFragment.setKeyWord(text);

                // An empty query clears the loaded rows and hides both the list and the bottom
                // bar, so no result can be sent until text is entered again.
                if (StringUtils.isEmpty(text)) {
                    carListFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    carListFragment.showBlank(false);
                    carListFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        carListFragment.setOnCheckedListeners(new AssociationCarListFragment.OnCheckedListeners() {
            @Override
            public void onChecked(AssociationCarListVO entity, int position) {
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/AssociationCarDeleteSearchActivity$5",
                        "onClick",
                        new Object[] { view }
                );
                if (clickProxy.onClickProxy(param)) return;
                Intent intent = new Intent();
                // Sent as a Serializable extra under the same "OBJECT" key that
                // handleSelectedResult in the delete screen casts back to a map.
                intent.putExtra("OBJECT", carListFragment.getSelectCarMap());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
