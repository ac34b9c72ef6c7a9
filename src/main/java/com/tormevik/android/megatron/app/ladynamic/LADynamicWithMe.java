/*
 * Lists feedback entries related to the current user, with pull-to-refresh, load-more, a clear-all
 * button and tap-through to the related dynamic. loadFeedback sends the shared appendToEnd and
 * lastAddTime fields, which the list listener sets from the first or last item before each call.
 * appendToEnd, read when the response arrives, decides whether results are appended or inserted at
 * the top. The right title button calls cleanFeedback and empties the local list on success. On
 * destroy, the stored new-feedback count is cleared and a DynamicEvent is posted on EventBus.
 */
package com.tormevik.android.megatron.app.ladynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.ladynamic.DynamicEvent;
import com.tormevik.android.megatron.app.bean.ladynamic.FeedbackVo;
import com.tormevik.android.megatron.app.bean.ladynamic.UpdateDynamicScope;
import com.tormevik.android.megatron.app.ladynamic.adapter.WithMeAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.IndexActivityPrefenceUtil;
import com.tormevik.android.megatron.app.util.Util;
import com.tormevik.android.megatron.app.widget.XListView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LADynamicWithMe extends CommonActivity implements View.OnClickListener {
    private Button backButton,clearButton;
    private TextView titleView;
    private XListView listView;
    /**
     * Handed to the adapter through setDataList; index 0 is the top of the list.
     */
    private List<FeedbackVo> feedbacks;
    private WithMeAdapter adapter;
    /**
     * Anchor sent with each request: the top item's addtime on refresh, the bottom item's on
     * load-more, and an empty string when nothing is loaded.
     */
    private String lastAddTime;
    /**
     * Created lazily on the first click; it screens both title buttons in onClick.
     */
    private ClickMethodProxy clickProxy;
    /**
     * Starts true, so the initial load from initViews appends.
     */
    private boolean appendToEnd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withme);
        bindViews();
        initViews();
        bindListener();
    }

    private void bindListener(){
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // With items loaded, refresh anchors on the top item and inserts the results
                // before it; with none, it falls back to append mode.
                if(feedbacks.size()>0){
                    lastAddTime =  feedbacks.get(0).getAddtime();
                    appendToEnd=false;
                }else{
                    lastAddTime = "";
                    appendToEnd=true;
                }
                loadFeedback();
            }

            @Override
            public void onLoadMore() {
                if(feedbacks.size()>0){
                    lastAddTime =  feedbacks.get(feedbacks.size()-1).getAddtime();
                }else{
                    lastAddTime = "";
                }
                // Load-more always appends, anchored on the bottom item. Example: with addtimes A1
                // (top) to A4, load-more sends A4 and refresh sends A1.
                appendToEnd=true;
                loadFeedback();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy itemClickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(itemClickProxy==null)itemClickProxy=new ClickMethodProxy();
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/LADynamicWithMe$2", "onItemClick", new Object[]{parent,view,position,id});
                // The tap is ignored when the proxy returns true.
                if(itemClickProxy.onItemClickProxy(methodHookParam)) return;
                // Reads the tapped item from the list's own adapter by position, then opens the
                // dynamic's detail page with its dynamic id and cooperating car id.
                FeedbackVo feedbackVo = (FeedbackVo) parent.getAdapter().getItem(position);
                AppRouterTool.gotoLADynamicDetails(aty,feedbackVo.getDynamicId(),feedbackVo.getCooperatecarId());
            }
        });
    }

    private void initViews(){
        titleView.setText("与我相关");
        clearButton.setVisibility(View.VISIBLE);
        // Removes every compound drawable from the right button so it shows only the text.
        clearButton.setCompoundDrawables(null, null, null, null);
        clearButton.setText("清空");
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        feedbacks = new ArrayList<FeedbackVo>();
        adapter = new WithMeAdapter(this);
        adapter.setDataList(feedbacks);
        listView.setAdapter(adapter);

        // The initial load runs before the listener has set any anchor.
        loadFeedback();
    }

    private void bindViews(){
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        clearButton=(Button) findViewById(R.id.btnTitleRight);
        listView = (XListView) findViewById(R.id.listView);

        // Both buttons route to this activity's onClick, which switches on the view id.
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    private void clearFeedback(){
        getLoadDialog().show();
        RetrofitManager.createDynamicService().cleanFeedback()
        .enqueue(new MegatronCallback<Void>(activity) {

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Void> result) {
                // The local list is emptied only after the server call succeeds.
                feedbacks.clear();
                adapter.notifyDataSetChanged();
                listView.setFooterHintEnable(true);
            }
        });


    }

    private void loadFeedback(){
        getLoadDialog().show();
        RetrofitManager.createDynamicService().aboutFeedback(appendToEnd, lastAddTime)
        .enqueue(new MegatronCallback<List<FeedbackVo>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<FeedbackVo>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                // When a request finishes, this stamps the list's refresh time from
                // Util.getSYSData and stops both loading indicators.
                listView.setRefreshTime(Util.getSYSData());
                getLoadDialog().dismiss();
                listView.stopLoadMore();
                listView.stopRefresh();
            }

            @Override
            public void onSuccess(TormevikBase<List<FeedbackVo>> result) {
                List<FeedbackVo> feedbackVos = result.getData();
                // Null data adds nothing. Null or empty data enables the footer hint on refresh as
                // well as on load-more.
                if (feedbackVos != null) {
                    if(appendToEnd){
                        feedbacks.addAll(feedbackVos);
                    }else{
                        feedbacks.addAll(0,feedbackVos);
                    }

                }
                if (feedbackVos == null || feedbackVos.size()==0) {
                    listView.setFooterHintEnable(true);
                }
                adapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void onClick(View view) {
        if(clickProxy==null){
            clickProxy=new ClickMethodProxy();
        }
        MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/LADynamicWithMe", "onClick", new Object[]{view});
        if(clickProxy.onClickProxy(methodHookParam)) return;
        // Any other view id is ignored.
        switch (view.getId()){
            case R.id.btnBarBack:
                finish();
                break;
            case R.id.btnTitleRight:
                clearFeedback();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The count is cleared before the event is posted, so any handler of the event finds the
        // stored count already cleared.
        IndexActivityPrefenceUtil.cleanNewFeedBackCount(aty);
        EventBus.getDefault().post(new DynamicEvent(UpdateDynamicScope.NEW_FEEDBACK_COUNT));
        super.onDestroy();

    }
}
