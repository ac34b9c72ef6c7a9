/*
 * Holds one item of a dynamics list: the owning service's id, name and logo, and the post's title,
 * text, picture, video and picture-text data. It also holds the post's counters and the current
 * user's like, collect and follow flags. Every property has a plain getter and setter with no
 * checks, so values are stored exactly as given. Alongside the server data sit per-item display
 * fields, which start at false, 0 and null. All fields are Strings or primitives.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

/**
 * 动态列表
 */
public class DynamicListVO implements Serializable {
	
	/**
	 * 服务ID
	 */
	private String serviceId;
	
	/**
	 * 服务名称
	 */
	private String serviceName;
	
	/**
	 * 服务logo
	 */
	private String serviceLogo;
	
	/**
	 * 计数
	 */
	private long countNum;
	
	/**
	 * 动态内容
	 */
	private String content;
	
	/**
	 * 创建时间
	 */
	private String createTime;
	
	/**
	 * 序号
	 */
	private long num;
	
	/**
	 * 图片
	 */
	private String picUrl;
	
	/**
	 * 累计浏览数
	 */
	private long countVisitNum;
	
	/**
	 * 标题
	 */
	private String title;
	
	/**
	 * 总点赞数
	 */
	private long totalLikes;
	
	/**
	 * 总收藏数
	 */
	private long totalCollects;
	
	/**
	 * 总分享数
	 */
	private long totalShare;
	
	/**
	 * 是否点赞（1:有，0:无）
	 */
	private int islikes;
	
	/**
	 * 是否收藏（1:有，0:无）
	 */
	private int iscollects;
	
	/**
	 * 编号
	 */
	private String dynamicId;
	
	/**
	 * 动态类型（100:视频动态，200:图片动态）
	 */
	private int dynamicType;
	
	/**
	 * 视频时长
	 */
	private long duration;
	
	/**
	 * 视频信息
	 */
	private String videoInfo;
	
	/**
	 * 是否关注（1:有，0:无）
	 */
	private int isfollow;
	
	/**
	 * 图文动态信息
	 */
	private String pictextInfo;

	/**
	 * 是否初始化过isfollow字段
	 */
	private boolean initIsfollow;

	/**
	 * 完全展示主题内容开始位置
	 */
	private int fullTextStartPosition;

	/**
	 * 当前列表项是否完全显示主题内容
	 */
	private boolean isShowFullText;

	/**
	 * 多张图片展示文字
	 */
	private String multiplePictureDisplayText;

	public String getServiceId() {
		return serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getServiceLogo() {
		return serviceLogo;
	}

	public long getCountNum() {
		return countNum;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns the stored String as is; the class neither parses nor formats the time.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public long getNum() {
		return num;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public long getCountVisitNum() {
		return countVisitNum;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The totals are kept apart from the islikes and iscollects flags. Changing a flag through its
	 * setter leaves the matching total untouched, so code that toggles a like or collect must
	 * adjust both itself.
	 */
	public long getTotalLikes() {
		return totalLikes;
	}

	public long getTotalCollects() {
		return totalCollects;
	}

	public long getTotalShare() {
		return totalShare;
	}

	/**
	 * islikes, iscollects and isfollow are ints rather than booleans. Their comments give 1 and 0,
	 * but the setters accept any int, and an unset flag reads 0.
	 */
	public int getIslikes() {
		return islikes;
	}

	public int getIscollects() {
		return iscollects;
	}

	public String getDynamicId() {
		return dynamicId;
	}

	/**
	 * An unset dynamicType reads 0, which is neither 100 nor 200; in DynamicType that value is
	 * TYPE_ALL.
	 */
	public int getDynamicType() {
		return dynamicType;
	}

	public long getDuration() {
		return duration;
	}

	public String getVideoInfo() {
		return videoInfo;
	}

	public int getIsfollow() {
		return isfollow;
	}

	public String getPictextInfo() {
		return pictextInfo;
	}

	/**
	 * False on a new instance, so every item reports isfollow as not yet initialized until
	 * setInitIsfollow(true) is called.
	 */
	public boolean isInitIsfollow() {
		return initIsfollow;
	}

	public int getFullTextStartPosition() {
		return fullTextStartPosition;
	}

	/**
	 * The accessors follow the boolean bean pattern for a property named showFullText, while the
	 * field is named isShowFullText, so field-based and accessor-based mappings see different
	 * names.
	 */
	public boolean isShowFullText() {
		return isShowFullText;
	}

	public String getMultiplePictureDisplayText() {
		return multiplePictureDisplayText;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setServiceLogo(String serviceLogo) {
		this.serviceLogo = serviceLogo;
	}

	public void setCountNum(long countNum) {
		this.countNum = countNum;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setNum(long num) {
		this.num = num;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setCountVisitNum(long countVisitNum) {
		this.countVisitNum = countVisitNum;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalLikes(long totalLikes) {
		this.totalLikes = totalLikes;
	}

	public void setTotalCollects(long totalCollects) {
		this.totalCollects = totalCollects;
	}

	public void setTotalShare(long totalShare) {
		this.totalShare = totalShare;
	}

	public void setIslikes(int islikes) {
		this.islikes = islikes;
	}

	public void setIscollects(int iscollects) {
		this.iscollects = iscollects;
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

	public void setDynamicType(int dynamicType) {
		this.dynamicType = dynamicType;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setVideoInfo(String videoInfo) {
		this.videoInfo = videoInfo;
	}

	public void setIsfollow(int isfollow) {
		this.isfollow = isfollow;
	}

	public void setPictextInfo(String pictextInfo) {
		this.pictextInfo = pictextInfo;
	}

	public void setInitIsfollow(boolean initIsfollow) {
		this.initIsfollow = initIsfollow;
	}

	/**
	 * Stores any int, negative included, with no bounds check against the length of content.
	 */
	public void setFullTextStartPosition(int fullTextStartPosition) {
		this.fullTextStartPosition = fullTextStartPosition;
	}

	public void setShowFullText(boolean showFullText) {
		// Assigns without this. because the parameter name differs from the field name.
		isShowFullText = showFullText;
	}

	public void setMultiplePictureDisplayText(String multiplePictureDisplayText) {
		this.multiplePictureDisplayText = multiplePictureDisplayText;
	}
}
