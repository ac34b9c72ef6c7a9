/*
 * Plays back recorded vehicle video for the plate and time window passed in the Intent. onCreate
 * sets up the views and starts a chain of network calls. loadVideoServers fetches the server data,
 * and if it is usable, renderChannelButtons builds one button per channel. Tapping a channel
 * highlights it and loadVideoRecords lists that channel's recordings. Tapping a recording calls
 * requestPlayBackUrl, which hands the returned URL to the player. The steps share videoServers,
 * selectedChannel and selectedRecordIndex. Channel buttons exist only after videoServers is set,
 * so the later calls can read its first server without a check. The lifecycle methods pause,
 * resume and release the player.
 */
package com.tormevik.android.megatron.app.laresource;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.widget.FlowLayout;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.video.player.XingRuanIjkPlayerFactory;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayBackUrlDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayBackUrlVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoRecordInfoDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoRecordInfoVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoServersVO;
import com.tormevik.android.megatron.app.laresource.apapter.VideoRecordListTestAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Date;
import java.util.List;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class CarBackVideoTestActivity extends CommonActivity {

    private TextView titleView;
    private FlowLayout channelLayout;
    private VideoView videoView;
    private TextView dateView;
    private RecyclerView recordListView;
    /**
     * Shown when the server response fails the afterGetVideoServers check.
     */
    private static final String noVideoMessage = "历史视频不存在";

    private String plateNumber;
    /**
     * Epoch milliseconds from the Intent (0 if absent), divided by 1000 before being sent in
     * queries.
     */
    private long startTime;
    private long endTime;

    /**
     * Assigned only after afterGetVideoServers accepts the response. Every later reader uses
     * element 0 of its server list.
     */
    private VideoServersVO videoServers;
    private VideoRecordListTestAdapter recordAdapter;
    /**
     * A 1-based channel number, or -1 before any channel is chosen. Button n sits at child index
     * n-1 of channelLayout.
     */
    private int selectedChannel = -1;
    /**
     * The highlighted row in the record list, or -1 for none. It is reset whenever a new channel
     * is chosen.
     */
    private int selectedRecordIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_back_video_test);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * The player follows the activity lifecycle: it pauses here, resumes in onResume and is
     * released in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    private void bindListener() {
        // A record row can be tapped only after a channel has loaded its list, so selectedChannel
        // is already a real channel here. The bean's start and end strings are parsed to long and
        // passed as the millisecond arguments of requestPlayBackUrl, which divides them by 1000.
        recordAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                VideoRecordInfoVO.FileListBean fileBean = recordAdapter.getDataByPosition(position);
                selectedRecordIndex = position;
                recordAdapter.setCurrentRecordIndex(selectedRecordIndex);
                recordAdapter.notifyDataSetChanged();

                requestPlayBackUrl(
                        selectedChannel,
                        StringUtils.toLong(fileBean.getStartTime()),
                        StringUtils.toLong(fileBean.getEndTime()));
            }
        });

        // Only logs each play state; no screen state depends on this listener.
        videoView.addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case BaseVideoView.STATE_IDLE:
                        Logger.i("videoView playState: STATE_IDLE");
                        break;
                    case BaseVideoView.STATE_PREPARING:
                        Logger.i("videoView playState: STATE_PREPARING");
                        break;
                    case BaseVideoView.STATE_PREPARED:
                        Logger.i("videoView playState: STATE_PREPARED");
                        break;
                    case BaseVideoView.STATE_PLAYING:
                        Logger.i("videoView playState: STATE_PLAYING");
                        break;
                    case BaseVideoView.STATE_PAUSED:
                        Logger.i("videoView playState: STATE_PAUSED");
                        break;
                    case BaseVideoView.STATE_BUFFERING:
                        Logger.i("videoView playState: STATE_BUFFERING");
                        break;
                    case BaseVideoView.STATE_BUFFERED:
                        Logger.i("videoView playState: STATE_BUFFERED");
                        break;
                    case BaseVideoView.STATE_PLAYBACK_COMPLETED:
                        Logger.i("videoView playState: STATE_PLAYBACK_COMPLETED");
                        break;
                    case BaseVideoView.STATE_ERROR:
                        Logger.i("videoView playState: STATE_ERROR");
                        break;
                }
            }
        });

    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        channelLayout = findViewById(R.id.fltChannelList);
        videoView = findViewById(R.id.videoView);
        dateView = findViewById(R.id.tvDate);
        recordListView = findViewById(R.id.rcyVideoRecordList);
    }

    /**
     * Missing time extras default to 0, so the date label would then show the epoch start. The
     * player factory is set before any URL can reach the player. loadVideoServers at the end
     * starts the request chain.
     */
    private void initViews() {
        plateNumber = getIntent().getStringExtra("plateNumber");
        startTime = getIntent().getLongExtra("startTime", 0L);
        endTime = getIntent().getLongExtra("endTime", 0L);
        titleView.setText(plateNumber + "视频回放");

        videoView.setPlayerFactory(XingRuanIjkPlayerFactory.create());
        dateView.setText(DateUtil.convertDateFormat(new Date(startTime), "yyyy年MM月dd日"));

        recordAdapter = new VideoRecordListTestAdapter(activity);
        recordListView.setAdapter(recordAdapter);
        recordListView.setLayoutManager(new LinearLayoutManager(activity));
        recordListView.setNestedScrollingEnabled(false);

        loadVideoServers();
    }

    /**
     * Returns true only when the response is non-null, its server list is non-empty and the first
     * server's video info list is non-empty. Other servers are ignored: with two servers where
     * only the second has channels, the result is false.
     */
    private boolean afterGetVideoServers(VideoServersVO videoServersVO) {
        if (videoServersVO == null) {
            return false;
        }

        List<VideoServersVO.VideoServerResultBean> serverResultBeans = videoServersVO.getVideoServerResult();
        if (ListUtil.isNotNullList(serverResultBeans)) {
            List<VideoServersVO.VideoServerResultBean.VideoInfoListBean> videoInfoListBeans = serverResultBeans.get(0).getVideoInfoList();
            if (ListUtil.isNotNullList(videoInfoListBeans)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Clears old buttons, then adds one button per entry in the first server's video info list.
     * Entry i gets channel number i+1, so three entries give buttons 1, 2 and 3 at child indexes
     * 0, 1 and 2.
     */
    private void renderChannelButtons() {
        channelLayout.removeAllViews();
        List<VideoServersVO.VideoServerResultBean> serverResultBeans = videoServers.getVideoServerResult();
        List<VideoServersVO.VideoServerResultBean.VideoInfoListBean> videoInfoListBeans = serverResultBeans.get(0).getVideoInfoList();

        // 动态生成通道按钮
        for (int i = 0; i <= videoInfoListBeans.size() - 1; i++) {
            final int currentChannel = i + 1;
            TextView channelButton = new TextView(activity);
            channelButton.setText("通道" + currentChannel);
            channelButton.setTextSize(14);
            channelButton.setTextColor(Color.parseColor("#594640"));
            channelButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            channelButton.setClickable(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP;
            layoutParams.leftMargin = ScreenUtils.dp2px(activity, 8);
            layoutParams.rightMargin = ScreenUtils.dp2px(activity, 8);
            layoutParams.topMargin = ScreenUtils.dp2px(activity, 8);
            layoutParams.bottomMargin = ScreenUtils.dp2px(activity, 8);
            channelButton.setLayoutParams(layoutParams);
            channelButton.setBackgroundResource(R.drawable.bg_grey_radius_5dp);  // 默认背景
            // Padding is given in raw pixels, while the margins above are converted from dp.
            channelButton.setPadding(16, 5, 16, 5);
            channelLayout.addView(channelButton);

            // 设置点击事件
            channelButton.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    // Each button creates its own proxy the first time it is clicked. When
                    // onClickProxy returns true, the click is dropped before any selection state
                    // changes.
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laresource/CarBackVideoTestActivity$4", "onClick", new Object[]{v});
                    if (clickProxy.onClickProxy(hookParam)) {
                        return;
                    }

                    // 取消之前选中按钮的背景色
                    if (selectedChannel != -1) {
                        // Restores the grey style on the button of the previous channel, found at
                        // child index selectedChannel - 1.
                        channelLayout.getChildAt(selectedChannel - 1).setBackgroundResource(R.drawable.bg_grey_radius_5dp);
                        ((TextView) channelLayout.getChildAt(selectedChannel - 1)).setTextColor(Color.parseColor("#594640"));
                    }

                    // 更新选中的通道并设置新的背景色
                    selectedChannel = currentChannel;
                    // The new button is highlighted by child index, but its text colour is set
                    // through the captured channelButton; both point to the same view.
                    channelLayout.getChildAt(selectedChannel - 1).setBackgroundResource(R.drawable.btn_bg_orange_p_radius_5dp);
                    channelButton.setTextColor(getResources().getColor(R.color.white));

                    // The request is asynchronous, so the record selection is cleared right away.
                    // The old list stays visible until the response replaces it.
                    loadVideoRecords(currentChannel);

                    // 重置选中的的指针
                    selectedRecordIndex = -1;
                    recordAdapter.setCurrentRecordIndex(selectedRecordIndex);
                    recordAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Every query targets the first server, addressed as "ip:port". Times are converted to whole
     * seconds by integer division, so 90,500 ms becomes 90. The other fields are fixed: start
     * index 0, a file cap of 8 and zeros for the type and flag fields.
     */
    private VideoRecordInfoDTO buildVideoRecordQuery(int channelId) {
        VideoRecordInfoDTO recordInfoDTO = new VideoRecordInfoDTO();
        VideoServersVO.VideoServerResultBean mainVideoServer = videoServers.getVideoServerResult().get(0);
        String address = mainVideoServer.getIpAddress() + ":" + mainVideoServer.getPort();
        recordInfoDTO.setUrl(address);
        recordInfoDTO.setVideoId(mainVideoServer.getVideoId());
        recordInfoDTO.setChannelId(channelId);
        recordInfoDTO.setCarBrand(plateNumber);
        recordInfoDTO.setVideoType(0);
        recordInfoDTO.setStreamType(0);
        recordInfoDTO.setStartTime(startTime / 1000);
        recordInfoDTO.setEndTime(endTime / 1000);
        recordInfoDTO.setStartIndex(0);
        recordInfoDTO.setMaxFileNum(8);
        recordInfoDTO.setTimeType(1);
        recordInfoDTO.setAlarmFlag1(0);
        recordInfoDTO.setAlarmFlag2(0);
        recordInfoDTO.setMemType(0);
        return recordInfoDTO;
    }

    /**
     * 请求播放地址
     */
    private void requestPlayBackUrl(int channelId, long startTimeMs, long endTimeMs) {
        // The loading dialog shown here is dismissed in onFinish. A URL is played only if the
        // response has one that is not empty; otherwise the current video keeps playing. Before
        // the new URL is set, the current playback is released so the player can be reused.
        getLoadDialog().show();
        VideoServersVO.VideoServerResultBean mainVideoServer = videoServers.getVideoServerResult().get(0);
        String address = mainVideoServer.getIpAddress() + ":" + mainVideoServer.getPort();
        PlayBackUrlDTO urlDTO = new PlayBackUrlDTO();
        urlDTO.setUrl(address);
        urlDTO.setUrlType(5);
        urlDTO.setVideoId(mainVideoServer.getVideoId());
        urlDTO.setChannelId(channelId);
        urlDTO.setCarBrand(plateNumber);
        urlDTO.setVideoType(0);
        urlDTO.setStreamType(0);
        urlDTO.setStartTime(startTimeMs / 1000);
        urlDTO.setEndTime(endTimeMs / 1000);

        RetrofitManager.createCarService().getPlayBackUrl(urlDTO)
                .enqueue(new MegatronCallback<PlayBackUrlVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<PlayBackUrlVO> responseBean) {
                        PlayBackUrlVO playBackUrlVO = responseBean.getData();

                        if (playBackUrlVO != null && StringUtils.isNotEmpty(playBackUrlVO.getUrl())) {
                            videoView.release();
                            videoView.setUrl(playBackUrlVO.getUrl());
                            videoView.start();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<PlayBackUrlVO> responseBean) {
                        showMessage(responseBean.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 加载回放视频记录
     */
    private void loadVideoRecords(int channelId) {
        // On success the adapter's list is replaced by the returned file list, and the loading
        // dialog is closed in onFinish.
        getLoadDialog().show();
        VideoRecordInfoDTO recordInfoDTO = buildVideoRecordQuery(channelId);
        RetrofitManager.createCarService().getVideoRecordInfo(recordInfoDTO)
                .enqueue(new MegatronCallback<VideoRecordInfoVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<VideoRecordInfoVO> responseBean) {
                        recordAdapter.setDataList(responseBean.getData().getFileList());
                        recordAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(TormevikBase<VideoRecordInfoVO> responseBean) {
                        showMessage(responseBean.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 获取视频服务器
     */
    private void loadVideoServers() {
        // Entry point of the request chain; channel buttons appear only when the response passes
        // afterGetVideoServers.
        getLoadDialog().show();
        RetrofitManager.createCarService().getVideoServers(plateNumber)
                .enqueue(new MegatronCallback<VideoServersVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<VideoServersVO> responseBean) {
                        VideoServersVO data = responseBean.getData();
                        if (afterGetVideoServers(data)) {
                            videoServers = data;
                            renderChannelButtons();
                        } else {
                            showMessage(noVideoMessage);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<VideoServersVO> responseBean) {
                        showMessage(responseBean.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }


    /**
     * Closes the activity, after which onDestroy releases the player.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

}
