/*
 * Looks up a client row in AUTH_CLIENT by id, or by secret with an optional id, and returns the
 * first match serialised as JSON, or null when nothing matches.
 */
package com.lc.ibps.auth.service.impl;

import com.google.gson.Gson;
import com.lc.ibps.api.auth.server.IAuthClientQueryService;
import com.lc.ibps.auth.persistence.entity.AuthClientPo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * <pre> 
 * 描述：客户端查询
 * </pre>
 */
@Service
public class AuthClientQueryServiceImpl implements IAuthClientQueryService {
	@Resource
	private JdbcTemplate jdbcTemplate;

	public String getByClientId(String clientId) {
		return find("CLIENT_ID = ?", clientId);
	}

	public String getByClientIdSecret(String clientId, String clientSecret) {
		// COALESCE makes a null clientId match any CLIENT_ID, so the lookup falls back to the
		// secret alone; a non-null clientId must equal the column.
		return find("CLIENT_ID = COALESCE(?, CLIENT_ID) AND CLIENT_SECRET = ?", clientId, clientSecret);
	}

	/**
	 * The where text is joined into the SQL, while the values travel as bound parameters.
	 */
	private String find(String where, Object... args) {
		List<AuthClientPo> list = jdbcTemplate.query("SELECT * FROM AUTH_CLIENT WHERE " + where,
				new BeanPropertyRowMapper<>(AuthClientPo.class), args);
		// Only the first row counts, and AuthClientPo maps just STATUS, so the JSON carries only
		// the status, e.g. {"status":"effect"}.
		return list.isEmpty() ? null : new Gson().toJson(list.get(0));
	}
}
