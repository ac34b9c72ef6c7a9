/*
 * Searches drivers by typing into a search view whose text becomes the keyword of an embedded
 * NewDriverManageFragment. The fragment then reloads its list, or clears and hides it when the
 * text is empty. onCreate binds the views, reads the enterprise id and select mode from the
 * intent, attaches the fragment, and then installs the listeners. A selected driver goes through
 * onSelectDriver: mode 0 opens its detail screen and mode 1 returns it as the activity result;
 * both then finish.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.lacontact.fragment.NewDriverManageFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 人员搜索界面
 *
 */
public class NewSearchDriverActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;

    private NewDriverManageFragment driverFragment;

    /**
     * 0 opens the detail screen and 1 returns the driver as a result; any other value makes a
     * selection do nothing.
     */
    private int selectMode;
    /**
     * Starts from preferences; initViews overwrites it with the intent extra when the caller passed
     * one.
     */
    private String currentEntId = PreferUtils.getEntId();

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/NewSearchDriverActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            public void onTextChanged(String newText) {
                // The keyword is set before refreshing, so the reload uses the new text; empty
                // text clears the list and hides its container instead.
                driverFragment.setKeyWord(newText);

                if (StringUtils.isEmpty(newText)) {
                    driverFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                } else {
                    driverFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /**
     * 获取页面控件的实例
     */
    private void findViews() {

        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);

    }

    private void initViews() {
        String entIdExtra = getIntent().getStringExtra("currentEntId");
        // Only a non-null extra replaces the preference value; an empty string still replaces it.
        if (entIdExtra != null) {
            currentEntId = entIdExtra;
        }
        // Defaults to 0, the detail mode, when the caller passed no mode.
        selectMode = getIntent().getIntExtra("selectMode", 0);

        searchView.setHint("请输入备注名、手机号");
        searchView.requestFocus();

        driverFragment = NewDriverManageFragment.newInstance(0, true);
        driverFragment.setId(currentEntId, null);
        // Attaches the fragment into the lltFragment container and loads it once before any text
        // has been typed.
        driverFragment.bindParent(activity, R.id.lltFragment);
        driverFragment.refreshListView();

    }

    /**
     * 选中司机后：进入司机详情，或将所选司机作为结果返回
     */
    public void onSelectDriver(FriendDriverInfo driverInfo) {
        if (selectMode == 0) {
            //直接进入详情
            AppRouterTool.goToNewDriverDetailActivity(activity,currentEntId,driverInfo.getPersonID());
            finish();
        } else if (selectMode == 1) {
            Intent intent = new Intent();
            // The driver travels under the "OBJECT" key with RESULT_OK.
            intent.putExtra("OBJECT",driverInfo);
            setResult(RESULT_OK,intent);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
