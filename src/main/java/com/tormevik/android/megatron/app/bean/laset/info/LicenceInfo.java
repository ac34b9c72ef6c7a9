package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

/**
 * Serializable holder for one licence entry: its name and id, a hint text, and two picture paths,
 * plus a flag that marks whether the picture is the original.
 */
public class LicenceInfo implements Serializable {

	private String licenceName;//证照名称
	private String hint;//重要程度等信息
	/**
	 * The local and original paths and the isOriginPic flag are set independently. Nothing here
	 * keeps them consistent, so callers must update them together.
	 */
	private String localPicPath;//本地图片路径
	private String originPicPath;//原图路径
	private boolean isOriginPic;//是否是原图
	private String licenceId;//证照Id

	public String getHint() {
		return hint;
	}

	/**
	 * Named getIsOriginPic rather than isOriginPic. The value is false until setIsOriginPic is
	 * called.
	 */
	public boolean getIsOriginPic() {
		return isOriginPic;
	}

	public String getLicenceId() {
		return licenceId;
	}

	public String getLicenceName() {
		return licenceName;
	}

	public String getLocalPicPath() {
		return localPicPath;
	}

	public String getOriginPicPath() {
		return originPicPath;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setIsOriginPic(boolean isOriginPic) {
		this.isOriginPic = isOriginPic;
	}

	public void setLicenceId(String licenceId) {
		this.licenceId = licenceId;
	}

	public void setLicenceName(String licenceName) {
		this.licenceName = licenceName;
	}

	public void setLocalPicPath(String localPicPath) {
		this.localPicPath = localPicPath;
	}

	public void setOriginPicPath(String originPicPath) {
		this.originPicPath = originPicPath;
	}
}
