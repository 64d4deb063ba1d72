package com.lc.ibps.base.core.exception;

/**
 * <pre> 
 * 描述：stand-in：业务异常
 * </pre>
 */
public class BaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BaseException(String message) {
		super(message);
	}
}
