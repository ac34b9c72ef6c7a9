/*
 * Screen that lets the user pick one local .mp4 video and upload it to a cloud video service,
 * using temporary credentials fetched from the server, and then publish it as a learning task.
 * Picking a video triggers the credential request, which starts an uploader whose state
 * notifications drive the progress, success and failure views and the integer uploadState. The
 * publish button only passes its check once uploadState reaches the finished value. Publishing
 * first creates a course ware from the uploaded video's id and cover, then sends the static task
 * object, stamped with the returned guid as its relationId. The activity finishes with RESULT_OK
 * only after both requests succeed.
 */
package com.tormevik.android.megatron.app.safe;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.videoselect.OnSingleVideoChoiceCallBack;
import com.tormevik.android.common.resource.util.FileUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.retrofit.response.SafeBase;
import com.tormevik.android.common.video.VideoRouterTool;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.GetTTVideoUploadAuthVO;
import com.tormevik.android.megatron.app.bean.safe.AddCourseWareDTO;
import com.tormevik.android.megatron.app.bean.safe.AddCourseWareVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.retrofit.SafeCallBack;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.permission.Permission;
import com.tormevik.android.permission.PermissionCallback;
import com.ss.ttuploader.TTVideoInfoTop;
import com.ss.ttuploader.TTVideoUploaderConfigTop;
import com.ss.ttuploader.TTVideoUploaderListenerTop;
import com.ss.ttuploader.TTVideoUploaderTop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SafePublishVideoLearnActivity extends CommonActivity {

    /**
     * Used only in the size error message; the size check in the picker callback compares against
     * its own literal of 200 * 1024 * 1024 bytes.
     */
    private static final int maxVideoSizeMb = 200;
    /**
     * Static and public, so it outlives any one instance, and this class never gives it a non-null
     * value. It supplies the course ware name from its title and becomes the task request body
     * once relationId is added. It is cleared in onDestroy so a later screen does not reuse it.
     */
    public static JsonObject addPlanTaskObject;
    /**
     * Read from the launching intent and passed to both publish requests.
     */
    private String tokenId;

    private TextView titleView;
    private LinearLayout selectVideoLayout;
    private LinearLayout selectedVideoLayout;
    private ImageView videoCoverView;
    private ImageView deleteVideoView;
    private LinearLayout uploadingLayout;
    private TextView uploadingStatusView;
    private TextView uploadProgressView;
    private Button pauseUploadBtn;
    private Button resumeUploadBtn;
    private TextView uploadSucceedView;
    private TextView uploadFailedView;
    private Button publishBtn;

    private String videoPath;
    /**
     * Byte size of the chosen file, used as the total in the progress text.
     */
    private long videoSize;
    /**
     * Only value 3 lets checkParams pass, and only showUploadSucceed sets it to 3.
     */
    private int uploadState = 1;//1-未上传 2-上传中 3-上传完成 4-上传失败
    /**
     * Set by the pause and resume buttons so that showUploadProgress, which rewrites the status
     * text on every notification, keeps showing the paused text.
     */
    private boolean paused;
    /**
     * Non-null only between startUpload and closeUploader; pause, resume and close all check it
     * for null.
     */
    private TTVideoUploaderTop uploader;
    /**
     * Filled from the success notification before uploadState becomes 3, so buildCourseWareDTO,
     * reached only in state 3, finds the uploaded video's id and cover URI here.
     */
    private TTVideoInfoTop videoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_publish_video_learn);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeUploader();
        addPlanTaskObject = null;
    }

    /**
     * Nulling the field makes a second call a no-op and makes later pause or resume clicks do
     * nothing.
     */
    private void closeUploader() {
        if (uploader != null) {
            uploader.close();
            uploader = null;
        }
    }

    /**
     * Leaves videoInfo and uploader alone; the delete handler closes the uploader before calling
     * this.
     */
    private void resetState() {
        videoPath = null;
        videoSize = 0;
        uploadState = 1;
        paused = false;
    }

    /**
     * Only restyles the button; clicks still go through checkParams(true), which shows the reason
     * when publishing is not yet allowed.
     */
    private void updatePublishButton() {
        if (checkParams(false)) {
            publishBtn.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            publishBtn.setTextColor(getResources().getColor(R.color.white));
        } else {
            publishBtn.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            publishBtn.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void showSelectVideoState() {
        selectVideoLayout.setVisibility(View.VISIBLE);
        selectedVideoLayout.setVisibility(View.GONE);
        uploadingLayout.setVisibility(View.GONE);
        uploadSucceedView.setVisibility(View.GONE);
        uploadFailedView.setVisibility(View.GONE);
    }

    private void showSelectedVideo() {
        selectVideoLayout.setVisibility(View.GONE);
        selectedVideoLayout.setVisibility(View.VISIBLE);
        // Glide loads a preview of the chosen local file into the cover view.
        Glide.with(activity).load(Uri.fromFile(new File(videoPath))).into(videoCoverView);
    }

    /**
     * State 4 makes checkParams block publishing, and the uploader is released, so a new upload
     * needs a fresh pick.
     */
    private void showUploadFailed() {
        uploadState = 4;
        uploadingLayout.setVisibility(View.GONE);
        uploadSucceedView.setVisibility(View.GONE);
        uploadFailedView.setVisibility(View.VISIBLE);
        closeUploader();
    }

    /**
     * Besides showing success, this resets the pause/resume pair to pause visible, so an upload
     * that was paused and then finished leaves no resume button for the next one.
     */
    private void showUploadSucceed() {
        uploadState = 3;
        uploadingLayout.setVisibility(View.GONE);
        uploadSucceedView.setVisibility(View.VISIBLE);
        uploadFailedView.setVisibility(View.GONE);
        pauseUploadBtn.setVisibility(View.VISIBLE);
        resumeUploadBtn.setVisibility(View.GONE);
        closeUploader();
    }

    /**
     * Called for each progress notification, with progress treated as a percent.
     */
    private void showUploadProgress(long progress) {
        uploadState = 2;
        uploadingLayout.setVisibility(View.VISIBLE);
        uploadSucceedView.setVisibility(View.GONE);
        uploadFailedView.setVisibility(View.GONE);

        if (paused) {
            uploadingStatusView.setText("已暂停");
        } else {
            uploadingStatusView.setText("视频上传中");
        }

        // Multiplying before dividing keeps the fraction that integer division would drop:
        // videoSize 10,485,760 and progress 50 give 5,242,880, shown as 50%（5.00MB/10.00MB）.
        long movingSize = videoSize * progress / 100;

        String progressText = String.format("%s（%s/%s）",
                progress + "%",
                formatFileSize(movingSize),
                formatFileSize(videoSize));

        uploadProgressView.setText(progressText);
    }

    /**
     * Built only after a successful upload; the same cover URL goes on the course ware and on its
     * single video entry.
     */
    private AddCourseWareDTO buildCourseWareDTO() {
        AddCourseWareDTO courseWareDTO = new AddCourseWareDTO();
        courseWareDTO.setType(100);
        courseWareDTO.setPicUrl(buildCoverUrl(videoInfo.mCoverUri));
        courseWareDTO.setEntId(PreferUtils.getEntId());
        courseWareDTO.setPersonId(PreferUtils.getPersonId());
        // A missing or non-string title is caught and logged, which leaves the name unset instead
        // of aborting the publish.
        try {
            if (addPlanTaskObject != null && addPlanTaskObject.has("title")) {
                courseWareDTO.setName(addPlanTaskObject.get("title").getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<AddCourseWareDTO.VideoListVO> videoList = new ArrayList<>();

        AddCourseWareDTO.VideoListVO videoVO = new AddCourseWareDTO.VideoListVO();
        videoVO.setHsVideoId(videoInfo.mVideoId);
        videoVO.setPicUrl(buildCoverUrl(videoInfo.mCoverUri));

        videoList.add(videoVO);
        courseWareDTO.setVideoList(videoList);

        return courseWareDTO;
    }

    /**
     * Changes the shared static object in place and returns it, so the request body is null if no
     * task object was provided.
     */
    private JsonObject addRelationId(String relationId) {

        if (addPlanTaskObject != null) {
            addPlanTaskObject.addProperty("relationId", relationId);
        }

        return addPlanTaskObject;
    }

    /**
     * Puts the cover URI into a fixed image-host URL template.
     */
    private String buildCoverUrl(String mCoverUri) {
        return String.format("http://img.example/%s~tplv-vod-obj.jpeg", mCoverUri);
    }

    /**
     * The integer division first truncates to whole KiB, then the float division gives MiB:
     * 5,767,168 bytes become 5632, then 5.50, giving "5.50MB".
     */
    private static String formatFileSize(long len) {
        return String.format("%.2f", len / 1024 / 1024.0f) + "MB";
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        selectVideoLayout = (LinearLayout) findViewById(R.id.lltSelectVideo);
        selectedVideoLayout = (LinearLayout) findViewById(R.id.lltSelectedVideo);
        videoCoverView = (ImageView) findViewById(R.id.imvVideoCover);
        deleteVideoView = (ImageView) findViewById(R.id.imvDeleteVideo);
        uploadingLayout = (LinearLayout) findViewById(R.id.lltUploading);
        uploadingStatusView = (TextView) findViewById(R.id.tvUploadingStatus);
        uploadProgressView = (TextView) findViewById(R.id.tvUploadProgress);
        pauseUploadBtn = (Button) findViewById(R.id.btnPauseUpload);
        resumeUploadBtn = (Button) findViewById(R.id.btnResumeUpload);
        uploadSucceedView = (TextView) findViewById(R.id.tvUploadSucceed);
        uploadFailedView = (TextView) findViewById(R.id.tvUploadFailed);
        publishBtn = (Button) findViewById(R.id.btnPublish);
    }

    private void initViews() {
        tokenId = getIntent().getStringExtra("tokenId");
        titleView.setText("发布学习");

        // No video is chosen yet, so this starts the button in its disabled style.
        updatePublishButton();
    }

    /**
     * Copies the temporary credentials and their expiry from the server response and adds the
     * fixed storage space, region, host and file type for the upload.
     */
    private TTVideoUploaderConfigTop buildUploaderConfig(String videoPath, GetTTVideoUploadAuthVO uploadAuth) {
        TTVideoUploaderConfigTop config = new TTVideoUploaderConfigTop();
        config.mSecretAccessKey = uploadAuth.getSecretAccessKey();
        config.mAccessKeyId = uploadAuth.getAccessKeyId();
        config.mSessionToken = uploadAuth.getSessionToken();
        config.mExpiredTime = uploadAuth.getExpiredTime();
        config.mFilePathName = videoPath;//视频上传的本地路径
        config.mSpace = "safe";//空间名字符串
        config.mRegion = "cn-north-1";//区域名字符串
        config.mVideoHostName = "vod.volcengineapi.com";//上传地址
        config.mFileType = "video";//文件类型字符串，“audio”表示音频文件，“video”表示视频文件

        return config;
    }

    /**
     * The checks run in order: a video must be chosen, then uploadState must be 3. States 1 and 2
     * share one tip and state 4 has its own. The first failing tip is toasted only when showToast
     * is true.
     */
    private boolean checkParams(boolean showToast) {
        String tips = null;
        if (StringUtils.isEmpty(videoPath)) {
            tips = "请上传视频！";
        }

        if (StringUtils.isEmpty(tips)) {
            if (uploadState == 2 || uploadState == 1) {
                tips = "视频未上传完成！";
            } else if (uploadState == 4) {
                tips = "视频上传失败！";
            }
        }

        if (StringUtils.isNotEmpty(tips)) {
            if (showToast) {
                showMessage(tips);
            }
            return false;
        }

        return true;
    }

    private void submitPublish() {
        submitCourseWare();
    }

    /**
     * First of two chained requests. On success the loading dialog stays open into submitPlanTask;
     * it is dismissed here only when this request fails or returns no data.
     */
    private void submitCourseWare() {
        getLoadDialog().show();
        RetrofitManager.createSafeService().addCourseWare(tokenId, buildCourseWareDTO()).enqueue(new SafeCallBack<AddCourseWareVO, Void>() {
            @Override
            public void onSuccess(SafeBase<AddCourseWareVO, Void> retMsgInfo) {
                AddCourseWareVO data = retMsgInfo.getData();
                if (data != null) {
                    // The new course ware's guid is what links the task to it.
                    submitPlanTask(data.getGuid());
                } else {
                    showMessage("发布失败");
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onFailure(SafeBase<AddCourseWareVO, Void> retMsgInfo) {
                showMessage(retMsgInfo.getMsg());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Its onFinish dismisses the dialog opened in submitCourseWare whatever the outcome; on
     * failure the activity stays open so the user can publish again.
     */
    private void submitPlanTask(String guid) {
        RetrofitManager.createSafeService().addPlanTask(tokenId, addRelationId(guid)).enqueue(new SafeCallBack<JsonElement, Void>() {
            @Override
            public void onSuccess(SafeBase<JsonElement, Void> retMsgInfo) {
                showMessage("发布成功");
                // Lets the caller know that a task was published.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(SafeBase<JsonElement, Void> retMsgInfo) {
                showMessage(retMsgInfo.getMsg());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Fetches temporary upload credentials; a failure or empty data marks the upload failed
     * without ever creating an uploader.
     */
    private void requestUploadAuth(final String videoPath) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().createUploadVideo().enqueue(new MegatronCallback<GetTTVideoUploadAuthVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<GetTTVideoUploadAuthVO> retMsgInfo) {
                GetTTVideoUploadAuthVO data = retMsgInfo.getData();
                if (data != null) {
                    startUpload(videoPath, data);
                } else {
                    closeUploader();
                    showUploadFailed();
                }
            }

            @Override
            public void onFailure(TormevikBase<GetTTVideoUploadAuthVO> retMsgInfo) {
                closeUploader();
                showUploadFailed();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Does nothing once the uploader has been closed, for example after success or failure.
     */
    private void pauseUpload() {
        if (uploader != null) {
            uploader.stop();
        }
    }

    private void resumeUpload() {
        if (uploader != null) {
            uploader.start();
        }
    }

    /**
     * Shown on every back press whatever the upload state; only the OK button finishes the
     * activity.
     */
    private void showExitDialog() {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("提示");
        commonDialog.setContentText("暂未上传完整的视频，是否确定返回？");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        commonDialog.show();
    }

    private void showFormatError() {
        new CommonDialog(activity)
                .setContentText("视频仅支持 .mp4 格式")
                .removeOkBtn()
                .setCancelBtnTextAndListener("知道了", null)
                .show();
    }

    /**
     * The limit in the message comes from maxVideoSizeMb.
     */
    private void showSizeError() {
        new CommonDialog(activity)
                .setContentText(String.format("视频大小不可超过 %sMB", maxVideoSizeMb))
                .removeOkBtn()
                .setCancelBtnTextAndListener("知道了", null)
                .show();
    }

    /**
     * If the uploader cannot be created, the method returns quietly and leaves uploadState at 1,
     * so publishing stays blocked.
     */
    private void startUpload(String videoPath, GetTTVideoUploadAuthVO uploadAuth) {
        try {
            //初始化上传器
            uploader = new TTVideoUploaderTop();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //设置上传配置
        TTVideoUploaderConfigTop uploadConfig = buildUploaderConfig(videoPath, uploadAuth);
        uploader.setUploadConfig(uploadConfig);
        //设置上传代理，监听上传信息
        uploader.setListener(new TTVideoUploaderListenerTop() {
            @Override
            public void onLog(int level, int logType, String message) {
                //上传过程日志，不是必须监听的
            }

            // Any state other than 0, 1 or 2 is ignored, and value is used only as the progress
            // percent for state 1.
            @Override
            public void onNotify(int state, long value, TTVideoInfoTop videoInfo) {
                //视频上传的过程中的各种状态
                if (state == 0) {
                    //当state状态是success时
                    SafePublishVideoLearnActivity.this.videoInfo = videoInfo;
                    showUploadSucceed();
                    updatePublishButton();
                } else if (state == 1) {
                    showUploadProgress(value);
                } else if (state == 2) {
                    //当state状态是error时
                    showUploadFailed();
                    updatePublishButton();
                }
            }
        });
        //开始上传
        uploader.start();
    }

    private void bindListener() {
        selectVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video chooser opens only after storage permission is granted.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        AppRouterTool.goToSingleVideoChoice(activity, new OnSingleVideoChoiceCallBack() {
                            @Override
                            public void onSingleVideoChoice(String videoPath) {
                                if(StringUtils.isNotEmpty(videoPath)){
                                    // Any path containing .mp4 anywhere passes this check.
                                    if (!videoPath.contains(".mp4")) {
                                        showFormatError();
                                    } else {
                                        // The limit is strictly below 209,715,200 bytes, so a file
                                        // of exactly 200 MiB is rejected.
                                        videoSize = FileUtil.getFileSize(new File(videoPath));
                                        if (videoSize < 200 * 1024 * 1024) {
                                            SafePublishVideoLearnActivity.this.videoPath = videoPath;
                                            showSelectedVideo();
                                            updatePublishButton();
                                            // The upload starts right after picking, and the
                                            // publish button stays disabled until it finishes.
                                            requestUploadAuth(videoPath);
                                        } else {
                                            showSizeError();
                                        }
                                    }
                                }else{
                                    showMessage("选择视频为空");
                                }
                            }
                        });
                    }
                }, Permission.STORAGE);
            }
        });
        videoCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the local file, starting at position 0.
                VideoRouterTool.goToFullScreenVideoActivity(activity, videoPath, 0);
            }
        });
        deleteVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running upload is closed before the state is cleared, so the pick area can
                // start a new one.
                closeUploader();
                resetState();
                showSelectVideoState();
                updatePublishButton();
            }
        });
        pauseUploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseUpload();
                pauseUploadBtn.setVisibility(View.GONE);
                resumeUploadBtn.setVisibility(View.VISIBLE);
                uploadingStatusView.setText("已暂停");
                // Recorded so that later progress notifications keep the paused text.
                paused = true;
            }
        });
        resumeUploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeUpload();
                pauseUploadBtn.setVisibility(View.VISIBLE);
                resumeUploadBtn.setVisibility(View.GONE);
                uploadingStatusView.setText("视频上传中");
                paused = false;
            }
        });
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result toasts the blocking reason instead of publishing.
                if (checkParams(true)) {
                    submitPublish();
                }
            }
        });
    }

    /**
     * Public with a View parameter, the form Android needs for a click handler named in layout
     * XML; it leads to the same exit confirmation as the system back key.
     */
    public void btnBarBack_Click(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour without calling super, so leaving needs the dialog's
        // OK button.
        showExitDialog();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
