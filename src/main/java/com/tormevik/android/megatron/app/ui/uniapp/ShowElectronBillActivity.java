/*
 * Shows a swipeable set of electronic policy images and lets the user save the visible one to the
 * photo album. onCreate reads the URL list and start index from the intent, gives each URL its own
 * ElectronBillDetailFragment through a FragmentStatePagerAdapter, and tracks the visible page in
 * currentIndex. Tapping the download area asks for the storage permission and then downloads the
 * image at currentIndex with FileDownloader. On success the listener saves the file to the album;
 * on success or error it closes the loading dialog. The visible page is kept across recreation
 * through saved state.
 */
package com.tormevik.android.megatron.app.ui.uniapp;

import android.Manifest;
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
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.imageview.HackyViewPager;
import com.tormevik.android.megatron.app.ui.uniapp.fragment.ElectronBillDetailFragment;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 显示保单
 */
public class ShowElectronBillActivity extends CommonFragmentActivity {
    /**
     * Intent keys callers use to pass the starting page and the ArrayList of image URLs.
     */
    public static final String EXTRA_IMAGE_INDEX        = "image_index";
    public static final String EXTRA_IMAGE_URLS         = "image_urls";
    private static final String STATE_POSITION_KEY      = "STATE_POSITION";
    /**
     * Index of the visible page. It is set from the intent, replaced by saved state, and updated
     * on every page selection so a download targets the image on screen.
     */
    private int                 currentIndex;
    private LinearLayout downloadLayout;
    private HackyViewPager viewPager;
    private ArrayList<String>   imageUrls;

    private void downloadCurrentImage() {
        getLoadDialog().show();

        // FileDownloader is set up with this context before each download starts.
        FileDownloader.setup(this);
        // The current time in milliseconds gives each download a new .jpg name in the default
        // download directory. Forcing a re-download makes it fetch again rather than reuse an
        // earlier file.
        String fileName = System.currentTimeMillis() + ".jpg";
        FileDownloader.getImpl().create(imageUrls.get(currentIndex))
                .setPath(FileStoragePathUtils.getDefaultDownloadPath(activity)+fileName)
                .setListener(downloadListener).setForceReDownload(true)
                .start();
    }

    /**
     * Only completed and error change the UI; the other callbacks only log.
     */
    FileDownloadListener downloadListener = new FileDownloadListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("url : "+task.getUrl());
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("url : "+task.getUrl());
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Logger.d("url : "+task.getUrl());
            Logger.d("path : "+task.getPath());
            showMessage("下载成功");
            // Decodes the downloaded file to a bitmap and saves it to the album before the dialog
            // is dismissed.
            ImageUtil.saveImage2Album(ImageUtil.getBitmap(task.getPath()));
            getLoadDialog().dismiss();
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("url : "+task.getUrl());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Logger.d("error" + e);
            // On failure the screen shows a message and closes the dialog, and the pager stays as
            // it is.
            showMessage("下载失败");
            getLoadDialog().dismiss();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Logger.d("warn");
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue,
                                 int soFarBytes, int totalBytes) {
            Logger.d("url : "+task.getUrl());
        }

        @Override
        protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
            Logger.d("url : "+task.getUrl());
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            Logger.d("url : "+task.getUrl());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_electron_bill);

        currentIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);

        viewPager = (HackyViewPager) findViewById(R.id.pager);

        findViewById(R.id.btnBarBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvTitle.setText("电子保单");

        // The adapter keeps its own reference to the URL list; a null list gives zero pages.
        final ElectronBillPagerAdapter pagerAdapter = new ElectronBillPagerAdapter(getSupportFragmentManager(), imageUrls);
        viewPager.setAdapter(pagerAdapter);

        downloadLayout = (LinearLayout)findViewById(R.id.lltDown);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only from the granted branch of this permission request.
                PermissionUtil.requestPermission(activity, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        downloadCurrentImage();
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }
        });

        // Saved state takes priority over the intent index, so a recreated screen returns to the
        // last page. setCurrentItem runs after the adapter is attached so the page exists.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(STATE_POSITION_KEY);
        }
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the pager directly instead of currentIndex; both follow the same selected page.
        outState.putInt(STATE_POSITION_KEY, viewPager.getCurrentItem());
    }

    /**
     * Each page fragment is built on demand from its URL. A FragmentStatePagerAdapter may destroy
     * and rebuild page fragments as the user swipes, so pages must not hold state that cannot be
     * rebuilt.
     */
    private class ElectronBillPagerAdapter extends FragmentStatePagerAdapter{
        public ArrayList<String> imageUrls;

        public ElectronBillPagerAdapter(FragmentManager fm, ArrayList<String> imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ElectronBillDetailFragment.newInstance(imageUrls.get(position));
        }
    }

}
