package com.lc.ibps.base.framework.persistence.dao;

/**
 * <pre> 
 * 描述：stand-in：DAO 接口
 * </pre>
 */
public interface IDao<PK, P> {
	void create(P p);

	void update(P p);
}
