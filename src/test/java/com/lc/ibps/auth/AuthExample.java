/*
 * Boots a Spring context against a fresh H2 in-memory database and walks through the auth flow,
 * printing each result. start registers the JdbcTemplate before scanning com.lc.ibps, so scanned
 * beans that inject it use this database, and AuthTest reuses start. main first links a token to a
 * user and a client, then adds a client row and checks credentials. It goes on to file two grants,
 * approve one and reject the other. It ends by dumping the table and showing the error for an
 * empty grant key.
 */
package com.lc.ibps.auth;

import com.lc.ibps.auth.domain.AuthApiGrant;
import com.lc.ibps.auth.service.OAuthService;
import com.lc.ibps.base.core.exception.BaseException;

import java.util.List;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

public class AuthExample {
	public static AnnotationConfigApplicationContext start() {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		// generateUniqueName gives every start call its own database, so separate contexts never
		// share rows; schema.sql must create the tables used below.
		context.registerBean(JdbcTemplate.class, () -> new JdbcTemplate(new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2)
				.generateUniqueName(true).addScript("schema.sql").build()));
		context.scan("com.lc.ibps");
		// refresh has to follow registerBean and scan; only then are the beans created and
		// available through getBean.
		context.refresh();
		return context;
	}

	public static void main(String[] args) {
		AnnotationConfigApplicationContext context = start();
		OAuthService oauth = context.getBean(OAuthService.class);
		oauth.addAccessToken("t1", "alice");
		oauth.addClientId("t1", "c1");
		System.out.println("t1: " + oauth.getUsernameByAccessToken("t1") + ", " + oauth.getClientIdByAccessToken("t1"));
		JdbcTemplate jdbc = context.getBean(JdbcTemplate.class);
		// The positional insert supplies id, secret and status in that order; effect is the status
		// AuthTest's passing client uses.
		jdbc.update("INSERT INTO AUTH_CLIENT VALUES ('c1', 's1', 'effect')");
		System.out.println("c1/s1: " + oauth.checkClientIdSecret("c1", "s1") + ", c1/bad: " + oauth.checkClientIdSecret("c1", "bad"));
		AuthApiGrant grant = context.getBean(AuthApiGrant.class);
		grant.grant("k1", "[{\"createBy\":\"bob\"},{\"createBy\":\"carol\"}]");
		// Sorting by CREATE_BY makes ids.get(0) bob's grant and ids.get(1) carol's.
		List<String> ids = jdbc.queryForList("SELECT ID FROM AUTH_API_GRANT ORDER BY CREATE_BY", String.class);
		System.out.println("approved: " + grant.audit("admin", new String[] { ids.get(0) }));
		System.out.println("rejected: " + grant.reject("admin", new String[] { ids.get(1) }, "用途不明"));
		jdbc.queryForList("SELECT * FROM AUTH_API_GRANT").forEach(System.out::println);
		// An empty key is expected to raise BaseException, as AuthTest.errors also asserts.
		try {
			grant.grant("", "[]");
		} catch (BaseException e) {
			System.out.println("empty key: " + e.getMessage());
		}
	}
}
