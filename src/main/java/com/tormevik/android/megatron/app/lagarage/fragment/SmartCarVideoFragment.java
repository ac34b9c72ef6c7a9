/*
 * Shows live camera video for one vehicle: it loads the vehicle's video server, lists the first
 * server result's channels as camera buttons, requests one play URL per channel and builds one
 * player per URL returned. Players and their cover, stop and full-screen views sit in lists
 * parallel to playUrlList, so one slot number indexes them all, while deviceList keeps server
 * order and maps to slots by channel id. Each start first fetches a fresh URL entry into the slot,
 * and each stop closes that entry's session and releases the player. playingIndexes tracks running
 * slots so they restart after the full-screen page returns.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.video.player.XingRuanIjkPlayerFactory;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayViewUrlDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.PlayViewUrlVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoDeviceVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.VideoServersVO;
import com.tormevik.android.megatron.app.lagarage.adapter.SmartCarCameraListAdapter;
import com.tormevik.android.megatron.app.lagarage.widget.CustomOutlineProvider;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

public class SmartCarVideoFragment extends CommonFragment {

    /**
     * 视频播放中
     */
    public static final int VIDEO_TYPE_PLAYING = 1;

    /**
     * 视频停止播放
     */
    public static final int VIDEO_TYPE_STOP = 2;

    private View rootView;
    private RecyclerView cameraRecyclerView;
    private LinearLayout leftVideoLayout;
    private LinearLayout rightVideoLayout;
    private LinearLayout bottomLayout;
    private LinearLayout allPlayLayout;
    private LinearLayout allStopLayout;
    private LinearLayout videoPlaybackLayout;
    private RelativeLayout blankLayout;
    private LinearLayout loadingLayout;
    private ImageView loadingImage;

    private SmartCarCameraListAdapter cameraListAdapter;

    /**
     * Vehicle key read from the "vehicle" argument that newInstance stores; it is sent with the
     * server lookup and with every remote stop, and stays null if the fragment has no arguments.
     */
    private String vehicle;

    /**
     * One entry per channel of the first server result, in server order; handed to the camera
     * adapter and refilled in place, so grid positions match indexes here, not player slots.
     */
    private List<VideoDeviceVO> deviceList   = new ArrayList<>();
    /**
     * URL entries only for channels whose request returned a non-empty URL, sorted by channel id
     * before players are built; an entry's index is its player slot. Example: channels 1, 2, 3
     * with channel 2 getting no URL give slot 0 for channel 1 and slot 1 for channel 3.
     */
    private List<PlayViewUrlVO> playUrlList  = new ArrayList<>();
    /**
     * Player per slot, built by rebuildVideoViews; coverImages, stopPlayLayouts and
     * fullScreenLayouts hold that slot's overlay views at the same index.
     */
    private List<VideoView>     videoViews   = new ArrayList<>();
    private List<ImageView>     coverImages  = new ArrayList<>();
    private List<LinearLayout>  stopPlayLayouts = new ArrayList<>();
    private List<LinearLayout>  fullScreenLayouts = new ArrayList<>();

    private VideoServersVO videoServers;

    /**
     * Finished URL requests of the current batch; requestAllPlayUrls resets it to zero and
     * rebuildVideoViews runs when it reaches the batch size.
     */
    private int loadedCount;

    /**
     * Slots started and not yet stopped, without duplicates; the onPause stop leaves it untouched
     * so the full-screen return can restart the same slots.
     */
    private List<Integer> playingIndexes = new ArrayList<>();
    private static final String noVideoMessage = "实时视频不存在";

    /**
     * Only the first entry of getVideoServerResult is inspected: true when it exists and has a
     * non-empty channel list. The play, stop and build paths rely on this check before calling
     * get(0) on the server result.
     */
    private boolean hasVideoInfo(VideoServersVO videoServers){
        if(videoServers == null){
            return false;
        }
        List<VideoServersVO.VideoServerResultBean> videoServerResult = videoServers.getVideoServerResult();
        if (ListUtil.isNotNullList(videoServerResult) && ListUtil.isNotNullList(videoServerResult.get(0).getVideoInfoList())) {
            return true;
        }
        return false;
    }

    private void buildDeviceList(VideoServersVO videoServersVO) {
        // Every device shares the first result's ip:port, video id and brand; only channel id and
        // name differ per channel. Precondition: hasVideoInfo is true for the argument, otherwise
        // get(0) throws.
        VideoServersVO.VideoServerResultBean serverResultBean = videoServersVO.getVideoServerResult().get(0);
        List<VideoServersVO.VideoServerResultBean.VideoInfoListBean> videoInfoList = videoServersVO.getVideoServerResult().get(0).getVideoInfoList();
        deviceList.clear();
        for (int i = 0; i <= videoInfoList.size() - 1; i++) {
            VideoDeviceVO videoDeviceVO = new VideoDeviceVO();
            videoDeviceVO.setUrl(serverResultBean.getIpAddress() + ":" + serverResultBean.getPort());
            videoDeviceVO.setUrlType(1);
            videoDeviceVO.setVideoId(serverResultBean.getVideoId());
            // The channel number arrives as a string and is converted with StringUtils.toInt; this
            // id is the key that ties a device to its URL entry and player slot.
            videoDeviceVO.setChannelId(StringUtils.toInt(videoInfoList.get(i).getNumber()));
            videoDeviceVO.setCarBrand(serverResultBean.getCarBrand());
            videoDeviceVO.setVideoType(0);
            videoDeviceVO.setStreamType(0);
            videoDeviceVO.setDeviceName(videoInfoList.get(i).getName());
            deviceList.add(videoDeviceVO);
        }

        // The grid is refreshed before any URL is requested, so camera buttons appear while the
        // players are still pending.
        cameraListAdapter.notifyDataSetChanged();

        requestAllPlayUrls(deviceList);
    }

    /**
     * Bubble sort by ascending channel id that swaps only on strictly greater, so equal ids keep
     * their order. Example: channels [2,3,1] become [2,1,3] after the first pass and [1,2,3] after
     * the second; lists of zero or one entries skip the loop.
     */
    private void sortPlayUrlsByChannel() {

        for (int i = 0; i < playUrlList.size() - 1; i++) {

            for (int j = 0; j < playUrlList.size() - 1 - i; j++) {
                if (playUrlList.get(j).getChannelId() > playUrlList.get(j + 1).getChannelId()) {
                    PlayViewUrlVO playViewUrlVO = playUrlList.get(j);
                    playUrlList.set(j, playUrlList.get(j + 1));
                    playUrlList.set(j + 1, playViewUrlVO);
                }
            }
        }
    }

    /**
     * Finds a device's player slot by matching channel ids in playUrlList; -1 means the channel
     * got no URL in the last batch and therefore has no player.
     */
    private int slotOf(VideoDeviceVO device) {
        int channelId = device.getChannelId();
        for (int i = 0; i < playUrlList.size(); i++) {
            if (playUrlList.get(i).getChannelId() == channelId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reverse of slotOf: reads the slot's channel id and returns the device with that id, or null
     * when none matches. The slot must be a valid index into playUrlList or get throws.
     */
    private VideoDeviceVO deviceAt(int slot) {
        int channelId = playUrlList.get(slot).getChannelId();
        for (VideoDeviceVO device : deviceList) {
            if (device.getChannelId() == channelId) {
                return device;
            }
        }
        return null;
    }

    /**
     * Asks the server to end the stream named by sessionKey on the given ip:port for this vehicle;
     * only a failure is reported, as a message. The call is queued, so callers release the local
     * player without waiting for the reply.
     */
    private void stopRemotePlay(String ipPort, String sessionKey) {
        RetrofitManager.createCarService()
                .carVideoStopPlay(ipPort, sessionKey, vehicle)
                .enqueue(new MegatronCallback<PlayViewUrlVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<PlayViewUrlVO> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<PlayViewUrlVO> response) {

                    }
                });
    }

    /**
     * 请求单个摄像头的播放地址
     */
    private void  requestPlayUrl(final VideoDeviceVO device, final int total) {
        // Part of the initial batch: the reply is appended rather than placed by slot, so
        // playUrlList fills in arrival order and is sorted only once the whole batch has finished.
        PlayViewUrlDTO params = new PlayViewUrlDTO();
        params.setUrl(device.getUrl());
        params.setUrlType(1);
        params.setVideoId(device.getVideoId());
        params.setChannelId(device.getChannelId());
        params.setCarBrand(device.getCarBrand());
        params.setVideoType(0);
        params.setStreamType(0);

        RetrofitManager.createCarService()
                .getPlayViewUrl(params)
                .enqueue(new MegatronCallback<PlayViewUrlVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<PlayViewUrlVO> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<PlayViewUrlVO> response) {
                        PlayViewUrlVO data = response.getData();
                        if(data != null && StringUtils.isNotEmpty(data.getUrl())) {
                            // The reply is tagged with the device's channel id, which slotOf and
                            // deviceAt later match on.
                            data.setChannelId(device.getChannelId());
                            playUrlList.add(data);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Counted in onFinish rather than onSuccess, so the rebuild waits on
                        // finished calls, not kept URLs; with a total of 4 it runs on the fourth
                        // finish however many entries were added.
                        loadedCount++;
                        if (loadedCount == total) {
                            rebuildVideoViews();
                        }
                    }
                });
    }

    /**
     * 请求所有设备的播放地址
     */
    private void  requestAllPlayUrls(List<VideoDeviceVO> deviceList) {
        // Starts a new batch: the stored URLs and the finish count are cleared before one request
        // per device is sent with the list size as total. An empty device list sends nothing, so
        // no rebuild follows.
        playUrlList.clear();
        loadedCount = 0;
        for (VideoDeviceVO device : deviceList) {
            requestPlayUrl(device, deviceList.size());
        }
    }

    /**
     * 请求指定摄像头播放地址并启动播放
     * @param openFullScreen 是否在播放回调后打开全屏直播页
     */
    private void fetchAndPlay(final VideoDeviceVO device, final int index, final boolean openFullScreen) {
        // Same request as requestPlayUrl, but the reply replaces the slot's existing entry instead
        // of appending, so slots stay stable while the URL is fetched again on every play. With
        // openFullScreen the player is not started here; the full-screen page is opened for the
        // device instead.
        PlayViewUrlDTO params = new PlayViewUrlDTO();
        params.setUrl(device.getUrl());
        params.setUrlType(1);
        params.setVideoId(device.getVideoId());
        params.setChannelId(device.getChannelId());
        params.setCarBrand(device.getCarBrand());
        params.setVideoType(0);
        params.setStreamType(0);

        RetrofitManager.createCarService()
                .getPlayViewUrl(params)
                .enqueue(new MegatronCallback<PlayViewUrlVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<PlayViewUrlVO> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<PlayViewUrlVO> response) {
                        PlayViewUrlVO data = response.getData();
						if(data != null && StringUtils.isNotEmpty(data.getUrl())) {
							data.setChannelId(device.getChannelId());
							// The entry of the slot holding this channel is replaced whole, so its
							// sessionKey belongs to the session this request opened.
							int slot = slotOf(device);
							// A channel that had no URL in the last batch has no player, so the
							// reply is dropped.
							if (slot < 0) {
								return;
							}
							playUrlList.set(slot, data);

							if (openFullScreen) {
								// While the full-screen page is in front the fragment pauses and
								// onPause stops all players but keeps playingIndexes; on an OK
								// result each recorded slot is fetched and started again.
								AppRouterTool.goToCarVideoLiveFullScreenActivity(SmartCarVideoFragment.this, device, new ActivityResultCallback() {
									@Override
									public void onResultOk(Intent data) {
										// 全屏页返回后，重新播放之前加入到playingIndexes的视频
										if (hasVideoInfo(videoServers)) {
											if (ListUtil.isNotNullList(playUrlList) && ListUtil.isNotNullList(videoViews)) {
												for (int i = 0; i < playingIndexes.size(); i++) {
													// Each recorded slot is mapped back to its device
													// through the channel id and played again without
													// reopening full screen.
													fetchAndPlay(deviceAt(playingIndexes.get(i)), playingIndexes.get(i), false);
												}
											}
										}
									}
								});
							} else {
								startVideoAt(slot);
							}
						}
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * First network step after the views are ready; videoServers is kept for the guards in the
     * play, stop and full-screen paths and for the playback page. The loading view and dialog are
     * hidden in onFinish, not in either branch.
     */
    private void loadVideoServers() {

        RetrofitManager.createCarService()
                .getVideoServers(vehicle)
                .enqueue(new MegatronCallback<VideoServersVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<VideoServersVO> response) {
                        showMessage(response.getMessage());
                        showBlank(true);
                    }

                    @Override
                    public void onSuccess(TormevikBase<VideoServersVO> response) {
                        VideoServersVO data = response.getData();
                        // Stored even when it has no channels, so later hasVideoInfo checks see
                        // the same response.
                        videoServers = data;
                        if(hasVideoInfo(data)){
                            buildDeviceList(data);
                        }else{
                            showBlank(true);
                        }
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                        loadingLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 打开指定索引摄像头的直播全屏页
     */
    private void openFullScreen(int position) {
        // Nothing happens until a server with channels is loaded and at least one player has been
        // built.
        if (!hasVideoInfo(videoServers)) {
            return;
        }
        if (!ListUtil.isNotNullList(playUrlList) || !ListUtil.isNotNullList(videoViews)) {
            return;
        }
        // position is a slot in playUrlList. The device is the one with that slot's channel.
        VideoDeviceVO device = deviceAt(position);
		fetchAndPlay(device, position, true);
    }

    /**
     * 停止所有车辆摄像头视频播放并重置状态
     *
     * @param showTip 无视频时是否提示
     * @param updateState 是否更新播放索引列表
     */
    private void stopAllVideos(boolean showTip, boolean updateState) {
        // With updateState false, as from onPause, playingIndexes keeps the running slots; with
        // true, as from the stop-all button, each slot is removed from it.
        if (!hasVideoInfo(videoServers)) {
            if (showTip) {
                showMessage(noVideoMessage);
            }
            return;
        }

        if (ListUtil.isNotNullList(playUrlList) && ListUtil.isNotNullList(videoViews)) {
            // The ip:port is rebuilt from the first server result, the same value buildDeviceList
            // gave every device.
            VideoServersVO.VideoServerResultBean serverResultBean = videoServers.getVideoServerResult().get(0);
            String ipPort = serverResultBean.getIpAddress() + ":" + serverResultBean.getPort();

            // Loops over every slot, playing or not, so a stop request goes out for each stored
            // session key; rebuildVideoViews made one player and one overlay trio per playUrlList
            // entry, which keeps slot i valid in all five lists.
            for (int i = 0; i < playUrlList.size(); i++) {
                stopRemotePlay(ipPort, playUrlList.get(i).getSessionKey());
                VideoView videoView = videoViews.get(i);
                videoView.pause();
                videoView.release();

                if (updateState) {
                    updatePlayingIndex(VIDEO_TYPE_STOP, i);
                }
                ImageView imvPlayVideo      = coverImages.get(i);
                LinearLayout lltStopPlay    = stopPlayLayouts.get(i);
                LinearLayout lltFullScreen  = fullScreenLayouts.get(i);

                imvPlayVideo.setVisibility(View.VISIBLE);
                lltStopPlay.setVisibility(View.GONE);
                lltFullScreen.setVisibility(View.GONE);

                VideoDeviceVO device = deviceAt(i);
                device.setChecked(false);
            }
            // A single full refresh after the loop covers every camera button that was unchecked.
            cameraListAdapter.notifyDataSetChanged();
        } else {
            if (showTip) {
                showMessage(noVideoMessage);
            }
        }
    }

    /**
     * 启动指定索引的摄像头视频播放
     */
    private void startVideoAt(int index) {
        // Plays whatever URL is stored in the slot; its only caller is fetchAndPlay, right after
        // it replaced that entry.
        if (!hasVideoInfo(videoServers)) {
            return;
        }
        if (!ListUtil.isNotNullList(playUrlList) || !ListUtil.isNotNullList(videoViews)) {
            return;
        }
        // Assumes index is valid for videoViews, playUrlList and the overlay lists alike.
        VideoView videoView = videoViews.get(index);
        videoView.setUrl(playUrlList.get(index).getUrl());
        videoView.start();

        // Recorded so that a later full-screen return restarts this slot.
        updatePlayingIndex(VIDEO_TYPE_PLAYING, index);

        ImageView imvPlayVideo      = coverImages.get(index);
        LinearLayout lltStopPlay    = stopPlayLayouts.get(index);
        LinearLayout lltFullScreen  = fullScreenLayouts.get(index);

        imvPlayVideo.setVisibility(View.GONE);
        lltStopPlay.setVisibility(View.VISIBLE);
        lltFullScreen.setVisibility(View.VISIBLE);

        VideoDeviceVO device = deviceAt(index);
        device.setChecked(true);
        // The grid position is looked up in deviceList because slot and grid index differ once any
        // channel lacks a URL.
        cameraListAdapter.notifyItemChanged(deviceList.indexOf(device));
    }

    /**
     * 停止指定索引的车辆摄像头
     */
    private void stopVideoAt(int index) {
        // Mirror of startVideoAt: closes the remote session stored in the slot, releases the
        // player, forgets the slot in playingIndexes and shows the cover again.
        if (!hasVideoInfo(videoServers)) {
            return;
        }
        if (!ListUtil.isNotNullList(playUrlList) || !ListUtil.isNotNullList(videoViews)) {
            return;
        }
        VideoServersVO.VideoServerResultBean serverResultBean = videoServers.getVideoServerResult().get(0);
        String ipPort = serverResultBean.getIpAddress() + ":" + serverResultBean.getPort();
        stopRemotePlay(ipPort, playUrlList.get(index).getSessionKey());
        VideoView videoView = videoViews.get(index);
        videoView.pause();
        videoView.release();

        updatePlayingIndex(VIDEO_TYPE_STOP, index);

        ImageView imvPlayVideo      = coverImages.get(index);
        LinearLayout lltStopPlay    = stopPlayLayouts.get(index);
        LinearLayout lltFullScreen  = fullScreenLayouts.get(index);

        imvPlayVideo.setVisibility(View.VISIBLE);
        lltStopPlay.setVisibility(View.GONE);
        lltFullScreen.setVisibility(View.GONE);

        VideoDeviceVO device = deviceAt(index);
        device.setChecked(false);
        cameraListAdapter.notifyItemChanged(deviceList.indexOf(device));
    }

    /**
     * Wires the three bottom buttons and the camera grid. Each click listener lazily creates its
     * own ClickMethodProxy and drops the click when onClickProxy returns true.
     */
    private void bindListener(){
        allPlayLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarVideoFragment$1", "onClick",new Object[]{v});
                if(clickProxy.onClickProxy(methodHookParam)){
                    return;
                }
                if (deviceList == null || deviceList.size() <= 0) {
                    showMessage(noVideoMessage);
                } else {
                    // 全部播放
                    for (int i = 0; i < deviceList.size(); i++) {
                        // i is the grid index, not a slot; fetchAndPlay resolves the slot by
                        // channel and skips a device whose channel has no player.
                        VideoDeviceVO device = deviceList.get(i);
                        // One URL request per device. The player slot follows the device's
                        // channel.
                        fetchAndPlay(device, i, false);
                    }
                }
            }
        });
        allStopLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarVideoFragment$2", "onClick",new Object[]{v});
                if(clickProxy.onClickProxy(methodHookParam)){
                    return;
                }
                // 全部停止
                stopAllVideos(true, true);
            }
        });
        videoPlaybackLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarVideoFragment$3", "onClick",new Object[]{v});
                if(clickProxy.onClickProxy(methodHookParam)){
                    return;
                }
                // 进入录像回放
                if (deviceList == null || deviceList.size() <= 0) {
                    showMessage("暂无视频回放");
                } else {
                    // Hands the loaded server data to the playback page.
                    AppRouterTool.goToSmartCarVideoPlaybackActivity(activity, videoServers);
                }

            }
        });

        cameraListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (view.getId() == R.id.btnCamera) {
                    VideoDeviceVO device = cameraListAdapter.getDataList().get(position);
                    // The checked flag flips before any request, so the button reflects the tap at
                    // once; unchecking stops a slot only if the channel has a player.
                    device.setChecked(!device.isChecked());
                    cameraListAdapter.notifyItemChanged(position);
                    if (device.isChecked()) {
                        // 播放该视频
                        fetchAndPlay(device, position, false);
                    } else {
                        // 停止该视频
                        int slot = slotOf(device);
                        if (slot >= 0) {
                            stopVideoAt(slot);
                        }
                    }
                }
            }
        });
    }

    /**
     * Looks up under rootView with an unchecked cast to the target type, so a wrong view type
     * surfaces as ClassCastException at the assignment. Only usable after onCreateView has set
     * rootView.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return (T) rootView.findViewById(id);
    }

    private void findViews() {
        cameraRecyclerView      = findViewById(R.id.rcyCameraList);
        leftVideoLayout         = findViewById(R.id.lltLeftVideo);
        rightVideoLayout        = findViewById(R.id.lltRightVideo);
        bottomLayout            = findViewById(R.id.lltBottom);
        allPlayLayout           = findViewById(R.id.lltAllPlay);
        allStopLayout           = findViewById(R.id.lltAllStop);
        videoPlaybackLayout     = findViewById(R.id.lltVideoPlayback);
        blankLayout             = findViewById(R.id.rltBlankContent);
        loadingLayout           = findViewById(R.id.lltLoading);
        loadingImage            = findViewById(R.id.imvLoading);
    }

    /**
     * Must run after findViews, since it uses the grid and loading views, and before bindListener,
     * which needs the adapter created here.
     */
    private void initViews(){
        Bundle arguments = getArguments();
        if (arguments != null) {
            vehicle = arguments.getString("vehicle");
        }
        cameraListAdapter = new SmartCarCameraListAdapter(activity);
        cameraListAdapter.setCarVideoType(1);
        cameraListAdapter.setDataList(deviceList);
        cameraRecyclerView.setAdapter(cameraListAdapter);
        cameraRecyclerView.setNestedScrollingEnabled(false);
        // Five camera buttons per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
        cameraRecyclerView.setLayoutManager(gridLayoutManager);
        // Without an item animator, notifyItemChanged redraws a toggled button without the default
        // change animation.
        cameraRecyclerView.setItemAnimator(null);
        Glide.with(this).asGif().load(R.drawable.gif_car_history_track_loading).into(loadingImage);

        loadVideoServers();
    }

    /**
     * The vehicle is stored under the "vehicle" key that initViews reads back.
     */
    public static SmartCarVideoFragment newInstance(String vehicle) {
        SmartCarVideoFragment smartCarVideoFragment = new SmartCarVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("vehicle", vehicle);
        smartCarVideoFragment.setArguments(bundle);
        return smartCarVideoFragment;
    }

    /**
     * true hides the camera grid and shows the empty view; false does the reverse.
     */
    private void showBlank(boolean show) {
        if (show) {
            cameraRecyclerView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            cameraRecyclerView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 重建所有视频视图并初始化状态
     */
    private void rebuildVideoViews() {
        // Players from an earlier build are paused and released before the lists and both columns
        // are cleared, so none is dropped from the layout still holding its player.
        if (ListUtil.isNotNullList(videoViews)) {
            for (VideoView videoView : videoViews) {
                videoView.pause();
                videoView.release();
            }
        }

        videoViews.clear();
        coverImages.clear();
        stopPlayLayouts.clear();
        fullScreenLayouts.clear();
        leftVideoLayout.removeAllViews();
        rightVideoLayout.removeAllViews();

        if (ListUtil.isNotNullList(playUrlList)) {
            // Sorting fixes slot order by channel id; the lists below are filled in that order, so
            // slot i of every list belongs to the i-th lowest channel.
            sortPlayUrlsByChannel();
            for (int i = 0; i < playUrlList.size(); i++) {
                View videoLayoutView = LayoutInflater.from(activity).inflate(R.layout.layout_smart_car_video, null);
                VideoView videoView         = videoLayoutView.findViewById(R.id.videoView);
                ImageView imvPlayVideo      = videoLayoutView.findViewById(R.id.imvPlayVideo);
                LinearLayout lltStopPlay    = videoLayoutView.findViewById(R.id.lltStopPlay);
                LinearLayout lltFullScreen  = videoLayoutView.findViewById(R.id.lltFullScreen);

                videoView.setEnableAudioFocus(false);
                videoView.setPlayerFactory(XingRuanIjkPlayerFactory.create());
                // A rounded outline of 4 dp, with clipping enabled, cuts the video corners.
                videoView.setOutlineProvider(new CustomOutlineProvider(ScreenUtils.dp2px(activity, 4)));
                videoView.setClipToOutline(true);


                // Slots alternate between two columns: with five URLs, slots 0, 2 and 4 go left
                // and 1 and 3 go right.
                if (i % 2 == 0) {
                    leftVideoLayout.addView(videoLayoutView);
                } else {
                    rightVideoLayout.addView(videoLayoutView);
                }
                videoViews.add(videoView);

                coverImages.add(imvPlayVideo);
                stopPlayLayouts.add(lltStopPlay);
                fullScreenLayouts.add(lltFullScreen);
            }

            // 新建的播放器先全部暂停并释放
            for (VideoView videoView : videoViews) {
                videoView.pause();
                videoView.release();
            }

            // Bound after the lists are complete, so each listener captures a fixed slot index.
            bindItemClickListeners();
        }
    }

    /**
     * 绑定每个视频项的点击事件
     */
    private void bindItemClickListeners() {

        // Each slot gets three listeners that capture its index: the cover plays it through a
        // fresh URL, the stop button stops it, and the full-screen button opens the live page for
        // it.
        for (int i = 0; i < coverImages.size(); i++) {
            final int index             = i;
            ImageView imvPlayVideo      = coverImages.get(i);
            LinearLayout lltStopPlay    = stopPlayLayouts.get(i);
            LinearLayout lltFullScreen  = fullScreenLayouts.get(i);

            imvPlayVideo.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;
                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarVideoFragment$8", "onClick",new Object[]{v});
                    if(clickProxy.onClickProxy(methodHookParam)){
                        return;
                    }
                    VideoDeviceVO device = deviceAt(index);
                    fetchAndPlay(device, index, false);
                }
            });

            lltStopPlay.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;
                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarVideoFragment$9", "onClick",new Object[]{v});
                    if(clickProxy.onClickProxy(methodHookParam)){
                        return;
                    }
                    // 停止播放该车辆摄像头视频
                    stopVideoAt(index);
                }
            });

            lltFullScreen.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;
                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/SmartCarVideoFragment$10", "onClick",new Object[]{v});
                    if(clickProxy.onClickProxy(methodHookParam)){
                        return;
                    }
                    openFullScreen(index);
                }
            });
        }
    }

    /**
     * 根据播放状态更新索引列表
     */
    private void updatePlayingIndex(int state, int index) {
        // PLAYING adds the slot once; any other state removes its first occurrence, and an empty
        // list is left as is.
        if (state == VIDEO_TYPE_PLAYING) {
            // 添加去重
            boolean contains = false;
            for (int i : playingIndexes) {
                if (i == index) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                playingIndexes.add(index);
            }
        } else {
            if (playingIndexes != null && playingIndexes.size() > 0) {
                // 删除
                for (int i = 0; i < playingIndexes.size(); i++) {
                    // get(i) returns an Integer that is unboxed against the int, so values are
                    // compared, not references.
                    if (playingIndexes.get(i) == index) {
                        // remove with an int argument removes by position, so this drops the
                        // matching element at i rather than an element equal to i.
                        playingIndexes.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Order matters: views are found, then the adapter is created and the server request sent,
     * then listeners are attached to the adapter built in initViews.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_smart_car_video, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases each player of the last build when the fragment is destroyed.
        if (ListUtil.isNotNullList(videoViews)) {
            for (VideoView videoView : videoViews) {
                videoView.release();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every player and closes remote sessions without a message, but keeps
        // playingIndexes so the full-screen return can restart the same slots.
        stopAllVideos(false, false);
    }
}
