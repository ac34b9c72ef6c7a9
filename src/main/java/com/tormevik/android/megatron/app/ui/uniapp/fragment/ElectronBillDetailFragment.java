/*
 * Shows one image from a URL in a PhotoView, with a progress bar while Universal Image Loader
 * fetches it. newInstance stores the URL under the "url" argument and onCreate reads it back.
 * onCreateView inflates the layout and looks up the two views. onActivityCreated starts the load,
 * so the load runs only after both views exist. The loader callbacks show the bar when loading
 * starts and hide it on completion or failure. Failures also show a short message chosen by
 * failure type.
 */
package com.tormevik.android.megatron.app.ui.uniapp.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bm.library.PhotoView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ElectronBillDetailFragment extends CommonFragment {

    private String imageUrl;
    private PhotoView photoView;
    private ProgressBar loadingBar;

    /**
     * Use this factory rather than the constructor, so that the URL is kept in the arguments
     * Bundle and survives fragment recreation.
     */
    public static ElectronBillDetailFragment newInstance(String imageUrl) {
        ElectronBillDetailFragment fragment = new ElectronBillDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty public constructor, needed so the framework can re-create the fragment from its saved
     * arguments.
     */
    public ElectronBillDetailFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registering even an empty listener makes the PhotoView clickable; a tap triggers nothing
        // else.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageLoader.getInstance().displayImage(imageUrl, photoView, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                loadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String message = null;
                // Each listed FailReason type maps to its own message; a type not covered leaves
                // message null, and that null is passed to showMessage.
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
                // The bar is hidden after the message, so a failed load does not leave the spinner
                // running over the empty view.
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
        // The URL is null when the fragment was built without arguments, that is, not through
        // newInstance.
        imageUrl = (getArguments() != null ? getArguments().getString("url") : null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_electron_bill, container, false);
        photoView = (PhotoView)view.findViewById(R.id.image);
        photoView.enable();
        loadingBar = (ProgressBar) view.findViewById(R.id.loading);
        return view;
    }
}
