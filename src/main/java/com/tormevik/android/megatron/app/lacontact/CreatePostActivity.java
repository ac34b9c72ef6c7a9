/*
 * Lets the user create a named post (position) inside a group for an enterprise. The entId and
 * groupId come from the launching intent, and the name field is focused once the view is ready.
 * The create click checks the trimmed name and sends an AddPositionBody through Retrofit. On
 * success it notifies every registered post-settings observer and closes the screen.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.AddPositionBody;
import com.tormevik.android.megatron.app.lacontact.postsettingobservers.PostSettingObservers;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 创建岗位界面
 */
public class CreatePostActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleText;
    private Button createButton;
    private EditText postNameEdit;

    /**
     * Read from intent extras in readIntentExtras; if the launcher omitted them they stay null and
     * are sent that way.
     */
    private String entId;
    private String groupId;// 分组id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        createButton = findViewById(R.id.btnCreate);
        postNameEdit = findViewById(R.id.edtPost);
    }

    private void initViews() {
        titleText.setText("创建岗位");
        // Extras are read here so both ids are set before any create click can build a request.
        readIntentExtras();
        EditTextUtils.emojiFilter(postNameEdit,20);
        // post() defers the focus request until the view is attached after onCreate; the null
        // check covers a run after the field is gone.
        postNameEdit.post(new Runnable() {
            @Override
            public void run() {
                if (postNameEdit != null) {
                    postNameEdit.setFocusable(true);
                    postNameEdit.setFocusableInTouchMode(true);
                    postNameEdit.requestFocus();
                }
            }
        });
    }

    private void bindListener() {
        createButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                // Same per-listener debounce as elsewhere: a repeated click within the proxy's
                // window returns early, so only one request is sent.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/CreatePostActivity$1",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                createPost();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/CreatePostActivity$2",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                finish();
            }
        });
    }

    private void createPost() {
        // Trimming rejects whitespace-only names; for example "  " becomes "" and shows the prompt
        // instead of calling the server.
        String name = postNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showMessage("请输入岗位名称");
            return;
        }
        AddPositionBody addPositionBody = new AddPositionBody();
        addPositionBody.setEntId(entId);
        addPositionBody.setGroupId(groupId);
        addPositionBody.setName(name);
        RetrofitManager.createUnicronService()
                .addPosition(addPositionBody)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> responseData) {
                        showMessage(responseData.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> responseData) {
                        // Observers are notified before finish so screens listing posts can reload
                        // and include the new one.
                        PostSettingObservers.getObserverOwner().notifyAllData();
                        finish();
                    }
                });
    }

    private void readIntentExtras() {
        entId = getIntent().getStringExtra("entId");
        groupId = getIntent().getStringExtra("groupId");
    }
}
