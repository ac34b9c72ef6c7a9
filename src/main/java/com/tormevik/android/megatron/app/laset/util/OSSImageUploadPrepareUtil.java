package com.tormevik.android.megatron.app.laset.util;

import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Date;
import java.util.UUID;

public class OSSImageUploadPrepareUtil {

    private static String getBucketName() {
        return "tormevik";
    }

    /**
     * The name joins the current time to the minute, a UUID with its dashes removed (32 hex
     * chars), "Android" and the suffix. Because of the UUID, two names made in the same minute
     * still differ.
     */
    private static String buildFileName(String suffix) {
        return String.format("%s_%s_%s%s", DateUtil.convertDateFormat(new Date(), "yyyyMMdd_HHmm"),
                UUID.randomUUID().toString().replace("-", ""), "Android", suffix);
    }

    /**
     * The mobile comes from PreferUtils.getPersonMobile(). The yyyyMM folder groups uploads by
     * month.
     */
    private static String buildObjectKey(String module, String fileKey) {
        String personMobile = PreferUtils.getPersonMobile();
        return String.format("%s/%s/%s/%s/%s/%s", "prod", "MegatronApp",
                StringUtils.isEmpty(personMobile) ? "default" : personMobile,
                StringUtils.isEmpty(module) ? "default" : module,
                DateUtil.convertDateFormat(new Date(), "yyyyMM"), fileKey);
    }

    /**
     * Each call generates a new key, so preparing the same path twice gives two different objects.
     */
    public static UploadImageInfo createUploadImageInfo(String module, String imagePath) {
        UploadImageInfo uploadImageInfo = new UploadImageInfo();
        uploadImageInfo.setBucketName(getBucketName());
        uploadImageInfo.setLocalFilePath(imagePath);
        uploadImageInfo.setOssObjectKey(buildObjectKey(module, buildFileName(".jpg")));
        uploadImageInfo.setCreateTime(new Date());
        uploadImageInfo.setRemoteUrl(getRemoteUrl(uploadImageInfo));

        return uploadImageInfo;
    }

    /**
     * Built only from the bucket name and object key, so a caller can rebuild the URL for any
     * UploadImageInfo that has both set.
     */
    public static String getRemoteUrl(UploadImageInfo uploadImageInfo) {
        return "https://" + uploadImageInfo.getBucketName() + ".oss-cn-hangzhou.aliyuncs.com/" + uploadImageInfo.getOssObjectKey();
    }
}
