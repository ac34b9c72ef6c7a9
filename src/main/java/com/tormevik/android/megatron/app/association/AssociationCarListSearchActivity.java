/*
 * Search screen where the user types a plate number into a search view, sees matching cars in a
 * list fragment, and returns the picked car to the caller. onCreate runs findViews, initViews and
 * bindListener in that order, because the listeners use the views and the fragment that the
 * earlier steps set. Picking a car ends the activity with RESULT_OK and the car under the "OBJECT"
 * extra. Cancel ends it without setting a result.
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

/**
 * 协会车辆列表过滤界面
 */
public class AssociationCarListSearchActivity extends CommonFragmentActivity{

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentContainer;
    /**
     * Created in initViews, so it stays null until then; the text listener assumes it is set.
     */
    private AssociationCarListFragment carListFragment;

    private void bindListener() {

        cancelButton.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true for this call, the click is dropped and the
                // activity stays open.
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarListSearchActivity$3","onClick",new Object[]{v});
                if(clickProxy.onClickProxy(hookParam)){return;}
                // No setResult is called here, so the caller gets Android's default
                // RESULT_CANCELED.
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {

            @Override
            public void onTextChanged(String key) {
                // The keyword is passed to the fragment before the refresh so the reload uses the
                // new text.
                carListFragment.setKeyWord(key);
                // Empty text empties the list and hides the container; any other text hides the
                // blank view, reloads the list and shows the container.
                if (StringUtils.isEmpty(key)) {
                    carListFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                } else {
                    carListFragment.showBlank(false);
                    carListFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void returnSelectedCar(AssociationCarListVO carInfo){
        Intent intent = new Intent();
        // The caller reads the chosen car back from the "OBJECT" extra.
        intent.putExtra("OBJECT", carInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void findViews() {
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentContainer = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void initViews() {
        searchView.setHint("请输入车牌号");
        carListFragment = AssociationCarListFragment.newInstance();
        // The fragment is attached to the lltFragment container that findViews has already looked
        // up.
        carListFragment.bindParent(activity, R.id.lltFragment);
        carListFragment.setOnCheckedListeners(new AssociationCarListFragment.OnCheckedListeners() {
            @Override
            public void onChecked(AssociationCarListVO carInfo,int position) {
                onSelectCar(carInfo);
            }
        });

        // Posted so the focus request runs after the current work on the UI thread, once the view
        // is set up.
        searchView.post(new Runnable() {

            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, while the saved state is still unrestored.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);

        findViews();
        initViews();
        bindListener();
    }

    public void onSelectCar(AssociationCarListVO carInfo){
        returnSelectedCar(carInfo);
    }
}
