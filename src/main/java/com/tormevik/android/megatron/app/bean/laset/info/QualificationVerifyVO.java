/*
 * Request bean for submitting a qualification verification, pairing licence pictures with the
 * enterprise id, a client system marker and the submitting user's id.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;
import java.util.List;

/**
 * 资质认证实体
 *
 */
public class QualificationVerifyVO implements Serializable {
	private String roadTransportPermitPic;//道路运输证图片GUID
	/**
	 * Uses the same OtherLicencePic element type as QualificationVerifyDTO, so one list can pass
	 * between the two beans.
	 */
	private List<OtherLicencePic> otherPermitList;//其他证照
    private String entId;//企业id
	/**
	 * A free-form String; this class does not restrict its values.
	 */
	private String clientSystem;//系统标志
	private String baseUserId;//提交人用户id

	public String getBaseUserId() {
		return baseUserId;
	}

	public String getClientSystem() {
		return clientSystem;
	}

	public String getEntId() {
		return entId;
	}

	public List<OtherLicencePic> getOtherPermitList() {
		return otherPermitList;
	}

	public String getRoadTransportPermitPic() {
		return roadTransportPermitPic;
	}

	public void setBaseUserId(String baseUserId) {
		this.baseUserId = baseUserId;
	}

	public void setClientSystem(String clientSystem) {
		this.clientSystem = clientSystem;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setOtherPermitList(List<OtherLicencePic> otherPermitList) {
		this.otherPermitList = otherPermitList;
	}

	public void setRoadTransportPermitPic(String roadTransportPermitPic) {
		this.roadTransportPermitPic = roadTransportPermitPic;
	}
}
