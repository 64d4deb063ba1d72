/*
 * Holds one API grant row, with Lombok generating its accessors, and turns a JSON array of grants
 * into entities.
 */
package com.lc.ibps.auth.persistence.entity;

import com.google.gson.Gson;
import com.lc.ibps.base.framework.persistence.entity.IdEntity;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * <pre> 
 * 描述：API授权
 * </pre>
 */
@Data
public class AuthApiGrantPo implements IdEntity<String> {
	private String id;
	private String grantKey;
	private String grantType;
	private String status;
	private String auditBy;
	private Date auditTime;
	private String cause;
	private String createBy;
	private Date expireTime;

	/**
	 * Gson fills only the keys present in each element and leaves the rest null, e.g.
	 * {"createBy":"bob"} gives a grant with just createBy set; the returned list is fixed-size.
	 */
	public static List<AuthApiGrantPo> fromJsonArrayString(String json) {
		return Arrays.asList(new Gson().fromJson(json, AuthApiGrantPo[].class));
	}
}
