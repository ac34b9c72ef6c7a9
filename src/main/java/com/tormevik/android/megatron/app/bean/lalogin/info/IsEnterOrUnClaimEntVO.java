/*
 * Mutable holder with an enterprise id, an int account type code and a boolean flag; toString
 * prints all three.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

public class IsEnterOrUnClaimEntVO {
	private String entId;
	//账号类型--0:个人车辆账号、1:企业账号、2:个人货主账号
	private int entStatus;
	//账号的审核状态--true:审核通过显示当前企业,审核失败:显示未认领企业  false:显示加入企业页面
	private boolean flag;
	
	public String getEntId() {
		return entId;
	}
	
	public int getEntStatus() {
		return entStatus;
	}
	
	/**
	 * A boolean getter named getFlag rather than isFlag; JavaBeans accepts the get form for
	 * booleans as well.
	 */
	public boolean getFlag() {
        return flag;
    }

	public void setEntId(String entId) {
		this.entId = entId;
	}
	public void setEntStatus(int entStatus) {
		this.entStatus = entStatus;
	}

	public void setFlag(boolean flag) {
        this.flag = flag;
    }

	@Override
    public String toString(){
	    // Lists flag first, then entId and entStatus, which differs from the order of the field
	    // declarations.
	    return "IsEnterOrUnClaimEntVO{" +
	            "flag=" + flag +
	            ", entId='" + entId + '\'' +
	            ", entStatus=" + entStatus +
	            '}';
	}
}
