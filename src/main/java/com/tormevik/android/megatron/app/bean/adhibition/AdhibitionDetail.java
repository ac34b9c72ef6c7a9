/*
 * Fixed set of app entries, each pairing a numeric id with its display name. MORE carries id -1,
 * outside the 1 to 8 range used by the other constants.
 */
package com.tormevik.android.megatron.app.bean.adhibition;

/**
 * 附属类，用于生成图片与文字
 *
 */
public enum AdhibitionDetail {
	/** 车辆动态 */CAR_DYNAMIC(1,"车辆动态"),
	/** 我的车队 */MY_GARAGE(2,"我的车队"),
	/** 司机通讯录 */DRIVER_CONTACT(3,"司机通讯录"),
	/** 企业员工 */ENT_EMPOLYEE(4,"企业员工"),
	/** 合作伙伴 */PARTNER(5,"合作伙伴"),
	/** 地址库 */ADDRESS(6,"地址库"),
	/** 公告 */NOTICE(7,"公告"),
	/** 渣土 */RESIDUE(8,"渣土"),
	/** 新增 "更多" ,为了附加查看更多的文字和ID 用  */MORE(-1,"更多");
	
	private int id;
	private String name;
	AdhibitionDetail(int id,String name) {
		this.id = id;
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	/**
	 * Enum constants are single shared instances, so a setter changes the id or name everywhere
	 * that constant is used for the rest of the process.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}

}
