/*
 * Pages left and right through image URLs passed by Intent, with one ImageDetailFragment per page,
 * a "current/total" indicator, an optional description and an optional save button. onCreate reads
 * the extras, builds the adapter and registers the page listener that keeps the indicator current.
 * On recreation, the saved page replaces the Intent's start index before setCurrentItem runs. The
 * save button downloads the current page's URL with FileDownloader, showing a load dialog that
 * downloadListener dismisses on success or failure. Bar heights are added as margins so the
 * transparent status and navigation bars do not cover the indicator or the save button.
 */
package com.tormevik.android.megatron.app.ui.imageview;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 支持左右滑动的图片浏览
 */
public class ImagePagerActivity extends CommonFragmentActivity {

	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_TEXT = "image_text";
	/**
	 * Key for the shown page in the saved state; onSaveInstanceState writes it and onCreate reads
	 * it.
	 */
	private static final String positionStateKey = "STATE_POSITION";
	/**
	 * When true the save layout is shown; the default false hides it.
	 */
	public static final String EXTRA_IMAGE_IS_SAVE = "image_is_save";

	private HackyViewPager pager;
	private TextView indicatorView;
	private TextView describeView;
	private LinearLayout uploadLayout;

	/**
	 * The same list backs the adapter and downloadImage, so the pager's current index selects the
	 * URL to save; it is null if the extra is absent.
	 */
	private ArrayList<String> imageUrls;

	private int currentIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_detail_pager);

		currentIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		String describeString = getIntent().getStringExtra(EXTRA_IMAGE_TEXT);
		boolean isSave = getIntent().getBooleanExtra(EXTRA_IMAGE_IS_SAVE, false);
		pager = (HackyViewPager) findViewById(R.id.pager);
		ImageUrlPagerAdapter pagerAdapter = new ImageUrlPagerAdapter(getSupportFragmentManager(), imageUrls);
		pager.setAdapter(pagerAdapter);
		indicatorView = (TextView) findViewById(R.id.indicator);
		describeView = (TextView) findViewById(R.id.describe);
		uploadLayout = (LinearLayout)findViewById(R.id.lltUploadPic);

		describeView.setText(describeString);
		if (isSave) {
			uploadLayout.setVisibility(View.VISIBLE);
		} else {
			uploadLayout.setVisibility(View.GONE);
		}

		// The indicator always starts at 1. With 5 URLs it formats 1 and 5; a different start
		// index is left for the page listener, which is registered before setCurrentItem.
		CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
		indicatorView.setText(text);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// arg0 is zero-based, so selecting the third of 5 pages formats 3 and 5.
				CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, pager.getAdapter()
						.getCount());
				indicatorView.setText(text);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
		// The restored page overrides the Intent index, so recreation keeps the user on the page
		// they were viewing.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt(positionStateKey);
		}
		uploadLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//下载图片
				downloadImage();
			}
		});
		pager.setCurrentItem(currentIndex);

		applyStatusBarMargin();
		applyNavigationBarMargin();
	}

	private void applyStatusBarMargin(){
		// The margin is added only in immersion mode, and a height of 0 or less leaves the XML
		// layout unchanged.
		if (ImmersionBarUtil.enableImmersionBar()) {
			int statusBarHeight = DensityUtils.getStatusBarHeight(this);
			if (statusBarHeight > 0) {
				//状态栏高度
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)indicatorView.getLayoutParams();
				layoutParams.topMargin = statusBarHeight;
				indicatorView.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * 设置底部控件与底部Navigation Bar的距离
	 */
	private void applyNavigationBarMargin(){
		// Lifting the save layout by the navigation bar height keeps it tappable above the bar.
		if (ImmersionBarUtil.hasNavigationBar(activity)) {//如果有底部导航栏，就使用这种方式处理
			int navigationBarHeight = ImmersionBarUtil.getNavigationBarHeight(activity);
			if (navigationBarHeight > 0) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) uploadLayout.getLayoutParams();
				layoutParams.bottomMargin = navigationBarHeight;
				uploadLayout.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * One listener serves every download started here. Only completed and error have effects,
	 * showing a message and dismissing the dialog that downloadImage opened; the other callbacks
	 * only log.
	 */
	FileDownloadListener downloadListener = new FileDownloadListener() {
		@Override
		protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			Logger.d("url : " + task.getUrl());
		}

		@Override
		protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
			Logger.d("url : " + task.getUrl());
		}

		@Override
		protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			Logger.d("url : " + task.getUrl());
		}

		@Override
		protected void blockComplete(BaseDownloadTask task) {
			Logger.d("url : " + task.getUrl());
		}

		@Override
		protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
			Logger.d("url : " + task.getUrl());
		}

		@Override
		protected void completed(BaseDownloadTask task) {
			Logger.d("url : " + task.getUrl());
			showMessage("下载成功");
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
	};

	/**
	 * 下载图片
	 */
	private void downloadImage() {
		// The dialog opens before the task starts and stays until completed or error dismisses it.
		getLoadDialog().show();
		FileDownloader.setup(ImagePagerActivity.this);
		// Naming the file after the current millisecond gives each save a new file instead of
		// overwriting an earlier one.
		String fileName = System.currentTimeMillis() + ".jpg";
		// The pager's current index picks the URL, and setForceReDownload(true) fetches again even
		// when a matching file already exists.
		FileDownloader.getImpl().create(imageUrls.get(pager.getCurrentItem()))
				.setPath(FileStoragePathUtils.getDefaultDownloadPath(activity) + fileName)
				.setListener(downloadListener)
				.setForceReDownload(true)
				.start();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Records the visible page so that onCreate can restore it.
		outState.putInt(positionStateKey, pager.getCurrentItem());
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setTransparentBar(this);
	}

	/**
	 * The state adapter builds a fresh fragment for each position and may destroy off-screen pages
	 * while keeping their saved state.
	 */
	private class ImageUrlPagerAdapter extends FragmentStatePagerAdapter {

		public ArrayList<String> urls;

		public ImageUrlPagerAdapter(FragmentManager fm, ArrayList<String> urls) {
			super(fm);
			this.urls = urls;
		}

		@Override
		public int getCount() {
			// A null list yields zero pages; the initial indicator then formats 1 and 0.
			return urls == null ? 0 : urls.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = urls.get(position);
			// The one-argument factory is used, so tapping any picture closes the viewer.
			return ImageDetailFragment.newInstance(url);
		}

	}
}
