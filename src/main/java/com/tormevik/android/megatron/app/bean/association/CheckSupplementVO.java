/*
 * Serializable bean that pairs a text id with a need flag; the flag starts false because it is a
 * primitive boolean.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class CheckSupplementVO implements Serializable
{
	private String id;
	private boolean need;

	public String getId()
	{
		return this.id;
	}

	public boolean isNeed()
	{
		return this.need;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setNeed(boolean need)
	{
		this.need = need;
	}
}
