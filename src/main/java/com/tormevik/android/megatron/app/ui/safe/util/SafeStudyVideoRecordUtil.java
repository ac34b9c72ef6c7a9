/*
 * Stores a playback position in milliseconds for each video, in two separate lists: course study
 * videos and public-course videos. Each list is a JSON array of StudyVideoRecordVO kept in MMKV
 * under TAG and the list's own key, newest first and capped at MAX_RECORD_COUNT. Every public
 * method hands off to a private read, save or remove helper. Each helper parses the whole list,
 * changes it and writes it back. A stored value that Gson parses to null counts as an empty list.
 */
package com.tormevik.android.megatron.app.ui.safe.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.safe.StudyVideoRecordVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全学习视频记录工具
 */
public class SafeStudyVideoRecordUtil {

    private static final String TAG = SafeStudyVideoRecordUtil.class.getSimpleName();

    /**
     * MMKV key for the course study list.
     */
    private static final String STUDY_VIDEO_RECORD_KEY = "studyVideoRecord";

    /**
     * MMKV key for the public-course list, kept apart so the same url can hold a different
     * position in each list.
     */
    private static final String PUBLIC_COURSE_STUDY_VIDEO_RECORD_KEY = "publicCourseStudyVideoRecord";

    /**
     * Cap on each list. saveRecord removes the last, least recently saved entry once a list grows
     * past this.
     */
    private static final int MAX_RECORD_COUNT = 5;

    /**
     * 保存安全学习-课程学习视频记录
     *
     * @param videoUrl 视频地址
     * @param playbackTimeMS 视频已播放时间（单位：毫秒）
     */
    public static void saveStudyVideoRecord(String videoUrl, int playbackTimeMS){
        saveRecord(videoUrl, playbackTimeMS, STUDY_VIDEO_RECORD_KEY);
    }

    /**
     * 根据视频地址获取对应的已播放的时间（单位：毫秒）
     *
     * @param videoUrl 视频地址
     * @return 已播放的时间（单位：毫秒）
     */
    public static int getPlaybackTimeMSStudyVideoRecord(String videoUrl){
        return readPlaybackTimeMS(videoUrl, STUDY_VIDEO_RECORD_KEY);
    }

    /**
     * 删除安全学习-课程学习视频记录
     *
     * @param videoUrl 视频地址
     */
    public static void removeStudyVideoRecord(String videoUrl) {
        removeRecord(videoUrl, STUDY_VIDEO_RECORD_KEY);
    }

    /**
     * 保存安全学习-公共课程学习视频记录
     *
     * @param videoUrl 视频地址
     * @param playbackTimeMS 视频已播放时间（单位：毫秒）
     */
    public static void savePublicCourseStudyVideoRecord(String videoUrl, int playbackTimeMS){
        saveRecord(videoUrl, playbackTimeMS, PUBLIC_COURSE_STUDY_VIDEO_RECORD_KEY);
    }

    /**
     * 根据视频地址获取对应的已播放的时间（单位：毫秒）
     *
     * @param videoUrl 视频地址
     * @return 已播放的时间（单位：毫秒）
     */
    public static int getPlaybackTimeMSPublicCourseStudyVideoRecord(String videoUrl){
        return readPlaybackTimeMS(videoUrl, PUBLIC_COURSE_STUDY_VIDEO_RECORD_KEY);
    }

    /**
     * 删除安全学习-公共课程学习视频记录
     *
     * @param videoUrl 视频地址
     */
    public static void removePublicCourseStudyVideoRecord(String videoUrl) {
        removeRecord(videoUrl, PUBLIC_COURSE_STUDY_VIDEO_RECORD_KEY);
    }

    /**
     * Returns the position of the first entry whose key equals videoUrl. It returns 0 for an empty
     * url or an unknown video, so 0 also means no record.
     */
    private static int readPlaybackTimeMS(String videoUrl, String key) {
        if (StringUtils.isEmpty(videoUrl)) {
            return 0;
        }
        String recordListStr = MMKVHelper.readString(TAG, key);
        List<StudyVideoRecordVO> recordList = new Gson().fromJson(recordListStr, new TypeToken<List<StudyVideoRecordVO>>(){}.getType());
        if (recordList == null) {
            recordList = new ArrayList<>();
        }
        for (StudyVideoRecordVO studyVideoRecordVO : recordList) {
            boolean isMatched = videoUrl.equals(studyVideoRecordVO.getKey());
            if (isMatched) {
                return studyVideoRecordVO.getPlaybackTimeMS();
            }
        }
        return 0;
    }

    /**
     * Non-positive times and empty urls are ignored, so saving 0 leaves any existing record in
     * place.
     */
    private static void saveRecord(String videoUrl, int playbackTimeMS, String key) {
        if (StringUtils.isEmpty(videoUrl) || playbackTimeMS <= 0) {
            return;
        }
        String recordListStr = MMKVHelper.readString(TAG, key);
        Gson gson = new Gson();
        List<StudyVideoRecordVO> recordList = gson.fromJson(recordListStr, new TypeToken<List<StudyVideoRecordVO>>(){}.getType());
        if (recordList == null) {
            recordList = new ArrayList<>();
        }
        // Drops the existing entry for this url so that it can be put back at the front with the
        // new time.
        for (int i = 0; i < recordList.size(); i++) {
            StudyVideoRecordVO studyVideoRecordVO = recordList.get(i);
            boolean isMatched = videoUrl.equals(studyVideoRecordVO.getKey());
            if (isMatched) {
                recordList.remove(studyVideoRecordVO);
            }
        }
        // With five entries stored and a new url, the list grows to six and the sixth, oldest
        // entry is dropped.
        recordList.add(0, new StudyVideoRecordVO(videoUrl, playbackTimeMS));
        if (recordList.size() > MAX_RECORD_COUNT){
            recordList.remove(recordList.size() - 1);
        }
        MMKVHelper.write(TAG, key, gson.toJson(recordList));
    }

    /**
     * Removes only the first match and writes the list back only when a match was found.
     */
    private static void removeRecord(String videoUrl, String key) {
        if (StringUtils.isEmpty(videoUrl)) {
            return;
        }
        String recordListStr = MMKVHelper.readString(TAG, key);
        Gson gson = new Gson();
        List<StudyVideoRecordVO> recordList = gson.fromJson(recordListStr, new TypeToken<List<StudyVideoRecordVO>>(){}.getType());
        if (recordList == null) {
            recordList = new ArrayList<>();
        }
        for (int i = 0; i < recordList.size(); i++) {
            StudyVideoRecordVO studyVideoRecordVO = recordList.get(i);
            boolean isMatched = videoUrl.equals(studyVideoRecordVO.getKey());
            if (isMatched) {
                recordList.remove(i);
                MMKVHelper.write(TAG, key, gson.toJson(recordList));
                break;
            }
        }
    }
}
