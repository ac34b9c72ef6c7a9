/*
 * Request object for creating an enterprise employee: contact, phone, id card, job position,
 * organization, role, data permission, sub-account count and a nested real-name audit record.
 * Fields go in and out through plain getters and setters with no validation, so empty, null or
 * duplicate values pass through unchanged. It implements Serializable without an explicit
 * serialVersionUID, so its stream id follows the class shape.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 类描述：创建企业员工请求实体<br>
 */
public class AddEntPersonnelDTO implements Serializable
{
	// 数据权限
	private int dataPermission;
	// 子账号数
	private int entAccountNumber;
	// 企业id
	private String entId;
	// 身份证号
	private String idCard;
	// 岗位编码
	private String jobPositionCode;
	// 岗位id
	private String jobPositionId;
	// 岗位名称
	private String jobPositionName;

	// 联系人
	private String name;
	// 组织id
	private String orgId;
	// 组织名称
	private String orgName;
	// 实名认证信息
	private PerfectRealNameAuditDTO personCertificationDTO;

	// 手机号
	private String phone;
	// 角色id
	private String roleId;

	/**
	 * dataPermission and entAccountNumber are ints that read 0 when never set.
	 */
	public int getDataPermission()
	{
		return dataPermission;
	}

	public int getEntAccountNumber()
	{
		return entAccountNumber;
	}

	public String getEntId()
	{
		return entId;
	}

	/**
	 * The id card is held as a String, so its characters are kept exactly as given.
	 */
	public String getIdCard()
	{
		return idCard;
	}

	public String getJobPositionCode()
	{
		return jobPositionCode;
	}

	public String getJobPositionId()
	{
		return jobPositionId;
	}

	public String getJobPositionName()
	{
		return jobPositionName;
	}

	public String getName()
	{
		return name;
	}

	public String getOrgId()
	{
		return orgId;
	}

	public String getOrgName()
	{
		return orgName;
	}

	/**
	 * Returns the nested audit object itself, so edits made through it change this request.
	 */
	public PerfectRealNameAuditDTO getPersonCertificationDTO()
	{
		return personCertificationDTO;
	}

	public String getPhone()
	{
		return phone;
	}

	public String getRoleId()
	{
		return roleId;
	}

	public void setDataPermission(int dataPermission)
	{
		this.dataPermission = dataPermission;
	}

	public void setEntAccountNumber(int entAccountNumber)
	{
		this.entAccountNumber = entAccountNumber;
	}

	public void setEntId(String entId)
	{
		this.entId = entId;
	}

	public void setIdCard(String idCard)
	{
		this.idCard = idCard;
	}

	public void setJobPositionCode(String jobPositionCode)
	{
		this.jobPositionCode = jobPositionCode;
	}

	public void setJobPositionId(String jobPositionId)
	{
		this.jobPositionId = jobPositionId;
	}

	public void setJobPositionName(String jobPositionName)
	{
		this.jobPositionName = jobPositionName;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setOrgId(String orgId)
	{
		this.orgId = orgId;
	}

	public void setOrgName(String orgName)
	{
		this.orgName = orgName;
	}

	/**
	 * Stores the reference passed in, and a null clears the nested record.
	 */
	public void setPersonCertificationDTO(PerfectRealNameAuditDTO personCertificationDTO)
	{
		this.personCertificationDTO = personCertificationDTO;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	/**
	 * The role id is kept apart from the job position fields, and nothing here links them.
	 */
	public void setRoleId(String roleId)
	{
		this.roleId = roleId;
	}
}
