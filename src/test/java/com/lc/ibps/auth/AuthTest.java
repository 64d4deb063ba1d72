/*
 * Runs JUnit checks of OAuthService and the AuthApiGrant domain against one shared context built
 * by AuthExample.start. The static block seeds two clients once per class load: ok with status
 * effect and wait with pedding. Each test uses its own keys and tokens, such as k1 to k5, t and
 * t2, so their rows and cache entries do not collide in whatever order JUnit runs them. The grant
 * helper calls the domain and then reads back the new ids sorted by createBy.
 */
package com.lc.ibps.auth;

import static org.junit.Assert.*;

import com.lc.ibps.auth.domain.AuthApiGrant;
import com.lc.ibps.auth.persistence.dao.AuthApiGrantQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.auth.service.OAuthService;
import com.lc.ibps.base.core.exception.BaseException;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class AuthTest {
	/**
	 * Static, so the context, database and seeded clients are built once and shared by every test
	 * instance JUnit creates.
	 */
	private static final ApplicationContext context = AuthExample.start();
	private static final JdbcTemplate jdbc = context.getBean(JdbcTemplate.class);
	static {
		jdbc.update("INSERT INTO AUTH_CLIENT VALUES ('ok', 's1', 'effect'), ('wait', 's2', 'pedding')");
	}
	private final OAuthService oauth = context.getBean(OAuthService.class);
	private final AuthApiGrant domain = context.getBean(AuthApiGrant.class);
	private final AuthApiGrantQueryDao queryDao = context.getBean(AuthApiGrantQueryDao.class);

	@Test
	public void authCode() {
		oauth.addAuthCode("c", "u");
		assertTrue(oauth.checkAuthCode("c"));
		assertEquals("u", oauth.getUsernameByAuthCode("c"));
		oauth.removeAuthCode("c");
		assertFalse(oauth.checkAuthCode("c"));
	}

	@Test
	public void accessToken() {
		oauth.addAccessToken("t", "u");
		assertTrue(oauth.checkAccessToken("t"));
		assertEquals("u", oauth.getUsernameByAccessToken("t"));
		oauth.removeAccessToken("t");
		assertFalse(oauth.checkAccessToken("t"));
		assertEquals(7200, oauth.getExpireIn());
	}

	@Test
	public void clientIdOutlivesToken() {
		oauth.addClientId("t2", "ok");
		oauth.removeAccessToken("t2");
		// Expects the client link to survive removeAccessToken; after removeClientId the getter
		// gives the string "null", not a null reference.
		assertEquals("ok", oauth.getClientIdByAccessToken("t2"));
		oauth.removeClientId("t2");
		assertEquals("null", oauth.getClientIdByAccessToken("t2"));
	}

	@Test
	public void refreshToken() {
		oauth.addRefreshToken("r", "u");
		assertTrue(oauth.checkRefreshToken("r"));
		assertEquals("u", oauth.getUsernameByRefreshToken("r"));
		oauth.removeRefreshToken("r");
		assertFalse(oauth.checkRefreshToken("r"));
	}

	@Test
	public void clientChecks() {
		// A client passes the id, secret and id-plus-secret checks only with matching values and
		// status effect.
		assertTrue(oauth.checkClientId("ok") && oauth.checkClientSecret("s1") && oauth.checkClientIdSecret("ok", "s1"));
		// Unknown ids or secrets fail, and so does ok paired with wait's secret s2.
		assertFalse(oauth.checkClientId("none") || oauth.checkClientSecret("none") || oauth.checkClientIdSecret("ok", "s2"));
		// wait has its right secret, but with status pedding every check on it fails.
		assertFalse(oauth.checkClientId("wait") || oauth.checkClientSecret("s2") || oauth.checkClientIdSecret("wait", "s2"));
	}

	/**
	 * Filtering by key keeps other tests' rows out; ordering by createBy makes ids[0] the element
	 * whose createBy sorts first.
	 */
	private String[] grant(String key, String json) {
		domain.grant(key, json);
		return jdbc.queryForList("SELECT ID FROM AUTH_API_GRANT WHERE GRANT_KEY = ? ORDER BY CREATE_BY", String.class, key)
				.toArray(new String[0]);
	}

	@Test
	public void grant() {
		String[] ids = grant("k1", "[{\"createBy\":\"a\"},{\"createBy\":\"b\",\"expireTime\":\"2030-01-02T00:00:00Z\"}]");
		AuthApiGrantPo po = queryDao.get(ids[0]);
		// The domain fills key, type client and status pedding itself; the JSON supplies only
		// createBy.
		assertEquals(Arrays.asList("k1", "client", "pedding"), Arrays.asList(po.getGrantKey(), po.getGrantType(), po.getStatus()));
		// Without an expireTime the grant gets about two years: 730.5 days times 86,400,000 ms is
		// 63,115,200,000 ms after now, checked to within one day.
		assertEquals(System.currentTimeMillis() + 730.5 * 86400000, po.getExpireTime().getTime(), 86400000);
		// A supplied expireTime is kept as given, compared here as an ISO-8601 instant.
		assertEquals("2030-01-02T00:00:00Z", queryDao.get(ids[1]).getExpireTime().toInstant().toString());
		// A non-array body such as {} stores nothing and does not throw.
		assertEquals(0, grant("k2", "{}").length);
	}

	@Test
	public void audit() {
		String[] ids = grant("k3", "[{\"createBy\":\"a\"},{\"createBy\":\"b\"}]");
		// Unknown ids like none are skipped, and the result lists the createBy of each grant
		// found, here a then b.
		assertEquals(Arrays.asList("a", "b"), domain.audit("x", new String[] { ids[0], "none", ids[1] }));
		AuthApiGrantPo po = queryDao.get(ids[1]);
		// Approval sets status effect, the auditor, the fixed cause 审核通过！ and an audit time.
		assertEquals(Arrays.asList("effect", "x", "审核通过！", true), Arrays.asList(po.getStatus(), po.getAuditBy(), po.getCause(), po.getAuditTime() != null));
	}

	@Test
	public void reject() {
		String[] ids = grant("k4", "[{\"createBy\":\"a\"}]");
		// Rejection skips unknown ids, stores the caller's cause and sets status nopass.
		assertEquals(Arrays.asList("a"), domain.reject("x", new String[] { ids[0], "none" }, "no"));
		AuthApiGrantPo po = queryDao.get(ids[0]);
		assertEquals(Arrays.asList("nopass", "x", "no", true), Arrays.asList(po.getStatus(), po.getAuditBy(), po.getCause(), po.getAuditTime() != null));
	}

	@Test
	public void save() {
		AuthApiGrantPo po = new AuthApiGrantPo();
		// create writes a generated id into po, so the second save finds an id and takes the
		// update path, which the changed cause confirms.
		domain.setData(po);
		domain.save();
		po.setCause("changed");
		domain.save();
		assertEquals("changed", queryDao.get(po.getId()).getCause());
		po = new AuthApiGrantPo();
		// A new entity with a preset id must still end up stored under that id.
		po.setId("preset");
		domain.setData(po);
		domain.save();
		assertNotNull(queryDao.get("preset"));
	}

	@Test
	public void errors() {
		assertThrows(BaseException.class, () -> domain.grant("", "[]"));
		String[] ids = grant("k5", "[{}]");
		// Once rejected, a grant can be neither approved nor rejected again; both calls throw.
		domain.reject("x", ids, "no");
		assertThrows(BaseException.class, () -> domain.audit("x", ids));
		assertThrows(BaseException.class, () -> domain.reject("x", ids, "no"));
	}
}
