package com.lc.ibps.api.auth.server;

/**
 * <pre> 
 * 描述：stand-in：客户端查询接口
 * </pre>
 */
public interface IAuthClientQueryService {
	String getByClientId(String clientId);

	String getByClientIdSecret(String clientId, String clientSecret);
}
