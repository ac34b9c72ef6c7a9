/*
 * Carries the fields common to the recognition responses here: request and image ids, elapsed time
 * and an error message. The three card result classes extend it and add only their card list.
 */
package com.megvii.facepp.bean;

public class FaceBaseResult {
    /**
     * 请求的数据ID
     */
    private String request_id;
    private String image_id;
    /**
     * Stays 0 when the response omits it.
     */
    private int time_used;
    /**
     * 返回错误信息
     */
    private String error_message;

    /**
     * Returns null when the key was absent. The subclasses' toString methods print only their
     * cards and do not include this or the other base fields.
     */
    public String getError_message() {
        return error_message;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getRequest_id() {
        return request_id;
    }

    public int getTime_used() {
        return time_used;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setTime_used(int time_used) {
        this.time_used = time_used;
    }

    @Override
    public String toString() {
        return "FaceBaseResult{" +
                "request_id='" + request_id + '\'' +
                ", image_id='" + image_id + '\'' +
                ", time_used=" + time_used +
                ", error_message='" + error_message + '\'' +
                '}';
    }
}
