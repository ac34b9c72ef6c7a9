/*
 * Holds a notification count read from a single noteNum field, defaulting to 0.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

/**    
 * 描述：通知数量
 * 返回数据格式：{"noteNum":1}
 */
public class NoteNum {

	private int noteNum;

	public int getNoteNum() {
		return noteNum;
	}

	public void setNoteNum(int noteNum) {
		this.noteNum = noteNum;
	}
}
