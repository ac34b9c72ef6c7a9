/*
 * Fills the upload descriptors for image, video, voice and GPS files, and derives the remote URLs
 * from them. Each factory sets the bucket, the local path and a generated object key, then the
 * creation time, and only then the remote URL, because the URL is built from the bucket and key
 * already stored on the object. An object key combines an app root chosen from app meta-data, the
 * phone, the module, a year-month folder, and a file name from generateFileKey. The file name
 * joins a minute timestamp, a hyphen-free UUID and a fixed tag. Video descriptors get two separate
 * keys, one for the video and one for its thumbnail.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.tormevik.android.common.resource.info.enumdata.OnMultipleAllChoiceVO;
import com.tormevik.android.common.resource.bean.UploadFileInfo;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.model.UploadVideoInfo;

import java.util.Date;
import java.util.UUID;

/**
 * OSS上传文件信息准备辅助类
 */
public class OSSFileUploadPrepareUtil {

    /**
     * 创建一个默认的图片上传信息
     * 该方法会自动设置所属目录，OSS路径，图片文件名等信息
     *
     * @param context   上下文对象
     * @param module    模块名称，可以通过这个查找到OSS上传目录
     * @param phone     手机号，可以为null
     * @param localPath 图片本地路径
     * @return 图片上传信息
     */
    public static UploadImageInfo createDefaultImageUploadFileInfo(Context context, String module, String phone, String localPath) {
        // Delegates with extraInfo false, so the image file is never opened to read its
        // dimensions.
        return createDefaultImageUploadFileInfo(context, module, phone, localPath, false);
    }

    /**
     * 创建一个默认的图片上传信息
     * 该方法会自动设置所属目录，OSS路径，图片文件名等信息
     *
     * @param context   上下文对象
     * @param module    模块名称，可以通过这个查找到OSS上传目录
     * @param phone     手机号，可以为null
     * @param localPath 图片本地路径
     * @param extraInfo 是否额外附加图片尺寸等信息
     * @return 图片上传信息
     */
    public static UploadImageInfo createDefaultImageUploadFileInfo(Context context, String module, String phone, String localPath, boolean extraInfo) {
        UploadImageInfo uploadImageInfo = new UploadImageInfo();
        uploadImageInfo.setLocalFilePath(localPath);
        uploadImageInfo.setBucketName(getBucketName());
        uploadImageInfo.setOssObjectKey(generateObjectKey(context, module, phone, generateFileKey(".jpg")));
        uploadImageInfo.setCreateTime(new Date());
        uploadImageInfo.setRemoteUrl(getRemoteUrl(uploadImageInfo));
        if (extraInfo) {
            // Reads only the image header at localPath, through getImageSize. Index 0 is the width
            // and index 1 is the height.
            int[] size = getImageSize(localPath);
            uploadImageInfo.setWidth(size[0]);
            uploadImageInfo.setHeight(size[1]);
        }
        return uploadImageInfo;
    }

    /**
     * 创建一个默认的视频上传信息
     * 该方法会自动设置所属目录，OSS路径，图片文件名等信息
     *
     * @param context         上下文对象
     * @param module          模块名称，可以通过这个查找到OSS上传目录
     * @param phone           手机号，可以为null
     * @param videoInformation 视频信息
     * @return 视频上传信息
     */
    public static UploadVideoInfo createDefaultUploadVideoInfo(Context context, String module, String phone, OnMultipleAllChoiceVO videoInformation) {
        UploadVideoInfo uploadVideoInfo = new UploadVideoInfo();
        uploadVideoInfo.setBucketName(getBucketName());
        uploadVideoInfo.setLocalFilePath(videoInformation.getUrl());
        // The suffix comes from the video's local path, so the remote key keeps the source file's
        // extension.
        uploadVideoInfo.setOssObjectKey(generateObjectKey(context, module, phone, generateFileKey(FileUtil.getFileSuffix(videoInformation.getUrl()))));
        uploadVideoInfo.setCreateTime(new Date());
        uploadVideoInfo.setRemoteUrl(getRemoteUrl(uploadVideoInfo));
        uploadVideoInfo.setVideoDuration(videoInformation.getVideoDuration());
        // The list index is stored as a string, so index 3 becomes "3".
        uploadVideoInfo.setExtras(videoInformation.getIndex() + "");

        // 处理视频

        //设置视频缩略图本地路径
        uploadVideoInfo.setVideoPicLocalFilePath(videoInformation.getVideoPicUrl());
        //设置视频缩略图OSS文件名
        uploadVideoInfo.setVideoPicOssObjectKey(generateObjectKey(context, module, phone, generateFileKey(".jpg")));
        //设置视频缩略图对应的上传路径
        uploadVideoInfo.setVideoPicRemoteUrl(getVideoPicRemoteUrl(uploadVideoInfo));
        uploadVideoInfo.setVideoPicWidth(videoInformation.getVideoPicWidth());
        uploadVideoInfo.setVideoPicHeight(videoInformation.getVideoPicHeight());
        return uploadVideoInfo;
    }

    /**
     * 创建一个默认的语音文件上传信息
     * 该方法会自动设置所属目录，OSS路径，音频文件名等信息
     *
     * @param context   上下文对象
     * @param module    模块名称，可以通过这个查找到OSS上传目录
     * @param phone     手机号，可以为null
     * @param localPath 音频文件本地路径
     * @return 音频文件上传信息
     */
    public static UploadFileInfo createDefaultVoiceUploadFileInfo(Context context, String module, String phone, String localPath) {
        UploadFileInfo uploadFileInfo = new UploadFileInfo();
        uploadFileInfo.setBucketName(getBucketName());
        uploadFileInfo.setLocalFilePath(localPath);
        // The suffix is always ".mp3", whatever format the local file has.
        uploadFileInfo.setOssObjectKey(generateObjectKey(context, module, phone, generateFileKey(".mp3")));
        uploadFileInfo.setCreateTime(new Date());
        uploadFileInfo.setRemoteUrl(getRemoteUrl(uploadFileInfo));
        return uploadFileInfo;
    }

    /**
     * 创建一个默认的GPS上传信息
     * 该方法会自动设置所属目录，OSS路径，GPS文件名等信息
     *
     * @param context   上下文对象
     * @param module    模块名称，可以通过这个查找到OSS上传目录
     * @param phone     手机号，可以为null
     * @param localPath GPS文件本地路径
     * @return GPS文件上传信息
     */
    public static UploadFileInfo createDefaultGpsUploadFileInfo(Context context, String module, String phone, String localPath) {
        UploadFileInfo uploadFileInfo = new UploadFileInfo();
        uploadFileInfo.setBucketName(getBucketName());
        uploadFileInfo.setLocalFilePath(localPath);
        // The suffix is always ".json", so the GPS data is stored under a JSON file name.
        uploadFileInfo.setOssObjectKey(generateObjectKey(context, module, phone, generateFileKey(".json")));
        uploadFileInfo.setCreateTime(new Date());
        uploadFileInfo.setRemoteUrl(getRemoteUrl(uploadFileInfo));
        return uploadFileInfo;
    }

    /**
     * 生成文件Key，该方法不包含目录路径，只是生成文件名
     *
     * @param suffix 附加的后缀
     * @return 生成的文件Key
     */
    public static String generateFileKey(String suffix) {
        // The result looks like "<yyyyMMdd_HHmm>_<32 hex chars>_Android.jpg". Removing the four
        // hyphens shrinks the 36-character UUID to 32 characters. The timestamp is only precise to
        // the minute, so uniqueness rests on the UUID.
        return String.format("%s_%s_%s%s",
                TimeUtils.date2String(new Date(), "yyyyMMdd_HHmm"),
                UUID.randomUUID().toString().replace("-", ""),
                "Android",
                suffix
        );
    }

    /**
     * 获取OSS路径，该方法用于生成远程路径
     *
     * @param context 上下文对象
     * @param module  模块名称，用于查找子目录
     * @param phone   手机号，如果为null，则自动使用default填充
     * @param fileKey 文件名等key
     * @return OSS对象路径
     */
    public static String generateObjectKey(Context context, String module, String phone, String fileKey) {
        // Reads the SYSTEM_PORT_TYPE meta-data from the app manifest. This value selects the
        // top-level folder.
        String type = SystemTool.getAppMetaData(context, "SYSTEM_PORT_TYPE");
        // "Ent" selects "MegatronApp". "Driver", any other value and null all give "BumblebeeApp".
        // Calling equals on the literal keeps a null type from throwing.
        String tormevikApp = "Driver".equals(type) ? "BumblebeeApp" : "Ent".equals(type) ? "MegatronApp" : "BumblebeeApp";
        // A null or empty phone or module becomes "default". For example, type "Ent", phone null
        // and module "avatar" give "MegatronApp/default/avatar/<yyyyMM>/<fileKey>".
        return String.format("%s/%s/%s/%s/%s",
                tormevikApp,
                StringUtils.isEmpty(phone) ? "default" : phone,
                StringUtils.isEmpty(module) ? "default" : module,
                TimeUtils.date2String(new Date(), "yyyyMM"),
                fileKey
        );
    }

    /**
     * 获取存储bucket名称，该方法用于生成远程路径
     *
     * @return bucket名称
     */
    public static String getBucketName() {
        // Every descriptor built in this class uses this one bucket, and the URL helpers put it in
        // front of the host name.
        return "tormevik";
    }

    /**
     * 获取图片尺寸，返回一个数组，key=0为宽，key=1为高
     *
     * @param localFilePath 图片本地路径
     * @return 数组，key=0为宽，key=1为高
     */
    public static int[] getImageSize(String localFilePath) {
        int width;
        int height;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills the size fields in options and
        // allocates no pixel memory. The returned bitmap is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localFilePath, options);
        height = options.outHeight;
        width = options.outWidth;
        return new int[]{width, height};
    }

    /**
     * 获取图片的远程存储路径，用于显示图片
     *
     * @param imageInfo 图片上传信息
     * @return 远程URL
     */
    public static String getRemoteUrl(UploadImageInfo imageInfo) {
        // The URL is HTTPS, with the bucket as a subdomain of a fixed host, followed by the object
        // key. Because the parts are joined as strings, a key that has not been set yet appears as
        // "null".
        return "https://" + imageInfo.getBucketName() + ".oss-cn-hangzhou.aliyuncs.com/" + imageInfo.getOssObjectKey();
    }

    /**
     * 获取文件的远程存储路径，用于显示文件
     *
     * @param uploadFileInfo 文件上传信息
     * @return 远程URL
     */
    public static String getRemoteUrl(UploadFileInfo uploadFileInfo) {
        // Same construction as the image overload, for plain file descriptors.
        return "https://" + uploadFileInfo.getBucketName() + ".oss-cn-hangzhou.aliyuncs.com/" + uploadFileInfo.getOssObjectKey();
    }

    /**
     * 获取视频的远程存储路径，用于显示视频
     *
     * @param videoInfo 视频上传信息
     * @return 远程URL
     */
    public static String getRemoteUrl(UploadVideoInfo videoInfo) {
        // Uses the video's main object key. The thumbnail uses getVideoPicRemoteUrl instead.
        return "https://" + videoInfo.getBucketName() + ".oss-cn-hangzhou.aliyuncs.com/" + videoInfo.getOssObjectKey();
    }

    /**
     * 获取视频缩略图的远程存储路径
     * @param videoInfo 视频上传信息
     * @return 远程的OSS路径
     */
    public static String getVideoPicRemoteUrl(UploadVideoInfo videoInfo) {
        // Uses the thumbnail key, so setVideoPicOssObjectKey must be called before this.
        return "https://" + videoInfo.getBucketName() + ".oss-cn-hangzhou.aliyuncs.com/" + videoInfo.getVideoPicOssObjectKey();
    }
}
