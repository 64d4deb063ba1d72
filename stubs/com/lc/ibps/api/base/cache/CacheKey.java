package com.lc.ibps.api.base.cache;

/**
 * <pre> 
 * 描述：stand-in：缓存键
 * </pre>
 */
public interface CacheKey {
	String getDefKey();
}
