/*
 * Drives four file downloads from one screen. Each button maps to one fixed URL, and that URL's
 * entry in fileInfos decides what a click does and what the button shows. A click on an idle or
 * paused file asks for the storage permission and then hands the entry to
 * MultipleDownloadFileService. A click on a waiting or running file posts a pause event on the
 * default EventBus, and a click on a finished file shares the local file if it still exists.
 * Progress comes back as MultipleDownloadFileEvent posts, which replace the matching entries and
 * redraw the buttons.
 */
package com.tormevik.android.megatron.app.laresource;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.MultipleDownloadFileEvent;
import com.tormevik.android.common.resource.model.MultipleDownloadFileInfo;
import com.tormevik.android.common.resource.model.MultipleDownloadPauseEvent;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.services.MultipleDownloadFileService;
import com.tormevik.android.megatron.app.util.MultipleDownloadFileUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.umeng.soexample.tormevik.TormevikShareTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileDownloadTestActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private Button download245Button;
    private Button download246Button;
    private Button download248Button;
    private Button download249Button;

    // 20241006_2031_0edf807eabe2410e8369ab57b3204f03_Web.apk
    private static final String firstApkUrl = "https://files.example/apps/20241006_2031_0edf807eabe2410e8369ab57b3204f03_Web.apk";
    // 20241008_1359_61426e5049c14eb880170fbd4873986b_Web.apk
    private static final String secondApkUrl = "https://files.example/apps/20241008_1359_61426e5049c14eb880170fbd4873986b_Web.apk";
    // 20241028_2043_a003b22abaa2470c8aed46a176379d64_Web.apk
    private static final String thirdApkUrl = "https://files.example/apps/20241028_2043_a003b22abaa2470c8aed46a176379d64_Web.apk";
    // 20241029_1648_553399017d5e40cf8703ada052a5f06b_Web.apk
    private static final String fourthApkUrl = "https://files.example/apps/20241029_1648_553399017d5e40cf8703ada052a5f06b_Web.apk";

    /**
     * Handed to the download service with every add request.
     */
    private final static int maxDownloadCount = 2;

    // 各文件的下载信息
    private List<MultipleDownloadFileInfo> fileInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_file_download_test);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        download245Button = findViewById(R.id.btnDownload245);
        download246Button = findViewById(R.id.btnDownload246);
        download248Button = findViewById(R.id.btnDownload248);
        download249Button = findViewById(R.id.btnDownload249);
    }

    private void initViews() {
        titleView.setText("文件下载、分享测试");
        // Replaces the initial empty list with one entry per URL, built by the util from these
        // four URLs; the buttons are then drawn from these entries.
        fileInfos = MultipleDownloadFileUtil.getInitDownloadFileList(Arrays.asList(
                firstApkUrl,
                secondApkUrl,
                thirdApkUrl,
                fourthApkUrl));
        refreshButtons();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laresource/FileDownloadTestActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        // One listener instance serves all four buttons, so they share one debounce proxy and are
        // told apart by view id.
        DownloadClickListener listener = new DownloadClickListener();
        download245Button.setOnClickListener(listener);
        download246Button.setOnClickListener(listener);
        download248Button.setOnClickListener(listener);
        download249Button.setOnClickListener(listener);
    }

    private class DownloadClickListener implements View.OnClickListener {
        private ClickMethodProxy clickMethodProxy;

        @Override
        public void onClick(View v) {
            // 防重复点击
            if (clickMethodProxy == null) {
                clickMethodProxy = new ClickMethodProxy();
            }
            if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laresource/FileDownloadTestActivity$MyOnClickListener",
                    "onClick", new Object[]{v}))) {
                return;
            }
            // Stays null for an id outside the four cases or for a URL missing from fileInfos, and
            // the click then does nothing.
            MultipleDownloadFileInfo downloadFileInfo = null;
            switch (v.getId()) {
                case R.id.btnDownload245:
                    downloadFileInfo = findFileInfo(firstApkUrl);
                    break;
                case R.id.btnDownload246:
                    downloadFileInfo = findFileInfo(secondApkUrl);
                    break;
                case R.id.btnDownload248:
                    downloadFileInfo = findFileInfo(thirdApkUrl);
                    break;
                case R.id.btnDownload249:
                    downloadFileInfo = findFileInfo(fourthApkUrl);
                    break;
            }

            if (downloadFileInfo == null) {
                return;
            }
            // 状态：1 未下载，2 等待下载，3 下载中，4 已暂停，5 下载完成
            if (downloadFileInfo.getStatus() == 3 || downloadFileInfo.getStatus() == 2) {
                // Waiting and running downloads are paused with the same event; the new status
                // arrives later through onMultipleDownloadFileEvent.
                EventBus.getDefault().post(new MultipleDownloadPauseEvent(downloadFileInfo)); // 暂停下载
            }
            else if (downloadFileInfo.getStatus() == 1 || downloadFileInfo.getStatus() == 4) {
                // A local copy is needed because downloadFileInfo is reassigned above, so the
                // anonymous callback cannot capture it.
                MultipleDownloadFileInfo selectedInfo = downloadFileInfo;
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // Runs only after the permission is granted; the button text stays
                        // unchanged until an event updates the entry.
                        MultipleDownloadFileService.startServiceForAdd(activity, selectedInfo, maxDownloadCount);
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");
            }
            else if (downloadFileInfo.getStatus() == 5) {// 分享
                // 此示例用来分享给微信好友
                File uploadFile = new File(downloadFileInfo.getLocalFilePath());
                // A finished entry whose file has since been deleted is skipped without any
                // message.
                if (uploadFile.exists()) {
                    TormevikShareTools.shareWXFile(activity, uploadFile);
                }
            }
        }
    }

    /**
     * Runs on the main thread so it can update the buttons. Each local entry is replaced by the
     * first received entry with the same URL. Received URLs not in fileInfos are ignored, and
     * entries missing from the event keep their old state. The break leaves only the inner loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // ui线程
    public void onMultipleDownloadFileEvent(MultipleDownloadFileEvent fileEvent) {
        List<MultipleDownloadFileInfo> fileInfoList = fileEvent.getFileList();
        for (int i = 0; i < fileInfos.size(); i++) {
            for (MultipleDownloadFileInfo receivedFileInfo : fileInfoList) {
                if (StringUtils.equals(fileInfos.get(i).getUrl(), receivedFileInfo.getUrl())) {
                    // The received object itself replaces the entry, so later clicks read the
                    // status and path carried by the event.
                    fileInfos.set(i, receivedFileInfo);
                    break;
                }
            }
        }
        // 更新按钮显示
        refreshButtons();
    }

    /**
     * Linear search by URL that returns the first match, or null, which callers treat as no
     * action.
     */
    private MultipleDownloadFileInfo findFileInfo(String url) {
        for (MultipleDownloadFileInfo fileInfo : fileInfos) {
            if (StringUtils.equals(fileInfo.getUrl(), url)) {
                return fileInfo;
            }
        }
        return null;
    }

    /**
     * Maps each button to its URL by view id, as the click listener does, and sets the button text
     * from that entry's status.
     */
    private void refreshButtons() {
        List<Button> buttonList = new ArrayList<>();
        buttonList.add(download245Button);
        buttonList.add(download246Button);
        buttonList.add(download248Button);
        buttonList.add(download249Button);
        for (Button button : buttonList) {
            MultipleDownloadFileInfo downloadFileInfo = null;
            if (button.getId() == R.id.btnDownload245) {
                downloadFileInfo = findFileInfo(firstApkUrl);
            }
            else if (button.getId() == R.id.btnDownload246) {
                downloadFileInfo = findFileInfo(secondApkUrl);
            }
            else if (button.getId() == R.id.btnDownload248) {
                downloadFileInfo = findFileInfo(thirdApkUrl);
            }
            else if (button.getId() == R.id.btnDownload249) {
                downloadFileInfo = findFileInfo(fourthApkUrl);
            }

            if (downloadFileInfo != null) {
                // For example, status 3 with progress 42 shows 42%. A status outside 1 to 5 gives
                // empty text, and a button whose URL has no entry keeps its old text.
                String btnText = downloadFileInfo.getStatus() == 1 ? "下载"
                        : downloadFileInfo.getStatus() == 2 ? "等待下载"
                        : downloadFileInfo.getStatus() == 4 ? "继续下载"
                        : downloadFileInfo.getStatus() == 3 ? downloadFileInfo.getDownloadProgress() + "%"
                        : downloadFileInfo.getStatus() == 5 ? "分享"
                        : "";
                button.setText(btnText);
            }
        }
    }
}
