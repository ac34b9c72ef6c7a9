/*
 * Shows one attachment passed in the "enclosureInfoVO" extra and offers a way to view it. Picture
 * files get a preview button that opens a full-size image view of the URL. Other files get a
 * download button that fetches the URL with FileDownloader into the default download folder.
 * downloadListener reacts to the outcome: on success it reveals an open button, which opens the
 * same path built from getLocalFileName; on error it brings back the download button for another
 * try.
 */
package com.tormevik.android.megatron.app.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.FileUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.EnclosureInfoVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.File;

/**
 * 下载附件页
 */
public class DownloadEnclosureActivity extends CommonActivity {

    /**
     * Hint texts shown under the file name; the downloaded hint replaces either of the others
     * after a successful download.
     */
    private static final String HINT_PREVIEW_SUPPORTED = "文件支持在线预览";
    private static final String HINT_PREVIEW_UNSUPPORTED = "文件不支持在线预览\n请下载后用其他应用打开";
    private static final String HINT_DOWNLOADED = "文件已下载，请用其他应用打开";

    private TextView titleView;
    private ImageView typeImageView;
    private TextView fileNameView;
    private TextView fileHintView;
    private Button showPictureButton;
    private Button downloadButton;
    private Button openFileButton;

    private EnclosureInfoVO enclosureInfo;

    /**
     * Each button's listener keeps its own lazily created ClickMethodProxy and drops clicks that
     * the proxy reports as repeats.
     */
    private void bindListener() {
        showPictureButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/DownloadEnclosureActivity$1",
                        "onClick", new Object[]{v});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Pictures are previewed straight from the attachment URL, with nothing saved to
                // local storage.
                AppRouterTool.goToShowBigImage(activity, enclosureInfo.getUrl(), true);
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/DownloadEnclosureActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                downloadFile();
            }
        });
        openFileButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/DownloadEnclosureActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Must match the path downloadFile writes to, so both join the default download
                // path with getLocalFileName.
                String filePath = FileStoragePathUtils.getDefaultDownloadPath(activity) + getLocalFileName();
                FileUtil.openLocalFile(activity, filePath);
            }
        });
    }

    /**
     * 查找视图
     */
    private void findViews() {
        this.titleView = (TextView) findViewById(R.id.tvTitle);
        this.typeImageView = (ImageView) findViewById(R.id.imvType);
        this.fileNameView = (TextView) findViewById(R.id.tvFileName);
        this.fileHintView = (TextView) findViewById(R.id.tvFileHint);
        this.showPictureButton = (Button) findViewById(R.id.btnShowPicture);
        this.downloadButton = (Button) findViewById(R.id.btnDownloadFile);
        this.openFileButton = (Button) findViewById(R.id.btnOpenFile);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        this.titleView.setText("下载附件");
        this.enclosureInfo = (EnclosureInfoVO) getIntent().getSerializableExtra("enclosureInfoVO");
        // With no extra, the screen shows only the title and the layout's defaults.
        if(this.enclosureInfo!=null){
            this.fileNameView.setText(enclosureInfo.getName());
            // One action button is revealed: preview for pictures, download for everything else.
            if(enclosureInfo.isPictureFile()){
                this.typeImageView.setBackgroundResource(R.drawable.icon_enclosure_picture);
                this.showPictureButton.setVisibility(View.VISIBLE);
                this.fileHintView.setText(HINT_PREVIEW_SUPPORTED);
            }else{
                this.typeImageView.setBackgroundResource(R.drawable.icon_enclosure_file);
                this.downloadButton.setVisibility(View.VISIBLE);
                this.fileHintView.setText(HINT_PREVIEW_UNSUPPORTED);
            }
        }
    }

    /**
     * Only completed and error touch the UI; the other callbacks just log.
     */
    FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("url : " +task.getUrl());
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("url : " +task.getUrl());
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Logger.d("url : " +task.getUrl());
            // On success the hint is swapped, the open button is shown and the loading dialog
            // opened by downloadFile is closed.
            showMessage("下载成功");
            openFileButton.setVisibility(View.VISIBLE);
            fileHintView.setText(HINT_DOWNLOADED);
            getLoadDialog().dismiss();
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("url : " +task.getUrl());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Logger.d("error"+e);
            // The download button hidden at start is shown again so the user can retry.
            showMessage("文件下载失败，请重新下载");
            downloadButton.setVisibility(View.VISIBLE);
            getLoadDialog().dismiss();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Logger.d("warn");
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            Logger.d("url : " +task.getUrl());
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            Logger.d("url : " +task.getUrl());
        }

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            Logger.d("url : " +task.getUrl());
        }
    };

    private void downloadFile(){
        // Hiding the download button blocks a second start while a download is running.
        getLoadDialog().show();
        this.downloadButton.setVisibility(View.GONE);
        // FileDownloader is set up with this context before getImpl is used;
        // setForceReDownload(true) fetches the file again even if one already sits at the path.
        FileDownloader.setup(this);
        String fileName = getLocalFileName();
        FileDownloader.getImpl().create(enclosureInfo.getUrl())
                .setPath(FileStoragePathUtils.getDefaultDownloadPath(activity) + fileName)
                .setListener(downloadListener).setForceReDownload(true).start();
    }

    /**
     * Backslashes become slashes so that File.getName keeps only the last segment:
     * "docs\\plan\\report.pdf" gives "report.pdf", and "a/b.txt" gives "b.txt". A null name
     * returns null.
     */
    private String getLocalFileName() {
        String name = enclosureInfo.getName();
        if (name == null) {
            return null;
        }
        return new File(name.replace('\\', '/')).getName();
    }

    /**
     * Finishes without setting a result.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before initViews, which fills those views; bindListener then wires
        // the buttons.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_enclosure);
        findViews();
        initViews();
        bindListener();
    }
}
