/*
 * Plays back recorded vehicle camera video for one chosen channel and one query window, then
 * drives a VideoView and a separate seek bar that reads in milliseconds from the start of the
 * chosen record. On create it binds views and adapters. It takes the video servers from the intent
 * or fetches them by plate, and it turns the first server entry into the camera grid. Search asks
 * the server for the record list of the selected camera over queryStartMillis..queryEndMillis.
 * Tapping a record requests a playback URL and starts the player. Dragging the seek bar, or coming
 * back from full screen, requests a fresh URL from the new time, and playType decides whether that
 * response resets the time window. Stopping or pausing the page releases the player and tells the
 * server to end the session.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateDialogDismissListener;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.video.player.XingRuanIjkPlayerFactory;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayBackUrlDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayBackUrlVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayViewUrlVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoDeviceVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoPlayBackFullScreenVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoRecordInfoDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoRecordInfoVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoServersVO;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.lagarage.adapter.CarVideoPlaybackAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.SmartCarCameraListAdapter;
import com.tormevik.android.megatron.app.lagarage.util.CarUtil;
import com.tormevik.android.megatron.app.lagarage.widget.CustomVodControlView;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 车务-车辆视频回放功能
 *
 */
public class SmartCarVideoPlaybackActivity extends CommonFragmentActivity {

    // 按日期播放类型
    public final static int PLAY_TYPE_SELECT_TIME = 1;
    // 拖动进度条播放类型
    public final static int PLAY_TYPE_SEEKBAR = 2;

    private Button backButton;
    private TextView titleText;

    private NestedScrollView scrollView;
    private RecyclerView cameraListView;

    // 视频播放功能视图
    private VideoView videoView;
    private ImageView playVideoImage;   // 播放
    private RelativeLayout playAndFullScreenLayout; // 播放和全屏按钮
    private LinearLayout stopPlayLayout;    //停止播放
    private LinearLayout fullScreenLayout;  // 全屏
    private LinearLayout seekBarLayout; // 拖动控制
    private SeekBar seekBar;
    private TextView startTimeText;
    private TextView endTimeText;

    // 选择日期功能
    private TextView dateText;
    private QMUIRelativeLayout videoListLayout;
    private RecyclerView videoListView;
    private View loadingView;
    private ImageView loadingImage;
    private RelativeLayout blankContentLayout;
    private ImageView blankImage;
    private TextView blankText;

    // 底部日期功能
    private RelativeLayout bottomDateLayout;
    private LinearLayout selectDateLayout;
    private TextView bottomDateText;
    private QMUIRoundButton searchButton;

    private SmartCarCameraListAdapter cameraAdapter;
    private CarVideoPlaybackAdapter recordAdapter;

    /**
     * Only entry 0 of the server result list is read anywhere here; it supplies host:port and
     * video id for every request. requestPlayBackUrl and buildVideoRecordInfoDTO index it
     * directly, so they are reached only after the search gate or a record selection that follows
     * it.
     */
    private VideoServersVO videoServers;    // 视频服务器地址
    /**
     * Replaced by every successful URL response, even one whose data is null. Its session key is
     * what stopPlayback sends, and being non-null is what lets full screen open.
     */
    private PlayBackUrlVO playBackUrl;      // 视频回放地址
    /**
     * Comes either from the intent or from the first server entry, and is sent with every server
     * request.
     */
    private String carBrand;    // 车牌号
    /**
     * Cleared and refilled in place by applyVideoServers rather than replaced; selectedCameraIndex
     * indexes into it when search is pressed.
     */
    private List<VideoDeviceVO> deviceList = new ArrayList<>();
    /**
     * Cleared and refilled in place by applyRecordInfo; selectedRecordIndex refers to a row of the
     * record adapter built on it.
     */
    private List<VideoRecordInfoVO.FileListBean> recordList = new ArrayList<>();

    /**
     * With PLAY_TYPE_SELECT_TIME the next successful URL response resets videoPlayStartTime,
     * videoPlayEndTime and the seek bar max to the requested range. With PLAY_TYPE_SEEKBAR the old
     * window is kept, so progress stays relative to the original record start.
     */
    private int playType = PLAY_TYPE_SELECT_TIME;
    /**
     * The value -1 in these three fields means nothing is selected; the click handlers check the
     * camera and record index against it before acting.
     */
    private int selectedChannelId = -1;    // 选中通道Id
    private int selectedCameraIndex = -1;  // 选中设备的下标
    private int selectedRecordIndex = -1;    // 选中的视频下标

    /**
     * Both are kept in milliseconds and are divided by 1000 only when the record query is built.
     */
    private long queryStartMillis;   // 需要查询的视频信息上传的开始时间
    private long queryEndMillis;     // 需要查询的视频信息上传的结束时间

    /**
     * Seek bar progress 0 maps to this instant and progress is a millisecond offset from it. Only
     * a PLAY_TYPE_SELECT_TIME response writes it.
     */
    private long videoPlayStartTime;    //视频播放的开始时间，视频是从这个时间开始播放
    private long videoPlayEndTime;      //视频播放的结束时间
    private long requestPlayBackUrlTime;    // 在拖动视频进度条，最后停下时的时间，这个时候要请求一次视频地址，这里记录停止时的时间
    private String seekBarStartTime;    // 进度条上的播放开始时间
    private String seekBarEndTime;      // 进度条上的播放结束时间
    /**
     * Holds the offset at which the current stream started, so the player position, which restarts
     * at 0 for each new URL, can be added to it.
     */
    private long seekBarCurrentTime = 0;//(整数毫秒)进度条的当前进度，每次请求视频地址时，视频都是从进度条的起始位置播放，
                                                                                    // 所以保存进度条位置，方便跳转到全屏时，直接拖动到此位置
    private boolean isSeeking = false;  // 进度条正在拖动，此时不需要拿进度，用于控制controlComponent的setProgress方法

    /**
     * When set, applyFixedDateRange hides the date selector and the query window comes from the
     * intent dates instead of a picked day.
     */
    private boolean fixedQueryTime;     //查询时间固定，从其他页面跳转过来，不能改变查询时间

    /**
     * Kept for the life of the page and attached again in startPlayback after each release, so
     * both of its components survive stream changes.
     */
    private StandardVideoController videoController;  //视频播放控制器

    /**
     * Needs findViews to have run first, because it uses videoView and seekBar. It must also run
     * after recordAdapter exists, since the play state callback writes to it. The custom control
     * view hides its own progress bar and bottom bar, so the page's seek bar is the only progress
     * display.
     */
    private void initVideoPlayer() {
        videoController = new StandardVideoController(this);

        CustomVodControlView controlView = new CustomVodControlView(this);
        // 底部控制栏不显示进度条
        controlView.showBottomProgress(false);
        // 底部控制栏不显示其他控制控制器
        controlView.showBottomContainer(false);
        videoController.addControlComponent(controlView);

        videoView.setVideoController(videoController);
        videoView.setPlayerFactory(XingRuanIjkPlayerFactory.create());
        // Only progress and play state are used. getView returns null, so this component adds no
        // view of its own and only feeds player events back to the page.
        videoController.addControlComponent(new IControlComponent() {
            @Override
            public void setProgress(int duration, int position) {   //视频播放时间
                Logger.i("addControlComponent setProgress：" + duration + " position：" + position);
                if (!isSeeking) {       // 不是拖动的时候，position才有用
                    // Example: the record runs 10:00:00 to 10:10:00 and the user drops the thumb
                    // at 120000 ms. The new stream reports position 5000 after five seconds, so
                    // progress becomes 125000 and the text reads 10:02:05.
                    seekBar.setProgress((int)seekBarCurrentTime + position);    //seekBar.setMax() 要有值
                    long constantStartTime = videoPlayStartTime + position;     // 每次重新播放，都是从0 开始，为了显示正确，要加上每次播放的起始位置
                    // The sum is the absolute time now on screen, and it is both shown and
                    // remembered below.
                    long controlStartTime = constantStartTime + seekBarCurrentTime;
                    updateStartTimeText(controlStartTime);
                    // Shows the play icon once the start text has caught up with the end text,
                    // that is, when playback reaches the window end to the second.
                    showPlayIconIfFinished();

                    // Tracks the last shown absolute time so full screen can resume from it.
                    requestPlayBackUrlTime = controlStartTime;
                }
            }

            @Override
            public void onLockStateChanged(boolean isLocked) {}

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_IDLE:// = 0;
                        Logger.i("通道 videoView playState: STATE_IDLE");
                        break;
                    case VideoView.STATE_PREPARING:// = 1;
                        Logger.i("通道 videoView playState: STATE_PREPARING");
                        break;
                    case VideoView.STATE_PREPARED:// = 2;
                        Logger.i("通道 videoView playState: STATE_PREPARED");
                        break;
                    case VideoView.STATE_PLAYING:// = 3;
                        Logger.i("通道 videoView playState: STATE_PLAYING");
                        break;
                    case VideoView.STATE_PAUSED:// = 4;
                        Logger.i("通道 videoView playState: STATE_PAUSED");
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED:// = 5;
                        Logger.i("通道 videoView playState: STATE_PLAYBACK_COMPLETED");
                        break;
                    case VideoView.STATE_BUFFERING:// = 6;
                        Logger.i("通道 videoView playState: STATE_BUFFERING");
                        break;
                    case VideoView.STATE_BUFFERED:// = 7;
                        Logger.i("通道 videoView playState: STATE_BUFFERED");
                        break;
                    case VideoView.STATE_ERROR:// = -1;
                        Logger.i("通道 videoView playState: STATE_ERROR");
                        break;

                }

                // Every state change goes to the record adapter, and only the selected row is
                // redrawn, so the playing indicator follows that one record.
                recordAdapter.setPlayVideoState(playState);
                recordAdapter.notifyItemChanged(selectedRecordIndex);
            }

            @Override
            public void onPlayerStateChanged(int playerState) {}

            @Override
            public void onVisibilityChanged(boolean isVisible, Animation anim) {}

            @Override
            public void attach(@NonNull ControlWrapper controlWrapper) {}

            @Override
            public View getView() {
                return null;
            }
        });

        // The seek bar works in milliseconds relative to videoPlayStartTime, with its max set in
        // requestPlayBackUrl.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.i("seekBarCar onProgressChanged：" + progress);
                // 拿到进度，显示，播放时间
                long currentTime = videoPlayStartTime + progress;
                updateStartTimeText(currentTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While this is true, player progress events are ignored so they cannot pull the
                // thumb back under the finger.
                isSeeking = true;   // 用于控制controlComponent的setProgress方法
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.i("onStopTrackingTouch：" + seekBar.getProgress());
                int current = seekBar.getProgress();
                // Marking the type first makes the URL response keep the current window, so the
                // seek bar max and its zero point do not move.
                playType = PLAY_TYPE_SEEKBAR;   // 停止拖动时，说明选择的是拖动播放
                isSeeking = false;  // 拖动已完成，可以拿到进度了
                seekBarCurrentTime = (long)current;     // 保存seekBar停下时的进度
                long controlStartTime = videoPlayStartTime + current;
                updateStartTimeText(controlStartTime);  // 改变当前时间

                // 重新请求视频地址，传入进度条拿的当前时间，和拿不了的结束播放时间
                requestPlayBackUrlTime = controlStartTime;
                // The window end sets the max, so the progress cannot exceed it and these two
                // branches cover each drop. A drop before the end streams from there to the same
                // end; a drop exactly at the end stops the session instead.
                if (controlStartTime < videoPlayEndTime) {
                    requestPlayBackUrl(selectedChannelId, requestPlayBackUrlTime, videoPlayEndTime);
                } else if (controlStartTime == videoPlayEndTime) {
                    stopPlayback();
                }
            }
        });
    }

    /**
     * Each click listener lazily creates its own ClickMethodProxy and returns at once when
     * onClickProxy reports true, so each control is debounced separately. Needs cameraAdapter and
     * recordAdapter, which initViews creates.
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarVideoPlaybackActivity$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(hookParam)) {
                    return;
                }
                finish();
            }
        });

        playVideoImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarVideoPlaybackActivity$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(hookParam)) {
                    return;
                }
                // A record must be chosen, because that choice is what sets the channel window and
                // time window that any replay uses.
                if (selectedRecordIndex != -1) {
                    // 如果已被销毁则重新加载视频
                    if (videoView.getCurrentPlayState() == VideoView.STATE_IDLE){
                        // After a release the player is idle and has no stream to resume. The seek
                        // state goes back to record mode, and the record's full window is
                        // requested again from its start.
                        resetSeekState();
                        requestPlayBackUrl(selectedChannelId, videoPlayStartTime, videoPlayEndTime);
                    }else {
                        togglePlay();
                    }
                } else {
                    showMessage("请选择对应日期的视频段");
                }
            }
        });

        stopPlayLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarVideoPlaybackActivity$3",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(hookParam)) {
                    return;
                }
                togglePlay();
            }
        });

        fullScreenLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarVideoPlaybackActivity$4",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(hookParam)) {
                    return;
                }
                // The full-screen screen gets everything it needs to rebuild the same window:
                // server, channel, progress, both displayed times and the last playing time.
                if (playBackUrl != null) {
                    VideoPlayBackFullScreenVO playBackFullScreenVO = new VideoPlayBackFullScreenVO();
                    playBackFullScreenVO.setVideoServersVO(videoServers);
                    playBackFullScreenVO.setChannelId(selectedChannelId);
                    // Passes the live thumb position rather than seekBarCurrentTime, so the
                    // progress gained while playing since the last drag is kept.
                    playBackFullScreenVO.setSeekBarCurrentTime(seekBar.getProgress());
                    playBackFullScreenVO.setSeekBarStartTime(seekBarStartTime);
                    playBackFullScreenVO.setSeekBarEndTime(seekBarEndTime);
                    playBackFullScreenVO.setVideoPlayStartTime(videoPlayStartTime);
                    playBackFullScreenVO.setVideoPlayEndTime(videoPlayEndTime);
                    playBackFullScreenVO.setRequestPlayBackUrlTime(requestPlayBackUrlTime);
                    // Opening the new screen pauses this one, and onPause stops playback here. So
                    // on return a new URL must be requested rather than resuming the old one.
                    AppRouterTool.goToCarVideoPlaybackFullScreenActivity(activity, playBackFullScreenVO, carBrand, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            if (data != null) {
                                VideoPlayBackFullScreenVO videoPlayBackFullScreenVO = (VideoPlayBackFullScreenVO)data.getSerializableExtra("videoPlayBackFullScreenVO");
                                // The returned offset becomes the new stream offset and the thumb
                                // moves to it before the request is made.
                                seekBarCurrentTime = videoPlayBackFullScreenVO.getSeekBarCurrentTime();
                                seekBar.setProgress((int)videoPlayBackFullScreenVO.getSeekBarCurrentTime());
                                playType = PLAY_TYPE_SEEKBAR;   // 从全屏返回，按拖动播放处理

                                long controlStartTime = videoPlayStartTime + videoPlayBackFullScreenVO.getSeekBarCurrentTime();

                                if (controlStartTime < videoPlayEndTime) {
                                    // The start comes from the time the full-screen screen
                                    // reports, while the end and the zero point stay at this
                                    // page's window, as with a drag.
                                    requestPlayBackUrl(selectedChannelId, videoPlayBackFullScreenVO.getRequestPlayBackUrlTime(), videoPlayEndTime);
                                } else if (controlStartTime == videoPlayEndTime) {
                                    stopPlayback();
                                }
                            }
                        }
                    });
                }
            }
        });

        // Picking a date only updates the query window and the date texts; no records are fetched
        // until search is pressed.
        selectDateLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarVideoPlaybackActivity$5",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(hookParam)) {
                    return;
                }
                showDatePicker();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarVideoPlaybackActivity$6",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(hookParam)) {
                    return;
                }
                // Search is refused until the server data has at least one camera. The channel is
                // read from the selected device only at this point, so tapping a camera just
                // highlights it.
                if (!hasVideoServerInfo(videoServers)) {
                    showMessage("暂无视频回放");
                    return;
                }

                if (selectedCameraIndex != -1) {
                    VideoDeviceVO videoDeviceVO = deviceList.get(selectedCameraIndex);
                    selectedChannelId = videoDeviceVO.getChannelId();
                    requestRecordInfo(selectedChannelId, carBrand);
                } else {
                    showMessage("请先选择设备");
                }
            }
        });

        cameraAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Only the camera button inside the item reacts. It records the index and redraws
                // the grid to show the highlight, without changing selectedChannelId.
                if (view.getId() == R.id.btnCamera) {
                    VideoDeviceVO videoDeviceVO = cameraAdapter.getDataList().get(position);
                    selectedCameraIndex = position;
                    cameraAdapter.setCurrentChannelIdIndex(selectedCameraIndex);
                    cameraAdapter.notifyDataSetChanged();
                }
            }
        });

        recordAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {

                    VideoRecordInfoVO.FileListBean fileListBean = recordAdapter.getDataList().get(position);
                    // The key built from the date text, channel and row index lets the adapter
                    // mark which record is active.
                    selectedRecordIndex = position;
                    recordAdapter.setCurrentRecordIndex(selectedRecordIndex);
                    String dateStr = dateText.getText().toString();
                    recordAdapter.setCurrentRecordKey(CarUtil.getCurrentVideoPlaybackKey(dateStr, selectedChannelId, selectedRecordIndex));
                    recordAdapter.notifyDataSetChanged();
                    // Resetting to record mode before the request makes the response adopt this
                    // record's start and end as the new window and seek bar range.
                    resetSeekBar();
                    // The record's start and end strings are parsed as longs and handed on as
                    // milliseconds, which requestPlayBackUrl divides by 1000 for the server.
                    requestPlayBackUrl(selectedChannelId, StringUtils.toLong(fileListBean.getStartTime()), StringUtils.toLong(fileListBean.getEndTime()));

            }
        });
    }

    // 时间是否有效
    private boolean isValidSelectTime(String selectTime, boolean showToast) {
        Calendar selectedTimeValue = Calendar.getInstance();
        Calendar systemTime = Calendar.getInstance();

        selectedTimeValue.setTime(DateUtil.strToDate(selectTime, "yyyy-MM-dd HH:mm:ss"));
        systemTime.setTime(DateUtil.strToDate(DateUtil.getSYSData(), "yyyy-MM-dd HH:mm:ss"));

        String resultMessage = "";
        if (selectedTimeValue.after(systemTime)) {
            resultMessage = "时间选择错误";
        }

        if (StringUtils.isNotEmpty(resultMessage)) {
            if (showToast) {
                showMessage(resultMessage);
            }
            return false;
        }

        return true;
    }

    // 是否有车辆视频信息
    private boolean hasVideoServerInfo(VideoServersVO serverVO) {
        boolean hasVideoInfo = false;
        if (serverVO != null) {
            List<VideoServersVO.VideoServerResultBean> serverList = serverVO.getVideoServerResult();
            if (ListUtil.isNotNullList(serverList) && ListUtil.isNotNullList(serverList.get(0).getVideoInfoList())) {
                hasVideoInfo = true;
            }
        }

        return hasVideoInfo;
    }

    // 设置车辆视频信息
    private void applyVideoServers(VideoServersVO serverVO) {
        if (hasVideoServerInfo(serverVO)) {
            VideoServersVO.VideoServerResultBean resultBean = serverVO.getVideoServerResult().get(0);

            List<VideoServersVO.VideoServerResultBean.VideoInfoListBean> videoInfoList = serverVO.getVideoServerResult().get(0).getVideoInfoList();
            titleText.setText(String.format("%s视频回放", PlateColorUtil.getPlateNumberFrame(resultBean.getCarBrand())));
            carBrand = resultBean.getCarBrand();

            deviceList.clear();
            // Builds one device per video info entry of the first server; each shares the server
            // address, video id and plate, and takes its channel id from the entry's number.
            for (int i = 0; i <= videoInfoList.size() - 1; i++) {
                VideoDeviceVO deviceInfo = new VideoDeviceVO();
                deviceInfo.setUrl(resultBean.getIpAddress() + ":" + resultBean.getPort());
                deviceInfo.setUrlType(1);
                deviceInfo.setVideoId(resultBean.getVideoId());
                deviceInfo.setChannelId(StringUtils.toInt(videoInfoList.get(i).getNumber()));
                deviceInfo.setCarBrand(resultBean.getCarBrand());
                deviceInfo.setVideoType(0);

                // 固定主码流
                deviceInfo.setStreamType(0);

                deviceInfo.setDeviceName(videoInfoList.get(i).getName());

                deviceList.add(deviceInfo);
            }

            cameraAdapter.notifyDataSetChanged();
        }
    }

    // 播放到结束时间时显示播放按钮
    private void showPlayIconIfFinished() {
        if (startTimeText.getText().toString().equals(endTimeText.getText().toString())) {
            playVideoImage.setVisibility(View.VISIBLE);
            playAndFullScreenLayout.setVisibility(View.GONE);
        }
    }

    //------------------------------------------------------------------------------------------//
    private void findViews(){
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        cameraListView = (RecyclerView) findViewById(R.id.rcyCameraList);
        videoView = (VideoView) findViewById(R.id.videoView);
        playVideoImage = (ImageView) findViewById(R.id.imvPlayVideo);
        playAndFullScreenLayout = (RelativeLayout) findViewById(R.id.rltPlayAndFullScreen);
        stopPlayLayout = (LinearLayout) findViewById(R.id.lltStopPlay);
        fullScreenLayout = (LinearLayout) findViewById(R.id.lltFullScreen);
        seekBarLayout = (LinearLayout) findViewById(R.id.lltSeekBarCar);
        seekBar = (SeekBar) findViewById(R.id.seekBarCar);
        startTimeText = (TextView) findViewById(R.id.tvSeekBarStartTime);
        endTimeText = (TextView) findViewById(R.id.tvSeekBarEndTime);
        dateText = (TextView) findViewById(R.id.tvDate);
        videoListLayout = (QMUIRelativeLayout) findViewById(R.id.rltVideoList);
        videoListView = (RecyclerView) findViewById(R.id.rcyVideoList);
        loadingView = findViewById(R.id.lltLoading);
        loadingImage = (ImageView) findViewById(R.id.imvLoading);
        blankContentLayout = (RelativeLayout) findViewById(R.id.rltBlankContent);
        blankImage = (ImageView) findViewById(R.id.imvBlank);
        blankText = (TextView) findViewById(R.id.tvBlank);
        bottomDateLayout = (RelativeLayout) findViewById(R.id.rltBottomDate);
        selectDateLayout = (LinearLayout) findViewById(R.id.lltSelectDate);
        bottomDateText = (TextView) findViewById(R.id.tvBottomDate);
        searchButton = (QMUIRoundButton) findViewById(R.id.btnSearch);
    }

    // 列表展示回放信息
    private void applyRecordInfo(VideoRecordInfoVO infoVO) {
        if (infoVO == null || infoVO.getFileList() == null || infoVO.getFileList().size() <= 0) {
            showBlankContent(true);
            return;
        }

        showBlankContent(false);

        recordList.clear();
        recordList.addAll(infoVO.getFileList());

        recordAdapter.setCurrentSelectChannelId(selectedChannelId);
        recordAdapter.setCurrentStartTime(dateText.getText().toString());
        recordAdapter.notifyDataSetChanged();

    }

    /**
     * Times past the window end are ignored, so the text stops at the end time. This also
     * overwrites seekBarStartTime, so later startPlayback calls and full screen see the current
     * time rather than the record start.
     */
    private void updateStartTimeText(long constantStartTime) {
        // 实时修改开始播放时间
        if (constantStartTime <= videoPlayEndTime) {
            seekBarStartTime = DateUtil.convertDateFormat(new Date(constantStartTime), "HH:mm:ss");
            startTimeText.setText(seekBarStartTime);
        }
    }

    // 获取到结束是一天最后一秒的long值
    private long getDayEndMillis(String endTimeString) {
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(DateUtil.strToDate(endTimeString, "yyyy-MM-dd HH:mm:ss"));
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);
        String endStringDetail = DateUtil.convertDateFormat(endTime.getTime(), "yyyy-MM-dd HH:mm:ss");
        return DateUtil.strToDate(endStringDetail, "yyyy-MM-dd HH:mm:ss").getTime();
    }

    // 构建查询视频回放信息的请求参数
    private VideoRecordInfoDTO buildVideoRecordInfoDTO(int channelId, String carNumber) {
        VideoRecordInfoDTO infoDTO = new VideoRecordInfoDTO();
        VideoServersVO.VideoServerResultBean resultBean = videoServers.getVideoServerResult().get(0);
        infoDTO.setUrl(resultBean.getIpAddress() + ":" + resultBean.getPort());
        infoDTO.setVideoId(resultBean.getVideoId());
        infoDTO.setChannelId(channelId);
        infoDTO.setCarBrand(carNumber);
        infoDTO.setVideoType(0);

        // 固定主码流
        infoDTO.setStreamType(0);
        infoDTO.setStartTime(queryStartMillis / 1000);      // 获取的是秒时间戳，和播放的不一样
        infoDTO.setEndTime(queryEndMillis / 1000);          // 获取的是秒时间戳，和播放的不一样
        infoDTO.setStartIndex(0);
        infoDTO.setMaxFileNum(8);
        infoDTO.setTimeType(0);
        infoDTO.setAlarmFlag1(0);
        infoDTO.setAlarmFlag2(0);
        infoDTO.setMemType(0);

        return infoDTO;
    }

    /**
     * Adapters are created before initVideoPlayer because the player callback redraws the record
     * list. The server data and the date window are then filled in from the intent, with the
     * server data fetched by plate when the intent lacks it.
     */
    private void initViews(){
        cameraAdapter = new SmartCarCameraListAdapter(activity);
        cameraAdapter.setCarVideoType(2);
        cameraAdapter.setDataList(deviceList);
        cameraListView.setAdapter(cameraAdapter);
        cameraListView.setNestedScrollingEnabled(false);
        cameraListView.setLayoutManager(new GridLayoutManager(activity, 5));
        cameraListView.setItemAnimator(null);

        recordAdapter = new CarVideoPlaybackAdapter(activity);
        recordAdapter.setDataList(recordList);
        videoListView.setAdapter(recordAdapter);
        videoListView.setNestedScrollingEnabled(false);
        videoListView.setLayoutManager(new LinearLayoutManager(activity));
        videoListView.setItemAnimator(null);

        Glide.with(this).asGif().load(R.drawable.gif_car_history_track_loading).into(loadingImage);

        initVideoPlayer();

        // A server object in the intent avoids the network call. Without it only the plate is
        // known, so the title is built from it and the servers are fetched.
        if(getIntent().getSerializableExtra("videoServersVO") != null) {
            videoServers = (VideoServersVO) getIntent().getSerializableExtra("videoServersVO");
            applyVideoServers(videoServers);
        }else{
            carBrand = getIntent().getStringExtra("carBrand");
            titleText.setText(String.format("%s视频回放", PlateColorUtil.getPlateNumberFrame(carBrand)));
            requestVideoServers();
        }

        fixedQueryTime = getIntent().getBooleanExtra("fixedQueryTime",false);
        if(fixedQueryTime){		//查询时间固定，不能改查询日期
            Date startTime = (Date) getIntent().getSerializableExtra("startDate");
            Date endTime = (Date) getIntent().getSerializableExtra("endDate");
            applyFixedDateRange(startTime,endTime);
            // The record adapter is told the date text holds a full range rather than a single
            // day.
            recordAdapter.setFullDate(true);
        }else {
            initDefaultDate();
        }
    }

    /**
     * Sets the window from today 00:00:00 to today 23:59:59. The milliseconds left on
     * startCalendar are dropped by the string round trip, so the query start lands on a whole
     * second.
     */
    private void initDefaultDate(){
        Calendar calendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        String startTimeString = DateUtil.convertDateFormat(startCalendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        String endTimeString = DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        queryStartMillis = DateUtil.strToDate(startTimeString, "yyyy-MM-dd HH:mm:ss").getTime();
        queryEndMillis = getDayEndMillis(endTimeString);
        dateText.setText(DateUtil.convertDateFormat(startTimeString, "yyyy-MM-dd"));
        bottomDateText.setText(DateUtil.convertDateFormat(startTimeString, "yyyy-MM-dd"));
    }

    /**
     * The date text becomes a start-to-end range string instead of a single day; the record
     * adapter and the record key read this same text.
     */
    private void applyFixedDateRange(Date startTime, Date endTime) {
        selectDateLayout.setVisibility(View.GONE);
        dateText.setText(String.format(Locale.getDefault(),
                "%s 至 %s", DateUtil.convertDateFormat(startTime, "yyyy-MM-dd HH:mm:ss"),
                DateUtil.convertDateFormat(endTime, "yyyy-MM-dd HH:mm:ss")));

        queryStartMillis = startTime.getTime();
        queryEndMillis = endTime.getTime();
    }

    /**
     * The dialog opens on the day in the date text, or on today when that text does not parse as
     * yyyy-MM-dd. Its bounds come from ExamineUtil.
     */
    private void showDatePicker() {
        OnDateSetListener onDateSetListener = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
                String startTimeString = DateUtil.convertDateFormat(new Date(millSeconds), "yyyy-MM-dd HH:mm:ss");
                String endTimeString = DateUtil.convertDateFormat(new Date(millSeconds), "yyyy-MM-dd HH:mm:ss");

                // A future selection is rejected with a message and leaves the old window.
                // Otherwise the start is the instant the dialog returned, cut to seconds, and the
                // end is that day's last second.
                if(isValidSelectTime(startTimeString, true)) {
                    queryStartMillis = DateUtil.strToDate(startTimeString, "yyyy-MM-dd HH:mm:ss").getTime();
                    queryEndMillis = getDayEndMillis(endTimeString);
                    dateText.setText(DateUtil.convertDateFormat(startTimeString, "yyyy-MM-dd"));
                    bottomDateText.setText(DateUtil.convertDateFormat(startTimeString, "yyyy-MM-dd"));
                }
            }
        };

        OnDateDialogDismissListener onDateDialogDismissListener = new OnDateDialogDismissListener() {
            @Override
            public void onDateDialogDismiss() {
            }
        };

        Date currentTime = DateUtil.strToDate(dateText.getText().toString(), "yyyy-MM-dd");
        if (currentTime == null) {
            currentTime = new Date();
        }

        long startTime = ExamineUtil.getDateScopeStartTime();
        long endTime = ExamineUtil.getDateScopeEndTime();
        TimePickerDialog pickerDialog = TimePickerDialogUtil.getDefaultDayDialog(activity, currentTime.getTime(), startTime, endTime, onDateSetListener);
        pickerDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Success is ignored, and only a failure message is shown; the local player is released by the
     * caller either way.
     */
    private void requestStopPlay(String url, String sessionKey) {
        RetrofitManager.createCarService().carVideoStopPlay(url, sessionKey, carBrand).enqueue(new MegatronCallback<PlayViewUrlVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<PlayViewUrlVO> responseData) {
            }

            @Override
            public void onFailure(TormevikBase<PlayViewUrlVO> responseData) {
                showMessage(responseData.getMessage());
            }
        });
    }

    // 根据起始时间，请求相对应视频
    private void  requestPlayBackUrl(int channelId, long playStartTime, long playEndTime){
        VideoServersVO.VideoServerResultBean resultBean = videoServers.getVideoServerResult().get(0);
        String url = resultBean.getIpAddress() + ":" + resultBean.getPort();
        PlayBackUrlDTO urlDTO = new PlayBackUrlDTO();
        urlDTO.setUrl(url);

        urlDTO.setUrlType(5);
        urlDTO.setVideoId(resultBean.getVideoId());
        urlDTO.setChannelId(channelId);
        urlDTO.setCarBrand(carBrand);
        urlDTO.setVideoType(0);
        // 固定主码流
        urlDTO.setStreamType(0);
        urlDTO.setStartTime(playStartTime / 1000);  // 获取的是秒时间戳，和播放的不一样
        urlDTO.setEndTime(playEndTime / 1000);      // 获取的是秒时间戳，和播放的不一样

        RetrofitManager.createCarService().getPlayBackUrl(urlDTO).enqueue(new MegatronCallback<PlayBackUrlVO>(activity) {

            @Override
            public void onSuccess(TormevikBase<PlayBackUrlVO> responseData) {
                PlayBackUrlVO urlVO = responseData.getData();
                // Stored before the null and empty-URL check, so a response without a URL clears
                // the previous session and disables full screen.
                playBackUrl = urlVO;

                if (urlVO == null || !StringUtils.isNotEmpty(urlVO.getUrl())) {
                    return;
                }

                // Example: a record from 10:00:00 to 10:10:00 gives a max of 600000, and the texts
                // read 10:00:00 and 10:10:00. Seek and full-screen requests skip this, so the max
                // and zero point stay on the record.
                if (playType == PLAY_TYPE_SELECT_TIME) {    // 选中时间，采取原时间端进行seekBar控制
                    videoPlayStartTime = playStartTime;
                    videoPlayEndTime = playEndTime;
                    seekBar.setMax((int) (playEndTime - playStartTime));

                    seekBarStartTime = DateUtil.convertDateFormat(new Date(playStartTime), "HH:mm:ss");
                    seekBarEndTime = DateUtil.convertDateFormat(new Date(playEndTime), "HH:mm:ss");
                }

                // Both branches end here, so every successful response with a URL restarts the
                // player on the new stream.
                startPlayback();
            }

            @Override
            public void onFailure(TormevikBase<PlayBackUrlVO> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                // Dismisses the shared load dialog even though this request never shows it.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Hides the blank view and shows the inline loading view until the request ends, whether it
     * succeeds or fails.
     */
    private void requestRecordInfo(int channelId, String carNumber) {
        showBlankContent(false);
        loadingView.setVisibility(View.VISIBLE);

        VideoRecordInfoDTO infoDTO = buildVideoRecordInfoDTO(channelId, carNumber);
        RetrofitManager.createCarService().getVideoRecordInfo(infoDTO).enqueue(new MegatronCallback<VideoRecordInfoVO>(activity) {

            @Override
            public void onSuccess(TormevikBase<VideoRecordInfoVO> responseData) {
                VideoRecordInfoVO infoVO = responseData.getData();
                applyRecordInfo(infoVO);
            }

            @Override
            public void onFailure(TormevikBase<VideoRecordInfoVO> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The fetched object replaces videoServers even when it is null, and applyVideoServers then
     * leaves the UI unchanged.
     */
    private void requestVideoServers() {
        getLoadDialog().show();
        RetrofitManager.createCarService().getVideoServers(carBrand).enqueue(new MegatronCallback<VideoServersVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<VideoServersVO> responseData) {
                VideoServersVO monitorPushInfoVO = responseData.getData();
                videoServers = monitorPushInfoVO;
                applyVideoServers(monitorPushInfoVO);
            }

            @Override
            public void onFailure(TormevikBase<VideoServersVO> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Unlike resetSeekBar it also clears isSeeking. setProgress(0) fires onProgressChanged, which
     * moves the start text back to videoPlayStartTime.
     */
    private void resetSeekState() {
        playType = PLAY_TYPE_SELECT_TIME;
        seekBarCurrentTime = 0;
        isSeeking = false;
        seekBar.setProgress(0);
    }

    // 拖动播放进度归零
    private void resetSeekBar() {
        playType = PLAY_TYPE_SELECT_TIME;
        seekBarCurrentTime = 0;
        seekBar.setProgress(0);
    }

    private void showBlankContent(boolean show) {
        if (show) {
            videoListLayout.setVisibility(View.GONE);
            blankContentLayout.setVisibility(View.VISIBLE);
        } else {
            videoListLayout.setVisibility(View.VISIBLE);
            blankContentLayout.setVisibility(View.GONE);
        }
    }

    // 检测到有车辆视频信息，并成功获取到视频链接，则初始化播放视频，顶部播放中的样式
    private void startPlayback() {
        if (hasVideoServerInfo(videoServers) && playBackUrl != null) {
            videoView.release();

            videoView.setUrl(playBackUrl.getUrl());
            videoView.setVideoController(videoController);
            videoView.start();

            playVideoImage.setVisibility(View.GONE);
            playAndFullScreenLayout.setVisibility(View.VISIBLE);
            seekBarLayout.setVisibility(View.VISIBLE);
            startTimeText.setText(seekBarStartTime);
            endTimeText.setText(seekBarEndTime);
        }
    }

    // 停止回放
    private void stopPlayback() {
        if (hasVideoServerInfo(videoServers) && playBackUrl != null) {
            VideoServersVO.VideoServerResultBean resultBean = videoServers.getVideoServerResult().get(0);
            requestStopPlay(resultBean.getIpAddress() + ":" + resultBean.getPort(), playBackUrl.getSessionKey());

            videoView.pause();
            videoView.release();

            playVideoImage.setVisibility(View.VISIBLE);
            playAndFullScreenLayout.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);
        }
    }

    //------------------------------------------------------------------------------------------//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_car_video_playback);
        findViews();
        initViews();
        bindListener();
    }

    // 页面暂停时停止回放
    @Override
    protected void onPause() {
        super.onPause();
        stopPlayback();
    }

    // 停止播放和开始播放
    public void togglePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
            playVideoImage.setVisibility(View.VISIBLE);
            playAndFullScreenLayout.setVisibility(View.GONE);
        } else {
            videoView.start();
            playVideoImage.setVisibility(View.GONE);
            playAndFullScreenLayout.setVisibility(View.VISIBLE);
        }

    }
}
