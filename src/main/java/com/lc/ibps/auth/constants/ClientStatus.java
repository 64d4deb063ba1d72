/*
 * Approval states whose lowercase names, such as "pedding", match stored status strings.
 */
package com.lc.ibps.auth.constants;

/**
 * <pre> 
 * 描述：状态
 * </pre>
 */
public enum ClientStatus {
	PEDDING, EFFECT, NOPASS;

	public String getValue() {
		return name().toLowerCase();
	}
}
