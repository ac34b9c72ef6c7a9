/*
 * Serializable notice payload. It holds receiver lists for organisations, persons and types, a
 * title and content, an address with latitude and longitude, voice-type and image lists, and
 * integer type, sentType and status codes. Only type and sentType can be read back; every other
 * field is write-only through setters.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

import java.io.Serializable;
import java.util.List;

public class SendNoticeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ReceiveOrgVO> receiveOrgList;

	private List<ReceivePersonVO> receiveperList;

	/**
	 * Typed as List<Object>, so the compiler does not check what kind of element callers store
	 * here.
	 */
	private List<Object> receiveTypeList;

	private int type;

	private String title;

	private String content;

	private String address;

	/**
	 * The primitive coordinates default to 0.0 when setLat or setLng is never called, which cannot
	 * be told apart from a real zero.
	 */
	private double lat;

	private double lng;

	private List<String> voiceTypeList;

	private int sentType;

	private List<String> imageList;

	public void setReceiveOrgList(List<ReceiveOrgVO> receiveOrgList) {
		this.receiveOrgList = receiveOrgList;
	}

	public void setReceiveperList(List<ReceivePersonVO> receiveperList) {
		this.receiveperList = receiveperList;
	}

	public void setReceiveTypeList(List<Object> receiveTypeList) {
		this.receiveTypeList = receiveTypeList;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setVoiceTypeList(List<String> voiceTypeList) {
		this.voiceTypeList = voiceTypeList;
	}

	public int getSentType() {
		return sentType;
	}

	public void setSentType(int sentType) {
		this.sentType = sentType;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	private int status;

	public void setStatus(int status) {
		this.status = status;
	}
}
