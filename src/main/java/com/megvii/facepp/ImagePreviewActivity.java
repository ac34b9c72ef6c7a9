/*
 * Shows the image file named by the imageFilePath extra. Depending on the button tapped, it
 * returns an OK result carrying either isRetake true or the same path back.
 */
package com.megvii.facepp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class ImagePreviewActivity extends Activity {

    private ImageView previewImage;
    private String imagePath;

    private void bindViews() {
        previewImage = (ImageView) findViewById(R.id.imvPreview);
    }

    private void loadImage() {
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("imageFilePath");
        Drawable image = Drawable.createFromPath(imagePath);
        previewImage.setImageDrawable(image);
    }

    /**
     * LicenseScanActivity starts this screen with a forwarded result, so both answers reach the
     * activity that started that scan.
     */
    public void onClick_tvRetake(View view) {
        Intent data = new Intent();
        data.putExtra("isRetake", true);
        setResult(RESULT_OK, data);
        finish();
    }

    public void onClick_tvUseImage(View view) {

        Intent data = new Intent();
        data.putExtra("imageFilePath", imagePath);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_preview);

        bindViews();
        loadImage();
    }
}
