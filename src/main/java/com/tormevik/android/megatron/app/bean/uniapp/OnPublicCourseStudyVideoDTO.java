/*
 * Serializable parameters for playing one public course study video: a display name, courseware,
 * video and course ids, a courseware type code and a token.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnPublicCourseStudyVideoDTO implements Serializable {

    private String name;
    private String coursewareId;
    private String videoId;
    private String courseId;
    /**
     * coursewareType is an int with no codes defined here, and it reads as 0 when unset.
     */
    private int coursewareType;

    public String getCourseId() {
        return courseId;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public int getCoursewareType() {
        return coursewareType;
    }

    public String getName() {
        return name;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public void setCoursewareType(int coursewareType) {
        this.coursewareType = coursewareType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

	/**
	 * token is read-only through this class's methods, since it has a getter but no setter.
	 */
	private String token;

	public String getToken() {
		return token;
	}
}
