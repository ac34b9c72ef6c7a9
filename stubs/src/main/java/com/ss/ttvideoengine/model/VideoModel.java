// Stand-in for the Volcengine video engine: the stream information of a video.
package com.ss.ttvideoengine.model;

public class VideoModel {
}
