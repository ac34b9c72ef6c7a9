/*
 * Counts shown on the receiver selection page: own-enterprise staff, contracted employees,
 * contracted drivers, own-enterprise drivers and drivers of other contracted enterprises. All are
 * plain ints defaulting to 0, and nothing here enforces any relation between them, so any total
 * must be computed by the caller.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

/**    
 * 描述：选择接收人页面，接收人数量
 */
public class NoticeReceiverNum {

	private int entPersonNum; //通知本企业人员数量
    private int employeeNum; //签约员工数量
    private int driverNum; //签约司机数量
    private int entDriverNum; //本企业司机数量
    /**
     * Counts drivers from other contracted enterprises and is kept apart from entDriverNum.
     */
    private int unEntDriverNum; //签约异企业司机数量
    
	public int getDriverNum() {
		return driverNum;
	}
	public int getEmployeeNum() {
		return employeeNum;
	}
	public int getEntDriverNum() {
		return entDriverNum;
	}
	public int getEntPersonNum() {
		return entPersonNum;
	}
	public int getUnEntDriverNum() {
		return unEntDriverNum;
	}
	public void setDriverNum(int driverNum) {
		this.driverNum = driverNum;
	}
	public void setEmployeeNum(int employeeNum) {
		this.employeeNum = employeeNum;
	}
	public void setEntDriverNum(int entDriverNum) {
		this.entDriverNum = entDriverNum;
	}
	public void setEntPersonNum(int entPersonNum) {
		this.entPersonNum = entPersonNum;
	}
	public void setUnEntDriverNum(int unEntDriverNum) {
		this.unEntDriverNum = unEntDriverNum;
	}

	@Override
	public String toString() {
		return "NoticeReceiverNum{" +
				"entPersonNum=" + entPersonNum +
				", employeeNum=" + employeeNum +
				", driverNum=" + driverNum +
				", entDriverNum=" + entDriverNum +
				", unEntDriverNum=" + unEntDriverNum +
				'}';
	}
}
