/*
 * Task hub page that shows badge counts for four send entries, four receive entries and a waiting
 * count, and opens the matching list pages. Counts come from the statistics request in
 * loadStatistics, which runs on every onResume and whenever a broadcast carrying a task-type push
 * message arrives. onCreate binds views first, then sets the title and back button while
 * registering the push receiver, then attaches the click listeners; onDestroy unregisters that
 * receiver. Entry taps start LATSend, LATReceive or LATWaiting with a "TabIndex" extra, and a
 * lazily created MoreWindow offers three further actions.
 */
package com.tormevik.android.megatron.app.latask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.TaskStatisticsVo;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.push.MessageType;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.view.MoreWindow;

/**
 * 任务页面
 */
public class LATask extends CommonActivity {

    /**
     * Bound in initViews; initTitleAndBack relies on it already being set.
     */
    private Button backButton;

    private TextView sendRedPoint1;
    private TextView sendRedPoint2;
    private TextView sendRedPoint3;
    private TextView sendRedPoint4;
    private TextView receiveRedPoint1;
    private TextView receiveRedPoint2;
    private TextView receiveRedPoint3;
    private TextView receiveRedPoint4;
    private TextView waitNumView;

    /**
     * Created on the first tap of the more button and reused afterwards.
     */
    private MoreWindow moreWindow;

    private RelativeLayout sendItem1Layout;
    private RelativeLayout sendItem2Layout;
    private RelativeLayout sendItem3Layout;
    private RelativeLayout sendItem4Layout;
    private RelativeLayout receiveItem1Layout;
    private RelativeLayout receiveItem2Layout;
    private RelativeLayout receiveItem3Layout;
    private RelativeLayout receiveItem4Layout;

    /**
     * Registered from initTitleAndBack during onCreate and unregistered in onDestroy.
     */
    private PushReceiver pushReceiver;

    /**
     * One listener shared by all eight entry layouts; onItemClick tells them apart by view id.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onItemClick(v);
        }
    };

    /**
     * 子项的点击事件
     */
    private void onItemClick(View v) {
        // A click from any other view leaves cls null, so no page is started.
        Class<?> cls = null;
        int index = 0;
        // Send entries open LATSend and receive entries open LATReceive, with TabIndex 1 to 4
        // taken from the entry number; e.g. rltReceive3 starts LATReceive with TabIndex 3.
        if (v.getId() == R.id.rltSend1) {
            cls = LATSend.class;
            index = 1;
        } else if (v.getId() == R.id.rltSend2) {
            cls = LATSend.class;
            index = 2;
        } else if (v.getId() == R.id.rltSend3) {
            cls = LATSend.class;
            index = 3;
        } else if (v.getId() == R.id.rltSend4) {
            cls = LATSend.class;
            index = 4;
        } else if (v.getId() == R.id.rltReceive1) {
            cls = LATReceive.class;
            index = 1;
        } else if (v.getId() == R.id.rltReceive2) {
            cls = LATReceive.class;
            index = 2;
        } else if (v.getId() == R.id.rltReceive3) {
            cls = LATReceive.class;
            index = 3;
        } else if (v.getId() == R.id.rltReceive4) {
            cls = LATReceive.class;
            index = 4;
        }

        if (cls != null) {
            Intent intent = new Intent(this, cls);
            intent.putExtra("TabIndex", index);
            startActivity(intent);
        }
    }

    /**
     * 设置红点
     */
    private void setRedPoint(TextView view, long num) {
        // A zero count hides the badge with INVISIBLE, which keeps its space in the layout; any
        // other value, negative included, is shown as text, e.g. 7 becomes "7".
        if (num == 0) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setText(num + "");
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示统计信息
     */
    private void showStatistics(TaskStatisticsVo info) {
        // Nine counts from one response; the last drives the waiting badge rather than a send or
        // receive entry.
        setRedPoint(sendRedPoint1, info.getSendUnReceiveNum());
        setRedPoint(sendRedPoint2, info.getSendUnSendCarNum());
        setRedPoint(sendRedPoint3, info.getSendAlreadyCarNum());
        setRedPoint(sendRedPoint4, info.getSendFinishNum());
        setRedPoint(receiveRedPoint1, info.getReceiveUnReceiveNum());
        setRedPoint(receiveRedPoint2, info.getReceiveUnSendNum());
        setRedPoint(receiveRedPoint3, info.getReceiveAlreadyCarNum());
        setRedPoint(receiveRedPoint4, info.getReceiveFinishNum());
        setRedPoint(waitNumView, info.getWaitNum());
    }

    /**
     * Must run before initTitleAndBack and bindClickListeners, which use the button and layout
     * fields set here.
     */
    private void initViews() {
        sendItem1Layout = (RelativeLayout) findViewById(R.id.rltSend1);
        sendItem2Layout = (RelativeLayout) findViewById(R.id.rltSend2);
        sendItem3Layout = (RelativeLayout) findViewById(R.id.rltSend3);
        sendItem4Layout = (RelativeLayout) findViewById(R.id.rltSend4);
        receiveItem1Layout = (RelativeLayout) findViewById(R.id.rltReceive1);
        receiveItem2Layout = (RelativeLayout) findViewById(R.id.rltReceive2);
        receiveItem3Layout = (RelativeLayout) findViewById(R.id.rltReceive3);
        receiveItem4Layout = (RelativeLayout) findViewById(R.id.rltReceive4);

        sendRedPoint1 = (TextView) findViewById(R.id.tevSendRedPoint1);
        sendRedPoint2 = (TextView) findViewById(R.id.tevSendRedPoint2);
        sendRedPoint3 = (TextView) findViewById(R.id.tevSendRedPoint3);
        sendRedPoint4 = (TextView) findViewById(R.id.tevSendRedPoint4);
        receiveRedPoint1 = (TextView) findViewById(R.id.tevReceiveRedPoint1);
        receiveRedPoint2 = (TextView) findViewById(R.id.tevReceiveRedPoint2);
        receiveRedPoint3 = (TextView) findViewById(R.id.tevReceiveRedPoint3);
        receiveRedPoint4 = (TextView) findViewById(R.id.tevReceiveRedPoint4);
        waitNumView = (TextView) findViewById(R.id.tevWaitNum);
        backButton = (Button) findViewById(R.id.btnBarBack);
    }

    /**
     * 初始化标题栏和返回按钮
     */
    private void initTitleAndBack() {
        TextView titleView = (TextView) findViewById(R.id.tevtitle);
        titleView.setText("任务");
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registering here ties the receiver to onCreate, matching the unregister in onDestroy.
        registerPushReceiver();
    }

    private void bindClickListeners() {
        sendItem1Layout.setOnClickListener(itemClickListener);
        sendItem2Layout.setOnClickListener(itemClickListener);
        sendItem3Layout.setOnClickListener(itemClickListener);
        sendItem4Layout.setOnClickListener(itemClickListener);
        receiveItem1Layout.setOnClickListener(itemClickListener);
        receiveItem2Layout.setOnClickListener(itemClickListener);
        receiveItem3Layout.setOnClickListener(itemClickListener);
        receiveItem4Layout.setOnClickListener(itemClickListener);
    }

    /**
     * 获取任务统计数量信息
     */
    private void loadStatistics() {
        // Each call builds a new client and issues its own request, so a resume and a push
        // arriving close together produce two requests.
        ApiClient client = new ApiClient(this);

        client.request("unicron/ent/task/api/Task/TaskStatistics.htm", new RequestCallback() {
            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                // The response data is parsed into TaskStatisticsVo; when parsing gives null, the
                // badges keep their previous values.
                TaskStatisticsVo info = JsonUtil.fromJson(retMsgInfo.getData(),
                        TaskStatisticsVo.class);
                if (info != null) {
                    showStatistics(info);
                }
            }

            // Failures are ignored, leaving the last shown counts in place.
            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {

            }
        });
    }

    /**
     * 接收任务点击事件
     */
    public void ReceiveItem_Click(View v) {
        Intent intent = new Intent(this, LATReceive.class);
        // The top-level entries open their pages with TabIndex 0, unlike the numbered entries in
        // onItemClick, which pass 1 to 4.
        intent.putExtra("TabIndex", 0);
        startActivity(intent);
    }

    /**
     * 发出点击事件
     */
    public void SendItem_Click(View v) {
        Intent intent = new Intent(this, LATSend.class);
        intent.putExtra("TabIndex", 0);
        startActivity(intent);
    }

    /**
     * 待派单点击事件
     */
    public void WaitingItem_Click(View v) {
        Intent intent = new Intent(this, LATWaiting.class);
        intent.putExtra("TabIndex", 0);
        startActivity(intent);
    }

    /**
     * 注册消息接收广播
     */
    public void registerPushReceiver() {
        pushReceiver = new PushReceiver();
        IntentFilter filter = new IntentFilter();
        // The action name is also the extra key from which PushReceiver reads the message text.
        filter.addAction("Broad_New_Push_Message");
        registerReceiver(pushReceiver, filter);
    }

    /**
     * 消息接收广播
     */
    class PushReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String jsonMessage = intent.getStringExtra("Broad_New_Push_Message");
            // Only a non-empty message that MessageType.getEnum classifies as Task reloads the
            // counts; other pushes are ignored.
            if (StringUtil.isNotEmpty((CharSequence) jsonMessage) && MessageType.getEnum(jsonMessage) == MessageType.Task)
                loadStatistics();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent key) {
        // Writes a debug log entry with an empty message for each key event, then dispatches it
        // normally.
        com.orhanobut.logger.Logger.d("", new Object[0]);
        return super.dispatchKeyEvent(key);
    }


    /**
     * 更多按钮点击事件
     */
    public void imvMore_Click(View v) {
        // The window is built once and reused; the listener is set again on every tap before the
        // window is shown.
        if (moreWindow == null)
            moreWindow = new MoreWindow(this);

        moreWindow.setMoreWindowTextButtonListener(moreListener);
        moreWindow.showMoreWindow(v, R.layout.latask_more, R.id.text_rlt);
    }

    MoreWindow.MoreWindowTextButtonListener moreListener = new MoreWindow.MoreWindowTextButtonListener() {

        @Override
        public void onClick(int id) {
            // Ids other than the three items are ignored; the first two hand off to
            // LaResourceNavigator and the third starts LATCreateTask.
            if (id == R.id.imvTask1) {
                LaResourceNavigator.openWithType(activity, 2);
            } else if (id == R.id.imvTask2) {
                LaResourceNavigator.openPage(aty);
            } else if (id == R.id.imvTask3) {
                Intent intent = new Intent(LATask.this, LATCreateTask.class);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.latask);

        initViews();
        initTitleAndBack();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pushReceiver is set during onCreate, so it has been registered by the time this runs.
        unregisterReceiver(pushReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed. It closes the window if it is showing; otherwise it
        // closes the page.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (moreWindow != null && moreWindow.isShowing()) {
            moreWindow.dismiss();
        } else {
            LATask.this.finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Running on each resume loads the counts on first display, since onResume follows
        // onCreate, and refreshes them on every return from a page started here.
        loadStatistics();
    }

}
