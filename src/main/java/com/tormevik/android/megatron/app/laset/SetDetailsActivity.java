/*
 * Settings menu screen that shows the title and app version and sends each row to its own screen
 * through AppRouterTool. Each click listener first asks its own ClickMethodProxy whether the click
 * is a repeat, and returns early if so. Logout asks for confirmation in a CommonDialog. On OK it
 * fires the sign-out request without waiting for a reply, clears the local user through UserUtil
 * and opens the login screen.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.UserUtil;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

public class SetDetailsActivity extends CommonActivity {

    private TextView titleView;              //标题
    private LinearLayout personDetailsLayout;//个人信息设置
    private LinearLayout accountSecurityLayout;//账号安全设置
    private LinearLayout messageSetLayout;    //消息设置
    private LinearLayout withMeLayout;        //和我相关
    private TextView versionNameView;         //APP版本名称
    private Button logoutButton;              //退出按钮

    private void findViews(){
        titleView = findViewById(R.id.tvTitle);
        personDetailsLayout = findViewById(R.id.lltSetPersonDetails);
        accountSecurityLayout = findViewById(R.id.lltAccountSecurity);
        messageSetLayout = findViewById(R.id.lltMessageSet);
        withMeLayout = findViewById(R.id.lltWithMe);
        versionNameView = findViewById(R.id.tvVersionName);
        logoutButton = findViewById(R.id.btnLogout);
    }

    private void initViews(){
        titleView.setText("设置");
        // The version text from SystemTool.getAppVersion fills the %s after a fixed label.
        versionNameView.setText(String.format("版本号 %s", SystemTool.getAppVersion(activity)));
    }

    /**
     * 绑定监听事件
     */
    private void bindListener(){
        //个人信息设置
        personDetailsLayout.setOnClickListener(new View.OnClickListener() {
            // Each listener creates its own proxy on its first click and keeps it for later
            // clicks.
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // The proxy receives this call identifier and the clicked view. A true result
                // means the click is treated as a repeat and ignored.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/SetDetailsActivity$1",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
              AppRouterTool.goToSetPersonDetails(activity);
            }
        });
        //账号安全设置
        accountSecurityLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // Same repeat check as the other rows, with this listener's own identifier.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/SetDetailsActivity$2",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
              AppRouterTool.goToAccountSecurityActivity(activity);
            }
        });
        //消息设置
        messageSetLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // Same repeat check, with its own identifier, before opening message settings.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/SetDetailsActivity$3",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
               AppRouterTool.goToSetMessage(activity);
            }
        });
        //和我相关
        withMeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // Same repeat check, with its own identifier, before opening the with-me screen.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/SetDetailsActivity$4",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToWihMe(activity);
            }
        });
        //退出
        logoutButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // The logout button's repeat check, done before the confirmation dialog is built.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/SetDetailsActivity$5",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                // A new dialog is created on every allowed click. Nothing happens until its OK
                // button is pressed.
                final CommonDialog dialog =new CommonDialog(aty);
                dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        // signOut only queues the request, so the local logout and the jump to
                        // login run at once, without waiting for the server's answer.
                        signOut(); //调用退出接口
                        UserUtil.onUserLogout(aty);   //退出账号
                        AppRouterTool.goToLogin(aty); //跳转登录页面
                    }
                });
                // The dialog's text comes from the R.string.app_exit resource.
                dialog.setContentText(R.string.app_exit);
                dialog.show();
                DialogUtil.setDialogPath(dialog);
            }
        });
    }

    //退出接口
    private void signOut() {
        // Both callbacks are empty, so the outcome of the sign-out call, whether success or
        // failure, has no effect on the screen.
        RetrofitManager.createUnicronService()
                .signOut()
                .enqueue(new TormevikCallback<Void>() {
                    @Override
                    public void onFailure(TormevikBase<Void> tormevikBase) {

                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> tormevikBase) {

                    }
                });
    }

    /**
     * Its public void signature taking a View is the one an android:onClick layout attribute
     * needs. Nothing in this class calls it.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_details);
        // findViews must come first, because both initViews and bindListener dereference the views
        // it looks up.
        findViews();
        initViews();
        bindListener();
    }
}
