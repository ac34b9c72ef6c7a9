/*
 * Enumerates a person's role at a site, each with an id and a name. Lookups scan values() and
 * return Unknown (id -1) when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

/**    
 * 描述：个人在现场中角色
 *   
 */
public enum MuckRole {

	Unknown(-1,"未知"),
	COMMON_PERSON(0, "普通人"),
	TASK_CREATOR(1, "开单员"),
	TASK_SIGNER(2, "签收员"),
	SITE_MANAGER(3,"现场管理员");

	private int id;
	private String name;

	private MuckRole(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public static MuckRole getEnumForId(int type) {
		for (MuckRole item : MuckRole.values()) {
			if (item.getId() == type) {
				return item;
			}
		}
		return Unknown;
	}

	public static MuckRole getEnumForString(String type) {
		for (MuckRole item : MuckRole.values()) {
			if (item.getName().equals(type)) {
				return item;
			}
		}
		return Unknown;
	}

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}

	/**
	 * The setters change the shared enum constant itself, so a changed id or name affects every
	 * later getEnumForId or getEnumForString call across the app.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
