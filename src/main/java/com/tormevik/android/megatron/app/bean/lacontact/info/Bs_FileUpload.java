/*
 * Carries the details of one synced file upload: owner ids, names, paths, size, thumbnail and
 * status. Plain accessors store and return each value as given. toString lists every field in
 * declaration order, printing null for an unset string and 0 for an unset number, so a whole
 * record can be logged in one call.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 同步文件上传信息实体
 */
public class Bs_FileUpload implements Serializable
{

	/**
	 * EntID and PersonID are primitive longs, so an unset id reads as 0, not null.
	 */
	private long				EntID;
	private String				FullPath;
	private String				GUID;
	private String				Name;				// 添加文件时 生产不用的名称
	private String				Path;
	private long				PersonID;
	private String				Remar;
	/**
	 * Size is an int and its setter does no range check, so it can hold at most 2147483647.
	 */
	private int					Size;
	private String				SmallPic;
	private int					Status;
	private String				Suffix;				// 扩展名
	public long getEntID()
	{
		return EntID;
	}
	public String getFullPath()
	{
		return FullPath;
	}
	public String getGUID()
	{
		return GUID;
	}
	public String getName()
	{
		return Name;
	}
	public String getPath()
	{
		return Path;
	}
	public long getPersonID()
	{
		return PersonID;
	}
	public String getRemar()
	{
		return Remar;
	}
	public int getSize()
	{
		return Size;
	}
	public String getSmallPic()
	{
		return SmallPic;
	}
	public int getStatus()
	{
		return Status;
	}
	public String getSuffix()
	{
		return Suffix;
	}
	public void setEntID(long entID)
	{
		EntID = entID;
	}
	public void setFullPath(String fullPath)
	{
		FullPath = fullPath;
	}
	public void setGUID(String gUID)
	{
		GUID = gUID;
	}
	public void setName(String name)
	{
		Name = name;
	}
	public void setPath(String path)
	{
		Path = path;
	}
	public void setPersonID(long personID)
	{
		PersonID = personID;
	}
	public void setRemar(String remar)
	{
		Remar = remar;
	}
	public void setSize(int size)
	{
		Size = size;
	}
	public void setSmallPic(String smallPic)
	{
		SmallPic = smallPic;
	}
	public void setStatus(int status)
	{
		Status = status;
	}
	public void setSuffix(String suffix)
	{
		Suffix = suffix;
	}
	@Override
	public String toString()
	{
		return "Bs_FileUpload [EntID=" + EntID + ", FullPath=" + FullPath
			+ ", GUID=" + GUID + ", Name=" + Name + ", Path=" + Path
			+ ", PersonID=" + PersonID + ", Remar=" + Remar + ", Size=" + Size
			+ ", SmallPic=" + SmallPic + ", Status=" + Status + ", Suffix="
			+ Suffix + "]";
	}
}
