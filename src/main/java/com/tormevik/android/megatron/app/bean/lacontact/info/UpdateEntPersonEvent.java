/*
 * Event object describing a change to enterprise personnel, tagged with one of three type
 * constants. Only the add constructor sets the EntPersonnelVo, which otherwise stays null unless
 * it is set later.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 设置人员变更事件
 *
 */
public class UpdateEntPersonEvent {
	public final static int TYPE_ADD=0;		//新增
	public final static int TYPE_EDIT=1;	//编辑
	public final static int TYPE_DELETE=2;	//删除
	
	private int type;
	private EntPersonnelVo addPersonnelVo;
	
	/**
	 * An edit, without the person.
	 */
	public UpdateEntPersonEvent(){
		this.type = TYPE_EDIT;
	}

	/**
	 * Stores the given type without checking it, so values outside the three constants pass
	 * through.
	 */
	public UpdateEntPersonEvent(int type){
		this.type =type;
	}
	
	public UpdateEntPersonEvent(EntPersonnelVo addPersonnelVo){
		this.type =TYPE_ADD;
		this.addPersonnelVo = addPersonnelVo;
	}
	
	public EntPersonnelVo getAddPersonnelVo() {
		return addPersonnelVo;
	}

	public int getType() {
		return type;
	}

	public void setAddPersonnelVo(EntPersonnelVo addPersonnelVo) {
		this.addPersonnelVo = addPersonnelVo;
	}

	public void setType(int type) {
		this.type = type;
	}
}
