/*
 * Response bean for a qualification verification, holding the enterprise's identity and type, the
 * road transport permit picture and a list of other licence pictures.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;
import java.util.List;

/**
 * 资质认证返回实体
 *
 */
public class QualificationVerifyDTO implements Serializable {
	private String roadTransportPermitPic;//道路运输证图片
	private String entName;//企业名称
	private String entId;//企业id
	private String entTypeGuid;//企业类型Guid
	private String entTypeName;//企业类型名称
	/**
	 * The list reference is stored and returned as is, so a change made through either side is
	 * seen by the other.
	 */
	private List<OtherLicencePic> otherPermitList;//其他证照

	public String getEntId() {
		return entId;
	}

	public String getEntName() {
		return entName;
	}

	public String getEntTypeGuid() {
		return entTypeGuid;
	}

	public String getEntTypeName() {
		return entTypeName;
	}

	public List<OtherLicencePic> getOtherPermitList() {
		return otherPermitList;
	}

	public String getRoadTransportPermitPic() {
		return roadTransportPermitPic;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public void setEntTypeGuid(String entTypeGuid) {
		this.entTypeGuid = entTypeGuid;
	}

	public void setEntTypeName(String entTypeName) {
		this.entTypeName = entTypeName;
	}

	public void setOtherPermitList(List<OtherLicencePic> otherPermitList) {
		this.otherPermitList = otherPermitList;
	}

	public void setRoadTransportPermitPic(String roadTransportPermitPic) {
		this.roadTransportPermitPic = roadTransportPermitPic;
	}
}
