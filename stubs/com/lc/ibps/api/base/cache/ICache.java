package com.lc.ibps.api.base.cache;

/**
 * <pre> 
 * 描述：stand-in：缓存接口
 * </pre>
 */
public interface ICache<T> {
	void add(String key, T value, int expire);

	void delByKey(String key);

	boolean containKey(String key);

	T getByKey(String key);
}
