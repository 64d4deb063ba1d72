/*
 * Read-only lookup of a single API grant record by its id.
 */
package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;

/**
 * <pre> 
 * 描述：API授权 查询DAO
 * </pre>
 */
public interface AuthApiGrantQueryDao {
	AuthApiGrantPo get(String id);
}
