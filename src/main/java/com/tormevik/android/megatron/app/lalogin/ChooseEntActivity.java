/*
 * Shows the enterprises returned by the server in a list and lets the user confirm one of them to
 * switch into. onCreate inflates the layout, then runs findViews, initViews and bindListener in
 * that order: the views must be found before they are used, and initViews creates the adapter that
 * bindListener later attaches its click listener to. The activity and its EntAdapter share the
 * same entList object, so loadEntList only appends to it and notifies the adapter. A row's login
 * button reports its position, which indexes entList to pick the enterprise passed to switchEnt.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.lalogin.helper.CurrentEntHelper;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.lalogin.adapter.EntAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.ChangeEntUtil;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择企业界面
 *
 */
@Deprecated
public class ChooseEntActivity extends CommonActivity {

    private TextView titleText;
    private RecyclerView recyclerView;
    private TextView helpText;
    private Button joinButton;

    /**
     * Backing list handed to EntAdapter by reference; positions reported by the adapter index
     * straight into it.
     */
    private List<EntShortInfoVo> entList = new ArrayList<EntShortInfoVo>();
    private EntAdapter entAdapter;

    //绑定各控件的监听
    private void bindListener() {
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSelectEntType(activity, "");
            }
        });

        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemTool.goToDialingInterface(activity, getResources().getString(R.string.customer_service_tel));
            }
        });

        // entAdapter exists only after initViews has run setupRecyclerView, which is why onCreate
        // calls this method last.
        entAdapter.setOnItemViewClickListener(new EntAdapter.OnItemViewClickListener() {
            @Override
            public void onBtnChangeEnt(int position) {
                EntShortInfoVo entShortInfoVo = entList.get(position);
                switchEnt(entShortInfoVo);
            }
        });
    }

    private void setupRecyclerView(){
        entAdapter = new EntAdapter(this);
        entAdapter.setDataList(entList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(entAdapter);
    }

    /**
     * Confirms the chosen enterprise with the server, sending its id, the stored person id, a
     * fixed client label and the client type; the load dialog stays up until onFinish runs for
     * either outcome.
     */
    private void switchEnt(final EntShortInfoVo entShortInfoVo){
        getLoadDialog().show();

        RetrofitManager.createUnicronService().affirmEnt(entShortInfoVo.getEntId(),
                PreferUtils.getPersonId(), "logistics_cloud", HeaderMsgUtil.clientType)
                .enqueue(new MegatronCallback<JsonElement>(this) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> retMsgInfo) {
                // Runs only on success.
                CurrentEntHelper.switchToEnt(aty, entShortInfoVo);
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> retMsgInfo) {
                // The server's message is shown and no switch happens on this path.
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Fetches the enterprise list; a null or empty result adds nothing, so the list stays as it
     * was. Results are appended rather than replacing entList, and notifyDataSetChanged makes the
     * shared adapter redraw.
     */
    private void loadEntList(){
        getLoadDialog().show();

        RetrofitManager.createUnicronService().getEntList().enqueue(new MegatronCallback<List<EntShortInfoVo>>(this) {
            @Override
            public void onSuccess(TormevikBase<List<EntShortInfoVo>> retMsgInfo) {
                List<EntShortInfoVo> list = retMsgInfo.getData();
                if(list!=null && list.size()>0){
                    entList.addAll(list);
                    entAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(TormevikBase<List<EntShortInfoVo>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    //////////////////////////////////////common function///////////////////////////////

    //根据控件的ID找到相应的控件
    private void findViews() {
        titleText = (TextView) findViewById(R.id.tevtitle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        helpText = (TextView) findViewById(R.id.tvHelp);
        joinButton = (Button) findViewById(R.id.btnJoinEnt);
    }

    //初始化相关数据
    private void initViews() {
        titleText.setText("选择企业");
        helpText.setText("客服热线:"+getResources().getString(R.string.customer_service_tel));
        String helptext = helpText.getText().toString();
        SpannableString s = new SpannableString(helptext);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.font_color_grey));
        // The label and number are joined with an ASCII colon so the span can find it: for "客服热线:"
        // plus the number, indexOf returns 4, so characters 0 to 4 (the label and colon) turn grey
        // and the number keeps the default color. Without a colon indexOf gives -1 and the span
        // covers nothing.
        s.setSpan(colorSpan, 0, helptext.indexOf(":") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helpText.setText(s);

        // The adapter must be attached before loadEntList starts, since its callback notifies
        // entAdapter.
        setupRecyclerView();
        loadEntList();
    }

    //点击左上的"返回"按钮
    public void btnBarBack_Click(View view) {
        finish();
    }

    //Activity被创建时调用此方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ent);

        findViews();
        initViews();
        bindListener();
    }
}
