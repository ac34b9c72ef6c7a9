/*
 * Loads, shrinks and encodes pictures. Files are decoded twice, first only for their bounds and
 * then with a sample size derived from those bounds against a 480 by 800 target, so the second
 * decode can read a smaller copy. Bitmaps can be re-encoded as JPEG at falling quality until they
 * fit a size in kilobytes, or encoded as JPEG and turned into a Base64 string. Smaller helpers
 * delete a file, broadcast a media scan request for one, and make a folder under the public
 * Pictures directory.
 */
package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class PictureUtil { 
    public static final String TAG = "PictureUtil";   
	/**
	 * SD卡图片转成Base64编码字符串 
	 * @param imageFilePath
	 * @return
	 */
	public static String bitmapToString(String imageFilePath) {  
        	// Encodes the downsampled bitmap from getSmallBitmap at JPEG quality 80.
        	return bitmapToString(imageFilePath, 80);
	}  
	
	/**
	 * 计算图片压缩比例
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Returns 1 when the image already fits both limits.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        } 
        return inSampleSize;
    }
	
	/**
	 * 图片压缩方法
	 * @param image
	 * @return
	 */
	public static Bitmap compressImage(Bitmap image) {  
        
        // Aims for 100 KB.
        return compressImage(image,100);  
    } 
	
	/**
	 * 删除临时文件
	 * @param imageFilePath
	 */
	public static void deleteTempFile(String imageFilePath) {
		File file = new File(imageFilePath);
		if(file.exists()) {
			file.delete();
		}		
	}
	
	/**
	 * 发送广播
	 */
	public static void galleryAddPic(Context context,String file) {
	    // Broadcasts the file URI so the system media scanner can add the file to the gallery.
	    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    File f = new File(file);
	    Uri contentUri = Uri.fromFile(f);
	    mediaScanIntent.setData(contentUri);
	    context.sendBroadcast(mediaScanIntent);
	}
	
	/**
	 * 获取SD卡中一个文件夹
	 * @return
	 */
	public static File getAlbumDir() {
		// Creates the folder chain when absent; the path is returned even if creation fails.
		File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),getAlbumName());  
		if (! storageDir.exists()){  
		    storageDir.mkdirs();  
		}  
		return storageDir;  
	}
	/**
	 * 获取图片名称
	 * @return
	 */
	public static String getAlbumName() {
		return "sheguantong";
	}
	
	/**
	 * 从Sd卡中获取图片
	 * @param pathName
	 * @return
	 */
	public static Bitmap getSmallBitmap(String pathName) {		
		final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    // With inJustDecodeBounds set this decode returns no bitmap and only fills outWidth and
	    // outHeight.
	    BitmapFactory.decodeFile(pathName, options);	 	
	    // 计算InSampleSize
    	options.inSampleSize = calculateInSampleSize(options, 480, 800);				 	
	    // 使用获取到的InSampleSize再次解码图片
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeFile(pathName, options);
	}
	
	/**
	 * 从Sd卡中获取图片
	 * @param pathName
	 * @return
	 */
	public static Bitmap getimage(String pathName) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and keeps no alpha channel.
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
	    // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
	    newOpts.inJustDecodeBounds = true;
	    Bitmap bitmap = null;
	    BitmapFactory.decodeFile(pathName,newOpts);	 
	    newOpts.inJustDecodeBounds = false;
	    int w = newOpts.outWidth;
	    int h = newOpts.outHeight;
	    Log.d(TAG,"imgae w:" + w + "h:" + h);
	    float hh = 800f;//这里设置高度为800f
	    float ww = 480f;//这里设置宽度为480f
	    //缩放比取宽、高两个比例的平均值
	    int be = (int) ((w / ww + h / hh) / 2);
	    
		// Integer truncation of the averaged ratio: 1080 by 1920 gives (2.25 + 2.4) / 2 = 2.325,
		// so be is 2; images smaller than 480 by 800 give 0, which is raised to 1.
		if (be <= 0)
			be = 1;
		
		Log.d(TAG,"be:" + be);
		
	    newOpts.inSampleSize = be;//设置缩放比例
	    //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
	    long startTime = System.currentTimeMillis();
	    bitmap = BitmapFactory.decodeFile(pathName, newOpts);
	    long endTime = System.currentTimeMillis();
	    long result = endTime - startTime;
	    Log.d(TAG,"decodeFile time:" + result);
	    // The decoded bitmap is then re-encoded toward 120 KB, and the bitmap decoded from that
	    // JPEG is returned.
	    return compressImage(bitmap,120);//压缩好比例大小后再进行质量压缩
	}
	
	/**
	 * SD卡图片转成Base64编码字符串 
	 * @param imageFilePath
	 * @param options 默认为80
	 * @return
	 */
	public static String bitmapToString(String imageFilePath, int options) {  
        Bitmap bitmap = getSmallBitmap(imageFilePath);  
                
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);  
        byte[] bytes = baos.toByteArray();  
        // Base64.DEFAULT wraps its output, so the string contains line breaks.
        return Base64.encodeToString(bytes, Base64.DEFAULT);  
    } 
	
	   /**
	    * 图片压缩方法
	    * @param image
	    * @param maxSize 最大大小，单位K
	    * @return
	    */
	public static Bitmap compressImage(Bitmap image, int maxSize) {  
        // Quality starts at 80 and drops each pass until the encoded size fits or quality reaches 0. Bigger overshoots
        // take bigger steps: ratio over 10 subtracts 35, over 5 subtracts 25, otherwise 10.
        // Example: 900 KB against 100 gives ratio 9, so quality becomes 55.
        int options = 80;  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        image.compress(Bitmap.CompressFormat.JPEG, options, baos); // 质量压缩方法，把压缩后的数据存放到baos中  
        // Sizes are whole kilobytes by integer division, so 100.9 KB counts as 100 and fits a
        // limit of 100.
        int beforeCompressSize = baos.toByteArray().length / 1024;
          
        int count = 0;
        Log.d(TAG, "原始大小:" + beforeCompressSize);
        // Stops at quality 0 even if the result is still too large, and that last encoding is
        // used.
        while(beforeCompressSize > maxSize && options > 0) {
            
        	int scale_rate =  beforeCompressSize / maxSize;
            
            int reduce_rate = 10;
            if(scale_rate > 10) {
            	reduce_rate = 35;
            } else if(scale_rate > 5) {
            	reduce_rate = 25;
            }  
            
            // Clamped so quality never drops below 0; from 80, steps of 10 need at most eight
            // passes.
            options = Math.max(options - reduce_rate, 0);  
            baos.reset();  
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);  
                      
            beforeCompressSize = baos.toByteArray().length / 1024;  
            Log.d(TAG,"afterCompressSize:" + beforeCompressSize);
            Log.d(TAG,"options:" + options);
            count++;            
        }     
        
        Log.d(TAG, "压缩次数:" + count);
        Log.d(TAG, "最终大小:" + beforeCompressSize);
        
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());  
        // The result is a new bitmap decoded from the final JPEG bytes, so it carries that
        // encoding's loss.
        return BitmapFactory.decodeStream(isBm, null, null);  
    }
	
	/**
	 * Bitmap转成Base64编码字符串 
	 * @param bitmap
	 * @return
	 */
	public static String bitmapToString(Bitmap bitmap) {  
    	// Same encoding as the file variant but without any downsampling.
    	return bitmapToString(bitmap, 80);
	}  
	
	/**
	 * Bitmap转成Base64编码字符串 
	 * @param bitmap
	 * @param options 默认为80
	 * @return
	 */
	public static String bitmapToString(Bitmap bitmap, int options) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);  
        byte[] bytes = baos.toByteArray();  
        return Base64.encodeToString(bytes, Base64.DEFAULT);  
    } 
}
