/*
 * Keeps the last played position of study videos, in milliseconds, in MMKV as two separate lists:
 * one for internal training videos and one for public course videos. Each list is stored as a Gson
 * JSON array under its own key in one MMKV store, read in full, changed in memory and written back
 * whole. The public methods only choose the key and call the shared find, delete or save routine.
 * A list is kept newest first with at most five entries.
 */
package com.tormevik.android.megatron.app.safe.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.megatron.app.bean.safe.StudyVideoRecordVO;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全学院视频播放记录缓存工具
 */
public class SafeStudyVideoRecordUtil {
    private static final String STORE_NAME = "SafeStudyVideoRecordUtil";
    private static final String STUDY_VIDEO_RECORD_KEY = "studyVideoRecord";
    private static final String PUBLIC_COURSE_STUDY_VIDEO_RECORD_KEY = "publicCourseStudyVideoRecord";
    /**
     * A save that grows a list past this count drops its last, oldest entry.
     */
    private static final int MAX_RECORD_COUNT = 5;

    /**
     * Returns 0 for an empty key, a missing or empty list, or a key with no record; otherwise it
     * returns the time of the first match, which is the newest because saves insert at the front.
     */
    private static int findPlaybackTimeMS(String key, String saveKey) {
        if (StringUtils.isEmpty(key)) {
            return 0;
        }

        int playbackTimeMS = 0;
        //从MMKV取出列表
        String studyVideoRecordJson = MMKVHelper.readString(STORE_NAME, saveKey);
        Gson gson = new Gson();
        // Gson returns null when nothing is stored, so the list falls back to an empty one.
        List<StudyVideoRecordVO> list = gson.fromJson(studyVideoRecordJson, new TypeToken<List<StudyVideoRecordVO>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }

        for (StudyVideoRecordVO record : list) {
            if (key.equals(record.getKey())) {
                playbackTimeMS = record.getPlaybackTimeMS();
                break;
            }
        }
        return playbackTimeMS;
    }

    /**
     * Removes only the first record with the key and writes back only when something was removed,
     * so a missing key leaves the store untouched.
     */
    private static void deleteRecord(String key, String saveKey) {
        if (StringUtils.isEmpty(key)) {
            return;
        }

        //从MMKV取出列表
        String studyVideoRecordJson = MMKVHelper.readString(STORE_NAME, saveKey);
        Gson gson = new Gson();
        List<StudyVideoRecordVO> list = gson.fromJson(studyVideoRecordJson, new TypeToken<List<StudyVideoRecordVO>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }

        for (int i = 0; i < list.size(); i++) {
            if (key.equals(list.get(i).getKey())) {
                //移除队列
                list.remove(i);
                //保存队列到缓存
                MMKVHelper.write(STORE_NAME, saveKey, gson.toJson(list));
                break;
            }
        }
    }

    /**
     * Empty keys and non-positive times are ignored, so a zero position is never stored.
     */
    private static void saveRecord(String key, int playbackTimeMS, String saveKey) {
        if (StringUtils.isEmpty(key) || playbackTimeMS <= 0) {
            return;
        }

        //从MMKV取出列表
        String studyVideoRecordJson = MMKVHelper.readString(STORE_NAME, saveKey);
        Gson gson = new Gson();
        List<StudyVideoRecordVO> list = gson.fromJson(studyVideoRecordJson, new TypeToken<List<StudyVideoRecordVO>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }

        //移除对应的V（保证只有一条相同Key的记录）
        for (int i = 0; i < list.size(); i++) {
            StudyVideoRecordVO record = list.get(i);
            if (key.equals(record.getKey())) {
                list.remove(record);
            }
        }
        //在位置0重新添加这个V
        list.add(0, new StudyVideoRecordVO(key, playbackTimeMS));

        //限制队列（5条记录）
        if (list.size() > MAX_RECORD_COUNT) {
            // The new record was inserted at index 0, so the list is newest first and the last
            // entry is the oldest. Example: five stored records plus a new key make six, and this
            // drops the sixth, leaving five.
            list.remove(list.size() - 1);
        }

        //保存队列到缓存
        MMKVHelper.write(STORE_NAME, saveKey, gson.toJson(list));
    }

    /**
     * 内部培训视频：获取播放时间（毫秒）
     */
    public static int getPlaybackTimeMSStudyVideoRecord(String key) {
        // Internal training and public course videos use different keys, so the same video key can
        // hold a separate position in each list.
        return findPlaybackTimeMS(key, STUDY_VIDEO_RECORD_KEY);
    }

    /**
     * 公共课程视频：获取播放时间（毫秒）
     */
    public static int getPlaybackTimeMSPublicCourseStudyVideoRecord(String key) {
        return findPlaybackTimeMS(key, PUBLIC_COURSE_STUDY_VIDEO_RECORD_KEY);
    }

    /**
     * 内部培训视频：移除
     */
    public static void removeStudyVideoRecord(String key) {
        deleteRecord(key, STUDY_VIDEO_RECORD_KEY);
    }

    /**
     * 公共课程视频：移除
     */
    public static void removePublicCourseStudyVideoRecord(String key) {
        deleteRecord(key, PUBLIC_COURSE_STUDY_VIDEO_RECORD_KEY);
    }

    /**
     * 内部培训视频：存储
     */
    public static void saveStudyVideoRecord(String key, int playbackTimeMS) {
        saveRecord(key, playbackTimeMS, STUDY_VIDEO_RECORD_KEY);
    }

    /**
     * 公共课程视频：存储
     */
    public static void savePublicCourseStudyVideoRecord(String key, int playbackTimeMS) {
        saveRecord(key, playbackTimeMS, PUBLIC_COURSE_STUDY_VIDEO_RECORD_KEY);
    }
}
