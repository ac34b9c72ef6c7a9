/*
 * Read-only serializable examine process view made of two lists: persons, and process entries.
 * Each process entry holds an icon, operate time, name, opinion, int status and a nested
 * ContentVO. The nested types have getters only.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.util.List;

import java.io.Serializable;

public class MultipleDetailsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<MultipleDetailsVO.PersonVO> persons;

	private List<MultipleDetailsVO.ProcessVO> examineInfos;

	public List<MultipleDetailsVO.PersonVO> getPersons() {
		return persons;
	}

	public List<MultipleDetailsVO.ProcessVO> getExamineInfos() {
		return examineInfos;
	}

	/**
	 * Read-only person with a name, an icon and a person id.
	 */
	public static class PersonVO implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String name;

		private String icon;

		private String personId;

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}

		public String getPersonId() {
			return personId;
		}
}

	/**
	 * One process entry. Its status is a primitive int that defaults to 0.
	 */
	public static class ProcessVO implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String icon;

		private String operateTime;

		private String name;

		/**
		 * Because ProcessVO is Serializable and holds a ContentVO, ContentVO must also be
		 * Serializable, or serialization would throw NotSerializableException.
		 */
		private ContentVO content;

		private String opinion;

		private int status;

		public String getIcon() {
			return icon;
		}

		public String getOperateTime() {
			return operateTime;
		}

		public String getName() {
			return name;
		}

		public ContentVO getContent() {
			return content;
		}

		public String getOpinion() {
			return opinion;
		}

		public int getStatus() {
			return status;
		}
}

	/**
	 * 流程节点的评分内容
	 */
	public static class ContentVO implements Serializable {

		/**
		 * The only field of ContentVO. It has no setter.
		 */
		private String value;

		public String getValue() {
			return value;
		}
	}
}
