/*
 * Plays a vehicle camera's live stream full screen. The device comes in the intent, a playable URL
 * and a session key are requested from the car service, and the returned URL is fed to the
 * VideoView. Play asks for a fresh URL, the stop control pauses locally and tells the server to
 * end the session, and back releases the player and returns RESULT_OK. Whether a stream is live is
 * tracked only by the visibility of playControlLayout, which startPlayback shows and pausePlayback
 * hides; onDestroy reads it to decide whether the server session still needs stopping.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.video.player.XingRuanIjkPlayerFactory;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayViewUrlDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayViewUrlVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoDeviceVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import retrofit2.Call;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 车辆视频直播（全屏）
 */
public class CarVideoLiveFullScreenActivity extends CommonActivity {

    private RelativeLayout barBackLayout;
    private Button barBackButton;
    private TextView titleView;
    private VideoView videoView;
    private ImageView playVideoButton;
    private RelativeLayout playControlLayout;
    private LinearLayout stopPlayLayout;
    private ImageView stopPlayIcon;
    private TextView videoPlayingText;

    /**
     * Read once from the intent in initViews; startPlayback, pausePlayback and onDestroy check it
     * for null.
     */
    private VideoDeviceVO videoDevice;
    /**
     * The last successful play-URL response, null until one arrives; its session key is what the
     * server needs to stop that stream.
     */
    private PlayViewUrlVO playViewUrl;

    private void bindListener() {
        barBackButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // 防抖：重复点击时直接返回
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The class and method strings name this listener's onClick for the proxy, with
                // the clicked view as the argument.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/CarVideoLiveFullScreenActivity$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Releasing here stops local playback before leaving; the server session is left
                // to onDestroy, which still sees playControlLayout visible if the stream was
                // playing.
                videoView.release();
                setResult(RESULT_OK);
                finish();
            }
        });
        playVideoButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/CarVideoLiveFullScreenActivity$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Play requests a new URL rather than resuming the paused player, because
                // pausePlayback has already stopped the server session.
                loadPlayUrl(videoDevice);
            }
        });
        stopPlayLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/CarVideoLiveFullScreenActivity$3",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                pausePlayback();
            }
        });
    }

    private void findViews() {
        barBackLayout = (RelativeLayout) findViewById(R.id.rltBarBack);
        barBackButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        videoView = (VideoView) findViewById(R.id.videoView);
        playVideoButton = (ImageView) findViewById(R.id.imvPlayVideo);
        playControlLayout = (RelativeLayout) findViewById(R.id.rltPlayAndFullScreen);
        stopPlayLayout = (LinearLayout) findViewById(R.id.lltStopPlay);
        stopPlayIcon = (ImageView) findViewById(R.id.imvStopPlay);
        videoPlayingText = (TextView) findViewById(R.id.tvVideoPlaying);
    }

    private void initViews() {
        videoDevice = (VideoDeviceVO) getIntent().getSerializableExtra("videoDeviceVO");

        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_16_9);
        videoView.setPlayerFactory(XingRuanIjkPlayerFactory.create());

        // Playback starts on entry, without the user pressing play.
        loadPlayUrl(videoDevice);
    }

    private void hideSystemBars() {
        View decorView = getWindow().getDecorView();
        // The flags are OR-ed onto the current visibility, so flags set elsewhere are kept; sticky
        // immersive mode lets a swipe show the bars briefly without clearing these flags.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 沉浸式粘性模式
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // 隐藏导航栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Callers pass the device's URL as deviceId and the session key from the last play response.
     * The car brand is read from videoDevice, so that field must be non-null, which both callers
     * check. Success needs no local change; on failure the server's message is shown.
     */
    private void stopVideoOnServer(String deviceId, String sessionKey) {
        Call<TormevikBase<PlayViewUrlVO>> call = RetrofitManager.createCarService().carVideoStopPlay(deviceId, sessionKey, videoDevice.getCarBrand());
        call.enqueue(new MegatronCallback<PlayViewUrlVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<PlayViewUrlVO> response) {

            }

            @Override
            public void onFailure(TormevikBase<PlayViewUrlVO> response) {
                showMessage(response.getMessage());
            }
        });
    }

    /**
     * Requires a non-null device. The request copies the device's URL, video id, channel id and
     * brand, and sets urlType 1, videoType 0 and streamType 0 as fixed values.
     */
    private void loadPlayUrl(VideoDeviceVO videoDeviceVO) {
        PlayViewUrlDTO playViewUrlDTO = new PlayViewUrlDTO();
        playViewUrlDTO.setUrl(videoDeviceVO.getUrl());
        playViewUrlDTO.setUrlType(1);
        playViewUrlDTO.setVideoId(videoDeviceVO.getVideoId());
        playViewUrlDTO.setChannelId(videoDeviceVO.getChannelId());
        playViewUrlDTO.setCarBrand(videoDeviceVO.getCarBrand());
        playViewUrlDTO.setVideoType(0);
        playViewUrlDTO.setStreamType(0);

        Call<TormevikBase<PlayViewUrlVO>> call = RetrofitManager.createCarService().getPlayViewUrl(playViewUrlDTO);
        call.enqueue(new MegatronCallback<PlayViewUrlVO>(activity){
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(TormevikBase<PlayViewUrlVO> response) {
                PlayViewUrlVO dataBean = response.getData();
                // A null payload or an empty URL is dropped: nothing is played and no message is
                // shown.
                if (dataBean != null && StringUtils.isNotEmpty(dataBean.getUrl())) {
                    // The device's channel id is written onto the response, so the stored object
                    // carries it alongside the URL and the session key.
                    dataBean.setChannelId(videoDeviceVO.getChannelId());
                    playViewUrl = dataBean;
                    startPlayback();
                }
            }

            @Override
            public void onFailure(TormevikBase<PlayViewUrlVO> response) {
                showMessage(response.getMessage());
            }
        });
    }

    private void startPlayback() {
        // Only videoDevice is checked here; playViewUrl is set because the only caller assigns it
        // just before this call.
        if (videoDevice != null) {
            // Releasing first resets any earlier player, such as a paused stream, so the new URL
            // starts from scratch.
            videoView.release();
            videoView.setUrl(playViewUrl.getUrl());
            videoView.start();

            playVideoButton.setVisibility(View.GONE);
            playControlLayout.setVisibility(View.VISIBLE);
        }
    }

    private void pausePlayback() {
        if (videoDevice != null && playViewUrl != null) {
            // The server stop is sent before the local pause. The player is only paused here, not
            // released, and it is released on the next startPlayback, on back or on destroy.
            stopVideoOnServer(videoDevice.getUrl(), playViewUrl.getSessionKey());
            videoView.pause();
            playVideoButton.setVisibility(View.VISIBLE);
            // Hiding this layout records that the server session has already been stopped, so
            // onDestroy will not stop it again.
            playControlLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_car_video_live_full_screen);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // 获得焦点时重新隐藏系统栏
            hideSystemBars();
        }
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    @Override
    protected void onDestroy() {
        // 页面销毁时停止服务端会话并释放播放器
        if (videoDevice != null && playViewUrl != null && playControlLayout.getVisibility() == View.VISIBLE) {
            // This is only sent while playControlLayout is visible, that is after startPlayback
            // and before any pausePlayback.
            stopVideoOnServer(videoDevice.getUrl(), playViewUrl.getSessionKey());
        }
        // The player is released whether or not a stream was ever started.
        videoView.release();
        super.onDestroy();
    }
}
