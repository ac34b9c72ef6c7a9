/*
 * Shows one image full screen with pinch zoom and offers to save it to the album or share it. The
 * image location arrives as the IMAGE_PATH intent extra. It is displayed directly and reloaded by
 * two background tasks, which decode it with the image loader, write a file and report back on the
 * main thread in onPostExecute. Both actions show the loading dialog before their task starts, and
 * onPostExecute dismisses it before reporting the result. A tap on the image closes the screen.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.bm.library.PhotoView;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.File;

/**
 * 图片预览Activity
 */
public class ImagePreviewActivity extends CommonActivity {

    /**
     * Intent extra key through which callers pass the image location; the value goes straight to
     * the image loader.
     */
    public static final String IMAGE_PATH = "IMAGE_PATH";

    private PhotoView photoView;
    private String imagePath;

    //下载
    public void onClickDownload(View view) {

        // Only the granted callback is overridden here, so the loading dialog and the save task
        // start only once the permission is granted.
        PermissionUtil.requestPermission(activity, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                getLoadDialog().show();
                new SaveImageTask().execute();
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    //分享
    public void onClickShare(View view) {
        // Unlike saving, sharing asks for no permission; it writes a copy under the default
        // pictures path and shares that file.
        getLoadDialog().show();
        new ShareImageTask().execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        photoView = findViewById(R.id.imv);
        //启用图片缩放功能
        photoView.enable();

        imagePath = getIntent().getStringExtra(IMAGE_PATH);
        ImageLoader.getInstance().displayImage(imagePath, photoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View arg0) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ImagePreviewActivity$1",
                        "onClick", new Object[]{arg0});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Any accepted tap on the image closes the preview, whether it is zoomed or not.
                finish();
            }
        });
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    /**
     * A non-static inner task, so it reads imagePath and activity from the enclosing activity.
     */
    private class ShareImageTask extends AsyncTask<Void,Void,String>{

        @Override
        protected String doInBackground(Void... params) {
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imagePath);
            // The file name is the pictures path followed directly by the current millisecond
            // count and .jpg, so each run writes a new file.
            String path = FileStoragePathUtils.getDefaultPicturesPath(activity) + System.currentTimeMillis() + ".jpg";
            boolean isSucceed = ImageUtil.saveImage(bitmap, path);
            // Returns the file path on success or null, which onPostExecute reports as a save
            // failure.
            if(isSucceed){
                return path;
            }else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String path) {
            getLoadDialog().dismiss();
            if(StringUtils.isNotEmpty(path)){
                // The same path is passed as both of the first two share arguments.
                AppRouterTool.shareImage(activity,path,path,null);
            }else {
                showMessage("保存失败");
            }
        }
    }

    private class SaveImageTask extends AsyncTask<Void,Void,String> {

        @Override
        protected String doInBackground(Void... voids) {
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imagePath);
            String path = null;
            if(bitmap != null){
                // readPictureDegree gets an angle for imagePath, and the bitmap is rotated by that
                // angle before it is written to the album.
                int degree = ImageUtil.readPictureDegree(imagePath);
                Bitmap rotateImage = ImageUtil.rotateImageByAngle(degree, bitmap);
                File imageFile = ImageUtil.saveImage2Album(rotateImage);
                if (null != imageFile) {
                    path = imageFile.getAbsolutePath();
                }
            }
            // Null means the bitmap could not be decoded or the album write returned no file;
            // onPostExecute then shows the failure message.
            return path;

        }

        @Override
        protected void onPostExecute(String path) {
            getLoadDialog().dismiss();
            if(StringUtils.isNotEmpty(path)){
                showMessage("图片已保存至" + path + "文件夹");
            }else {
                showMessage("保存失败");
            }
        }
    }
}
