// Stand-in for the Volcengine VOD uploader: the credentials, target space and file of one upload.
package com.ss.ttuploader;

public class TTVideoUploaderConfigTop {

    public String mAccessKeyId;
    public String mSecretAccessKey;
    public String mSessionToken;
    public String mExpiredTime;
    public String mFilePathName;
    public String mSpace;
    public String mRegion;
    public String mVideoHostName;
    /** "video" or "audio". */
    public String mFileType;
}
