/*
 * Serializable payload of an integer type, an enterprise id and a list of AddCoopContactListDTO
 * contacts. All three are write-only through setters, and the list is stored by reference.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;
import java.util.List;

public class AddCoopContactDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	private String entId;

	private List<AddCoopContactListDTO> contactsList;

	public void setType(int type) {
		this.type = type;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setContactsList(List<AddCoopContactListDTO> contactsList) {
		this.contactsList = contactsList;
	}
}
