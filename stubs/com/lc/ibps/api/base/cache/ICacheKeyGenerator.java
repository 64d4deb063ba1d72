package com.lc.ibps.api.base.cache;

/**
 * <pre> 
 * 描述：stand-in：缓存键生成接口
 * </pre>
 */
public interface ICacheKeyGenerator {
	CacheKey generate(String key);
}
