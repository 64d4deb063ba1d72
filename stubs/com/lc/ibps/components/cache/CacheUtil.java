package com.lc.ibps.components.cache;

/**
 * <pre> 
 * 描述：stand-in：缓存过期设置（秒）
 * </pre>
 */
public class CacheUtil {
	public static int getCodeExpire() {
		return Integer.getInteger("cache.code.expire", 300);
	}

	public static int getTokenExpire() {
		return Integer.getInteger("cache.token.expire", 7200);
	}

	public static int getRefreshTokenExpire() {
		return Integer.getInteger("cache.refreshToken.expire", 604800);
	}
}
