/*
 * Plain mutable carrier for the inputs of a new task order: car, driver, loading site, a single
 * unloading site, an order number and an integer type. Its toString lists every field for logging.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

public class CreateTaskOrderDTO {

	private String 	carId;
	private String driverId;
	private String loadingSiteId;
	private String taskOrderNo;
	/**
	 * A primitive int, so a type that was never set reads as 0 rather than null.
	 */
	private int type;
	private String unloadingSiteId;
	
	public String getCarId() {
		return carId;
	}
	public String getDriverId() {
		return driverId;
	}
	public String getLoadingSiteId() {
		return loadingSiteId;
	}
	public String getTaskOrderNo() {
		return taskOrderNo;
	}
	public int getType() {
		return type;
	}
	public String getUnloadingSiteId() {
		return unloadingSiteId;
	}
	public void setCarId(String carId) {
		this.carId = carId;
	}
	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
	public void setLoadingSiteId(String loadingSiteId) {
		this.loadingSiteId = loadingSiteId;
	}
	public void setTaskOrderNo(String taskOrderNo) {
		this.taskOrderNo = taskOrderNo;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUnloadingSiteId(String unloadingSiteId) {
		this.unloadingSiteId = unloadingSiteId;
	}
	
	/**
	 * Null strings print as 'null' inside the quotes, for example carId='null'. The fields appear
	 * in a different order from their declarations.
	 */
	public String toString(){
		return "CreateTaskOrderDTO{"+
			   "carId='"+carId+'\''+
				", driverId='"+driverId+'\''+
				", type="+type+
				", unloadingSiteId='"+unloadingSiteId+'\''+
				", taskOrderNo='"+taskOrderNo+'\''+
				", loadingSiteId='"+loadingSiteId+'\''+
				'}';
	}
}
