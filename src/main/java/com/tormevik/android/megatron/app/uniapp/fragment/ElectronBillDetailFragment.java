/*
 * Shows one electronic receipt image from a URL in a zoomable PhotoView, with a progress bar while
 * it loads and a message if loading fails. The URL travels through the fragment arguments set in
 * newInstance and is read back in onCreate. The views are bound in onCreateView, and the image
 * load and click listener are set up in onActivityCreated, so the views must be inflated before
 * that point. Clicks on the image go to a debounce proxy instead of being handled inline.
 */
package com.tormevik.android.megatron.app.uniapp.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bm.library.PhotoView;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 功能：电子回单图片预览Fragment
 */

public class ElectronBillDetailFragment extends CommonFragment {

    /**
     * Null when the fragment was created without arguments or without a "url" entry.
     */
    private String url;

    private PhotoView photoView;

    private ProgressBar loadingBar;

    /**
     * The URL is kept in the arguments bundle instead of a constructor field, so it is available
     * again when the system recreates the fragment.
     */
    public static ElectronBillDetailFragment newInstance(String url) {
        ElectronBillDetailFragment fragment = new ElectronBillDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // photoView is already set here because onCreateView runs before onActivityCreated.
        photoView.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and reused for later clicks on this listener.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 点击事件交由防抖代理处理
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The param names this listener's class path and the "onClick" method along with
                // the clicked view; the proxy decides what to do with the click.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/uniapp/fragment/ElectronBillDetailFragment$1",
                        "onClick", new Object[]{v});
                clickMethodProxy.onClickProxy(param);
            }
        });

        ImageLoader.getInstance().displayImage(url, photoView, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                loadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String message = null;
                // Each of the five FailReason types gets its own message; any other type leaves
                // message null.
                switch (failReason.getType()) {
                    case IO_ERROR:
                        message = "下载错误";
                        break;
                    case DECODING_ERROR:
                        message = "图片无法显示";
                        break;
                    case NETWORK_DENIED:
                        message = "网络有问题，无法下载";
                        break;
                    case OUT_OF_MEMORY:
                        message = "图片太大无法显示";
                        break;
                    case UNKNOWN:
                        message = "未知的错误";
                        break;
                }
                showMessage(message);
                // The progress bar is hidden on both failure and completion, so it is visible only
                // while a load is in progress.
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loadingBar.setVisibility(View.GONE);
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here means url is set before onActivityCreated starts the load.
        url = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to parent
        // itself.
        View view = inflater.inflate(R.layout.fragment_electron_bill, parent, false);
        photoView = view.findViewById(R.id.image);
        // Turns on PhotoView's zoom gestures, which are off by default.
        photoView.enable();
        loadingBar = view.findViewById(R.id.loading);
        return view;
    }
}
