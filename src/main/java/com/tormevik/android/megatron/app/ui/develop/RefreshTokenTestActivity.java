/*
 * Developer screen for testing token handling: it shows the access token, refresh token and expire
 * time held by TokenManager, copies each to the clipboard on tap, and offers actions that send a
 * request, replace the access token, or open a routed page. TokenManager is the shared state;
 * showTokens copies it into the three text views and is called at startup, before the access token
 * is copied, and after a successful refresh. onAccessTokenExpireClick stores a random access token
 * while keeping the new refresh token and expire time from the server, and
 * onAccessHttpRequestClick then sends a request whose outcome is only logged or shown as a toast.
 */
package com.tormevik.android.megatron.app.ui.develop;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.common.RefreshTokenVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.retrofit.TokenManager;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class RefreshTokenTestActivity extends CommonActivity {

    private Button btnBack;
    private TextView tvTitle;

    private TextView tvAccessToken;
    private TextView tvRefreshToken;
    private TextView tvExpireTime;

    private void bindListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        tvAccessToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads all three views from TokenManager first, so the copied access token is
                // current even if tokens changed after the screen was built; the refresh token and
                // expire time handlers copy whatever text is already shown.
                showTokens();
                String accessToken = tvAccessToken.getText().toString();
                if (StringUtils.isNotEmpty(accessToken)) {
                    showMessage("accessToken已复制到剪切板");
                    Logger.d("accessToken copied");

                    ClipboardManager clipboard = (ClipboardManager) aty.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(accessToken);
                }
            }
        });

        tvRefreshToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String refreshToken = tvRefreshToken.getText().toString();
                if (StringUtils.isNotEmpty(refreshToken)) {
                    showMessage("refreshToken已复制到剪切板");
                    Logger.d("refreshToken copied");

                    ClipboardManager clipboard = (ClipboardManager) aty.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(refreshToken);
                }
            }
        });

        tvExpireTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String expireTime = tvExpireTime.getText().toString();
                if (StringUtils.isNotEmpty(expireTime)) {
                    showMessage("expireTime已复制到剪切板");
                    // Unlike the two token handlers, this one writes the value itself to the log,
                    // not only the fact that it was copied.
                    Logger.d("expireTime:" + expireTime);

                    ClipboardManager clipboard = (ClipboardManager) aty.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(expireTime);
                }
            }
        });

    }

    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvAccessToken = (TextView) findViewById(R.id.tvAccessToken);
        tvRefreshToken = (TextView) findViewById(R.id.tvRefreshToken);
        tvExpireTime = (TextView) findViewById(R.id.tvExpireTime);
    }

    /**
     * Used at startup, by the access token tap and after a successful refresh; it overwrites all
     * three views, so they match TokenManager at the moment of the call.
     */
    private void showTokens() {
        tvAccessToken.setText(TokenManager.getInstance().getAccessToken());
        tvRefreshToken.setText(TokenManager.getInstance().getRefreshToken());
        tvExpireTime.setText(TokenManager.getInstance().getExpireTime());
    }

    private void initViews() {
        tvTitle.setText("刷新token测试界面");
        showTokens();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_token_test);

        findViews();
        initViews();

        bindListener();
    }

    /**
     * 发起http请求
     */
    public void onAccessHttpRequestClick(View v) {
        // Passes the stored enterprise id and 1 as arguments; the returned list is discarded,
        // success is only logged, and on failure the server message is shown as a toast.
        RetrofitManager.createExamineService().getExamineTemplateList(PreferUtils.getEntId(), 1)
                .enqueue(new MegatronCallback<List<ExamineTemplateListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<ExamineTemplateListVO>> result) {
                Logger.d("getExamineTemplateList---- 成功");
            }

            @Override
            public void onFailure(TormevikBase<List<ExamineTemplateListVO>> result) {
                // Gson serialises the whole failure result object, so everything it carries ends
                // up in the log line.
                Logger.d("getExamineTemplateList---- 失败  " + new Gson().toJson(result));
                ToastUtil.showCustomShortToast(activity, result.getMessage());
            }
        });
    }

    /**
     * accessToken过期测试
     */
    public void onAccessTokenExpireClick(View v) {
        // Held in a final local so the anonymous callback saves into the same instance whose
        // refresh token was sent.
        final TokenManager tokenManager = TokenManager.getInstance();
        // Sends the current refresh token; enqueue makes the call asynchronous, so the tokens
        // change only later, inside onSuccess.
        RetrofitManager.createUnicronService().refreshToken(true, tokenManager.getRefreshToken())
                .enqueue(new MegatronCallback<RefreshTokenVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<RefreshTokenVO> result) {
                RefreshTokenVO refreshTokenVO = result.getData();
                // A random UUID takes the place of the access token, so TokenManager now holds an
                // access token the server never issued, while the refresh token and expire time
                // come from the response; showTokens then displays the changed values.
                String accessToken = UUID.randomUUID().toString();
                tokenManager.saveTokens(accessToken, refreshTokenVO.getRefreshToken(), refreshTokenVO.getExpireTime());

                showTokens();
            }

            @Override
            public void onFailure(TormevikBase<RefreshTokenVO> result) {

            }
        });


    }

    public void onFlutterClick(View v) {
        HashMap<String, Object> args = new HashMap<>();
        // The flag is put as the string "1" rather than a number, and the map is handed to
        // AppRouterTool together with the route path.
        args.put("isChannelAgency", "1");
        AppRouterTool.goToSingleFlutterActivity(activity, "/AddressLibraryListPage", args);
    }
}
