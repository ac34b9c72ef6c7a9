/*
 * Maps one dictionary entry to a row of the ORMLite table DictInfo: each @DatabaseField field is a
 * column, and id is generated by the database. Entries link upward through ParentGUID. ORMLite
 * builds instances through the implicit no-argument constructor, so adding a constructor with
 * parameters needs an explicit empty one as well.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Column names default to the Java field names, so renaming a field such as DictType changes the
 * column an existing table must have.
 */
@DatabaseTable(tableName = "DictInfo")
public class DictInfo implements Serializable
{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = -5488748788249003067L;
	
	// 主键，自动增长
	@DatabaseField(generatedId = true)
	private int id;
	// 字典库类型
	@DatabaseField
	private int DictType;
	// 字典库GUID
	@DatabaseField
	private String GUID;
	// 字典库显示名称
	@DatabaseField
	private String Name;
	// 字典库值
	@DatabaseField
	private String Value;
	// 字典库父节点
	@DatabaseField
	private String ParentGUID;
	
	// 字典码
	@DatabaseField
	private String code;

	public String getCode()
	{
		return code;
	}

	public int getDictType()
	{
		return DictType;
	}

	public String getGUID()
	{
		return GUID;
	}
	
	/**
	 * Stays 0 until ORMLite creates the row and writes the generated key back.
	 */
	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return Name;
	}

	public String getParentGUID()
	{
		return ParentGUID;
	}

	
	
	public String getValue()
	{
		return Value;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public void setDictType(int dictType)
	{
		DictType = dictType;
	}

	public void setGUID(String gUID)
	{
		GUID = gUID;
	}

	public void setId(int id)
	{
		this.id = id;
	}


	public void setName(String name)
	{
		Name = name;
	}


	public void setParentGUID(String parentGUID)
	{
		ParentGUID = parentGUID;
	}

	public void setValue(String value)
	{
		Value = value;
	}

	@Override
	public String toString()
	{
		// Built by plain concatenation, so a null string field shows as null inside its quotes.
		return "DictInfo{id=" + id + ", DictType=" + DictType + ", GUID='"
				+ GUID + "', Name='" + Name + "', Value='" + Value
				+ "', ParentGUID='" + ParentGUID + "', code='" + code + "'}";
	}
	
	
}
