package com.lc.ibps.base.framework.persistence.entity;

/**
 * <pre> 
 * 描述：stand-in：有主键的对象
 * </pre>
 */
public interface IdEntity<PK> {
	PK getId();
}
