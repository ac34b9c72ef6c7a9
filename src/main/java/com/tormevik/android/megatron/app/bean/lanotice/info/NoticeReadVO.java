/*
 * Holds one employee entry for a notice's read or unread list: avatar URL, id and name, each with
 * a getter and setter, plus a coopType value that has only a getter.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

import java.io.Serializable;

/**
 * 通知已读未读类-员工对象
 */
public class NoticeReadVO implements Serializable{

    /**
     * 头像URL
     */
    private String hdpic;

    /**
     * 员工Id
     */
    private String personId;

    /**
     * 员工名称
     */
    private String personName;

    public String getHdpic() {
        return hdpic;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setHdpic(String hdpic) {
        this.hdpic = hdpic;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

	/**
	 * There is no setter, so an instance built and filled only through the setters reports 0 here.
	 */
	private int coopType;

	public int getCoopType() {
		return coopType;
	}
}
