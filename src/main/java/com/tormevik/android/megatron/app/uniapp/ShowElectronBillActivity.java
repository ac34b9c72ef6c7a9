/*
 * Shows a swipeable set of bill images and saves the one in view to the album. Each URL from the
 * intent becomes an ElectronBillDetailFragment page through ElectronBillPagerAdapter, and the page
 * listener keeps currentPosition in step with the pager. The download button asks for storage
 * permission; savePhoto then fetches the current URL with FileDownloader into a timestamped file,
 * and downloadListener decodes that file and writes it to the album. currentPosition starts from
 * the intent index and is replaced by the saved page after recreation.
 */
package com.tormevik.android.megatron.app.uniapp;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.ui.imageview.HackyViewPager;
import com.tormevik.android.megatron.app.uniapp.fragment.ElectronBillDetailFragment;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

/**
 * 图片预览页面
 *
 */
public class ShowElectronBillActivity extends CommonFragmentActivity {

    /**
     * Intent keys that callers use for the URL list and the starting page.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    /**
     * Bundle key for the page that was showing when state was saved.
     */
    private static final String statePositionKey = "STATE_POSITION";

    private HackyViewPager viewPager;
    /**
     * Index into imageUrls that savePhoto downloads; it is updated on each page selection.
     */
    private int currentPosition;
    private ArrayList<String> imageUrls;
    private LinearLayout downloadLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_electron_bill);

        currentPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        viewPager = (HackyViewPager) findViewById(R.id.pager);

        findViewById(R.id.btnBarBack).setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When the proxy returns true the click is discarded. The class and method names
                // passed in identify this listener to the proxy.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/uniapp/ShowElectronBillActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("电子保单");

        ElectronBillPagerAdapter billPagerAdapter = new ElectronBillPagerAdapter(this.getSupportFragmentManager(), imageUrls);
        viewPager.setAdapter(billPagerAdapter);

        downloadLayout = findViewById(R.id.lltDown);

        // Keeps currentPosition equal to the visible page, so the download button saves the image
        // the user is looking at.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int positionint, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/uniapp/ShowElectronBillActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // savePhoto runs only from the granted callback, so nothing is downloaded without
                // the permission.
                PermissionUtil.requestPermission(activity, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        savePhoto();
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }
        });

        // After recreation the saved page takes priority over the intent index. It is applied
        // after the adapter is set so the pager has items to move to.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(statePositionKey);
        }

        viewPager.setCurrentItem(currentPosition);

    }

    /**
     * Shows the dialog, then downloads the current URL into the default download directory under a
     * millisecond-timestamp name, so repeated saves get separate files. setForceReDownload makes
     * the download run even if a file already exists at that path.
     */
    private void savePhoto() {
        getLoadDialog().show();
        // FileDownloader is set up with this context before getImpl is used.
        FileDownloader.setup(this);
        String fileName = System.currentTimeMillis() + ".jpg";

        FileDownloader.getImpl().create(imageUrls.get(currentPosition))
                .setPath(FileStoragePathUtils.getDefaultDownloadPath(activity) + fileName)
                .setListener(downloadListener).setForceReDownload(true).start();
    }

    /**
     * Only completed and error dismiss the loading dialog; the other callbacks just log.
     */
    FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("url : " + task.getUrl());
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("url : " + task.getUrl());
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Logger.d("url : " + task.getUrl());
            Logger.d("path : " + task.getPath());
            showMessage("下载成功");
            // The downloaded file is decoded into a bitmap, and that bitmap, not the file itself,
            // is written to the album.
            Bitmap bitmap = ImageUtil.getBitmap(task.getPath());
            ImageUtil.saveImage2Album(bitmap);
            getLoadDialog().dismiss();
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("url : " + task.getUrl());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Logger.d("error" + e);
            showMessage("下载失败");
            getLoadDialog().dismiss();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Logger.d("warn");
        }

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            Logger.d("url : " + task.getUrl());
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            Logger.d("url : " + task.getUrl());
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            Logger.d("url : " + task.getUrl());
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pager's current item, which onCreate reads back under the same key.
        outState.putInt(statePositionKey, viewPager.getCurrentItem());
    }

    /**
     * Serves one fragment per URL. Being a state adapter, it keeps fragments near the visible page
     * and saves the state of the rest.
     */
    private class ElectronBillPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> imageUrls;

        public ElectronBillPagerAdapter(FragmentManager fm, ArrayList<String> imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // A missing URL list gives an empty pager instead of an exception.
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ElectronBillDetailFragment.newInstance(imageUrls.get(position));
        }
    }
}
