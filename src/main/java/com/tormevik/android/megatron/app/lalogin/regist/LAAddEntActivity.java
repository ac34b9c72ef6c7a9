/*
 * Sends a request to join an enterprise whose id and display name arrive as intent extras. The
 * user types a name, and the send button calls setAddEnt only when that text is between 2 and 10
 * characters long. The request runs asynchronously behind a loading dialog that onFinish
 * dismisses. On success it shows a confirmation, posts an UpdateEntEvent on the default EventBus
 * and then navigates on through ClaimApplyEntUtil.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntEvent;
import com.tormevik.android.megatron.app.lalogin.util.ClaimApplyEntUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import org.greenrobot.eventbus.EventBus;

public class LAAddEntActivity extends CommonActivity {
    private Button backButton;

    private TextView titleView;
    private TextView entNameView;
    private EditText entNameInput;
    private Button sendRequestButton;

    /**
     * Set from the "entid" and "entName" extras in initViews. entName is only displayed, while
     * entId is what gets sent with the request.
     */
    private String entId;
    private String entName;

    private void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both bounds are inclusive. A 1-character entry shows the hint, 2 or 10
                // characters send the request, and 11 characters show the hint again.
                if (entNameInput.getText().length()>=2 && entNameInput.getText().length()<=10){
                    setAddEnt(entId);
                }else {
                    showMessage("请输入您的真实姓名");
                }
            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);

        titleView = findViewById(R.id.tevtitle);
        entNameView = findViewById(R.id.tvEntName);
        entNameInput = findViewById(R.id.edtEntName);
        sendRequestButton = findViewById(R.id.btnSendRequest);
    }

    private void initViews() {
        titleView.setText("加入企业");
        entId = getIntent().getStringExtra("entid");
        entName = getIntent().getStringExtra("entName");
        entNameView.setText(entName);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laadd_ent);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * Sends the given id together with the current input text, read at call time. The dialog shown
     * here is dismissed in onFinish.
     */
    public void setAddEnt(String entId){
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .applyToJoinEnt(entId,entNameInput.getText().toString())
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> retMsgInfo) {
                        showMessage(retMsgInfo.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> retHashMapInfo) {
                        showMessage("请求已发送,待企业管理员添加即可使用该企业相关功能");
                        // Lets any EventBus subscribers to UpdateEntEvent react to the new join
                        // request before this screen navigates away.
                        EventBus.getDefault().post(new UpdateEntEvent());
                        ClaimApplyEntUtil.goToClaimApplyEnt(aty);
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                });
    }
}
