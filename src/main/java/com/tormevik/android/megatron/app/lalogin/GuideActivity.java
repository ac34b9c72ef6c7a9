/*
 * Guide pager built from GuideUtil's layout ids, with an enter button on the last page. At
 * creation, a logged-in user's stored offline status is checked; if it is not one of the two
 * tracked login errors, the server is asked instead. A matching error is kept in offlineStatus.
 * Pressing enter marks the guide as never to be shown again and routes the user. A stored error
 * means logout and login, a team type means the main tab, no team type means create or join a
 * team, and no login means the login screen.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.exception.ErrorInfo;
import com.tormevik.android.megatron.app.lalogin.util.GuideUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.UserUtil;
import com.tormevik.android.megatron.app.push.util.OfflineNotificationUtils;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 引导页面
 *
 */
public class GuideActivity extends CommonActivity {

    /**
     * viewPager
     */
    private ViewPager viewPager;

    /**
     * 登录不通
     */
    private String offlineStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        findViews();
        initViews();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity,true);
    }

    private void findViews() {
        viewPager = findViewById(R.id.viewPager);
    }

    private void initViews() {
        initPager();

        //检查登录状态
        checkOfflineStatus();
    }

    private void initPager(){
        Integer[] guideViewArray = GuideUtil.GUIDE_VIEW_LAYOUT_ID_ARRAY;

        GuidePagerAdapter adapter = new GuidePagerAdapter(guideViewArray);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every page stays instantiated once created and the
        // enter button is never rebuilt.
        viewPager.setOffscreenPageLimit(guideViewArray.length);
    }

    private void checkOfflineStatus() {
        if (PreferUtils.getIsLogin()) {
            // This local shadows the field; the value is copied to the field only when it is one
            // of the two tracked errors.
            String offlineStatus = OfflineNotificationUtils.getOfflineStatus(this);

            // A null or other status falls back to asking the server, whose answer arrives
            // asynchronously.
            if (offlineStatus != null && ErrorInfo.in(offlineStatus, ErrorInfo.NoLoginInfo, ErrorInfo.SECONDLOGINEQUIPMENT)) {
                this.offlineStatus = offlineStatus;
            } else {
                checkServerLogin();
            }
        }
    }

    /**
     * 进入app
     *
     * @param fromButton 是否来自按钮
     */
    private void enterApp(boolean fromButton) {
        // The only call shown passes true.
        if (fromButton) {
            GuideUtil.neverShowGuide(this);
        }

        if (PreferUtils.getIsLogin()) {
            // offlineStatus is only ever set to the two codes handleLoginError accepts, so this
            // branch always logs out and finishes.
            if (StringUtils.isNotEmpty(offlineStatus)) {
                // A server error that arrives after the button was pressed has no effect, because
                // the routing has already happened by then.
                handleLoginError(offlineStatus);
            } else {
                String entTypeCode = PreferUtils.getEntTypeCode();

                // A non-empty team type means the user already belongs to a team, so the main tab
                // opens; otherwise team setup comes first.
                if (StringUtils.isNotEmpty(entTypeCode)) {
                    AppRouterTool.goToFlutterTabMain(aty, false);
                } else {
                    AppRouterTool.goToCreateAndJoinTeamActivity(aty);
                }

                finish();
            }
        } else {
            AppRouterTool.goToLogin(aty);
            finish();
        }
    }

    /**
     * 请求服务器检测登录
     */
    private void checkServerLogin() {
        RetrofitManager.createUnicronService().checkLogin().enqueue(new TormevikCallback<Void>() {
            @Override
            public void onSuccess(TormevikBase<Void> response) {
            }

            @Override
            public void onFailure(TormevikBase<Void> response) {
                // The answer is ignored once the activity is finishing or gone, and also when the
                // response reports success.
                if (aty != null && !aty.isFinishing() && !response.isSuc()) {
                    String status = response.getErrCode();

                    if (status != null && ErrorInfo.in(status, ErrorInfo.NoLoginInfo, ErrorInfo.SECONDLOGINEQUIPMENT)) {
                        offlineStatus = status;
                    }
                }
            }
        });
    }

    /**
     * 处理登录错误码
     */
    private void handleLoginError(String errCode) {
        if (ErrorInfo.in(errCode, ErrorInfo.NoLoginInfo, ErrorInfo.SECONDLOGINEQUIPMENT)) {
            UserUtil.onUserLogout(aty);
            // The message is the error's enum text followed by a request to log in again.
            showMessage(ErrorInfo.getEnumForId(errCode).getStrValue() + ",请重新登录");
            AppRouterTool.goToLogin(aty);
            finish();
        }
    }

    /**
     * pagerAdapter
     *
     */
    private class GuidePagerAdapter extends PagerAdapter {

        private Integer[] layoutIds;

        public GuidePagerAdapter(Integer[] layoutIds) {
            this.layoutIds = layoutIds;
        }

        @Override
        public int getCount() {
            // A null array yields zero pages.
            return layoutIds == null ? 0 : layoutIds.length;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent and added to the container below; the view itself is
            // returned, which is why isViewFromObject compares by identity.
            View view = LayoutInflater.from(activity).inflate(layoutIds[position], null);

            // Only the last layout gets a listener, so it must contain btnEnterApp, or
            // findViewById returns null here.
            if (position == layoutIds.length - 1) {
                Button enterAppBtn = view.findViewById(R.id.btnEnterApp);
                enterAppBtn.setOnClickListener(new View.OnClickListener() {
                    private ClickMethodProxy methodProxy;

                    @Override
                    public void onClick(View v) {
                        if (methodProxy == null) {
                            methodProxy = new ClickMethodProxy();
                        }
                        // debounce: ignore repeated clicks
                        MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/GuideActivity$MyPagerAdapter$1",
                                "onClick", new Object[]{v});
                        if (methodProxy.onClickProxy(param)) {
                            return;
                        }
                        enterApp(true);
                    }
                });
            }

            container.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

}
