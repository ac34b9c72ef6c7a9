/*
 * Lets the user search a company's drivers by keyword and act on a chosen driver according to a
 * mode passed in the launching Intent. onCreate finds the views, reads the extras, builds a
 * DriverManageFragment inside the lltFragment container and then binds the listeners. Each text
 * change feeds the keyword into that fragment and shows or hides the container. onSelectDriver
 * either returns the driver as the activity result, asks for confirmation through a
 * CheckedConfirmDialog whose callback works on fragDriverList, or opens the driver's detail page.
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
import com.tormevik.android.megatron.app.lacontact.fragment.DriverManageFragment;
import com.tormevik.android.megatron.app.lacontact.util.CheckedDriverManager;
import com.tormevik.android.megatron.app.lagarage.widget.CheckedConfirmDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 搜索司机
 *
 */
public class SearchDriverActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button btnCancel;
    private LinearLayout lltFragment;

    /**
     * initViews replaces this with the currentEntId extra, so this initial value only holds until
     * onCreate runs; the replaced value scopes both the list query and the detail page.
     */
    private String entId = PreferUtils.getEntId(); // 要查询的企业id
    /**
     * Read from the driverManageMode extra, defaulting to 1: 3 returns a tapped driver at once, 2
     * asks for confirmation first, and any other value opens the detail page.
     */
    private int driverManageMode; // 司机管理模式

    /**
     * Optional title from the confirmDialogTitle extra; when it is null or empty,
     * showConfirmDialog uses its default title.
     */
    private String confirmDialogTitle;

    /**
     * Package-visible because DriverConfirmCallback resets and redraws its single selection on
     * cancel.
     */
    DriverManageFragment fragDriverList;

    private void bindListener(){
        btnCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    // Created on the first click and kept in the listener, so the same proxy sees
                    // every later click.
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/SearchDriverActivity$1",
                        "onClick", new Object[]{v});
                // A true result drops this click as a repeat, and the screen is left open.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // Set before either branch, so refreshListView below searches with the text just
                // typed.
                fragDriverList.setKeyWord(text);

                // Empty text, for example after deleting the last character, clears the list and
                // hides its container without querying; any other text, such as "138", refreshes
                // the list and shows it.
                if(StringUtils.isEmpty(text)){
                    fragDriverList.clearDataList();
                    lltFragment.setVisibility(View.GONE);
                }else{
                    fragDriverList.refreshListView();
                    lltFragment.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Returns the driver to the caller under the key OBJECT with RESULT_OK and closes the screen;
     * only mode 3 reaches it.
     */
    final void finishWithDriver(FriendDriverInfo driver){
        Intent intent = new Intent();
        intent.putExtra("OBJECT", driver);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void findViews(){
        searchView = findViewById(R.id.edtSearch);
        btnCancel = findViewById(R.id.btnCancel);
        lltFragment = findViewById(R.id.lltFragment);
    }

    private void showConfirmDialog(FriendDriverInfo driverInfo) {
        // The callback holds this activity and the driver, so cancel can undo the row highlight
        // and confirm can submit this driver.
        CheckedConfirmDialog.CheckedConfirmCallback callback = new DriverConfirmCallback(this, driverInfo);
        CheckedConfirmDialog confirmDialog = new CheckedConfirmDialog(activity, callback);
        if (StringUtils.isNotEmpty(confirmDialogTitle)) {
            confirmDialog.setTitle(confirmDialogTitle);
        } else {
            confirmDialog.setTitle("确认选择此司机");
        }
        confirmDialog.show();
    }

    private void initViews(){
        Intent intent = getIntent();
        driverManageMode = intent.getIntExtra("driverManageMode", 1);
        confirmDialogTitle = intent.getStringExtra("confirmDialogTitle");
        entId = intent.getStringExtra("currentEntId");

        searchView.setHint("请输入备注名、手机号");
        searchView.requestFocus();

        // Built after the extras are read, because it needs the final entId and mode.
        fragDriverList = DriverManageFragment.newInstanceForList(entId, driverManageMode, false);
        fragDriverList.bindParent(activity, R.id.lltFragment);
        fragDriverList.refreshListView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        // The order matters: initViews needs the found views, and bindListener uses both the views
        // and the fragment that initViews creates.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    public void onSelectDriver(FriendDriverInfo driver, int position) {
        // In mode 3 a driver already in the fixed checked set is ignored; any other driver ends
        // the screen with that driver as the result.
        if (driverManageMode == 3) {
            if (CheckedDriverManager.getInstance().isFixedCheckedDriverIdSetContainDriver(driver)) {
                return;
            }
            finishWithDriver(driver);
        } else if (driverManageMode == 2) {
            // 选择单个
            showConfirmDialog(driver);
            // The dialog opens first, then the tapped row is marked as the single selection;
            // cancelling through DriverConfirmCallback clears the mark again.
            if (fragDriverList != null) {
                // 设置单选位置
                fragDriverList.setSingleSelectPosition(position);
                fragDriverList.driverListNotifyDataSetChanged();
            }

        } else{
            // Any other mode, including the default 1, opens the detail page for this driver's
            // person id within the current company.
            AppRouterTool.goToLADriverDetail(activity, entId, driver.getPersonID());
        }
    }

}
