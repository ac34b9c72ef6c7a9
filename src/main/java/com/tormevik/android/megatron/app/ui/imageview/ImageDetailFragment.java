/*
 * Shows one picture in a zoomable PhotoView, loaded from a URL passed in the fragment arguments.
 * newInstance packs the URL and a close-on-tap flag into a Bundle, and onCreate reads them back
 * into fields. onCreateView inflates the layout and prepares the PhotoView, then onActivityCreated
 * attaches the tap listener and starts the load through GlideUtil. onActivityCreated uses
 * photoView, so it depends on onCreateView having run before it.
 */
package com.tormevik.android.megatron.app.ui.imageview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bm.library.PhotoView;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.CommonFragment;

/**
 * 大图预览界面
 */
public class ImageDetailFragment extends CommonFragment {
	private String imageUrl;
	private PhotoView photoView;
	private ProgressBar loadingBar;
	/**
	 * The default true is overwritten in onCreate whenever arguments exist, since getBoolean
	 * returns false for a missing key.
	 */
	private boolean clickFinish = true;

	/**
	 * 创建ImageDetailFragment，单击时关闭界面
	 *
	 * @param imageUrl 图片地址
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		// The one-argument form keeps tap-to-close on; ImagePagerActivity uses this form for every
		// page.
		return newInstance(imageUrl, true);
	}

	/**
	 * 创建ImageDetailFragment
	 *
	 * @param imageUrl 图片地址
	 * @param clickFinish 是否单击关闭界面
	 */
	public static ImageDetailFragment newInstance(String imageUrl, boolean clickFinish) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		// These keys must match the ones onCreate reads; keeping the values in the arguments lets
		// them survive when the system recreates the fragment.
		args.putString("url", imageUrl);
		args.putBoolean("clickFinish", clickFinish);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (clickFinish) {
			photoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap finishes the whole hosting activity, not just this page.
					activity.finish();
				}
			});
		}
		GlideUtil.loadUnknownImage(activity,photoView, imageUrl);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			imageUrl = getArguments().getString("url");
			clickFinish = getArguments().getBoolean("clickFinish");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		photoView = (PhotoView) v.findViewById(R.id.image);
		// enable() turns on the PhotoView's zoom gestures; without it the picture would stay
		// static.
		photoView.enable();
		loadingBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}

}
