/*
 * Shows the image named by the "IMAGE_PATH" extra, closes when the image is tapped, and offers
 * share and save actions. Saving runs in an AsyncTask: the background step loads the same path
 * synchronously, rotates the bitmap by the angle read for that path, writes it to the gallery
 * under the default save folder, and the folder is then reported on the main thread. imagePath is
 * set in onCreate and read by both the share handler and the save task.
 */
package com.tormevik.android.megatron.app.laset;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.megatron.app.util.FileStoragePathUtils;
import com.tormevik.android.megatron.app.util.SaveImg;
import com.nostra13.universalimageloader.core.ImageLoader;

/***
 * 认证委托书图片预览界面
 */
public class ImagePreviewActivity extends CommonActivity {
    private ImageView imageView;
    private String imagePath;
    
    public void onClickDownload(View view){
    	 // An AsyncTask instance can run only once, so each click needs a fresh task.
    	 new SaveImageTask().execute();
    }

    public void onClickShare(View view) {
    	LaResourceNavigator.shareImage((BaseUI) this, imagePath, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_image_preview);
	imageView = (ImageView) findViewById(R.id.imv);

	imagePath = getIntent().getStringExtra("IMAGE_PATH");
	ImageLoader.getInstance().displayImage(imagePath, imageView);
	
	imageView.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		finish();
	    }
	});
    }
    
    private class SaveImageTask extends AsyncTask<Void, Void, String> {

	@Override
	protected String doInBackground(Void... params) {
		// Runs off the main thread, where the blocking loadImageSync call is allowed.
		return saveImage(params);
	}

	// 主线程提示保存结果
	@Override
	protected void onPostExecute(String result) {
		showSavedMessage(result);
	}
	
	// 耗时操作
	protected String saveImage(Void... params) {

		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imagePath);
		String picPath = null;
		if (bitmap != null) {
			bitmap = ImageUtil.rotateImageByAngle(ImageUtil.readPictureDegree(imagePath),
					bitmap);

			String bitmapName = "认证委托书.jpg";
			picPath = FileStoragePathUtils.getDefaultSaveImagePath();// 保存的所属文件夹名称
			SaveImg.saveImageToGallery(aty, bitmap, bitmapName, picPath);
			// Drops the last character of the folder path before it goes into the message, e.g.
			// ".../Pictures/" becomes ".../Pictures" when the path ends in a separator.
			picPath = picPath.substring(0, picPath.length() - 1);
		}
		return picPath;
	}
	
	protected void showSavedMessage(String picPath){
		showMessage("图片已保存至" + picPath + "文件夹");
	}

    }

}
