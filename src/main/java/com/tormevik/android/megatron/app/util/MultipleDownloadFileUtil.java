package com.tormevik.android.megatron.app.util;

import android.net.Uri;

import com.tormevik.android.common.resource.model.MultipleDownloadFileInfo;
import com.tormevik.android.megatron.app.content.LogisAPPApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the files of the multiple download (MultipleDownloadFileService) are kept, and their state
 * read from the device: 1 not downloaded, 4 paused (a partial file is there), 5 downloaded.
 */
public class MultipleDownloadFileUtil {

	private static final int STATUS_NOT_DOWNLOADED = 1;
	private static final int STATUS_PAUSED = 4;
	private static final int STATUS_DOWNLOADED = 5;

	/** The suffix of the file the downloader writes until a download is complete. */
	private static final String TEMP_SUFFIX = ".temp";

	private static String getDownloadDirectory() {
		return com.tormevik.android.common.resource.util.FileStoragePathUtils
				.getDefaultDownloadPath(LogisAPPApplication.applicationContext) + "multiple" + File.separator;
	}

	public static void createDownloadFileDirectory() {
		File dir = new File(getDownloadDirectory());
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/** The file a url is downloaded to: the name the url ends with, in the download directory. */
	public static String getDownloadFilePath(String url) {
		String name = Uri.parse(url).getLastPathSegment();
		if (name == null || name.length() == 0) {
			name = String.valueOf(url.hashCode());
		}
		return getDownloadDirectory() + name;
	}

	/** The state of the url's download as the device holds it. */
	public static MultipleDownloadFileInfo getDownloadFileFromLocal(String url) {
		MultipleDownloadFileInfo info = new MultipleDownloadFileInfo();
		info.setUrl(url);
		String path = getDownloadFilePath(url);
		if (new File(path).exists()) {
			info.setStatus(STATUS_DOWNLOADED);
			info.setDownloadProgress(100);
			info.setLocalFilePath(path);
		} else if (new File(path + TEMP_SUFFIX).exists()) {
			info.setStatus(STATUS_PAUSED);
		} else {
			info.setStatus(STATUS_NOT_DOWNLOADED);
		}
		return info;
	}

	/** The state of each url's download, in the order of the urls. */
	public static List<MultipleDownloadFileInfo> getInitDownloadFileList(List<String> urls) {
		List<MultipleDownloadFileInfo> list = new ArrayList<>();
		for (String url : urls) {
			list.add(getDownloadFileFromLocal(url));
		}
		return list;
	}
}
