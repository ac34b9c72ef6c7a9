/*
 * Shows a vehicle's live video. It asks the server for the vehicle's video server config, then
 * requests one play URL for each channel of the first server. Once every request of the current
 * batch has finished, it sorts the URLs by channel and stacks one player per URL in a vertical
 * list. The fields playUrls, videoViews, loadedCount and requestBatch are shared by these
 * asynchronous callbacks, and requestBatch ties each response to the batch that sent it. Loading
 * runs on every resume and on the play button; pausing or pressing stop sends one stop request per
 * received session key and pauses the players, and destroying the activity releases them.
 */
package com.tormevik.android.megatron.app.laresource;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.video.player.XingRuanIjkPlayerFactory;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayViewUrlDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayViewUrlVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoServersVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 功能描述：查看车辆实时视频
 */
public class CarRealVideoTestActivity extends CommonActivity {

    private TextView titleView;
    private Button btnStop;
    private Button btnPlay;
    private LinearLayout lltVideoList;

    /**
     * Read from the intent in initViews, shown in the title and sent as the vehicle parameter of
     * every server request.
     */
    private String plateNumber;
    /**
     * Play URLs of the current batch, added in whatever order the responses arrive and sorted by
     * channel only when the views are built; stopPlayback also reads their session keys.
     */
    private List<PlayViewUrlVO> playUrls = new ArrayList<>();
    /**
     * Players currently in the list, in the same order as playUrls after sorting; setupVideoViews
     * replaces the whole list.
     */
    private List<VideoView> videoViews = new ArrayList<>();
    /**
     * Counts finished requests of the current batch; requestChannels resets it to zero and
     * onFinish compares it with the channel count.
     */
    private int loadedCount;//已加载完成的
    /**
     * Incremented for every new batch of channel requests. Callbacks from an older batch are
     * ignored.
     */
    private int requestBatch;
    /**
     * Last server config that passed hasVideoInfo; stopPlayback rebuilds the stream address from
     * it, so stop requests go to the server of the last successful load.
     */
    private VideoServersVO videoServers;

    private static final String NO_REAL_VIDEO_MESSAGE = "实时视频不存在";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_real_video_test);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止VideoView
        if (ListUtil.isNotNullList(videoViews)) {
            for (VideoView videoView : videoViews) {
                videoView.release();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing false keeps the pause silent: when there is nothing to stop, no message is
        // shown.
        stopPlayback(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading runs on every resume, not only on create, so returning after onPause (which sent
        // stop requests) fetches fresh URLs and starts the streams again.
        loadVideoServers();
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        btnStop = findViewById(R.id.btnStop);
        btnPlay = findViewById(R.id.btnPlay);
        lltVideoList = findViewById(R.id.lltVideoList);
    }

    private void initViews() {
        plateNumber = getIntent().getStringExtra("plateNumber");
        // A missing extra leaves plateNumber null, which string concatenation shows as the text
        // null.
        titleView.setText(plateNumber + "实时视频");
    }

    private void bindListener() {
        btnStop.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laresource/CarRealVideoTestActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Passing true makes stop show a message when there is no live video to stop.
                stopPlayback(true);
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laresource/CarRealVideoTestActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Play repeats the whole load, which starts a new batch and rebuilds all players.
                loadVideoServers();
            }
        });

    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    private void setupVideoViews() {
        // Old players are paused and released before their views are removed, so a reload does not
        // leave the previous players running.
        if (ListUtil.isNotNullList(videoViews)) {
            for (VideoView videoView : videoViews) {
                videoView.pause();
                videoView.release();
            }
        }

        videoViews.clear();
        lltVideoList.removeAllViews();
        if (ListUtil.isNotNullList(playUrls)) {
            // Sorting here, after all responses have arrived, fixes the display order no matter
            // which response came back first.
            sortByChannel();
            for (int i = 0; i < playUrls.size(); i++) {
                VideoView videoView = new VideoView(activity);
                videoView.setPlayerFactory(XingRuanIjkPlayerFactory.create());
                // The logged number is the position after sorting, not the channel id: channels 2
                // and 5 are logged as 1 and 2.
                bindStateLogger(videoView, (i + 1));
                // Each player takes the full width and 300dp of height, converted to pixels for
                // the screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 300f));
                // Inserting at index i keeps the views in the same order as playUrls and
                // videoViews.
                lltVideoList.addView(videoView, i, params);
                videoView.setUrl(playUrls.get(i).getUrl());
                videoView.start();
                videoViews.add(videoView);
            }
        }
    }

    /**
     * 绑定状体变化监听，并输出播放器状体
     *
     * @param videoView     VideoView
     * @param channelNumber 第几路
     */
    private void bindStateLogger(VideoView videoView, final int channelNumber) {
        // Only play-state changes are logged, tagged with the channel position; the player-state
        // callback does nothing.
        videoView.addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // Any state not listed falls to default and is not logged.
                switch (playState) {
                    case VideoView.STATE_IDLE:
                        Logger.i("通道" + channelNumber + " videoView playState: " + "STATE_IDLE");
                        break;
                    case VideoView.STATE_PREPARING:
                        Logger.i("通道" + channelNumber + " videoView playState: " + "STATE_PREPARING");
                        break;
                    case VideoView.STATE_PREPARED:
                        Logger.i("通道" + channelNumber + " videoView playState: " + "STATE_PREPARED");
                        break;
                    case VideoView.STATE_PLAYING:
                        Logger.i("通道" + channelNumber + " videoView playState: " + "STATE_PLAYING");
                        break;
                    case VideoView.STATE_PAUSED:
                        Logger.i("通道" + channelNumber + " videoView playState: " + "STATE_PAUSED");
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        Logger.i("通道" + channelNumber + " videoView playState: " + "STATE_PLAYBACK_COMPLETED");
                        break;
                    case VideoView.STATE_BUFFERING:
                        Logger.i("通道" + channelNumber + " videoView playState: " + "STATE_BUFFERING");
                        break;
                    case VideoView.STATE_BUFFERED:
                        Logger.i("通道" + channelNumber + " videoView playState: " + "STATE_BUFFERED");
                        break;
                    case VideoView.STATE_ERROR:
                        Logger.i("通道" + channelNumber + " videoView playState: " + "STATE_ERROR");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 根据通道号对视频播放地址排序
     */
    private void sortByChannel() {
        // Bubble sort by channel id: each pass moves the largest remaining id to the end, so pass
        // i can stop i places earlier. For ids [3,1,2] the first pass gives [1,3,2] and then
        // [1,2,3], and the second pass changes nothing. The strict comparison leaves equal ids in
        // their arrival order.
        for (int i = 0; i < playUrls.size() - 1; i++) {
            for (int j = 0; j < playUrls.size() - 1 - i; j++) {
                if (playUrls.get(j).getChannelId() > playUrls.get(j + 1).getChannelId()) {
                    PlayViewUrlVO temp = playUrls.get(j);
                    playUrls.set(j, playUrls.get(j + 1));
                    playUrls.set(j + 1, temp);
                }
            }
        }
    }

    private void stopPlay(String address, String sessionKey) {
        // Asks the stream server at address to stop the stream for one session key; success needs
        // no handling and failure only shows the server's message.
        Call<TormevikBase<PlayViewUrlVO>> call = RetrofitManager.createCarService().carVideoStopPlay(address, sessionKey, plateNumber);
        call.enqueue(new MegatronCallback<PlayViewUrlVO>(activity) {

            @Override
            public void onFailure(TormevikBase<PlayViewUrlVO> responseObj) {
                showMessage(responseObj.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<PlayViewUrlVO> responseObj) {

            }
        });
    }

    /**
     * 调用接口获取实时视频播放地址
     *
     * @param address  视频流服务器ip地址(ip+端口,例:192.168.0.12:8082)
     * @param videoId  视频ID
     * @param channel  通道号
     * @param channels 批量获取通道个数
     */
    private void fetchPlayUrl(String address, String videoId, int channel, int channels) {
        // URL type, video type and stream type are fixed values; only the address, video id,
        // channel and vehicle vary from call to call.
        PlayViewUrlDTO playViewUrlDTO = new PlayViewUrlDTO();
        playViewUrlDTO.setUrl(address);
        playViewUrlDTO.setUrlType(1);
        playViewUrlDTO.setVideoId(videoId);
        playViewUrlDTO.setChannelId(channel);
        playViewUrlDTO.setCarBrand(plateNumber);
        playViewUrlDTO.setVideoType(0);
        playViewUrlDTO.setStreamType(0);

        // The batch number is captured before the request is queued, so the callbacks can tell
        // whether a newer batch started while this one was in flight.
        final int batch = requestBatch;
        Call<TormevikBase<PlayViewUrlVO>> call = RetrofitManager.createCarService().getPlayViewUrl(playViewUrlDTO);
        call.enqueue(new MegatronCallback<PlayViewUrlVO>(activity) {

            @Override
            public void onFailure(TormevikBase<PlayViewUrlVO> responseObj) {
                showMessage(responseObj.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<PlayViewUrlVO> responseObj) {
                // A response from an older batch is dropped so it cannot add a URL to the current
                // batch's list.
                if (batch != requestBatch) {
                    return;
                }
                PlayViewUrlVO data = responseObj.getData();
                // Responses with no data or an empty URL are not added, so playUrls can hold fewer
                // entries than there are channels.
                if (data != null && StringUtils.isNotEmpty(data.getUrl())) {
                    // The requested channel overwrites whatever the response carries, so sorting
                    // uses the channel that was asked for.
                    data.setChannelId(channel);
                    playUrls.add(data);
                }
            }

            @Override
            public void onFinish() {
                if (batch != requestBatch) {
                    return;
                }
                // Counts this request as finished. With 4 channels, the fourth onFinish of the
                // batch, whatever the order, dismisses the loading dialog and builds the players.
                // Stale batches return before counting, so they cannot reach the total early.
                loadedCount++;
                if (loadedCount == channels) {
                    getLoadDialog().dismiss();
                    setupVideoViews();
                }
            }
        });
    }

    /**
     * 请求通道相关信息（通道所属视频流地址、通道所属视频流ID、通道个数）
     *
     * @param videoServersVO VideoServersVO
     */
    private void requestChannels(VideoServersVO videoServersVO) {
        // Only the first server entry is used; hasVideoInfo has already checked that it exists and
        // has a non-empty channel list.
        VideoServersVO.VideoServerResultBean videoServerResultBean = videoServersVO.getVideoServerResult().get(0);
        String address = videoServerResultBean.getIpAddress() + ":" + videoServerResultBean.getPort();
        String videoId = videoServerResultBean.getVideoId();
        List<VideoServersVO.VideoServerResultBean.VideoInfoListBean> videoInfoList = videoServerResultBean.getVideoInfoList();
        // Resets the list and counter and starts a new batch before the requests are queued.
        // Results are added and counted later, in the callbacks of this batch only.
        requestBatch++;
        playUrls.clear();
        loadedCount = 0;
        for (VideoServersVO.VideoServerResultBean.VideoInfoListBean videoInfoListBean : videoInfoList) {
            // The channel number arrives as a string and is converted here. Each channel gets its
            // own request, and all are given the same total so the last one to finish triggers the
            // build.
            int channel = StringUtils.toInt(videoInfoListBean.getNumber());
            fetchPlayUrl(address, videoId, channel, videoInfoList.size());
        }
    }

    /**
     * 获取车辆视频流服务器配置
     */
    private void loadVideoServers() {
        // The dialog stays up across both request stages. It is dismissed when this request fails,
        // when no video is configured, or when the last channel request of the batch finishes.
        getLoadDialog().show();
        Call<TormevikBase<VideoServersVO>> call =
                RetrofitManager.createCarService().getVideoServers(plateNumber);
        call.enqueue(new MegatronCallback<VideoServersVO>(activity) {

            @Override
            public void onFailure(TormevikBase<VideoServersVO> responseObj) {
                showMessage(responseObj.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<VideoServersVO> responseObj) {
                VideoServersVO videoServersVO = responseObj.getData();
                // The config is stored only when it has channels; otherwise stopPlayback keeps
                // using the previous one.
                if (hasVideoInfo(videoServersVO)) {
                    videoServers = videoServersVO;
                    requestChannels(videoServersVO);
                } else {
                    showMessage(NO_REAL_VIDEO_MESSAGE);
                    getLoadDialog().dismiss();
                }
            }
        });
    }

    /**
     * 判断是否存在视频配置信息(是否存在实时视频)
     *
     * @param videoServersVO VideoServersVO
     */
    private boolean hasVideoInfo(VideoServersVO videoServersVO) {
        if (videoServersVO != null) {
            List<VideoServersVO.VideoServerResultBean> resultBeanList = videoServersVO.getVideoServerResult();
            // Both the server list and the first server's channel list must be non-empty; later
            // servers are never inspected.
            return ListUtil.isNotNullList(resultBeanList) && ListUtil.isNotNullList(resultBeanList.get(0).getVideoInfoList());
        } else {
            return false;
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayback(boolean showToast) {
        // Stop requests are sent only when a config and at least one URL exist. The players are
        // paused, not released; the next setupVideoViews or onDestroy releases them.
        if (hasVideoInfo(videoServers) && ListUtil.isNotNullList(playUrls)) {
            VideoServersVO.VideoServerResultBean videoServerResultBean = videoServers.getVideoServerResult().get(0);
            String address = videoServerResultBean.getIpAddress() + ":" + videoServerResultBean.getPort();
            for (PlayViewUrlVO playViewUrlVO : playUrls) {
                // One stop request is sent per received URL, keyed by its session key, all to the
                // first server's address.
                stopPlay(address, playViewUrlVO.getSessionKey());
            }
            for (VideoView videoView : videoViews) {
                videoView.pause();
            }
        } else {
            if (showToast) {
                showMessage(NO_REAL_VIDEO_MESSAGE);
            }
        }
    }

}
