/*
 * Holds one related entity row as a serializable bean: text fields for entId, icon, name and
 * relationId, and int counts of cars and persons.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class EntRelationListVO implements Serializable
{
	/**
	 * Both counts are primitive ints, so an entry whose count was never set reports 0, not null,
	 * and that 0 cannot be told apart from a real zero.
	 */
	private int carCount;
	private String entId;
	private String icon;
	private String name;
	private int personCount;
	private String relationId;

	public int getCarCount()
	{
		return this.carCount;
	}

	public String getEntId()
	{
		return this.entId;
	}

	public String getIcon()
	{
		return this.icon;
	}

	public String getName()
	{
		return this.name;
	}

	public int getPersonCount()
	{
		return this.personCount;
	}

	public String getRelationId()
	{
		return this.relationId;
	}

	public void setCarCount(int carCount)
	{
		this.carCount = carCount;
	}

	public void setEntId(String entId)
	{
		this.entId = entId;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPersonCount(int personCount)
	{
		this.personCount = personCount;
	}

	public void setRelationId(String relationId)
	{
		this.relationId = relationId;
	}
}
