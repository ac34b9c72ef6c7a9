/*
 * Serializable list of video servers, each giving an address, a port and ids plus a list of named
 * entries. A status int sits at the top level. Two levels of nested static classes mirror the
 * nesting of the data.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;
import java.util.List;

//视频服务器信息
public class VideoServersVO implements Serializable {

    /**
     * intReturn is stored as received. Nothing here interprets it or withholds the server list
     * because of it.
     */
    private int intReturn;
    /**
     * Java serialization reaches this list and its elements, so the runtime list class and every
     * element must be Serializable. ArrayList holding these beans meets that.
     */
    private List<VideoServerResultBean> videoServerResult;

    public int getIntReturn() {
        return intReturn;
    }

    public List<VideoServerResultBean> getVideoServerResult() {
        return videoServerResult;
    }

    public void setIntReturn(int intReturn) {
        this.intReturn = intReturn;
    }

    public void setVideoServerResult(List<VideoServerResultBean> videoServerResult) {
        this.videoServerResult = videoServerResult;
    }

    /**
     * Serializable for the same reason as the outer class: serializing VideoServersVO walks into
     * each list element, and a non-serializable element would throw.
     */
    public static class VideoServerResultBean implements Serializable {

        private String carBrand;
        private String ipAddress;
        /**
         * ipAddress and port are stored separately without validation. An unset port reads as 0.
         */
        private int port;
        private String videoId;
        private List<VideoInfoListBean> videoInfoList;

        public String getCarBrand() {
            return carBrand;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public int getPort() {
            return port;
        }

        public String getVideoId() {
            return videoId;
        }

        public List<VideoInfoListBean> getVideoInfoList() {
            return videoInfoList;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setVideoInfoList(List<VideoInfoListBean> videoInfoList) {
            this.videoInfoList = videoInfoList;
        }

        /**
         * Innermost entry pairing a name with a number, both Strings. Numbers written with leading
         * zeros keep them.
         */
        public static class VideoInfoListBean implements Serializable {

            private String name;
            private String number;

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
