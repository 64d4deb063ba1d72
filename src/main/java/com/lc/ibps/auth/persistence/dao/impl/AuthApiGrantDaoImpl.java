/*
 * Stores API grant records in the AUTH_API_GRANT table through Spring's JdbcTemplate, serving both
 * the write interface and the read-only lookup. create and update both bind the same nine-value
 * array built by values. That array's order therefore has to fit two statements at once: the
 * positional INSERT and the UPDATE's SET list followed by its WHERE id.
 */
package com.lc.ibps.auth.persistence.dao.impl;

import com.lc.ibps.auth.persistence.dao.AuthApiGrantDao;
import com.lc.ibps.auth.persistence.dao.AuthApiGrantQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：API授权 DAO 实现
 * </pre>
 */
@Repository
public class AuthApiGrantDaoImpl implements AuthApiGrantDao, AuthApiGrantQueryDao {
	@Resource
	private JdbcTemplate jdbcTemplate;

	public void create(AuthApiGrantPo po) {
		// A caller-supplied id is kept; only a null or empty one gets a random UUID, written back
		// into po so the caller can read it after create.
		if (StringUtil.isEmpty(po.getId())) {
			po.setId(UUID.randomUUID().toString());
		}
		// The INSERT names no columns, so it fills the right ones only if the table declares them
		// in the same order as values, with ID last.
		jdbcTemplate.update("INSERT INTO AUTH_API_GRANT VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", values(po));
	}

	public void update(AuthApiGrantPo po) {
		jdbcTemplate.update("UPDATE AUTH_API_GRANT SET GRANT_KEY = ?, GRANT_TYPE = ?, STATUS = ?, AUDIT_BY = ?, AUDIT_TIME = ?,"
				+ " CAUSE = ?, CREATE_BY = ?, EXPIRE_TIME = ? WHERE ID = ?", values(po));
	}

	public AuthApiGrantPo get(String id) {
		// query returns a list, so an unknown id gives null instead of an exception;
		// BeanPropertyRowMapper matches columns such as GRANT_KEY to grantKey by name.
		return jdbcTemplate.query("SELECT * FROM AUTH_API_GRANT WHERE ID = ?", new BeanPropertyRowMapper<>(AuthApiGrantPo.class), id)
				.stream().findFirst().orElse(null);
	}

	/**
	 * Eight SET values come first and the id last, which is the UPDATE's WHERE parameter.
	 */
	private Object[] values(AuthApiGrantPo po) {
		return new Object[] { po.getGrantKey(), po.getGrantType(), po.getStatus(), po.getAuditBy(), po.getAuditTime(),
				po.getCause(), po.getCreateBy(), po.getExpireTime(), po.getId() };
	}
}
