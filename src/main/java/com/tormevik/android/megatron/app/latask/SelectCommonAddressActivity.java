package com.tormevik.android.megatron.app.latask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.laset.info.AddressDBEvent;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.latask.fragment.SelectCommonAddressFragment;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists common addresses. Picking one here, or on the search screen, finishes this screen with
 * RESULT_OK and the chosen AreaInfo under "OBJECT".
 */
public class SelectCommonAddressActivity extends CommonFragmentActivity {
    /**
     * 返回按钮
     */
    private Button backButton;

    /**
     * 标题容器
     */
    private TextView titleTextView;

    /**
     * 关键字查询容器
     */
    private LinearLayout searchLayout;

    /**
     * 右侧按钮（新建）
     */
    private Button rightButton;

    /**
     * 地址库Fragment
     */
    private SelectCommonAddressFragment addressFragment;

    /**
     * 事件监听
     */
    private void bindListener(){
        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and kept by this listener, so the debounce state lasts as
            // long as the listener does.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/SelectCommonAddressActivity$2",
                        "onClick", new Object[]{v});
                // A true result means the click is dropped and nothing below runs.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        // 关键字查询
        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/SelectCommonAddressActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Only onResultOk is handled, so cancelling the search screen leaves this screen
                // open. A pick there is passed straight back to this screen's caller under the
                // same "OBJECT" key.
                AppRouterTool.goToSelectCommonAddressSearchActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        AreaInfo entity = (AreaInfo) data.getSerializableExtra("OBJECT");
                        returnSelectedAddress(entity);
                    }
                });
            }
        });

        // 新建
        rightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/SelectCommonAddressActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                /**判断编码权限 */
                CodePermissionUtil.judgeCodePermissionByButtonCode(
                        activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                            @Override
                            public void onCodePermissionSuccess() {
                                // Runs only after the check for button code "y0000" succeeds. This
                                // callback has no failure branch.
                                AppRouterTool.goToSearchNewAddress(activity, 1);
                            }
                        });
            }
        });
    }

    /**
     * 查找视图
     */
    private void findViews(){
        backButton = findViewById(R.id.btnBarBack);
        titleTextView = findViewById(R.id.tvTitle);
        searchLayout = findViewById(R.id.lltSearch);
        rightButton = findViewById(R.id.btnTitleRight);
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        titleTextView.setText("选择常用地址");

        // The fragment is created, bound into lltFragment, and then loaded once. The list is shown
        // without any user input.
        addressFragment = SelectCommonAddressFragment.newListInstance();
        addressFragment.bindParent(activity, R.id.lltFragment);
        addressFragment.refreshListView();

        // checkedItemCount is ignored. The first entity reported closes the screen.
        addressFragment.setOnCheckedListeners(new SelectCommonAddressFragment.OnCheckedListener() {
            @Override
            public void onChecked(AreaInfo entity, int checkedItemCount) {
                returnSelectedAddress(entity);
            }
        });

        initRightButtonIcon();
        // The new button's visibility comes from the same "y0000" code that its click checks
        // again.
        checkButtonAuthority();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initRightButtonIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_round_add);
        // setCompoundDrawables draws nothing without bounds, so they are set here from the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightButton.setCompoundDrawables(null, null, drawable, null);
    }

    private void checkButtonAuthority() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // The result is stored under "y0000" so that requestAuthorityFinish can read it
                // back.
                boolean isHaveAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y0000");
                addAuthority("y0000", isHaveAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                // GONE rather than INVISIBLE, so the title bar keeps no space for a button the
                // user may not use.
                if (isHaveAuthority("y0000")) {
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 返回选中的地址
     */
    private void returnSelectedAddress(AreaInfo selectedDBAddressEntity){
        Intent sendData = new Intent();
        sendData.putExtra("OBJECT", selectedDBAddressEntity);
        // The result must be set before finish for the caller to receive it.
        setResult(Activity.RESULT_OK, sendData);
        finish();
    }

    /**
     * Delivered on the main thread, so the list can be refreshed directly whenever the address
     * library changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressDBEvent(AddressDBEvent event){
        addressFragment.refreshListView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept ahead of super.onCreate, which is where a FragmentActivity restores fragments from
        // savedInstanceState. initViews always binds a new fragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_common_address);

        // findViews must run first, because initViews and bindListener use the fields it sets.
        findViews();
        initViews();
        bindListener();
    }

}
