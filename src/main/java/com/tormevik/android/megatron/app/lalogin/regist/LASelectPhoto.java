/*
 * Shows the device's gallery images in a three-column grid with a camera tile first, and returns
 * one chosen image path to the caller. onCreate finds the views, then initData reads the "core"
 * extra into coreMode, attaches PhotoAdapter over the shared photoList and asks for storage
 * permission before querying MediaStore. Tapping an image or finishing a camera shot either goes
 * through cropPhoto (coreMode 0) or returns the path at once. Each of these exits puts the path
 * under "photopath" with result code 1. photoPath and croppedPath are fields because permission
 * and activity-result callbacks read them after the starting method has returned.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.permission.PermissionCallback;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DeviceUtil;
import com.tormevik.android.common.resource.util.PhotoUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.megatron.app.util.SaveImg;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@TargetApi(16)
public class LASelectPhoto extends CommonActivity {

    /**
     * Caches the three child views of one grid cell so that recycled cells skip findViewById.
     */
    private final class ViewHolder {
        ImageView imageView;
        TextView textView;
        RelativeLayout container;
    }

    private Button backButton;
    private GridView gridView;
    private TextView titleView;
    private int coreMode;
    private String croppedPath;
    private String photoPath;

    /**
     * PhotoAdapter holds this same list instance, so loadPhotoList refills it in place rather than
     * replacing it.
     */
    private ArrayList<String> photoList = new ArrayList<String>();
    private PhotoAdapter adapter;
    private File photoDir;

    /**
     * Adapter position 0 is the camera tile and position n shows photo n-1, so the grid has one
     * more cell than there are photos.
     */
    private class PhotoAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        ViewHolder holder;
        private ArrayList<String> paths;

        public PhotoAdapter(Context context, ArrayList<String> paths){
            this.context = context;
            this.paths = paths;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The extra cell is the camera tile, so with an empty gallery the grid still shows
            // that tile alone.
            return paths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        String path;
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Each cell's side is a third of the screen width less 20 px; on a 1080 px screen that
            // is 1060 / 3 = 353 px.
            int lltwidth = DeviceUtil.getScreenWidth(context) - 20;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.image_gridview_item, null);
                holder.imageView = (ImageView) view.findViewById(R.id.image_grd_item_image);
                holder.textView = (TextView) view.findViewById(R.id.phototev);
                holder.container = (RelativeLayout) view.findViewById(R.id.rlt);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // A recycled view may come from either kind of cell, so each branch sets visibility,
            // size and click listener again.
            if (position == 0) {
                holder.imageView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lltwidth / 3, lltwidth / 3);
                holder.container.setLayoutParams(params);
                holder.container.setBackgroundResource(R.drawable.photo_bg_selector);
                holder.textView.setVisibility(View.VISIBLE);

                // The camera tile goes through the permission request before the camera opens.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestCameraAndTakePhoto();
                    }
                });
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.textView.setVisibility(View.GONE);
                path = paths.get(position - 1);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lltwidth / 3, lltwidth / 3);
                holder.imageView.setLayoutParams(params);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage("file://" + path, holder.imageView);

                // Copied into a final local so that the listener keeps this cell's index.
                final int index = position - 1;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Mode 0 crops first and returns the cropped file; any other mode returns
                        // the original gallery path directly.
                        if (coreMode == 0){
                            photoPath = paths.get(index);
                            cropPhoto(new File(photoPath));
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("photopath", paths.get(index));
                            setResult(1, intent);
                            finish();
                        }
                    }
                });
            }

            return view;
        }
    }

    /**
     * 检查权限并加载图片
     */
    private void checkAndLoadPhotos() {
        // Storage permission gates the MediaStore query. loadPhotoList runs only from the granted
        // callback, so the grid shows just the camera tile until permission is granted.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissions) {
                loadPhotoList();
            }
        }, Permission.STORAGE);
    }

    /**
     * 请求拍照所需权限，并拍照
     */
    private void requestCameraAndTakePhoto() {
        // Taking a photo needs both Permission.STORAGE and Permission.CAMERA granted.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissions) {
                takePhoto();
            }
        }, Permission.STORAGE, Permission.CAMERA);
    }

    /**
     * 加载图片
     */
    private void loadPhotoList() {
        // Cleared before refilling so that repeated grants do not duplicate entries.
        photoList.clear();
        photoList.addAll(queryGalleryPaths());
        // Needed because the adapter reads photoList directly and would not redraw otherwise.
        adapter.notifyDataSetChanged();
    }

    /**
     * 执行拍照动作
     * （拍照前必须要请求拍照权限）
     */
    private void takePhoto() {
        // photoPath is set before the camera starts so that the result callback knows which file
        // was written.
        final File file = PhotoUtil.createPhotoFile();
        this.photoPath = file.getAbsolutePath();

        PhotoUtil.takePhoto(this, file, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if (coreMode == 0) {//去裁剪图片
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //打开图片裁剪界面
                            cropPhoto(new File(photoPath));
                        }
                    }, 5);
                } else {//不需要裁剪图片，直接返回路径
                    // The direct-return path runs rotation first, because rotateSavedPhoto may
                    // replace photoPath with a rotated copy.
                    rotateSavedPhoto();

                    Intent intent = new Intent();
                    intent.putExtra("photopath", photoPath);
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Queries the DATA column of external images, ordered by DATE_TAKEN descending so the newest
     * come first. The ACTION_PICK intent only carries EXTERNAL_CONTENT_URI, which becomes the
     * query target.
     */
    private ArrayList<String> queryGalleryPaths() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Uri originalUri;
        ArrayList<String> paths = new ArrayList<String>();
        originalUri = intent.getData();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = this.getContentResolver().query(originalUri, proj, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // Each row becomes an absolute path string, and the cursor is closed after the loop.
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            File file = new File(path);
            paths.add(file.getAbsolutePath());
        }
        cursor.close();
        return paths;
    }

    /**
     * 对存储的图片进行旋转，并更新图片路径
     */
    private void rotateSavedPhoto() {
        // 根据图片路径加载成BitMap
        @SuppressWarnings("deprecation")
        Bitmap bm = ImageLoader.getInstance().loadImageSync("file://" + photoPath);
        // With a non-zero degree such as 90, the bitmap is rotated, written to photoDir as the
        // current milliseconds plus ".jpg", and photoPath switches to that file. With 0, the
        // original file and path stay unchanged.
        int degree = 0;
        // 获取旋转角度
        degree = ImageUtil.readPictureDegree(photoPath);
        // 当有旋转角度时，对图片进行旋转
        if (degree != 0) {
            bm = ImageUtil.rotateImageByAngle(degree, bm);
            String filename = System.currentTimeMillis() + ".jpg";
            SaveImg.saveBitmap(bm, filename, photoDir.getPath());
            File bitmapFile = new File(photoDir, filename);
            Uri.fromFile(bitmapFile);
            photoPath = bitmapFile.getAbsolutePath();
        }
        // The bitmap is recycled in both cases, because only the file path is used afterwards.
        if (bm != null) {
            bm.recycle();
        }
    }


    /**
     * Must run before initData, which sets titleView's text and the grid's adapter.
     */
    public void initViews() {
        titleView = (TextView) this.findViewById(R.id.tevtitle);
        backButton = (Button) this.findViewById(R.id.btnBarBack);
        gridView = (GridView) this.findViewById(R.id.photo_gdv);
    }
    /**
     * 裁剪图片方法实现
     *
     */
    public void cropPhoto(File file) {
        // croppedPath is stored before the crop screen opens, because the callback returns it
        // after cropPhoto has returned.
        final File cropFile = PhotoUtil.createCropFile();
        croppedPath = cropFile.getAbsolutePath();

        // On success the cropped file, not the source file, is handed back under "photopath" with
        // result code 1.
        PhotoUtil.cropPhoto(this,file, cropFile, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                Intent intent = new Intent();
                intent.putExtra("photopath", croppedPath);
                setResult(1, intent);
                finish();
            }
        });
    }

    public void initData() {

        // photoDir is the Pictures folder on external storage; rotateSavedPhoto writes rotated
        // copies here.
        photoDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        if (!photoDir.getParentFile().exists()) {
            photoDir.getParentFile().mkdirs();
        }

        // A missing "core" extra defaults to 0, which is the cropping mode.
        this.coreMode = getIntent().getIntExtra("core", 0);
        this.titleView.setText("所有照片");

        adapter = new PhotoAdapter(this, photoList);
        this.gridView.setAdapter(adapter);
        // Runs last so that the adapter exists when loadPhotoList notifies it.
        checkAndLoadPhotos();
    }

    public void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laselect_photo);
        // The order matters, because initData and initListeners use the views found in initViews.
        initViews();
        initData();
        initListeners();
    }


}
