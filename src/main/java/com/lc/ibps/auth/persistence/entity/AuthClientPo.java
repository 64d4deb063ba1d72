package com.lc.ibps.auth.persistence.entity;

import lombok.Data;

/**
 * <pre> 
 * 描述：客户端
 * </pre>
 */
@Data
public class AuthClientPo {
	private String status;
}
