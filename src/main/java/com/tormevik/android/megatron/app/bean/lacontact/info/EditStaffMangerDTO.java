/*
 * Carries an organisation id and a list of personnel entries, each entry holding an entity id, a
 * person id and a name, through plain accessors.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.List;

public class EditStaffMangerDTO implements Serializable{

	private String orgId;
	
	private List<EntPersonnelDTO> entPersonnelDTOList;
	
	/**
	 * Being static, the nested class holds no reference to an outer instance, so each entry
	 * serializes on its own; the list itself serializes only if its runtime implementation is
	 * Serializable.
	 */
	public static class EntPersonnelDTO implements Serializable {
		
		private String entityId;
		
		private String personId;
		
		private String name;

		public String getEntityId() {
			return entityId;
		}

		public String getName() {
			return name;
		}

		public String getPersonId() {
			return personId;
		}

		public void setEntityId(String entityId) {
			this.entityId = entityId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPersonId(String personId) {
			this.personId = personId;
		}
		
	}

	public List<EntPersonnelDTO> getEntPersonnelDTOList() {
		return entPersonnelDTOList;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setEntPersonnelDTOList(List<EntPersonnelDTO> entPersonnelDTOList) {
		this.entPersonnelDTOList = entPersonnelDTOList;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	
}
